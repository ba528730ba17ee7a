/*
 * Shows the user's wallet: the balance, the account name and avatar, a two-column grid of recharge
 * rules and a free amount field, and it starts a recharge through a PayDialog. initView wires the
 * views and starts four loads on ThreadUtil background threads: unread count, pay-activity state,
 * recharge rules and balance. Each load posts its result back through AppContext.post, and
 * MyCenterPresenter separately supplies the customer info. Typing an amount runs onTextChanged,
 * which picks the matching grid rule and rewrites the summary texts; tapping a rule writes its
 * amount into the field, which goes through that same path. Submitting validates the amount and
 * may first show a no-red-packet dialog before the pay dialog. A successful payment, reported
 * through onActivityResult or the registered broadcast receiver, goes through refreshData, which
 * either reloads the balance or finishes with result 1009.
 */
package com.norlazo.online.my.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.PermissionConfig;
import com.norlazo.online.adapter.MyWalletRechargeAdapter;
import com.norlazo.online.baselib.MyMemberPartNerBean;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BusinessManger;
import com.norlazo.online.baselib.bean.CumulativeDetailBean;
import com.norlazo.online.baselib.bean.CustomCenterBean;
import com.norlazo.online.baselib.bean.CustomInfoBean;
import com.norlazo.online.baselib.bean.CustomerMoneyBean;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.bean.MyHelpBean;
import com.norlazo.online.baselib.bean.PayActivityStateBean;
import com.norlazo.online.baselib.bean.RechargeRuleListBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.GridItemDecoration;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.corlib.view.dialog.MyWalletNoRedPacketDialog;
import com.norlazo.online.corlib.view.dialog.PayDialog;
import com.norlazo.online.my.MyResources;
import com.norlazo.online.presenter.IMyCenterCallback;
import com.norlazo.online.presenter.MyCenterPresenter;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener, its own text watcher for the amount field and the
 * PayDialog pay listener. Of the IMyCenterCallback methods, only the customer-info callback has a
 * body that does any work.
 */
@RouteNode(path = "/my/mywalletactivity", desc = "充值界面")
public class MyWalletActivity extends BaseActivity implements TextWatcher, View.OnClickListener, PayDialog.OnPayClickListener, IMyCenterCallback
{
    private RelativeLayout backLayout;
    /**
     * 更多布局
     */
    private FrameLayout moreLayout;
    /**
     * 未读消息条数
     */
    private int unreadCount;
    /**
     * rechargeMoneyText and rechargeDescText are the summary lines under the amount field.
     * onTextChanged, updateRechargeSelection and the grid click handler all rewrite them, so a
     * change to one of those paths can be overwritten by the others.
     */
    private TextView balanceText;
    private TextView nameText;
    private TextView rechargeMoneyText;
    private TextView rechargeDescText;

    /**
     * Grid position to preselect, read from the "index" extra; -1 means no preselection. Any value
     * above -1 makes the rule callback in loadRechargeData fill the field and summary from that
     * rule once the rules arrive.
     */
    private int initialIndex = -1;
    private ImageView headImage;
    /**
     * Used only to fetch customer info; the answer arrives in onGetCustomerInfoCallBack.
     */
    private MyCenterPresenter presenter;

