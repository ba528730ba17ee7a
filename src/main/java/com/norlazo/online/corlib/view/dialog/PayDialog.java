/*
 * Drives an Android dialog for choosing how to pay: it builds a layout with wechat, alipay,
 * union-pay and balance rows, lets the user pick one, and on confirm runs the matching payment
 * path. Callers set the order number(s), coupon, source and amounts through the setters and
 * showAmount before show(), and later background requests read these fields. Each server call runs
 * on a ThreadUtil worker and posts its result back through AppContext.post. On the main thread the
 * dialog then updates its views and either launches a payment SDK, opens the password dialog for
 * balance payment, or reports to OnPayClickListener through refreshData. With a non-empty orderNos
 * list, pay() checks the orders' state before requesting payment, and mapPayWay turns the local
 * selection into the server's numbering.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AlipayBean;
import com.norlazo.online.baselib.bean.OrderStateBean;
import com.norlazo.online.baselib.bean.PayActivityInfo;
import com.norlazo.online.baselib.bean.UnionCloud;
import com.norlazo.online.baselib.bean.WechatBean;
import com.norlazo.online.baselib.bean.cart.OrderDetailBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.DialogUtils;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.unionpay.UPPayAssistEx;

import io.github.mayubao.pay_library.AliPayReq2;
import io.github.mayubao.pay_library.PayAPI;
import io.github.mayubao.pay_library.WechatPayReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own row clicks and to InputDialog's confirm callback, so one instance feeds both
 * the selection UI and password entry into the same payWay and orderNos state.
 */
public class PayDialog implements View.OnClickListener, InputDialog.OnInputClickListener{

    /**
     * Local selection values kept in payWay; the union-pay row uses the bare value 3, and
     * mapPayWay converts all four values to server codes before requests.
     */
    public static final int PAY_WECHAT = 0;  //微信
    public static final int PAY_ALIPAY = 1;   //支付宝

    public static final int PAY_BALANCE = 2;  //余额

    /**
     * Server-side code for balance, matching mapPayWay(PAY_BALANCE), which returns 1.
     */
    public static final int PAY_WAY_BALANCE = 1;  //支付方式列表中的余额（服务端编号，见mapPayWay）
    public static final int PAY_WAY_CREDIT = 7;   //支付方式列表中的信用支付

    private Context context;   //上下文
    private Dialog dialog;   //弹窗
    private View payView;   //支付布局
    private LinearLayout wechatLayout;   //微信
    private LinearLayout alipayLayout;   //支付宝
    private LinearLayout unionPayLayout;     //银联
    private LinearLayout balanceLayout;   //余额
    private TextView balanceText;   //余额文本
    private TextView payDesc;   //支付金额
    private LinearLayout confirmLayout;    //确认支付
    private AlipayBean.DatasBean payInfo;   //支付信息
    /**
     * With 0 the close row dismisses the dialog itself; with any other value the dialog stays open
     * and listener.closeListner is called.
     */
    private int closeAction = 0;    //关闭方式(0：直接关闭弹窗，其他：回调关闭监听)
    private WechatBean.DatasBean wechatInfo;    //微信信息
    private InputDialog passwordDialog;   //支付密码
    /**
     * Holds a local value from 0 to 3; -1 means nothing is chosen yet, which selectPayWay leaves
     * unmarked and mapPayWay maps to 0.
     */
    private int payWay = -1;   //支付方式
    private List<PayActivityInfo.DatasBean> activities;    //支付活动列表
    private OrderDetailBean.DatasBean orderDetail;
    private String orderNo;   //订单编号
    private int activityId;    //活动id
    /**
     * Sent as the first argument of ServerApi.getUnionCloud; it stays 1 unless setPayType changes
     * it.
     */
    private int payType = 1;
    private int source = 0;  //来源类型
    private String couponCode = "";   //优惠码
    private String extData = "";   //扩展数据
    private TextView activityTip;    //优惠提示
    private View modalView;   //蒙层
    private TextView balanceLabel;    //余额标签
    private String orderTime;    //支付截止时间
    /**
     * Built by setTipText and reused as the description text of the insufficient-balance dialog in
     * pay().
     */
    private String tipText = "";    //提示内容
    private TextView alipayActivityTip;    //支付宝活动提示
    private TextView wechatActivityTip;   //微信活动提示
    /**
     * When true, an alipay failure goes straight to refreshData(1, -1) instead of polling the
     * order state.
     */
    private boolean retryDisabled = false;      //重试状态
    /**
     * Compared with totalAmount to style the balance row, to decide the preselected method, and to
     * block balance payment that would not cover the total.
     */
    private double payAmount;   //余额
    private double totalAmount;  //应付款
    private YuerNotEnoughtDialog balanceNotEnoughDialog;   //余额不足
    private OnPayClickListener listener;   //支付回调监听
    /**
     * Read only by showAmount; when true, balance is never preselected, even if it covers the
     * total.
     */
    boolean useBalanceFirst = false;
    TextView disableBalanceTip;
    /**
     * A non-empty list switches pay() to queryOrderStates and makes requests carry these numbers.
     * It starts empty so the size() checks work before setOrderNos is called.
     */
    private List<String> orderNos = new ArrayList<String>();

