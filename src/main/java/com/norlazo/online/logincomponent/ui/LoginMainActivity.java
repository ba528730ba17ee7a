/*
 * Runs a phone-number login screen with two modes, code login (SMS or voice) and password login,
 * plus a WeChat authorization path. Taps and text watchers lead into attemptLogin and doLogin,
 * which call the server on a worker thread through ThreadUtil and return to the UI thread with
 * AppContext.post or runOnUiThread before touching views or AppPrefs. A code request first asks
 * the server for any running cooldown, then shows a slide check whose callback array passes the
 * check value, the dialog and its progress on to sendVerifyCode. The isPasswordMode flag, the
 * phoneText and passwordText mirrors and the shared countdown view are read and written by these
 * callbacks, so their current state decides which request is sent and what the screen shows. A
 * WeChat code comes back by broadcast to the inner receiver, which exchanges it for a token and
 * continues in loginByToken.
 */
package com.norlazo.online.logincomponent.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.PermissionConfig;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.base.DeviceHelper;
import com.norlazo.online.baselib.bean.LastSMSBean;
import com.norlazo.online.baselib.bean.UserLoginBean;
import com.norlazo.online.baselib.bean.WxLoginBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.AppInitUtil;
import com.norlazo.online.corlib.util.PushUtils;
import com.norlazo.online.corlib.util.SlideVerifyUtils;
import com.norlazo.online.corlib.view.CountDownTextView;
import com.norlazo.online.corlib.view.dialog.AccountErrorDialog;
import com.norlazo.online.corlib.view.dialog.SlideVerifyDialog;
import com.norlazo.online.logincomponent.LoginRes;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Route path under which the component router can open this screen by URI.
 */
