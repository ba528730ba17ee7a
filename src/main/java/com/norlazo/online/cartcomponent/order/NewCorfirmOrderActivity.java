/*
 * Drives an order-confirmation screen: it previews the cart on the server, shows goods, address,
 * price and delivery-time text, creates the order, and then hands payment to a PayDialog.
 * loadOrderData fills submitData on a background thread and writes the chosen red-packet ids back
 * into its parameter map, and later previews, the submit and the discount dialogs all work from
 * that same paramsMap. submitOrder fills orderData, which showPayDialog and refreshBalance read,
 * and showPayDialog is only called after a successful submit. Payment outcomes arrive either as a
 * pay_result extra in onActivityResult or through the registered broadcast receiver, and lead to
 * the success page, the order list or an order-state poll. If the delivery storage changed since
 * the first preview, back navigation reroutes through the transit route instead of simply
 * finishing.
 */
package com.norlazo.online.cartcomponent.order;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.PermissionConfig;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CustomerMoneyBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.NewComfirmOrderBean;
import com.norlazo.online.baselib.bean.PayActivityInfo;
import com.norlazo.online.baselib.bean.RechargeRuleListBean;
import com.norlazo.online.baselib.bean.SerializableMap;
import com.norlazo.online.baselib.bean.cart.OrderBean;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.cartcomponent.R;
import com.norlazo.online.cartcomponent.adapter.ComfirmOrderAdapter;
import com.norlazo.online.cartcomponent.dialog.ActivityPriceDialog;
import com.norlazo.online.cartcomponent.dialog.RedPacketDialog;
import com.norlazo.online.cartcomponent.dialog.YunFeiDialog;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.DialogUtils;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.corlib.view.dialog.PayDialog;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listens for its own clicks, the adapter's per-merchant callbacks, the red-packet and freight
 * dialogs' selections and the pay dialog's callbacks, so each of these routes back into
 * loadOrderData, the pay flow or navigation in this class.
 */