    @Override
    protected void initView()
    {
        setContentView(MyResources.layout.my_activity_my_wallet);
        Intent intent = getIntent();

        if (intent != null)
        {
            // Read before the loads start, so the rule callback in loadRechargeData sees the final
            // value when it applies the preselection.
            this.initialIndex = intent.getIntExtra("index", -1);
        }

        TextView titleText = findViewById(MyResources.id.common_title_tv);
        backLayout = findViewById(MyResources.id.common_back_rl);
        moreLayout = findViewById(MyResources.id.common_more_fl);
        titleText.setText("我的钱包");

        setTitleStyle(titleText);
        balanceText = findViewById(MyResources.id.my_wallet_balance_tv);
        nameText = findViewById(MyResources.id.my_wallet_name_tv);
        headImage = findViewById(MyResources.id.my_wallet_head_iv);
        rechargeMoneyText = findViewById(MyResources.id.my_wallet_recharge_money_tv);
        rechargeDescText = findViewById(MyResources.id.my_wallet_recharge_desc_tv);
        rechargeMoneyEdit = findViewById(MyResources.id.my_wallet_recharge_money_et);
        balanceDetailText = findViewById(MyResources.id.my_wallet_balance_detail_tv);
        submitText = findViewById(MyResources.id.my_wallet_recharge_submit);
        rechargeRecycler = findViewById(MyResources.id.my_wallet_recharge_rv);
        // Two columns, and vertical scrolling is switched off, so the grid never scrolls on its
        // own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };

        rechargeRecycler.setLayoutManager(gridLayoutManager);

        GridItemDecoration gridItemDecoration = new GridItemDecoration();

        gridItemDecoration.setOffsetsDp(10, 0, 10, 0);
        rechargeRecycler.addItemDecoration(gridItemDecoration);
        payTipText = findViewById(MyResources.id.tv_pay_tip1);

        if (getIntent() != null)
        {
            getIntent().getSerializableExtra("datas");
        }
        backLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        balanceDetailText.setOnClickListener(this);
        // Allows digits and a decimal point but no sign; the AmountInputFilter set further down
        // limits the shape of the number.
        rechargeMoneyEdit.setKeyListener(new DigitsKeyListener(false, true));
        rechargeMoneyEdit.addTextChangedListener(this);
        loadUnreadCount();
        // The receiver delivers wallet payment results. On API 33 and later it is registered as
        // not exported; on older versions, senders must hold
        // PermissionConfig.WECHAT_RESULT_PERMISSION. onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.lanvaria.dpshop573861.wechat.pay");
        dynamicReceiver = new InternetDynamicBroadCastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(dynamicReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(dynamicReceiver, intentFilter, PermissionConfig.WECHAT_RESULT_PERMISSION, null);
        }
        // The rule and balance results come back asynchronously; the adapter built just below
        // receives the fetched rule list later through setNewData.
        loadRechargeData();
        loadBalance();
        rechargeAdapter = new MyWalletRechargeAdapter(rechargeRules);
        ImmersionBar.with(this).fitsSystemWindows(true).init();
        // With 11 and 2, the integer part is capped at 11 digits and the fraction at 2; the worked
        // cases are on the filter's pattern.
        rechargeMoneyEdit.setFilters(new InputFilter[]{new AmountInputFilter(11, 2)});
        presenter = new MyCenterPresenter(this);
        presenter.loadCustomerInfo();
    }

    @Override
    public void onGetCustomerInfoCallBack(CustomInfoBean customInfoBean)
    {
        // A null answer leaves the name and avatar unchanged.
        if (customInfoBean == null)
        {
            return;
        }
        CustomInfoBean.DatasBean datasBean = customInfoBean.getDatas();
        String nickName = datasBean.getName();
        String storeUrl = datasBean.getStorePic();

        nameText.setText(nickName);
        // The store picture serves as the avatar and is drawn with rounded options.
        ImageLoader.getInstance().displayImage(storeUrl, headImage, ImageOptions.roundedAvatarOptions);
    }

    private RecyclerView rechargeRecycler;
    private MyWalletRechargeAdapter rechargeAdapter;
    private List<RechargeRuleListBean.DatasBean> rechargeRules;