@RouteNode(path = "/login/loginmain",desc ="登录的页面")
public class LoginMainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView wechatIcon;
    /**
     * Created lazily on the first WeChat tap in loginWithWechat and reused for later taps.
     */
    private IWXAPI wxApi;
    private Button loginButton;
    /**
     * passwordEdit serves both modes: in code mode it takes up to 4 digits shown in clear, in
     * password mode up to 12 text characters shown masked.
     */
    private EditText phoneEdit, passwordEdit;
    private TextView registerText;
    private LinearLayout forgetPwdLayout;
    private RelativeLayout backLayout, toolbarLayout;

    private TextView toggleText, voiceCodeText;
    /**
     * One view shared by the SMS countdown and the voice countdown; whichever starts last owns its
     * label, color and finish listener.
     */
    private CountDownTextView validateCountDownView;
    /**
     * Registered in initViews and unregistered in onDestroy; it delivers the WeChat authorization
     * code.
     */
    private InternetDynamicBroadCastReceiver internetReceiver;
    private RelativeLayout rootLayout;

    /**
     * Set to true only when the SMS countdown finishes in startSmsCountDown; toggleLoginMode reads
     * it to decide whether the voice-code link reappears when switching back to code mode.
     */
    private boolean isVoiceAvailable = false;
    /**
     * Mirrors of the two edit fields, kept current by the text watchers; verifyPhoneThenValidate
     * reads these fields rather than the views. phoneText is also seeded from the saved account in
     * initViews.
     */
    private String passwordText;
    private String phoneText;
    private ImageView clearPhoneIcon, clearPasswordIcon;

    private TextView titleText;
    /**
     * false means code login, the mode initViews sets up at its end; toggleLoginMode flips it, and
     * attemptLogin, doLogin and checkSmsThenValidate branch on it.
     */
    private boolean isPasswordMode = false;
    private LinearLayout wechatLoginLayout;

    /**
     * Builds the views, wires listeners, restores the saved account and registers the WeChat
     * receiver; the second field is left as a 4-digit unmasked numeric box so it matches the
     * initial code mode.
     */
    @Override
    protected void initViews() {
        setContentView(LoginRes.LayoutRes.login_activity_main);
        // AppInitUtil setup runs only when the running package name equals this component's own
        // package; under any other package name it is skipped.
        if (getPackageName().equals("com.norlazo.online.logincomponent")) {
            AppInitUtil.init(LoginMainActivity.this.getApplicationContext());
        }
        //导航条
        toolbarLayout = (RelativeLayout) findViewById(LoginRes.IdRes.common_toolbar_rl);
        backLayout = (RelativeLayout) findViewById(LoginRes.IdRes.common_back_rl);
        titleText = (TextView) findViewById(LoginRes.IdRes.common_title_tv);
        // The title starts on the code-login text because the screen opens in code mode;
        // toggleLoginMode swaps it.
        titleText.setText("验证码登录");
        setTitleStyle(titleText);
        loginButton = (Button) findViewById(LoginRes.IdRes.login_login_tv);
        passwordEdit = (EditText) findViewById(LoginRes.IdRes.login_login_pwd_et);
        phoneEdit = (EditText) findViewById(LoginRes.IdRes.login_login_phone_et);
        clearPasswordIcon = (ImageView) findViewById(LoginRes.IdRes.login_login_pwd_clear);
        clearPhoneIcon = (ImageView) findViewById(LoginRes.IdRes.login_login_phone_clear);
        registerText = (TextView) findViewById(LoginRes.IdRes.login_login_register_tv);
        forgetPwdLayout = (LinearLayout) findViewById(LoginRes.IdRes.login_login_forgetpwd_ll);
        validateCountDownView = (CountDownTextView) findViewById(LoginRes.IdRes.login_login_get_validate_tv);
        toggleText = (TextView) findViewById(LoginRes.IdRes.login_login_toggle_tv);
        wechatLoginLayout = (LinearLayout) findViewById(LoginRes.IdRes.iv_wechat_login_ll);
        // The get-code control starts disabled and greyed until the phone field holds exactly 11
        // characters or a saved account is filled in below.
        validateCountDownView.setEnabled(false);
        validateCountDownView.setTextColor(Color.parseColor("#999999"));
        loginButton.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPwdLayout.setOnClickListener(this);
        validateCountDownView.setOnClickListener(this);
        toggleText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // WeChat login is hidden when the test base URL equals the gateway URL and shown
        // otherwise.
        if (ApiConfig.testAppBaseUrl.equals(ApiConfig.bgMallGatewayUrl)) {
            wechatLoginLayout.setVisibility(View.GONE);
        } else {
            wechatLoginLayout.setVisibility(View.VISIBLE);
        }
        // 有传入的提示信息时，toast提示并清除登录状态
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("message"))) {
            ToastUtils.show(this, getIntent().getStringExtra("message"));
            AppPrefs.getInstance(AppContext.getContext()).setAppUserToken("");
            AppPrefs.getInstance(AppContext.getContext()).setAppAuthState(9);
        }
        // 从本地获取手机号
        String account = AppPrefs.getInstance(getApplicationContext()).getLoginAccount();
        // The saved account is put into the field before the phone watcher is added, so setText
        // does not run the watcher; the code therefore enables the get-code control and the clear
        // icon by hand and copies the account into phoneText. The login button stays disabled
        // until the code field changes.
        if (!TextUtils.isEmpty(account)) {
            phoneEdit.setText(account);
            loginButton.setEnabled(false);
            validateCountDownView.setEnabled(true);
            phoneText = account;
            validateCountDownView.setTextColor(Color.parseColor("#333333"));
            clearPhoneIcon.setVisibility(View.VISIBLE);
        }

        // After each edit the login button is recomputed: it is disabled when either mirror equals
        // the empty string, and enabled otherwise.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordText = s.toString();
                if ("".equals(passwordText) || "".equals(phoneText)) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
                // The clear icon for the second field appears only in password mode with some
                // input, so code mode never shows it.
                if (s.length() > 0 && isPasswordMode) {
                    clearPasswordIcon.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Keeps phoneText current, recomputes the login button the same way as the password
        // watcher, and gates the get-code control on the phone length.
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneText = s.toString();
                if ("".equals(passwordText) || "".equals(phoneText)) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
                if (s.length() > 0) {
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                    // Only exactly 11 characters enable the get-code control; for example 10 or 12
                    // characters leave it greyed and disabled, and the format itself is checked
                    // later by isMobileNumber.
                    if (s.length() == 11) {
                        validateCountDownView.setEnabled(true);
                        validateCountDownView.setTextColor(Color.parseColor("#333333"));
                    } else {
                        validateCountDownView.setEnabled(false);
                        validateCountDownView.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    // An empty field hides the clear icon and disables the get-code control.
                    validateCountDownView.setTextColor(Color.parseColor("#999999"));
                    validateCountDownView.setEnabled(false);
                    clearPhoneIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        wechatIcon = (ImageView) findViewById(LoginRes.IdRes.iv_wechat_login);
        wechatIcon.setOnClickListener(this);
        // The receiver handles only broadcasts carrying this action, and onReceive reads a "code"
        // extra from them.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanvaria.dpshop573861.wechat.dpzxlogin");
        internetReceiver = new InternetDynamicBroadCastReceiver();
        // From API 33 (TIRAMISU) the receiver is registered as not exported, so broadcasts from
        // other apps do not reach it; on older versions senders instead need the permission from
        // PermissionConfig.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(internetReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(internetReceiver, filter, PermissionConfig.WECHAT_RESULT_PERMISSION, null);
        }
        // 语音验证码提示
        voiceCodeText = (TextView) findViewById(LoginRes.IdRes.tv_voice);
        // 设置样式
        setupVoiceCodeText();

        // 密码框切换到验证码模式
        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Numeric input with a 4-character limit, matching the code branch of toggleLoginMode; the
        // anonymous LengthFilter subclass adds nothing and acts as a plain limit.
        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(4) {

                }
        });
    }

    public void setupVoiceCodeText() {
        // Builds the voice-code sentence from three appended pieces, where only the middle span is
        // clickable. A tap checks the phone, runs the slide check and then asks sendVerifyCode for
        // a voice code (type 1); on success the voice link is disabled and setVoiceCountDown takes
        // over the countdown view.
        String mText = "获取语音验证码";
        SpannableString ss = new SpannableString(mText);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // An empty phone is rejected first, then the trimmed text must pass
                // CommonUtils.isMobileNumber; either failure shows a toast and stops before any
                // dialog opens.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtils.show(LoginMainActivity.this, "请输入手机号");
                    return;
                }
                if (!CommonUtils.isMobileNumber(phoneEdit.getText().toString().trim())) {
                    ToastUtils.show(LoginMainActivity.this, "请输入正确的手机号码");
                    return;
                }
                String phone = phoneEdit.getText().toString();
                // The slide-check callback may deliver a null array or a null first element, and
                // both are ignored. Otherwise element 0 is the float check value, element 1 the
                // dialog when that value is not negative, and element 2 an int progress.
                SlideVerifyUtils.showSlideVerify(LoginMainActivity.this, false, phone, true, new OnClickCallBack() {
                    @Override
                    public void onClickCallBack(Object... object) {
                        if (object == null) {
                            return;
                        }
                        if (object[0] == null) {
                            return;
                        }

                        final float verifyValue = (float) object[0];
                        // A negative check value leaves slideDialog null, so every later dismiss
                        // or error call on it is skipped.
                        final SlideVerifyDialog slideDialog = verifyValue >= 0 ? (SlideVerifyDialog) object[1] : null;
                        final int progress = (int) object[2];
                        // 获取语音验证码
                        sendVerifyCode(1, verifyValue, new OnClickCallBack() {
                            @Override
                            public void onClickCallBack(Object... object) {
                                // The result is 200 on success, SlideVerifyUtils.slideVerifyCode
                                // when the server rejected the slide, or any other server result
                                // code. Only the mismatch case keeps the dialog open, restoring
                                // its progress and showing the error; every other failure closes
                                // it.
                                int isSuccess = (int) object[0];
                                LogUtils.debug("======", "======isSuccess：" + isSuccess);
                                if (isSuccess == 200) {
                                    if (slideDialog != null) {
                                        slideDialog.dismiss();
                                    }
                                    SlideVerifyUtils.showSmsCodeSentToast(LoginMainActivity.this);
                                    voiceCodeText.setEnabled(false);
                                    // Redrawing the widget makes updateDrawState pick the disabled
                                    // color now that voiceCodeText is disabled.
                                    widget.invalidate();
                                    setVoiceCountDown(widget);
                                } else if (isSuccess == SlideVerifyUtils.slideVerifyCode) {
                                    if (slideDialog != null) {
                                        slideDialog.animateProgress(progress);
                                        slideDialog.showMismatchError();
                                    }
                                } else {
                                    if (slideDialog != null) {
                                        slideDialog.dismiss();
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 去掉下划线
                ds.setUnderlineText(false);
                // 设置颜色
                if (voiceCodeText.isEnabled()) {
                    ds.setColor(Color.parseColor("#FF9800"));
                } else {
                    ds.setColor(Color.parseColor("#999999"));
                }
            }

        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        voiceCodeText.append("收不到短信验证码,");
        voiceCodeText.append(ss);
        voiceCodeText.append(",请放心接听0591开头的免费电话！");
        // A fully transparent highlight keeps the pressed link from showing a colored background.
        voiceCodeText.setHighlightColor(Color.parseColor("#00FFFFFF"));

        //不设置 没法点击
        voiceCodeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        // Sets the status bar style and starts page tracking on each resume; onPause ends the same
        // page name and pauses the session.
        super.onResume();
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true, 0.2F).init();
        UmengTracker.startPage("LoginPage");
        UmengTracker.resumeSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengTracker.endPage("LoginPage");
        UmengTracker.pauseSession(this);
    }

    @Override
    public void onClick(View v) {
        // Only the views registered in initViews arrive here, and a view that matches no branch
        // does nothing.
        if (v == loginButton) { // 登录
            attemptLogin();
        } else if (v == clearPhoneIcon) {
            clearPhoneIcon.setVisibility(View.GONE);
            phoneEdit.setText("");
        } else if (v == clearPasswordIcon) {
            clearPasswordIcon.setVisibility(View.GONE);
            passwordEdit.setText("");
        } else if (v == registerText) {
            startActivity(new Intent(getApplicationContext(), RegisterNewActivity.class));
            UmengTracker.recordEvent(this, "quickAuthentication_stepTwo");
        } else if (v == forgetPwdLayout) {
            // Forgot-password passes the current phone text and a from-type of 1 to
            // ForgetPwdActivity.
            Intent intent = new Intent(getApplicationContext(), ForgetPwdActivity.class);
            intent.putExtra("key_phone_num", phoneEdit.getText().toString());
            intent.putExtra("key_from_type", 1);
            startActivity(intent);

        } else if (v == backLayout) {
            finish();
        } else if (v == toggleText) {
            // 切换验证码/密码登录模式
            toggleLoginMode();
        } else if (v == validateCountDownView) {
            // 获取验证码
            checkSmsCooldown(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... object) {
                    int isSuccess = (int) object[0];
                    if (isSuccess > 0) {
                        String phone = phoneEdit.getText().toString();
                        SlideVerifyUtils.showSlideVerify(LoginMainActivity.this, false, phone, true, new OnClickCallBack() {
                            @Override
                            public void onClickCallBack(Object... object) {
                                if (object == null) {
                                    return;
                                }
                                if (object[0] == null) {
                                    return;
                                }

                                final float verifyValue = (float) object[0];
                                final SlideVerifyDialog slideDialog = verifyValue >= 0 ? (SlideVerifyDialog) object[1] : null;
                                final int progress = (int) object[2];
                                LogUtils.debug("======", "======isSuccess：" + isSuccess);

                                sendVerifyCode(0, verifyValue, new OnClickCallBack() {
                                    @Override
                                    public void onClickCallBack(Object... object) {
                                        int isSuccess = (int) object[0];
                                        if (isSuccess == 200) {
                                            if (slideDialog != null) {
                                                slideDialog.dismiss();
                                            }
                                            SlideVerifyUtils.showSmsCodeSentToast(LoginMainActivity.this);
                                            // A fresh countdown here is always 60 seconds, whereas
                                            // one resumed through checkSmsCooldown uses the
                                            // server's remaining seconds.
                                            startSmsCountDown(60);
                                        } else if (isSuccess == SlideVerifyUtils.slideVerifyCode) {
                                            if (slideDialog != null) {
                                                slideDialog.animateProgress(progress);
                                                slideDialog.showMismatchError();
                                            }
                                        } else {
                                            if (slideDialog != null) {
                                                slideDialog.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            });
        } else if (v == wechatIcon) {
            // isNotFastClick filters rapid repeated taps, so one tap sends at most one
            // authorization request.
            if (CommonUtils.isNotFastClick())
                loginWithWechat();
        }
    }

    public void startBindWxActivity(String weixincode) {
        // Passes the WeChat code to BindWxActivity under the "code" extra; the receiver calls this
        // when the server answers with result 10037.
        Intent intent = new Intent(this, BindWxActivity.class);
        intent.putExtra("code", weixincode);
        startActivity(intent);
    }

    // 语音验证码的倒计时
    public void setVoiceCountDown(final View view) {
        // Reuses the countdown view for a 60-second voice countdown, during which it cannot be
        // clicked. On finish it restores the SMS label, hint and color, re-enables the voice link
        // and redraws the passed span view so its color updates.
        passwordEdit.setHint("请输入语音验证码");

        // 设置倒计时样式
        validateCountDownView.setTextColor(Color.parseColor("#bbbbbb"));
        validateCountDownView.setKeepCountDown(false).setShowFormatTime(false).setCountDownClickable(false).setCountDownText("语音验证", "S")
                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        validateCountDownView.setText("获取短信验证码");
                        passwordEdit.setHint("请输入短信验证码");
                        validateCountDownView.setTextColor(Color.parseColor("#333333"));
                        voiceCodeText.setEnabled(true);
                        view.invalidate();
                    }
                }).startCountDown(60);
    }

    public void loginWithWechat() {
        // If WeChat is not installed, only a toast is shown. Otherwise an authorization request
        // with the userinfo scope and a fixed state string is sent, and the answer arrives later
        // through InternetDynamicBroadCastReceiver rather than as a return value.
        if (null == wxApi) {
            // 微信APPID
            wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId, true);
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(LoginMainActivity.this, "请先安装微信");
        } else {
            // umeng配置
            PlatformConfig.setWeixin("", "");
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wx_login_duzun";
            wxApi.sendReq(req);
        }
    }

    /**
     * @description 动态注册的广播，接收微信登录返回的code，通过action进行识别
     */
    public class InternetDynamicBroadCastReceiver extends BroadcastReceiver {
        /**
         * Exchanges the WeChat code off the main thread and handles the answer back on it. On
         * success the token from the first item is saved and passed to loginByToken. Result 10037
         * opens the bind screen with the same code, and any other outcome toasts the server
         * message.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra gives a null code, which is passed to the server call
            // as is.
            final String code = intent.getStringExtra("code");
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final ServerResult result = ServerApi.loginByWechat(code, DeviceHelper.getDeviceId(LoginMainActivity.this));
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                // The token is saved first and then handed to loginByToken, which
                                // saves the token from its own response again.
                                AppPrefs.getInstance(getApplicationContext()).setAppUserToken(((WxLoginBean) result.itemList.get(0)).getDatas().getToken());
                                loginByToken(((WxLoginBean) result.itemList.get(0)).getDatas().getToken());
                            } else if (result.getResultCode() == 10037) // 根据错误码跳转到用户确认绑定账号绑定页面
                            {
                                startBindWxActivity(code);
                            } else {
                                ToastUtils.show(LoginMainActivity.this, result.getCsResult().getResultMessage());
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering when the receiver field was never set.
        super.onDestroy();
        if (null != internetReceiver) {
            unregisterReceiver(internetReceiver);
        }
    }


    /**
     * Checks the input before doLogin: the phone must be non-empty and pass isMobileNumber, and
     * the second field must be non-empty. Only the toast text differs between password and code
     * mode, and the code length is not checked here.
     */
    public void attemptLogin() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        if (!CommonUtils.isMobileNumber(phoneEdit.getText().toString().trim())) {
            ToastUtils.show(this, "请输入正确的手机号码");
            return;
        }

        if (isPasswordMode) {
            if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                ToastUtils.show(this, "请输入密码");
                return;
            }
        } else {
            if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                ToastUtils.show(this, "请输入验证码");
                return;
            }
        }
        doLogin();
    }

    /**
     * @description 手机号码 密码登录
     */
    public void doLogin() {
        // Sends the login on a worker thread, using ServerApi2.loginUser in password mode and
        // ServerApi.loginByAccount with the typed code otherwise, both with the device ID. The
        // button stays disabled until an answer is posted back, so it cannot be tapped again while
        // the request runs.
        loginButton.setEnabled(false);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result;
                if (isPasswordMode) {
                    result = ServerApi2.loginUser(phoneEdit.getText().toString(), passwordEdit.getText().toString(), DeviceHelper.getDeviceId(getApplicationContext()), null);
                } else {
                    result = ServerApi.loginByAccount(phoneEdit.getText().toString(), passwordEdit.getText().toString(), DeviceHelper.getDeviceId(getApplicationContext()));
                }
                // A null result, a null item list or an empty item list counts as a failed call:
                // the button is re-enabled and a generic retry toast is shown.
                if (result != null && result.itemList != null && result.itemList.size() >= 1) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            loginButton.setEnabled(true);
                            if (result.isRequestSuccess()) {
                                // On success the first item is read as a UserLoginBean, and its
                                // account, token, auth state and flush flag are saved. Only auth
                                // state 1 copies the city and street from the response; any other
                                // state writes the default values from ApiConfig.
                                UserLoginBean user = (UserLoginBean) result.itemList.get(0);
                                // Concatenating with "" turns a null account or token into the
                                // text "null" rather than storing null.
                                AppPrefs.getInstance(getApplicationContext()).setLoginAccount("" + user.getDatas().getAccount());
                                AppPrefs.getInstance(getApplicationContext()).setAppUserToken("" + user.getDatas().getToken());
                                AppPrefs.getInstance(getApplicationContext()).setAppAuthState(user.getAuthState());
                                AppPrefs.getInstance(getApplicationContext()).setAppDpzxFlushregist(user.getDatas().getFlushRegist());
                                if (user.getAuthState() == 1) {
                                    AppPrefs.getInstance(getApplicationContext()).setAppCityId(user.getDatas().getCityArea().getId());
                                    AppPrefs.getInstance(getApplicationContext()).setAppStreetId(user.getDatas().getStreetArea().getId());
                                    AppPrefs.getInstance(getApplicationContext()).setAppCityName(user.getDatas().getCityArea().getName());
                                } else {
                                    AppPrefs.getInstance(getApplicationContext()).setAppCityId(ApiConfig.versionCodeLow);
                                    AppPrefs.getInstance(getApplicationContext()).setAppStreetId(ApiConfig.versionCodeHigh);
                                    AppPrefs.getInstance(getApplicationContext()).setAppCityName(ApiConfig.cityName);
                                }
                                // 登录成功后注册推送的别名
                                PushUtils.registerPushAlias(LoginMainActivity.this, AppPrefs.getInstance(getApplicationContext()).getLoginAccount(), AppPrefs.getInstance(getApplicationContext()).getAppCityId());
                                // RESULT_OK reaches a caller that started this screen for a
                                // result; the login event and the router jump with code 1000
                                // follow before finish.
                                setResult(RESULT_OK);
                                postLoginEvent();
                                Bundle bundle = new Bundle();
                                bundle.putInt("code", 1000);
                                UIRouter.getInstance().openUri(LoginMainActivity.this, "JIMU://app//app/TransitActivity", bundle);
                                finish();
                                //友盟统计
                                UmengTracker.recordEvent(LoginMainActivity.this, "login");
                            } else {
                                // Result 10029 opens AccountErrorDialog. Its relogin action runs a
                                // slide check and then checkSmsThenValidate, which ends in
                                // ValidatePwdActivity. Any other failure toasts the server
                                // message.
                                if (10029 == result.getCsResult().getResultCode()) {
                                    final AccountErrorDialog dialog = new AccountErrorDialog(LoginMainActivity.this);
                                    dialog.show();
                                    dialog.setOnTakePhotoClickListener(new AccountErrorDialog.OnTakePhotoClickListener() {
                                        @Override
                                        public void onRelogin(View clickView) {
                                            String phone = phoneEdit.getText().toString();
                                            if (TextUtils.isEmpty(phone)) {
                                                return;
                                            }
                                            // The fourth argument here is false, whereas both
                                            // code-request paths pass true.
                                            SlideVerifyUtils.showSlideVerify(LoginMainActivity.this, false, phone, false, new OnClickCallBack() {
                                                @Override
                                                public void onClickCallBack(Object... object) {
                                                    if (object == null) {
                                                        return;
                                                    }
                                                    if (object[0] == null) {
                                                        return;
                                                    }

                                                    final float verifyValue = (float) object[0];
                                                    final SlideVerifyDialog slideDialog = verifyValue >= 0 ? (SlideVerifyDialog) object[1] : null;
                                                    final int progress = (int) object[2];
                                                    // The phone and the second field are read from the
                                                    // views at the moment the slide check answers, not
                                                    // when the dialog was opened.
                                                    checkSmsThenValidate(phoneEdit.getText().toString(), passwordEdit.getText().toString(), verifyValue, new OnClickCallBack() {
                                                        @Override
                                                        public void onClickCallBack(Object... object) {
                                                            int isSuccess = (int) object[0];
                                                            // 200 means ValidatePwdActivity was opened after a
                                                            // new verification request, so both dialogs close
                                                            // and the method returns. -1 means it was opened to
                                                            // continue a running countdown, and both dialogs
                                                            // close as well. The mismatch code keeps the slide
                                                            // dialog open for another try.
                                                            if (isSuccess == 200) {
                                                                if (slideDialog != null) {
                                                                    slideDialog.dismiss();
                                                                }
                                                                SlideVerifyUtils.showSmsCodeSentToast(LoginMainActivity.this);
                                                                if (dialog != null) {
                                                                    dialog.dismiss();
                                                                }
                                                                return;
                                                            } else if (isSuccess == -1) {
                                                                if (slideDialog != null) {
                                                                    slideDialog.dismiss();
                                                                }
                                                                if (dialog != null) {
                                                                    dialog.dismiss();
                                                                }
                                                            }
                                                            if (isSuccess == SlideVerifyUtils.slideVerifyCode) {
                                                                if (slideDialog != null) {
                                                                    slideDialog.animateProgress(progress);
                                                                    slideDialog.showMismatchError();
                                                                }
                                                            } else {
                                                                if (slideDialog != null) {
                                                                    slideDialog.dismiss();
                                                                }
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }

                                        @Override
                                        public void onLogout(View clickView) {
                                        }
                                    });
                                } else {
                                    String msg = result.getCsResult().getResultMessage();
                                    ToastUtils.show(getApplicationContext(), msg);
                                }
                            }
                        }
                    });
                } else {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            loginButton.setEnabled(true);
                            ToastUtils.show(getApplicationContext(), "登录失败，请稍后重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * @description Oauth获取 logintoken后登录
     */
    public void loginByToken(final String logintoken) {
        // Used after WeChat authorization: fetches the user for the login token and saves the same
        // prefs as doLogin, then waits 2000 ms before opening the main route with tab position 4
        // and finishing. A null or empty result does nothing, and a failed one toasts the server
        // message.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getUserLogin(logintoken);
                if (result != null && result.itemList != null && result.itemList.size() >= 1) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                UserLoginBean user = (UserLoginBean) result.itemList.get(0);
                                AppPrefs.getInstance(getApplicationContext()).setLoginAccount("" + user.getDatas().getAccount());
                                AppPrefs.getInstance(getApplicationContext()).setAppUserToken("" + user.getDatas().getToken());
                                AppPrefs.getInstance(getApplicationContext()).setAppAuthState(user.getAuthState());
                                AppPrefs.getInstance(getApplicationContext()).setAppDpzxFlushregist(user.getDatas().getFlushRegist());
                                if (user.getAuthState() == 1) {
                                    AppPrefs.getInstance(getApplicationContext()).setAppCityId(user.getDatas().getCityArea().getId());
                                    AppPrefs.getInstance(getApplicationContext()).setAppStreetId(user.getDatas().getStreetArea().getId());
                                    AppPrefs.getInstance(getApplicationContext()).setAppCityName(user.getDatas().getCityArea().getName());
                                } else {
                                    AppPrefs.getInstance(getApplicationContext()).setAppCityId(ApiConfig.versionCodeLow);
                                    AppPrefs.getInstance(getApplicationContext()).setAppStreetId(ApiConfig.versionCodeHigh);
                                    AppPrefs.getInstance(getApplicationContext()).setAppCityName(ApiConfig.cityName);
                                }
                                // 登录成功后注册推送的别名
                                PushUtils.registerPushAlias(LoginMainActivity.this, AppPrefs.getInstance(getApplicationContext()).getLoginAccount(), AppPrefs.getInstance(getApplicationContext()).getAppCityId());
                                // 延迟2秒进行页面跳转到主页面
                                AppContext.getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("mainTabPos", 4);
                                        UIRouter.getInstance().openUri(LoginMainActivity.this, "JIMU://app/app/mainactivity", bundle);
                                        finish();
                                        //友盟统计
                                        UmengTracker.recordEvent(LoginMainActivity.this, "login");
                                    }
                                }, 2000);
                            } else {
                                ToastUtils.show(getApplicationContext(), result.getCsResult().getResultMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 切换登录模式
     */
    public void toggleLoginMode() {

        // Flips isPasswordMode and rebuilds the shared field. The text is cleared before the new
        // filter and input type are applied, so input from one mode never carries over; for
        // example, a 10-character password is not cut down to 4 digits when switching back.
        isPasswordMode = !isPasswordMode;
        if (isPasswordMode) {
            // 密码登录模式
            passwordEdit.setHint("请输入密码");

            // Password mode hides the get-code control and shows forgot-password, and code mode
            // does the reverse.
            validateCountDownView.setVisibility(View.GONE);
            forgetPwdLayout.setVisibility(View.VISIBLE);
            toggleText.setText("验证码登录");
            titleText.setText("密码登录");
            // 切换为密码模式
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordEdit.setText("");
            // 密码框切换输入模式  文本输入且最大长度12
            passwordEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(12) {

                    }
            });
            // Text input with a 12-character limit and masking; the voice link is hidden because
            // it belongs to code mode only.
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            voiceCodeText.setVisibility(View.GONE);
        } else {
            //验证码登录模式
            validateCountDownView.setVisibility(View.VISIBLE);
            forgetPwdLayout.setVisibility(View.GONE);
            passwordEdit.setHint("请输入短信验证码");
            toggleText.setText("密码登录");
            titleText.setText("验证码登录");
            // 切换成验证码模式
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordEdit.setText("");
            // 密码框切换输入模式  纯数字输入且最大长度4位
            passwordEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(4) {

                    }
            });
            passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The voice link comes back only after an SMS countdown has finished once and set
            // isVoiceAvailable.
            if (isVoiceAvailable) {
                voiceCodeText.setVisibility(View.VISIBLE);
            } else {
                voiceCodeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 验证码校验倒计时
     */
    public void checkSmsCooldown(final OnClickCallBack callback) {
        // Asks the server (type 8) for the last SMS sent to the typed phone and answers through
        // the callback on the UI thread. A positive remainSecond resumes that countdown and
        // reports -1, while no data or zero remaining reports 1; for example, 35 seconds left
        // gives startSmsCountDown(35) and -1. If the request fails or the list is null, the
        // callback is not called.
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                // 查询该手机号最近一次短信验证码的剩余倒计时
                final ServerResult result = ServerApi.getLastSms(8, phoneEdit.getText().toString(), null);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess() && result.itemList != null) {
                            if (result.itemList.size() > 0 && ((LastSMSBean) result.itemList.get(0)).getDatas() != null) {
                                if (((LastSMSBean) result.itemList.get(0)).getDatas().getRemainSecond() > 0) {
                                    startSmsCountDown(((LastSMSBean) result.itemList.get(0)).getDatas().getRemainSecond());
                                    if (callback != null) {
                                        callback.onClickCallBack(-1);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onClickCallBack(1);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onClickCallBack(1);
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    //短信验证码的发送的倒计时
    public void startSmsCountDown(int remainSecond) {
        // Disables and greys the get-code control, then counts down from remainSecond without
        // being clickable. On finish the control is re-enabled with the SMS label, and the voice
        // link becomes visible, enabled and marked available for later mode switches.
        validateCountDownView.setEnabled(false);
        validateCountDownView.setTextColor(Color.parseColor("#bbbbbb"));

        // 开启验证码倒计时
        validateCountDownView.setKeepCountDown(false).setShowFormatTime(false).setCountDownClickable(false).setCountDownText("短信验证", "S")
                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        validateCountDownView.setEnabled(true);
                        validateCountDownView.setText("获取短信验证码");
                        validateCountDownView.setTextColor(Color.parseColor("#333333"));

                        voiceCodeText.setVisibility(View.VISIBLE);
                        isVoiceAvailable = true;
                        voiceCodeText.setEnabled(true);
                        voiceCodeText.invalidate();
                    }
                }).startCountDown(remainSecond);
    }

    /**
     * 获取验证码
     *
     * @param validateType  0:短信验证码、1:语音验证码
     * @param verifyValue   人机验证码
     * @param callback      验证码回调
     */
    public void sendVerifyCode(final int validateType, final float verifyValue, final OnClickCallBack callback) {
        //发送验证码
        requestVerifyCode(validateType, verifyValue, callback);
    }

    /**
     * 验证码请求
     */
    public void requestVerifyCode(final int validateType, final float verifyValue, final OnClickCallBack callback) {
        // Sends the code request (type 0 for SMS, 1 for voice) with the slide value for the typed
        // phone and answers on the UI thread. Success reports 200, and anything else reports the
        // server result code. sendVerifyCode only forwards to this method.
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchLoginImeiValidateByType(phoneEdit.getText().toString(), validateType, verifyValue);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            if (callback != null) {
                                callback.onClickCallBack(200);
                            }
                        } else {
                            if (callback != null) {
                                int resultCode = result.getResultCode();
                                callback.onClickCallBack(resultCode);
                            }
                            // After a failed request the get-code control and the voice link are
                            // reset to enabled and idle, and any running countdown is cancelled,
                            // so both can be used again.
                            validateCountDownView.setEnabled(true);
                            voiceCodeText.setEnabled(true);
                            voiceCodeText.invalidate();
                            validateCountDownView.cancelCountDown();
                            validateCountDownView.setText("获取短信验证码");
                            validateCountDownView.setTextColor(Color.parseColor("#333333"));
                            // The slide-mismatch code gets no toast because the dialog shows its
                            // own mismatch error.
                            if (result.getResultCode() != SlideVerifyUtils.slideVerifyCode) {
                                ToastUtils.show(getApplicationContext(), result.getCsResult().getResultMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 检查短信验证码倒计时通过后是否进行验证码验证操作
     */
    private void checkSmsThenValidate(final String phone, final String password, final float verifyValue, final OnClickCallBack callback) {
        // Checks (type 6) whether a code is still counting down for the typed phone. With seconds
        // left, it opens ValidatePwdActivity at once with the phone, the field text, the remaining
        // seconds and loginType 1 in password mode or 2 in code mode, then reports -1. Otherwise,
        // including a failed lookup, it falls back to verifyPhoneThenValidate.
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                // 查询该手机号最近一次短信验证码的剩余倒计时
                final ServerResult result = ServerApi.getLastSms(6, phoneEdit.getText().toString(), null);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess() && result.itemList != null) {
                            // 有该账号验证码时，直接将倒计时数据传递到页面，进行更正
                            if (result.itemList.size() > 0 && ((LastSMSBean) result.itemList.get(0)).getDatas() != null) {
                                if (((LastSMSBean) result.itemList.get(0)).getDatas().getRemainSecond() > 0) {
                                    Intent intent = new Intent();
                                    if (isPasswordMode) {
                                        intent.putExtra("loginType", 1);
                                    } else {
                                        intent.putExtra("loginType", 2);
                                    }
                                    intent.putExtra(ValidatePwdActivity.phoneNumKey, phone);
                                    intent.putExtra(ValidatePwdActivity.pwdNumKey, password);
                                    intent.putExtra(ValidatePwdActivity.pwdCountValueKey, ((LastSMSBean) result.itemList.get(0)).getDatas().getRemainSecond());
                                    intent.setClass(getApplicationContext(), ValidatePwdActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_VALIDATE);
                                    if (callback != null) {
                                        callback.onClickCallBack(-1);
                                    }
                                } else {
                                    verifyPhoneThenValidate(verifyValue, callback);
                                }
                            } else {
                                verifyPhoneThenValidate(verifyValue, callback);
                            }
                        } else {
                            verifyPhoneThenValidate(verifyValue, callback);
                        }
                    }
                });
            }
        });
    }

    /**
     * 验证手机验证码操作
     */
    public void verifyPhoneThenValidate(float verifyValue, final OnClickCallBack callback) {
        // Requests a new verification for phoneText with the slide value, then opens
        // ValidatePwdActivity for a result with phoneText and passwordText and reports 200. A
        // failure reports the result code and toasts unless it is the slide mismatch. A null or
        // empty result reports nothing.
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchLoginImeiValidate(phoneText, verifyValue);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.itemList != null && result.itemList.size() >= 1) {
                            if (result.isRequestSuccess()) {
                                Intent intent = new Intent();
                                intent.putExtra(ValidatePwdActivity.phoneNumKey, phoneText);
                                intent.putExtra(ValidatePwdActivity.pwdNumKey, passwordText);
                                intent.setClass(getApplicationContext(), ValidatePwdActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_VALIDATE);
                                if (callback != null) {
                                    callback.onClickCallBack(200);
                                }
                            } else {
                                if (result.getResultCode() != SlideVerifyUtils.slideVerifyCode) {
                                    ToastUtils.show(getApplicationContext(), result.getCsResult().getResultMessage());
                                }
                                if (callback != null) {
                                    callback.onClickCallBack(result.getResultCode());
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Request code shared by both startActivityForResult calls, so onActivityResult can recognize
     * a return from ValidatePwdActivity.
     */
    public static final int REQUEST_CODE_VALIDATE = 1000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Closes this screen when ValidatePwdActivity returns RESULT_OK; any other result code or
        // request code leaves it open.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_VALIDATE) {
                // 人机交互验证后，通过该回调检查登录是否成功
                finish();
            }
        } else if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * @description push事件
     */
    private void postLoginEvent() {
        // Posts a PageInfo whose title holds the JSON text {"actionType":4} on the default
        // EventBus, so any subscriber for PageInfo receives it. doLogin calls this only after a
        // successful login.
        PageInfo baseTB = new PageInfo();
        JsonObject obj = new JsonObject();
        obj.addProperty("actionType", 4);
        baseTB.setTitle(obj.toString());
        EventBus.getDefault().post(baseTB);
    }

}
