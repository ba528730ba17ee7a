/*
 * Shows one activity's paged product or recipe list inside a zone, with a countdown header and a
 * load-state overlay. bindData must run before anything loads: it picks an adapter from
 * requestTypeId, wires header, paging, click and cart callbacks, resets to page 1, bumps
 * loadGeneration and calls requestData. requestData sets the overlay's empty and error visuals,
 * then fetches on a ThreadUtil background thread. handleGoodsResult or handleCookbookResult posts
 * the response back to the main thread through AppContext.post and drops it if a newer bind has
 * happened. addToCart follows the same background-then-post path, and EventBus events received
 * while the view is attached patch cart counts and subscription state in the goods adapter.
 */
package com.norlazo.online.home_recommand.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ActivityListBean;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.bean.CookbookModelListBean;
import com.norlazo.online.baselib.bean.CookbookModelListBeanParent;
import com.norlazo.online.baselib.bean.GoodListBeanList;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.adapter.GoodListAdapter;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.LoadMoreFooterView;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.norlazo.online.home_recommand.R;
import com.norlazo.online.home_recommand.adapter.QuickGoodsDataAdapter;
import com.norlazo.online.home_recommand.widget.SpikeActivityTopView;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 专区内活动页面
 */
public class CommonActivityDataView extends RelativeLayout {

    /**
     * The one list view; bindData sets the goods adapter or the cookbook adapter on it the first
     * time that adapter is created.
     */
    private RecyclerView recyclerView;
    private GoodListAdapter goodsAdapter;
    /**
     * Cookbook adapter, used for any requestTypeId other than 0, 1, 2 and 100 (in practice 3).
     */
    private QuickGoodsDataAdapter quickGoodsAdapter;
    /**
     * One header instance, created lazily and added to whichever adapter the first bind that needs
     * it is using.
     */
    private SpikeActivityTopView countDownHeader;
    private LoadStateView loadStateView;
    /**
     * Sent as the page size and used to detect the last page: a page shorter than 20 items ends
     * load-more.
     */
    private int pageSize = 20;
    /**
     * 1-based page counter. bindData resets it to 1 and load-more increments it. The result
     * handlers read it to choose between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Selects the adapter, the overlay visuals and the API call. It is read again inside the
     * background task, so a later bind changes what a queued task fetches.
     */
    private int requestTypeId = 0;
    private int zoneId;
    /**
     * When set, the retry button calls this instead of refetching directly.
     */
    private OnClickItemCallBack reloadCallback;
    /**
     * Incremented by every bindData and captured by each request. Results carrying an older value
     * are discarded, so a response for a previous binding never lands in the list.
     */
    private int loadGeneration = 0;

    public CommonActivityDataView(Context context) {
        this(context, null);
    }

