/*
 * Shows one top-level category as a horizontal strip of second-level categories above a paged,
 * pull-to-refresh goods list. setData fills the strip with a synthetic "所有" entry plus the
 * children, then starts loadGoods. Choosing a strip entry, pulling to refresh, tapping reload on
 * the error view and scrolling to the end all call loadGoods, sharing pageIndex, category_id and
 * secondCategoryId as state. Requests run through ThreadUtil, and their results are posted back to
 * the main thread before any adapter is touched. Item callbacks add goods to the cart or cancel a
 * common goods entry, and EventBus events received while attached update cart counts and
 * subscriptions in the list.
 */
package com.norlazo.online.common.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.bean.CommonGoodsBean;
import com.norlazo.online.baselib.bean.CommonGoodsListBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.bean.UserRegisterPhoneExistBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.common.CommonRes;
import com.norlazo.online.common.adapter.CommonGoodsCategoryAdapter;
import com.norlazo.online.corlib.adapter.GoodListAdapterRemove;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.LoadMoreFooterView;
import com.norlazo.online.corlib.view.SpacesItemDecoration;
import com.norlazo.online.corlib.view.SwipeLayout;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.google.gson.Gson;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CommonGoodsView extends RelativeLayout {
    /**
     * Id of the top-level category passed to setData; every goods request sends it.
     */
    private int category_id;
    /**
     * Selected second-level category id. 0 means no filter, which is used for the "所有" entry, and
     * it is one condition for showing the cached first page.
     */
    private int secondCategoryId;

    /**
     * Error/empty layout that the goods adapter shows when a first page with a non-zero sort type
     * fails or comes back empty. Its reload button restarts from page 1.
     */
    private View emptyView;

    private RecyclerView categoryRecycler;
    private RecyclerView goodsRecycler;
    private SwipeRefreshLayout refreshLayout;

    private GoodListAdapterRemove goodsAdapter;
    private CommonGoodsCategoryAdapter categoryAdapter;
    /**
     * Strip contents owned by this view. setData rebuilds it with the "所有" entry at index 0, so
     * the adapter's default selection of 0 matches that entry.
     */
    private List<CommonGoodsBean.DatasBean.ChildrenBeanX> categories = new ArrayList<>();
    private CommonGoodsBean.DatasBean category;

    /**
     * Page size sent to the server. In showGoods, a page shorter than this marks the end of the
     * list.
     */
    private int pageSize = 20;
    /**
     * Page number that starts at 1. resetPage sets it back to 1, and each load-more request
     * increments it before calling loadGoods.
     */
    private int pageIndex = 1;
    /**
     * Sort type from setData, reused for refresh, reload and load-more.
     */
    private int sortType = 0;

    /**
     * Called with an empty string when a cancel removes the last goods row.
     */
    private OnClickCallBack refreshDataListener;


    public CommonGoodsView(Context context) {
        this(context, null);
    }


    public CommonGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The other constructors delegate here, so the layout is inflated and wired however the view
     * is created.
     */
    public CommonGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates with this view as the parent, so the findViewById calls below find its
        // children.
        View.inflate(getContext(), CommonRes.layout.common_goods_category_fragment, this);
        categoryRecycler =  findViewById(CommonRes.id.common_goods_category_rv);
        goodsRecycler = findViewById(CommonRes.id.common_goods_data_rv);
        refreshLayout = findViewById(CommonRes.id.common_category_result_swiprefresh);
        categoryRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL, false));
        goodsRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(getContext()));
        categoryRecycler.addItemDecoration(new SpacesItemDecoration(10, 0, 0, 0));
        // Pull-to-refresh restarts from page 1 with the current sortType.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetPage();
                loadGoods(sortType);
            }
        });

        // Created with null data; setData supplies the list later through setNewData.
        categoryAdapter = new CommonGoodsCategoryAdapter(null);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonGoodsCategoryAdapter tempAdapter = (CommonGoodsCategoryAdapter) adapter;
                //如果点击同一条
                if(tempAdapter.getSelectedPosition()==position){
                    // Returning early keeps a tap on the highlighted entry from reloading the
                    // list.
                    return;
                }

                CommonGoodsBean.DatasBean.ChildrenBeanX category2 = (CommonGoodsBean.DatasBean.ChildrenBeanX) adapter.getData().get(position);
                if(category2!=null){
                    String category2Name = category2.getName();
                    // Finds the id by matching the tapped entry's name against the category's
                    // children. The "所有" check runs on the first iteration, so that entry clears
                    // the filter no matter which child comes first. The loop stops at the first
                    // match.
                    for(int i = 0; i<category.getChildren().size(); i++){
                        CommonGoodsBean.DatasBean.ChildrenBeanX tempCategory = category.getChildren().get(i);
                        //选择的是所有
                        if("所有".equals(category2Name)){
                            secondCategoryId = 0;
                            resetPage();
                            loadGoods(position);
                            break;
                        }

                        if(tempCategory.getName().equals(category2Name)){
                            secondCategoryId = tempCategory.getId();
                            resetPage();
                            loadGoods(position);
                            break;
                        }
                    }
                }
                tempAdapter.setSelectedPosition(position);
                UmengTracker.recordEvent(CommonGoodsView.this.getContext(), "sort_selectSecondCate");
            }
        });
        // The goods adapter gets a load-more footer and selectable rows, and load-more stays
        // disabled while the first page doesn't fill the screen.
        goodsAdapter = new GoodListAdapterRemove(null);
        LoadMoreFooterView footerView = new LoadMoreFooterView();
        goodsAdapter.setLoadMoreView(footerView);
        goodsAdapter.setSelectable(true);
        goodsRecycler.setAdapter(goodsAdapter);
        goodsAdapter.disableLoadMoreIfNotFullPage(goodsRecycler);
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex moves past 1 before loading, so showGoods appends the new rows instead
                // of replacing the list.
                pageIndex++;
                loadGoods(sortType);
            }
        }, goodsRecycler);

        // CallBack2 passes the price bean, goods id and shop id. The user types a quantity into
        // InputGoodDialog, and confirming adds that amount to the cart with marketCategoryId 0.
        goodsAdapter.setCallBack2(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... obj) {
                final PriceListBean bean = (PriceListBean) obj[0];
                final int goods_id = (int) obj[1];
                final int shop_id = (int) obj[2];
                final InputGoodDialog dialog = new InputGoodDialog(getContext());
                dialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
                    @Override
                    public void comfirm(int num) {
                        addToCart(shop_id, goods_id, num, 0, bean);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.clearInput();
            }
        });

        // The remove callback passes the goods id and the row position; ids of 0 or below are
        // ignored.
        goodsAdapter.setRemoveCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... obj) {
                int good_id = (int) obj[0];
                int position = (int) obj[1];
                if (good_id > 0) {
                    cancelGoods(good_id, position);
                }
            }
        });

        goodsAdapter.setItemClickListener(new GoodListAdapterRemove.ListItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Repeated fast taps are dropped, so the detail page isn't opened twice.
                if(!CommonUtils.isNotFastClick()){
                    return;
                }


                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    if (activity != null) {
                        GoodsListBean goodListBean = (GoodsListBean) goodsAdapter.getData().get(position);
                        // A goods state of 0 shows a toast and stops navigation instead of opening
                        // the detail page.
                        if (goodListBean.getGoodsState() == 0) {
                            ToastUtils.show(getContext(), "商品已下架");
                            return;
                        }
                        // Copies the current UserSession auth state onto the bean before it is
                        // serialized into the bundle for the detail page.
                        goodListBean.setAuthState(UserSession.getAuthState());
                        final int goodsId = goodListBean.getId();
                        Bundle bundle = new Bundle();
                        bundle.putInt("goodsId", goodsId);
                        bundle.putSerializable("goodBean", goodListBean);
                        UIRouter.getInstance().openUri(activity, "JIMU://search/search/gooddetailactivity", bundle);
                    }
                }
            }
        });

        // CallBack passes the price bean, quantity, goods id and shop id in that order, and adds
        // to the cart directly without a dialog.
        goodsAdapter.setCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... obj) {
                PriceListBean bean = (PriceListBean) obj[0];
                int value = (int) obj[1];
                int goodsId = (int) obj[2];
                int shopId = (int) obj[3];
                addToCart(shopId, goodsId, value, 0, bean);
            }
        });

        // When the finger lifts anywhere in the list, the swipe row held in SwipeLayout's cache is
        // closed. Returning false lets the RecyclerView still handle the event.
        goodsRecycler.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SwipeLayout swipeLayout = SwipeLayout.getViewCache();
                    if (swipeLayout != null) {
                        swipeLayout.close();
                    }
                }
                return false;
            }
        });

        // Inflated without a parent so it can be handed to the adapter as its empty view.
        emptyView = LayoutInflater.from(getContext()).inflate(CommonRes.layout.common_data_error, null);
        emptyView.findViewById(CommonRes.id.btn_reload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPage();
                loadGoods(sortType);
            }
        });
    }

    private void resetPage() {
        pageIndex = 1;
    }

    /**
     * Resets the view for a new top-level category. The strip and the first request are set up
     * only when the category has children. categories is cleared and refilled in place, so the
     * adapter keeps the same list object.
     */
    public void setData(CommonGoodsBean.DatasBean category, int sortType) {
        LogUtils.log("======", "======categoryView_setData");
        this.sortType = sortType;
        this.category = category;
        category_id = category.getId();
        categoryRecycler.removeAllViews();
        goodsRecycler.removeAllViews();
        List<CommonGoodsBean.DatasBean.ChildrenBeanX> category2List = category.getChildren();
        if (category != null && category2List.size() > 0) {
            categories.clear();
            // Synthetic entry that has only a name; its id is never set, and the click handler
            // recognises it by its text.
            CommonGoodsBean.DatasBean.ChildrenBeanX categoryAll = new CommonGoodsBean.DatasBean.ChildrenBeanX();
            categoryAll.setName("所有");
            categories.add(categoryAll);
            for (int i = 0; i < category2List.size(); i++) {
                CommonGoodsBean.DatasBean.ChildrenBeanX category2 = category2List.get(i);
                categories.add(category2);
            }
            categoryAdapter.setNewData(categories);
            loadGoods(sortType);
        }
    }

    /**
     * 加载商品
     */
    private void loadGoods(final int sortType) {
        // The spinner is shown for every load, including load-more; both network branches hide it
        // again.
        refreshLayout.setRefreshing(true);
        // For the first page with the default sort and no second category, the cached list from
        // AppPrefs is shown at once while the request runs. A parse failure is swallowed, and only
        // the network result is used.
        if (sortType == 0 && secondCategoryId == 0 && pageIndex == 1) {
            try {
                String cacheMainCategoryInfo = AppPrefs.getInstance(AppContext.getContext()).getAppMainCategoryListJson();
                if (!TextUtils.isEmpty(cacheMainCategoryInfo)) {
                    CommonGoodsListBean categoryMainListBean = new Gson().fromJson(cacheMainCategoryInfo, CommonGoodsListBean.class);
                    showGoods(categoryMainListBean, sortType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The background task reads pageIndex, category_id and secondCategoryId when it runs, not
        // when loadGoods is called.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchCommonGoodsList(pageSize, pageIndex, category_id, secondCategoryId, sortType);
                // Results are posted to the main thread because the adapters and the refresh
                // layout are only updated there.
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success, showGoods decides from pageIndex whether to replace or
                        // append.
                        if (result != null && result.isRequestSuccess()) {
                            CommonGoodsListBean categoryMainListBean = (CommonGoodsListBean) result.getResultBean();
                            showGoods(categoryMainListBean, sortType);
                            refreshLayout.setRefreshing(false);
                        } else {
                            refreshLayout.setRefreshing(false);
                            if (goodsAdapter != null) {
                                //如果请求的是第一页并且排序方式大于0
                                if (pageIndex == 1 && sortType > 0) {
                                    // The empty view appears only for a first page with a non-zero
                                    // sort. Other failures just end load-more and keep the current
                                    // rows, which for sort 0 may be the cached list.
                                    goodsAdapter.setNewData(null);
                                    goodsAdapter.setEmptyView(emptyView);
                                }
                                goodsAdapter.loadMoreEnd();
                            }
                            // A null result shows no toast; otherwise the server's message is
                            // shown.
                            if (result != null) {
                                ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Turns one page of results into list changes. A non-empty page 1 replaces the data and
     * scrolls to the top, while later pages append. A page shorter than pageSize ends loading:
     * with 20 per page and 7 returned, no further load-more happens. An empty or null page also
     * ends loading, and for a first page with a non-zero sort it shows the empty view with a
     * no-data or try-later message.
     */
    private void showGoods(CommonGoodsListBean categoryMainListBean, int sorttype) {
        if (categoryMainListBean != null) {
            List<GoodsListBean> goodsList = categoryMainListBean.getDatas();
            if (goodsList != null && goodsList.size() > 0) {
                if (goodsAdapter != null) {
                    int authState = categoryMainListBean.getAuthState();
                    int stockThreshold = categoryMainListBean.getStockThreshold();
                    // The auth state and stock threshold from the response go to the adapter
                    // before rows are bound.
                    goodsAdapter.setPaging(authState, stockThreshold);

                    if (pageIndex == 1) {
                        goodsAdapter.setNewData(goodsList);
                        goodsAdapter.notifyDataSetChanged();
                        goodsRecycler.scrollToPosition(0);
                    } else {
                        goodsAdapter.addData(goodsList);
                    }
                }
                // The current load-more is marked complete first, so the footer resets when more
                // pages may follow; a short page then ends it.
                goodsAdapter.loadMoreComplete();
                if (goodsList.size() < pageSize) {
                    goodsAdapter.loadMoreEnd();
                }
            } else {
                //请求第一页并且排序方式大于0
                if (pageIndex == 1 && sorttype > 0) {
                    goodsAdapter.setNewData(null);
                    TextView textView = emptyView.findViewById(CommonRes.id.tv_empty);
                    textView.setText("暂无数据");
                    goodsAdapter.setEmptyView(emptyView);
                }
                goodsAdapter.loadMoreEnd();
            }
        } else {
            //如果请求的是第一页并且排序方式大于0
            if (pageIndex == 1 && sorttype > 0) {
                goodsAdapter.setNewData(null);
                TextView textView = emptyView.findViewById(CommonRes.id.tv_empty);
                textView.setText("前方堵车，请稍后再试");
                goodsAdapter.setEmptyView(emptyView);
            }
            goodsAdapter.loadMoreEnd();
        }
    }

    /**
     * 删除商品
     */
    private void cancelGoods(final int goodsId, final int position) {
        // Cancels a goods entry on a background thread, then removes its row on the main thread if
        // the server reports success.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.cancelCommonGoods(goodsId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (result != null && result.isRequestSuccess()) {
                                UserRegisterPhoneExistBean resultBean = (UserRegisterPhoneExistBean) result.getResultBean();
                                if (resultBean != null && resultBean.isDatas()) {
                                    // Skips the removal if the list has shrunk below the position
                                    // while the request ran.
                                    if (goodsAdapter.getData().size() > position) {
                                        goodsAdapter.getData().remove(position);
                                        goodsAdapter.notifyItemRemoved(position);
                                        // Rebinds every row from the position to the end, so their
                                        // stored positions follow the shift.
                                        goodsAdapter.notifyItemRangeChanged(position, goodsAdapter.getItemCount() - position);
                                        ToastUtils.show(getContext(), "已取消");
                                        // An empty list after the removal asks the listener to
                                        // refresh.
                                        if (goodsAdapter.getData().size() == 0 && refreshDataListener != null) {
                                            refreshDataListener.onClickCallBack("");
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Handles PageInfo events on the main thread. The title holds JSON whose actionType chooses
     * which EventUtils update is applied to goodsAdapter. Blank titles and other action types are
     * ignored, and malformed JSON is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo pageInfo) {
        try {
            String paramJson = pageInfo.getTitle();
            if (!TextUtils.isEmpty(paramJson)) {
                JSONObject jsonObject = new JSONObject(paramJson);
                int actionType = jsonObject.optInt("actionType");
                if (actionType == EventUtils.actionTypeTwelve) {//修改数量
                    EventUtils.updateGoodsCartNum(jsonObject, goodsAdapter);
                } else if (actionType == EventUtils.actionTypeSixteen) {  //到货通知
                    EventUtils.updateGoodsSubscribe(jsonObject, goodsAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registration is tied to attachment. The isRegistered check keeps a reattached view from
     * registering twice.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LogUtils.log("======", "======onAttachedToWindow..");
    }


    /**
     * Unregisters on detach, which pairs with the registration in onAttachedToWindow.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LogUtils.log("======", "======commongoodView");
        super.onDetachedFromWindow();
    }

    /**
     * Lets an owner unregister before detach; the isRegistered check makes the later detach do
     * nothing.
     */
    public void unregisterEventBus(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LogUtils.log("======", "======commongoodView33333333333333333333");
    }
    /**
     * Every touch asks the parent not to intercept, so drags inside this view stay here rather
     * than going to an enclosing container such as a pager.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    /**
     * 添加商品到购物车
     */
    private void addToCart(final int shopId, final int goodsId, final int num, final int marketCategoryId, final PriceListBean bean) {
        // Adds num units on the server. On success, the local PriceListBean's cart count is set to
        // num, the list is redrawn, and an actionTypeSix event is posted through EventUtils.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi2.addShopCarNum(shopId, goodsId, num, marketCategoryId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (serverResult != null && serverResult.isRequestSuccess()) {
                            AddShopCarNumBean bean2 = (AddShopCarNumBean) serverResult.getResultBean();
                            if (bean2 != null && bean2.getDatas() != null) {
                                bean.setCartNum(num);
                                goodsAdapter.notifyDataSetChanged();
                                EventUtils.postAction(EventUtils.actionTypeSix);
                            }
                        } else if (serverResult != null) {
                            ToastUtils.show(getContext(), serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    public void setRefreshDataListener(OnClickCallBack refreshDataListener) {
        this.refreshDataListener = refreshDataListener;
    }
}
