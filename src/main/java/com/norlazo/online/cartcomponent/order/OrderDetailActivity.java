/*
 * Shows one order's detail screen and drives the actions available for the order's current state.
 * It handles normal orders (type 1), return and exchange after-sale orders (types 2 and 3) and
 * non-standard price difference refunds (type 4). Background ServerApi calls hand their results to
 * the main thread through AppContext.post, where they land in shared fields such as orderDetail,
 * traceList, customerMoney, saleOrderId and rechargeRules. showOrderDetail fans out to helpers
 * that set visibility and text by order type and state, and showButtons stores an action code in
 * each bottom button's tag that handleButtonClick later reads. Payment goes through PayDialog,
 * with results arriving via onActivityResult, the dynamic broadcast receiver or the refreshData
 * callback, and most successful actions end by calling loadData to reload everything.
 */
package com.norlazo.online.cartcomponent.order;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.PermissionConfig;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ComfirmOrderBeanComfrim;
import com.norlazo.online.baselib.bean.CustomerMoneyBean;
import com.norlazo.online.baselib.bean.DriverCustomerPosition;
import com.norlazo.online.baselib.bean.PayActivityInfo;
import com.norlazo.online.baselib.bean.RechargeRuleListBean;
import com.norlazo.online.baselib.bean.SaleOrderIdBean;
import com.norlazo.online.baselib.bean.SystemConstantBean;
import com.norlazo.online.baselib.bean.cart.DetailsBean;
import com.norlazo.online.baselib.bean.cart.OrderDetailBean;
import com.norlazo.online.baselib.bean.cart.TraceBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.cartcomponent.R;
import com.norlazo.online.cartcomponent.adapter.OrderDetailExpandableListViewAdapter;
import com.norlazo.online.cartcomponent.adapter.ProgressAdapter;
import com.norlazo.online.cartcomponent.dialog.ApplyAfterSaleOrderDialog;
import com.norlazo.online.cartcomponent.dialog.CancelOrderDialog;
import com.norlazo.online.cartcomponent.view.ContentScrollView;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.ActivityUtils;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.util.SpanTagHandler;
import com.norlazo.online.corlib.view.CountDownTextView;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.corlib.view.WarpLinearLayout;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.PayDialog;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Routed activity: other components open it by passing this route path to UIRouter. The screen
 * reads orderId, orderType and optional push flags from the launching intent.
 */