    public CommonActivityDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the child views exist before any bindData call.
     */
    public CommonActivityDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates into this layout so the following findViewById calls resolve children of this
        // view.
        View.inflate(getContext(), R.layout.home_activity_data_view_item, this);
        loadStateView = findViewById(R.id.load_state_view);
        recyclerView = findViewById(R.id.home_common_data_rv_list);
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(this.getContext(), LinearLayoutManager.VERTICAL, false));
        // Initial overlay state before any data arrives; later results switch it to 0, 2 or 3.
        loadStateView.setState(1);
        loadStateView.setNothingButtonVisibility(View.GONE);
        loadStateView.setRetryButtonVisibility(View.VISIBLE);
        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onReload() {
                // The caller's reload callback takes priority. Without one the view requeries with
                // its current type and page.
                if (reloadCallback != null) {
                    reloadCallback.onClickCallBack("");
                } else {
                    requestData();
                }
            }

            @Override
            public void onNothingReload() {
                // This path always refetches directly, ignoring reloadCallback.
                requestData();
            }
        });
    }


    /**
     * @param requestTypeId 传进来的id代表是什么活动
     * @param tip   提示文字
     */
    public void bindData(final int requestTypeId, int zoneId, final int headerCount, final int footerCount, int spikeState, ActivityListBean.DatasBean datasBean, String tip) {
        this.zoneId = zoneId;
        this.requestTypeId = requestTypeId;
        this.pageNum = 1;
        // Invalidates in-flight requests. For example, a bind for type 1 captures generation 1; if
        // a bind for type 3 follows before it returns, loadGeneration is 2 and the type 1 result
        // is ignored.
        loadGeneration++;
        if (requestTypeId == 0 || requestTypeId == 1 || requestTypeId == 2 || requestTypeId == 100) {
            // The adapter is created once and reused. Later binds only replace its listeners and
            // header data.
            if (goodsAdapter == null) {
                goodsAdapter = new GoodListAdapter(null);
                recyclerView.setAdapter(goodsAdapter);
                goodsAdapter.setLoadMoreView(new LoadMoreFooterView());
                goodsAdapter.disableLoadMoreIfNotFullPage(recyclerView);
            }
            // Type 100 gets no countdown header.
            if (requestTypeId != 100) {
                if (countDownHeader == null) {
                    countDownHeader = new SpikeActivityTopView(getContext());
                    goodsAdapter.addHeaderView(countDownHeader);
                }
                // Header data is refreshed on every bind, even when the header is reused.
                countDownHeader.setData(datasBean, spikeState, tip);
                // When the countdown finishes for type 0, every loaded item's activity state is
                // set to 1 and the list is reloaded so the rows redraw.
                countDownHeader.setOnCountDownListener(new OnClickCallBack() {
                    @Override
                    public void onClickCallBack(Object... args) {
                        if (requestTypeId == 0) {
                            //秒杀倒计时完成后需要更改条目头部
                            List<GoodsListBean> goodsAllList = goodsAdapter.getData();
                            if (goodsAllList != null && goodsAllList.size() > 0) {
                                for (int i = 0; i < goodsAllList.size(); i++) {
                                    GoodsListBean goodsListBean = goodsAllList.get(i);
                                    goodsListBean.getActivity().setState(1);
                                }
                            }
                            // Passes 1 as the second argument, where the initial setup at 148
                            // passes footerCount.
                            goodsAdapter.setGroupActivity(headerCount,1);
                            goodsAdapter.setNewData(goodsAllList);
                        }
                    }
                });
            }
            // Only type 0 passes the caller's header and footer counts to the adapter.
            if(requestTypeId == 0) {
                if (goodsAdapter != null) {
                    goodsAdapter.setGroupActivity(headerCount,footerCount);
                }
            }
            // The price index comes from the activity data and is left unchanged when datasBean is
            // null.
            if (datasBean != null) {
                goodsAdapter.setPriceIndex(datasBean.getShowPrice());
            }
            // Paged types advance the page and fetch. Type 100 loads a single unpaged list, so
            // load-more ends at once.
            goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (requestTypeId != 100) {
                        pageNum = pageNum + 1;
                        requestData();
                    } else {
                        goodsAdapter.loadMoreComplete();
                        goodsAdapter.loadMoreEnd();
                    }
                }
            }, recyclerView);
            goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps that come too quickly after the previous one are ignored.
                    if (!CommonUtils.isNotFastClick()) {
                        return;
                    }
                    List<GoodsListBean> goodsListBeanList = adapter.getData();
                    if (goodsListBeanList != null && goodsListBeanList.size() > 0) {
                        // Stamps the current auth state on the item before it is passed whole to
                        // the goods detail screen.
                        GoodsListBean goodsListBean = goodsListBeanList.get(position);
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
                    // The adapter must pass arguments in the order price entry, quantity, goods
                    // id, shop id. A different order fails the casts with ClassCastException.
                    PriceListBean priceListItem = (PriceListBean) args[0];
                    int cartNum = (Integer) args[1];
                    int goodsId = (Integer) args[2];
                    int shopId = (Integer) args[3];
                    addToCart(shopId, goodsId, cartNum, 0, priceListItem);
                }
            });
            goodsAdapter.setCartChangeCallBack(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... args) {
                    // This callback's order differs from the add callback: price entry, goods id,
                    // shop id, with no quantity.
                    final PriceListBean priceListBean = (PriceListBean) args[0];
                    int goodsId = (Integer) args[1];
                    int shopId = (Integer) args[2];
                    // The dialog collects a quantity, and confirming sends it as the new cart
                    // number.
                    InputGoodDialog dialog = new InputGoodDialog(getContext());
                    dialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
                        @Override
                        public void comfirm(int changeNum) {
                            addToCart(shopId, goodsId, changeNum, 0, priceListBean);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Clears the input after showing, so each open starts with an empty field.
                    dialog.clearInput();
                }
            });
        } else {
            if (quickGoodsAdapter == null) {
                quickGoodsAdapter = new QuickGoodsDataAdapter(null);
                recyclerView.setAdapter(quickGoodsAdapter);
                quickGoodsAdapter.setLoadMoreView(new LoadMoreFooterView());
                quickGoodsAdapter.disableLoadMoreIfNotFullPage(recyclerView);
            }
            // In this branch the header's data is set only when the header is first created. Later
            // binds leave it as it was.
            if (countDownHeader == null) {
                countDownHeader = new SpikeActivityTopView(getContext());
                quickGoodsAdapter.addHeaderView(countDownHeader);
                countDownHeader.setData(datasBean, spikeState, tip);
            }
            quickGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (!CommonUtils.isNotFastClick()) {
                        return;
                    }
                    // Unlike the goods branch, there is no empty check here; the position comes
                    // from the tapped row.
                    List<CookbookModelListBean> cookbookModelListBeanList = adapter.getData();
                    CookbookModelListBean itemBean = cookbookModelListBeanList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cookbookId", itemBean.getId());
                    bundle.putSerializable("cookbookName", itemBean.getName());
                    UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/cookbookdetailactivity", bundle);
                }
            });
            // Recipe lists are always paged, so load-more always advances the page.
            quickGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageNum = pageNum + 1;
                    requestData();
                }
            }, recyclerView);
        }

        // Fetches the first page only after every listener is in place.
        requestData();
    }

    // The view is registered on the event bus only while it is attached.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard avoids registering twice across detach and reattach, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.log("======","======onDetachedFromWindow:"+requestTypeId);
        // Stops event delivery once the view leaves the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    //请求数据
    private void requestData() {
        LogUtils.log("======","======requestTypeId="+requestTypeId);
        // Sets the overlay's images and texts for the current type. Type 3 uses the large image
        // setters and empty texts. Any other value keeps the previous configuration.
        if (requestTypeId == 0) {
            loadStateView.setErrorImage(R.mipmap.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.mipmap.icon_activity_spike);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无活动");
        } else if (requestTypeId == 1) {
            loadStateView.setErrorImage(R.mipmap.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.mipmap.icon_activity_spike);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无活动");
        } else if (requestTypeId == 2) {
            loadStateView.setErrorImage(R.mipmap.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.mipmap.icon_activity_spike);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无活动");
        } else if (requestTypeId == 3) {
            loadStateView.setErrorImageBig(R.mipmap.common_icon_qiuckfood_notgoods);
            loadStateView.setNotingImageBig(R.mipmap.common_icon_qiuckfood_notgoods);
            loadStateView.setErrorCause("");
            loadStateView.setNothingTip("");
        } else if(requestTypeId == 100){
            loadStateView.setErrorImage(R.mipmap.common_icon_notgoods_new);
            loadStateView.setNothingImage(R.mipmap.icon_activity_spike);
            loadStateView.setErrorCause("前方堵车，请稍后再试");
            loadStateView.setNothingTip("暂无数据");
        }
        // pageNum is read when the task is queued; requestTypeId is read when the task runs.
        final int requestPage = pageNum;
        // Captured so the result handler can tell whether a newer bind has happened while the
        // request was running.
        final int generation = loadGeneration;
        // The network call runs off the main thread, and the handlers post back to it.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Type 0 queries by zoneId as a string. Types 1 and 2 query by type code. Type 3
                // fetches recipes. Type 100 fetches an unpaged list.
                if (requestTypeId == 0) {
                    ServerResult<GoodListBeanList> spikeListResult = ServerApi2.fetchGoodListByKeyword(zoneId + "", pageSize, requestPage);
                    handleGoodsResult(spikeListResult, generation);
                } else if (requestTypeId == 1) {
                    ServerResult<GoodListBeanList> limitListResult = ServerApi2.fetchGoodListByType(1, pageSize, requestPage);
                    handleGoodsResult(limitListResult, generation);
                } else if (requestTypeId == 2) {
                    ServerResult<GoodListBeanList> fullMinusListResult = ServerApi2.fetchGoodListByType(2, pageSize, requestPage);
                    handleGoodsResult(fullMinusListResult, generation);
                } else if (requestTypeId == 3) {
                    ServerResult<CookbookModelListBeanParent> cookbookModelListResult = ServerApi2.fetchCookbookModelList(pageSize, requestPage);
                    handleCookbookResult(cookbookModelListResult, generation);
                } else if (requestTypeId == 100) {
                    ServerResult<GoodListBeanList> spikeListResult = ServerApi2.fetchGoodList();
                    handleGoodsResult(spikeListResult, generation);
                }
            }
        });
    }

    //处理商品列表结果
    private void handleGoodsResult(ServerResult<GoodListBeanList> result, final int generation) {
        // Adapter and overlay updates must run on the main thread.
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                if (generation != loadGeneration) {
                    return;
                }
                // Success requires a non-null result, a success flag and a non-null bean. Anything
                // else takes the error path below.
                if(result != null && result.isRequestSuccess() && result.getResultBean() != null){
                    GoodListBeanList goodListBeanList = result.getResultBean();
                    List<GoodsListBean> goodsList = result.getResultBean().getDatas();
                    if(goodsList != null && goodsList.size() > 0){
                        // Passes the response's auth state and stock threshold to the adapter
                        // before the rows are bound.
                        goodsAdapter.setPaging(goodListBeanList.getAuthState(),goodListBeanList.getStockThreshold());
                        // Reads the field at delivery time. Page 1 replaces the list and later
                        // pages append.
                        if(pageNum == 1){
                            goodsAdapter.setNewData(goodsList);
                        }else{
                            goodsAdapter.addData(goodsList);
                        }
                        goodsAdapter.loadMoreComplete();
                        if (requestTypeId == 100) {
                            goodsAdapter.loadMoreEnd(false);
                        } else if(goodsList.size() < pageSize){
                            goodsAdapter.loadMoreEnd();
                        }
                        loadStateView.setState(0);
                    }else{
                        // An empty first page switches the overlay to state 3. An empty later page
                        // only ends load-more and keeps the rows already shown.
                        if(pageNum == 1){//返回空
                            loadStateView.setState(3);
                        }
                        goodsAdapter.loadMoreEnd();
                    }
                }else{
                    // Shows the server's message when there is one. On page 1 the list is cleared
                    // and the overlay switches to state 2; on later pages the loaded rows stay.
                    if (result != null) {
                        ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                    }
                    if (pageNum == 1) {
                        goodsAdapter.setNewData(null);
                        loadStateView.setState(2);
                    }
                    goodsAdapter.loadMoreEnd();
                }
            }
        });
    }


    //处理食单列表结果
    private void handleCookbookResult(ServerResult<CookbookModelListBeanParent> result, final int generation) {
        // Mirrors handleGoodsResult, except that load-more completes only on a full page and a
        // first-page failure sets state 3 rather than 2.
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                if (generation != loadGeneration) {
                    return;
                }
                if(result != null && result.isRequestSuccess() && result.getResultBean() != null){
                    List<CookbookModelListBean> cookbookModelListBeanList = result.getResultBean().getDatas();
                    if(cookbookModelListBeanList != null && cookbookModelListBeanList.size() > 0){
                        if(pageNum == 1){
                            quickGoodsAdapter.setNewData(cookbookModelListBeanList);
                        }else{
                            quickGoodsAdapter.addData(cookbookModelListBeanList);
                        }
                        // A page shorter than pageSize is the last one. A full page completes the
                        // current load and allows another.
                        if (cookbookModelListBeanList.size() < pageSize) {
                            quickGoodsAdapter.loadMoreEnd();
                        }else{
                            quickGoodsAdapter.loadMoreComplete();
                        }
                        loadStateView.setState(0);
                    }else{
                        if (pageNum == 1) {
                            loadStateView.setState(3);
                        }
                        quickGoodsAdapter.loadMoreEnd();
                    }
                }else{
                    if (result != null) {
                        ToastUtils.show(getContext(),  result.getCsResult().getResultMessage());
                    }
                    if(pageNum ==1){
                        quickGoodsAdapter.setNewData(null);
                        loadStateView.setState(3);
                    }
                    quickGoodsAdapter.loadMoreEnd();
                }
            }
        });
    }

    // 添加商品到购物车
    private void addToCart(final int shopId, final int goodsId, final int cartNum, final int type, final PriceListBean priceBean) {
        // The cart request runs in the background, and its result is applied on the main thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.addShopCarNum(shopId, goodsId, cartNum, type);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // The local count changes only when the call succeeds and returns data.
                        // Failures only show the server message.
                        if (result != null && result.isRequestSuccess()) {
                            AddShopCarNumBean addShopCarNumBean = (AddShopCarNumBean) result.getResultBean();
                            if (addShopCarNumBean != null && addShopCarNumBean.getDatas() != null) {
                                // Writes the new quantity to the price entry passed in, redraws
                                // every row, and broadcasts action six for other listeners.
                                priceBean.setCartNum(cartNum);
                                goodsAdapter.notifyDataSetChanged();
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

    //监听是否需要更新商品列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo pageInfo) {
        // Called on the main thread. The event's title carries a JSON string whose actionType
        // selects the update: twelve patches cart counts, sixteen patches subscription state, and
        // any other value is ignored. Parse errors are caught and printed.
        try {
            String eventString = pageInfo.getTitle();
            if (!TextUtils.isEmpty(eventString)) {
                JSONObject jsonObj = new JSONObject(eventString);
                int typeCode = jsonObj.optInt("actionType");
                if (typeCode == EventUtils.actionTypeTwelve) {
                    EventUtils.updateGoodsCartNum(jsonObj, goodsAdapter);
                } else  if (typeCode == EventUtils.actionTypeSixteen) {
                    EventUtils.updateGoodsSubscribe(jsonObj, goodsAdapter);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only toggles the overlay's visibility; its state is unchanged.
     */
    public void setShowLoading(boolean show) {
        if (show) {
            loadStateView.setVisibility(View.VISIBLE);
        } else {
            loadStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the callback that the retry button prefers over a direct refetch.
     */
    public void setReLoadCallback(OnClickItemCallBack callBack) {
        this.reloadCallback = callBack;
    }

}
