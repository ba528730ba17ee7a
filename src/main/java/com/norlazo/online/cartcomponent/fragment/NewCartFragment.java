/*
 * Drives the cart screen around one shared row list, storeList, which buildStoreList rebuilds from
 * the server's cart data after each fetch, and which the selection, deletion and checkout code
 * then scans by item type. A fetch in loadCart sends the current selectedIds and pageNum. Its
 * result then passes through buildStoreList, updateAdapter and updatePriceInfo in that order, so
 * totals and counts come from the server's view of the selection. Selection callbacks change the
 * goods beans in place, recompute selectedIds and the select-all box, then fetch again. Quantity
 * changes and deletes go to the server first and reload on success, and selectedGoods is filled
 * just before reportGoodsNum so the posted events name the affected goods.
 */
package com.norlazo.online.cartcomponent.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddCollectGood;
import com.norlazo.online.baselib.bean.CartStoreBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.bean.SerializableMap;
import com.norlazo.online.baselib.bean.cart.CartShopBean;
import com.norlazo.online.baselib.bean.cart.RemoveGood;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.cartcomponent.adapter.CartStoreAdapter;
import com.norlazo.online.cartcomponent.order.NewCorfirmOrderActivity;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.corlib.util.DialogUtils;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart screen. It loads the cart from the server and flattens merchants, activities and goods into
 * one row list for CartStoreAdapter. It handles selection, edit mode, deletion, quantity changes
 * and checkout, and also receives the adapter's row callbacks. Network calls run on a background
 * thread, and every view update is posted back with AppContext.post.
 */
public class NewCartFragment extends BaseFragment implements View.OnClickListener, CartStoreAdapter.OnClickCallBackListener {
    private RelativeLayout backLayout;//返回
    private TextView titleText;//title
    private TextView editText; //编辑
    private LinearLayout editLayout; //编辑布局
    private View rootView;
    /**
     * Taken from the cart response on each successful load and handed to the adapter through
     * setSourceType, so the adapter only sees a new value once updateAdapter has run.
     */
    private int stockThreshold;

    private LinearLayout noGoodLayout;

    /**
     * Created on the first manual quantity edit and then reused; editGoodNum replaces its listener
     * on every call, and that listener reads the currentGoods field at confirm time.
     */
    private InputGoodDialog inputGoodDialog;
    /**
     * Built once by showDeleteDialog, then only hidden and shown again, so its cancel and confirm
     * buttons keep routing through onClick.
     */
    private Dialog deleteDialog;//确认删除商品dialog
    private View deleteDialogView; //删除的商品dialog布局

    private TextView goHomeText;
    /**
     * Read only in initViews, so setBackVisible has an effect only when called before the view is
     * created.
     */
    private boolean backVisible = false;
    /**
     * Goods bean last touched by a quantity control; deleteChecked deletes it alone when
     * deleteType is 1, and the input dialog's confirm writes the typed number into it.
     */
    private GoodsListBean currentGoods;
    /**
     * Raw list of cart ids sent with every cart fetch. The selection handlers and exitEditMode
     * refill it from storeList before calling loadCart, so the server prices the current checks.
     */
    private List selectedIds = new ArrayList();
    /**
     * Scratch list of beans for reportGoodsNum. getCheckedIds, the selection methods and several
     * delete paths clear and refill it, so its content only means something right after it is
     * filled.
     */
    private List<GoodsListBean> selectedGoods = new ArrayList<>();
    /**
     * Sent unchanged to fetchCartShops: onCreateAnimation sets 1 when the screen is entered again,
     * and every selection change sets 0 before its reload.
     */
    private int pageNum = 1; //用来判断用于购买车刷新的
    /**
     * Boxed flag; loadCart accepts it directly as isLoadByState, which is why reloads in edit mode
     * pass editMode itself.
     */
    private Boolean editMode = false;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LoadStateView loadStateView;
    private CartStoreAdapter storeAdapter; //recyclerView的适配器
    /**
     * Flat row list: per merchant a header row, then per activity an optional activity row
     * followed by its goods rows, then a 失效商品 header with the disabled goods. The same instance is
     * given to the adapter and is cleared and refilled in place on each load.
     */
    private List<CartStoreBean> storeList = new ArrayList<>(); //recyclerView适配器处理后的数据
    /**
     * Inflated once and reused; it is attached only when there are rows, so an empty cart shows
     * noGoodLayout without a footer.
     */
    View footerView = null; //adapter的尾部item
    /**
     * Replaced only on a successful fetch; after a failed fetch price display and checkout keep
     * using the previous cartData.
     */
    private CartShopBean cartShop;
    private CartShopBean.DatasBean cartData;

    private Context context;
    private LinearLayout priceLayout; //右下角价格布局
    private LinearLayout totalPriceLayout; //右下角价格布局
    private TextView priceText; //总价格
    private TextView cutDownText; //减额
    private CheckBox checkAllBox; //全选按钮
    private TextView calculateText; //结算
    private TextView deliverText; //邮费
    private TextView deleteText;//删除
    private TextView finishText;//完成编辑
    private TextView freightTipText; //运费满减提示

