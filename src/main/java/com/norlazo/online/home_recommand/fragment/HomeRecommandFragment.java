/*
 * Builds the home recommendation screen: a pull-to-refresh list of billboard goods under a large
 * header view that holds the banners, flash sale, promotions, new and quality picks and other
 * sections. loadData(refresh) starts three background requests: unread count, recommendation index
 * and combined config. Each request hands its result to the main thread through AppContext.post
 * before touching views. When refresh is false, non-empty lists already shown are kept, and only
 * sections that are rebound every time or that came back empty change. Cart taps in rows go
 * through addToCart, and incoming PageInfo events mirror cart counts and subscription changes into
 * both header and adapter. The host supplies callbacks and the blur height through setters, each
 * null-checked when used.
 */
package com.norlazo.online.home_recommand.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.bean.CityBean;
import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.baselib.bean.CookbookModelListBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.bean.RecommandGoodIndexBean;
import com.norlazo.online.baselib.bean.SecActivityBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.adapter.GoodListAdapter;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.view.LoadMoreFooterView;
import com.norlazo.online.corlib.view.VerticalSwipeRefreshLayout;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.norlazo.online.home_recommand.R;
import com.norlazo.online.home_recommand.widget.HRecommandHeadView;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeRecommandFragment extends BaseFragment {

    private static final int pageSize = 20;

    private View rootView;
    private RecyclerView recyclerView;

    private HRecommandHeadView headerView;
    /**
     * Last auth state from the index response; the adapter gets it, and it is stamped onto a goods
     * bean before that bean is sent to the detail screen.
     */
    private int page = 0;
    private int authState = 0;
    /**
     * Scroll distance over which the scroll ratio grows from 0 to 1; while it is 0 the scroll
     * callback always receives 1.0.
     */
    private int blurImageHeight;
    /**
     * Only its size is read: with zero or one entries a pull gesture is handed to the host instead
     * of reloading here.
     */
    private List<String> tabList;
    /**
     * Gate that limits the unread-count request to once per refresh cycle; it is cleared in
     * loadData only when a load callback is set.
     */
    private boolean redPackageRequested = false;
    private VerticalSwipeRefreshLayout swipeRefreshLayout;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public HomeRecommandFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Any Bundle, fragment arguments or saved state is not read; all content comes from the
        // requests started below.
        rootView = inflater.inflate(R.layout.home_recommand_main_view, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.home_recommand_srl);
        recyclerView = rootView.findViewById(R.id.home_recommand_rv_list);
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(getContext()));
        // Registered on each view creation and unregistered in onDestroyView, so events arrive
        // only while a view exists.
        EventBus.getDefault().register(this);
        // The adapter must exist before initHeaderView, which adds the header to it, and before
        // the listeners that reference it.
        initAdapter();
        initHeaderView();
        initListeners();

        // The first load is a full refresh, so it shows the spinner and fills every list.
        loadData(true);
        return rootView;
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // rootView is null until onCreateView has run; in that case nothing is loaded yet and the
        // first load happens there instead.
        if (rootView != null) {
            // Soft reload: no spinner, and lists that already have content are not replaced.
            loadData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengTracker.startPage("Home_jinxuanPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengTracker.endPage("Home_jinxuanPage");
    }

    /**
     * Public entry point for a full reload, identical to the first load.
     */
    public void refresh() {
        loadData(true);
    }

    @Override
    public void onInvisibleToUser() {
        super.onInvisibleToUser();
    }

    /**
     * refresh=true shows the spinner, notifies the host and lets every section replace its
     * content; refresh=false only updates sections that are rebound every time or that came back
     * empty.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            swipeRefreshLayout.setRefreshing(true);
            if (loadCallBack != null) {
                LogUtils.log("======", "======888888888888");
                // The load callback fires with an empty string on every full refresh, before any
                // request starts.
                loadCallBack.onClickCallBack("");
                redPackageRequested = false;
            }
        }

        // When the header has no banners yet, a single placeholder picture fills the carousel
        // until the config response replaces it on a refresh.
        if (headerView != null && headerView.getBanenrList() <= 0) {
            List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> loopList = new ArrayList<>();
            ComBineDataBean.DatasBean.LoopPicConfigModelListBean loopPicConfigModelListBean = new ComBineDataBean.DatasBean.LoopPicConfigModelListBean();
            loopPicConfigModelListBean.setUrl("http://test.cdn.example/loop_pic/o_1e8nupdtmiao1thg1n4grg8et9.jpg");
            loopList.add(loopPicConfigModelListBean);
            headerView.setBannerViewData(loopList);
        }
        // The unread-count request is skipped without a user token or when it already ran in this
        // cycle; the header is updated on the main thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                String token = AppPrefs.getInstance(getContext()).getAppUserToken();
                if (redPackageRequested || TextUtils.isEmpty(token)) {

                } else {
                    // The flag is set before the request starts, so a second loadData in the same
                    // cycle does not fetch again.
                    redPackageRequested = true;
                    final ServerResult result = ServerApi2.fetchUnreadMessages();
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && result.getResultBean() != null) {
                                MessageUnReadBean messageUnReadBean = (MessageUnReadBean) result.getResultBean();
                                if (messageUnReadBean != null) {
                                    int data = messageUnReadBean.getDatas();
                                    headerView.setRedPackageList(data);
                                }
                            }
                        }
                    });
                }
            }
        });
        // Recommendation index request: it fills the header sections and the billboard list, and
        // stops the spinner when it finishes.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult<RecommandGoodIndexBean> result = ServerApi2.fetchRecommendGoodIndex();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful response with at least one item is used, and only its
                        // first element is read.
                        if (result != null && result.itemList != null && result.itemList.size() > 0) {
                            if (result.isRequestSuccess()) {
                                RecommandGoodIndexBean recommandGoodIndexBean = result.itemList.get(0);
                                RecommandGoodIndexBean.DatasBean datasBeans = recommandGoodIndexBean.getDatas();
                                authState = recommandGoodIndexBean.getAuthState();
                                int stockThreshold = recommandGoodIndexBean.getStockThreshold();
                                // The adapter gets authState and the stock threshold before any
                                // section binds, so rows render with current values.
                                goodListAdapter.setPaging(authState, stockThreshold);

                                if (datasBeans != null) {
                                    // 城市排行数据回调
                                    // The city goes out before the sections bind, because they read it from AppPrefs.
                                    RecommandGoodIndexBean.DatasBean.BillboardBean billboardBean = datasBeans.getBillboard();
                                    // A missing billboard yields a null city, and then the city
                                    // callback is not fired.
                                    CityBean cityBean = billboardBean == null ? null : billboardBean.getCity();
                                    if (cityBean != null) {
                                        String cityName = cityBean.getName();
                                        if (cityCallBack != null && !TextUtils.isEmpty(cityName)) {
                                            cityCallBack.onClickCallBack(cityName);
                                        }
                                    }

                                    // 限时秒杀
                                    SecActivityBean secActivityBean = datasBeans.getSecActivity();
                                    if (secActivityBean != null) {
                                        headerView.setLimitSpikeData(secActivityBean, authState, stockThreshold, false);
                                    } else {
                                        // Without flash-sale data the section is cleared, with
                                        // zero auth state and threshold.
                                        headerView.setLimitSpikeData(null, 0, 0, false);
                                    }

                                    // 首页排除的活动列表：类型 2、8 归入满减，类型 1 归入特价
                                    List<RecommandGoodIndexBean.DatasBean.ExcludeActivityBean> excludeActivityBeb = datasBeans.getExcludeActivity();
                                    // Types other than 1, 2 and 8 are dropped; for example, types
                                    // [1, 5, 8, 2] give one bargain entry, two full-reduce
                                    // entries, and type 5 is ignored.
                                    List<RecommandGoodIndexBean.DatasBean.ExcludeActivityBean> fullReduceList = new ArrayList<>();
                                    List<RecommandGoodIndexBean.DatasBean.ExcludeActivityBean> bargainPriceList = new ArrayList<>();

                                    if (excludeActivityBeb != null && excludeActivityBeb.size() > 0) {
                                        for (int i = 0; i < excludeActivityBeb.size(); i++) {
                                            RecommandGoodIndexBean.DatasBean.ExcludeActivityBean bean = excludeActivityBeb.get(i);
                                            int type = bean.getType();
                                            if (type == 2 || type == 8) {
                                                fullReduceList.add(bean);
                                            } else if (type == 1) {
                                                bargainPriceList.add(bean);
                                            }
                                        }

                                        // Each promotion section gets its list only when the list
                                        // is non-empty; otherwise it is cleared with null and
                                        // zeros, on soft reloads as well.
                                        if (bargainPriceList.size() > 0) {
                                            headerView.setBargainPriceData(bargainPriceList, authState, stockThreshold);
                                        } else {
                                            headerView.setBargainPriceData(null, 0, 0);
                                        }

                                        if (fullReduceList.size() > 0) {
                                            headerView.setFullReduceData(fullReduceList, authState, stockThreshold);
                                        } else {
                                            headerView.setFullReduceData(null, 0, 0);
                                        }

                                    } else {
                                        headerView.setBargainPriceData(null, 0, 0);
                                        headerView.setFullReduceData(null, 0, 0);
                                    }

                                    // 新品推荐
                                    List<GoodsListBean> newGoodList = datasBeans.getGoodsNewRecommendList();
                                    // A non-empty list replaces the section only on a refresh,
                                    // while an empty or missing list clears it on every load.
                                    if (newGoodList != null && newGoodList.size() > 0) {
                                        if (refresh) {
                                            headerView.setNewRecommandData(newGoodList, authState, stockThreshold);
                                        }
                                    } else {
                                        headerView.setNewRecommandData(null, authState, stockThreshold);
                                    }

                                    // 精品推荐列表
                                    List<GoodsListBean> goodsRecommendList = datasBeans.getGoodsRecommendList();
                                    // Same rule as new recommendations: replace only on a refresh,
                                    // clear on any load.
                                    if (goodsRecommendList != null && goodsRecommendList.size() > 0) {
                                        if (refresh) {
                                            headerView.setQualityData(goodsRecommendList, authState, stockThreshold);
                                        }
                                    } else {
                                        headerView.setQualityData(null, authState, stockThreshold);
                                    }

                                    if (billboardBean != null) {
                                        List<GoodsListBean> billGoodList = billboardBean.getGoodsList();
                                        if (billGoodList != null && billGoodList.size() > 0) {

                                            // getCity() or getCustomerType() may return null; the
                                            // catch then skips only the title, and the list below
                                            // is still set.
                                            try {
                                                String cityShortName = billboardBean.getCity().getShortName();
                                                String customerTypeName = billboardBean.getCustomerType().getName();

                                                // The title needs both names: it is set on a refresh
                                                // when both are present, and cleared on any load
                                                // otherwise.
                                                if (!TextUtils.isEmpty(cityShortName) && !TextUtils.isEmpty(customerTypeName)) {
                                                    if (refresh) {
                                                        headerView.setRecyclerTitle(cityShortName, customerTypeName);
                                                    }
                                                } else {
                                                    headerView.setRecyclerTitle(null, null);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Billboard goods are the adapter's only data,
                                            // replaced on full refreshes only.
                                            if (refresh) {
                                                goodListAdapter.setNewData(billGoodList);
                                            }
                                        } else {
                                            headerView.setRecyclerTitle(null, null);
                                            if (refresh) {
                                                goodListAdapter.setNewData(null);
                                            }
                                        }
                                    } else if (refresh) {
                                        goodListAdapter.setNewData(null);
                                    }
                                }
                            }
                        }
                        // The spinner stops whether the request failed, was empty or succeeded.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        });
        // 配置数据
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Combined config request: delivery fee, banners, unstarted activities, quick
                // food, red packet theme and home pictures.
                final ServerResult result = ServerApi2.fetchCombineData();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            ComBineDataBean comBineDataBean = (ComBineDataBean) result.getResultBean();
                            if (comBineDataBean != null && comBineDataBean.getDatas() != null) {

                                // 运费配置
                                ComBineDataBean.DatasBean.DeliverFeeModelBean deliverFeeModelBean = comBineDataBean.getDatas().getDeliverFeeModel();
                                // The delivery fee goes to the host only on full refreshes, and
                                // only when the host has set a callback.
                                if (deliverFeeModelBean != null && refresh) {
                                    if (deliverFeeCallBack != null) {
                                        deliverFeeCallBack.onClickCallBack(deliverFeeModelBean);
                                    }
                                }

                                // 轮播图配置
                                List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> loopPicConfigModelListBeanList = comBineDataBean.getDatas().getLoopPicConfigModelList();
                                // On a refresh, a non-null banner list replaces the placeholder
                                // even when it is empty.
                                if (loopPicConfigModelListBeanList != null && refresh) {
                                    headerView.setBannerViewData(loopPicConfigModelListBeanList);
                                }

                                // 尚未开始活动列表
                                List<ComBineDataBean.DatasBean.ActivityUnstartModelListBean> activityUnstartModelListBeans = comBineDataBean.getDatas().getActivityUnstartModelList();
                                // Unstarted activities are rebound on every load and cleared when
                                // none are returned.
                                if (activityUnstartModelListBeans != null && activityUnstartModelListBeans.size() > 0) {
                                    headerView.sethRecommandUnstartModeListViewData(activityUnstartModelListBeans);
                                } else {
                                    headerView.sethRecommandUnstartModeListViewData(null);
                                }

                                // 快速点餐
                                List<CookbookModelListBean> cookbookModelListBeans = comBineDataBean.getDatas().getCookbookModelList();
                                if (cookbookModelListBeans != null && cookbookModelListBeans.size() > 0) {
                                    if (refresh) {
                                        headerView.setQuickFoodViewData(cookbookModelListBeans);
                                    }
                                    // The quick-food preference flag is written on every load, so
                                    // it follows the latest response even when the view was not
                                    // rebound.
                                    AppPrefs.getInstance(getContext()).setAppMainQuickfoodShow(true);
                                } else {
                                    headerView.setQuickFoodViewData(null);
                                    AppPrefs.getInstance(getContext()).setAppMainQuickfoodShow(false);
                                }

                                // 红包
                                ComBineDataBean.DatasBean.ThemeRedPacketModelBean packetModelBean = comBineDataBean.getDatas().getThemeRedPacketModel();
                                if (packetModelBean != null) {
                                    // The red-packet theme is rebound on every load; null clears
                                    // it.
                                    headerView.setRedPackageViewData(packetModelBean);
                                } else {
                                    headerView.setRedPackageViewData(null);
                                }

                                List<String> imageList = comBineDataBean.getDatas().getHomepagePicList();
                                // Home pictures are only set when the list is non-empty, so an
                                // empty response keeps the previous pictures.
                                if (imageList != null && imageList.size() > 0) {
                                    headerView.setHomePicList(imageList);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With zero or one tab, the pull goes to the host's refresh callback and no reload
                // starts here. The host can stop the spinner through setRefreshing.
                if (tabList == null || tabList.size() <= 1) {
                    if (refreshCallBack != null) {
                        refreshCallBack.onClickCallBack("");
                    }
                } else {
                    loadData(true);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.log("======", "======newState:" + newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Total offset from the top of the list, including the header, not the per-event
                // delta.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                LogUtils.log("=====", "======itemCount:--scrollY:" + scrollY + "--blurImageHeigh:" + blurImageHeight);

                boolean goDown = false;
                // dy greater than 0 counts as moving down; a zero delta counts as up.
                if (dy > 0) {//down
                    goDown = true;
                } else {//up
                    goDown = false;
                }

                // Ratio example: a height of 400 and a scrollY of 100 give 0.25. A scrollY of 600
                // exceeds the height and sends 1.0, as does any height of 0.
                if (blurImageHeight > 0 && scrollY <= blurImageHeight) {
                    float scaleY = scrollY * 1.0f / blurImageHeight;
                    if (scrollCallBack != null) {
                        scrollCallBack.onClickCallBack(scaleY, goDown, scrollY);
                    }
                } else {
                    if (scrollCallBack != null) {
                        scrollCallBack.onClickCallBack(1.0f, goDown, scrollY);
                    }
                }
            }
        });
    }

    private void initHeaderView() {
        // The header is kept across view recreation; it is detached from its old parent first,
        // because Android refuses to add a view that still has a parent.
        if (headerView == null) {
            headerView = new HRecommandHeadView(getContext());
        } else if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        // Requires goodListAdapter, so initAdapter must run first.
        goodListAdapter.addHeaderView(headerView);
    }

    private GoodListAdapter goodListAdapter;

    private void initAdapter() {
        // The adapter starts empty; its data comes only from setNewData in the index response.
        goodListAdapter = new GoodListAdapter(null);
        goodListAdapter.setExpanded(true);
        goodListAdapter.openLoadAnimation();

        goodListAdapter.setLoadMoreView(new LoadMoreFooterView());
        goodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListBean goodsListBean;
                // Rapid repeated taps are ignored.
                if (CommonUtils.isNotFastClick()) {
                    List<GoodsListBean> list = adapter.getData();
                    if (list != null && list.size() > 0) {
                        goodsListBean = list.get(position);
                    } else {
                        return;
                    }
                    // A goods state of 0 means the item is off the shelf: a toast is shown and
                    // navigation is skipped.
                    if (goodsListBean.getGoodsState() == 0) {
                        ToastUtils.show(getContext(), "商品已下架");
                    } else {
                        // The current authState is stamped onto the bean before it is passed, with
                        // its id, to the detail screen through the router.
                        goodsListBean.setAuthState(authState);
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("goodsId", goodsListBean.getId());
                        bundle2.putSerializable("goodBean", goodsListBean);
                        UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/gooddetailactivity", bundle2);
                    }
                }
            }
        });

        goodListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Every load-more request is answered with loadMoreEnd, posted to run after the
                // current pass, so the footer shows its end state and no next page is ever
                // fetched.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        goodListAdapter.loadMoreEnd();
                    }
                });
            }
        }, recyclerView);

        recyclerView.setAdapter(goodListAdapter);

        // Argument order is price bean, unit count, unit id, goods id; the count is sent as-is
        // with a delete count of 0.
        goodListAdapter.setClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objs) {
                PriceListBean priceListBean = (PriceListBean) objs[0];
                int actualUnitCount = (int) objs[1];
                int unitId = (int) objs[2];
                int goodsId = (int) objs[3];
                addToCart(goodsId, unitId, actualUnitCount, 0, priceListBean);
            }
        });

        // Here the arguments are price bean, unit id, goods id, with no count: the user types the
        // quantity in a dialog.
        goodListAdapter.setCartChangeCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objs) {
                PriceListBean priceBean = (PriceListBean) objs[0];
                int unitId = (int) objs[1];
                int goodsId = (int) objs[2];

                InputGoodDialog inputDialog = new InputGoodDialog(getContext());
                inputDialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
                    @Override
                    public void comfirm(int num) {
                        addToCart(goodsId, unitId, num, 0, priceBean);
                        inputDialog.dismiss();
                    }
                });
                inputDialog.show();
                // The input is cleared after show, so a reused dialog does not keep an old number.
                inputDialog.clearInput();
            }
        });

    }

    /**
     * Same effect as enableBannerScroll; both forward the flag to the header's main banner.
     */
    public void setBannerScroll(boolean canBaneerScroll) {
        if (headerView != null) {
            headerView.setBannerScroll(canBaneerScroll);
        }
    }

    public void enableBannerScroll(boolean canBaneerScroll) {
        if (headerView != null) {
            headerView.setBannerScroll(canBaneerScroll);
        }
    }

    /**
     * Controls the header's top banner separately from the main banner.
     */
    public void setTopBannerScroll(boolean canTopBanerScroll) {
        if (headerView != null) {
            headerView.setTopBannerScroll(canTopBanerScroll);
        }
    }

    // 添加购物车
    private void addToCart(int goodsId, int unitId, int actualUnitCount, int deleteCount, final PriceListBean bean) {
        // The request runs off the main thread. On success with data, the row's cart count is set
        // to the requested count, which replaces it rather than adding, and a cart-change action
        // is posted. A failure shows the server message, and a null result is silent.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.addShopCarNum(goodsId, unitId, actualUnitCount, deleteCount);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            AddShopCarNumBean addShopCarNumBean = (AddShopCarNumBean) result.getResultBean();
                            if (addShopCarNumBean != null && addShopCarNumBean.getDatas() != null) {
                                bean.setCartNum(actualUnitCount);

                                EventUtils.postAction(EventUtils.actionTypeSix);
                            }
                        } else if (result != null) {
                            ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread. The event title carries a JSON string; an empty title is ignored,
     * and parse or other errors are caught and only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo event) {
        try {
            String message = event.getTitle();
            if (TextUtils.isEmpty(message)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(message);
            // optInt returns 0 when the key is missing.
            int actionType = jsonObject.optInt("actionType");

            Log.e("======", "======Event_messag购物车数量修改广播:" + message);

            // 数据同步
            if (actionType == EventUtils.actionTypeTwelve) {
                int num = jsonObject.optInt("num");
                int goodsId = jsonObject.optInt("goodsId");
                int unitId = jsonObject.optInt("unitId");
                // A missing goodsId reads as 0 and is skipped, so both the header and the adapter
                // update only for real ids.
                if (goodsId > 0) {
                    if (headerView != null) {
                        headerView.updateCartNum(num, goodsId, unitId);
                    }
                    EventUtils.updateGoodsCartNum(jsonObject, goodListAdapter);
                }

            } else if (actionType == EventUtils.actionTypeSixteen) {
                // The subscription update has no goodsId guard; header and adapter both get the
                // same values.
                int goodsId = jsonObject.optInt("goodsId");
                int unitId = jsonObject.optInt("unitId");
                boolean isSubscribe = jsonObject.optBoolean("subscribe");
                if (headerView != null) {
                    headerView.updateSubscribe(goodsId, unitId, isSubscribe);
                }
                EventUtils.updateGoodsSubscribe(jsonObject, goodListAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (headerView != null) {
            // The header's flash-sale state is refreshed before unregistering, since the header
            // outlives the view and is reattached in initHeaderView.
            headerView.refreshLimitSpike();
        }

        // The check keeps unregister from running when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called with (ratio, goingDown, scrollY) on every scroll event.
     */
    private OnClickCallBack scrollCallBack;
    /**
     * Fired with an empty string at the start of each full refresh.
     */
    private OnClickItemCallBack loadCallBack;
    /**
     * Receives the billboard city name when it is non-empty.
     */
    private OnClickCallBack cityCallBack;
    /**
     * Receives an empty string when a pull happens with at most one tab.
     */
    private OnClickItemCallBack refreshCallBack;

    /**
     * Should be set before scrolling starts; until then, every scroll event reports a ratio of
     * 1.0.
     */
    public void setBlurImageHeight(int blurImageHeight) {
        this.blurImageHeight = blurImageHeight;
    }

    public void setScrollCallBack(OnClickCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }

    public void setLoadCallBack(OnClickItemCallBack loadCallBack) {
        this.loadCallBack = loadCallBack;
    }

    public void setCityCallBack(OnClickCallBack cityCallBack) {
        this.cityCallBack = cityCallBack;
    }

    /**
     * Uses the same header setter as the unread-count request, so whichever runs last wins.
     */
    public void setRedPackageCount(int count) {
        if (headerView != null) {
            headerView.setRedPackageList(count);
        }
    }

    public void setTabList(List<String> tabList) {
        this.tabList = tabList;
    }

    public void setRefreshCallBack(OnClickItemCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    /**
     * Ignored before onCreateView has created the refresh layout.
     */
    public void setRefreshing(boolean isRefresh) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefresh);
        }
    }

    /**
     * Receives the delivery fee model, on full refreshes only.
     */
    private OnClickCallBack deliverFeeCallBack;

    public void setDeliverFeeCallBack(OnClickCallBack deliverFeeCallBack) {
        this.deliverFeeCallBack = deliverFeeCallBack;
    }

}