    /**
     * Builds the views at once, so the context must be an Activity: initView casts it when
     * creating the dialog.
     */
    public PayDialog(Context context) {
        this.context = context;
        initView();
    }

    /***
     * 设置支付订单号
     * @param orderNo
     */
    public void setOrderNos(List<String> orderNo) {
        // Keeps the caller's list reference, so later changes to that list are seen by
        // queryOrderStates, pollOrderState and requestPay.
        this.orderNos = orderNo;
    }

    /***
     * 设置优先使用余额支付
     * @param useBalanceFirst
     */
    public void setUseBalanceFirst(boolean useBalanceFirst) {
        this.useBalanceFirst = useBalanceFirst;
    }

    /***
     * 设置支付方式
     * @param payWay
     */
    public void setPayWay(int payWay) {
        // Only stores the value; the check marks on the rows change only through selectPayWay.
        this.payWay = payWay;
    }

    /***
     * 设置优惠码
     * @param couponCode
     */
    public void setCouponCode(String couponCode) {
        // pay() sends this coupon with direct and union-pay requests, while the order-state path
        // in queryOrderStates sends null instead.
        this.couponCode = couponCode;
    }

    /***
     * 设置重试状态
     * @param retryDisabled
     */
    public void setRetryDisabled(boolean retryDisabled) {
        this.retryDisabled = retryDisabled;
    }

    /***
     * 设置数据来源类型
     * @param source
     */
    public void setSource(int source) {
        // Decides the type passed to refreshData after failures and success: 1 when source is 1,
        // otherwise 0.
        this.source = source;
    }

    /***
     * 设置支付类型
     * @param payType
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    /***
     * 设置订单编号
     * @param orderNo
     */
    public void setOrderNo(String orderNo) {
        // Read by checkOrderStatus and sent with every requestPay call, whatever the order list
        // holds.
        this.orderNo = orderNo;
    }

    /***
     * 设置活动id
     * @param activityId
     */
    public void setActivityId(int activityId) {
        // Sent with union-pay and order-detail requests; a value above 0 also makes an empty
        // union-pay transaction number trigger pollOrderState.
        this.activityId = activityId;
    }

    /***
     * 设置关闭方式
     *
     * @param closeAction(0：直接关闭弹窗，其他：回调关闭监听）
     */
    public void setCloseAction(int closeAction) {
        this.closeAction = closeAction;
    }

