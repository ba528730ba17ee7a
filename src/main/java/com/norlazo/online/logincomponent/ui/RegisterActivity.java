/*
 * Runs a three-step phone registration screen: the user enters a mobile number, confirms a code
 * sent by SMS or voice call, then sets a password and accepts the agreement before the account is
 * created. Each server call (phone existence check, code sending, code verification, registration)
 * runs through ThreadUtil.execute and hands its result back via AppContext.post or runOnUiThread
 * to update views. A slider check from SlideVerifyUtils comes before every code request, and its
 * ratio is passed on to sendCode. The shared fields phone and identifyCodeId carry the number and
 * the code id from the early steps into register, and countDownHandler drives the resend countdown
 * shown during step two.
 */
package com.norlazo.online.logincomponent.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.base.DeviceHelper;
import com.norlazo.online.baselib.bean.BaseBean;
import com.norlazo.online.baselib.bean.UserRegisterCompleteBean;
import com.norlazo.online.baselib.bean.UserRegisterPhoneExistBean;
import com.norlazo.online.baselib.bean.UserRegisterSendCodeBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.SlideVerifyUtils;
import com.norlazo.online.corlib.view.dialog.SlideVerifyDialog;
import com.norlazo.online.logincomponent.LoginRes;
import com.norlazo.online.logincomponent.widget.PhoneCodeView;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * Registered with the router under this path. It implements TextWatcher for the two password
 * fields and OnClickListener for every button and icon wired in initView, and onClick tells them
 * apart by reference.
 */
@RouteNode(path = "/login/registeractivity",desc = "注册页面")
public class RegisterActivity extends BaseActivity implements TextWatcher ,View.OnClickListener{

    /**
     * Intent extra keys; initView reads KEY_PHONE_NUM to prefill the phone field and KEY_FROM_TYPE
     * into fromType.
     */
    public static String KEY_PHONE_NUM = "key_phone_num";
    public static String KEY_IS_EDIT_PWD = "key_is_eidit_pwd";
    public static  String KEY_FROM_TYPE = "key_from_type";

    private TextView voiceTv;
    /**
     * The span widget last tapped in the voice-code hint; the countdown invalidates it when it
     * reaches zero so updateDrawState repaints the link in its enabled colour.
     */
    private View voiceClickView;
    private TextView phoneTipTv;
    private TextView voiceTipTv;
    protected TextView titleTv;
    protected TextView stepOneIconTv,stepTwoIconTv,stepThreeIconTv;
    protected View stepLine;
    protected RelativeLayout stepOneRl,stepTwoRl;
    protected TextView stepOneTv,stepThreeTv;
    protected ImageView stepOneCompleteIv,stepTwoCompleteIv;
    protected LinearLayout stepOneLayout,stepThreeLayout;
    protected EditText phoneEt;
    protected ImageView phoneClearIv;
    protected TextView getCodeTv;
    protected PhoneCodeView phoneCodeView;
    protected LinearLayout stepOneContentLayout;
    protected LinearLayout stepTwoLayout;
    protected LinearLayout stepThreeContentLayout;
    protected TextView phoneNumTv;
    protected TextView countDownTv;
    protected LinearLayout countDownLayout;
    protected TextView regetCodeTv;
    protected LinearLayout agreementLayout;
    protected Button agreeButton;
    protected EditText pwdEt,pwdConfirmEt;
    protected ImageView pwdClearIv,pwdConfirmClearIv;
    protected Button businessButton;
    protected TextView completeRedTipTv;
    protected LinearLayout completeLayout;
    protected RelativeLayout registerLayout;
    protected ImageView agreeCheckIv;
    /**
     * Message what used for every countdown tick; onDestroy removes pending messages with this
     * value.
     */
    protected int COUNT_DOWN_MSG_WHAT = 1000;
    /**
     * Seconds left in the countdown; the voice and resend paths reset it to 60 before restarting,
     * and each tick decrements it once.
     */
    protected int countDownSeconds = 60;
    /**
     * Stays -1 when the intent carries no KEY_FROM_TYPE extra.
     */
    protected int fromType = -1;

    protected boolean agreeChecked = false;
    /**
     * Set from the phone field by checkPhone and reused by sendCode, verifyCode, register and the
     * slider dialogs, so those calls see the number as it was at the last get-code tap.
     */
    protected String phone;
    /**
     * Code id returned by the last successful sendCode; register submits it with the password, and
     * it stays 0 if no send has succeeded.
     */
    protected int identifyCodeId ;
    protected boolean useVoiceCode = false;

