/*
 * Shows a paged goods list for one zone, with a vertical list of zone titles above it. Zone taps,
 * pull-to-refresh, load-more, retry and event bus messages all lead to loadData. loadData fetches
 * one page on a worker thread and applies it on the main thread, dropping any reply whose page or
 * zone has since changed. pageNumber and selectedZoneId are the shared state: callers set them
 * before calling loadData, and a failed load-more rolls the page back. A cart button in a list row
 * opens a quantity dialog, and the confirmed count is handed to AddToCartTask.
 */
package com.norlazo.online.home_recommand.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlazo.online.corlib.event.MessageEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CityZoneOvBean;
import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.MainThreadExecutor;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.adapter.CommonActivityTitleNewAdapter;
import com.norlazo.online.corlib.adapter.GoodListAdapter;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ApiService;
import com.norlazo.online.corlib.util.ActionEventUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.LoadMoreFooterView;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.VerticalSwipeRefreshLayout;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.norlazo.online.home_recommand.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeActivity4Fragment extends BaseFragment {

    private View                              rootView;
    private RecyclerView                      titleRecycler;
    private CommonActivityTitleNewAdapter     titleAdapter;
    private RecyclerView                      goodsRecycler;
    /**
     * Package-private so AddToCartResultTask can redraw the list after a cart change.
     */
    GoodListAdapter goodsAdapter;
    private VerticalSwipeRefreshLayout        refreshLayout;
    private LoadStateView                     loadStateView;

    private boolean                           autoRefreshEnabled = false;
    /**
     * Lets onLazyLoad start the first load, with its spinner, only once per fragment instance.
     */
    private boolean                           firstLoaded        = false;
    /**
     * Picks the empty and error visuals in updateEmptyView, and is compared with the fragment
     * indexes carried in bus events.
     */
    private int                               fragmentIndex      = 0;
    private int                               activityId         = 0;
    private int                               activityType       = 0;
    private Handler                           handler            = new Handler();
    /**
     * Stays -1 until arguments set it; the value 181 makes an empty first page close the hosting
     * activity.
     */
    private int                               fromType           = -1;
    private int                               pendingCount;
    private int lastScrollX;
    private int                               lastScrollY;
    private Rect                              clipRect;
    private View                              emptyFooterView;

    /**
     * Sent to the server as the page size; a reply with fewer rows than this marks the end of the
     * list.
     */
    private int pageSize = 7;
    /**
     * The 1-based page last requested. Load-more increments it before loading, while refresh and a
     * zone change reset it to 1.
     */
    private int pageNumber = 1;
    private boolean openedFromEnter;
    /**
     * Stays -1 until a zone list arrives in the arguments; after that it holds the first zone's id
     * or the id of the tapped zone.
     */
    private int selectedZoneId = -1;
    private List<ComBineDataBean.DatasBean.cityZoneVOList.ZoneCategory> zoneCategories;


    /**
     * 添加购物车
     */
    private void addToCart(int storeActiveId, int cartModel, int cartOperaterCount, int storeCartId,
                           PriceListBean priceListBean) {
        // The only caller in this class passes 0 as the store cart id.
        ThreadUtil.execute(new AddToCartTask(this, storeActiveId, cartModel, cartOperaterCount, storeCartId,priceListBean));
    }



    /**
     * showLoading only controls the refresh spinner. The page and zone come from the fields at
     * call time, so callers must update pageNumber or selectedZoneId first.
     */
    private void loadData(boolean showLoading) {
        if (showLoading && refreshLayout!=null) {
            refreshLayout.setRefreshing(true);
        }
        // Captured now so the reply can be compared with the values current when it arrives. For
        // example, if the user taps another zone while page 2 is loading, the page-2 reply no
        // longer matches and is ignored.
        final int requestPage = pageNumber;
        final int requestZoneId = selectedZoneId;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the page and zone captured when the load was requested.
                ServerResult serverResult = ApiService.getZoneGoodsList( pageSize, requestPage, requestZoneId);

                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply for a page or zone that is no longer current is dropped.
                        if (requestPage != pageNumber || requestZoneId != selectedZoneId) {
                            return;
                        }
                        try {
                            // A failed first page shows state 2. A failed later page undoes the
                            // increment made by load-more: if page 3 fails, pageNumber goes back
                            // to 2, so the next load-more asks for page 3 again.
                            if (serverResult == null || !serverResult.isRequestSuccess() || serverResult.getResultBean() == null) {
                                ToastUtils.show(getContext(), serverResult.getCsResult().getResultMessage());
                                if (requestPage > 1) {
                                    pageNumber--;
                                    goodsAdapter.loadMoreFail();
                                } else {
                                    loadStateView.setState(2);
                                }
                            } else {
                                List<GoodsListBean> datas = ((CityZoneOvBean) serverResult.getResultBean()).getDatas();
                                // Every successful reply passes its auth state and stock threshold
                                // to the adapter, even when it has no rows.
                                goodsAdapter.setPaging(((CityZoneOvBean) serverResult.getResultBean()).getAuthState(),((CityZoneOvBean) serverResult.getResultBean()).getStockThreshold());
                                if (datas != null && datas.size() > 0) {
                                    // Page 1 replaces the rows and scrolls back to the top; later
                                    // pages are appended.
                                    if (requestPage == 1){
                                        goodsAdapter.setNewData(datas);
                                        goodsRecycler.scrollToPosition(0);
                                    }else {
                                        goodsAdapter.addData(datas);
                                    }
                                    goodsAdapter.loadMoreComplete();

                                    // With pageSize 7, a reply of 5 rows ends load-more and
                                    // disables it. A reply of exactly 7 rows leaves it on, so one
                                    // more request is made.
                                    if (datas.size() < pageSize) {
                                        goodsAdapter.loadMoreEnd();
                                        goodsAdapter.setEnableLoadMore(false);
                                    }

                                    loadStateView.setState(0);
                                } else if (requestPage > 1) {
                                    goodsAdapter.loadMoreEnd();
                                } else {
                                    // An empty first page shows state 3.
                                    loadStateView.setState(3);

                                    if (fromType == 181 && getActivity() != null){
                                        getActivity().finish();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (loadStateView!=null){
                                loadStateView.setState(2);
                            }
                        }

                        // The spinner is cleared on every path except the early return for a stale
                        // reply.
                        if (refreshLayout!=null){
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }


    /**
     * Maps fragmentIndex 1, 2, 3, 4 and 99 to activityType 0, 1, 8, 2 and 0, and sets the images
     * and texts LoadStateView shows for errors and empty lists. Any other index leaves both
     * unchanged.
     */
    private void updateEmptyView() {

        if (fragmentIndex == 1) {
            activityType = 0;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_spike);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无秒杀活动");
        } else if (fragmentIndex == 2) {
            activityType = 1;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_bargain);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无特价活动");
        } else if (fragmentIndex == 3) {
            activityType = 8;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_full_reduce);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无满减活动");
        } else if (fragmentIndex == 4) {
            activityType = 2;
            loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.drawable.icon_activity_full_add);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无满返活动");
        } else if (fragmentIndex == 99) {
            activityType = 0;
            loadStateView.setErrorImage(R.drawable.common_super_discount_nothing_bg);
            loadStateView.setNothingImage(R.drawable.common_super_discount_nothing_bg);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无活动");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        try {
            String downMessage = event.getTitle();
            if (!TextUtils.isEmpty(downMessage)) {
                JSONObject jsonObject = new JSONObject(downMessage);
                int actionType = jsonObject.optInt("actionType");
                LogUtils.e("======", "======Event_message_activity11:" + downMessage);
                if (ActionEventUtil.ACTION_FRAGMENT_INDEX == actionType) {
                    int fragment_index = jsonObject.optInt("fragment_index");
                    LogUtils.e("======", "======00fragment_index:" + fragmentIndex + "--equal:" + (fragmentIndex == fragment_index));
                    if (fragment_index > 0 && fragmentIndex == fragment_index){
                        loadData(false);
                    }
                } else if (ActionEventUtil.ACTION_REFRESH_LIST == actionType) {
                    loadData(false);
                } else if (ActionEventUtil.ACTION_FRAGMENT_INDEX_FRESH == actionType) {
                    int fragment_index_fresh = jsonObject.optInt("fragment_index_fresh");
                    LogUtils.e("======", "======fragment_index_fresh:" + fragment_index_fresh + "--fragment_index:" + fragmentIndex);
                    if (fragment_index_fresh > 0 && fragmentIndex == fragment_index_fresh){
                        loadData(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        if (!firstLoaded) {
            firstLoaded = true;
            loadData(true);
        }
    }

    @Override
    public void onReceiveArgs(Object... args) {
        super.onReceiveArgs(args);
        if (args != null && args.length > 0) {
            Object arg1 = args[0];
            Object arg2 = args[1];
            Object arg3 = args[2];
            if (arg1 instanceof Integer) {
                fragmentIndex = (int) arg1;
                LogUtils.e("======", "======loadStateView:" + loadStateView);
            }
            if (arg2 instanceof Integer) {
                activityId = (int) arg2;
            }
            if (arg3 instanceof Integer) {
                fromType = (int) arg3;
            }

        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_main_super_affordable_new_view, container, false);

        titleRecycler = rootView.findViewById(R.id.home_spike_title_rv_list);
        goodsRecycler = rootView.findViewById(R.id.home_spike_data_rv_list);

        refreshLayout = rootView.findViewById(R.id.home_spike_srl);
        loadStateView = rootView.findViewById(R.id.load_state_view);
        LogUtils.e("======", "======loadStateView:" + loadStateView);
        loadStateView.setNothingButtonVisibility(android.view.View.GONE);
        loadStateView.setRetryButtonVisibility(android.view.View.VISIBLE);
        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onReload() {
                loadData(true);
            }

            @Override
            public void onNothingReload() {

            }
        });


        // Registered when the view is built and unregistered in onDestroyView, so bus events reach
        // this fragment only while it has a view.
        EventBus.getDefault().register(this);

        titleRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(),RecyclerView.VERTICAL,false));
        goodsRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(),RecyclerView.VERTICAL,false));

        // Rebuilt for every view; its rows come from the zone list in the arguments bundle below.
        titleAdapter = new CommonActivityTitleNewAdapter(null,1);
        titleRecycler.setAdapter(titleAdapter);

        // The goods adapter and its click listeners are built only once per fragment instance.
        if (goodsAdapter == null) {
            goodsAdapter = new GoodListAdapter(null);
            goodsRecycler.setAdapter(goodsAdapter);
            goodsAdapter.setLoadMoreView(new LoadMoreFooterView());

            goodsAdapter.disableLoadMoreIfNotFullPage(goodsRecycler);

            goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳转商品详情
                    if (!CommonUtils.isNotFastClick()) return;
                    List<GoodsListBean> data = adapter.getData();
                    if (data != null && data.size() > 0) {
                        // Stamps the current session auth state onto the item before the item and
                        // its id are sent to the detail screen.
                        GoodsListBean goodsListBean = data.get(position);
                        goodsListBean.setAuthState(UserSession.getAuthState());
                        Bundle bundle = new Bundle();
                        bundle.putInt("goodsId", goodsListBean.getId());
                        bundle.putSerializable("goodBean", goodsListBean);
                        UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/gooddetailactivity", bundle);
                    }
                }
            });




            goodsAdapter.setClickCallBack(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... args) {
                    // A row's cart control calls back with the price entry, the cart model and the
                    // store active id, in that order. The count confirmed in the dialog becomes
                    // the quantity passed to addToCart.
                    PriceListBean priceListBean = (PriceListBean) args[0];
                    int cartModel = (int) args[1];
                    int storeActiveId = (int) args[2];
                    InputGoodDialog inputGoodDialog = new InputGoodDialog(getContext());
                    inputGoodDialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
                        @Override
                        public void comfirm(int count) {
                            addToCart(storeActiveId, cartModel, count, 0,priceListBean);
                            inputGoodDialog.dismiss();
                        }
                    });
                    inputGoodDialog.show();
                    inputGoodDialog.clearInput();
                }
            });
        } else {
            // On a recreated view, the existing adapter and its rows are attached to the new
            // recycler.
            goodsRecycler.setAdapter(goodsAdapter);
        }
        // Bound on every view, so load more posts its request to the current recycler.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before loading; loadData reads the new value and rolls it back if
                // that page fails.
                pageNumber++;
                loadData(false);
            }
        },goodsRecycler);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle values override anything set by onReceiveArgs; a missing key reads as 0 or
            // false, so fromType can become 0 here.
            fragmentIndex = bundle.getInt("fragment_index");
            activityId = bundle.getInt("activityId");
            fromType = bundle.getInt("fromType");
            openedFromEnter = bundle.getBoolean("onEnter");
            zoneCategories = (List<ComBineDataBean.DatasBean.cityZoneVOList.ZoneCategory>) bundle.getSerializable("zoneCategoryList");
            // Each time the view is built, the first zone is selected again. With no zone list,
            // selectedZoneId keeps its previous value.
            if (zoneCategories!=null && zoneCategories.size()>0){
                selectedZoneId = zoneCategories.get(0).getId();
                titleAdapter.setNewData(zoneCategories);
            }


            // Called only when arguments exist, after fragmentIndex has been read from them.
            updateEmptyView();
        }

        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching zone restarts at page 1 with the spinner. A reply still in flight for
                // the old zone is then discarded by loadData.
                selectedZoneId = ((ComBineDataBean.DatasBean.cityZoneVOList.ZoneCategory)titleAdapter.getData().get(position)).getId();
                titleAdapter.setSelectedPosition(position);
                pageNumber =1;
                loadData(true);
            }
        });


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 without asking for the spinner, because the
                // layout is already showing it.
                pageNumber = 1;
                loadData(false);
            }
        });

        // When onEnter is set, the first load starts as soon as the view is built.
        if (openedFromEnter) {
            LogUtils.e("======", "======onEnter-");
            onLazyLoad();
        }


        return rootView;
    }


    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();

        LogUtils.e("======", "======onDestroyView_activity11:");
    }


}