public class NewCorfirmOrderActivity extends BaseActivity implements View.OnClickListener, ComfirmOrderAdapter.OnComfirmCallBackListener,
        RedPacketDialog.RedPacketInterface, YunFeiDialog.YunfeiInterface, PayDialog.OnPayClickListener{

    /** Value of Context.RECEIVER_NOT_EXPORTED. */
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;

    /**
     * Stays true until a preview response carries a customer address, so the baseline storage id
     * is taken from the first response that has an address rather than from the first response
     * overall.
     */
    private Boolean firstLoad=true;
    private PayDialog payDialog;
    private RedPacketDialog redPacketDialog;
    private YunFeiDialog yunFeiDialog;
    private ActivityPriceDialog activityDialog;
    private Dialog goodsChangeDialog;
    private TextView goodsChangeMsgText;
    /**
     * Read once in initViews and sent with both submitCart and fetchOrders.
     */
    private String userToken;
    /**
     * Flattened list of every merchant's final goods from the latest preview; saveGoodsHistory
     * walks it when leaving for the order list.
     */
    private List<GoodsListBean> goodsList = new ArrayList<>();
    /**
     * Only used for the delayed reroute in handleBackPressed.
     */
    Handler handler = new Handler();
    /**
     * Copied from each successful preview: 0 shows the address tip in the header, and 1 makes
     * openAddressSelect open the address picker instead of the business-authorization route.
     */
    private int shopState;
    /**
     * Set by submitOrder; showPayDialog and refreshBalance read its final pay time and id, so both
     * need a submit response first.
     */
    OrderBean.DatasBean orderData;
    /**
     * Sale order ids copied by showPayDialog and handed to PaySuccessActivity by
     * openPaySuccessPage.
     */
    ArrayList<String> orderIds = new ArrayList<>();

    private LinearLayout selectAddressLayout;
    private View headerView = null;
    private RelativeLayout backLayout;
    private TextView titleText, payButton, addressNameText, addressPhoneText, addressDetailText, tipText, reachDayTipText;
    private TextView realPriceText, reachTimeText;
    private ComfirmOrderAdapter orderAdapter;
    private RecyclerView recyclerView;
    private View redPointView;
    private FrameLayout moreFrame;
    private LoadStateView loadStateView;
    private Dialog giveUpDialog;
    private View giveUpView;

    /**
     * Request parameters taken from the intent's "map" extra. loadOrderData and submitOrder unbox
     * cityId, streetId and customerAddressId (and autoChecked for the preview) with int casts, so
     * those keys must hold Integer values; checkedIds must be a List of String.
     */
    private Map paramsMap;
    /**
     * Baseline storage id of the first previewed address, compared with currentStorageId in
     * handleBackPressed. Example: first preview at storage 3, the picker returns storage 5, so
     * back navigation reroutes instead of finishing.
     */
    private int addressStorageId = -1;
    private int currentStorageId=-1;
    /**
     * Latest preview result; it stays null until the first successful load, and submitOrder,
     * showPayDialog, openAddressSelect and the list and rule pages dereference it directly.
     */
    private SubmitCartBean.DatasBean submitData;
    /**
     * Both lists are fetched once at start by loadRechargeAndActivities and stay null until their
     * responses land; showPayDialog passes whatever is present at that moment.
     */
    private List<RechargeRuleListBean.DatasBean> rechargeRules;
    private List<PayActivityInfo.DatasBean> payActivities;
    private InternetDynamicBroadCastReceiver payResultReceiver;

    @Override
    protected void initContentView() {
        // Order matters: initViews reads paramsMap from the intent and builds the header views
        // that the load callback updates, so it must run before loadOrderData.
        this.setContentView(R.layout.cart_activty_new_comfirm_order);
        initViews();
        loadOrderData(paramsMap);
        loadRechargeAndActivities();
        registerPayReceiver();
    }

    public void initViews() {
        loadStateView = (LoadStateView) this.findViewById(R.id.load_state_view);
        backLayout = this.findViewById(R.id.common_back_rl);
        titleText = this.findViewById(R.id.common_title_tv);
        backLayout.setOnClickListener(this);
        titleText.setText("确认订单");
        setTitleStyle(titleText);
        userToken = AppPrefs.getInstance(this).getAppUserToken();
        // Requires the launching intent to carry extras with a SerializableMap under "map";
        // without them this line throws during setup.
        paramsMap = ((SerializableMap) getIntent().getExtras().get("map")).getMap();
        // Inflated once and attached as the adapter header in setupAdapter, so the address and tip
        // views survive every reload.
        if(headerView==null){
            headerView = View.inflate(this, R.layout.cart_item_header_new_comfirm_order, null);
            addressNameText = headerView.findViewById(R.id.tv_address_name);
            addressPhoneText = headerView.findViewById(R.id.tv_address_phone);
            addressDetailText = headerView.findViewById(R.id.tv_address_detail);
            selectAddressLayout = headerView.findViewById(R.id.ll_select_address);
            selectAddressLayout.setOnClickListener(this);
            tipText = headerView.findViewById(R.id.tv_tip);
            reachDayTipText = headerView.findViewById(R.id.tv_reach_day_tip);
            tipText.setText(R.string.cart_address_tip);
        }
        recyclerView = this.findViewById(R.id.rc_recycleview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        realPriceText = this.findViewById(R.id.tv_bottom_real_price);
        reachTimeText = this.findViewById(R.id.tv_reach_time);
        payButton = this.findViewById(R.id.tv_zhifu);
        payButton.setOnClickListener(this);
        redPointView = this.findViewById(R.id.common_more_red_point_view);
        redPointView.setVisibility(View.GONE);
        moreFrame = this.findViewById(R.id.common_more_fl);
        moreFrame.setOnClickListener(this);
        moreFrame.setVisibility(View.VISIBLE);
        initRedPoint(redPointView);

        // Both retry paths reload with the current paramsMap, so the red-packet ids written back
        // by the last successful load are reused.
        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onReload() {
                loadOrderData(paramsMap);
            }

            @Override
            public void onNothingReload() {
                loadOrderData(paramsMap);
            }
        });

    }

    /**
     * Calls submitCart off the main thread and posts the result handling through AppContext.post,
     * which stores submitData, records the address baseline, writes red-packet ids back into
     * params, refreshes the views and sets the load state.
     */
    public void loadOrderData(final Map params){
        loadStateView.setState(1);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Unboxing casts: a missing key throws a NullPointerException inside the
                // background runnable, and a non-Integer value throws a ClassCastException.
                int cityId = (int) params.get("cityId");
                int streetId = (int) params.get("streetId");
                int customerAddressId = (int) params.get("customerAddressId");
                // The two red-packet ids are sent as strings built by concatenation, so a missing
                // key is sent as the text "null" and a stored 0 as "0".
                final ServerResult result = ServerApi.submitCart(userToken,1,
                            cityId,
                            streetId,
                            customerAddressId,
                            params.get("customerRedPacketId")+"",
                            params.get("freightRedPacketId")+"",
                            (int)params.get("autoChecked"),
                            (List<String>)params.get("checkedIds")
                        );
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Three outcomes: a parsed item with success fills the screen and sets
                        // state 0; a parsed item without success sets state 3 and toasts the
                        // server message; no item sets state 2 and toasts.
                        if (result != null&&result.itemList!=null&&result.itemList.size()>0) {
                            submitData=((SubmitCartBean)result.itemList.get(0)).getDatas();
                            if (result.isRequestSuccess()) {
                                // Both storage ids are set together here, so after a first load
                                // with an address they start equal and only onActivityResult moves
                                // currentStorageId.
                                if(firstLoad){
                                    if (submitData.getCustomerAddress()!=null){
                                        addressStorageId = submitData.getCustomerAddress().getStorageId();
                                        firstLoad=false;
                                        currentStorageId=submitData.getCustomerAddress().getStorageId();
                                    }
                                }
                                // Only the first merchant model's packets are written back.
                                // Example: it carries a customer red packet with id 57 and no
                                // freight packet, so params gets 57 and 0 and the next request
                                // sends "57" and "0".
                                if(submitData.getShoppingCartModel()!=null&&submitData.getShoppingCartModel().size()>0){
                                    if(submitData.getShoppingCartModel().get(0).getCustomerRedPacket()!=null){
                                        params.put("customerRedPacketId",submitData.getShoppingCartModel().get(0).getCustomerRedPacket().getId());
                                    }else{
                                        params.put("customerRedPacketId",0);
                                    }
                                    if(submitData.getShoppingCartModel().get(0).getFreightRedPacket()!=null){
                                        params.put("freightRedPacketId",submitData.getShoppingCartModel().get(0).getFreightRedPacket().getId());
                                    }else{
                                        params.put("freightRedPacketId",0);
                                    }
                                }
                                shopState = submitData.getShopState();
                                if (shopState == 0) {
                                    tipText.setVisibility(View.VISIBLE);
                                }else{
                                    tipText.setVisibility(View.GONE);
                                }
                                // The red-packet dialog is refreshed after every successful load
                                // so its view reflects the ids just written into params.
                                showOrderData();
                                if(redPacketDialog!=null){
                                    redPacketDialog.refreshView();
                                }
                                loadStateView.setState(0);
                            } else {
                                loadStateView.setState(3);
                                ToastUtils.show(NewCorfirmOrderActivity.this, result.getCsResult().getResultMessage());
                            }
                        }else{
                            loadStateView.setState(2);
                            ToastUtils.show(NewCorfirmOrderActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * On API 33 and above the flag overload is used with RECEIVER_NOT_EXPORTED, so the receiver
     * only gets this app's broadcasts. Older versions do not honour the flag, so there the sender
     * must hold the app's signature permission. The receiver is unregistered in onDestroy.
     */
    public void registerPayReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.lanvaria.dpshop573861.wechat.pay");
        payResultReceiver =new InternetDynamicBroadCastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(payResultReceiver, intentFilter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            registerReceiver(payResultReceiver, intentFilter, PermissionConfig.WECHAT_RESULT_PERMISSION, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengTracker.startPage("SubmitOrderPage");
        UmengTracker.resumeSession(this);
    }

    @Override
    protected void onDestroy() {
        try{
            unregisterReceiver(payResultReceiver);
            if(payDialog!=null){
                payDialog.dismiss();
            }
        }catch (Exception e){

        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengTracker.endPage("SubmitOrderPage");
        UmengTracker.pauseSession(this);
    }

    /**
     * Rebuilds goodsList, the adapter, the address header, the real price and the delivery-time
     * text from submitData; a null submitData leaves the screen unchanged.
     */
    public void showOrderData() {
        if (submitData != null) {
            goodsList.clear();
            if(submitData.getShoppingCartModel()!=null) {
                for (int i = 0; i < submitData.getShoppingCartModel().size(); i++) {
                    if (submitData.getShoppingCartModel().get(i).getFinalGoodsList() != null) {
                        goodsList.addAll(submitData.getShoppingCartModel().get(i).getFinalGoodsList());
                    }
                }
            }
            setupAdapter();
            if(submitData.getCustomerAddress()!=null) {
                addressNameText.setText(submitData.getCustomerAddress().getName());
                addressPhoneText.setText(submitData.getCustomerAddress().getMobile());
                // Area name and street address are concatenated with no separator, and the detail
                // text is left unchanged when the street area is null.
                if (submitData.getCustomerAddress().getStreetArea() != null) {
                    addressDetailText.setText(submitData.getCustomerAddress().getStreetArea().getMergerName() + submitData.getCustomerAddress().getAddr());
                }
            }
            // The real amount is turned into a string by concatenation before formatPrice formats
            // it.
            realPriceText.setText(CommonUtils.formatPrice(submitData.getRealAmount()+""));
            int zyShangpinDay;
            int zyMerType;
            String zyMsg;
            int shangpinDay;
            String shangpinMsg;
            String reachData="";
            // The delivery text is empty for a null list, an empty list or more than two entries.
            // One entry shows its message; two entries (self-operated and not) go through the
            // comparison below.
            if(null!=submitData.getReachDayList()) {
                if(submitData.getReachDayList().size()==1){
                    zyShangpinDay=submitData.getReachDayList().get(0).getReachDay();
                    zyMerType=submitData.getReachDayList().get(0).getMerchantType();
                    zyMsg=submitData.getReachDayList().get(0).getReachMessage();
                    reachData=zyMsg;
                }else if(submitData.getReachDayList().size()==2){
                    //自营和非自营
                    zyShangpinDay=submitData.getReachDayList().get(0).getReachDay();
                    zyMerType=submitData.getReachDayList().get(0).getMerchantType();
                    zyMsg=submitData.getReachDayList().get(0).getReachMessage();

                    shangpinDay=submitData.getReachDayList().get(1).getReachDay();
                    int shangpinMerType=submitData.getReachDayList().get(1).getMerchantType();
                    shangpinMsg=submitData.getReachDayList().get(1).getReachMessage();
                    // When the first entry has merchant type 1, matching short days (both 0 or 1)
                    // or both 2 show the first message. Example: days 1 and 3 differ, so the text
                    // becomes "自营商品" plus the first message, two spaces, then "非自营商品" plus the
                    // second message.
                    if(zyMerType==1){
                        // Equal days outside 0 to 2 (for example both 4) fall through to the last
                        // branch and show the second entry's message alone.
                        if((zyShangpinDay == 0||zyShangpinDay == 1)&&(shangpinDay == 0||shangpinDay == 1)){
                            reachData=zyMsg;
                        }else if(zyShangpinDay == 2 && shangpinDay == 2){
                            reachData=zyMsg;
                        }else if(zyShangpinDay !=shangpinDay){
                            reachData="自营商品"+zyMsg+"  ";
                            reachData+="非自营商品"+shangpinMsg;
                        }else{
                            reachData=""+shangpinMsg;
                        }
                    }else{
                        if((shangpinDay == 0||shangpinDay == 1)&&(zyShangpinDay == 0||zyShangpinDay == 1)){
                            reachData=shangpinMsg;
                        }else if(shangpinDay == 2 && zyShangpinDay == 2){
                            reachData=shangpinMsg;
                        }else if(shangpinDay !=zyShangpinDay){
                            reachData="自营商品"+shangpinMsg+"  ";
                            reachData+="非自营商品"+zyMsg;
                        }else{
                            reachData=""+shangpinMsg;
                        }
                    }
                }
            }
            reachDayTipText.setText(reachData);
        }
    }

    /**
     * Creates the adapter on the first call, attaching the header and this activity as callback;
     * later calls only swap in the new merchant models.
     */
    public void setupAdapter() {
        if (orderAdapter == null) {
            orderAdapter = new ComfirmOrderAdapter(submitData.getShoppingCartModel());
            orderAdapter.setContext(this);
            orderAdapter.setCallBackListener(this);
            orderAdapter.addHeaderView(headerView);
            recyclerView.setAdapter(orderAdapter);
        } else {
            orderAdapter.setNewData(submitData.getShoppingCartModel());
        }
    }

    /**
     * Example: baseline storage 3 and current storage 5 toast the address change, then after 1000
     * ms open the transit route with code 1000 and finish; equal ids just finish.
     */
    public void handleBackPressed(){
        if(addressStorageId != currentStorageId){
            //地址变更了
            ToastUtils.show(this, "因收货地址变更，将重新进入商城");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("code",1000);
                    UIRouter.getInstance().openUri(NewCorfirmOrderActivity.this, "JIMU://app//app/TransitActivity",bundle2);
                    finish();
                }
            }, 1000);
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Every click branch, including back, is gated by isNotFastClick, so rapid repeat taps are
        // dropped.
        if (CommonUtils.isNotFastClick()) {
            if (R.id.common_back_rl == v.getId()) {
                handleBackPressed();
            } else if (R.id.ll_select_address == v.getId()) {
                openAddressSelect();
            } else if (R.id.tv_zhifu == v.getId()) {
                submitOrder();
            }else if(v==moreFrame){
                new PopupBuilder.Builder(this).setContentView(new MorePopupView(this, unreadMessageCount)).setOutsideTouchable(true).create().showAsDropDown(moreFrame,0,0);
            }
        }
    }

    /**
     * The dialog and its views are built on the first call and reused; later calls only replace
     * the message before showing.
     */
    public void showGoodsChangeTip(String msg) {
        if (goodsChangeDialog == null) {
            View toastView = LayoutInflater.from(this).inflate(R.layout.cart_dialog_good_info_change, null, false);
            goodsChangeDialog = DialogUtils.showCenterDialog(this, toastView, true, false);
            goodsChangeMsgText = toastView.findViewById(R.id.tv_msg_tip);
            toastView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsChangeDialog != null) {
                        goodsChangeDialog.dismiss();
                    }
                }
            });
        }
        goodsChangeMsgText.setText(msg);
        goodsChangeDialog.show();
    }

    /**
     * Blocks ordering while the preview reports changed stock or removed goods, then calls
     * fetchOrders in the background and, on success, opens the pay dialog.
     */
    public void submitOrder() {
        // Any non-null id list blocks, even an empty one; the lists only change when a new preview
        // replaces submitData.
        if (submitData.getLowStockShoppingCartIds() != null) {
            showGoodsChangeTip("部分商品库存变动，请调整购买数量");
            return;
        } else if (submitData.getGoodsDownShoppingCartIds() != null) {
            showGoodsChangeTip("商品或优惠信息变动，请重新确认");
            return;
        }
        loadStateView.reset();
        loadStateView.setState(1);
        loadStateView.setLoadingHint("正在处理...");
        // Disabled until the posted result handler re-enables it, which it does on every path,
        // including a missing result.
        payButton.setClickable(false);
        UmengTracker.recordEvent(NewCorfirmOrderActivity.this, "surePay");
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                int cityId=(int)paramsMap.get("cityId");
                int streetId=(int)paramsMap.get("streetId");
                int customerAddressId=(int)paramsMap.get("customerAddressId");
                // Uses the same address and red-packet parameters as the last preview, so ids
                // written back by loadOrderData are what the order is created with.
                final ServerResult result = ServerApi.fetchOrders(userToken,
                        cityId,
                        streetId,
                        customerAddressId,
                        paramsMap.get("customerRedPacketId")+"",
                        paramsMap.get("freightRedPacketId")+"",
                        (List<String>)paramsMap.get("checkedIds")
                );
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null&&result.itemList!=null&&result.itemList.size()>0) {
                            // orderData is stored before checking success, so a failed submit
                            // still replaces the previous order data.
                            orderData = ((OrderBean)result.itemList.get(0)).getDatas();
                            if (result.isRequestSuccess()) {
                                NewCorfirmOrderActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPayDialog();
                                    }
                                });
                            } else if (result.getResultCode() == 11000) {
                                showGoodsChangeTip("部分商品库存变动，请调整购买数量");
                            }else if (result.getResultCode() == 10021) {
                                showGoodsChangeTip("地址超出配送范围");
                            } else {
                                showGoodsChangeTip(result.getCsResult().getResultMessage());
                            }
                            loadStateView.setState(0);
                        } else {
                            loadStateView.setState(0);
                            ToastUtils.show(NewCorfirmOrderActivity.this, "网络错误，请稍后重试");
                        }
                        payButton.setClickable(true);
                    }
                });
            }
        });
    }

    /**
     * Starts two independent background fetches whose completion order is not fixed; if the pay
     * dialog opens before they land, it receives null activities and hides the recharge tip.
     */
    public void loadRechargeAndActivities() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchRechargeRules();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null&&result.isRequestSuccess()&&result.getResultBean()!=null) {
                            rechargeRules = ((RechargeRuleListBean)result.getResultBean()).getDatas();
                        }
                    }
                });
            }
        });
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchPayActivity(1);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null&&result.isRequestSuccess()&&result.getResultBean()!=null) {
                            payActivities = ((PayActivityInfo)result.getResultBean()).getDatas();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs after returning from the wallet page (request and result 1009): it fetches the
     * customer's money, stores the balance in submitData and redraws the open pay dialog's amounts
     * with orderData's pay time.
     */
    public void refreshBalance() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getCustomerMoney(UserSession.getUserId());
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null&&result.itemList!=null&&result.itemList.size()>0) {
                            CustomerMoneyBean.DatasBean datas = ((CustomerMoneyBean)result.itemList.get(0)).getDatas();
                            if (result.isRequestSuccess() && datas!=null) {
                                if (submitData != null) {
                                    submitData.setCustomerBalance(datas.getBalance());
                                    if (payDialog != null) {
                                        payDialog.showAmount(submitData.getCustomerBalance(),submitData.getRealAmount(),orderData.getFinalPayTime(),false,0);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds a fresh PayDialog from submitData and orderData each time it is called, after copying
     * the created sale order ids into orderIds for the success page.
     */
    public void showPayDialog() {
        List<String> orderNos=new ArrayList<>();
        boolean supportYue=false;
        if(submitData.getShoppingCartModel()!=null) {
            for(int i=0;i<submitData.getShoppingCartModel().size();i++){
                // Balance payment is offered as soon as any merchant model has merchant type 2;
                // the loop stops at the first match.
                if(submitData.getShoppingCartModel().get(i).getMerchantType() == 2){
                    supportYue=true;
                    break;
                }
            }
        }
        // Each sale order id becomes a string order number; a null orderData or order list leaves
        // the list empty.
        if(null!=orderData&&orderData.getSaleOrderModelList()!=null) {
            for(int i=0;i<orderData.getSaleOrderModelList().size();i++){
                orderNos.add((orderData.getSaleOrderModelList().get(i).getId())+"");
            }
        }
        orderIds.clear();
        orderIds.addAll(orderNos);
        payDialog = new PayDialog(this);
        payDialog.show();
        payDialog.setOrderNos(orderNos);
        payDialog.setUseBalanceFirst(supportYue);
        payDialog.showAmount(submitData.getCustomerBalance(),submitData.getRealAmount(),orderData.getFinalPayTime(),false,0);
        payDialog.setCloseAction(1);
        payDialog.setOrderNo(UserSession.getUserId());
        payDialog.setOnPayClickListener(this);
        payDialog.setSource(1);
        payDialog.setBalanceEnabled(supportYue);
        payDialog.setExtData2(AppConfig.PAY_PAGE_CONFIRM_ORDER);
        payDialog.setActivityId(orderData.getId());
        payDialog.setActivities(payActivities);
        // Only the last recharge rule drives the tip. Example: rules for 100 and 200 recharge,
        // with red packets of 5 and 15, show the tip built from "200" and "15".
        if(rechargeRules != null && rechargeRules.size()>0) {
            RechargeRuleListBean.DatasBean rule = rechargeRules.get(rechargeRules.size()-1);
            payDialog.setActivityTipVisible(true);
            payDialog.setTipText(rule.getRechargeAmount()+"",rule.getRedPacketAmount()+"");
        } else {
            payDialog.setActivityTipVisible(false);
        }
    }

    /**
     * The freight dialog is built once with the first item and paramsMap; later calls show that
     * same instance without passing the new item.
     */
    public void showYunFeiDialog(NewComfirmOrderBean item) {
        UmengTracker.recordEvent(this, "select_yunfei");
        if(yunFeiDialog==null){
            yunFeiDialog=new YunFeiDialog(this);
            yunFeiDialog.setOrderBean(item);
            yunFeiDialog.initDialog();
            yunFeiDialog.setListener(this);
            yunFeiDialog.setParams(paramsMap);
        }
        yunFeiDialog.show();
    }

    /**
     * Unlike the freight dialog, the item and paramsMap are rebound and the dialog is
     * re-initialised on every call.
     */
    public void showActivityDialog(NewComfirmOrderBean item) {
        if(activityDialog==null){
            activityDialog=new ActivityPriceDialog(this);
            activityDialog.setOrderBean(item);
            activityDialog.setParams(paramsMap);
            activityDialog.initDialog();
        }else{
            activityDialog.setOrderBean(item);
            activityDialog.setParams(paramsMap);
            activityDialog.initDialog();
        }
        activityDialog.show();
    }

    /**
     * Built once and shown as non-cancelable, so the user must choose: continue just dismisses,
     * give up dismisses and leaves for the order list.
     */
    public void showGiveUpDialog() {
        if (giveUpDialog == null) {
            giveUpView = LayoutInflater.from(this).inflate(R.layout.cart_dialog_giveup_order_pay, null, false);
            giveUpDialog = DialogUtils.showCenterDialog(this, giveUpView, true, false);
            giveUpDialog.setCancelable(false);
            TextView tvContinue = giveUpView.findViewById(R.id.tv_continue);
            tvContinue.setTextColor(Color.parseColor("#00BCD4"));
            TextView tvGiveup = giveUpView.findViewById(R.id.tv_giveup);
            tvGiveup.setTextColor(Color.parseColor("#D5111F"));
            tvContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (giveUpDialog != null) {
                        giveUpDialog.dismiss();
                    }
                }
            });
            tvGiveup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (giveUpDialog != null) {
                        giveUpDialog.dismiss();
                        goToOrderList();
                    }
                }
            });
        }
        giveUpDialog.show();
    }

     /**
      * Passes the preview's delivery fee data as the serializable "deliveryRule" extra.
      */
     public void openFreightRule() {
         UmengTracker.recordEvent(this, "order_good_list");
         Intent intent = new Intent(getApplicationContext(), FreightRuleActivity.class);
         Bundle bundle = new Bundle();
         bundle.putSerializable("deliveryRule", submitData.getDeliverFee());
         intent.putExtras(bundle);
         startActivity(intent);
     }

    /**
     * Sends the address id (-1 without an address), the merchant id and that merchant's shopping
     * cart ids to the goods list page.
     */
    public void openGoodsList(NewComfirmOrderBean item){
        UmengTracker.recordEvent(NewCorfirmOrderActivity.this, "order_good_list");
        Intent intent = new Intent(getApplicationContext(), GoodListActivity.class);
        if(submitData.getCustomerAddress()!=null) {
            intent.putExtra("addressId", submitData.getCustomerAddress().getId());
        }else{
            intent.putExtra("addressId",-1);
        }
        intent.putExtra("merchantId",item.getMerchantId());
        intent.putStringArrayListExtra("checkedIds", getShoppingCartIds(item.getMerchantId()));
        startActivity(intent);
    }

    /**
     * Collects, as strings, the shopping cart id of every final good in every model whose merchant
     * id matches. Example: merchant 8 with goods in carts 101 and 102 gives ["101", "102"]; no
     * match gives an empty list.
     */
    public ArrayList getShoppingCartIds(int merchantId){
        ArrayList cartIds =new ArrayList();
        if(submitData.getShoppingCartModel()!=null) {
            for (int i = 0; i < submitData.getShoppingCartModel().size(); i++) {
                if(submitData.getShoppingCartModel().get(i).getMerchantId()==merchantId){
                    if(submitData.getShoppingCartModel().get(i).getFinalGoodsList()!=null) {
                        for (int j = 0; j < submitData.getShoppingCartModel().get(i).getFinalGoodsList().size(); j++) {
                            cartIds.add(submitData.getShoppingCartModel().get(i).getFinalGoodsList().get(j).getShoppingCartId()+"");
                        }
                    }
                }
            }
        }
        return cartIds;
    }

    /**
     * With shopState 1 the address picker opens (request 1000). Otherwise business authorization
     * opens through the router (request 1001), with the customer address's shop id when there is
     * one.
     */
    public void openAddressSelect() {
        if(shopState == 1){
            UmengTracker.recordEvent(this, "update_address");
            Intent addrIntent = new Intent(getApplicationContext(), AddressSelectActivity.class);
            if(submitData.getCustomerAddress()!=null) {
                addrIntent.putExtra("addressId", submitData.getCustomerAddress().getId());
            }else{
                addrIntent.putExtra("addressId",-1);
            }
            startActivityForResult(addrIntent, 1000);
        }else{
            Bundle bundle = new Bundle();
            if(submitData.getCustomerAddress()!=null) {
                bundle.putInt("shopId", submitData.getCustomerAddress().getCustomerShopId());
            }
            bundle.putInt("authType",2);
            bundle.putBoolean("fromOrder",true);
            UIRouter.getInstance().openUri(this, "JIMU://login/login/businessactivity",bundle,1001);
        }
    }

    /**
     * Routes returning screens by request and result code: address picker, search, business
     * authorization, wallet, and otherwise a payment result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An address is applied only for a positive address id: the storage id is updated, city
        // and street come from UserSession, both red packets reset to 0, autoChecked becomes 2,
        // and the preview reloads.
        if (resultCode == 1000 && requestCode == 1000) {
            if(data.getIntExtra("addressId",-1)>0){
                currentStorageId = data.getIntExtra("storageId",-1);
                paramsMap.put("customerAddressId",data.getIntExtra("addressId",0));
                paramsMap.put("cityId", UserSession.getCityId());
                paramsMap.put("streetId",UserSession.getStreetId());
                paramsMap.put("customerRedPacketId",0);
                paramsMap.put("freightRedPacketId",0);
                paramsMap.put("autoChecked",2);
                loadOrderData(paramsMap);
            }
        }else if (requestCode == 1007) {
            loadOrderData(paramsMap);
        }else if(resultCode == 1001 && requestCode == 1001){
            loadOrderData(paramsMap);
        }else if(requestCode == 1009 && resultCode == 1009){
            refreshBalance();
        }else {
            if (data == null) {
                return;
            }
            String result = data.getStringExtra("pay_result");
            String msgInfo="";
            // Matching is case-insensitive; only "success" dismisses the dialog and opens the
            // success page through refreshData(1, 1), while fail, cancel and anything else make
            // the pay dialog poll the order state.
            if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")) {
                msgInfo = "支付成功";
                if(payDialog!=null) {
                    payDialog.dismiss();
                }
                refreshData(1,1);
            } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("fail")) {
                msgInfo = "支付失败！";
                if(payDialog!=null) {
                    payDialog.pollOrderState();
                }
            } else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("cancel")) {
                msgInfo = "用户取消了支付";
                if(payDialog!=null) {
                    payDialog.pollOrderState();
                }
            } else {
                msgInfo = "支付失败！";
                if(payDialog!=null) {
                    payDialog.pollOrderState();
                }
            }
            ToastUtils.show(NewCorfirmOrderActivity.this, msgInfo);
        }
    }

    /**
     * Created and given this activity as listener on the first call; later calls rebind the item
     * and paramsMap and refresh the existing view.
     */
    public void showRedPacketDialog(NewComfirmOrderBean item) {
        UmengTracker.recordEvent(this, "select_redpacket");
        if(redPacketDialog==null){
            redPacketDialog=new RedPacketDialog(this);
            redPacketDialog.setOrderBean(item);
            redPacketDialog.setRedPacketParams(paramsMap);
            redPacketDialog.createDialog();
            redPacketDialog.setListener(this);
        }else{
            redPacketDialog.setOrderBean(item);
            redPacketDialog.setRedPacketParams(paramsMap);
            redPacketDialog.refreshView();
        }
        redPacketDialog.show();
    }

    @Override
    public void closeListner() {
        showGiveUpDialog();
    }

    @Override
    public void refreshData(int type,int intentype) {
        if(type==0){
            loadOrderData(paramsMap);
        }else if(type==1){
            if(intentype==1){
                openPaySuccessPage(0);
            }else{
                goToOrderList();
            }
        }else if(type==3){
            //去钱包页面
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("fromPayActivity", true);
            UIRouter.getInstance().openUri(this, "JIMU://my/my/mywalletactivity", bundle2,1009);
        }
    }

    /**
     * Finishes this screen after starting the success page with the sale order ids; the type
     * argument does not affect what is sent.
     */
    public void openPaySuccessPage(int type) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        Bundle bundle =new Bundle();
        bundle.putSerializable("saleOrderIdList",orderIds);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Posts one action event per good, with num 0, the activity type or -1, the goods id and the
     * first price entry's unit id or -1. Any exception is swallowed so leaving for the order list
     * still proceeds.
     */
    public void saveGoodsHistory(List<GoodsListBean> goodsList, int goodId) {
        try {
            if (null != goodsList && null != goodsList) {
                for (int i = 0; i < goodsList.size(); i++) {
                    GoodsListBean goodsListBean = goodsList.get(i);
                    int unitId = -1;
                    if (goodsListBean.getPriceList() != null && !goodsListBean.getPriceList().isEmpty()) {
                        unitId = goodsListBean.getPriceList().get(0).getUnitId();
                    }
                    int goodType = -1;
                    if (goodsListBean.getActivity() != null) {
                        goodType = goodsListBean.getActivity().getType();
                    }
                    JsonObject eventJson = new JsonObject();
                    eventJson.addProperty("num", 0);//次数
                    eventJson.addProperty("type", goodType);//类型
                    eventJson.addProperty("goodsId", goodsListBean.getId());//商品id
                    eventJson.addProperty("unitId", unitId);
                    EventUtils.postActionWithParams(EventUtils.actionTypeTwelve, eventJson);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * After 50 ms on the main handler, records goods history, opens the order list with fromPage
     * 1008 and finishes this screen.
     */
    public void goToOrderList() {
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveGoodsHistory(goodsList, 0);
                Intent intent = new Intent(NewCorfirmOrderActivity.this, OrderListActivity.class);
                intent.putExtra("fromPage", 1008);
                NewCorfirmOrderActivity.this.startActivity(intent);
                NewCorfirmOrderActivity.this.finish();
            }
        }, 50);
    }

    @Override
    public void redPacketItemClick(Map map) {
        orderAdapter.setRedComposeTipVisible(false);
        orderAdapter.notifyDataSetChanged();
        loadOrderData(map);
    }

    @Override
    public void YunfeiItemClick(Map map) {
        orderAdapter.setRedComposeTipVisible(false);
        orderAdapter.notifyDataSetChanged();
        loadOrderData(map);
    }

    @Override
    public void OnShowYixianTipListener(NewComfirmOrderBean item) {
        openFreightRule();
    }

    @Override
    public void OnShowYixianTYouhuiListner(NewComfirmOrderBean item) {
        showYunFeiDialog(item);
    }

    @Override
    public void OnShowRedpacketYouhuiListner(NewComfirmOrderBean item) {
        showRedPacketDialog(item);
    }

    @Override
    public void OnShowActivityYouhuiListner(NewComfirmOrderBean item) {
        showActivityDialog(item);
    }

    @Override
    public void OnCoudanListner(NewComfirmOrderBean item) {
        Bundle bundle2 = new Bundle();
        if(item.getMerchantType()==1){
            bundle2.putInt("code",1000);
            UIRouter.getInstance().openUri(this, "JIMU://app//app/TransitActivity",bundle2);
            finish();
        }else{
            bundle2.putInt("merchantId",item.getMerchantId());
            UIRouter.getInstance().openUri(this, "JIMU://search/search/seachmainactivity",bundle2,1007);
        }
    }

    @Override
    public void OnShowMoreGoodListner(NewComfirmOrderBean item) {
        openGoodsList(item);
    }

    @Override
    public void onPayClick(int mode) {

    }

    /**
     * Registered in registerPayReceiver; success needs both the confirm-order pay page (the same
     * constant showPayDialog passes to setExtData2) and a result extra of 0. A missing extra reads
     * as -1, so such broadcasts and those from other pay pages poll the order state instead.
     */
    public class InternetDynamicBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && AppConfig.PAY_PAGE_CONFIRM_ORDER.equals(intent.getStringExtra("payPage")) && intent.getIntExtra("result", -1) == 0){
                if(payDialog!=null) {
                    payDialog.dismiss();
                }
                // Shares the success path with onActivityResult: open the success page with the
                // stored order ids and finish.
                openPaySuccessPage(0);
            }else{
                if(payDialog!=null) {
                    payDialog.pollOrderState();
                }
            }
        }
    }
}