    /**
     * Set by sendCode: true after an SMS request (voiceCode 0) and false after a voice request
     * (voiceCode 1). The countdown uses it to choose between showing the phone-number tip and the
     * voice tip.
     */
    private boolean isVoiceCodeSelected = true;

    /**
     * Self-rescheduling countdown. Each tick with seconds left shows the number and posts the next
     * tick one second later, and the tick that finds zero or less stops the chain and offers the
     * resend and voice options. Starting at 60, ticks show 60 down to 1 and the 61st tick reveals
     * the resend link, so the wait lasts about sixty seconds.
     */
    protected Handler countDownHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == COUNT_DOWN_MSG_WHAT){
                // Countdown finished: swap the countdown for the resend link, clear the number,
                // and enable the voice hint so updateDrawState paints it orange.
                if (countDownSeconds <= 0){
                    countDownLayout.setVisibility(View.GONE);
                    regetCodeTv.setVisibility(View.VISIBLE);
                    countDownTv.setText("");
                    //显示语音验证码
                    voiceTv.setVisibility(View.VISIBLE);
                    voiceTv.setEnabled(true);
                    if (voiceClickView != null){
                        voiceClickView.invalidate();
                    }
                }else{
                    countDownTv.setText(countDownSeconds + "");
                    if (isVoiceCodeSelected){
                        voiceTipTv.setVisibility(View.GONE);
                        phoneTipTv.setVisibility(View.VISIBLE);
                        phoneNumTv.setVisibility(View.VISIBLE);
                    }else{
                        voiceTipTv.setVisibility(View.VISIBLE);
                        phoneTipTv.setVisibility(View.GONE);
                        phoneNumTv.setVisibility(View.GONE);
                    }
                    regetCodeTv.setVisibility(View.GONE);
                    voiceTv.setVisibility(View.GONE);
                    // Only this branch schedules another tick, so the chain ends after the zero
                    // tick.
                    sendEmptyMessageDelayed(COUNT_DOWN_MSG_WHAT,1000);
                }
                // Runs after both branches, so the value drops to -1 after the final tick; a new
                // countdown must reset it to 60 first.
                countDownSeconds --;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownHandler != null){
            // Drops any pending tick so the handler does not touch views after the activity is
            // gone.
            countDownHandler.removeMessages(COUNT_DOWN_MSG_WHAT);
        }
    }

    /**
     * Binds every view, wires the listeners, marks step one as active, builds the voice hint and
     * prefills the phone number from the intent. Sizing of the step line and code input waits
     * until the first layout pass, because it needs measured widths.
     */
    @Override
    protected void initView() {
        setContentView(LoginRes.LayoutRes2.login_activity_register);

        RelativeLayout backLayout = (RelativeLayout) findViewById(LoginRes.IdRes.common_back_rl);
        titleTv = (TextView) findViewById(LoginRes.IdRes.common_title_tv);
        titleTv.setText("注册");
        setTitleStyle(titleTv);
        stepOneRl = (RelativeLayout) findViewById(LoginRes.IdRes.login_register_1_rl);
        stepTwoRl = (RelativeLayout) findViewById(LoginRes.IdRes.login_register_2_rl);
        stepOneCompleteIv = (ImageView) findViewById(LoginRes.IdRes.login_register_1_complete_iv);
        stepTwoCompleteIv = (ImageView) findViewById(LoginRes.IdRes.login_register_2_complete_iv);
        stepOneIconTv = (TextView) findViewById(LoginRes.IdRes.login_register_1_iv);
        stepTwoIconTv = (TextView) findViewById(LoginRes.IdRes.login_register_2_iv);
        stepThreeIconTv = (TextView) findViewById(LoginRes.IdRes.login_register_3_iv);
        stepLine = (View) findViewById(LoginRes.IdRes.login_register_line);
        stepOneTv = (TextView) findViewById(LoginRes.IdRes.login_register_1_tv);
        stepThreeTv = (TextView) findViewById(LoginRes.IdRes.login_register_3_tv);
        stepOneLayout = (LinearLayout) findViewById(LoginRes.IdRes.login_register_1_ll);
        stepThreeLayout = (LinearLayout) findViewById(LoginRes.IdRes.login_register_3_ll);
        phoneEt = (EditText) findViewById(LoginRes.IdRes.login_register_phone_et);
        phoneClearIv = (ImageView) findViewById(LoginRes.IdRes.login_register_phone_clear);
        getCodeTv = (TextView) findViewById(LoginRes.IdRes.login_register_code_tv);
        stepOneContentLayout = (LinearLayout) findViewById(LoginRes.IdRes.login_register_onestep_ll);
        stepTwoLayout = (LinearLayout) findViewById(LoginRes.IdRes.login_register_twostep_ll);
        stepThreeContentLayout = (LinearLayout) findViewById(LoginRes.IdRes.login_register_threestep_ll);
        phoneNumTv = (TextView) findViewById(LoginRes.IdRes.login_register_twostep_phonenum);
        phoneCodeView = (PhoneCodeView) findViewById(LoginRes.IdRes.login_register_phonecode_view);
        countDownTv = (TextView) findViewById(LoginRes.IdRes.login_register_count_down_tv);
        countDownLayout = (LinearLayout) findViewById(LoginRes.IdRes.login_register_count_down_ll);
        regetCodeTv = (TextView) findViewById(LoginRes.IdRes.login_register_reget_code);
        agreeButton = (Button) findViewById(LoginRes.IdRes.login_register_agree_bt);
        pwdEt = (EditText) findViewById(LoginRes.IdRes.login_login_pwd_et);
        pwdConfirmEt = (EditText) findViewById(LoginRes.IdRes.login_login_pwd_et2);
        pwdClearIv = (ImageView) findViewById(LoginRes.IdRes.login_login_pwd_clear);
        pwdConfirmClearIv = (ImageView) findViewById(LoginRes.IdRes.login_login_pwd_clear2);
        businessButton = (Button) findViewById(LoginRes.IdRes.login_register_bussness_bt);
        completeRedTipTv = (TextView) findViewById(LoginRes.IdRes.login_register_complete_redtip_tv);
        completeLayout = (LinearLayout) findViewById(LoginRes.IdRes.login_register_complete_ll);
        registerLayout = (RelativeLayout) findViewById(LoginRes.IdRes.login_register_rl);
        agreeCheckIv = (ImageView) findViewById(LoginRes.IdRes.login_register_agree_check);
        agreementLayout = (LinearLayout) findViewById(LoginRes.IdRes.login_register_agreement_ll);

        getCodeTv.setOnClickListener(this);
        phoneClearIv.setOnClickListener(this);
        regetCodeTv.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        pwdClearIv.setOnClickListener(this);
        pwdConfirmClearIv.setOnClickListener(this);
        businessButton.setOnClickListener(this);
        agreeCheckIv.setOnClickListener(this);

        pwdEt.addTextChangedListener(this);
        pwdConfirmEt.addTextChangedListener(this);

        stepOneRl.setBackgroundResource(LoginRes.DrawableRes.common_oval_blue);
        stepOneIconTv.setTextColor(Color.WHITE);
        stepOneContentLayout.setVisibility(View.VISIBLE);

        voiceTv = (TextView) findViewById(LoginRes.IdRes.tv_voice);
        phoneTipTv = (TextView) findViewById(LoginRes.IdRes.login_register_twostep_phonenum_tip);
        voiceTipTv = (TextView) findViewById(LoginRes.IdRes.tv_voice_tip);

        // Initial countdown text, matching the 60-second start value.
        countDownTv.setText("60");

        initVoiceTip();

        // The phone extra only seeds the field; checkPhone rereads the field, so any edit replaces
        // this value.
        if (getIntent() != null){
            phone = getIntent().getStringExtra(KEY_PHONE_NUM);
            fromType = getIntent().getIntExtra(KEY_FROM_TYPE,-1);
            phoneEt.setText(phone);
        }

        // Runs once after the first layout pass (the listener removes itself), because the widths
        // of the step one and step three labels are only known then.
        stepOneIconTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                stepOneIconTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = DisplayUtils.dp2px(getApplicationContext(), 18);
                int width1 = stepOneLayout.getWidth();
                int width3 = stepThreeLayout.getWidth();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stepLine.getLayoutParams();
                // Half of the 18dp icon height, which places the 1dp line level with the centre of
                // the step circles.
                layoutParams.topMargin = height / 2;
                int screenW = DisplayUtils.getScreenWidth(getApplicationContext());
                int margin = DisplayUtils.dp2px(getApplicationContext(), 40);
                // The line spans between the centres of the first and last step labels, inside
                // 40dp side margins. Example: screen 1080px, label widths 200 and 240, margin
                // 120px gives 1080 - (100 + 120 + 240) = 620px.
                layoutParams.width = screenW - ((width1 / 2) + (width3 / 2) + margin * 2);
                layoutParams.height = DisplayUtils.dp2px(getApplicationContext(), 1);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                stepLine.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams phoneCodeViewLayoutParam = (LinearLayout.LayoutParams) phoneCodeView.getLayoutParams();
                phoneCodeViewLayoutParam.topMargin = DisplayUtils.dp2px(getApplicationContext(),10);
                // The code input gets the same width as the step line, so both line up under the
                // step labels.
                phoneCodeViewLayoutParam.width = DisplayUtils.getScreenWidth(getApplicationContext()) - (margin + (width1 / 2) + (width3 / 2) + margin);
                phoneCodeViewLayoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                phoneCodeViewLayoutParam.gravity = Gravity.CENTER;
                phoneCodeView.setLayoutParams(phoneCodeViewLayoutParam);

            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Hides the clear icon whenever the field is empty and shows it otherwise,
                // including when the field is prefilled from the intent.
                if (TextUtils.isEmpty(sequence) || sequence == null || sequence.length() <= 0){
                    phoneClearIv.setVisibility(View.GONE);
                }else{
                    phoneClearIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        phoneCodeView.setOnInputListener(new PhoneCodeView.OnInputListener() {
            // Called by PhoneCodeView with the entered code. verifyCode makes a synchronous
            // network call, so it is run through ThreadUtil rather than on the calling thread.
            @Override
            public void onSucess(String s) {
                //输入验证码，验证是否正确
                //刷新相关界面
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        //验证验证码
                        int type = useVoiceCode ? 2 : 1;
                        // Type 2 is sent when useVoiceCode is set, type 1 otherwise.
                        verifyCode(type,s);
                    }
                });
            }

            @Override
            public void onInput() {

            }
        });

        // Colours two characters red, ending two before the end of the string: for a 20-character
        // string the span covers indices 16 and 17. A string shorter than four characters makes
        // setSpan throw, and the catch only prints the exception.
        try {
            int mRedTipLen = getString(LoginRes.StringRes.login_register_complete_redtip).length();
            SpannableStringBuilder sp1 = new SpannableStringBuilder(getString(LoginRes.StringRes.login_register_complete_redtip));
            sp1.setSpan( new ForegroundColorSpan(Color.RED),mRedTipLen - 4,mRedTipLen - 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            completeRedTipTv.setText(sp1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the voice hint with a tappable middle part; a tap runs the slider check and then asks
     * for a voice code with sendCode(false, ..., 1, ratio).
     */
    public void initVoiceTip() {
        // 可点击的“获取语音验证码”文字
        SpannableString spannableString = new SpannableString("获取语音验证码");
        spannableString.setSpan(new ClickableSpan() {// 需要 clickable 的对象
            @Override
            public void onClick(View widget) {// 处理点击事件
                //点击语音短信验证码

                SlideVerifyUtils.showSlideVerify(RegisterActivity.this, false, phone, false, new OnClickCallBack() {
                    @Override
                    public void onClickCallBack(Object... objArray) {
                        // objArray carries the slider ratio first, the dialog second when the
                        // ratio is not negative, and the verify type third; with a negative ratio
                        // no dialog is used.
                        if (objArray != null && objArray[0] != null){
                            float ratioV = (float) objArray[0];
                            SlideVerifyDialog slideVerifyDialog = null;
                            if (ratioV >= 0){
                                slideVerifyDialog = (SlideVerifyDialog) objArray[1];
                            }
                            int verifyType = (int) objArray[2];

                            // Kept so the countdown can repaint this span when it ends.
                            voiceClickView = widget;
                            SlideVerifyDialog finalSlideVerifyDialog = slideVerifyDialog;
                            ThreadUtil.execute(new Runnable() {
                                @Override
                                public void run() {
                                    sendCode(false, new OnClickCallBack() {
                                        @Override
                                        public void onClickCallBack(Object... objArray) {
                                            int code = (int) objArray[0];
                                            // 200 is what sendCode reports on success; any other
                                            // value is the server result code.
                                            if (code == 200){
                                                //发送成功，开始倒计时
                                                if (finalSlideVerifyDialog != null){
                                                    finalSlideVerifyDialog.dismiss();
                                                }
                                                SlideVerifyUtils.showSmsCodeSentToast(RegisterActivity.this);
                                                regetCodeTv.setEnabled(true);
                                                countDownLayout.setVisibility(View.VISIBLE);
                                                regetCodeTv.setVisibility(View.GONE);
                                                countDownSeconds = 60;
                                                // Clears any tick already queued before restarting,
                                                // so a single countdown chain runs from 60.
                                                countDownHandler.removeCallbacksAndMessages(null);
                                                countDownHandler.sendEmptyMessage(COUNT_DOWN_MSG_WHAT);
                                                voiceTv.setVisibility(View.GONE);
                                            }else if (code == SlideVerifyUtils.slideVerifyCode){
                                                //需要滑动验证码验证
                                                if (finalSlideVerifyDialog != null){
                                                    // The server asks for another slider attempt: the
                                                    // dialog stays open, animates with the verify type
                                                    // and shows the mismatch message.
                                                    finalSlideVerifyDialog.animateProgress(verifyType);
                                                    finalSlideVerifyDialog.showMismatchError();
                                                }
                                            }else{
                                                // Any other failure just closes the dialog; sendCode
                                                // has already shown the error toast.
                                                if (finalSlideVerifyDialog != null){
                                                    finalSlideVerifyDialog.dismiss();
                                                }
                                            }
                                        }
                                    },1,ratioV);
                                }
                            });

                        }
                    }
                });


            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline. The colour follows voiceTv's enabled state,
                // which the countdown turns on when it finishes.
                ds.setUnderlineText(false);
                if (voiceTv.isEnabled()){
                    ds.setColor(Color.parseColor("#FF9800")); // 设置前景色
                }else{
                    ds.setColor(Color.parseColor("#999999")); // 设置前景色
                }

            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置文子类型

        // 拼接提示文字
        voiceTv.append("收不到短信验证码,");
        // The clickable span sits between two plain text pieces; without the LinkMovementMethod
        // set below, the ClickableSpan would never receive taps.
        voiceTv.append(spannableString);
        voiceTv.append(",请放心接听0591开头的免费电话！");

        // 高亮背景设置为透明
        voiceTv.setHighlightColor(Color.parseColor("#00FFFFFF"));

        // 支持响应点击事件
        voiceTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Waits on the server check of the entered code, so callers run it off the main thread; the
     * result is handled through AppContext.post. Only a non-empty itemList is examined, so an
     * empty response leaves the screen unchanged.
     */
    protected void verifyCode(int codeType,String code){
        ServerResult serverResult = ServerApi2.fetchBaseByPhoneCode(phone,codeType,code);
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                if (serverResult.itemList != null && serverResult.itemList.size() > 0 ){
                    BaseBean baseBean = (BaseBean) serverResult.itemList.get(0);
                    // A failed request, or any message other than "OK", shows that message and
                    // clears the code boxes so the user can retype; only "OK" moves on to the
                    // password step.
                    if ( !serverResult.isRequestSuccess() || !"OK".equals(serverResult.getCsResult().getResultMessage())){
                        ToastUtils.show(getApplicationContext(),"" + serverResult.getCsResult().getResultMessage());
                        phoneCodeView.clear();
                        return;
                    }
                    showSetPasswordStep();
                }
            }
        });
    }

    /**
     * Moves the progress display from step two to step three: the code panel is hidden, the
     * password panel is shown, and step two's number is replaced by its completion tick.
     */
    protected void showSetPasswordStep(){
        stepTwoLayout.setVisibility(View.GONE);
        stepThreeContentLayout.setVisibility(View.VISIBLE);
        stepThreeIconTv.setBackgroundResource(LoginRes.DrawableRes.common_oval_blue);
        stepThreeIconTv.setTextColor(Color.WHITE);
        stepTwoCompleteIv.setVisibility(View.VISIBLE);
        stepTwoIconTv.setVisibility(View.GONE);
    }

    /**
     * These callbacks are attached to both password fields but do nothing. The agree button's
     * enabled state therefore changes only when the agreement check is toggled or a registration
     * reply arrives.
     */
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Dispatches on the clicked view by reference; each branch returns, so only one action runs
     * per tap.
     */
    @Override
    public void onClick(View v) {
        if (v == phoneClearIv){
            //清除手机号
            phoneEt.setText("");
            return;
        }

        if (v == agreeCheckIv){
            // Toggling recomputes the agree button: it is enabled only when the box is now checked
            // and both password fields are non-empty and equal. Example: "abc123" and "abc123"
            // enable it, "abc123" and "abc12" do not, and unchecking always disables it.
            agreeChecked = !agreeChecked;

            String pwd = pwdEt.getText().toString();
            String confirmPwd = pwdConfirmEt.getText().toString();

            if (agreeChecked){
                agreeCheckIv.setBackgroundResource(LoginRes.DrawableRes.login_register_agreement_checked);
                if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(confirmPwd) && confirmPwd.length() > 0){
                    if (confirmPwd.equals(pwd)){
                        agreeButton.setEnabled(true);
                    }else{
                        agreeButton.setEnabled(false);
                    }
                }else{
                    agreeButton.setEnabled(false);
                }

            }else{
                agreeCheckIv.setBackgroundResource(LoginRes.DrawableRes.login_register_agreement_unchecked);
                agreeButton.setEnabled(false);
            }
            return;
        }

        // A resend asks for the slider first, then requests a new SMS code with isResend true and
        // voiceCode 0.
        if (v == regetCodeTv){
            //重新获取验证码
            SlideVerifyUtils.showSlideVerify(RegisterActivity.this, false, phone, false, new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... objArray) {
                    if (objArray != null && objArray[0] != null){
                        float ratioV = (float) objArray[0];
                        SlideVerifyDialog slideVerifyDialog = null;
                        if (ratioV >= 0){
                            slideVerifyDialog = (SlideVerifyDialog) objArray[1];
                        }
                        int verifyType = (int) objArray[2];

                        SlideVerifyDialog finalSlideVerifyDialog = slideVerifyDialog;
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                sendCode(true, new OnClickCallBack() {
                                    @Override
                                    public void onClickCallBack(Object... objArray) {
                                        int code = (int) objArray[0];
                                        // The resend link is re-enabled whatever the result code.
                                        regetCodeTv.setEnabled(true);
                                        if (code == 200){
                                            //发送成功
                                            if (finalSlideVerifyDialog != null){
                                                finalSlideVerifyDialog.dismiss();
                                            }
                                            SlideVerifyUtils.showSmsCodeSentToast(RegisterActivity.this);
                                            countDownLayout.setVisibility(View.VISIBLE);
                                            regetCodeTv.setVisibility(View.GONE);
                                            // Restarts the countdown from 60 seconds.
                                            countDownSeconds = 60;
                                            countDownHandler.sendEmptyMessage(COUNT_DOWN_MSG_WHAT);
                                            voiceTv.setVisibility(View.GONE);
                                        }else if (code == SlideVerifyUtils.slideVerifyCode){
                                            //需要滑动验证码验证
                                            if (finalSlideVerifyDialog != null){
                                                finalSlideVerifyDialog.animateProgress(verifyType);
                                                finalSlideVerifyDialog.showMismatchError();
                                            }
                                        }else{
                                            if (finalSlideVerifyDialog != null){
                                                finalSlideVerifyDialog.dismiss();
                                            }
                                        }

                                    }
                                },0,ratioV);
                            }
                        });

                    }
                }
            });

            return;
        }

        if (v == pwdClearIv){
            //清除密码
            pwdEt.setText("");
            return;
        }

        if (v == pwdConfirmClearIv){
            //清除确认密码
            pwdConfirmEt.setText("");
            return;
        }

        // Opens the merchant sign-up screen and closes this one.
        if (v == businessButton){
            //商户入驻
            startActivity(new Intent(getApplicationContext(), BusinessmanActivity.class));
            finish();
            return;
        }

        if (v == agreeButton){
            // With no network the tap does nothing, not even a message.
            if (CommonUtils.isNetworkAvailable()){
                String pwd = pwdEt.getText().toString();
                String confirmPwd = pwdConfirmEt.getText().toString();
                int length = pwd.length();
                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirmPwd)){
                    ToastUtils.show(getApplicationContext(),"密码不能为空");
                    return;
                }

                if (!pwd.equals(confirmPwd)){
                    ToastUtils.show(getApplicationContext(),"2次密码不一致");
                    return;
                }

                // Length is checked after the empty and equality checks. 6 to 12 characters
                // inclusive pass, so 5 or 13 characters are rejected.
                if (length < 6 || length > 12){
                    ToastUtils.show(getApplicationContext(),"密码长度需在6-12");
                    return;
                }

                // register submits the password from pwdEt together with phone and identifyCodeId.
                register();
            }
            return;
        }

        if (v == getCodeTv){
            LogUtils.debug("======","======registerCodeTv:enable000:" + getCodeTv.isEnabled());
            // checkPhone validates the number and queries the server. For an unregistered number
            // it leads on to the slider and the first SMS.
            checkPhone();
            return;
        }

    }

    /**
     * Sends phone, password, the stored identifyCodeId, a fixed "0" and the device id on a worker
     * thread, then handles the reply on the main thread through runOnUiThread.
     */
    protected void register(){
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerResult serverResult = ServerApi2.registerUser(phone,pwdEt.getText().toString(),identifyCodeId,"0",DeviceHelper.getDeviceId(RegisterActivity.this));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enabled on every reply, whether or not it succeeded.
                        agreeButton.setEnabled(true);
                        if (serverResult.itemList != null && serverResult.itemList.size() > 0){
                            UserRegisterCompleteBean userRegisterCompleteBean = (UserRegisterCompleteBean) serverResult.itemList.get(0);
                            if ( !serverResult.isRequestSuccess()
                                    || !"OK".equals(serverResult.getCsResult().getResultMessage())
                                    || userRegisterCompleteBean == null){
                                ToastUtils.show(getApplicationContext(),"" + serverResult.getCsResult().getResultMessage());
                                return;
                            }
                            // On success the token and auth state are stored in AppPrefs and the
                            // form is swapped for the completion panel; a failure toasts the
                            // server message and leaves the form in place.
                            String token = userRegisterCompleteBean.getDatas().getToken();
                            AppPrefs.getInstance(getApplicationContext()).setAppUserToken(token);
                            AppPrefs.getInstance(getApplicationContext()).setAppAuthState(userRegisterCompleteBean.getAuthState());
                            registerLayout.setVisibility(View.GONE);
                            completeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        });

    }

    /**
     * Validates the typed number and asks the server whether it is already registered. The
     * get-code button is disabled during the request and re-enabled whether or not the response
     * has items.
     */
    protected void checkPhone(){
        //验证手机号是否存在，不存在，弹出滑动验证码对话框
        phone = phoneEt.getText().toString();

        // phone is overwritten before any check, so even a rejected entry replaces the earlier
        // number.
        if (TextUtils.isEmpty(phone)){
            ToastUtils.show(getApplicationContext(),"常用号码不能为空");
            return;
        }

        // Both conditions are needed: exactly 11 characters and CommonUtils.isMobileNumber must
        // accept it.
        if ((phone != null && phone.length() != 11) || !CommonUtils.isMobileNumber(phone)){
            ToastUtils.show(getApplicationContext(),"请输入正确的手机号");
            return;
        }

        //验证手机号是否存在
        getCodeTv.setEnabled(false);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {

                ServerResult serverResult = ServerApi2.fetchPhoneExist(phone);

                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (serverResult.itemList != null && serverResult.itemList.size() > 0){
                            getCodeTv.setEnabled(true);
                            // A failed request or a null first item shows the server message and
                            // stops; otherwise the parsed bean decides the next step.
                            if ( !serverResult.isRequestSuccess()
                                    || serverResult.itemList.get(0) == null){
                                String resultMessage = serverResult.getCsResult().getResultMessage();
                                ToastUtils.show(getApplicationContext(),resultMessage);
                                return;
                            }
                            UserRegisterPhoneExistBean userRegisterPhoneExistBean = (UserRegisterPhoneExistBean) serverResult.itemList.get(0);

                            handlePhoneExist(userRegisterPhoneExistBean);
                        }else{
                            getCodeTv.setEnabled(true);
                        }
                    }
                });

            }
        });

    }

    /**
     * isDatas true means the number is already taken. Otherwise the slider runs and then the first
     * SMS code is requested with isResend true and voiceCode 0.
     */
    protected void handlePhoneExist(UserRegisterPhoneExistBean userRegisterPhoneExistBean){
        if (userRegisterPhoneExistBean.isDatas()){
            userRegisterPhoneExistBean.getMessage();
            ToastUtils.show(getApplicationContext(),"手机号码已经注册");
        }else{
            SlideVerifyUtils.showSlideVerify(RegisterActivity.this, false, phone, false, new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... objArray) {
                        if (objArray != null && objArray[0] != null){
                            float ratioV = (float) objArray[0];
                            SlideVerifyDialog slideVerifyDialog = null;
                            if (ratioV >= 0){
                                slideVerifyDialog = (SlideVerifyDialog) objArray[1];
                            }
                            int verifyType = (int) objArray[2];

                            SlideVerifyDialog finalSlideVerifyDialog = slideVerifyDialog;
                            ThreadUtil.execute(new Runnable() {
                                @Override
                                public void run() {
                                    sendCode(true, new OnClickCallBack() {
                                        @Override
                                        public void onClickCallBack(Object... objArray) {
                                            int code = (int) objArray[0];
                                            // Success moves to step two: step one gets its tick,
                                            // step two is highlighted, the number is shown, and
                                            // the countdown starts from the current
                                            // countDownSeconds.
                                            if (code == 200){
                                                //发送短信成功
                                                stepOneRl.setBackgroundResource(LoginRes.DrawableRes.common_oval_blue);
                                                stepOneIconTv.setVisibility(View.GONE);
                                                stepOneCompleteIv.setVisibility(View.VISIBLE);
                                                stepTwoRl.setBackgroundResource(LoginRes.DrawableRes.common_oval_blue);
                                                stepTwoIconTv.setTextColor(Color.WHITE);
                                                stepOneContentLayout.setVisibility(View.GONE);
                                                stepTwoLayout.setVisibility(View.VISIBLE);
                                                phoneNumTv.setText(phone);
                                                countDownHandler.sendEmptyMessage(COUNT_DOWN_MSG_WHAT);
                                                LogUtils.debug("======","======registerCodeTv:enable:" + getCodeTv.isEnabled());
                                                getCodeTv.setEnabled(true);
                                                //关闭滑动验证码对话框
                                                SlideVerifyUtils.showSmsCodeSentToast(RegisterActivity.this);
                                                if (finalSlideVerifyDialog != null){
                                                    finalSlideVerifyDialog.dismiss();
                                                }
                                            }else if (code == SlideVerifyUtils.slideVerifyCode){
                                                //需要滑动验证码验证
                                                if (finalSlideVerifyDialog != null){
                                                    finalSlideVerifyDialog.animateProgress(verifyType);
                                                    finalSlideVerifyDialog.showMismatchError();
                                                }
                                            }else{
                                                if (finalSlideVerifyDialog != null){
                                                    finalSlideVerifyDialog.dismiss();
                                                }
                                            }
                                        }
                                    },0,ratioV);
                                }
                            });

                        }
                }
            });
        }
    }

    /**
     * Requests a code for phone and reports the outcome through callBack: 200 on success,
     * otherwise the server result code. voiceCode 0 means SMS and 1 means voice; other values
     * leave isVoiceCodeSelected unchanged. The server call is synchronous, so every caller runs
     * this inside ThreadUtil.execute.
     */
    protected void sendCode(boolean isResend,OnClickCallBack callBack,int voiceCode, float ratio){

        if (voiceCode == 0){
            //点击短信验证码
            isVoiceCodeSelected = true;
        }else if (voiceCode == 1){
            isVoiceCodeSelected = false;
        }

        //打开输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opens the keyboard for the code boxes before the request is made.
        imm.showSoftInput(phoneCodeView, InputMethodManager.SHOW_FORCED);

        ServerResult serverResult = ServerApi2.sendRegisterCode(isResend,phone,voiceCode,ratio);
        // With an empty itemList nothing is posted and callBack is never called, so a caller's
        // slider dialog stays open.
        if (serverResult.itemList != null && serverResult.itemList.size() > 0){
            UserRegisterSendCodeBean userRegisterSendCodeBean = (UserRegisterSendCodeBean) serverResult.itemList.get(0);
            AppContext.post(new Runnable() {
                @Override
                public void run() {
                    // Success needs a successful request plus a non-null bean and datas; the
                    // returned id is kept in identifyCodeId for register.
                    if ( serverResult.isRequestSuccess() && userRegisterSendCodeBean != null && userRegisterSendCodeBean.getDatas() != null){
                        //发送短信成功
                        identifyCodeId = userRegisterSendCodeBean.getDatas().getIdentifyCodeId();
                        LogUtils.debug("========","========identifyCodeId:" + identifyCodeId);
                        if (callBack != null){
                            callBack.onClickCallBack(200);
                        }
                    }else{
                        // The slider result code gets no toast, because the caller handles it
                        // through the dialog. Other failures toast the bean's message, or the
                        // server message when the bean is null.
                        if (serverResult.getResultCode() != SlideVerifyUtils.slideVerifyCode){
                            ToastUtils.show(getApplicationContext(),userRegisterSendCodeBean != null ? userRegisterSendCodeBean.getMessage() : serverResult.getCsResult().getResultMessage());
                        }
                        if (callBack != null){
                            callBack.onClickCallBack(serverResult.getResultCode());
                        }
                    }
                }
            });
        }

    }

    public void onVoiceCodeClick(View v,float ratio){

    }

}