@RouteNode(path = "/order/orderdetailctivity", desc = "购物车页面")
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, ApplyAfterSaleOrderDialog.OnAfterSaleDialogListener, CancelOrderDialog.OnCancelDialogListener, PayDialog.OnPayClickListener {
    /**
     * Button labels identical to the literal texts that showButtons writes; handleButtonClick
     * dispatches on the numeric tags, not on these texts.
     */
    public static final String REAPPLY = "重新申请";
    public static final String CANCEL_RETURN = "取消退换";
    public static final String CANCEL_ORDER = "取消订单";
    public static final String PAY = "付款";
    public static final String BUY_AGAIN = "再次购买";
    public static final String APPLY_AFTER_SALE = "申请售后";
    public static final String CONTACT_DRIVER = "联系司机";
    public static final String EVALUATED = "我已评价";
    public static final String EVALUATE_DRIVER = "评价司机";
    public static final String CONFIRM_RECEIPT = "确认收货";
    private ContentScrollView contentScroll; // 滑动
    private ImageView backButton; // 返回按钮
    private ImageView serviceButton; // 电话
    private View messageTip; // 消息提示
    /**
     * Read once in initView from AppPrefs and passed to every ServerApi call this screen makes.
     */
    private String userToken; // 用于网络请求
    //  订单的Id
    private int orderId = -1;
    //    订单的类型
    private int orderType = 1;
    private boolean enabledFlag = true;
    private OrderDetailBean.DatasBean orderDetail; // 订单的详情
    private TextView stateText; // 状态文本
    private TextView showMapText; // 看地图
    private CountDownTextView countDownText; // 失效时间
    private TextView firstButton; // 按钮1
    private TextView secondButton; // 按钮2
    private TextView thirdButton; // 按钮3
    private LinearLayout redPointLayout; // 红色积分
    private TextView pointText; // 积分文本
    private TextView exchangeText;  // 兑换
    private TextView redText; // 红包
    private TextView viewRedPacketText; //查看
    private LinearLayout pointLayout; // 积分布局
    private LinearLayout redLayout;  // 红包布局
    private TextView traceLabel; //订单跟踪
    private TextView traceContent; // 跟踪内容
    /**
     * Filled on a worker thread by requestOrderTrace; showTrace reads only its first entry.
     */
    private List<TraceBean.DatasBean> traceList;
    private LinearLayout traceLayout; // 跟踪布局
    private LinearLayout progressLayout; // 进度布局
    //    进度的RecyclerView
    private RecyclerView progressRecycler;
    //    进读的适配器
    private ProgressAdapter progressAdapter;
    private TextView goodsLabel; // 商品的Lable(商品清单)
    private TextView goodsCountText; // 商品的个数
    private TextView returnAmountText; // 退货的金额
    private TextView fbpOrderNoText;
    private TextView copyFbpButton;
    private LinearLayout addressLayout; // 地址的布局
    private LinearLayout orderInfoLayout;
    private LinearLayout fbpInfoLayout;//订单号布局
    private TextView receiverAddressText; // 收货的地址
    private TextView afterServiceLabel; // 售后订单信息
    private TextView orderNoText; // 订单的编号
    private TextView copyButton; // 复制
    private TextView createTimeText; // 创建的时间
    private TextView payTimeText; //支付的时间
    private TextView reachTimeText; // 订单送达的时间
    private LinearLayout payTimeLayout;
    private LinearLayout reachTimeLayout;
    private LinearLayout finishTimeLayout;
    private TextView finishTimeText;
    private TextView payWayText; // 支付的方式
    private LinearLayout payWayLayout;
    private LinearLayout refundWayLayout;
    private TextView refundWayText;
    private PayDialog payDialog; // 支付对话框
    /**
     * Wallet balance data written by requestCustomerMoney on a worker thread; it stays null until
     * that request returns items, and showPayDialog asks for it again in that case.
     */
    private CustomerMoneyBean.DatasBean customerMoney;
    private InternetDynamicBroadCastReceiver dynamicReceiver;
    private CancelOrderDialog cancelOrderDialog;
    private View divider;

    //    申请售后的对话框
    private ApplyAfterSaleOrderDialog afterSaleDialog;
    private TextView reasonDescText;
    private View returnDivider;
    private WarpLinearLayout returnPicContent; // 退货的图片
    private LinearLayout rootLayout;
    private LinearLayout headerBgLayout; // 状态栏的背景
    private ExpandableListView expandableList;
    private OrderDetailExpandableListViewAdapter expandAdapter;
    /**
     * Folded preview of the goods list, holding at most three detail rows, rebuilt by showGoods on
     * every load. The full grouping stays in orderDetail.getGiveAndCutDetailGroup().
     */
    private List<OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean> giveAndCutGroups = new ArrayList<>();
    /**
     * False while the preview is shown and true after the count text is tapped to show every
     * group; it is only flipped in onClick.
     */
    private Boolean groupsExpandedFlag = false;
    //    商品的金额
    private TextView goodsAmountText;
    //    商品的减金额
    private TextView cutAmountText;
    //    正常显示的时候布局
    private LinearLayout normalShowLayout;
    //    运费金额的文本
    private TextView freightText;
    //    红包抵扣的布局
    private LinearLayout redPacketLayout;
    //    初始的红包金额
    private TextView redPacketMoneyText;
    //    配送券布局
    private LinearLayout deliveryLayout;
    //    配送金额
    private TextView deliveryMoneyText;
    //    满增红包的布局
    private LinearLayout fullGiveLayout;
    //    满赠红包的Text
    private TextView fullGiveTipText;
    //    付满返红包显示的布局
    private LinearLayout payLayout;
    //    付满返红包的文本
    private TextView payText;
    //    付款的总金额
    private TextView totalAmountLabel;
    //    金额的文本
    private TextView totalMoneyText;
    //    退货原因布局
    private LinearLayout returnLayout;
    private LinearLayout picContentLayout;
    private LinearLayout orderDescLayout;
    //    退货标题
    private TextView returnReasonLabel;
    //    退款原因的文本
    private TextView reasonText;
    //    收货地址的标题
    private TextView addressLabelText;
    //    收获人姓名
    private TextView receiverNameText;
    //    收获人电话
    private TextView receiverPhoneText;
    private RelativeLayout headerLayout;
    //    标题的文本
    private TextView titleText;
    //    滚动的刻度
    private int scrollThreshold = 128;
    //    底部的布局
    private LinearLayout buttonRootLayout;
    /**
     * Push-launch flags read in initView. goBack opens the main route before finishing when
     * fromPush is true and hasStart is false.
     */
    private Boolean hasStart = true;
    private Boolean fromPush = false;
    private SystemConstantBean.DatasBean systemConstant;
    private FrameLayout moreLayout;
    private View messageTipBottom;
    private PopupBuilder morePopup;
    /**
     * Guard shared by cancelAfterSale, buyAgain and confirmReceipt. It is set on the main thread
     * before the worker starts and cleared on the worker right after the server call returns, so a
     * second tap while one of these is in flight is ignored.
     */
    private Boolean requestBusy = false;
    /**
     * Filled by requestPayConfig. showPayDialog uses the last rule for its recharge tip and passes
     * the activity list through; either list may still be null when the dialog opens.
     */
    private List<RechargeRuleListBean.DatasBean> rechargeRules;
    private List<PayActivityInfo.DatasBean> payActivities;
    private LinearLayout returnMoneyLayout;
    private TextView pointLimitTip; //积分限制提示
    /**
     * Payable order data from requestPayOrders: the amount, the expiry and the list of sale order
     * ids that the pay dialog and openPaySuccess use. It stays null until the pay button has once
     * returned a successful result.
     */
    private SaleOrderIdBean.DatasBean saleOrderId;     //返回订单号的类
    /**
     * Copied from orderDetail on each detail load and forwarded to the after-sale page by
     * applyAfterSale and confirmReceipt.
     */
    private boolean nonStandardRefunding;

    //    定位地址所需位置
    DriverCustomerPosition.DatasBean driverPosition;


    /**
     * initView runs first because every request started by loadData reads the orderId, orderType
     * and userToken set there. Recharge rules and pay activities are fetched up front so the pay
     * dialog finds them ready. The pay broadcast receiver is registered last and removed in
     * onDestroy.
     */
    @Override
    protected void setLayout() {
        ActivityUtils.initWindow(this);
        setContentView(R.layout.cart_activity_order_detail);
        initView();
        loadData();
        requestPayConfig();
        registerPayReceiver();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Listens for the payment result broadcast. From API 33 (TIRAMISU) a context-registered
     * receiver must declare whether it is exported, and RECEIVER_NOT_EXPORTED limits delivery to
     * this app. On older versions the receiver only accepts broadcasts from senders that hold the
     * permission named in PermissionConfig.
     */
    public void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanvaria.dpshop573861.wechat.pay");
        dynamicReceiver = new InternetDynamicBroadCastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dynamicReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(dynamicReceiver, filter, PermissionConfig.WECHAT_RESULT_PERMISSION, null);
        }
    }

    /**
     * Reads the order id (default -1) and the order type (default 1) from the intent, then looks
     * up every view and attaches its listeners. addressLayout and orderInfoLayout start hidden;
     * showOrderDetail reveals them only once data arrives, and only for types other than 4.
     */
    public void initView() {
        Intent parIntent = getIntent();
        orderId = parIntent.getIntExtra("orderId", -1);
        orderType = parIntent.getIntExtra("orderType", 1);
        LogUtils.print("======", "======orderId:" + orderId + "--orderType:" + orderType);
        Bundle pusExtraBundle = parIntent.getExtras();
        // Push launches carry the same keys in the extras bundle plus hasStart and fromPush, and
        // here those values replace the ones read above. orderId has no -1 default on this path,
        // so a missing key gives 0.
        if (pusExtraBundle.getBoolean("fromPush", false)) {
            orderId = pusExtraBundle.getInt("orderId");
            orderType = pusExtraBundle.getInt("orderType", 1);
            hasStart = pusExtraBundle.getBoolean("hasStart", true);
            fromPush = pusExtraBundle.getBoolean("fromPush", false);
        }
        userToken = AppPrefs.getInstance(this).getAppUserToken();
        contentScroll = findViewById(R.id.content_scroll_layout);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        serviceButton = findViewById(R.id.iv_service);
        messageTip = findViewById(R.id.view_message_tip);
        stateText = findViewById(R.id.tv_order_state);
        showMapText = findViewById(R.id.tv_show_map);
        showMapText.setOnClickListener(this);
        countDownText = findViewById(R.id.tv_order_desc);
        firstButton = findViewById(R.id.tv_btn1);
        secondButton = findViewById(R.id.tv_btn2);
        thirdButton = findViewById(R.id.tv_btn3);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        redPointLayout = findViewById(R.id.ll_red_point);
        pointText = findViewById(R.id.tv_point);
        redText = findViewById(R.id.tv_red);
        exchangeText = findViewById(R.id.tv_duihuan);
        viewRedPacketText = findViewById(R.id.tv_chakan);
        exchangeText.setOnClickListener(this);
        viewRedPacketText.setOnClickListener(this);
        pointLayout = findViewById(R.id.ll_point);
        redLayout = findViewById(R.id.ll_red);
        traceLabel = findViewById(R.id.tv_trace_lable);
        traceContent = findViewById(R.id.tv_trace_content);
        traceLayout = findViewById(R.id.ll_trace);
        traceLayout.setOnClickListener(this);
        progressLayout = findViewById(R.id.ll_progress);
        progressRecycler = findViewById(R.id.rc_progress);
        // Horizontal layout manager for the refund progress steps filled by showRefundProgress.
        WrapWrongLinearLayoutManger layoutManger = new WrapWrongLinearLayoutManger(this);
        layoutManger.setOrientation(OrientationHelper.HORIZONTAL);
        progressRecycler.setLayoutManager(layoutManger);
        goodsLabel = findViewById(R.id.tv_good_lable);
        goodsCountText = findViewById(R.id.tv_good_count);
        goodsCountText.setOnClickListener(this);
        returnAmountText = findViewById(R.id.tv_good_return_amount);
        expandableList = findViewById(R.id.el_expandablelist);
        // Returning true consumes group clicks, so the user cannot collapse a group; showGoods and
        // the count toggle expand every group in code instead.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        // Tapping the goods heading leaves this screen. Merchant type 1 opens the transit route
        // with code 1000, merchant type 2 opens the search page for merchantId, and both finish
        // this activity. Any other merchant type, or an order that has not loaded yet, does
        // nothing.
        goodsLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderDetail != null) {
                    if (orderDetail.getMerchantType() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("code", 1000);
                        UIRouter.getInstance().
                                openUri(OrderDetailActivity.this,
                                        "JIMU://app//app/TransitActivity",
                                        bundle);
                        finish();
                    } else if (orderDetail.getMerchantType() == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("merchantId", orderDetail.getMerchantId());
                        UIRouter.getInstance().
                                openUri(OrderDetailActivity.this,
                                        "JIMU://search/search/seachmainactivity",
                                        bundle);
                        finish();
                    }


                }

            }
        });
        expandableList.setGroupIndicator(null);
        goodsAmountText = findViewById(R.id.tv_good_amount);
        cutAmountText = findViewById(R.id.tv_good_cut_amount);
        normalShowLayout = findViewById(R.id.ll_normal_show);
        freightText = findViewById(R.id.tv_freight_amount);
        redPacketLayout = findViewById(R.id.ll_red_packet);
        redPacketMoneyText = findViewById(R.id.tv_red_packet_money);
        deliveryLayout = findViewById(R.id.ll_peisong);
        deliveryMoneyText = findViewById(R.id.tv_peisong_money);
        fullGiveLayout = findViewById(R.id.ll_manzeng);
        fullGiveTipText = findViewById(R.id.tv_manzeng_tip);
        payLayout = findViewById(R.id.ll_zhifu);
        payText = findViewById(R.id.tv_zhifu);
        totalAmountLabel = findViewById(R.id.tv_total_amount_lable);
        totalMoneyText = findViewById(R.id.tv_total_money);
        returnLayout = findViewById(R.id.ll_return);
        returnReasonLabel = findViewById(R.id.tv_return_reason_lable);
        reasonText = findViewById(R.id.tv_reason);
        addressLabelText = findViewById(R.id.tv_addr);
        receiverNameText = findViewById(R.id.tv_shouhuo_name);
        receiverPhoneText = findViewById(R.id.tv_shuohuo_phone);
        receiverAddressText = findViewById(R.id.tv_shouhuo_addr);
        afterServiceLabel = findViewById(R.id.tv_after_service_lable);
        orderNoText = findViewById(R.id.tv_order_no);
        copyButton = findViewById(R.id.tv_copy);
        copyButton.setOnClickListener(this);
        createTimeText = findViewById(R.id.tv_creat_time);
        payTimeText = findViewById(R.id.tv_pay_time);
        reachTimeText = findViewById(R.id.tv_reach_time);
        payTimeLayout = findViewById(R.id.ll_pay_time);
        reachTimeLayout = findViewById(R.id.ll_reach_time);
        finishTimeLayout = findViewById(R.id.ll_finish_time);
        finishTimeText = findViewById(R.id.tv_finish_time);
        payWayLayout = findViewById(R.id.ll_pay_way);
        payWayText = findViewById(R.id.tv_pay_way);
        refundWayLayout = findViewById(R.id.ll_tuikuan_way);
        refundWayText = findViewById(R.id.tv_tuikuan_way);
        divider = findViewById(R.id.view_line);
        reasonDescText = findViewById(R.id.tv_reason_desc);
        returnDivider = findViewById(R.id.view_return_line);
        returnPicContent = findViewById(R.id.ll_return_pic_content);
        returnMoneyLayout = findViewById(R.id.ll_return_money);
        addressLayout = findViewById(R.id.ll_yixian);
        orderInfoLayout = findViewById(R.id.ll_order_info);
        picContentLayout = findViewById(R.id.ll_pic_content);
        orderDescLayout = findViewById(R.id.ll_order_desc);
        fbpInfoLayout = findViewById(R.id.tv_order_fbp_info_ll);
        fbpOrderNoText = findViewById(R.id.tv_order_no_fbp);
        copyFbpButton = findViewById(R.id.tv_copy_fbp);
        copyFbpButton.setOnClickListener(this);
        headerBgLayout = findViewById(R.id.ll_header_bg);
        headerLayout = findViewById(R.id.rl_header);
        titleText = findViewById(R.id.tv_title);
        rootLayout = findViewById(R.id.ll_root);
        addressLayout.setVisibility(View.GONE);
        orderInfoLayout.setVisibility(View.GONE);
        // Fades the header in over the first scrollThreshold pixels of scroll. At t = 64 with a
        // threshold of 128, scale is 0.5 and alpha is 127 (127.5 truncated), giving a
        // half-transparent background and title. At 0 or less the header is fully transparent, and
        // at 128 or more it is fully opaque.
        contentScroll.setOnScrollChangeListener(new ContentScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (t <= 0) {
                    headerLayout.setBackgroundColor(Color.argb(0, 48, 63, 159));
                    titleText.setTextColor(Color.argb(0, 48, 63, 159));
                } else if (t > 0 && t < scrollThreshold) {
                    float scale = (float) t / scrollThreshold;
                    float alpha = (255 * scale);
                    headerLayout.setBackgroundColor(Color.argb((int) alpha, 68, 201, 229));  //这里使用了渐变功能
                    titleText.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    headerLayout.setBackgroundColor(Color.argb(255, 68, 201, 229));
                    titleText.setTextColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
        buttonRootLayout = findViewById(R.id.ll_btn_root);
        moreLayout = findViewById(R.id.fl_more);
        moreLayout.setOnClickListener(this);
        messageTipBottom = findViewById(R.id.view_message_tip);
        pointLimitTip = (TextView) findViewById(R.id.tv_point_limit_tip);
    }

    /**
     * Refreshes everything this screen shows: the order detail (which in turn fetches the trace),
     * the wallet balance, the system constants and the bottom message tip. It runs again after
     * most successful actions and from onNewIntent, so each helper it triggers rebuilds or resets
     * its views rather than appending to them.
     */
    public void loadData() {
        requestOrderDetail();
        requestCustomerMoney();
        requestSystemConstant();
        initRedPoint(messageTipBottom);
    }

    /**
     * Fetches the order on a worker thread and applies it on the main thread via AppContext.post.
     * A non-empty item list is stored in orderDetail even when isRequestSuccess is false, but the
     * views are only rebuilt on success.
     */
    public void requestOrderDetail() {
        LoadingUtils.showLoading(this);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getOrderDetail(userToken, orderId, orderType);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtils.dismissLoading();
                        if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                            ToastUtils.show(OrderDetailActivity.this, result.getCsResult().getResultMessage());
                        } else {
                            // The trace request starts only after orderDetail is set, because
                            // showTrace reads orderDetail.getState().
                            orderDetail = ((OrderDetailBean) (result.itemList.get(0))).getDatas();
                            nonStandardRefunding = orderDetail.isNonStandardRefunding();
                            requestOrderTrace();
                            if (result.isRequestSuccess()) {
                                showOrderDetail();
                            } else {
                                ToastUtils.show(OrderDetailActivity.this, result.getCsResult().getResultMessage());
                            }
                        }


                    }
                });
            }
        });
    }

    /**
     * Loads the system constants in the background and writes the result straight from the worker
     * thread. Only the service phone button reads it, and that button does nothing while the field
     * is still null.
     */
    public void requestSystemConstant() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerResult result = ServerApi.getSystemConstant(userToken);
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    systemConstant = ((SystemConstantBean) (result.itemList.get(0))).getDatas();
                }
            }
        });
    }


    /**
     * Loads the wallet balance. The pay dialog may already be open when this returns, so the
     * main-thread callback refreshes the dialog's amounts whenever payDialog, orderDetail and
     * saleOrderId are all set. The last two arguments are a flag for more than one sale order and
     * their count; a list of 3 ids passes true and 3.
     */
    public void requestCustomerMoney() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerResult result = ServerApi.getCustomerMoney(userToken);
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    customerMoney = ((CustomerMoneyBean) result.itemList.get(0)).getDatas();
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (payDialog != null && orderDetail != null && saleOrderId != null) {
                                payDialog.showAmount(customerMoney.getBalance(), saleOrderId.getPayAmount(),
                                        saleOrderId.getMinTimeExpire(),
                                        saleOrderId.getSaleOrderIdList().size() > 1,
                                        saleOrderId.getSaleOrderIdList().size());
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Fetches the trace on a worker thread and stores traceList there before posting. A result
     * that is not successful still shows its message. A null result posts nothing, so the previous
     * trace text stays on screen.
     */
    public void requestOrderTrace() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result =
                        ServerApi.getTrace(userToken, orderId, orderType);
                if (result != null) {
                    if (result.itemList != null && result.itemList.size() > 0) {
                        traceList = ((TraceBean) result.itemList.get(0)).getDatas();
                    }
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                showTrace();
                            } else {
                                ToastUtils.show(OrderDetailActivity.this, result.getCsResult().getResultMessage());
                            }


                        }
                    });


                }
            }
        });
    }

    /**
     * Shows the more menu anchored under moreLayout and passes the inherited unreadMessageCount to
     * the popup view.
     */
    private void showMorePopup() {
        morePopup = new PopupBuilder.Builder(this).
                setContentView(new MorePopupView(this, unreadMessageCount)).
                setOutsideTouchable(true).create().showAsDropDown(moreLayout, 0, 0);

    }

    /**
     * Resets the type-dependent sections to hidden, reveals the ones for the current orderType,
     * then calls the per-section helpers. Type 4 skips buttons, points, order info, amounts and
     * pictures entirely, so those helpers only ever see other types. Refund progress, the state
     * text and the goods list run for every type.
     */
    public void showOrderDetail() {
        if (orderDetail != null) {
            if (orderDetail.getStateDesc() != null) {
                stateText.setText(orderDetail.getStateDesc());
            } else {
                stateText.setText("");
            }
            // This only ever hides the map link; an order in state 7 keeps whatever visibility the
            // link already had.
            if (orderDetail.getState() != 7) {
                showMapText.setVisibility(View.GONE);
            }
            returnAmountText.setVisibility(View.GONE);
            normalShowLayout.setVisibility(View.GONE);
            returnLayout.setVisibility(View.GONE);
            fbpInfoLayout.setVisibility(View.GONE);
            // 正常的订单显示的布局
            if (orderType == 1) {
                normalShowLayout.setVisibility(View.VISIBLE);
                returnLayout.setVisibility(View.GONE);
            } else if (orderType == 4) {
                normalShowLayout.setVisibility(View.GONE);
                returnLayout.setVisibility(View.VISIBLE);
                picContentLayout.setVisibility(View.GONE);
                // Type 4 has no user-entered reason, so both reason texts get the fixed
                // non-standard price difference label. The fbp row shows the order number, and the
                // copy button next to it reads that row.
                reasonDescText.setText("非标品差价退款");
                reasonText.setText("非标品差价退款");
                fbpInfoLayout.setVisibility(View.VISIBLE);
                fbpOrderNoText.setText(orderDetail.getOrderNo());

            } else {
                normalShowLayout.setVisibility(View.GONE);
                returnLayout.setVisibility(View.VISIBLE);
                picContentLayout.setVisibility(View.VISIBLE);
            }
            // buttonRootLayout is made visible before showButtons because showButtons can only
            // hide it. Without this line, a bar hidden by an earlier load would stay hidden after
            // the state changes.
            if (orderType != 4) {
                addressLayout.setVisibility(View.VISIBLE);
                orderInfoLayout.setVisibility(View.VISIBLE);
                buttonRootLayout.setVisibility(View.VISIBLE);
                redPointLayout.setVisibility(View.VISIBLE);
                showButtons();
                showPointAndRedPacket();
                showOrderInfo();
                showAmounts();
                showReturnPictures();
            } else {
                addressLayout.setVisibility(View.GONE);
                orderInfoLayout.setVisibility(View.GONE);
                buttonRootLayout.setVisibility(View.GONE);
                redPointLayout.setVisibility(View.GONE);
            }

            showRefundProgress();
            showStateDesc();
            showGoods();
        }
    }

    /**
     * Rebuilds the picture strip from scratch on each load. Every URL becomes a 66dp square,
     * center-cropped ImageView filled by ImageLoader. Tapping one opens the image viewer route
     * with the whole list and the tapped index.
     */
    public void showReturnPictures() {
        returnPicContent.removeAllViews();
        if (orderDetail.getPicList() != null) {
            for (int i = 0; i < orderDetail.getPicList().size(); i++) {
                ImageView childImage = new ImageView(this);
                childImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                childImage.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 66),
                        DisplayUtils.dp2px(this, 66)));
                ImageLoader.getInstance().displayImage(orderDetail.getPicList().get(i), childImage);
                returnPicContent.addView(childImage);
                // The loop index is copied to an effectively final local so the click listener can
                // capture it.
                int position = i;
                childImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("picList", (ArrayList<String>) orderDetail.getPicList());
                        bundle.putInt("position", position);
                        UIRouter.getInstance().openUri(OrderDetailActivity.this, "JIMU://search/search/imagelookactivity",
                                bundle);
                    }
                });
            }
        }

    }

    /**
     * Fills the line under the state title. After-sale types 2 and 3 show the server's stateTitle,
     * in red when the state is 4. Normal orders map state codes to fixed texts. Type 4 shows
     * stateTitle as it is.
     */
    public void showStateDesc() {
//        订单的剩余时间
        if (orderType != 4) {
            // Stops any countdown left from a previous load, since loadData can rerun this while
            // an unpaid order's timer is still running.
            countDownText.cancelCountDown();
            countDownText.setTextColor(Color.parseColor("#333333"));
            if (orderType == 2 || orderType == 3) {
                if (orderDetail.getStateTitle() != null) {
                    if (orderDetail.getState() == 4) {
                        countDownText.setText(orderDetail.getStateTitle());
                        countDownText.setTextColor(Color.parseColor("#ff0000"));
                    } else {
                        countDownText.setText(orderDetail.getStateTitle());
                        countDownText.setTextColor(Color.parseColor("#333333"));
                    }

                } else {
                    countDownText.setText("");
                }
            }
            //  普通订单状态
            else {
                int state = orderDetail.getState();
                // For an unpaid order, counts down the remaining pay time, which the server sends
                // in milliseconds; 900000 ms starts a 900 s countdown. setShowFormatTime is called
                // with false and then true, so the formatted time display ends up enabled.
                if (state == 1) {
                    countDownText.setTextColor(Color.parseColor("#d7101e"));
                    countDownText.setKeepCountDown(false).setCountDownClickable(false).setShowFormatTime(false).setShowFormatTime(true).setCountDownText("剩余", ",订单未支付将自动关闭").
                            startCountDown(orderDetail.getRemainPayTime() / 1000);
                    // When the timer runs out, the pay dialog is closed and the order reloaded,
                    // which picks up whatever state the server now reports.
                    countDownText.setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                        @Override
                        public void onFinish() {
                            if (payDialog != null) {
                                payDialog.dismiss();
                            }
                            countDownText.cancelCountDown();
                            loadData();
                        }
                    });
                } else if (state == 2) {
                    countDownText.setText("订单即将配货");
                } else if (state == 4) {
                    countDownText.setText("订单开始配货");
                } else if (state == 5) {
                    countDownText.setText("订单已出库");
                } else if (state == 6) {
                    countDownText.setText("订单开始装车");
                } else if (state == 7) {
                    countDownText.setText("请尽量当面验收，以方便退换货");
                } else if (state == 9) {
                    if (orderDetail.getEvaluateState() == 1) {
                        countDownText.setText("感谢您对示例商城的信任，期待您再次下单。");
                    } else {
                        countDownText.setText("订单已送达，评价一下司机的送货服务吧!");
                    }
                } else if (state == 0) {
                    if (orderDetail.getRefuseReason() != null) {
                        countDownText.setText("系统关闭了订单");
                    } else {
                        countDownText.setText("您关闭了订单");
                    }
                }
            }
        } else {
            countDownText.setText(orderDetail.getStateTitle());
        }

    }

    /**
     * Sets up to three bottom buttons for the order's type and state. Each button's tag under key
     * R.id.ll_root holds an action code that handleButtonClick reads: 1 reapply, 2 cancel return
     * or exchange, 3 cancel order, 4 pay, 5 buy again, 7 apply for after-sale, 8 call driver, 9
     * confirm receipt, 10 view evaluation, 11 evaluate driver. setSelected(true) marks the
     * highlighted action.
     */
    public void showButtons() {
        // Tags and selection are reset first, so a code left from a previous state cannot still
        // match in handleButtonClick after the order moves on.
        firstButton.setTag(R.id.ll_root, -1);
        secondButton.setTag(R.id.ll_root, -1);
        thirdButton.setTag(R.id.ll_root, -1);
        firstButton.setSelected(false);
        secondButton.setSelected(false);
        thirdButton.setSelected(false);
        int moduleType = orderType;
        int state = orderDetail.getState();
        // For after-sale orders, states 4 and 0 offer reapply when returns or exchanges are still
        // enabled and otherwise hide the whole bar. State 1 offers cancel, and any other state
        // hides the bar.
        if (moduleType == 2 || moduleType == 3) {
            if (state == 4 || state == 0) {
                if (orderDetail.isEnableReturnExchange()) {
                    firstButton.setText("重新申请");
                    firstButton.setVisibility(View.VISIBLE);
                    firstButton.setSelected(false);
                    firstButton.setTag(R.id.ll_root, 1);
                    // A splitState above 0 hides the reapply button even though its tag is set;
                    // the same check guards every apply-for-after-sale button below.
                    if (orderDetail.getSplitState() <= 0) {
                        firstButton.setVisibility(View.VISIBLE);
                    } else {
                        firstButton.setVisibility(View.GONE);
                    }
                } else {
                    buttonRootLayout.setVisibility(View.GONE);
                }
                secondButton.setVisibility(View.INVISIBLE);
                thirdButton.setVisibility(View.INVISIBLE);
            } else if (state == 1) {
                firstButton.setText("取消退换");
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setTag(R.id.ll_root, 2);
                firstButton.setSelected(false);
                secondButton.setVisibility(View.INVISIBLE);
                thirdButton.setVisibility(View.INVISIBLE);
            } else {
                buttonRootLayout.setVisibility(View.GONE);
            }

        } else {
            // An unpaid normal order shows cancel and pay, with pay selected. A merchant arrival
            // order id above 0 removes the cancel button but keeps pay.
            if (state == 1) {
                if (orderDetail.getMerchantArrivalOrderId() > 0) {
                    firstButton.setVisibility(View.GONE);

                } else {
                    firstButton.setVisibility(View.VISIBLE);
                }

                secondButton.setVisibility(View.VISIBLE);
                thirdButton.setVisibility(View.INVISIBLE);
                firstButton.setText("取消订单");
                firstButton.setTag(R.id.ll_root, 3);
                firstButton.setSelected(false);
                secondButton.setText("付款");
                secondButton.setTag(R.id.ll_root, 4);
                secondButton.setSelected(true);
            } else if (state == 0) {
                firstButton.setText("再次购买");
                firstButton.setTag(R.id.ll_root, 5);
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setSelected(false);
                secondButton.setVisibility(View.INVISIBLE);
                thirdButton.setVisibility(View.INVISIBLE);

            } else if (state == 2) {
                firstButton.setText("取消订单");

                // Cancel is withdrawn, and the whole bar hidden, once a merchant arrival order
                // exists or isPassWaveEnd reports true.
                if (orderDetail.getMerchantArrivalOrderId() > 0 || orderDetail.isPassWaveEnd()) {
                    firstButton.setVisibility(View.GONE);
                    buttonRootLayout.setVisibility(View.GONE);

                } else {
                    firstButton.setVisibility(View.VISIBLE);
                }
                firstButton.setTag(R.id.ll_root, 3);
                firstButton.setSelected(false);
                secondButton.setVisibility(View.INVISIBLE);
                thirdButton.setVisibility(View.INVISIBLE);
            } else if (state == 7) {
                // Delivery state 7 shows apply for after-sale, call driver and confirm receipt,
                // with confirm highlighted. The splitState check then overrides the first button's
                // visibility set above.
                firstButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.VISIBLE);
                thirdButton.setVisibility(View.VISIBLE);
                firstButton.setText("申请售后");
                if (orderDetail.getSplitState() <= 0) {
                    firstButton.setVisibility(View.VISIBLE);
                } else {
                    firstButton.setVisibility(View.GONE);
                }
                secondButton.setText("联系司机");
                thirdButton.setText("确认收货");
                thirdButton.setSelected(true);
                firstButton.setTag(R.id.ll_root, 7);
                secondButton.setTag(R.id.ll_root, 8);
                thirdButton.setTag(R.id.ll_root, 9);
            } else if (state == 9) {
                // Delivered state 9 splits on evaluateState: 1 shows buy again and view
                // evaluation, 0 shows buy again and a highlighted evaluate-driver button, and 2
                // shows buy again only. In every case after-sale is offered only when
                // isEnableReturnExchange is true and splitState is 0 or less.
                if (orderDetail.getEvaluateState() == 1) {
                    if (orderDetail.isEnableReturnExchange()) {
                        firstButton.setVisibility(View.VISIBLE);
                        firstButton.setText("申请售后");
                        firstButton.setSelected(false);
                        firstButton.setTag(R.id.ll_root, 7);

                        if (orderDetail.getSplitState() <= 0) {
                            firstButton.setVisibility(View.VISIBLE);
                        } else {
                            firstButton.setVisibility(View.GONE);
                        }
                    } else {
                        firstButton.setVisibility(View.GONE);
                    }
                    secondButton.setVisibility(View.VISIBLE);
                    thirdButton.setVisibility(View.VISIBLE);
                    secondButton.setText("再次购买");
                    thirdButton.setText("我已评价");
                    secondButton.setTag(R.id.ll_root, 5);
                    thirdButton.setTag(R.id.ll_root, 10);

                } else if (orderDetail.getEvaluateState() == 0) {
                    if (orderDetail.isEnableReturnExchange()) {
                        firstButton.setVisibility(View.VISIBLE);
                        firstButton.setText("申请售后");
                        firstButton.setSelected(false);
                        firstButton.setTag(R.id.ll_root, 7);

                        if (orderDetail.getSplitState() <= 0) {
                            firstButton.setVisibility(View.VISIBLE);
                        } else {
                            firstButton.setVisibility(View.GONE);

                        }
                    } else {
                        firstButton.setVisibility(View.GONE);
                    }
                    secondButton.setVisibility(View.VISIBLE);
                    thirdButton.setVisibility(View.VISIBLE);
                    secondButton.setText("再次购买");
                    thirdButton.setText("评价司机");
                    thirdButton.setSelected(true);
                    secondButton.setTag(R.id.ll_root, 5);
                    thirdButton.setTag(R.id.ll_root, 11);

                } else if (orderDetail.getEvaluateState() == 2) {
                    if (orderDetail.isEnableReturnExchange()) {
                        firstButton.setVisibility(View.VISIBLE);
                        firstButton.setText("申请售后");
                        firstButton.setSelected(false);
                        firstButton.setTag(R.id.ll_root, 7);
                        if (orderDetail.getSplitState() <= 0) {
                            firstButton.setVisibility(View.VISIBLE);
                        } else {
                            firstButton.setVisibility(View.GONE);
                        }
                    } else {
                        firstButton.setVisibility(View.GONE);
                    }
                    secondButton.setVisibility(View.VISIBLE);
                    thirdButton.setVisibility(View.INVISIBLE);
                    secondButton.setText("再次购买");
                    secondButton.setTag(R.id.ll_root, 5);

                }
            } else {
                // States with no actions here, such as 4, 5 or 6, hide the whole bar.
                buttonRootLayout.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Shows earned points and red packets only for delivered orders (state 9); every other state
     * hides the whole block. The limit tip appears when the order's must-point and real-point
     * values differ and is otherwise kept as invisible space.
     */
    public void showPointAndRedPacket() {
        if (orderDetail.getState() == 9) {
            if (orderDetail.getObtainPoint() > 0) {
                redPointLayout.setVisibility(View.VISIBLE);
                if (orderDetail.getObtainPoint() > 0) {
                    pointLayout.setVisibility(View.VISIBLE);
                    pointText.setText("获得" + CommonUtils.formatPrice("" + orderDetail.getObtainPoint()) + "积分");
                    //判断是否显示限制领取积分区域
                    if (orderDetail.getSaleOrderPoint() != null) {
                        if (orderDetail.getSaleOrderPoint().getMustPoint() != orderDetail.getSaleOrderPoint().getRealPoint()) {
                            pointLimitTip.setVisibility(View.VISIBLE);
                        } else {
                            pointLimitTip.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            // Adds the pay-return amount and the full-give amount, treating a null as zero; 5.00
            // and 3.00 give 8.00, shown through CommonUtils.formatPrice in the earned red packet
            // text. A total of zero leaves redLayout as the layout set it.
            BigDecimal redPacket = new BigDecimal(0);
            if (orderDetail.getConsumeRuleAmount() != null) {
                redPacket = redPacket.add(orderDetail.getConsumeRuleAmount());
            }
            if (orderDetail.getFullGiveRedPacketAmount() != null) {
                redPacket = redPacket.add(orderDetail.getFullGiveRedPacketAmount());
            }
            if (redPacket.compareTo(BigDecimal.ZERO) > 0) {
                redLayout.setVisibility(View.VISIBLE);
                redText.setText("获得" + CommonUtils.formatPrice("" + redPacket) + "元红包");
            }
        } else {
            redPointLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the first trace entry's description under an after-sale or order heading, chosen by
     * type. It also shows a finish time for after-sale orders in state 5.
     */
    public void showTrace() {
//        订单跟踪
        if (((orderType == 2) || (orderType == 3) || (orderType == 4))) {
            traceLabel.setText("售后跟踪:");
        } else {
            traceLabel.setText("订单跟踪:");
        }
        if (traceList != null && !traceList.isEmpty()) {
            traceContent.setText(traceList.get(0).getStateDesc());
        } else {
            traceContent.setText("");
        }

        // Return orders (type 2) take the finish time from the first trace entry's operate time.
        // Exchange orders (type 3) prefer that entry's update time and fall back to the order's
        // own update time. A missing time hides the row.
        if ((orderType == 2) && (orderDetail.getState() == 5) || (orderType == 3) && (orderDetail.getState() == 5)) {
            finishTimeLayout.setVisibility(View.VISIBLE);
            if ((orderType == 2) && traceList != null && !traceList.isEmpty() && traceList.get(0) != null) {
                if (!TextUtils.isEmpty(traceList.get(0).getOperateTime())) {
                    finishTimeText.setText(traceList.get(0).getOperateTime());
                } else {
                    finishTimeLayout.setVisibility(View.GONE);
                }

            } else if ((orderType == 3) && traceList != null && !traceList.isEmpty() && traceList.get(0) != null) {
                if (!TextUtils.isEmpty(traceList.get(0).getUpdateTime())) {
                    finishTimeText.setText(traceList.get(0).getUpdateTime());
                } else if (!TextUtils.isEmpty(orderDetail.getUpdateTime())) {
                    finishTimeText.setText(orderDetail.getUpdateTime());
                } else {
                    finishTimeLayout.setVisibility(View.GONE);

                }

            } else {
                finishTimeLayout.setVisibility(View.GONE);
            }
        } else {
            finishTimeLayout.setVisibility(View.GONE);

        }


    }

    /**
     * Builds a new ProgressAdapter on every load from the refund state list and calls
     * updateSelectedIndex before attaching it. A null list hides the progress block.
     */
    public void showRefundProgress() {
//            进度条
//        退款的进度
        if (orderDetail.getRefundStateList() != null) {
            progressLayout.setVisibility(View.VISIBLE);
            progressAdapter = new ProgressAdapter(orderDetail.getRefundStateList(), this);
            progressAdapter.updateSelectedIndex();
            progressRecycler.setAdapter(progressAdapter);
        } else {
            progressLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the goods heading and refund amount for the order type, then builds the goods list in
     * two forms. The full grouping is kept in orderDetail, and a folded preview of at most three
     * rows goes into giveAndCutGroups. The preview is shown first; the count text toggles the full
     * list in onClick and is hidden when there are three rows or fewer.
     */
    public void showGoods() {
        //        显示退款金额
        returnMoneyLayout.setVisibility(View.GONE);
        if (orderType == 1) {
            if (orderDetail.getMerchantName() != null) {
                goodsLabel.setText(orderDetail.getMerchantName());
            } else {
                goodsLabel.setText("商品清单");
            }
        } else if (orderType == 2) {
            returnMoneyLayout.setVisibility(View.VISIBLE);
            returnAmountText.setVisibility(View.VISIBLE);
            goodsLabel.setText("退货商品");
            // Html.fromHtml hands the custom myfont tags to the SpanTagHandler built for that tag
            // name; the amount itself sits inside a strong tag.
            Spanned spanned = Html.fromHtml("<myfont color='#000000' size='40px' >¥</myfont>" + "<strong>" + "<myfont color='#222222' size='50px'>" + CommonUtils.formatPrice("" + orderDetail.getRealAmount()) + "</myfont>" + "</strong>",
                    null, new SpanTagHandler("myfont"));
            returnAmountText.setText(spanned);
        } else if (orderType == 3) {
            goodsLabel.setText("换货商品");
        } else if (orderType == 4) {
            returnMoneyLayout.setVisibility(View.VISIBLE);
            if (orderDetail.getMerchantName() != null) {
                goodsLabel.setText(orderDetail.getMerchantName());
            } else {
                goodsLabel.setText("商品清单");
            }
            returnAmountText.setVisibility(View.VISIBLE);
            // For type 4, states 1 and 2 show a pending-confirmation text, 21 shows the
            // compensation refund amount and 22 shows 0. Any other state keeps the text already in
            // the view.
            if (orderDetail.getState() == 1 || orderDetail.getState() == 2) {
                returnAmountText.setText("待确认");
            } else if (orderDetail.getState() == 21) {
                returnAmountText.setText("¥" + orderDetail.getCompensationRefundAmount());
            } else if (orderDetail.getState() == 22) {
                returnAmountText.setText("0");
            }
        }
        int len = 0;
        // Every detail is stamped with its group's activity type, name and full rule, so the
        // preview can regroup details that came from different groups. len counts every detail,
        // not only the previewed ones.
        if (orderDetail.getGiveAndCutDetailGroup() != null) {
            giveAndCutGroups.clear();
            // 折叠时只显示前三条
            List<DetailsBean> previewDetails = new ArrayList<>();
            for (int i = 0; i < orderDetail.getGiveAndCutDetailGroup().size(); i++) {
                OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean group = orderDetail.getGiveAndCutDetailGroup().get(i);
                for (int j = 0; j < group.getDetails().size(); j++) {
                    group.getDetails().get(j).setActivtyType(group.getActivityType());
                    group.getDetails().get(j).setActivityName(group.getActivityName());
                    group.getDetails().get(j).setActivityFullRuleBean(group.getActivityFullRule());
                    if (previewDetails.size() < 3) {
                        previewDetails.add(group.getDetails().get(j));
                    }
                    len += 1;
                }
            }
            OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean typeTwoGroup = null;
            OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean typeEightGroup = null;
            OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean otherTypeGroup = null;
            // The first three details are regrouped into at most three buckets, added in the order
            // type 2, type 8, then everything else. Groups [type 8: a, b] and [type 2: c, d]
            // preview a, b, c and produce [type 2: c] then [type 8: a, b], with len 4. Each bucket
            // takes its name and rule from the last detail added to it, so mixed types in the last
            // bucket carry the last detail's labels.
            for (int jj = 0; jj < previewDetails.size(); jj++) {
                if (previewDetails.get(jj).getActivtyType() == 2) {
                    if (typeTwoGroup == null) {
                        typeTwoGroup = new OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean();
                        typeTwoGroup.setDetails(new ArrayList<DetailsBean>());
                    }
                    typeTwoGroup.setActivityType(previewDetails.get(jj).getActivtyType());
                    typeTwoGroup.setActivityName(previewDetails.get(jj).getActivityName());
                    typeTwoGroup.setActivityFullRule(previewDetails.get(jj).getActivityFullRuleBean());
                    typeTwoGroup.getDetails().add(previewDetails.get(jj));
                } else if (previewDetails.get(jj).getActivtyType() == 8) {
                    if (typeEightGroup == null) {
                        typeEightGroup = new OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean();
                        typeEightGroup.setDetails(new ArrayList<DetailsBean>());
                    }
                    typeEightGroup.setActivityType(previewDetails.get(jj).getActivtyType());
                    typeEightGroup.setActivityName(previewDetails.get(jj).getActivityName());
                    typeEightGroup.setActivityFullRule(previewDetails.get(jj).getActivityFullRuleBean());
                    typeEightGroup.getDetails().add(previewDetails.get(jj));
                } else {
                    if (otherTypeGroup == null) {
                        otherTypeGroup = new OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean();
                        otherTypeGroup.setDetails(new ArrayList<DetailsBean>());
                    }
                    otherTypeGroup.setActivityType(previewDetails.get(jj).getActivtyType());
                    otherTypeGroup.setActivityName(previewDetails.get(jj).getActivityName());
                    otherTypeGroup.setActivityFullRule(previewDetails.get(jj).getActivityFullRuleBean());
                    otherTypeGroup.getDetails().add(previewDetails.get(jj));
                }
            }
            if(typeTwoGroup!=null){
                giveAndCutGroups.add(typeTwoGroup);
            }
            if(typeEightGroup!=null){
                giveAndCutGroups.add(typeEightGroup);
            }
            if(otherTypeGroup!=null){
                giveAndCutGroups.add(otherTypeGroup);
            }
        } else if (orderDetail.getDetails() != null) {
            // For an order without activity groups, the flat detail list is wrapped in one group
            // and written back into orderDetail, so the expand toggle can read
            // getGiveAndCutDetailGroup() as in the grouped case. The preview is a separate group
            // holding the first three details.
            giveAndCutGroups.clear();
            List<DetailsBean> previewDetails = new ArrayList<>();
            if (orderDetail.getDetails().size() > 0) {
                len += orderDetail.getDetails().size();
            }
            List<OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean> temp = new ArrayList<>();
            OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean tempModel = new OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean();
            tempModel.setDetails(orderDetail.getDetails());
            temp.add(tempModel);
            orderDetail.setGiveAndCutDetailGroup(temp);
            for (int i = 0; i < orderDetail.getDetails().size(); i++) {
                if (previewDetails.size() < 3) {
                    previewDetails.add(orderDetail.getDetails().get(i));
                }
            }
            OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean previewModel = new OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean();
            previewModel.setDetails(previewDetails);
            giveAndCutGroups.add(previewModel);
        }
        // A new adapter replaces any previous one on each load, and every group is expanded in
        // code because taps cannot open them.
        expandAdapter = new OrderDetailExpandableListViewAdapter(this, giveAndCutGroups);
        expandAdapter.setModeAndStatus(orderType, orderDetail.getState());
        expandAdapter.setFlag(false);
        expandableList.setAdapter(expandAdapter);
        for (int ii = 0; ii < expandAdapter.getGroupCount(); ii++) {
            expandableList.expandGroup(ii);
        }
        // With 5 details, the count text and its dividers are shown. With 3 or fewer they are
        // hidden, since the preview already lists every row.
        goodsCountText.setText("共" + len + "条信息");
        if (len <= 3) {
            goodsCountText.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            returnDivider.setVisibility(View.GONE);
        } else {
            goodsCountText.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            returnDivider.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Normal orders get the price breakdown, and after-sale orders get the reason heading, the
     * joined problem keywords and the free-text reason. showOrderDetail never calls this for type
     * 4, so the last branch serves exchange orders.
     */
    public void showAmounts() {
        if (orderType == 1) {
            // The goods amount is shown net of the cut amount via CommonUtils.subtract: goods of
            // 100 with a cut of 15 show 85 followed by the cut note with 15. Each discount and red
            // packet row below is shown only when its amount is above zero.
            goodsAmountText.setText(CommonUtils.formatPrice("" + CommonUtils.subtract(orderDetail.getGoodsAmount(), orderDetail.getCutAmount())));
            if (orderDetail.getCutAmount() > 0) {
                cutAmountText.setVisibility(View.VISIBLE);
                cutAmountText.setText("(已减" + CommonUtils.formatPrice("" + orderDetail.getCutAmount()) + ")");
            } else {
                cutAmountText.setVisibility(View.GONE);
            }
            freightText.setText(CommonUtils.formatPrice(orderDetail.getOriginalFreight() + ""));
            if (orderDetail.getRedPacketAmount() > 0) {
                redPacketLayout.setVisibility(View.VISIBLE);
                redPacketMoneyText.setText("-¥" + CommonUtils.formatPrice("" + orderDetail.getRedPacketAmount()));
            } else {
                redPacketLayout.setVisibility(View.GONE);
            }
            if (orderDetail.getFreightVoucherAmount() > 0) {
                deliveryLayout.setVisibility(View.VISIBLE);
                deliveryMoneyText.setText("-¥" + CommonUtils.formatPrice("" + orderDetail.getFreightVoucherAmount()));
            } else {
                deliveryLayout.setVisibility(View.GONE);
            }
            if (orderDetail.getFullGiveRedPacketAmount() != null &&
                    orderDetail.getFullGiveRedPacketAmount().compareTo(BigDecimal.ZERO) > 0) {
                fullGiveLayout.setVisibility(View.VISIBLE);
                fullGiveTipText.setText("返" + CommonUtils.formatPrice("" +
                        orderDetail.getFullGiveRedPacketAmount().doubleValue()) + "元红包");

            } else {
                fullGiveLayout.setVisibility(View.GONE);
            }
            if (orderDetail.getConsumeRuleAmount() != null &&
                    orderDetail.getConsumeRuleAmount().compareTo(BigDecimal.ZERO) > 0) {
                payLayout.setVisibility(View.VISIBLE);
                payText.setText("返" + CommonUtils.formatPrice("" +
                        orderDetail.getConsumeRuleAmount().doubleValue()) + "元红包");
            } else {
                payLayout.setVisibility(View.GONE);
            }
            // Only the label changes between the unpaid and paid forms; both show realAmount. An
            // order with no pay time counts as unpaid even when its state is not 1.
            if (orderDetail.getState() == 1 || orderDetail.getPayTime() == null) {
                totalAmountLabel.setText("应付金额:");
                totalMoneyText.setText(CommonUtils.formatPrice("" + orderDetail.getRealAmount()));
            } else {
                totalAmountLabel.setText("实付金额:");
                totalMoneyText.setText(CommonUtils.formatPrice("" + orderDetail.getRealAmount()));
            }
        } else if (orderType == 2) {
            returnReasonLabel.setText("退货原因:");
            reasonText.setText(getAfterSaleProblemDesc());
            if (orderDetail.getReason() != null) {
                reasonDescText.setText(orderDetail.getReason());
            }
        } else {
            returnReasonLabel.setText("换货原因:");
            reasonText.setText(getAfterSaleProblemDesc());
            if (orderDetail.getReason() != null) {
                reasonDescText.setText(orderDetail.getReason());
            }


        }
    }

    /**
     * Joins the non-null keywords with 、, so keywords A, B and C give A、B、C. A null or empty list
     * gives an empty string.
     */
    public String getAfterSaleProblemDesc() { // 解析拼接原因
        String afterSaleProblemDesc = "";
        if (orderDetail.getAfterSaleProblemDescList() != null) {
            for (int i = 0; i < orderDetail.getAfterSaleProblemDescList().size(); i++) {
                if (orderDetail.getAfterSaleProblemDescList().get(i).getKeyword() != null) {
                    if (i != orderDetail.getAfterSaleProblemDescList().size() - 1) {
                        afterSaleProblemDesc = afterSaleProblemDesc + orderDetail.getAfterSaleProblemDescList().get(i).getKeyword() + "、";

                    } else {
                        afterSaleProblemDesc = afterSaleProblemDesc + orderDetail.getAfterSaleProblemDescList().get(i).getKeyword();
                    }
                }
            }
        }
        return afterSaleProblemDesc;
    }

    /**
     * Fills the receiver and order rows. Pay time, reach time and pay method appear only for
     * normal orders. Pay time shows once the order is paid, reach time in state 9 when present,
     * and pay method when the order is paid with a code from 1 to 4.
     */
    public void showOrderInfo() {
        if (orderType == 1) {
            addressLabelText.setText("速达冷链配送");
            afterServiceLabel.setText("订单信息");
        } else {
            addressLabelText.setText("退换货地址");
            afterServiceLabel.setText("售后订单信息");
        }
        receiverNameText.setText(orderDetail.getReceiverName());
        receiverPhoneText.setText(orderDetail.getReceiverMobile());
        receiverAddressText.setText(orderDetail.getReceiverAddr());
        orderNoText.setText(orderDetail.getOrderNo());
        createTimeText.setText(orderDetail.getCreTime());
        if (orderDetail.getState() == 1 || orderDetail.getPayTime() == null || orderType != 1) {
            payTimeLayout.setVisibility(View.GONE);
        } else {
            payTimeLayout.setVisibility(View.VISIBLE);
            payTimeText.setText(orderDetail.getPayTime());
        }
        if (orderDetail.getState() != 9 || orderType != 1 || orderDetail.getReachTime() == null) {
            reachTimeLayout.setVisibility(View.GONE);
        } else {
            reachTimeLayout.setVisibility(View.VISIBLE);
            reachTimeText.setText(orderDetail.getReachTime());
        }
        int payWay = orderDetail.getPayMethod();
        if (orderType != 1 || orderDetail.getState() == 1 || payWay <= 0) {
            payWayLayout.setVisibility(View.GONE);
        } else {
            payWayLayout.setVisibility(View.VISIBLE);
            // Codes 1 to 4 each map to a fixed label; any other positive code leaves the text
            // already in the view.
            if (payWay == 1) {
                payWayText.setText("钱包支付");
            } else if (payWay == 2) {
                payWayText.setText("微信支付");
            } else if (payWay == 3) {
                payWayText.setText("支付宝支付");
            } else if (payWay == 4) {
                payWayText.setText("云闪付");
            }
        }
        // The refund way for return orders reads getPayWay, a different field from the
        // getPayMethod used above, and maps it to the same four labels.
        if (orderType == 2 && orderDetail.getPayWay() > 0) {
            refundWayLayout.setVisibility(View.VISIBLE);
            if (orderDetail.getPayWay() == 1) {
                refundWayText.setText("钱包支付");
            } else if (orderDetail.getPayWay() == 2) {
                refundWayText.setText("微信支付");
            } else if (orderDetail.getPayWay() == 3) {
                refundWayText.setText("支付宝支付");
            } else if (orderDetail.getPayWay() == 4) {
                refundWayText.setText("云闪付");
            }
        } else {
            refundWayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the tapped view and the action code that showButtons stored in its tag. Code 5
     * is matched on both the first and the second button, because buy again sits first in state 0
     * and second in state 9.
     */
    public void handleButtonClick(int id) {
        if (id == R.id.tv_btn1 && (int) firstButton.getTag(R.id.ll_root) == 1) { //订单详情重新申请
            reapplyAfterSale();
        } else if (id == R.id.tv_btn1 && (int) firstButton.getTag(R.id.ll_root) == 2) { //订单详情取消退换
            cancelAfterSale();
        } else if (id == R.id.tv_btn1 && (int) firstButton.getTag(R.id.ll_root) == 3) { //订单详情取消订单
            cancelOrder();
        } else if (id == R.id.tv_btn2 && (int) secondButton.getTag(R.id.ll_root) == 4) { //订单详情付款
            requestPayOrders(orderId);
        } else if (id == R.id.tv_btn1 && (int) firstButton.getTag(R.id.ll_root) == 5) { //订单详情再次购买
            buyAgain();
        } else if (id == R.id.tv_btn1 && (int) firstButton.getTag(R.id.ll_root) == 7) { //订单详情申请售后
            applyAfterSale();
        } else if (id == R.id.tv_btn2 && (int) secondButton.getTag(R.id.ll_root) == 8) { //订单详情联系司机
            callDriver();
        } else if (id == R.id.tv_btn3 && (int) thirdButton.getTag(R.id.ll_root) == 9) { //订单详情确认收货
            confirmReceipt(0);
        } else if (id == R.id.tv_btn2 && (int) secondButton.getTag(R.id.ll_root) == 5) {// 再次购买
            buyAgain();
        } else if (id == R.id.tv_btn3 && (int) thirdButton.getTag(R.id.ll_root) == 10) { // 我已评价
            showEvaluateDetail();
        } else if (id == R.id.tv_btn3 && (int) thirdButton.getTag(R.id.ll_root) == 11) { // 评价司机
            evaluateDriver(1);
        }


    }

    /**
     * Asks the server for the payable sale orders behind saleId, which the pay button passes as
     * this order's id, and opens the pay dialog with them on success. A null or empty result does
     * nothing.
     */
    public void requestPayOrders(final int saleId) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getSaleOrderId(saleId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.itemList != null && result.itemList.size() > 0) {
                            if (result.isRequestSuccess()) {
                                saleOrderId = (((SaleOrderIdBean) result.itemList.get(0)).getDatas());
                                showPayDialog(); // 支付的操作
                            } else {
                                ToastUtils.show(OrderDetailActivity.this, result.getCsResult().getResultMessage());
                            }

                        }
                    }
                });
            }
        });

    }

    /**
     * Opens the after-sale apply page with fromType 2 and type 1 for returns or 2 for exchanges,
     * using request code 1005; onActivityResult handles the result codes that page sets.
     */
    public void reapplyAfterSale() {
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        bundle.putInt("fromType", 2);
        if (orderType == 2) {
            bundle.putInt("type", 1);
        } else if (orderType == 3) {
            bundle.putInt("type", 2);
        }
        UIRouter.getInstance().openUri(this, "JIMU://evaluate/aftersale/aftersaleapply", bundle, 1005);

    }

    /**
     * Cancels the current after-sale request through getOrderDetailByType. On success it shows a
     * toast and reloads the order.
     */
    public void cancelAfterSale() {
        if (requestBusy) {
            return;//防止重复请求错误
        }
        requestBusy = true;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {

                final ServerResult result = ServerApi.getOrderDetailByType(userToken,
                        orderId, orderType);
                requestBusy = false;
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                ToastUtils.show(OrderDetailActivity.this, "已中止售后");
                                loadData();
                            } else {
                                ToastUtils.show(OrderDetailActivity.this, result.getCsResult().getResultMessage());
                            }


                        }
                    });
                }
            }
        });
    }

    /**
     * In state 7 the after-sale dialog opens first, and confirming it calls
     * comfirmApplySaleRefresh, which confirms receipt before opening the after-sale page. In any
     * other state the after-sale page opens directly with the order id, the non-standard refund
     * flag and the merchant type.
     */
    public void applyAfterSale() { // 申请售后
        if (orderDetail.getState() == 7) {
            // The dialog is created once and reused, and its listener is set again on every show.
            if (afterSaleDialog == null) {
                afterSaleDialog =
                        new ApplyAfterSaleOrderDialog(this);
            }
            afterSaleDialog.setListener(this);
            afterSaleDialog.show();

        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", orderId);
            bundle.putBoolean("nonStandardRefunding", nonStandardRefunding);
            bundle.putInt("merchantType", orderDetail.getMerchantType());
            UIRouter.getInstance().openUri(this, "JIMU://evaluate/aftersale/aftersaleactivity",
                    bundle, 1005);
        }

    }

    /**
     * Called from the after-sale dialog. confirmReceipt(1) shows a loading indicator and opens the
     * after-sale page once receipt is confirmed.
     */
    @Override
    public void comfirmApplySaleRefresh() {
        afterSaleDialog.dismiss();
        confirmReceipt(1);

    }

    /**
     * Opens the evaluation page for this order with the given type and request code 1000.
     */
    public void evaluateDriver(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        bundle.putInt("type", type);
        UIRouter.getInstance().openUri(this, "JIMU://evaluate/evaluate/evaluateactivity",
                bundle, 1000);

    }

    /**
     * Opens the evaluation detail route for this order without a request code, so nothing comes
     * back through onActivityResult.
     */
    public void showEvaluateDetail() { // 我已评价
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        UIRouter.getInstance().openUri(this, "JIMU://evaluate//evaluate/EvaluatedetailActivity", bundle);
    }

    /**
     * Branches mostly on the result code rather than the request code. 1001 reloads; 1003 and 1004
     * switch to the order id and type the child page returned and reload; request and result 1009
     * come back from the wallet and only refresh the balance. Anything else is treated as a
     * payment result carrying a pay_result string.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1001) {
            loadData();
        } else if (resultCode == 1004 || resultCode == 1003) {
            try {
                // returnType 1 turns this screen into a return order view (type 2) and 2 into an
                // exchange view (type 3); other values keep the current type. An exception while
                // reading the extras is logged and the reload skipped.
                int type = data.getIntExtra("returnType", -1);
                orderId = data.getIntExtra("orderId", -1);
                if (type == 1) { // 退货
                    orderType = 2;
                } else if (type == 2) { //换货
                    orderType = 3;
                }
                loadData();
            } catch (Exception ex) {
                Log.i("===e", ex.getMessage());
            }

        } else if ((requestCode == 1009) && resultCode == 1009) { //钱包页返回
            requestCustomerMoney();
        } else { // 支付回调
            if (data == null) {
                return;
            }

            String str = data.getStringExtra("pay_result");
            String msg = "";
            // Only success closes the dialog and moves to the success screen. Fail, cancel and any
            // other value ask the pay dialog to poll the server for the order state.
            if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")) {//成功
                msg = "支付成功";
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                refreshData(0, 1);
            } else if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("fail")) { //失败
                msg = "支付失败！";
                if (payDialog != null) {
                    payDialog.pollOrderState();
                }
            } else if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("cancel")) { //取消
                msg = "用户取消了支付";
                if (payDialog != null) {
                    payDialog.pollOrderState();
                }
            } else {
                msg = "支付失败！";
                if (payDialog != null) {
                    payDialog.pollOrderState();
                }
            }
            ToastUtils.show(this, msg);

        }

    }

    /**
     * Asks the server to add this order's goods to the cart again. On success it flags the cart
     * for refresh through AppConfig.refreshCart and opens it with request code 1007.
     */
    public void buyAgain() { // 再次购买
        if (requestBusy) {
            return;//防止重复请求错误
        }
        requestBusy = true;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getRepeatOrder(userToken, orderDetail.getId());
                requestBusy = false;

                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                AppConfig.refreshCart = true;
                                UIRouter.getInstance().openUri(OrderDetailActivity.this, "JIMU://cart/cart/cartctivity",
                                        null, 1007);
                            } else {
                                ToastUtils.show(OrderDetailActivity.this, result.getCsResult().getResultMessage());
                            }


                        }
                    });
                }
            }
        });
    }

    /**
     * Confirms delivery of this order. Type 0 comes from the confirm button. Type 1 comes from the
     * after-sale dialog: it shows a loading indicator and opens the after-sale page after success.
     * Either way, a successful confirm reloads the screen.
     */
    public void confirmReceipt(final int type) { // 确认收货
        if (requestBusy) {
            return;//防止重复请求错误
        }
        if (type == 1) {
            LoadingUtils.showLoading(this);
        }

        requestBusy = true;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getConfirmOrder(userToken, orderDetail.getId());
                requestBusy = false;
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 1) {
                                LoadingUtils.dismissLoading();
                            }

                            if (result.isRequestSuccess()) {
                                ToastUtils.show(OrderDetailActivity.this, "已确认!");
                                loadData();
                                if (type == 1) { //  确认收货后提示申请售后
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("orderId", orderId);
                                    bundle.putBoolean("nonStandardRefunding", nonStandardRefunding);
                                    bundle.putInt("merchantType", orderDetail.getMerchantType());
                                    UIRouter.getInstance().openUri(OrderDetailActivity.this, "JIMU://evaluate/aftersale/aftersaleactivity",
                                            bundle, 1005);
                                }
                            } else {
                                ToastUtils.show(OrderDetailActivity.this, result.getCsResult().getResultMessage());
                            }


                        }
                    });
                } else if (type == 1) {
                    // With type 1, the loading indicator still has to be dismissed when the result
                    // has no items. Type 0 shows no indicator, so it posts nothing here.
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtils.dismissLoading();
                            ToastUtils.show(OrderDetailActivity.this, result.getCsResult().getResultMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the dialer prefilled with the driver's number; ACTION_DIAL needs no call permission
     * and does not place the call itself. Without a number, nothing happens.
     */
    public void callDriver() {// 联系司机
        if (orderDetail.getDeliverManMobile() != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + orderDetail.getDeliverManMobile());
            intent.setData(data);
            startActivity(intent);
        }

    }

    /**
     * Cancelling starts with a check call (canCancel false), and its response supplies the
     * confirmation text for the dialog.
     */
    public void cancelOrder() {
        requestCancelOrder(false);
    }

    /**
     * Calls confirmOrder and, on success, shows the reused CancelOrderDialog with the server's
     * confirmation message as its subtitle; the dialog reports back through
     * cancelOrderCallRefresh. Result code 30018 reloads the order instead of showing an error.
     */
    public void requestCancelOrder(final boolean canCancel) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.confirmOrder(userToken, orderId, canCancel);
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                ComfirmOrderBeanComfrim.DatasBean comfrimInfo =
                                        ((ComfirmOrderBeanComfrim) (result.itemList.get(0))).getDatas();
                                if (cancelOrderDialog == null) {
                                    cancelOrderDialog =
                                            new CancelOrderDialog(OrderDetailActivity.this);
                                }

                                cancelOrderDialog.setType(orderId);
                                cancelOrderDialog.setOrderId(userToken);
                                cancelOrderDialog.setListener(OrderDetailActivity.this);
                                cancelOrderDialog.show();
                                cancelOrderDialog.setSubTitle(comfrimInfo.getConfirmMsg());
                            } else {
                                if (result != null && result.getResultCode() == 30018) {
                                    loadData();
                                } else {
                                    ToastUtils.show(OrderDetailActivity.this, result.getCsResult().getResultMessage());
                                }

                            }


                        }
                    });
                }
            }
        });


    }


    /**
     * Runs two independent background requests, one for recharge rules and one for pay activities.
     * Each stores its list on the main thread and leaves its field untouched on failure.
     */
    public void requestPayConfig() {
//        获得充值的信息
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchRechargeRules();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                            rechargeRules = (((RechargeRuleListBean) result.getResultBean()).getDatas());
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
                        if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                            payActivities = (((PayActivityInfo) result.getResultBean()).getDatas());
                        }
                    }
                });

            }
        });


    }

    /**
     * Opens the reused pay dialog for saleOrderId. If the balance has not loaded yet, it requests
     * it, and requestCustomerMoney's callback fills in the amounts once the dialog exists. The
     * recharge tip uses the last rule in rechargeRules: a last rule of recharge 500 with a red
     * packet of 50 passes 500 and 50.
     */
    public void showPayDialog() {
        //      支付的的流程
        if (payDialog == null) {
            payDialog = new PayDialog(this);

        }
        payDialog.setUseBalanceFirst(saleOrderId.isHasMerchant());
        if (customerMoney != null) {
            payDialog.showAmount(customerMoney.getBalance(), saleOrderId.getPayAmount(),
                    saleOrderId.getMinTimeExpire(),
                    saleOrderId.getSaleOrderIdList().size() > 1,
                    saleOrderId.getSaleOrderIdList().size());
        } else {
            requestCustomerMoney();
        }
        payDialog.setOnPayClickListener(this);
        payDialog.setActivityId(orderId);
        payDialog.setOrderNo(userToken);
        payDialog.setOrderNos(saleOrderId.getSaleOrderIdList());
        payDialog.setBalanceEnabled(saleOrderId.isHasMerchant());
        // AppConfig.payPage is handed to the dialog here and compared by the broadcast receiver,
        // so a payment result broadcast only counts as success when it names this page.
        payDialog.setExtData2(AppConfig.payPage);
        payDialog.show();
        if (rechargeRules != null && rechargeRules.size() > 0) {
            RechargeRuleListBean.DatasBean tempDatas = rechargeRules.get(rechargeRules.size() - 1);
            payDialog.setActivityTipVisible(true);
            payDialog.setTipText("" + tempDatas.getRechargeAmount(), "" + tempDatas.getRedPacketAmount());
        } else {
            payDialog.setActivityTipVisible(false);
        }
//        支付活动规则
        payDialog.setActivities(payActivities);
    }

    /**
     * Opens the tracking detail page for this order with its id, type and order number;
     * orderDetail has to be loaded, since the order number comes from it.
     */
    public void openSaleTracking() {
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        bundle.putInt("orderType", orderType);
        bundle.putString("tvOrderNo", orderDetail.getOrderNo());
        UIRouter.getInstance().openUri(this, "JIMU://evaluate/evaluate/saletrackingactivity", bundle);

    }

    /**
     * Finishes the screen. Before that, it opens the order list (with fromPage 1008) when the
     * screen was started with fromPage 1006, or the main route when it came from a push without
     * hasStart.
     */
    public void goBack() {
        Intent intent = getIntent();
        if (intent != null) {
            int formpage = intent.getIntExtra("fromPage", -1);
            if (formpage == 1006) {
                Intent intent1 = new Intent(OrderDetailActivity.this, OrderListActivity.class);
                intent1.putExtra("fromPage", 1008);
                startActivity(intent1);
                finish();
            } else if (fromPush && !hasStart) {
                UIRouter.getInstance().openUri(this, "JIMU://app/app/mainactivity",
                        null);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    /**
     * System back runs the same routing as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }


    /**
     * Handles every view that registered this activity as its click listener.
     * CommonUtils.isNotFastClick screens out rapid repeat taps before any branch runs.
     */
    @Override
    public void onClick(View view) {
        LogUtils.log("=====","11111");
        int id = view.getId();
        if (CommonUtils.isNotFastClick()) {
            if (id == R.id.iv_back) {
                goBack();
            } else if (id == R.id.tv_show_map) { //看地图

            } else if (id == R.id.tv_btn1 || id == R.id.tv_btn2 || id == R.id.tv_btn3) {
                handleButtonClick(id);
            } else if (id == R.id.tv_duihuan) {
//                兑换积分
                UIRouter.getInstance().openUri(this, "JIMU://integral/integral/integralactivity", null);
            } else if (id == R.id.tv_chakan) {
//                查看红包
                UIRouter.getInstance().openUri(this, "JIMU://my/my/redpackageactivity", null);
            } else if (id == R.id.ll_trace) { //查看跟踪详情
                openSaleTracking();
            } else if (id == R.id.tv_good_count) {
                // Toggles the goods list between the three-row preview and the full grouping
                // stored in orderDetail, swapping the arrow drawable. setBounds is needed because
                // setCompoundDrawables uses each drawable's bounds as given.
                if (expandAdapter != null) {
                    if (groupsExpandedFlag) { // 折叠起来
                        groupsExpandedFlag = false;
                        Drawable drawable = getResources().getDrawable(R.drawable.cart_red_packet_more);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        goodsCountText.setCompoundDrawables(null, null, drawable, null);
                        expandAdapter.setGroups(giveAndCutGroups);
                        for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                            expandableList.expandGroup(i);
                        }
                    } else { //展开
                        Drawable drawable = getResources().getDrawable(R.drawable.common_fold);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        goodsCountText.setCompoundDrawables(null, null, drawable, null);
                        groupsExpandedFlag = true;
                        expandAdapter.setGroups(orderDetail.getGiveAndCutDetailGroup());

                        for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                            expandableList.expandGroup(i);
                        }
                    }

                }
            } else if (id == R.id.tv_copy || id == R.id.tv_copy_fbp) {
                // Copies either the fbp order number or the regular order number, matching the
                // copy button that was tapped.
                ClipboardManager clipboard = (ClipboardManager) getSystemService
                        (Context.CLIPBOARD_SERVICE);
                //创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clip = ClipData.newPlainText("Label", id == R.id.tv_copy_fbp ? fbpOrderNoText.getText() : orderNoText.getText());
                //把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clip);
                ToastUtils.show(this, "已复制!");
            } else if (id == R.id.iv_service) {
                // The service phone comes from the system constants; before they load, the tap
                // does nothing.
                if (systemConstant != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + systemConstant.getServicePhone());
                    intent.setData(data);
                    startActivity(intent);
                }

            } else if (id == R.id.fl_more) {
                showMorePopup();
            }

        }


    }


