/*
 * Displays the shopping cart as an always-expanded list of activity groups and their goods, and
 * handles selection, quantity changes, deletion, moving goods to favourites and checkout. Every
 * server call runs on a ThreadUtil worker and posts its UI work back through AppContext.post.
 * loadCart is the hub: it sends the current checkedIds and page, stores the returned cartData,
 * then redraws through refreshActivityGoods, refreshList, updateTips and updateTotal in that
 * order. Most actions change local state first (checked flags, inputNum, checkedIds) and then call
 * loadCart, so the server's recalculated totals replace the local view. An edit mode swaps the
 * price bar for delete controls, saving the selection on entry and restoring it on exit.
 */
package com.norlazo.online.cartcomponent.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddCollectGood;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.bean.SerializableMap;
import com.norlazo.online.baselib.bean.cart.ActivityListUseInCartBean;
import com.norlazo.online.baselib.bean.cart.CartShopBean;
import com.norlazo.online.baselib.bean.cart.RemoveGood;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.cartcomponent.adapter.ExpandableListViewAdapter;
import com.norlazo.online.cartcomponent.order.CorfirmOrderActivity;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.DialogUtils;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class CartFragment extends BaseFragment implements View.OnClickListener, ExpandableListViewAdapter.OnClickCallBackListener{

    private View rootView;
    private TextView editView; // 编辑按钮
    private RelativeLayout backLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView titleView;
    private LinearLayout priceLayout;
    private LinearLayout editLayout;
    private TextView calculateView;
    private TextView deleteView;
    private TextView finishView;
    private ExpandableListView expandableListView;
    private ExpandableListViewAdapter adapter;
    /**
     * Last successful cart response; cartData below is its datas part and is what every redraw and
     * checkout reads.
     */
    private CartShopBean cartShop;
    /**
     * stockThreshold and authState are refreshed on each successful load but reach the adapter
     * only when refreshList first builds it; later loads pass only the list.
     */
    private int stockThreshold; // 库存阈值
    private int authState; // 认证状态
    private RelativeLayout activityTipLayout;
    private TextView goodChangeView; // 商品异动
    private TextView zhifuPriceView; // 支付活动文字条

    private LinearLayout totalPriceLayout;
    private TextView priceView; // 金额
    private TextView tvCutDown; // 满减
    private TextView tvDeliveryFee; // 配送费
    private LinearLayout checkboxAllLayout; // 全选按钮容器
    private ImageView checkboxAllIcon; // 全选按钮
    /**
     * While true, checkbox taps only flip local flags and are not sent to the server, and the
     * bottom bar shows delete controls instead of price and checkout.
     */
    private Boolean editing = false; // 是否是编辑模式
    /**
     * Shopping-cart ids sent with every loadCart request; rebuilt from the goods' checked flags
     * whenever selection changes outside edit mode, so it is the selection the server totals are
     * based on.
     */
    private List checkedIds = new ArrayList(); // 被选中的商品Ids
    private Dialog deleteDialog;
    private View deleteDialogView;
    /**
     * Forwarded unchanged to fetchCartShops; set to 1 when the fragment is re-entered and to 0 by
     * selection changes.
     */
    private int page = 1;
    private CartShopBean.DatasBean cartData;
    private Context context;
    /**
     * Replaced by a fresh list from getCheckedIds on entering edit mode, copied into checkedIds
     * and emptied on exit.
     */
    public List savedGoods = new ArrayList(); // 编辑模式前选中的商品，退出编辑后恢复选中状态

    private LinearLayout noGoodLayout;
    private TextView goHomeView;

    /**
     * Set to 1 only by deletGoodNum when a quantity drops to zero, in which case confirmDelete
     * removes currentGood alone; reset to 0 at the start of every removeGoods, so the dialog
     * reverts to batch deletion after one use.
     */
    private int deleteMode = 0; // 批量删除 0，单个商品删除 1
    // 单个删除时当况商品
    private GoodsListBean currentGood;
    private InputGoodDialog inputGoodDialog;
    private String pendingRouteId;
    /**
     * Makes onCreateAnimation skip its first call, since onCreateView already loads the cart.
     */
    private Boolean firstResume = true;
    private int initialPos = -1;
    /**
     * Built once and reused; refreshList removes it before re-adding so the list never carries it
     * twice.
     */
    View footerView = null;

    /**
     * Goods reported next by reportGoods; getCheckedIds refills it from the checked goods, and
     * reportGoods empties it when done.
     */
    private List<GoodsListBean> selectedGoods = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getContext(),CartResources.LayoutIds.cart_fragment_main,null);
        // Cached so later async callbacks can show toasts and build the adapter.
        context = getContext();
        // initViews must run before the load, because the load callback writes to the views it
        // looks up.
        initViews();
        // 加载购物车
        loadCart(0,null, true);
        return rootView;
    }
    /**
     * 重新加载购物车数据
     * */
    public void reload(){
        // Same full reload as on creation, with the loading dialog and the current checkedIds and
        // page.
        loadCart(0,null, true);
    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if(firstResume){
            firstResume = false;
        }else{
            // On every later entering transition the cart is reloaded; in edit mode exitEditMode
            // performs the reload itself after restoring the saved selection, so loadCart is not
            // called twice.
            if(enter){
                if(editing){
                    page = 1;
                    exitEditMode(0,null, true);
                }else{
                    page = 1;
                    loadCart(0,null, true);
                }
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
    @Override
    public void onResume() {
        super.onResume();
        UmengTracker.startPage("CartPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengTracker.endPage("CartPage");
    }

    @Override
    public void refreshPage() {
        super.refreshPage();
        loadCart(0, null,true);
    }

    private boolean showBack = false;
    /**
     * Read only in initViews, so it must be set before the view is created to affect the back
     * button.
     */
    public void setShowBack(boolean showBack){
        this.showBack = showBack;
    }

    @Override
    public boolean canHandle(int index) {
        // Index 1 is declined while pendingRouteId is null; every other index is accepted.
        if(index==1){
            if(this.pendingRouteId==null){
                return false;
            }
        }
        return true;
    }

    /***
     * 初始化页面
     * ***/
    public void initViews(){
        editView = rootView.findViewById(CartResources.IdRes.tv_cart_edit);//编辑按钮
        editView.setVisibility(View.VISIBLE);
        backLayout = rootView.findViewById(CartResources.IdRes.common_back_rl);
        titleView = rootView.findViewById(CartResources.IdRes.common_title_tv);
        setupTitleView(titleView);
        priceLayout = rootView.findViewById(CartResources.IdRes.ll_price);
        editLayout = rootView.findViewById(CartResources.IdRes.ll_edit);
        calculateView = rootView.findViewById(CartResources.IdRes.tv_calculate);
        deleteView = rootView.findViewById(CartResources.IdRes.tv_cart_delete);//删除
        finishView = rootView.findViewById(CartResources.IdRes.tv_cart_finish);//完成
        expandableListView = rootView.findViewById(CartResources.IdRes.el_expandablelist);
        activityTipLayout = rootView.findViewById(CartResources.IdRes.rl_activity_tip);
        goodChangeView = rootView.findViewById(CartResources.IdRes.tv_good_change);
        zhifuPriceView = rootView.findViewById(CartResources.IdRes.tv_zhifu_price);
        zhifuPriceView.setOnClickListener(this);
        totalPriceLayout = rootView.findViewById(CartResources.IdRes.ll_total_price);
        priceView = rootView.findViewById(CartResources.IdRes.tv_price);
        tvCutDown = rootView.findViewById(CartResources.IdRes.tv_cut_down);
        tvDeliveryFee = rootView.findViewById(CartResources.IdRes.tv_dilever);
        checkboxAllLayout = rootView.findViewById(CartResources.IdRes.ll_checkbox);
        checkboxAllIcon = rootView.findViewById(CartResources.IdRes.iv_checkbox_all);

        titleView.setText("");

        backLayout.setOnClickListener(this);
        if(showBack){
            backLayout.setVisibility(View.VISIBLE);
        }else{
            backLayout.setVisibility(View.GONE);
        }
        editView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        checkboxAllLayout.setOnClickListener(this);
        calculateView.setOnClickListener(this);
        swipeRefreshLayout = rootView.findViewById(CartResources.IdRes.swipe_refresh);
        // Group clicks are consumed so groups cannot collapse; refreshList expands every group
        // after each load.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;//防止 ExpandableListView 的列表收缩
            }
        });
        expandableListView.setGroupIndicator(null); //去除扩展列表默认的扩展组件

        noGoodLayout = rootView.findViewById(CartResources.IdRes.ll_no_good);
        goHomeView = rootView.findViewById(CartResources.IdRes.tv_go_home);
        goHomeView.setOnClickListener(this);

        // 刷新购物车
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                // Reloads without the loading dialog, since the swipe indicator already shows
                // progress; loadCart's callback turns the indicator off.
                loadCart(0, null,false);
            }
        });
    }
    /**
     * 加载购物车列表数据
     */
    public void loadCart(int initialPos, List changedIds,Boolean isShow){
        // changedIds, when non-null, are shopping-cart ids that refreshActivityGoods marks with
        // lowStockRed (checkout passes the low-stock ids). isShow controls both showing and
        // dismissing the loading dialog.
        if(isShow){
            LoadingUtils.showLoading(getActivity());
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread and sends the current checkedIds and page, so selection
                // changes made before this call are what the server prices.
                final ServerResult<CartShopBean> result = ServerApi.fetchCartShops(UserSession.getToken(),checkedIds, UserSession.getCityId(), UserSession.getShopId(),page);
                // All view updates are posted back to the main thread.
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isShow){
                            LoadingUtils.dismissLoading();
                        }
                        // The pull-to-refresh indicator is cleared on every response, whether or
                        // not the dialog was shown.
                        swipeRefreshLayout.setRefreshing(false);
                        // A null or empty result leaves the previous cartData and screen
                        // untouched; only a non-null result has a server message to show.
                        if (result==null || result.itemList==null || result.itemList.size()==0) {
                            if (result != null) {
                                ToastUtils.show(context, result.getCsResult().getResultMessage());
                            }
                            return;
                        }
                        if (result.isRequestSuccess()) {
                            cartShop = result.itemList.get(0);
                            cartData = cartShop.getDatas();

                            authState = cartShop.getAuthState(); // 认证状态
                            stockThreshold = cartShop.getStockThreshold();

                            // Order matters: refreshActivityGoods sets inputNum and lowStockRed on
                            // the new goods before refreshList hands them to the adapter, and
                            // updateTips and updateTotal read the new cartData.
                            refreshActivityGoods(changedIds);
                            refreshList();
                            updateTips();
                            updateTotal();
                            // Posts the same action type that a successful quantity change posts.
                            EventUtils.postAction(EventUtils.actionTypeSix);
                        } else {
                            ToastUtils.show(context, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 刷新活动商品列表
     */
    public void refreshActivityGoods( List checkedList){
        // A null cartData or activity list counts as an empty cart and takes the else branch.
        if(cartData!=null&&cartData.getActivityListUseInCart()!=null) {
            if(!editing){//编辑状态下不显示编辑当前编辑模式按钮
                editView.setVisibility(View.VISIBLE);
            }
            List<ActivityListUseInCartBean> activityListUseInCart = cartData.getActivityListUseInCart();
            for (int i = 0; i < activityListUseInCart.size(); i++) {
                if (activityListUseInCart.get(i).getGoodsList() != null) {
                    for (int j = 0; j < activityListUseInCart.get(i).getGoodsList().size(); j++) {

                        // inputNum, the count the steppers edit, is reset from the first price
                        // entry's cartNum on every load, so any unsent local change is
                        // overwritten; a null first entry gives 0.
                        if (activityListUseInCart.get(i).getGoodsList().get(j) != null && activityListUseInCart.get(i).getGoodsList().get(j).getPriceList() != null) {
                            if (activityListUseInCart.get(i).getGoodsList().get(j).getPriceList().get(0) != null) {
                                activityListUseInCart.get(i).getGoodsList().get(j).setInputNum(activityListUseInCart.get(i).getGoodsList().get(j).getPriceList().get(0).getCartNum());
                            }else{
                                activityListUseInCart.get(i).getGoodsList().get(j).setInputNum(0);
                            }

                        }

                        // A good's lowStockRed ends true only if its shopping-cart id equals some
                        // entry of checkedList: a mismatch sets false, a match sets true and
                        // stops. For ids [A, B] and a good with id B, k=0 sets false and k=1 sets
                        // true. With a null checkedList the flags keep what the server data
                        // carries.
                        if(checkedList!=null){
                            for (int k = 0; k < checkedList.size(); k++) {
                                if(activityListUseInCart.get(i).getGoodsList().get(j) != null && activityListUseInCart.get(i).getGoodsList().get(j).getShoppingCartId().equals(checkedList.get(k))){
                                    activityListUseInCart.get(i).getGoodsList().get(j).setLowStockRed(true);
                                    break;
                                }else{
                                    if(activityListUseInCart.get(i).getGoodsList().get(j) != null)
                                    activityListUseInCart.get(i).getGoodsList().get(j).setLowStockRed(false);
                                }
                            }

                        }

                    }
                }
            }
        }else{ // 商品空空如也~
            editView.setVisibility(View.GONE);//编辑模式按钮
            // Leaving edit mode here triggers another load, without the dialog.
            if(editing){
                exitEditMode(0,null,false);
            }
        }
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // The adapter is created on the first call only, with the current stockThreshold and
        // authState; later calls just swap its data.
        if (adapter == null) {
            adapter = new ExpandableListViewAdapter(context, cartData.getActivityListUseInCart(), stockThreshold, authState);
            expandableListView.setAdapter(adapter);
            if(footerView==null){
                footerView = LayoutInflater.from(getContext()).inflate(CartResources.LayoutIds.common_layout_recycler_nodata_view, null);
                ((TextView) footerView.findViewById(CartResources.IdRes.tv_nomore_data)).setText("已经拉到最底啦~");
            }
            // The footer is added only when there is at least one group.
            if (cartData.getActivityListUseInCart() != null && cartData.getActivityListUseInCart().size() > 0) {
                expandableListView.addFooterView(footerView);
            }
        } else {
            adapter.setData(cartData.getActivityListUseInCart());
            if (cartData.getActivityListUseInCart() != null && cartData.getActivityListUseInCart().size() > 0) {
                // Removing before adding keeps exactly one footer across repeated reloads.
                expandableListView.removeFooterView(footerView);
                expandableListView.addFooterView(footerView);
            } else {
                expandableListView.removeFooterView(footerView);
            }
        }

        // Every group is expanded after each data change, matching the click handler that blocks
        // collapsing.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableListView.expandGroup(i);
        }
        adapter.setOnClickCallBackListener(this);
        // The empty-cart layout shows when the activity list is null or has no groups.
        if (cartData.getActivityListUseInCart() != null && cartData.getActivityListUseInCart().size() > 0) {
            noGoodLayout.setVisibility(View.GONE);
        } else {
            noGoodLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新总计数据
     */
    public void updateTotal(){
        // Amounts arrive as strings and are compared after Double.parseDouble.
        totalPriceLayout.setVisibility(View.VISIBLE);
        if(cartData != null){

            // The cut-down label is filled only for a positive cut amount; zero or null clears it.
            if(cartData.getCutAmount() != null && Double.parseDouble(cartData.getCutAmount()) > 0){
                tvCutDown.setText("" + CommonUtils.formatPrice(cartData.getCutAmount()) + ")");
            }else{
                tvCutDown.setText("");
            }

            // The select-all icon and its tag follow the server's checkedAll flag, which
            // toggleSelectAll later reads.
            if(cartData.getCheckedAll()!=null && cartData.getCheckedAll()){
                setSelectAllChecked(true);
            }else{
                setSelectAllChecked(false);
            }
            if(cartData.getCartNum()>0){
                calculateView.setText("" + cartData.getCartNum() + ")");
            }else{
                calculateView.setText("");
            }
            // Shows the amount after cut when it is positive, else the plain goods amount; e.g.
            // cut-adjusted "0" and goods "45.5" shows 45.5 formatted.
            if(cartData.getGoodsAmountReductCutAmount() != null && Double.parseDouble(cartData.getGoodsAmountReductCutAmount()) > 0){
                priceView.setText(CommonUtils.formatPrice(cartData.getGoodsAmountReductCutAmount()));
            }else{
                priceView.setText(CommonUtils.formatPrice(cartData.getGoodsAmount()));
            }


            // When freeAmount is positive and realAmount is below it, freeAmount is shown; e.g.
            // freeAmount "50" with realAmount "30" shows 50. Otherwise a positive freight is
            // shown, followed by freeFreightAmount when that is non-null; freight "0" or null
            // clears the label.
            if(cartData.getFreeAmount() != null && Double.parseDouble(cartData.getFreeAmount()) > 0){
                if(cartData.getRealAmount() != null && Double.parseDouble(cartData.getRealAmount()) < Double.parseDouble(cartData.getFreeAmount())){
                    tvDeliveryFee.setText("" + CommonUtils.formatPrice(cartData.getFreeAmount())+ "");
                }else{
                    if(cartData.getFreight() != null && Double.parseDouble(cartData.getFreight()) > 0){
                        if(cartData.getFreeFreightAmount() != null){
                            tvDeliveryFee.setText("" + CommonUtils.formatPrice(cartData.getFreight()) + "" + CommonUtils.formatPrice(cartData.getFreeFreightAmount()) + "");
                        }else{
                            tvDeliveryFee.setText("" + CommonUtils.formatPrice(cartData.getFreight()));
                        }
                    }else{
                        tvDeliveryFee.setText("");
                    }
                }

            }else{
                tvDeliveryFee.setText("");
            }
        }else{
            tvDeliveryFee.setText("");
        }
    }

    /**
     * 更新tip数据
     */
    public void updateTips(){
        // Either goods-change flag shows both the tip container and the change notice.
        if(cartData.getGoodsStateChange() || cartData.getGoodsStockChange()){
            activityTipLayout.setVisibility(View.VISIBLE);
            goodChangeView.setVisibility(View.VISIBLE);
        }else{
            activityTipLayout.setVisibility(View.GONE);
            goodChangeView.setVisibility(View.GONE);
        }

        if(cartData.getConsumeActivity() != null){
            activityTipLayout.setVisibility(View.VISIBLE);
            zhifuPriceView.setVisibility(View.VISIBLE);
        }else{
            // Without a consume activity the container falls back to the change notice's
            // visibility set just above, so the two blocks must stay in this order.
            activityTipLayout.setVisibility(goodChangeView.getVisibility());
            zhifuPriceView.setVisibility(View.GONE);
        }
    }

    /**
     * 移除商品
     */
    public void removeGoods(final List goodIds, final int type){
        // An empty id list only shows a toast and closes the dialog; nothing is sent.
        if(goodIds.size() <= 0){
            ToastUtils.show(context, "");
            if(deleteDialog != null){
                deleteDialog.hide();
            }
            return;
        }
        // Reset before the request so a later tap on delete opens the dialog in batch mode even
        // after a single-good deletion.
        deleteMode = 0;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.removeGood(UserSession.getToken(), goodIds,UserSession.getCityId(), UserSession.getShopId());
                // A null or empty result returns on the worker thread without any UI change,
                // leaving the dialog open.
                if (result==null || result.itemList==null || result.itemList.size()==0) {
                    return;
                }
                final RemoveGood data = (RemoveGood) result.itemList.get(0);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess()) {
                            if(deleteDialog != null){
                                deleteDialog.hide();
                            }
                            // type 0 is a plain delete and gets a toast; 1 is the single-good
                            // dialog delete and 2 is a move to favourites, both without a toast
                            // here.
                            if(type == 0){
                                ToastUtils.show(context, "");
                            }
                            // In edit mode the reload goes through exitEditMode, so a successful
                            // delete also ends edit mode.
                            if(editing){
                                exitEditMode(0,null,true);
                            }else{
                                loadCart(0,null,true);
                            }
                            // goodIds cannot be empty here because of the check at the top; the
                            // report sends num 0 for each good in selectedGoods and then empties
                            // it.
                            if(goodIds.size() >= 1){
                                reportGoods(selectedGoods,1);

                            }
                        } else {
                            ToastUtils.show(context, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 添加到收藏
     */
    public void addToCollect(final String goodsId){
        // Only toasts and records an event; the cart entry itself is removed separately by the
        // caller through removeGoods.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.addCollectGood(UserSession.getToken(), UserSession.getCityId(), UserSession.getShopId(), goodsId);
                if (result==null || result.itemList==null || result.itemList.size()==0) {
                    return;
                }
                final AddCollectGood data = (AddCollectGood) result.itemList.get(0);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess()) {
                            ToastUtils.show(context, "");
                            UmengTracker.recordEvent(getContext(),"cart_add_collect");
                        } else {
                            ToastUtils.show(context, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 移除收藏
     */
    public void removeFromCollect(final String goodsId){
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Sends goodsId to getCollect; the caller has already flipped the model's
                // inCollect flag, and a failure here only shows the server message without
                // flipping it back.
                final ServerResult result = ServerApi.getCollect(UserSession.getToken(),goodsId);
                if (result==null || result.itemList==null || result.itemList.size()==0) {
                    return;
                }
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess()) {
                            ToastUtils.show(context, "");
                        } else {
                            ToastUtils.show(context, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Taps that come too quickly after the previous one are dropped before any routing.
        if(!CommonUtils.isNotFastClick()){
            return;
        }
        if(view.getId() == CartResources.IdRes.tv_cart_edit){ // 编辑
            enterEditMode();
        }else if(view.getId() == CartResources.IdRes.tv_cart_finish){
            exitEditMode(0,null,false);
        }else if(CartResources.IdRes.ll_checkbox == view.getId()){ // 全选
            toggleSelectAll();
        }else if(view.getId() == CartResources.IdRes.tv_cart_delete){ // 删除
            showDeleteDialog();
        }else if(CartResources.IdRes.tv_cancel == view.getId()){ // 取消
            if(deleteDialog != null){
                deleteDialog.hide();
            }
        }else if(CartResources.IdRes.tv_comfirm == view.getId()){ // 确认删除

            confirmDelete();

        }else if(CartResources.IdRes.tv_calculate == view.getId()){ // 结算
            checkout();
        }else if(CartResources.IdRes.common_back_rl== view.getId()){ // 返回
            getActivity().finish();
        }
        else if(CartResources.IdRes.tv_go_home== view.getId()){
            // Opens the main activity through the router with mainTabPos 0 in the bundle.
            Bundle bundle=new Bundle();
            bundle.putInt("mainTabPos", 0);
            UIRouter.getInstance().openUri(getActivity(), "JIMU://app/app/mainactivity", bundle);
        }else if(view == zhifuPriceView){
            UmengTracker.recordEvent(getContext(),"zhifu_activity");
            NavigationUtil.openWebView(getContext(),"",UrlConfig.buildUrl(UrlConfig.paymentAwardPath));
        }
    }
    /**
     * Checks run in order: no data, no activity list, goods amount below freeAmount, nothing
     * checked; e.g. goodsAmount "30" with freeAmount "50" stops at the third check. Otherwise the
     * order is submitted in the background.
     */
    public void checkout(){
        if(cartData != null){
            if(cartData.getActivityListUseInCart() == null){
                ToastUtils.show(context, "购物车中空空如也，快去逛逛吧");
                return;
            }else if (cartData.getFreeAmount() != null && (Double.parseDouble(cartData.getGoodsAmount()) < Double.parseDouble(cartData.getFreeAmount()) )){
                ToastUtils.show(context, "");
                return;
            }else if(getCheckedIds().size() <= 0){
                ToastUtils.show(context, "");
                return;
            }
            LoadingUtils.showLoading(getContext());
            // Disabled until the response arrives so repeated taps cannot submit twice; each
            // response path re-enables it.
            calculateView.setClickable(false);
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    int cityId = 0;
                    int streetId = 0;
                    int customerAddressId = 0;
                    // Without an address that has a city area, all three ids stay 0.
                    if(cartData.getCustomerAddress() != null && cartData.getCustomerAddress().getCityArea() != null){
                        cityId = cartData.getCustomerAddress().getCityArea().getId();
                        streetId = cartData.getCustomerAddress().getStreetArea().getId();
                        customerAddressId = cartData.getCustomerAddress().getId();
                    }
                    // The map carries the same ids and fixed zero packet ids as the submit call
                    // and is handed to CorfirmOrderActivity under the key "map".
                    final SerializableMap serializableMap = new SerializableMap();
                    Map<String,Object> map = new HashMap<String,Object>();
                    map.put("cityId",cityId);
                    map.put("streetId",streetId);
                    map.put("customerAddressId",customerAddressId);
                    map.put("checkedIds",getCheckedIds());
                    map.put("customerRedPacketId",0);
                    map.put("freightRedPacketId",0);
                    map.put("autoChecked",1);
                    serializableMap.setMap(map);
                    // getCheckedIds is called again here; each call rebuilds selectedGoods from
                    // the current checked flags.
                    final ServerResult result = ServerApi.submitCart(UserSession.getToken(), 0,cityId,streetId,customerAddressId,"","",0,getCheckedIds());
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtils.dismissLoading();
                            if (result==null || result.itemList==null || result.itemList.size()==0) {
                                if (result != null) {
                                    ToastUtils.show(context, result.getCsResult().getResultMessage());
                                }
                                calculateView.setClickable(true);
                                return;
                            }
                            if (result.isRequestSuccess()) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("map", serializableMap);
                                Intent intent = new Intent(context, CorfirmOrderActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                UmengTracker.recordEvent(getActivity(),"cart_goSubmit");
                                UmengTracker.recordEvent(getActivity(),"submitOrderPage");
                            } else if(result.getResultCode()==11000){ // 部分库存不足
                                if (result!=null && result.itemList!=null && result.itemList.size()>0) {
                                    SubmitCartBean.DatasBean data = ((SubmitCartBean)result.itemList.get(0)).getDatas();
                                    loadCart(0, data.getLowStockShoppingCartIds(), true);
                                    ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                                }
                            }else{
                                // Any other failure reloads the cart so the screen reflects the
                                // server state, then shows its message.
                                loadCart(0,null,true);
                                ToastUtils.show(context, result.getCsResult().getResultMessage());
                            }
                            calculateView.setClickable(true);
                        }
                    });
                }
            });
        }else {
            ToastUtils.show(context, "购物车中空空如也，快去逛逛吧！");
        }
    }
    /**
     * 退出编辑
     */
    public void exitEditMode(int initialPos,List list,boolean isShow){
        // Does nothing outside edit mode, so callers can call it without checking.
        if(editing){
            editing = false;
            calculateView.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
            // checkedIds is replaced by the selection saved on entry, so checks made while editing
            // are dropped and the reload asks for the pre-edit selection.
            checkedIds.clear();
            adapter.setEditable(editing);

            checkedIds.addAll(savedGoods);
            loadCart(initialPos,list, isShow);
            // savedGoods is cleared after loadCart; the request reads checkedIds, which already
            // holds a copy of the ids.
            savedGoods.clear();
            UmengTracker.recordEvent(getContext(),"cart_bulkEdit");
        }
    }
    /**
     * 全选
     */
    public void toggleSelectAll(){

        UmengTracker.recordEvent(getContext(),"cart_allSelect_goods");
        // Selection changes set page to 0 before the next load.
        page = 0;
        if(cartData==null||cartData.getActivityListUseInCart()==null){
            return;
        }
        // The tag read here is set by setSelectAllChecked, which updateTotal calls on every
        // successful load; the null guard above ensures such a load has happened.
        if((Boolean) checkboxAllLayout.getTag(CartResources.IdRes.ll_checkbox)){ // 取消全选
            setSelectAllChecked(false);
            checkedIds.clear();
            // Unchecking clears checkedIds and unchecks eligible goods; checking marks eligible
            // goods and fills checkedIds from them.
            setGoodsChecked(false);
        }else{
            setGoodsChecked(true);
            setSelectAllChecked(true);
        }
        // Outside edit mode the new selection goes to the server through loadCart without the
        // dialog; in edit mode only the adapter is redrawn and nothing is sent.
        if(!editing){
            loadCart(0,null,false);
        }else{
            adapter.setData(cartData.getActivityListUseInCart());
        }
    }

    /**
     * 点击确认删除时调用
     * */
    public void confirmDelete() {
        if(deleteMode == 0){ // 批量删除
            // getCheckedIds also refills selectedGoods, which removeGoods reports after success.
            List<String> list = getCheckedIds();
            removeGoods(list,0);
        }else if(deleteMode == 1){ // 单个商品删除
            // Deletes only currentGood, the good whose quantity dropped to zero in deletGoodNum.
            List list = new ArrayList();
            list.add(currentGood.getShoppingCartId());
            selectedGoods.clear();
            selectedGoods.add(currentGood);

            removeGoods(list,1);
        }
    }

    /**
     *   进入编辑模式
     * */
    public void enterEditMode(){
        if(!editing){
            UmengTracker.recordEvent(getContext(),"cart_remove_goods");
        }
        // The event above is recorded only on a real switch into edit mode.
        if(!editing){
            editing = true;
            calculateView.setVisibility(View.GONE);
            priceLayout.setVisibility(View.INVISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
            // clear() empties the old list before savedGoods is pointed at the fresh list from
            // getCheckedIds, which holds the ids checked on entry.
            savedGoods.clear();
            savedGoods = getCheckedIds();
            adapter.setEditable(editing);
        }
    }

    /**
     *   设置全选按钮状态
     * */
    public void setSelectAllChecked(Boolean isSelct){
        if(isSelct) {
            checkboxAllIcon.setImageResource(CartResources.DrawableIds.cart_select_highted);
            // The Boolean tag keyed by ll_checkbox is the select-all state toggleSelectAll reads.
            checkboxAllLayout.setTag(CartResources.IdRes.ll_checkbox, true);
        } else {
            checkboxAllIcon.setImageResource(CartResources.DrawableIds.cart_select_normal);
            checkboxAllLayout.setTag(CartResources.IdRes.ll_checkbox, false);
        }
    }

    /**
     * 获取商品ID
     */
    public List<String> getCheckedIds(){
        // Besides returning the checked shopping-cart ids, rebuilds selectedGoods with the same
        // goods in the same order, walking groups and then goods; null goods and null goods lists
        // are skipped, and no data gives an empty list.
        selectedGoods.clear();
        List<String> list = new ArrayList<>();
        if(cartData == null || cartData.getActivityListUseInCart()==null){
            return list;
        }
        List<ActivityListUseInCartBean> activityListUseInCart = cartData.getActivityListUseInCart();
        for (int i = 0; i < activityListUseInCart.size(); i++) {
            if (activityListUseInCart.get(i).getGoodsList() != null) {
                for (int j = 0; j < activityListUseInCart.get(i).getGoodsList().size(); j++) {
                    if (activityListUseInCart.get(i).getGoodsList().get(j) != null) {
                        if(activityListUseInCart.get(i).getGoodsList().get(j).isChecked()){
                            list.add(activityListUseInCart.get(i).getGoodsList().get(j).getShoppingCartId());
                            selectedGoods.add(activityListUseInCart.get(i).getGoodsList().get(j));
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     *   设置商品全选
     * */
    public void setGoodsChecked(Boolean isSelct) {
        // Only goods with goodsState other than 0 and state 1 have their flag changed; checkedIds
        // is then rebuilt from every checked good, changed or not. E.g. a checked good with state
        // 2 stays checked and stays in checkedIds even after unchecking all.
        checkedIds.clear();
        if(cartData==null||cartData.getActivityListUseInCart()==null){
            return;
        }
        List<ActivityListUseInCartBean> activityListUseInCart = cartData.getActivityListUseInCart();
        for (int i = 0; i < activityListUseInCart.size(); i++) {
            if (activityListUseInCart.get(i).getGoodsList() != null) {
                for (int j = 0; j < activityListUseInCart.get(i).getGoodsList().size(); j++) {
                    if (activityListUseInCart.get(i).getGoodsList().get(j) != null && activityListUseInCart.get(i).getGoodsList().get(j).getGoodsState() != 0 && activityListUseInCart.get(i).getGoodsList().get(j).getState()==1) {
                        activityListUseInCart.get(i).getGoodsList().get(j).setChecked(isSelct);
                    }
                    if (activityListUseInCart.get(i).getGoodsList().get(j) != null && activityListUseInCart.get(i).getGoodsList().get(j).isChecked()) {// 列表选中状态
                        checkedIds.add(activityListUseInCart.get(i).getGoodsList().get(j).getShoppingCartId());
                    }

                }
            }
        }
    }

    @Override // 单个选框
    public void OnCheckedChangeListener(GoodsListBean model) {
        // In edit mode the flip is local only and marks the good for batch deletion.
        if(editing){
            page = 0;
            model.setChecked(!model.isChecked());



        }else{
            // Outside edit mode checkedIds is rebuilt from all checked goods and the cart reloaded
            // without the dialog, so the server recomputes totals and checkedAll.
            checkedIds.clear();
            page = 0;
            model.setChecked(!model.isChecked());
            checkedIds.addAll(getCheckedIds());

            loadCart(0,null,false);
        }
    }

    @Override // 添加收藏 ， 删除
    public void OnSwipLayoutClickListener(int pos,GoodsListBean model) {
        // pos 0 toggles favourites: an already collected good is uncollected in place and redrawn;
        // otherwise it is collected and removed from the cart with type 2.
        if(pos == 0){

            List list = new ArrayList();
            list.add(model.getShoppingCartId());
            if(model.isInCollect()){
                removeFromCollect("" + model.getId());
                model.setInCollect(!model.isInCollect());
                adapter.notifyDataSetChanged();
            }else{
                addToCollect("" + model.getId());
                selectedGoods.clear();
                selectedGoods.add(model);

                removeGoods(list,2);
            }

        }else if(pos == 1){ // 删除
            // pos 1 deletes the good with type 0; reportGoods runs right away, without waiting for
            // the server response.
            List list = new ArrayList();
            list.add(model.getShoppingCartId());
            removeGoods(list,0);
            selectedGoods.clear();
            selectedGoods.add(model);

            reportGoods(selectedGoods,1);
        }

    }

    @Override // 减少商品数量
    public void deletGoodNum(GoodsListBean model) {
        // The count is decremented first; e.g. 3 becomes 2 and is sent, while 1 becomes 0 and
        // opens the delete dialog in single mode instead of sending 0.
        model.setInputNum(model.getInputNum() - 1);
        currentGood = model;
        if (model.getInputNum() <= 0) {
            deleteMode = 1;
            showDeleteDialog();
            return;
        } else {
            updateGoodNum(currentGood);
        }
    }
    /**
     * Returns true at once; the outcome arrives later on the main thread. The first price entry
     * supplies goodsId and unitId, and inputNum is sent as the new absolute count, not a delta.
     */
    public boolean updateGoodNum(final GoodsListBean model){
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final PriceListBean priceModel = model.getPriceList().get(0);
                final ServerResult result = ServerApi.getGoodsList(UserSession.getToken(), UserSession.getCityId(), UserSession.getShopId(), "" + priceModel.getGoodsId(), "" + priceModel.getUnitId(),"" + model.getInputNum(),1);
                // A null result ends here with no rollback or message.
                if (result!=null) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                // Success reloads without the dialog and reports this good with
                                // its new count (report type 0).
                                loadCart(0,null,false);

                                EventUtils.postAction(EventUtils.actionTypeSix);

                                selectedGoods.clear();
                                selectedGoods.add(model);

                                reportGoods(selectedGoods,0);

                                UmengTracker.recordEvent(getContext(),"add_goods");
                                UmengTracker.recordEvent(getContext(),"cart_addOrReduceNum");
                            } else {
                                if(model != null){
                                    // On failure inputNum rolls back to the first price entry's
                                    // cartNum, the count last loaded from the server.
                                    model.setInputNum(model.getPriceList().get(0).getCartNum());
                                    adapter.notifyDataSetChanged();
                                }
                                ToastUtils.show(context, result.getCsResult().getResultMessage());
                            }
                        }
                    });
                }
            }
        });
        return true;
    }

    /**
     * Posts one event per good with num, activity type (-1 when there is no activity), goodsId and
     * unitId (-1 when there is no price list). type 1 marks a deletion and forces num to 0; e.g. a
     * deleted good with inputNum 4 is reported with num 0.
     */
    public void reportGoods(List<GoodsListBean> modelList,int type){
        try {
            if(modelList != null){
                if(modelList != null){
                    for(int i = 0 ; i < modelList.size() ; i++){
                        GoodsListBean model = modelList.get(i);
                        int inputNum = model.getInputNum();

                        int type1 = -1;
                        int unitId = model.getPriceList()!=null?model.getPriceList().get(0).getUnitId():-1;
                        if(model.getActivity() != null){
                            type1 = model.getActivity().getType();
                        }
                        if(type1 == 0 && model.getPriceList() != null && model.getPriceList().get(0).getActivityGoodsId() >0 || type1 != 1){
                        }
                        if(type == 1){ //  删除商品
                            inputNum = 0;
                        }
                        JsonObject params =  new  JsonObject();
                        params.addProperty("num", inputNum);
                        params.addProperty("type", type1);
                        params.addProperty("goodsId", model.getId());
                        params.addProperty("unitId", unitId);
                        EventUtils.postActionWithParams(EventUtils.actionTypeTwelve, params);
                    }
                }
            }
        } catch (Exception e) {
        }finally {
            // The passed list is emptied even when reporting fails, so passing selectedGoods
            // consumes it; exceptions while reporting are swallowed.
            modelList.clear();
        }
    }

    @Override // 添加商品
    public void addGoodNum(GoodsListBean model) {
        // The count is raised and redrawn before the server answers; updateGoodNum rolls it back
        // on failure.
        currentGood = model;
        model.setInputNum(model.getInputNum() + 1);
        adapter.notifyDataSetChanged();

        updateGoodNum(currentGood);

    }
    @Override
    public void editGoodNum(GoodsListBean model) {
        currentGood = model;
        if (inputGoodDialog == null) {
            inputGoodDialog = new InputGoodDialog(getContext());
        }
        // The listener is set again on each call and writes to currentGood, the good this call was
        // made for.
        inputGoodDialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
            @Override
            public void comfirm(int num) {
                currentGood.setInputNum(num);
                updateGoodNum(currentGood);
                inputGoodDialog.dismiss();
                UmengTracker.recordEvent(getContext(),"cart_inputNum");
            }
        });
        inputGoodDialog.show();
        // The input is cleared after show so a reused dialog starts empty.
        inputGoodDialog.clearInput();
    }
    /****
     * 弹出删除商品确认框
     */
    public void showDeleteDialog(){
        // The dialog is built on first use and kept; closing paths use hide(), so the same
        // instance is shown again.
        if(deleteDialog == null){
            deleteDialogView = LayoutInflater.from(context).inflate(CartResources.LayoutIds.cart_dialog_good_delete,null,false);
            deleteDialog = DialogUtils.showCenterDialog(getActivity(),deleteDialogView,true,false);
            TextView tvCancel = deleteDialogView.findViewById(CartResources.IdRes.tv_cancel);
            TextView tvConfirm = deleteDialogView.findViewById(CartResources.IdRes.tv_comfirm);

            tvCancel.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
        }
        deleteDialog.show();
    }

}