    // 查充值规则
    public void loadRechargeData()
    {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run()
            {
                final ServerResult serverResult = ServerApi.getPayActivityState(UserSession.getUserId(), UserSession.getCityId());

                AppContext.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        // A null result or an empty item list falls back to the plain hint; a
                        // toast with the server message appears only when a result object exists.
                        if (serverResult == null || serverResult.itemList == null || serverResult.itemList.size() <= 0)
                        {
                            rechargeMoneyEdit.setHint("输入充值金额");
                            if (serverResult != null)
                            {
                                ToastUtils.show(MyWalletActivity.this, serverResult.getCsResult().getResultMessage());
                            }
                            return;
                        }
                        // Stored before the success check, so payActivityState can hold data even
                        // when the request reports failure.
                        payActivityState = ((PayActivityStateBean) serverResult.itemList.get(0)).getDatas();
                        if (serverResult.isRequestSuccess())
                        {
                            // Only state 1 switches the hint to "other amount" and shows the
                            // red-packet tip.
                            if (payActivityState != null && payActivityState.getState() == 1)
                            {
                                rechargeMoneyEdit.setHint("输入其它金额");
                                payTipText.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                rechargeMoneyEdit.setHint("输入充值金额");
                            }
                        }
                        else
                        {
                            ToastUtils.show(MyWalletActivity.this, serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run()
            {
                final ServerResult serverResult = ServerApi2.fetchRechargeRules();

                AppContext.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        // Any failure hides the tip, even if the state request has already shown
                        // it.
                        if (serverResult == null || serverResult.isRequestSuccess() == false || serverResult.getResultBean() == null)
                        {
                            if (serverResult != null)
                            {
                                ToastUtils.show(MyWalletActivity.this, serverResult.getCsResult().getResultMessage());
                            }
                            payTipText.setVisibility(View.GONE);
                            return;
                        }
                        RechargeRuleListBean rechargeRuleListBean = (RechargeRuleListBean) serverResult.getResultBean();

                        rechargeRules = rechargeRuleListBean.getDatas();
                        if (serverResult.isRequestSuccess() && rechargeRules != null)
                        {
                            try
                            {
                                // The adapter is attached only once rules exist. The preselection
                                // from the "index" extra is applied immediately, before any text
                                // is in the field.
                                rechargeRecycler.setAdapter(rechargeAdapter);
                                rechargeAdapter.setNewData(rechargeRules);
                                rechargeAdapter.setSelectedPosition(initialIndex);

                                if (rechargeRules != null && rechargeRules.size() > 0 &&
                                        rechargeRules.get(0).getRechargeRuleRedPacketList() != null &&
                                        rechargeRules.get(0).getRechargeRuleRedPacketList().size() > 0)
                                {
                                    // The validity period shown in the tip comes from the first
                                    // red packet of the first rule only.
                                    payTipText.setText("- 充值赠送的红包只限自营商品使用，自充值后" + rechargeRules.get(0).getRechargeRuleRedPacketList().get(0).getValidDays() + "天内有效");
                                }
                                // Tapping a rule fills the field with that rule's amount. setText
                                // runs onTextChanged, which hides the description and reruns
                                // updateRechargeSelection on the new text. The lines after setText
                                // therefore make the description visible again and force the
                                // tapped position as the selection, in case the amount-based match
                                // chose a different row.
                                rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
                                    {
                                        MyWalletRechargeAdapter rechargeAdapter2 = (MyWalletRechargeAdapter) adapter;
                                        double rechargeAmount = rechargeAdapter2.getRechargeAmount2(position);
                                        String rechargeDesc = rechargeAdapter2.getRechargeDescription(position);

                                        rechargeMoneyText.setText("充" + CommonUtils.formatPrice("" + rechargeAmount) + "元");
                                        rechargeDescText.setText(rechargeDesc);
                                        rechargeMoneyEdit.setText("" + CommonUtils.formatPrice("" + rechargeAmount));
                                        rechargeDescText.setVisibility(View.VISIBLE);
                                        rechargeAdapter2.setSelectedPosition(position);
                                        UmengTracker.recordEvent(MyWalletActivity.this, "my_rechargeRedEnvelopes");
                                    }
                                });

                                // Applies the "index" preselection to the texts and field,
                                // following the same steps as a tap but without the analytics
                                // event. Any exception from an out-of-range index is caught by the
                                // surrounding block.
                                if (initialIndex > -1)
                                {
                                    double rechargeAmount = rechargeAdapter.getRechargeAmount2(initialIndex);
                                    String rechargeDesc = rechargeAdapter.getRechargeDescription(initialIndex);

                                    rechargeMoneyText.setText("充" + CommonUtils.formatPrice("" + rechargeAmount) + "元");
                                    rechargeDescText.setText(rechargeDesc);
                                    rechargeMoneyEdit.setText("" + CommonUtils.formatPrice("" + rechargeAmount));
                                    rechargeDescText.setVisibility(View.VISIBLE);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            ToastUtils.show(MyWalletActivity.this, serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Last balance data received; it is written and read only inside loadBalance's callback.
     */
    private CustomerMoneyBean.DatasBean customerMoney;

    // 查余额
    public void loadBalance()
    {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run()
            {
                final ServerResult serverResult = ServerApi.getCustomerMoney(UserSession.getUserId());

                AppContext.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (serverResult == null || serverResult.itemList == null || serverResult.itemList.size() <= 0)
                        {
                            return;
                        }
                        CustomerMoneyBean customerMoneyBean = (CustomerMoneyBean) serverResult.itemList.get(0);

                        customerMoney = customerMoneyBean.getDatas();
                        if (serverResult.isRequestSuccess() && customerMoney != null)
                        {
                            balanceText.setText(CommonUtils.formatPrice("" + customerMoney.getBalance()));
                        }
                        else
                        {
                            ToastUtils.show(MyWalletActivity.this, serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Written by the state request in loadRechargeData; only its state value is checked.
     */
    private PayActivityStateBean.DatasBean payActivityState;

    @Override
    public void refreshData(int type, int payRecord)
    {
        payDialog.dismiss();
        if (getIntent() != null && getIntent().getBooleanExtra("fromPayActivity", false))
        {
            setResult(1009);
            finish();
        }
        else
        {
            rechargeMoneyEdit.setText("");
            loadBalance();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
        {
            return;
        }
        /*【string】
        success 支付成功
        fail 支付失败
        cancel 用户取消了支付*/
        String result = data.getStringExtra("pay_result");
        String resultString;

        if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success"))
        {
            resultString = "支付成功";
            if (payDialog != null)
            {
                refreshData(0, 1);
                PageInfo pageInfo = new PageInfo();
                JsonObject jsonObject1 = new JsonObject();

                // Other screens listening on EventBus receive the JSON {"actionType":10086} in the
                // PageInfo title; the receiver posts the same event.
                jsonObject1.addProperty("actionType", 10086);
                pageInfo.setTitle(jsonObject1.toString());
                EventBus.getDefault().post(pageInfo);
                payDialog.dismiss();
            }
        }
        else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("fail"))
        {
            resultString = "支付失败！";
        }
        else if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("cancel"))
        {
            resultString = "用户取消了支付";
        }
        else
        {
            resultString = "支付失败！";
        }
        ToastUtils.show(this, resultString);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page start and session resume here are paired with the end and pause calls in onPause.
        UmengTracker.startPage("WalletPage");
        UmengTracker.resumeSession(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        UmengTracker.endPage("WalletPage");
        UmengTracker.pauseSession(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Registration always happens in initView, so the null check only matters when initView
        // did not finish.
        if (dynamicReceiver != null)
        {
            MyWalletActivity.this.unregisterReceiver(dynamicReceiver);
        }
    }

    // 查未读消息数
    public void loadUnreadCount()
    {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run()
            {
                final ServerResult serverResult = ServerApi2.fetchCachedMessage();

                AppContext.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (serverResult.isRequestSuccess() && serverResult.itemList != null && serverResult.itemList.size() > 0)
                        {
                            MessageUnReadBean messageUnReadBean = (MessageUnReadBean) serverResult.itemList.get(0);

                            unreadCount = messageUnReadBean.getDatas();
                            if (unreadCount > 0)
                            {
                                moreLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Created and registered in initView, unregistered in onDestroy.
     */
    private InternetDynamicBroadCastReceiver dynamicReceiver;

    public class InternetDynamicBroadCastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Success requires two conditions: payPage must equal AppConfig.PAY_PAGE_WALLET, the
            // same constant showPayDialog hands to the dialog through setExtData2, and "result"
            // must be 0. A missing "result" defaults to -1 and counts as no success.
            if (intent == null)
            {
                return;
            }
            String payPage = intent.getStringExtra("payPage");

            if (AppConfig.PAY_PAGE_WALLET.equals(payPage) && intent.getIntExtra("result", -1) == 0)
            {
                // The null check ties success handling to a dialog having been shown on this
                // screen, so a broadcast arriving before any submit is ignored.
                if (payDialog != null)
                {
                    ToastUtils.show(MyWalletActivity.this, "充值成功");
                    refreshData(0, 1);
                    PageInfo pageInfo = new PageInfo();
                    JsonObject jsonObject1 = new JsonObject();

                    jsonObject1.addProperty("actionType", 10086);
                    pageInfo.setTitle(jsonObject1.toString());
                    EventBus.getDefault().post(pageInfo);
                }
            }
        }
    }

    /**
     * This and the following IMyCenterCallback methods have empty bodies; the screen uses only
     * onGetCustomerInfoCallBack.
     */
    @Override
    public void onGetCustomerCenterCallBack(CustomCenterBean customCenterBean)
    {

    }

    @Override
    public void onGetCumulativeInfoCallBack(CumulativeDetailBean cumulativeDetailBean, int totalNums)
    {

    }

    @Override
    public void onGetInviteAndSighListCallBack(List<MyHelpBean> myHelpBeanList)
    {

    }

    @Override
    public void onMessageUnreadcountCallBack(int num)
    {

    }

    @Override
    public void onGetMyMemberPartnerInfoCallBack(MyMemberPartNerBean.DatasBean data, String url)
    {

    }

    @Override
    public void onGetShowSetting()
    {

    }

    @Override
    public void onGetRechargeRuleListCallBack(List<RechargeRuleListBean.DatasBean> datas)
    {

    }

    @Override
    public Context onGetContext()
    {
        return null;
    }

    @Override
    public void onBusinessManagerCallBack(List<BusinessManger.DatasBean> data)
    {

    }

    @Override
    public void closeListner()
    {

    }

    /**
     * 自定义输入过滤器
     */
    public class AmountInputFilter implements InputFilter {
        /**
         * With a = 11 and b = 2, the pattern is "[0-9]{0,10}+((\.[0-9]{0,1})?)||(\.)?", and the
         * empty middle alternative also matches "". For example, "12.5" matches, so the next
         * character is accepted and "12.55" can be typed; "12.55" itself does not match, so
         * further insertions are refused. Ten digits match, so an eleventh digit is allowed, but
         * twelve are not.
         */
        Pattern mPattern;

        /**
         * 自定义输入过滤器
         *
         * @param a 整数长度
         * @param b 小数位长度
         */
        public AmountInputFilter(int a, int b)
        {
            // 提供支持的格式
            mPattern = Pattern.compile("[0-9]{0," + (a - 1) + "}+((\\.[0-9]{0," + (b - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            Matcher matcher = mPattern.matcher(dest);

            if (!matcher.matches())
            {
                return "";
            }
            return null;
        }
    }

    private TextView payTipText;

    private EditText rechargeMoneyEdit;

    private TextView balanceDetailText;

    private TextView submitText;

    @Override
    public void onClick(View v)
    {
        if (v == backLayout)
        {
            finish();
        }
        else if (v == moreLayout)
        {
            PopupBuilder builder = new PopupBuilder(this);
            MorePopupView morePopupView = new MorePopupView(this, unreadCount);

            builder.setContent(morePopupView).setOutsideTouchable(true).create().showAsDropDown(moreLayout, 0, 0);
        }
        else if (v == balanceDetailText)
        {
            startActivity(new Intent(getApplicationContext(), MyWalletDetailActivity.class));
        }
        else if (v == submitText)
        {
            // Submitting validates the amount in order: empty text is rejected first, then
            // anything that does not parse to a number above zero. For example, "0" and "." both
            // get the "must be greater than 0" toast.
            if (TextUtils.isEmpty(rechargeMoneyEdit.getText().toString()))
            {
                ToastUtils.show(getApplicationContext(), "请输入充值金额!");
                return;
            }
            try
            {
                if (Double.parseDouble(rechargeMoneyEdit.getText().toString()) <= 0)
                {
                    ToastUtils.show(getApplicationContext(), "输入充值金额必须大于0");
                    return;
                }
            }
            catch (Exception e)
            {
                ToastUtils.show(getApplicationContext(), "输入充值金额必须大于0");
                return;
            }
            try
            {
                // Any exception while hiding the keyboard is swallowed, including the case where
                // no view has focus, so a failure here never blocks the payment flow.
                if (CommonUtils.isKeyboardShowing(MyWalletActivity.this))
                {
                    InputMethodManager isOpen = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                    if (isOpen.isActive())
                    {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
            catch (Exception e)
            {

            }

            // The selected grid rule decides whether a warning dialog comes first. Without loaded
            // rules, or without a selection, the pay dialog opens directly.
            if (rechargeRules != null)
            {
                RechargeRuleListBean.DatasBean item = null;

                if (rechargeAdapter.getSelectedPosition() >= 0)
                {
                    item = rechargeRules.get(rechargeAdapter.getSelectedPosition());
                }
                // A rule with partake mode 0 or 1 that the customer has already joined at least
                // once gets MyWalletNoRedPacketDialog, showing the rule's recharge amount and
                // red-packet amount. The pay dialog opens only if the user confirms.
                if (item != null &&
                        (item.getPartakeMode() == 0 || item.getPartakeMode() == 1)
                        && item.getCustomerActivityJoinCount() >= 1)
                {
                    final MyWalletNoRedPacketDialog dialog = new MyWalletNoRedPacketDialog(this);
                    dialog.show();
                    dialog.setUpgradeAmount(item.getRechargeAmount() + "", item.getRedPacketAmount() + "");
                    dialog.setOnCommonClickListener(new MyWalletNoRedPacketDialog.onCommonClickListener() {
                        @Override
                        public void onSubmitClick(View v)
                        {
                            // Every path opens the pay dialog through the main handler 100 ms
                            // after the click, never directly inside it.
                            AppContext.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run()
                                {
                                    showPayDialog();
                                }
                            }, 100);

                        }

                        @Override
                        public void onCancleClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });
                }
                else
                {
                    AppContext.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            showPayDialog();
                        }
                    }, 100);
                }
            }
            else
            {
                AppContext.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        showPayDialog();
                    }
                }, 100);
            }
            // The click event is recorded as soon as validation passes, whether or not a dialog is
            // then shown.
            UmengTracker.recordEvent(this, "wallet_clickRecharge");
        }
    }

    /**
     * Reuses a single PayDialog and reconfigures it on each call from the current field text. The
     * text must already parse as a double, which onClick checks before posting this call. The same
     * text is also passed as the coupon code, and the user id as the order number.
     */
    public void showPayDialog()
    {
        if (payDialog == null)
        {
            payDialog = new PayDialog(this);
        }
        double money = Double.parseDouble(rechargeMoneyEdit.getText().toString());
        payDialog.setPayDesc(money + "");
        payDialog.setPayType(2);
        payDialog.selectPayWay(1);
        payDialog.setCouponCode(rechargeMoneyEdit.getText().toString());
        payDialog.setBalanceVisible(false);
        payDialog.setOnPayClickListener(this);
        // The receiver compares the incoming payPage against this same constant to recognise a
        // wallet recharge result.
        payDialog.setExtData2(AppConfig.PAY_PAGE_WALLET);
        payDialog.setOrderNo(UserSession.getUserId());
        payDialog.show();
        payDialog.setActivities(null);
    }

    /**
     * Stays null until the first showPayDialog call; both success paths use that null as a sign
     * that no payment was started here.
     */
    private PayDialog payDialog;

    //余额充值控制界面
    private boolean updateRechargeSelection(String s)
    {
        if (rechargeRules == null || TextUtils.isEmpty(s))
        {
            // 如果输入框为空，则把所有选项设为非选中
            rechargeAdapter.setSelectedPosition(-1);
            if (!TextUtils.isEmpty(s))
            {
                rechargeDescText.setVisibility(View.VISIBLE);
                rechargeDescText.setText("得" + CommonUtils.formatPrice(s) + "元余额");
            }
            return false;
        }
        double money = 0.0;
        double ruleMoney = 0.0;
        int selected = -1;

        // Scans from the last rule to the first and takes the first one whose amount is at or
        // below the input. With amounts 100, 200 and 500, an input of 250 fails at 500, matches
        // 200 and selects index 1. An input of 50 matches nothing, leaving selected at -1. The
        // result equals the largest qualifying rule only when the rules are ordered by ascending
        // amount.
        for (int i = rechargeRules.size() - 1; i >= 0; --i)
        {
            try
            {
                // Input that parses to zero or less stops the scan with no selection. Unparseable
                // input, such as a lone ".", shows the invalid-input toast once and also stops the
                // scan.
                if (Double.parseDouble(s) > 0)
                {
                    money = Double.parseDouble(s);
                    ruleMoney = rechargeRules.get(i).getRechargeAmount();
                    if (money >= ruleMoney)
                    {
                        selected = i;
                        break;
                    }
                }
                else
                {
                    break;
                }
            }
            catch (Exception e)
            {
                // 输入非法字符
                ToastUtils.show(this, "输入不合法");
                break;
            }
        }
        // A match shows that rule's reward text but still quotes the typed amount, not the rule
        // amount.
        if (selected >= 0)

        {
            rechargeAdapter.setSelectedPosition(selected);
            rechargeAdapter.getRechargeAmount2(selected);
            String rechargeDescription = buildRechargeDesc(s, selected);

            rechargeMoneyText.setText("充" + CommonUtils.formatPrice("" + s) + "元");
            rechargeDescText.setText(rechargeDescription);
            rechargeDescText.setVisibility(View.VISIBLE);
            return true;
        }
        else
        {

            // Without a match, the summary promises only balance equal to the typed amount, and
            // the grid selection is cleared.
            rechargeDescText.setVisibility(View.VISIBLE);
            rechargeMoneyText.setText("充" + CommonUtils.formatPrice(s) + "元");
            rechargeDescText.setText("得" + CommonUtils.formatPrice(s) + "元余额");
            rechargeAdapter.setSelectedPosition(-1);
            return false;
        }

    }

    /**
     * Builds the reward line for the typed amount s and the rule at position selected. A rule
     * without red packets gives "balance only". A first red packet with a give count above 1 adds
     * "count 张 value 元红包", and a count of 1 or less adds only the value; for example, a count of 3
     * and a value of 10 reads as three 10-yuan packets. Only the first entry of the red-packet
     * list is read.
     */
    public String buildRechargeDesc(String s, int selected)
    {
        String rechargeDescription;
        RechargeRuleListBean.DatasBean item = (RechargeRuleListBean.DatasBean) rechargeAdapter.getItem(selected);


        if (item.getRechargeRuleRedPacketList() == null || item.getRechargeRuleRedPacketList().size() == 0)
        {
            rechargeDescription = "得" + CommonUtils.formatPrice(s) + "元余额";
        }
        else if (item.getRechargeRuleRedPacketList().get(0).getGiveNum() > 1)
        {
            rechargeDescription = "得" + CommonUtils.formatPrice(s) + "元余额+" + item.getRechargeRuleRedPacketList().get(0).getGiveNum() + "张" + CommonUtils.formatPrice(item.getRechargeRuleRedPacketList().get(0).getValue() + "") + "元红包";
        }
        else
        {
            rechargeDescription = "得" + CommonUtils.formatPrice(s) + "元余额+" + CommonUtils.formatPrice(item.getRechargeRuleRedPacketList().get(0).getValue() + "") + "元红包";
        }

        return rechargeDescription;
    }

    // ---------------------------接口实现--------------------------------
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String money_str = s.toString();

        if (TextUtils.isEmpty(money_str))
        {
            rechargeMoneyText.setText("");
        }
        else
        {
            rechargeMoneyText.setText("充" + CommonUtils.formatPrice(money_str) + "元");
        }
        rechargeDescText.setVisibility(View.GONE);
        updateRechargeSelection(money_str);
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    /**
     * Empty; payment outcomes reach this screen through onActivityResult and the registered
     * receiver instead.
     */
    @Override
    public void onPayClick(int type)
    {

    }
}