//    弹窗事件的监听

    @Override
    public void refreshData(int paycode, int fromType) {
        // PayDialog callback, also used by the internal success paths. Pay codes 0 and 1 count as
        // success: fromType 1 opens the success page and closes this one, and any other fromType
        // reloads. Code 3 opens the wallet with request code 1009, so returning from it refreshes
        // the balance.
        if ((paycode == 0) || (paycode == 1)) { //支付成功
            if (fromType == 1) {
                openPaySuccess(0);
                finish();
            } else {
                loadData();
            }
        } else if (paycode == 3) { //钱包充值
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromPayActivity", true);
            UIRouter.getInstance().openUri(this, "JIMU://my/my/mywalletactivity", bundle, 1009);
        }

    }

    /**
     * Starts the pay success screen with the sale order ids from the last pay request; saleOrderId
     * has to be set by then.
     */
    public void openPaySuccess(int couponSize) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("saleOrderIdList", (Serializable) saleOrderId.getSaleOrderIdList());
        bundle.putInt("fromType", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Listener callback from CancelOrderDialog; reloads the order after a cancel.
     */
    @Override
    public void cancelOrderCallRefresh() {
        loadData();
    }


    /**
     * Treats a broadcast that names this page with result 0 as a successful payment and follows
     * the same path as the success branch of onActivityResult. Any other broadcast makes the pay
     * dialog poll the order state.
     */
    public class InternetDynamicBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && AppConfig.payPage.equals(intent.getStringExtra("payPage"))
                    && (intent.getIntExtra("result", -1) == 0)) {
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                refreshData(0, 1);
            } else {
                if (payDialog != null) {
                    payDialog.pollOrderState();
                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, and the catch keeps onDestroy from failing in that case.
            unregisterReceiver(dynamicReceiver);
        } catch (Exception ex) {

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with the orderId and orderType already held; the new intent's extras are not
        // read.
        loadData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired with onPause, so each visit records one start and one end of
        // OrderDetailPage.
        UmengTracker.startPage("OrderDetailPage");
        UmengTracker.resumeSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengTracker.endPage("OrderDetailPage");
        UmengTracker.pauseSession(this);
    }


    @Override
    public void onPayClick(int paytype) {

    }

    @Override
    public void closeListner() {

    }
}