    /**
     * Returns this so the listener can be set in a chained call.
     */
    public PayDialog setOnPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
        return this;
    }

    /***
     * 设置扩展数据
     * @param extData
     */
    public void setExtData2(String extData) {
        // Passed only into the wechat pay request built by payByWechat.
        this.extData = extData;
    }

    /***
     * 金额文本
     * @param payAmount（余额）
     * @param totalAmount (应付款）
     */
    public void showAmount(double payAmount, double totalAmount, String orderTime, boolean sameOrder, int orderNum) {
        // Records balance, total and deadline for pay(), then styles the balance row: the modal
        // overlay is hidden when the balance covers the total and shown otherwise.
        this.payAmount = payAmount;
        this.totalAmount = totalAmount;
        this.orderTime = orderTime;
        if (payAmount >= totalAmount) {
            //字体颜色
            balanceText.setTextColor(Color.parseColor(""));
            balanceLabel.setTextColor(Color.parseColor(""));
            //可点
            modalView.setVisibility(View.GONE);
        } else {
            //字体颜色
            balanceText.setTextColor(Color.parseColor(""));
            balanceLabel.setTextColor(Color.parseColor(""));
            //不可点
            modalView.setVisibility(View.VISIBLE);
        }
        // Balance is preselected only when useBalanceFirst is false and the balance covers the
        // total, otherwise alipay; for example payAmount 50 and totalAmount 30 with the flag false
        // selects PAY_BALANCE, while payAmount 20 selects PAY_ALIPAY.
        if (!useBalanceFirst && payAmount >= totalAmount) {
            selectPayWay(PayDialog.PAY_BALANCE);
        } else {
            selectPayWay(PayDialog.PAY_ALIPAY);
        }
        balanceText.setText("" + CommonUtils.formatPrice("" + payAmount) + ")");
        //支付截止时间
        if (orderTime != null) {
            // Takes the characters at indexes 11 through 15, so a value laid out as "yyyy-MM-dd
            // HH:mm:ss" yields "HH:mm"; a string shorter than 16 characters throws
            // StringIndexOutOfBoundsException. The null check above tests the parameter, which
            // holds the same value as the field.
            String detailTime = this.orderTime.substring(11, 16);
            String content;
            // The multi-order text puts the order count before the deadline and amount; both
            // variants are inline-styled HTML that Html.fromHtml turns into spans.
            if (sameOrder) {
                content = "<font color='#222'>共计</font>" + "<font color='#00BCD4'>" + orderNum + "</font><font color='#222'>个订单, </font>";
                content = content + "<font color='#222'>请在</font>" + "<font color='#FF5722'>" + detailTime + "</font>" + "<font color='#222'>前完成订单支付</font><font color='#222'>  金额</font>"
                        + "<strong><font color='#FF5722'>¥" + CommonUtils.formatPrice("" + totalAmount) + "</font></strong>" + "<font color='#222'>元</font>";
            } else {
                content = "<font color='#222'>请在</font>" + "<font color='#FF5722'>" + detailTime
                        + "</font><font color='#222'>前完成订单支付  金额</font><strong><font color='#FF5722'>¥" + CommonUtils.formatPrice("" + totalAmount) + "</font></strong>" + "<font color='#222'>元</font>";
            }
            payDesc.setText(Html.fromHtml(content));
        }
    }

    /***
     * 设置优惠文本
     *
     * @param isShow(是否显示）
     */
    public void setActivityTipVisible(boolean isShow) {
        if (isShow) {
            activityTip.setVisibility(View.VISIBLE);
        } else {
            activityTip.setVisibility(View.GONE);
        }
    }

    /***
     * 设置活动
     * @param infoList  (订单活动列表）
     */
    public void setActivities(List<PayActivityInfo.DatasBean> infoList) {
        // Fills the discount tip for each method: server code 2 feeds the wechat tip and 3 the
        // alipay tip, the same codes mapPayWay gives PAY_WECHAT and PAY_ALIPAY.
        activities = infoList;
        // A null list hides both tips, while an empty list leaves them as they were.
        if (activities == null) {
            alipayActivityTip.setVisibility(View.GONE);
            wechatActivityTip.setVisibility(View.GONE);
        } else {
            // Entries with any other code are ignored, and a later entry with the same code
            // overwrites the text of an earlier one.
            for (int i = 0; i < infoList.size(); i++) {
                PayActivityInfo.DatasBean datasBean = infoList.get(i);
                if (datasBean.getPayWay() == 2) {
                    if (datasBean.getPayTextModelList() != null) {
                        wechatActivityTip.setVisibility(View.VISIBLE);
                        wechatActivityTip.setText(joinDiscountText(datasBean.getPayTextModelList()));
                    } else {
                        wechatActivityTip.setVisibility(View.GONE);
                    }
                } else if (datasBean.getPayWay() == 3) {
                    if (datasBean.getPayTextModelList() != null) {
                        alipayActivityTip.setVisibility(View.VISIBLE);
                        alipayActivityTip.setText(joinDiscountText(datasBean.getPayTextModelList()));
                    } else {
                        alipayActivityTip.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /***
     * 拼接活动文字
     * @param dataList
     */
    public String joinDiscountText(List<PayActivityInfo.DatasBean.PayTextModelListBean> dataList) {
        // Joins the non-empty discount texts, adding a comma after each one that is not at the
        // last index; for example texts "A", null, "B" give "A,B". A null list gives an empty
        // result.
        String content = "";
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!TextUtils.isEmpty(dataList.get(i).getDiscountText())) {
                    content = content + dataList.get(i).getDiscountText();
                    if (i != dataList.size() - 1) {
                        content = content + ",";
                    }
                }
            }
        }
        return content;
    }

    /***
     * 设置显示文本
     * @param text1 (文本一）
     * @param text2 (文本二）
     */
    public void setTipText(String text1, String text2) {
        // Formats both values with CommonUtils.formatPrice and keeps the result in tipText, so
        // pay() can show it again in the insufficient-balance dialog.
        if (activityTip != null) {
            tipText = "" + CommonUtils.formatPrice(text1) + "" + CommonUtils.formatPrice(text2) + "";
            activityTip.setText(tipText);
        }
    }

    /***
     * 设置支付描述
     * @param money（支付金额）
     */
    public void setPayDesc(String money) {
        payDesc.setText("" + CommonUtils.formatPrice(money) + "");
    }

    /***
     * 设置余额是否显示
     * @param flag (是否显示）
     */
    public void setBalanceVisible(Boolean flag) {
        // flag is a boxed Boolean, so a null argument throws NullPointerException when it is
        // unboxed.
        if (flag) {
            balanceLayout.setVisibility(View.VISIBLE);
        } else {
            balanceLayout.setVisibility(View.GONE);
        }
    }

    /***
     * 设置是否禁用余额
     * @param flag  (是否禁用余额）
     */
    public void setBalanceEnabled(Boolean flag) {
        // true greys out the balance row: the modal overlay and the disabled tip appear and the
        // row stops taking clicks; false undoes all three.
        if (flag) {
            balanceText.setTextColor(Color.parseColor(""));
            balanceLabel.setTextColor(Color.parseColor(""));
            modalView.setVisibility(View.VISIBLE);
            disableBalanceTip.setVisibility(View.VISIBLE);
            balanceLayout.setClickable(false);
        } else {
            balanceText.setTextColor(Color.parseColor(""));
            balanceLabel.setTextColor(Color.parseColor(""));
            modalView.setVisibility(View.GONE);
            disableBalanceTip.setVisibility(View.GONE);
            balanceLayout.setClickable(true);
        }
    }

    /***
     * 初始化布局
     */
    public void initView() {
        // The null check makes repeated calls, from the constructor and from show, build the views
        // and the dialog only once.
        if (payView == null) {
            payView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.cart_dialog_payway, null, false);
            // The cast needs an Activity; any other context throws ClassCastException here.
            dialog = DialogUtils.showNoAnimDialog((Activity) context, payView, false, false);
            // Back presses do not close the dialog, so the close row is the user's way out.
            dialog.setCancelable(false);
            LinearLayout closeLayout = (LinearLayout) payView.findViewById(ResourceIds.IdRes.ll_close);
            wechatLayout = (LinearLayout) payView.findViewById(ResourceIds.IdRes.ll_weixin);
            alipayLayout = (LinearLayout) payView.findViewById(ResourceIds.IdRes.ll_zhifubao);
            balanceLayout = (LinearLayout) payView.findViewById(ResourceIds.IdRes.ll_yuer);
            balanceText = (TextView) payView.findViewById(ResourceIds.IdRes.tv_yuer);
            payDesc = (TextView) payView.findViewById(ResourceIds.IdRes.tv_pay_desc);
            confirmLayout = (LinearLayout) payView.findViewById(ResourceIds.IdRes.ll_confirm_pay);
            activityTip = (TextView) payView.findViewById(ResourceIds.IdRes.tv_pay_ac_tip);
            balanceLabel = (TextView) payView.findViewById(ResourceIds.IdRes.tv_yuer_lable);
            modalView = payView.findViewById(ResourceIds.IdRes.v_modal);
            unionPayLayout = (LinearLayout) payView.findViewById(ResourceIds.IdRes.ll_yinlian);
            disableBalanceTip = (TextView) payView.findViewById(ResourceIds.IdRes.tv_disable_yuer);
            alipayActivityTip = (TextView) payView.findViewById(ResourceIds.IdRes.tv_pay_ac_zhifubaotip);
            wechatActivityTip = (TextView) payView.findViewById(ResourceIds.IdRes.tv_pay_ac_weixintip);
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With closeAction 0 the dialog closes here; otherwise it stays open, the
                    // listener decides what happens, and a "forgivePay" event is recorded.
                    if (closeAction == 0) {
                        dialog.dismiss();
                    } else {
                        if (listener != null)
                            listener.closeListner();
                        UmengTracker.recordEvent(context, "forgivePay");
                    }
                }
            });
            // One shared onClick handles every row, the confirm button and the tip text, told
            // apart by view id.
            wechatLayout.setOnClickListener(this);
            alipayLayout.setOnClickListener(this);
            balanceLayout.setOnClickListener(this);
            confirmLayout.setOnClickListener(this);
            activityTip.setOnClickListener(this);
            unionPayLayout.setOnClickListener(this);
        }
    }

    /***
     * 显示
     */
    public void show() {
        // Falls back to initView when no dialog exists; initView creates payView and dialog
        // together, so dialog is non-null afterwards.
        if (dialog != null) {
            dialog.show();
        } else {
            initView();
            dialog.show();
        }
    }

    /***
     * 销毁
     */
    public void dismiss() {
        // Any exception thrown by Dialog.dismiss is discarded, so callers never see one from this
        // method.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /***
     * 选择支付方式
     * @param payWay
     */
    public void selectPayWay(int payWay) {
        // Stores the choice and shows the second child of the chosen row while hiding it in the
        // other three; INVISIBLE keeps each row's size unchanged. Values outside 0 to 3 are stored
        // but leave the marks as they were.
        this.payWay = payWay;
        if (payWay == PAY_WECHAT) {
            alipayLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            balanceLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            unionPayLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            wechatLayout.getChildAt(1).setVisibility(View.VISIBLE);
        } else if (payWay == PAY_ALIPAY) {
            wechatLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            balanceLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            unionPayLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            alipayLayout.getChildAt(1).setVisibility(View.VISIBLE);
        } else if (payWay == PAY_BALANCE) {
            wechatLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            alipayLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            unionPayLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            balanceLayout.getChildAt(1).setVisibility(View.VISIBLE);
        } else if (payWay == 3) {
            balanceLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            wechatLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            alipayLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            unionPayLayout.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which CommonUtils.isNotFastClick returns false are ignored entirely.
        if (CommonUtils.isNotFastClick()) {
            if (v.getId() == ResourceIds.IdRes.ll_weixin) {
                selectPayWay(PAY_WECHAT);
            } else if (v.getId() == ResourceIds.IdRes.ll_zhifubao) {
                selectPayWay(PAY_ALIPAY);
            } else if (v.getId() == ResourceIds.IdRes.ll_yuer) {
                selectPayWay(PAY_BALANCE);
            } else if (v.getId() == ResourceIds.IdRes.ll_yinlian) {
                // The union-pay row uses the bare value 3, which pay(), checkOrderStatus and
                // queryOrderStates all treat as union pay.
                selectPayWay(3);
            } else if (v.getId() == ResourceIds.IdRes.ll_confirm_pay) {
                pay();
                UmengTracker.recordEvent(context, "waitingPayOrder");
            } else if (v.getId() == ResourceIds.IdRes.tv_pay_ac_tip) {
                // Tapping the discount tip asks the listener to refresh with type 3.
                if (listener != null)
                    listener.refreshData(3, -1);
            }

        }
    }

    /***
     * 支付
     */
    public void pay() {
        // If balance is selected but smaller than the total, the insufficient-balance dialog is
        // shown instead of paying; for example payAmount 20 and totalAmount 30 lands here.
        if (payWay == PAY_BALANCE && payAmount < totalAmount) {
            // The insufficient-balance dialog and its callbacks are created once and reused on
            // later attempts.
            if (balanceNotEnoughDialog == null) {
                balanceNotEnoughDialog = new YuerNotEnoughtDialog(context);
                balanceNotEnoughDialog.setOnTakePhotoClickListener(new YuerNotEnoughtDialog.OnTakePhotoClickListener() {
                    @Override
                    public void onCancle(View view) {
                        if (balanceNotEnoughDialog != null)
                            balanceNotEnoughDialog.dismiss();
                    }

                    @Override
                    public void onSubmit(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromPayActivity", true);
                        // Opens the wallet route with request code 1009 and a "fromPayActivity"
                        // flag; this dialog stays open meanwhile.
                        UIRouter.getInstance().openUri(context, "JIMU://my/my/mywalletactivity", bundle, 1009);
                    }
                });
            }
            balanceNotEnoughDialog.show();
            // setDescText runs after show and uses the tipText last built by setTipText.
            balanceNotEnoughDialog.setDescText(tipText);
        } else {
            // Order numbers take priority over the method: their state is checked first and
            // queryOrderStates continues with the chosen method. Without them, union pay uses its
            // own request, and every other method calls requestPay with the mapped server code and
            // the coupon, but no order list or password.
            if (orderNos.size() > 0) {
                queryOrderStates();
            } else if (payWay == 3) {
                payByUnionPay();
            } else {
                requestPay(mapPayWay(payWay), null, null, couponCode);
            }
        }
    }

    /***
     * 银联支付
     */
    public void payByUnionPay() {
        // Shows the loading indicator, fetches a union-pay transaction number for payType,
        // activityId and couponCode on a worker thread, and handles the answer on the main thread.
        LoadingUtils.showLoading(context);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi.getUnionCloud(payType, activityId, couponCode);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtils.dismissLoading();
                        // A null or empty result only dismisses the loading indicator; no message
                        // is shown.
                        if (serverResult != null && serverResult.itemList != null && serverResult.itemList.size() > 0) {
                            UnionCloud unionCloud = (UnionCloud) serverResult.itemList.get(0);
                            if (!TextUtils.isEmpty(unionCloud.getTn())) {
                                // A non-empty transaction number is passed to
                                // UPPayAssistEx.startPay; this class does not handle what that
                                // payment returns.
                                UPPayAssistEx.startPay(context, null, null, unionCloud.getTn(), "00");
                            } else {
                                ToastUtils.show(context, "");
                                // Without a transaction number, an order with activityId above 0
                                // has its state polled, so an order that can no longer be paid
                                // closes the dialog.
                                if (activityId > 0) {
                                    pollOrderState();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /***
     * 查询订单状态
     */
    public void checkOrderStatus() {
        // Confirm stays unclickable while the request runs and is made clickable again in the
        // posted callback.
        confirmLayout.setClickable(false);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Looks up the single order by orderNo and activityId; only state 1 on a
                // successful result lets the selected method go ahead.
                final ServerResult serverResult = ServerApi.getOrderDetail(orderNo, activityId, 1);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        confirmLayout.setClickable(true);
                        if (serverResult != null && serverResult.itemList != null && serverResult.itemList.size() > 0) {
                            orderDetail = ((OrderDetailBean) serverResult.itemList.get(0)).getDatas();
                            if (serverResult.isRequestSuccess()) {
                                if (orderDetail.getState() == 1) {
                                    // The wechat and alipay branches do nothing unless an earlier
                                    // requestPay has stored payInfo.
                                    if (payWay == PAY_WECHAT) {
                                        payByWechat();
                                    } else if (payWay == PAY_ALIPAY) {
                                        payByAlipay();
                                    } else if (payWay == PAY_BALANCE) {
                                        showPasswordDialog();
                                    } else if (payWay == 3) {
                                        payByUnionPay();
                                    }
                                } else {
                                    // Any other state closes the dialog, shows the timeout toast
                                    // and asks the listener to refresh with type 1 one second
                                    // later.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    ToastUtils.show(context, "订单已超时，交易关闭");
                                    AppContext.getMainHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null)
                                                listener.refreshData(1, -1);
                                        }
                                    }, 1000);
                                }
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // A failed request refreshes with type 1 when source is 1 and type
                                // 0 otherwise, the same rule onPaySuccess2 uses.
                                if (source == 1) {
                                    if (listener != null)
                                        listener.refreshData(1, -1);
                                } else {
                                    if (listener != null) {
                                        listener.refreshData(0, -1);
                                    }
                                }
                                ToastUtils.show(context, "订单已超时，交易关闭");
                            }
                        } else {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (source == 1) {
                                if (listener != null)
                                    listener.refreshData(1, -1);
                            } else {
                                if (listener != null) {
                                    listener.refreshData(0, -1);
                                }
                            }
                            // This branch also runs when serverResult is non-null but has no
                            // items, and then shows the server's message.
                            ToastUtils.show(context, serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });

    }

    /***
     * 微信支付
     */
    public void payByWechat() {
        // Builds a wechat pay request from payInfo, which requestPay fills on a successful wechat
        // response, plus extData; without payInfo nothing is sent.
        if (payInfo == null) {
            return;
        }
        WechatPayReq req = new WechatPayReq.Builder()
                .with((Activity) context)
                .setAppId(payInfo.getAppid())
                .setPartnerId(payInfo.getPartnerid())
                .setPrepayId(payInfo.getPrepayid())
                .setPackageValue(payInfo.getPackageX())
                .setNonceStr(payInfo.getNoncestr())
                .setTimeStamp(payInfo.getTimestamp())
                .setSign(payInfo.getSign())
                .setExtData(extData)
                .create();
        //发起支付请求
        PayAPI.getInstance().sendPayRequest(req);
    }

    /***
     * 支付宝支付
     */
    public void payByAlipay() {
        // Sends the signed order string from payInfo to alipay; as in payByWechat, nothing is sent
        // until requestPay has stored payInfo.
        if (payInfo == null) {
            return;
        }
        AliPayReq2 req = new AliPayReq2.Builder()
                .with((Activity) context)
                .setSignedAliPayOrderInfo(payInfo.getOrderInfo())
                .create()
                .setOnAliPayListener(null);
        PayAPI.getInstance().sendPayRequest(req);
        // The builder chain clears the listener, and this call attaches the real one after the
        // request has been sent; the confirming and checking callbacks do nothing.
        req.setOnAliPayListener(new AliPayReq2.OnAliPayListener() {
            @Override
            public void onPaySuccess(String stringExtra) {
                // Success is posted to the main handler with no delay, so the dialog is dismissed
                // and onPaySuccess2 runs on the main thread.
                AppContext.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        onPaySuccess2();
                    }
                }, 0);
            }

            @Override
            public void onPayFailure(String stringExtra) {
                // When order numbers exist and retries are allowed, a failure polls the order
                // state and closes the dialog only if the orders can no longer be paid; otherwise
                // the listener refreshes with type 1.
                if (orderNos.size() > 0 && !retryDisabled) {
                    pollOrderState();
                } else {
                    if (listener != null)
                        listener.refreshData(1, -1);
                }
            }

            @Override
            public void onPayConfirmimg(String stringExtra) {
            }

            @Override
            public void onPayCheck(String stringExtra) {
            }
        });
    }

    /***
     * 确定输入密码
     */
    public void onPasswordConfirm() {
        // Blank or whitespace-only input clears the box, resets the tip and makes confirm
        // clickable again without calling the server.
        if (TextUtils.isEmpty(passwordDialog.getInputView().getText().toString().trim())) {
            passwordDialog.getInputView().setText("");
            passwordDialog.setTipText("", "");
            passwordDialog.getConfirmView().setClickable(true);
            return;
        }
        // Sends the mapped code together with orderNos and the untrimmed input; trim is used only
        // for the blank check.
        requestPay(mapPayWay(payWay), orderNos, passwordDialog.getInputView().getText().toString(), null);
    }

    /***
     * 请求支付
     */
    public void requestPay(final int payWay, final List<String> orderNos, final String password, final String couponCode) {
        // The server gets the mapped code through the payWay parameter, while the branches below
        // test the local selection through PayDialog.this.payWay.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // orderNo always comes from the field, while orderNos, password and couponCode
                // come from the arguments, so pay() sends the coupon and the order-state path
                // sends null.
                final ServerResult serverResult = ServerApi.payByAlipay(orderNo, payWay, orderNos, password, couponCode);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Makes confirm clickable again, undoing the block set by queryOrderStates
                        // and checkOrderStatus before their requests.
                        confirmLayout.setClickable(true);
                        if (serverResult != null && serverResult.itemList != null && serverResult.itemList.size() > 0) {
                            // For wechat and alipay, a successful response carries the SDK
                            // parameters, which are stored in payInfo before the SDK is launched;
                            // an unsuccessful one falls through to the final toast.
                            if (PayDialog.this.payWay == PAY_WECHAT && serverResult.isRequestSuccess()) {
                                payInfo = ((AlipayBean) serverResult.itemList.get(0)).getDatas();
                                payByWechat();
                            } else if (PayDialog.this.payWay == PAY_ALIPAY && serverResult.isRequestSuccess()) {
                                payInfo = ((AlipayBean) serverResult.itemList.get(0)).getDatas();
                                payByAlipay();
                            } else if (PayDialog.this.payWay == PAY_BALANCE) {
                                if (serverResult.isRequestSuccess()) {
                                    passwordDialog.dismiss();
                                    dialog.dismiss();
                                    ToastUtils.showToast(context, "", 3000);
                                    AppContext.getMainHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            onPaySuccess2();
                                        }
                                    }, 1000);
                                } else if (serverResult.getResultCode() == 20017) {
                                    // Result code 20017 clears the password and resets the tip so
                                    // the user can enter it again.
                                    passwordDialog.getInputView().setText("");
                                    passwordDialog.setTipText("", "");
                                } else if (serverResult.getResultCode() == 30021) {
                                    // Result code 30021 clears the password and shows the
                                    // insufficient-balance hint inside the password dialog.
                                    passwordDialog.getInputView().setText("");
                                    passwordDialog.setTipText("余额不足，请更换支付方式", "");
                                } else {
                                    ToastUtils.show(context, serverResult.getCsResult().getResultMessage());
                                }
                                // Every balance outcome leaves the password dialog's confirm
                                // clickable.
                                if (passwordDialog.getConfirmView() != null) {
                                    passwordDialog.getConfirmView().setClickable(true);
                                }
                            } else if (PayDialog.this.payWay == 3) {

                            } else {
                                // Any other selection, or a wechat or alipay response that was not
                                // successful, shows the server's message.
                                ToastUtils.show(context, serverResult.getCsResult().getResultMessage());
                            }
                        } else {
                            ToastUtils.show(context, serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /***
     * 查询订单状态
     */
    public void queryOrderStates() {
        // Blocks confirm, asks the server for the state of all numbers in orderNos, and on the
        // main thread goes on with payment only when the returned flag is true.
        confirmLayout.setClickable(false);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi.getOrderState(orderNos);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        confirmLayout.setClickable(true);
                        if (serverResult != null && serverResult.itemList != null && serverResult.itemList.size() > 0) {
                            boolean state = ((OrderStateBean) serverResult.itemList.get(0)).isDatas();
                            if (serverResult.isRequestSuccess()) {
                                if (state) {
                                    // Union pay fetches its own transaction number, balance asks
                                    // for the password first, and wechat or alipay request pay
                                    // parameters for orderNos with no coupon.
                                    if (payWay == 3) {
                                        payByUnionPay();
                                    } else if (payWay == PAY_BALANCE) {
                                        showPasswordDialog();
                                    } else {
                                        requestPay(mapPayWay(payWay), orderNos, null, null);
                                    }
                                } else {
                                    // A false state closes the dialog and refreshes with type 1 a
                                    // second after the toast.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    ToastUtils.show(context, "订单已超时，交易关闭");
                                    AppContext.getMainHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null)
                                                listener.refreshData(1, -1);
                                        }
                                    }, 1000);
                                }
                            } else {
                                // A failed request closes the dialog and refreshes with type 1 or
                                // 0 depending on source, as checkOrderStatus does.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                if (source == 1) {
                                    if (listener != null)
                                        listener.refreshData(1, -1);
                                } else {
                                    if (listener != null) {
                                        listener.refreshData(0, -1);
                                    }
                                }
                                ToastUtils.show(context, "订单已超时，交易关闭");
                            }
                        } else {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            if (source == 1) {
                                if (listener != null)
                                    listener.refreshData(1, -1);
                            } else {
                                if (listener != null) {
                                    listener.refreshData(0, -1);
                                }
                            }
                            ToastUtils.show(context, serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /***
     * 支付成功2
     */
    public void onPaySuccess2() {
        // Reports success with second argument 1, type 1 when source is 1 and 0 otherwise, and
        // records a "paySuccess" event.
        if (source == 1) {
            if (listener != null)
                listener.refreshData(1, 1);
        } else {
            if (listener != null)
                listener.refreshData(0, 1);
        }
        UmengTracker.recordEvent(context, "paySuccess");
    }

    /***
     * 显示密码框
     */
    public void showPasswordDialog() {
        // The password dialog is created once, and its confirm button calls back into comfirm on
        // this instance.
        if (passwordDialog == null) {
            passwordDialog = new InputDialog(context);
            passwordDialog.setOnInputClickListener(this);
        }
        // Each showing starts with an empty input and a reset tip, and confirm is made clickable
        // after show so an earlier attempt cannot leave it blocked.
        if (passwordDialog.getInputView() != null) {
            passwordDialog.getInputView().setText("");
            passwordDialog.setTipText("", "");
        }
        passwordDialog.show();
        passwordDialog.getConfirmView().setClickable(true);
    }

    /***
     * 查询订单状态，订单已失效时关闭弹窗
     */
    public void pollOrderState() {
        // Unlike queryOrderStates, this leaves confirm alone and acts only when the server answers
        // successfully with a false state: the dialog is dismissed and the listener refreshes with
        // type 1. Every other answer is ignored.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi.getOrderState(orderNos);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (serverResult != null && serverResult.itemList != null && serverResult.itemList.size() > 0) {
                            OrderStateBean state = (OrderStateBean) serverResult.itemList.get(0);
                            if (serverResult.isRequestSuccess() && !state.isDatas()) {
                                dismiss();
                                if (listener != null)
                                    listener.refreshData(1, -1);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void comfirm(View v) {
        onPasswordConfirm();
    }

    /**
     * In this class, refreshData receives type 0, 1 or 3, and its second argument is 1 after a
     * successful payment and -1 otherwise.
     */
    public interface OnPayClickListener {
        void onPayClick(int payWay);

        /**
         * Called by the close row when closeAction is not 0.
         */
        void closeListner();

        void refreshData(int type, int success);
    }

    /***
     * 映射支付方式
     * @param payWay
     */
    public int mapPayWay(int payWay) {
        // Converts the local selection into the server code: 0 (wechat) gives 2, 1 (alipay) gives
        // 3, 2 (balance) gives 1, 3 (union pay) gives 4, and anything else, including the initial
        // -1, gives 0.
        if (payWay == 0) {
            return 2;
        } else if (payWay == 1) {
            return 3;
        } else if (payWay == 2) {
            return 1;
        } else if (payWay == 3) {
            return 4;
        } else {
            return 0;
        }
    }
}