    /**
     * Chooses what the shared delete dialog confirms: 0 deletes all checked goods, 1 deletes only
     * currentGoods. deletGoodNum sets 1, and deleteGoods sets it back to 0 when it sends a
     * request.
     */
    private int deleteType = 0; //批量删除是那种方式触发的 0,代表批量删除 ，1 代表删除购物车中所有的该商品
    /**
     * Lets the first onCreateAnimation pass without a reload, since onCreateView has already
     * started one.
     */
    private boolean firstResume = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not applied here;
        // the fragment manager attaches the returned view.
        rootView = View.inflate(getContext(), CartResources.LayoutIds.cart_new_fragment_main, null);
        context = getContext();
        initViews();
        // The first load passes true, so it shows the refresh spinner and drives loadStateView
        // through its error and empty states.
        loadCart(0, null, true);
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Used as a visibility hook: each entering transition after the first resets pageNum to 1
        // and reloads the cart, while exit transitions do nothing.
        if (firstResume) {
            firstResume = false;
        } else {
            if (enter) { //进入
                if (editMode) {
                    pageNum = 1;
                    // editMode is true in this branch, so the reload still drives the spinner and
                    // loadStateView.
                    loadCart(0, null, editMode);
                } else {
                    pageNum = 1;
                    loadCart(0, null, true);
                }
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Has to run after rootView is inflated and before any loadCart, because loadCart and its
     * posted callbacks use refreshLayout, loadStateView and the price views bound here.
     */
    public void initViews() {
        //加载布局
        loadStateView = rootView.findViewById(CartResources.IdRes.load_state_view);
        editText = rootView.findViewById(CartResources.IdRes.tv_cart_edit);
        editText.setVisibility(View.VISIBLE);
        backLayout = rootView.findViewById(CartResources.IdRes.common_back_rl);
        titleText = rootView.findViewById(CartResources.IdRes.common_title_tv);
        setupTitleView(titleText);
        titleText.setText("购物车");

        //无商品
        noGoodLayout = rootView.findViewById(CartResources.IdRes.ll_no_good);
        goHomeText = rootView.findViewById(CartResources.IdRes.tv_go_home);
        refreshLayout = rootView.findViewById(CartResources.IdRes.swipe_refresh);
        recyclerView = rootView.findViewById(CartResources.IdRes.el_expandablelist);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        totalPriceLayout = rootView.findViewById(CartResources.IdRes.ll_total_price);
        priceText = rootView.findViewById(CartResources.IdRes.tv_price);
        cutDownText = rootView.findViewById(CartResources.IdRes.tv_cut_down);
        checkAllBox = rootView.findViewById(CartResources.IdRes.cb_checkAll);
        calculateText = rootView.findViewById(CartResources.IdRes.tv_calculate);
        deliverText = rootView.findViewById(CartResources.IdRes.tv_dilever);
        priceLayout = rootView.findViewById(CartResources.IdRes.ll_price);
        editLayout = rootView.findViewById(CartResources.IdRes.ll_edit);
        deleteText = rootView.findViewById(CartResources.IdRes.tv_cart_delete);
        finishText = rootView.findViewById(CartResources.IdRes.tv_cart_finish);
        noGoodLayout = rootView.findViewById(CartResources.IdRes.ll_no_good);
        goHomeText = rootView.findViewById(CartResources.IdRes.tv_go_home);
        freightTipText = rootView.findViewById(CartResources.IdRes.tv_yunfei_tip);

        //监听
        goHomeText.setOnClickListener(this);
        // backVisible is only consulted here, at view creation.
        if (backVisible) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            backLayout.setVisibility(View.GONE);
        }

        //布局监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes false, so a failed refresh leaves loadStateView alone and
                // the current rows stay visible.
                refreshLayout.setRefreshing(true);
                loadCart(0, null, false);
            }
        });
        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onReload() {
                // Both retry paths hide the state view and start a state-driven load, which shows
                // the state view again with the outcome.
                loadStateView.setVisibility(View.GONE);
                loadCart(0, null, true);
            }

            @Override
            public void onNothingReload() {
                loadStateView.setVisibility(View.GONE);
                loadCart(0, null, true);
            }
        });
        backLayout.setOnClickListener(this);
        editText.setOnClickListener(this);
        goHomeText.setOnClickListener(this);
        calculateText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        finishText.setOnClickListener(this);
        checkAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed separates a user tap from the setChecked calls made by buildStoreList
                // and the selection methods; without it each programmatic update would call
                // selectAll and start another fetch.
                compoundButton.setText("全选");
                if (compoundButton.isPressed()) {
                    selectAll(b);
                }
            }
        });
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // refreshData reloads with state handling, the same as the first load in onCreateView.
        loadCart(0, null, true);
    }

    /**
     * 加载购物车数据
     *
     * @param type
     * @param idList        库存不足需要标红的购物车id
     * @param isLoadByState //是否根据状态值 加载 正在加载loading视图
     */
    public void loadCart(final int type, final List idList, Boolean isLoadByState) {
        // A load is skipped while loadStateView reports state 1, the state checkout sets while its
        // submit request runs, so no second fetch starts before checkout's reply resets it.
        boolean isNeedLoad = true;
        if (loadStateView != null && loadStateView.getmCurrentState() == 1) {
            isNeedLoad = false;
        }
        if (!isNeedLoad) return;
        if (isLoadByState) {
            // Only state-driven loads turn the spinner on here; pull-to-refresh has already turned
            // it on itself.
            refreshLayout.setRefreshing(true);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a background thread and reads selectedIds and pageNum when it executes,
                // so changes made after loadCart returns but before this line are still sent.
                final ServerResult result = ServerApi.fetchCartShops(UserSession.getToken(),
                        selectedIds, UserSession.getCityId(), UserSession.getShopId(), pageNum);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Every outcome stops the spinner before anything else.
                        refreshLayout.setRefreshing(false);
                        // Success needs a non-empty itemList and isRequestSuccess; a null or empty
                        // result goes to the last branch instead.
                        if (result != null && result.itemList != null && result.itemList.size() > 0) {
                            if (result.isRequestSuccess()) {
                                cartShop = (CartShopBean) result.itemList.get(0);
                                cartData = cartShop.getDatas();
                                stockThreshold = cartShop.getStockThreshold();
                                // 显示购物车运费满减的提示信息
                                if (!TextUtils.isEmpty(cartData.getFreightTip())) {
                                    freightTipText.setText(cartData.getFreightTip());
                                    freightTipText.setVisibility(View.VISIBLE);
                                } else {
                                    freightTipText.setVisibility(View.GONE);
                                }
                                // Order matters: buildStoreList fills storeList from the new
                                // cartData, updateAdapter hands that list to the adapter, and
                                // updatePriceInfo reads the totals from the same cartData.
                                buildStoreList(idList); //构造adapter加载数据
                                updateAdapter(); //加载适配器
                                updatePriceInfo(); //更新商品数量及价格信息
                                EventUtils.postAction(EventUtils.actionTypeSix);
                                if (isLoadByState) {
                                    loadStateView.setVisibility(View.VISIBLE);
                                    loadStateView.setState(0);
                                }
                            } else {  //操作失败
                                freightTipText.setVisibility(View.GONE);
                                if (isLoadByState) {
                                    loadStateView.setVisibility(View.VISIBLE);
                                    loadStateView.setState(3);
                                }
                                // On a server-side failure storeList is not rebuilt, so the
                                // adapter keeps its previous rows.
                                ToastUtils.show(context, result.getCsResult().getResultMessage());
                            }

                        } else {
                            freightTipText.setVisibility(View.GONE);
                            //判断是是首次加载数据还是刷新加载
                            boolean isAlreadyData = storeAdapter != null && storeAdapter.getData() != null && storeAdapter.getData().size() > 0;
                            if (isLoadByState && !isAlreadyData) {
                                loadStateView.setVisibility(View.VISIBLE);
                                loadStateView.setState(2);
                            }
                            // A null result shows no toast, because there is no message to read.
                            if (result != null) {
                                ToastUtils.show(context, result.getCsResult().getResultMessage());
                            }
                        }

                    }
                });
            }
        });
    }

    //构造adapter加载数据
    public void buildStoreList(List idList) {
        // Cleared first because the adapter holds this same list. Rows are appended in display
        // order, so a row's index in storeList is its position in the RecyclerView.
        storeList.clear();
        if (cartData != null && cartData.getShoppingCartModel() != null) {
            int totalShopNum = 0;
            int totalCheckedShopNum = 0;
            for (int i = 0; i < cartData.getShoppingCartModel().size(); i++) {
                CartStoreBean store = cartData.getShoppingCartModel().get(i);
                // Merchant header row. Its group id is the merchant id, which lets selectMerchant
                // and updateStoreCheck find every row of this merchant through getGoupId.
                store.setFieldType(1);
                long merchantId = store.getMerchantId();
                store.setGoupId(merchantId);
                if (store.getConsumeActivity() != null) {
                    store.setShowConsumeActivity(true);
                } else {
                    store.setShowConsumeActivity(false);
                }
                int storeShopNum = 0;
                int storeCheckedNum = 0;
                // 添加一级item
                store.setCheckHeader(store.isCheckedAll());
                storeList.add(store);

                // 添加二级item
                if (store != null && store.getActivityListUseInCart() != null) {
                    // 二级item进行判断展示
                    for (int j = 0; j < store.getActivityListUseInCart().size(); j++) {
                        // Activities with a negative type get no activity row, but their goods are
                        // still added below, so goods rows can follow the merchant header
                        // directly.
                        if (store.getActivityListUseInCart() != null && store.getActivityListUseInCart().get(j).getType() >= 0) {  //-1的没有  就不添加了
                            CartStoreBean level2 = new CartStoreBean();
                            level2.setActivityType(store.getActivityListUseInCart().get(j).getType());
                            level2.setActivityId(store.getActivityListUseInCart().get(j).getId());
                            level2.setFieldType(2);
                            level2.setActivityFullRuleList(store.getActivityListUseInCart().get(j).getActivityFullRuleList());
                            // The activity row carries the full rule list and the rules already
                            // reached, both taken from this activity.
                            level2.setHasReachActivty(CartDisplayHelper.getReachedFullRules(store.getActivityListUseInCart().get(j)));
                            storeList.add(level2);
                        }
                        //添加三级item
                        if (store.getActivityListUseInCart().get(j) != null && store.getActivityListUseInCart().get(j).getGoodsList() != null) {
                            for (int k = 0; k < store.getActivityListUseInCart().get(j).getGoodsList().size(); k++) {
                                CartStoreBean goods = new CartStoreBean();
                                goods.setFieldType(3);
                                // Goods rows get the merchant id as group id, tying them to their
                                // header for per-merchant selection.
                                goods.setGoupId(merchantId);
                                GoodsListBean list = store.getActivityListUseInCart().get(j).getGoodsList().get(k);
                                // The shown quantity starts from the first price entry's cartNum,
                                // and a null first entry gives 0; a bean with no price list keeps
                                // whatever inputNum it already had.
                                if (list != null && list.getPriceList() != null) {
                                    if (list.getPriceList().get(0) != null) {
                                        list.setInputNum(list.getPriceList().get(0).getCartNum());
                                    } else {
                                        list.setInputNum(0);
                                    }
                                }
                                // Every goods row counts toward storeShopNum, checked or not, and
                                // only checked ones add to storeCheckedNum.
                                storeShopNum++; //同一一级item下 同一二级item下的 所有商品数目
                                if (list.isChecked()) { //同一一级item下 ，同一二级item下的所有 已选商品数量
                                    storeCheckedNum++;
                                }
                                //设置商品超出库存所有商品几行独特显示
                                if (idList != null) {
                                    for (int l = 0; l < idList.size(); l++) {
                                        if (list != null && list.getShoppingCartId().equals(idList.get(l))) {
                                            list.setLowStockRed(true);
                                            break;
                                        } else {
                                            list.setLowStockRed(false);
                                        }
                                    }
                                }
                                goods.setGoodsListBean(list);
                                // Activity types 2 and 8 draw a bottom line under their last goods
                                // row; for other types showBottomLine is left as the bean had it.
                                if (store.getActivityListUseInCart().get(j).getType() == 2 || store.getActivityListUseInCart().get(j).getType() == 8) {
                                    if (k == store.getActivityListUseInCart().get(j).getGoodsList().size() - 1) {
                                        list.setShowBottomLine(true);
                                    }
                                }
                                storeList.add(goods);
                            }
                        }
                    }
                }

                // storeGoodCount holds every goods row of the merchant, checked or not;
                // updateStoreCheck compares it with the checked count to set the header.
                totalShopNum += storeShopNum;
                totalCheckedShopNum += storeCheckedNum;
                store.setStoreGoodCount(storeShopNum);
            }

            // Select-all compares all merchants' goods with the checked ones; with no goods at all
            // both totals are 0 and the box ends checked.
            if (totalShopNum == totalCheckedShopNum) {
                checkAllBox.setChecked(true);
            } else {
                checkAllBox.setChecked(false);
            }
        } else {
            // With no cart data or no merchant list, the select-all box is cleared.
            checkAllBox.setChecked(false);
        }

        // Disabled goods sit under a synthetic header with merchant type -1. They are added after
        // the totals above, so they never affect the select-all box here, and no group id is set
        // on these rows.
        if (cartData != null && cartData.getDisableGoodsList() != null) {

            CartStoreBean store = new CartStoreBean();
            store.setFieldType(1);
            store.setMerchantName("失效商品");
            store.setMerchantType(-1);
            storeList.add(store);

            for (int index = 0; index < cartData.getDisableGoodsList().size(); index++) {
                CartStoreBean goods = new CartStoreBean();
                goods.setFieldType(3);
                GoodsListBean list = cartData.getDisableGoodsList().get(index);
                if (list != null && list.getPriceList() != null) {
                    if (list.getPriceList().get(0) != null) {
                        list.setInputNum(list.getPriceList().get(0).getCartNum());
                    } else {
                        list.setInputNum(0);
                    }
                }
                //设置超卖所有商品几行独特显示
                if (idList != null) {
                    for (int l = 0; l < idList.size(); l++) {
                        if (list != null && list.getShoppingCartId().equals(idList.get(l))) {
                            list.setLowStockRed(true);
                            break;
                        } else {
                            list.setLowStockRed(false);
                        }
                    }
                }
                goods.setGoodsListBean(list);
                storeList.add(goods);
            }
        }
    }

    /**
     * 加载适配器数据
     */
    public void updateAdapter() {
        // First successful load: the adapter is created around storeList itself, so later refills
        // of storeList are the adapter's data.
        if (storeAdapter == null) {
            storeAdapter = new CartStoreAdapter(storeList);
            storeAdapter.setHostContext(context);
            storeAdapter.setSourceType(stockThreshold);

            // On creation the footer is added only when there are rows.
            if (footerView == null && storeList != null && storeList.size() > 0) {
                footerView = inflateFooterView();
                storeAdapter.addFooterView(footerView);
            }
            if (storeList != null && storeList.size() > 0) {
                noGoodLayout.setVisibility(View.GONE);
            } else {
                noGoodLayout.setVisibility(View.VISIBLE);
            }
            recyclerView.setAdapter(storeAdapter);
            // The fragment registers itself for the row callbacks (checks, swipe actions, quantity
            // buttons).
            storeAdapter.setListener(this);
        } else {
            // Later loads reuse the adapter, pass the new threshold, and restore the host context
            // if it was lost.
            storeAdapter.setSourceType(stockThreshold);
            if (storeAdapter.getHostContext() == null) {
                storeAdapter.setHostContext(context);
            }
            // setNewData receives the same storeList instance that buildStoreList just refilled.
            storeAdapter.setNewData(storeList);
            if (storeList != null && storeList.size() > 0) {
                if (footerView == null) {
                    footerView = inflateFooterView();
                }
                // Detached before being added again on each non-empty load, since this branch runs
                // on every refresh with the same footer view.
                storeAdapter.removeFooterView(footerView);
                storeAdapter.addFooterView(footerView);
                noGoodLayout.setVisibility(View.GONE);
            } else {
                if (footerView != null) {
                    // An empty cart removes the footer, so only noGoodLayout shows.
                    storeAdapter.removeFooterView(footerView);
                }
                noGoodLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /** The "已经拉到最底啦~" footer shown under the cart's rows. */
    private View inflateFooterView() {
        // Inflated without a parent, so the footer's layout params come from the adapter when it
        // is attached.
        View footer = LayoutInflater.from(getContext()).inflate(CartResources.LayoutIds.common_layout_recycler_nodata_view, null);
        TextView textView = footer.findViewById(CartResources.IdRes.tv_nomore_data);
        textView.setText("已经拉到最底啦~");
        return footer;
    }

    //更新商品数量及价格信息
    public void updatePriceInfo() {
        // The price bar is shown even when cartData is null; only the freight label is cleared in
        // that case.
        totalPriceLayout.setVisibility(View.VISIBLE);
        if (cartData != null) {
            // 减去优惠，计算购物车商品优惠
            if (cartData.getCutAmount() != null && Double.parseDouble(cartData.getCutAmount()) > 0) {
                String cutDown = "(已减" + CommonUtils.formatPrice(cartData.getCutAmount()) + ")";
                cutDownText.setText(cutDown);
            } else {
                cutDownText.setText("");
            }
            // 显示数量
            if (cartData.getCartNum() > 0) {
                // Example: cartNum 4 shows 去结算(4); 0 or below shows plain 去结算.
                calculateText.setText("去结算(" + cartData.getCartNum() + ")");
            } else {
                calculateText.setText("去结算");
            }
            // 优先显示goodsAmountReductCutAmount，否则显示goodsAmount
            if (cartData.getGoodsAmountReductCutAmount() != null && Double.parseDouble(cartData.getGoodsAmountReductCutAmount()) > 0) {
                priceText.setText(CommonUtils.formatPrice(cartData.getGoodsAmountReductCutAmount()));
            } else if (cartData.getGoodsAmount() != null) {
                priceText.setText(CommonUtils.formatPrice(cartData.getGoodsAmount()));
            } else {
                priceText.setText("0");
            }

            // 邮费的计算：
            if (cartData.getFreeAmount() != null && Double.parseDouble(cartData.getFreeAmount()) > 0) {
                if (cartData.getGoodsAmount() != null && Double.parseDouble(cartData.getGoodsAmount()) < Double.parseDouble(cartData.getFreeAmount())) {
                    deliverText.setText("满¥" + CommonUtils.formatPrice(cartData.getFreeAmount()) + "起送");
                } else {
                    if (cartData.getFreight() != null && Double.parseDouble(cartData.getFreight()) > 0) {
                        if (cartData.getFreeFreightAmount() != null) {
                            deliverText.setText("另收运费¥" + CommonUtils.formatPrice(cartData.getFreight()) + ",满¥"
                                    + CommonUtils.formatPrice(cartData.getFreeFreightAmount()) + "免运费");
                        } else {
                            deliverText.setText("另收运费¥" + CommonUtils.formatPrice(cartData.getFreight()));
                        }
                    } else {
                        deliverText.setText("免运费");
                    }
                }
            } else {
                deliverText.setText("免运费");
            }
        } else {
            deliverText.setText("");
        }
    }

    /**
     * 退出编辑态，并向服务器刷新数据
     *
     * @param type
     * @param idList
     * @param isLoadByState //是主要否根据状态值，加载 正在加载loading视图
     */
    public void exitEditMode(int type, List idList, boolean isLoadByState) {
        // Does nothing outside edit mode. storeAdapter is used without a check, which holds
        // because enterEditMode only starts edit mode when the adapter exists.
        if (editMode) {
            editMode = false;
            calculateText.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            selectedIds.clear();
            storeAdapter.setEditable(false);
            // selectedIds is rebuilt from the current checks before the reload, so the server
            // totals match what is still checked after editing.
            selectedIds.addAll(getCheckedIds());
            loadCart(type, idList, isLoadByState);
            UmengTracker.recordEvent(getContext(), "cart_bulkEdit");//退出编辑态
        }
    }

    /**
     * Only takes effect if called before onCreateView, since initViews reads the flag once.
     */
    public void setBackVisible(boolean b) {
        backVisible = b;
    }

    @Override
    public void onClick(View view) {
        // Every click, including the delete dialog's buttons, goes through isNotFastClick first.
        // When it returns false, the click is dropped.
        if (CommonUtils.isNotFastClick()) {
            if (view.getId() == CartResources.IdRes.tv_cart_edit) { //编辑
                enterEditMode();
            } else if (view.getId() == CartResources.IdRes.tv_cart_finish) { //完成编辑
                // Finishing edit reloads with isLoadByState false, so loadStateView is left alone.
                exitEditMode(0, null, false);
            } else if (view.getId() == CartResources.IdRes.tv_cart_delete) { //删除
                showDeleteDialog();  //显示删除商品的dialog
            } else if (CartResources.IdRes.tv_cancel == view.getId()) { //删除cancel
                // hide rather than dismiss keeps the dialog for the next showDeleteDialog.
                if (deleteDialog != null)
                    deleteDialog.hide(); //删除弹出框隐藏
            } else if (CartResources.IdRes.tv_comfirm == view.getId()) { //批量删除
                // The confirm button deletes according to deleteType, either all checked goods or
                // just currentGoods.
                deleteChecked();
            } else if (CartResources.IdRes.common_back_rl == view.getId()) {
                getActivity().finish();
            } else if (CartResources.IdRes.tv_go_home == view.getId()) {
                Bundle b = new Bundle();
                b.putInt("mainTabPos", 0);
                // Opens the main screen route through UIRouter with mainTabPos 0 in the bundle.
                UIRouter.getInstance().openUri(getActivity(), "JIMU://app/app/mainactivity", b);
            } else if (CartResources.IdRes.tv_calculate == view.getId()) {
                //结算按钮后续处理
                checkout();
            }
        }

    }


    /**
     * 结算   判断是否数量 在范围内
     */
    public void checkout() {
        // Checks run in order: cart data present, rows present, something checked, quantities
        // respecting their multiples. Only when all pass does it lock the button and set
        // loadStateView to state 1, which also makes loadCart skip until the reply arrives.
        if (cartData != null) {
            if (storeList == null || storeList != null && storeList.size() == 0) {
                ToastUtils.show(context, "购物车中空空如也，快去逛逛吧");
                return;
            }
            // getCheckedIds also refills selectedGoods as a side effect.
            if (this.getCheckedIds().size() <= 0) {
                ToastUtils.show(context, "请先选择商品");
                return;
            }
            if (storeList != null) {
                for (int index = 0; index < storeList.size(); index++) {
                    if (storeList.get(index).getItemType() == 3) {
                        GoodsListBean goods = storeList.get(index).getGoodsListBean();
                        if (goods != null && goods.getPriceList() != null && goods.getPriceList().size() > 0) {
                            // Only checked goods whose first price entry has multipleNum above 1
                            // are tested. Example: multipleNum 6 with inputNum 12 passes; inputNum
                            // 10 leaves remainder 4, so that goods name is shown in a toast and
                            // checkout stops at it.
                            if (goods.getPriceList().get(0) != null && goods.getPriceList().get(0).getMultipleNum() > 1 && goods.isChecked()) {
                                int inputNum = goods.getInputNum();
                                if (inputNum % goods.getPriceList().get(0).getMultipleNum() == 0) {

                                } else {
                                    ToastUtils.show(getActivity(), goods.getName() + "的加购数量有误，请修改后再提交结算");
                                    return;
                                }
                            }

                        }
                    }
                }
            }

            // reset clears the state view before state 1 and the 正在处理... hint are shown over the
            // cart.
            loadStateView.setVisibility(View.VISIBLE);
            loadStateView.reset();
            loadStateView.setState(1);
            loadStateView.setLoadingHint("正在处理...");
            calculateText.setClickable(false);
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // Address ids default to 0 when the cart has no address or no city area; the
                    // street id stays 0 without a street area even when a city is present.
                    int selectedCityAreaId = 0;
                    int selectedStreetAreaId = 0;
                    int receiveAddressId = 0;
                    if (cartData.getCustomerAddress() != null && cartData.getCustomerAddress().getCityArea() != null) { // 更新默认收货地址信息
                        selectedCityAreaId = cartData.getCustomerAddress().getCityArea().getId();
                        if (cartData.getCustomerAddress().getStreetArea() != null) {
                            selectedStreetAreaId = cartData.getCustomerAddress().getStreetArea().getId();
                        }
                        receiveAddressId = cartData.getCustomerAddress().getId();
                    }
                    // The map carries the address ids, the checked cart ids and fixed values for
                    // the red-packet ids and autoChecked; it reaches the confirm-order screen only
                    // when submitCart succeeds.
                    final SerializableMap serializableMap = new SerializableMap();
                    Map<String, Object> map = new HashMap<>();
                    map.put("cityId", selectedCityAreaId);
                    map.put("streetId", selectedStreetAreaId);
                    map.put("customerAddressId", receiveAddressId);
                    map.put("checkedIds", getCheckedIds());
                    map.put("customerRedPacketId", 0);
                    map.put("freightRedPacketId", 0);
                    map.put("autoChecked", 2);

                    serializableMap.setMap(map);

                    // submitCart checks the selection on the server before the app leaves the
                    // cart.
                    final ServerResult orderResult = ServerApi.submitCart(UserSession.getToken(), 0,
                            selectedCityAreaId, selectedStreetAreaId, receiveAddressId, "0", "0", 0, getCheckedIds());
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (orderResult != null && orderResult.itemList != null && orderResult.itemList.size() > 0) {
                                // Setting state 0 ends the state-1 lock, so the reloads in the
                                // branches below are not skipped.
                                loadStateView.setState(0);
                                if (orderResult.isRequestSuccess()) {
                                    Bundle bd = new Bundle();
                                    bd.putSerializable("map", serializableMap);
                                    Intent it = new Intent(context, NewCorfirmOrderActivity.class);
                                    it.putExtras(bd);
                                    startActivity(it);
                                    UmengTracker.recordEvent(getActivity(), "cart_goSubmit");//购物车---去提交订单
                                    UmengTracker.recordEvent(getActivity(), "submitOrderPage");//提交订单页
                                } else if (orderResult.getResultCode() == 11000) {
                                    if (orderResult != null && orderResult.itemList != null && orderResult.itemList.size() > 0) {
                                        SubmitCartBean.DatasBean datas = ((SubmitCartBean) orderResult.itemList.get(0)).getDatas();
                                        loadCart(0, datas.getLowStockShoppingCartIds(), true);
                                        ToastUtils.show(getContext(), orderResult.getCsResult().getResultMessage());
                                    }
                                } else {
                                    // Any other failure reloads without marks so the cart reflects
                                    // the server's current data.
                                    loadCart(0, null, true);
                                    ToastUtils.show(context, orderResult.getCsResult().getResultMessage());
                                }
                            } else {
                                loadStateView.setState(0);
                                ToastUtils.show(context, "网络错误，请稍后重试");
                            }
                            // The checkout button is enabled again after every reply, success or
                            // not.
                            calculateText.setClickable(true);
                        }
                    });
                }
            });

        } else {
            ToastUtils.show(context, "购物车中空空如也，快去逛逛吧！");
        }
    }

    /**
     * 进入编辑状态
     */
    public void enterEditMode() {
        // The tracking event fires on each tap outside edit mode, even when there is no adapter
        // yet and the mode does not change.
        if (!editMode) {
            UmengTracker.recordEvent(getContext(), "cart_remove_goods");
        }
        // Edit mode needs an adapter because setEditable is called on it; before the first
        // successful load the tap changes nothing.
        if (!editMode && storeAdapter != null) {
            editMode = true;
            calculateText.setVisibility(View.GONE);
            priceLayout.setVisibility(View.INVISIBLE);
            editLayout.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            storeAdapter.setEditable(true);
        }
    }

    /**
     * 删除已选中的商品
     */
    public void deleteChecked() { //deleteType = 0  代表是批量删除， 1 代表数量减到0时删除该商品
        if (deleteType == 0) {
            // getCheckedIds also refills selectedGoods with the checked beans, which deleteGoods
            // reports with flag 1 after success.
            deleteGoods(getCheckedIds(), 0);
        } else if (deleteType == 1) {
            List idlist = new ArrayList();
            // For a single goods both the id list and selectedGoods hold only currentGoods, so the
            // delete report names only that goods.
            idlist.add(currentGoods.getShoppingCartId());
            selectedGoods.clear();
            selectedGoods.add(currentGoods);
            deleteGoods(idlist, 1);
        }
    }

    /**
     * 获取已选中的商品id
     *
     * @return
     */
    public List<String> getCheckedIds() {
        // Side effect: selectedGoods is cleared and refilled with the checked beans in row order.
        // Checked disabled goods rows are included too, since they are goods rows as well.
        selectedGoods.clear();
        List<String> goodIds = new ArrayList<>();
        for (int i = 0; i < storeList.size(); i++) {
            if (storeList.get(i).getItemType() == 3 && storeList.get(i).getGoodsListBean().isChecked()) { //添加 活动里面的商品的Id
                goodIds.add(storeList.get(i).getGoodsListBean().getShoppingCartId());
                selectedGoods.add(storeList.get(i).getGoodsListBean());
            }
        }
        return goodIds;
    }

    /**
     * Calls getCollect with the goods id and reports success as removal from the frequent list;
     * nothing is shown when the reply is null or has no items.
     */
    public void cancelFrequent(final String itemId) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getCollect(UserSession.getToken(), itemId);
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                ToastUtils.show(context, "已取消常用");
                            } else {
                                ToastUtils.show(context, result.getCsResult().getResultMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds the goods id to the frequent list for the current city and shop; a toast appears only
     * when the reply carries at least one item.
     */
    public void addFrequent(final String itemId) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.addCollectGood(UserSession.getToken(),
                        UserSession.getCityId(), UserSession.getShopId(), itemId);
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    AddCollectGood bean = (AddCollectGood) result.itemList.get(0);
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                ToastUtils.show(context, "已加入常用");
                                UmengTracker.recordEvent(getContext(), "cart_add_collect");
                            } else {
                                ToastUtils.show(context, result.getCsResult().getResultMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * An empty id list only shows a toast and hides the dialog; deleteType is not reset on that
     * path.
     */
    public void deleteGoods(final List idList, final int type) {
        if (idList.size() <= 0) {
            ToastUtils.show(context, "请选择商品");
            if (deleteDialog != null) {
                deleteDialog.hide(); // 关闭dialog
            }
            return;
        }
        // Reset before the request so the next dialog confirm is a batch delete unless
        // deletGoodNum sets 1 again.
        deleteType = 0;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.removeGood(UserSession.getToken(), idList,
                        UserSession.getCityId(), UserSession.getShopId());
                // A null or empty reply updates nothing on screen, so the dialog stays open in
                // that case.
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    final RemoveGood bean = (RemoveGood) result.itemList.get(0);
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                if (deleteDialog != null) {
                                    deleteDialog.hide(); // 关闭dialog
                                }

                                // Only type 0 shows 删除成功; type 1 (quantity brought to zero) and
                                // type 2 (moved to frequent) delete without a toast.
                                if (type == 0) {
                                    ToastUtils.show(context, "删除成功");
                                }
                                // 删除成功
                                if (editMode) {
                                    // In edit mode editMode is true, so both branches reload with
                                    // state handling.
                                    loadCart(0, null, editMode);
                                } else {
                                    loadCart(0, null, true);
                                }
                                // selectedGoods is read when the reply arrives, so callers fill it
                                // before calling deleteGoods; each bean is then reported with
                                // quantity 0.
                                if (idList.size() >= 1) {
                                    reportGoodsNum(selectedGoods, 1);

                                }
                            } else {
                                ToastUtils.show(context, result.getCsResult().getResultMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    public void showDeleteDialog() { //显示删除商品的对话框
        // The dialog and its view are created once; cancel and confirm both route to onClick,
        // where tv_cancel hides it and tv_comfirm runs deleteChecked.
        if (deleteDialog == null) {
            deleteDialogView = LayoutInflater.from(context).inflate(CartResources.LayoutIds.cart_dialog_good_delete, null, false);
            deleteDialog = DialogUtils.showCenterDialog(getActivity(), deleteDialogView, true, false);
            TextView cancelText = deleteDialogView.findViewById(CartResources.IdRes.tv_cancel);
            TextView comfirmText = deleteDialogView.findViewById(CartResources.IdRes.tv_comfirm);
            cancelText.setOnClickListener(this);
            comfirmText.setOnClickListener(this);
        }
        deleteDialog.show();
    }

    /**
     * Posts one action-twelve event per bean with num, activity type, goods id and first unit id;
     * flag 1 forces num to 0 for deletions. An exception ends the loop silently, and the list
     * passed in and the selectedGoods field are both cleared in every case.
     */
    public void reportGoodsNum(List<GoodsListBean> selectedGoods, int flag) {
        if (selectedGoods != null && selectedGoods != null) {
            try {
                for (int index = 0; index < selectedGoods.size(); index++) {
                    GoodsListBean current = selectedGoods.get(index);
                    int num = current.getInputNum();
                    List<PriceListBean> priceListBeans = current.getPriceList();
                    int unitId = -1;
                    // unitId and type stay -1 when the bean has no price list or no activity.
                    int type = -1;
                    int isTimeLimit = 0;
                    if (priceListBeans != null) {
                        unitId = current.getPriceList().get(0).getUnitId();
                    }
                    if (current.getActivity() != null) {
                        type = current.getActivity().getType();
                    }
                    if (type == 0) {
                        if (current.getPriceList() != null) {
                            if (current.getPriceList().get(0).getActivityGoodsId() > 0) {
                                isTimeLimit = 1;
                            }
                        }
                    } else if (type == 1) {

                    }
                    if (flag == 1) { //此flag 代表删除的时候
                        num = 0;
                    }

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("num", num);
                    jsonObject.addProperty("type", type);
                    jsonObject.addProperty("goodsId", current.getId());
                    jsonObject.addProperty("unitId", unitId);
                    EventUtils.postActionWithParams(EventUtils.actionTypeTwelve, jsonObject);

                }
            } catch (Exception e) {
            } finally {
                selectedGoods.clear();
            }

        }
        selectedGoods.clear();
    }

    /**
     * Sends the bean's inputNum as the new quantity for the goods and unit of its first price
     * entry. On success it reloads the cart and reports the new number; on failure it restores
     * inputNum from cartNum and redraws, so the row shows the stored quantity again. It returns
     * true whatever the outcome, once the request is queued.
     */
    public boolean updateGoodsNum(final GoodsListBean goods) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread, so the bean's inputNum is read when the task
                // executes, not when updateGoodsNum was called.
                PriceListBean priceListBean = goods.getPriceList().get(0);
                final ServerResult result = ServerApi.getGoodsList(UserSession.getToken(), UserSession.getCityId(),
                        UserSession.getShopId(), (priceListBean.getGoodsId()) + "", (priceListBean.getUnitId()) + "", goods.getInputNum() + "", 1);
                if (result != null) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) { //改变接口的数据，
                                loadCart(0, null, false);
                                EventUtils.postAction(EventUtils.actionTypeSix);
                                selectedGoods.clear();
                                selectedGoods.add(goods);
                                reportGoodsNum(selectedGoods, 0);
                                UmengTracker.recordEvent(getContext(), "add_goods");//加车商品
                                UmengTracker.recordEvent(getContext(), "cart_addOrReduceNum");//购物车---数量加减
                            } else {
                                if (goods != null) {
                                    // The first price entry's cartNum is the last quantity the
                                    // server accepted, taken from the latest load.
                                    goods.setInputNum(goods.getPriceList().get(0).getCartNum());
                                    storeAdapter.notifyDataSetChanged();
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
     * 店铺选中，merchantId 为 -1 时全选或全不选
     */
    public void selectMerchant(long merchantId, boolean checked) {
        // merchantId -1 checks or unchecks every header and every selectable goods; any other id
        // touches only rows of that group. Goods are selectable only when goodsState and
        // saleNumState are both positive, and others keep their flag. The same pass rebuilds
        // selectedIds and selectedGoods and counts selectable and checked goods.
        selectedGoods.clear();
        selectedIds.clear();
        int merchantNum = 0; //所有可选商品数量
        int checkedNum = 0;  //所有选中商品数量
        for (int index = 0; index < storeList.size(); index++) { //遍历所有数据
            if (merchantId == -1) { //-1为全选
                if (storeList.get(index).getItemType() == 1) { //一级item 商家
                    storeList.get(index).setCheckHeader(checked);
                }
                if (storeList.get(index).getItemType() == 3) { //商品
                    if (storeList.get(index).getGoodsListBean() != null && storeList.get(index).getGoodsListBean().getGoodsState() > 0 && storeList.get(index).getGoodsListBean().getSaleNumState() > 0) {
                        storeList.get(index).getGoodsListBean().setChecked(checked);
                    }

                }
            }
            if (storeList.get(index).getGoupId() == merchantId && storeList.get(index).getItemType() == 1) {
                storeList.get(index).setCheckHeader(checked);
            }
            if (storeList.get(index).getGoupId() == merchantId && storeList.get(index).getItemType() == 3) {
                if (storeList.get(index).getGoodsListBean() != null && storeList.get(index).getGoodsListBean().getGoodsState() > 0 && storeList.get(index).getGoodsListBean().getSaleNumState() > 0) {
                    storeList.get(index).getGoodsListBean().setChecked(checked);
                }
            }
            // Checked goods are counted whether selectable or not, while merchantNum counts only
            // selectable ones.
            if (storeList.get(index).getItemType() == 3 && storeList.get(index).getGoodsListBean().isChecked()) {
                selectedIds.add(storeList.get(index).getGoodsListBean().getShoppingCartId()); //添加进去ID
                selectedGoods.add(storeList.get(index).getGoodsListBean());
                checkedNum++; //所有商品的选中数量
            }
            if (storeList.get(index).getItemType() == 3) {
                if (storeList.get(index).getGoodsListBean() != null && storeList.get(index).getGoodsListBean().getGoodsState() > 0 && storeList.get(index).getGoodsListBean().getSaleNumState() > 0) {
                    merchantNum++; //统计所有商品数量
                }
            }
        }

        // Example: 3 selectable goods, all checked, gives 3 == 3 and the box is checked; with
        // nothing checked it stays unchecked even when there are no selectable goods.
        if (merchantNum == checkedNum && checkedNum > 0) {
            checkAllBox.setChecked(true);
        } else {
            checkAllBox.setChecked(false);
        }
    }

    /**
     * 每个商品是否选中的改变
     *
     * @param groupId
     * @param checked
     */
    public void updateStoreCheck(long groupId, boolean checked) {
        // Recomputes one merchant header after a single goods toggle, reading the check state from
        // the beans. Example: a merchant with 4 goods and 3 checked leaves the header unchecked;
        // checking the fourth gives 4 == storeGoodCount 4 and checks it. It also rebuilds
        // selectedIds, selectedGoods and the select-all box as selectMerchant does.
        selectedGoods.clear();
        selectedIds.clear();
        CartStoreBean currentStore = null;
        int storeCheckedNum = 0; //同一group 的 选中数量
        int merchantNum = 0; //所有可选商品数量
        int checkedNum = 0;  //所有选中商品数量

        for (int index = 0; index < storeList.size(); index++) { //遍历所有数据
            if (storeList.get(index).getGoupId() == groupId && storeList.get(index).getItemType() == 1) {
                currentStore = storeList.get(index);
            }
            if (storeList.get(index).getGoupId() == groupId && storeList.get(index).getItemType() == 3) {
                if (storeList.get(index).getGoodsListBean().isChecked()) {
                    storeCheckedNum++; //同一个商家的 选中数量
                }
            }
            if (storeList.get(index).getItemType() == 3 && storeList.get(index).getGoodsListBean().isChecked()) {
                selectedIds.add(storeList.get(index).getGoodsListBean().getShoppingCartId()); //添加进去ID
                selectedGoods.add(storeList.get(index).getGoodsListBean());
                checkedNum++; //所有选中商品数量
            }
            if (storeList.get(index).getItemType() == 3) {
                if (storeList.get(index).getGoodsListBean() != null && storeList.get(index).getGoodsListBean().getGoodsState() > 0 && storeList.get(index).getGoodsListBean().getSaleNumState() > 0) {
                    merchantNum++; //统计所有商品数量
                }
            }
        }

        if (currentStore != null && currentStore.getStoreGoodCount() == storeCheckedNum) {
            currentStore.setCheckHeader(true);
        } else {
            currentStore.setCheckHeader(false);
        }

        if (merchantNum == checkedNum && checkedNum > 0) {
            checkAllBox.setChecked(true);
        } else {
            checkAllBox.setChecked(false);
        }
    }

    /**
     * RecyclerView does not allow notifyDataSetChanged while it computes a layout, so in that case
     * the call is posted to run after the current pass.
     */
    public void refreshAdapter() {
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    storeAdapter.notifyDataSetChanged();
                }
            });
        } else {
            storeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 全选或反选
     *
     * @param checked
     */
    public void selectAll(boolean checked) {
        //点击全选
        UmengTracker.recordEvent(getContext(), "cart_allSelect_goods");
        // pageNum 0 is sent with the fetch that follows a select-all tap.
        pageNum = 0; //0对应，全选点击的全选按钮
        if (storeList != null && storeList.size() > 0) {
            selectMerchant(-1, checked);
            refreshAdapter();
            selectedIds.clear();
            // selectedIds now refers to the new list returned by getCheckedIds rather than the
            // earlier instance.
            selectedIds = getCheckedIds();
            loadCart(0, null, false);
        }
    }

    @Override
    public void OnCheckedChangeListener(CartStoreBean cartStoreBean, boolean checked) {
        // Rows without a goods bean skip the selection update but still redraw and refetch.
        if (cartStoreBean.getGoodsListBean() != null) {
            cartStoreBean.getGoodsListBean().setChecked(checked);
            updateStoreCheck(cartStoreBean.getGoupId(), checked);
        }
        refreshAdapter();
        pageNum = 0;//0对应，局部选中的全选按钮
        selectedIds.clear();
        // Ids are rebuilt after the bean changed so the fetch prices the new selection.
        selectedIds.addAll(getCheckedIds());
        loadCart(0, null, false);
    }

    @Override
    public void OnCheckedAllChangeListener(CartStoreBean cartStoreBean, boolean checked) {
        pageNum = 0; //0对应，全选点击的全选按钮
        // A merchant header tap applies the check to every selectable goods in that group,
        // redraws, and refetches with pageNum 0.
        selectMerchant(cartStoreBean.getGoupId(), checked);
        refreshAdapter();
        loadCart(0, null, false);
    }

    @Override
    public void OnSwipLayoutClickListener(int Action, GoodsListBean goodsListBean) {
        // Action 0 toggles frequent status: an already frequent goods is cancelled and its flag
        // flipped locally; otherwise it is added to frequent and removed from the cart with type
        // 2, which deletes without a toast. Action 1 deletes with type 0.
        if (Action == 0) {
            List idList = new ArrayList();
            idList.add(goodsListBean.getShoppingCartId());
            if (goodsListBean.isInCollect()) {
                cancelFrequent(goodsListBean.getId() + "");
                goodsListBean.setInCollect(!goodsListBean.isInCollect());
                storeAdapter.notifyDataSetChanged();
            } else {
                addFrequent(goodsListBean.getId() + "");
                selectedGoods.clear();
                selectedGoods.add(goodsListBean);
                deleteGoods(idList, 2);
            }

        } else if (Action == 1) {
            List idList = new ArrayList();
            idList.add(goodsListBean.getShoppingCartId());
            deleteGoods(idList, 0);
            selectedGoods.clear();
            selectedGoods.add(goodsListBean);
            // This report runs right away rather than after the server reply, and it clears
            // selectedGoods.
            reportGoodsNum(selectedGoods, 1);
        }
    }

    @Override
    public void deletGoodNum(GoodsListBean goodsListBean) {
        // A result of 0 or less opens the delete dialog in single-goods mode instead of sending a
        // zero quantity to the server.
        int num = CartDisplayHelper.getPrevMultipleInput(goodsListBean, 0);
        currentGoods = goodsListBean;
        if (num <= 0) {
            deleteType = 1;
            showDeleteDialog();
            return;
        }
        // The bean changes before the server call; updateGoodsNum puts cartNum back if the server
        // rejects the change.
        goodsListBean.setInputNum(num);
        updateGoodsNum(currentGoods);
    }

    @Override
    public void addGoodNum(GoodsListBean goodsListBean) {
        int num = CartDisplayHelper.getNextMultipleInput(goodsListBean, 0);
        currentGoods = goodsListBean;
        goodsListBean.setInputNum(num);
        // The row is redrawn before the request so the new number shows at once.
        storeAdapter.notifyDataSetChanged();
        updateGoodsNum(currentGoods);
    }

    @Override
    public void editGoodNum(GoodsListBean goodsListBean) {
        // When CartDisplayHelper.isMultipleBuy holds for this goods, manual entry is refused and
        // the toast names the unit of the first price entry.
        if (CartDisplayHelper.isMultipleBuy(goodsListBean, 0)) {
            ToastUtils.show(getContext(), "该商品的" + goodsListBean.getPriceList().get(0).getUnitName() + "单位不支持手动修改购买数量");
            return;
        }
        currentGoods = goodsListBean;
        if (inputGoodDialog == null) {
            inputGoodDialog = new InputGoodDialog(getContext());
        }
        // The listener is replaced on each call, and comfirm reads the currentGoods field, which
        // was set just above.
        inputGoodDialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
            @Override
            public void comfirm(int inputNum) {
                currentGoods.setInputNum(inputNum);
                updateGoodsNum(currentGoods);
                inputGoodDialog.dismiss();
                UmengTracker.recordEvent(getContext(), "cart_inputNum");//购物车---手动输入数量
            }
        });
        inputGoodDialog.show();
        // The input is cleared after show so the dialog never starts with the previous number.
        inputGoodDialog.clearInput();
    }
}
