/*
 * Walks a merchant through quick authentication: step one takes a phone number and requests an SMS
 * code, step two takes the code and submits it, and a completion view then lists any new-user red
 * packets. A code request passes through checkSendLimit, which reads the server's send counters,
 * then a slide-verify dialog, then sendSmsCode, which sends the slide distance with the phone
 * number. A code entered in phoneCodeView goes to submitQuickAuth. Every server call runs on a
 * ThreadUtil worker, and its result is applied to the views through AppContext.post. The countdown
 * handler, checkSendLimit and sendSmsCode share remainingSeconds, and onDestroy drops any pending
 * countdown ticks.
 */
package com.norlazo.online.logincomponent.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.LastSMSBean;
import com.norlazo.online.baselib.bean.QuickAuthBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.adapter.CommonRedpacketAdapter;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.SlideVerifyUtils;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.SlideVerifyDialog;
import com.norlazo.online.logincomponent.LoginRes.DrawableRes;
import com.norlazo.online.logincomponent.LoginRes.IdRes;
import com.norlazo.online.logincomponent.LoginRes.LayoutRes2;
import com.norlazo.online.logincomponent.widget.PhoneCodeView;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商家快速认证页面
 */
@RouteNode(path = "/login/businessquickcheckactivity", desc = "快速认证页面")
public class BusinessQuickCheckActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Step indicator icons. The second is recoloured blue with white text once authentication
     * succeeds. The first one's height, together with quickOneLayout's width, sizes quickLineView.
     */
    private TextView quickOneIconView, quickTwoIconView;
    private LinearLayout quickOneLayout;
    private View quickLineView;
    /**
     * Phone input. Each change copies its text into phoneNumber, while checkSendLimit and
     * sendSmsCode read the field directly when they build their requests.
     */
    protected EditText phoneEdit;
    protected ImageView phoneClearButton;
    protected TextView getCodeView;
    protected PhoneCodeView phoneCodeView;
    /**
     * Step one holds the phone entry and step two the code entry. A successful send, or a
     * countdown that is still running on the server, hides step one and shows step two.
     */
    protected LinearLayout stepOneLayout, stepTwoLayout, stepThreeLayout;

    /**
     * Shown by showQuickAuthSuccessStep in place of step two and quickRegisterLayout.
     */
    private LinearLayout completeLayout;

    //红包列表布局
    private RecyclerView redPacketList;
    /**
     * Rebuilt on each successful authentication, over a list with type-1 packets moved to the
     * front.
     */
    private CommonRedpacketAdapter redPacketAdapter;

    protected TextView countDownView;
    protected LinearLayout countDownLayout;
    protected TextView regetCodeView;  //重新发送验证码控件
    protected TextView stepTwoPhoneView;
    protected int spareState;
    /**
     * Full wait after a fresh send. sendSmsCode resets remainingSeconds to this value, so the
     * countdown shows 60 down to 1 and then offers a resend.
     */
    protected int countdownSeconds = 60;
    /**
     * Value shown on the next tick. It is set to 60 by sendSmsCode or to the server's remainSecond
     * by checkSendLimit, then decremented once per tick.
     */
    protected int remainingSeconds = countdownSeconds;
    /**
     * The what code the countdown handler reacts to. Other messages only go through super.
     */
    protected int countdownMessage = 1000;
    /**
     * Sent with getLastSms and fetchLoginImeiValidateWithShop. Defaults to 3 and is replaced by
     * the intent's code extra in initView.
     */
    private int businessCode = 3;
    //初始化时间，60s定时
    protected Handler countdownHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == countdownMessage) {
                // Each tick either ends the countdown or shows the value, schedules the next tick
                // 1000 ms later and decrements. Starting from 3, the screen shows 3, 2 and 1, and
                // the fourth tick hides the countdown and shows the resend view.
                if (remainingSeconds <= 0) {
                    countDownLayout.setVisibility(View.GONE);//收起倒计时布局
                    regetCodeView.setVisibility(View.VISIBLE);//展示重试
                    countDownView.setText("");
                    remainingSeconds = 0;
                } else {
                    countDownView.setText(remainingSeconds + "");
                    regetCodeView.setVisibility(View.GONE);//隐藏重试
                    // Clears any other pending tick first, so only one chain of ticks is alive,
                    // even when a new send restarts the countdown partway through.
                    countdownHandler.removeCallbacksAndMessages(null);
                    countdownHandler.sendEmptyMessageDelayed(countdownMessage, 1000);
                    remainingSeconds = remainingSeconds - 1;
                }
            }
        }
    };
    /**
     * Last text seen by the phone watcher. It is shown on step two and sent by submitQuickAuth.
     */
    protected String phoneNumber;

    private RelativeLayout spareRelativeLayout;
    private LinearLayout spareLayout;

    //红包列表个数
    private TextView redPacketCountView;

    //快速认证布局
    private RelativeLayout quickRegisterLayout;

    //回到首页布局
    private TextView backToMainView;

    //领取红包布局
    private TextView redPackageView;

    //限制虚线指示布局
    private View limitDashRightView;
    private View limitDashLeftView;
    private LinearLayout limitLineLayout;

    //店铺id
    private int customerShopId;
    //标题名称
    protected TextView titleView;

    //权限申请
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Read from the intent, with a default of 1, and sent with the entered code in
     * submitQuickAuth.
     */
    private int authType;

    @Override
    protected void initView() {
        // Binds views and listeners first and reads the intent extras last. This order is enough
        // because the extras are only used later, after a click or a code entry.
        setContentView(LayoutRes2.login_activity_business_quick);

        quickOneIconView = findViewById(IdRes.login_register_quick_1_iv);
        quickTwoIconView = findViewById(IdRes.login_register_quick_2_iv);
        quickOneLayout = findViewById(IdRes.login_register_quick_1_ll);
        quickLineView = findViewById(IdRes.login_register_quick_line);
        phoneEdit = findViewById(IdRes.login_register_phone_et);
        phoneClearButton = findViewById(IdRes.login_register_phone_clear);
        getCodeView = findViewById(IdRes.login_register_code_tv);
        stepOneLayout = findViewById(IdRes.login_register_onestep_ll);
        stepTwoLayout = findViewById(IdRes.login_register_twostep_ll);
        stepThreeLayout = findViewById(IdRes.login_register_threestep_ll);
        stepTwoPhoneView = findViewById(IdRes.login_register_twostep_phonenum);
        phoneCodeView = findViewById(IdRes.login_register_phonecode_view);
        countDownView = findViewById(IdRes.login_register_count_down_tv);
        countDownLayout = findViewById(IdRes.login_register_count_down_ll);
        regetCodeView = findViewById(IdRes.login_register_reget_code);
        completeLayout = findViewById(IdRes.login_register_complete_ll);
        redPacketList = findViewById(IdRes.rc_red_list);
        redPacketList.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        redPacketCountView = findViewById(IdRes.tv_red_count);

        quickRegisterLayout = findViewById(IdRes.login_register_quick_rl);
        backToMainView = findViewById(IdRes.login_register_business_quick_back_main);
        redPackageView = findViewById(IdRes.login_register_complete_red_package);

        limitDashRightView = findViewById(IdRes.ll_limit_dash_right);
        limitDashLeftView = findViewById(IdRes.ll_limit_dash_left);
        limitLineLayout = findViewById(IdRes.ll_limit_line);


        regetCodeView.setOnClickListener(this);

        stepOneLayout.setVisibility(View.VISIBLE);

        getCodeView.setOnClickListener(this);

        // Stays disabled until the phone watcher sees a number that CommonUtils.isMobileNumber
        // accepts.
        getCodeView.setEnabled(false);

        backToMainView.setOnClickListener(this);
        redPackageView.setOnClickListener(this);

        phoneClearButton.setOnClickListener(this);


        RelativeLayout backLayout = findViewById(IdRes.common_back_rl);

        titleView = findViewById(IdRes.common_title_tv);
        titleView.setText("快速认证");
        setTitleStyle(titleView);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ViewTreeObserver vto = quickOneIconView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call, so the line is sized once, after
                // layout has given the icon and the layout real sizes.
                quickOneIconView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int iconHeight = quickOneIconView.getHeight();
                int quickWidth = quickOneLayout.getWidth();
                int layoutWidth = quickOneLayout.getWidth();
                RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) quickLineView.getLayoutParams();
                // Half the icon height puts the 1 dp line level with the middle of the icon.
                lineLayoutParams.topMargin = iconHeight / 2;
                // quickWidth and layoutWidth read the same view, so the width works out to screen
                // width minus that width minus 80 dp. For example, a 1080 px screen, a 200 px
                // layout and 3x density give 1080 - 200 - 240 = 640 px.
                lineLayoutParams.width = DisplayUtils.getScreenWidth(BusinessQuickCheckActivity.this.getApplicationContext()) - (quickWidth / 2 + layoutWidth / 2 + DisplayUtils.dp2px(BusinessQuickCheckActivity.this.getApplicationContext(), 40) * 2);
                lineLayoutParams.height = DisplayUtils.dp2px(BusinessQuickCheckActivity.this.getApplicationContext(), 1);
                lineLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                quickLineView.setLayoutParams(lineLayoutParams);
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Get-code is enabled only for a valid mobile number. The clear button depends
                // only on the text being non-empty.
                phoneNumber = charSequence.toString();
                if (!TextUtils.isEmpty(charSequence) && CommonUtils.isMobileNumber(phoneNumber)) {
                    getCodeView.setEnabled(true);
                } else {
                    getCodeView.setEnabled(false);
                }
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 0) {
                    phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    phoneClearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        phoneCodeView.setOnInputListener(new PhoneCodeView.OnInputListener() {
            @Override
            public void onSucess(final String code) {
                // submitQuickAuth makes a blocking server call, so it runs off the main thread.
                // The step-two event is recorded after that call returns, whatever the outcome.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        submitQuickAuth(code);
                        //友盟统计接口调用
                        //商家新客快速认证第二步事件
                        UmengTracker.recordEvent(BusinessQuickCheckActivity.this, "quickAuthentication_stepTwo");
                    }
                });

            }

            @Override
            public void onInput() {

            }
        });

        // Defaults when an extra is absent: authType 1, code 3, customerShopId 0.
        authType = getIntent().getIntExtra("authType", 1);
        businessCode = getIntent().getIntExtra("code", 3);
        customerShopId = getIntent().getIntExtra("customerShopId", 0);

    }

    @Override
    public void onClick(View view) {
        // Get-code and resend both go through requestVerifyCode, so a resend is also subject to
        // the send limits and the slide check.
        if (view == getCodeView) {
            requestVerifyCode();
        } else if (view == backToMainView) {
            Bundle bundle = new Bundle();
            // TransitActivity receives code 1000 in the bundle. Both navigation branches finish
            // this screen, so going back does not return here.
            bundle.putInt("code", 1000);
            UIRouter.getInstance().openUri(BusinessQuickCheckActivity.this, "JIMU://app//app/TransitActivity", bundle);
            finish();
        } else if (view == redPackageView) {
            UIRouter.getInstance().openUri(this, "JIMU://my/my/redpackageactivity", null);
            finish();
        } else if (view == regetCodeView) {
            requestVerifyCode();
        } else if (view == phoneClearButton) {
            // Clearing the text fires the watcher, which disables get-code and hides this button.
            phoneEdit.setText("");
        }
    }

    //展示认证完成步骤
    protected void showQuickAuthSuccessStep() {
        quickTwoIconView.setBackgroundResource(DrawableRes.common_oval_blue);
        quickTwoIconView.setTextColor(Color.parseColor("#FFFFFF"));
        // Must run on the main thread. submitQuickAuth calls it from a posted runnable.
        stepTwoLayout.setVisibility(View.GONE);
        quickRegisterLayout.setVisibility(View.GONE);
        completeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called on a worker thread with the entered code; all view work is posted to the main thread.
     * When the result carries no item, nothing on screen changes and the code input keeps its
     * content.
     */
    protected void submitQuickAuth(final String messageCode) {
        final ServerResult result = ServerApi2.fetchQuickAuth(phoneNumber, authType, messageCode, customerShopId);
        if (result.itemList != null && result.itemList.size() > 0) {

            final QuickAuthBean authBean = (QuickAuthBean) result.itemList.get(0);

            AppContext.post(new Runnable() {
                @Override
                public void run() {
                    if (result.isRequestSuccess()) {
                        //保存认证状态
                        AppPrefs.getInstance(getApplicationContext()).setAppAuthState(authBean.getAuthState());
                        // The red-packet section is shown whenever the response holds a packet
                        // list. An empty list still shows the section, with a count of 0.
                        if (authBean.getDatas() != null && authBean.getDatas().getAuthCustomerRedPacketList() != null) {
                            List<RedPacketsBean> redPacketsBeans = authBean.getDatas().getAuthCustomerRedPacketList();
                            redPacketCountView.setText("您获得" + redPacketsBeans.size() + "张新人红包");

                            redPackageView.setVisibility(View.VISIBLE);
                            redPacketCountView.setVisibility(View.VISIBLE);
                            redPacketList.setVisibility(View.VISIBLE);

                            //进行限制领取红包排序
                            List<RedPacketsBean> limitList = new ArrayList<>();
                            // Moves every type-1 packet to the front and keeps the relative order
                            // inside both groups. i-- re-checks the index that the removal shifted
                            // into. For types [2,1,1,3], i=1 removes a 1 to give [2,1,3], i
                            // returns to 1 and removes the next 1, so the adapter gets [1,1,2,3].
                            // The removals happen in redPacketsBeans itself.
                            for (int i = 0; i < redPacketsBeans.size(); i++) {
                                if (1 == redPacketsBeans.get(i).getType() && i >= 0) {
                                    limitList.add(redPacketsBeans.remove(i));
                                    i--;
                                }
                            }
                            limitList.addAll(redPacketsBeans);

                            //适配器设置
                            redPacketAdapter = new CommonRedpacketAdapter(limitList, BusinessQuickCheckActivity.this);
                            redPacketList.setAdapter(redPacketAdapter);

                        } else {
                            redPacketCountView.setVisibility(View.GONE);
                            redPackageView.setVisibility(View.GONE);
                            redPacketList.setVisibility(View.GONE);
                        }
                        //快速认证成功事件
                        PageInfo pushInfo = new PageInfo();
                        JsonObject simpleObject = new JsonObject();
                        // Subscribers to PageInfo on EventBus receive a title holding the JSON
                        // {"actionType":10088}.
                        simpleObject.addProperty("actionType", 10088);
                        pushInfo.setTitle(simpleObject.toString());
                        EventBus.getDefault().post(pushInfo);

                        // Runs after the list has been filled, so the completion view appears with
                        // its packets in place.
                        showQuickAuthSuccessStep();


                    } else {
                        // On a failed request, the server message is toasted and the code input is
                        // cleared so that a new code can be typed.
                        ToastUtils.show(getApplicationContext(), "" + result.getCsResult().getResultMessage());
                        phoneCodeView.clear();
                    }
                }
            });

        }
    }


    //向用户发送验证码
    protected void requestVerifyCode() {
        //友盟统计接口调用
        //商家新客快速认证第一步事件
        UmengTracker.recordEvent(BusinessQuickCheckActivity.this, "quickAuthentication_stepOne");
        //先进行次数请求，再进行滑块请求
        checkSendLimit(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objects) {
                // checkSendLimit passes 1 only when the limits allow a send and no countdown is
                // pending. It passes -1 when it has already handled the case with a toast or a
                // jump to step two, so no slide dialog appears.
                if ((int) objects[0] > 0) {
                    //显示滑块
                    SlideVerifyUtils.showSlideVerify(BusinessQuickCheckActivity.this, false, phoneEdit.getText()
                            .toString(), true, new OnClickCallBack() {
                        @Override
                        public void onClickCallBack(Object... objects) {
                            // The slide callback supplies the distance, the dialog and a progress
                            // value. The dialog is taken only when the distance is not negative;
                            // otherwise there is nothing to dismiss or animate.
                            if (objects != null && objects[0] != null) {
                                float distance = (float) objects[0];
                                final SlideVerifyDialog dialog = (distance >= 0 ? (SlideVerifyDialog) objects[1] :
                                        null);
                                final int progress = (int) objects[2];
                                // The slider distance goes to the server together with the code
                                // request.
                                sendSmsCode(0, distance, new OnClickCallBack() {
                                    @Override
                                    public void onClickCallBack(Object... objects) {
                                        int resultCode = (int) objects[0];
                                        // 200 is the success value sendSmsCode reports. Any other
                                        // value is the server's result code.
                                        if (resultCode == 200) {
                                            if (null != dialog) dialog.dismiss();
                                            SlideVerifyUtils.showSmsCodeSentToast(BusinessQuickCheckActivity.this);
                                        } else {
                                            if (resultCode == -1) {
                                                if (null != dialog) dialog.dismiss();
                                            }
                                            // The slide-verify code means the slide check failed.
                                            // The dialog stays open, animates to progress and
                                            // shows a mismatch error so the user can slide again.
                                            // Every other failure code closes the dialog.
                                            if (resultCode == SlideVerifyUtils.slideVerifyCode) {
                                                if (null != dialog) {
                                                    dialog.animateProgress(progress);
                                                    dialog.showMismatchError();
                                                }
                                            } else {
                                                //关闭了滑块验证框
                                                if (null != dialog) dialog.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Disables get-code, asks the server for the last-SMS counters on a worker thread, and decides
     * on the main thread. Get-code is re-enabled, and the callback fires, only when the response
     * succeeds and holds counters.
     */
    public void checkSendLimit(final OnClickCallBack callBack) {

        getCodeView.setEnabled(false);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getLastSms(businessCode, phoneEdit.getText()
                        .toString(), "" + customerShopId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess() && result.itemList != null && result.itemList.size() > 0
                                && ((LastSMSBean) result.itemList.get(0)).getDatas() != null) {
                            getCodeView.setEnabled(true);
                            LastSMSBean.DatasBean lastSMSBean = ((LastSMSBean) result.itemList.get(0)).getDatas();
                            // dayCount > dayLimitCount - 1 is the same as dayCount >=
                            // dayLimitCount, so with a limit of 5, five earlier sends block the
                            // next one. The hour check below works the same way and is reached
                            // only when the day check passes.
                            if (lastSMSBean.getDayCount() > lastSMSBean.getDayLimitCount() - 1) {
                                //超过了每天的限制次数，不弹出滑块验证
                                ToastUtils.show(BusinessQuickCheckActivity.this, "操作太频繁,请24小时后重试");
                                if (callBack != null) callBack.onClickCallBack(-1);
                            } else if (lastSMSBean.getHourCount() > lastSMSBean.getHourLimitCount() - 1) {
                                //超过了每小时的限制次数，不弹出滑块验证
                                ToastUtils.show(BusinessQuickCheckActivity.this, "操作太频繁,请1小时后重试");
                                if (callBack != null) callBack.onClickCallBack(-1);
                            } else {
                                // A positive remainSecond means the previous send is still
                                // counting down. The screen moves to step two and resumes the
                                // countdown from that value without sending, so a value of 42
                                // continues from 42.
                                if (((LastSMSBean) result.itemList.get(0)).getDatas().getRemainSecond() > 0) {
                                    remainingSeconds = ((LastSMSBean) result.itemList.get(0)).getDatas()
                                            .getRemainSecond();
                                    countDownLayout.setVisibility(View.VISIBLE);//展示倒计时布局
                                    regetCodeView.setVisibility(View.GONE);//隐藏重试
                                    stepOneLayout.setVisibility(View.GONE);
                                    stepTwoLayout.setVisibility(View.VISIBLE);
                                    stepTwoPhoneView.setText(phoneNumber);
                                    countdownHandler.removeCallbacksAndMessages(null);
                                    countdownHandler.sendEmptyMessage(countdownMessage);
                                    if (callBack != null) callBack.onClickCallBack(-1);
                                }else {
                                    if (callBack != null) callBack.onClickCallBack(1);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(int state, final float distance, final OnClickCallBack callBack) {
        // Sends the code request on a worker thread with the phone, businessCode, shop id and
        // slide distance. When the result is null or has no item, no callback fires. On success
        // the countdown restarts at countdownSeconds and the callback gets 200. On failure the
        // callback gets the server result code, with a toast unless that code is the slide-verify
        // code, which the dialog shows instead.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchLoginImeiValidateWithShop(phoneEdit.getText()
                        .toString(), businessCode, customerShopId, distance);
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                remainingSeconds = countdownSeconds;
                                countDownLayout.setVisibility(View.VISIBLE);//展示倒计时布局
                                regetCodeView.setVisibility(View.GONE);//隐藏重试
                                stepOneLayout.setVisibility(View.GONE);
                                stepTwoLayout.setVisibility(View.VISIBLE);
                                stepTwoPhoneView.setText(phoneNumber);
                                countdownHandler.removeCallbacksAndMessages(null);
                                countdownHandler.sendEmptyMessage(countdownMessage);
                                // Get-code is re-enabled in both branches, which undoes the
                                // disable done in checkSendLimit.
                                getCodeView.setEnabled(true);
                                if (callBack != null) callBack.onClickCallBack(200);

                            } else {
                                int resultCode = result.getResultCode();
                                if (resultCode == SlideVerifyUtils.slideVerifyCode) {

                                } else {
                                    ToastUtils.show(getApplicationContext(), result.getCsResult()
                                            .getResultMessage());
                                }
                                getCodeView.setEnabled(true);
                                callBack.onClickCallBack(result.getResultCode());
                            }
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endPage and pauseSession in onPause, under the same page name.
        UmengTracker.startPage("QuickAuthenticationPage");
        //友盟统计接口调用
        //页面停留时长记录
        UmengTracker.resumeSession(BusinessQuickCheckActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengTracker.endPage("QuickAuthenticationPage");
        //友盟统计接口调用
        //页面停留时长记录
        UmengTracker.pauseSession(BusinessQuickCheckActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler stops updating this activity's views once it is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
