/*
 * Binds a phone number to a WeChat login: the user enters a phone number and an SMS or voice
 * verification code, then taps the login button, which first opens WeChat authorization. The
 * WeChat authorization code comes back as a broadcast. The receiver stores it in authCode and
 * calls loginWithWx, which sends the code, phone, verification code and device id to the server.
 * On success, fetchUserInfo loads the profile and stores it in AppPrefs, registers a push alias
 * and opens the main activity. Network calls run through ThreadUtil, and UI updates come back
 * through runOnUiThread or AppContext.post.
 */
package com.norlazo.online.logincomponent.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.PermissionConfig;
import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.base.DeviceHelper;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.LastSMSBean;
import com.norlazo.online.baselib.bean.UserLoginBean;
import com.norlazo.online.baselib.bean.WxLoginBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.PushUtils;
import com.norlazo.online.corlib.view.CountDownTextView;
import com.norlazo.online.logincomponent.LoginRes;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

/**
 * Registered with the component router under this path, so other modules can open the screen by
 * URI without a class reference.
 */
@RouteNode(path = "/bind/bindwx", desc = "绑定微信界面")
public class BindWxActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleTextView;
    private Button loginButton;
    private EditText pwdEditText;
    private EditText phoneEditText;
    private ImageView pwdClearButton;
    private ImageView phoneClearButton;
    private CountDownTextView getCodeTextView;
    private TextView voiceCodeTextView;
    /**
     * Mirrors the verification code field through its watcher; it stays null until that field is
     * first edited.
     */
    private String pwdText;
    /**
     * Mirrors the phone field through its watcher; it stays null until that field is first edited,
     * even when initView prefills a saved account.
     */
    private String phoneText;
    /**
     * WeChat authorization code that loginWithWx sends to the server; it stays empty until the
     * bind broadcast delivers one.
     */
    private String authCode = "";
    /**
     * Created on the first login tap in requestWxAuth and reused on later taps.
     */
    private IWXAPI wxApi;

    /**
     * Registered in initView and unregistered in onDestroy, so it receives results only while this
     * activity exists.
     */
    private InternetDynamicBroadCastReceiver receiver;

    /**
     * Receives the WeChat authorization result for this screen and immediately continues the login
     * with it.
     */
    public class InternetDynamicBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Overwrites authCode with the "code" extra; getStringExtra returns null when the
            // intent carries no such extra.
            authCode = intent.getStringExtra("code");
            // Each delivered broadcast starts another login request.
            loginWithWx();
        }
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(LoginRes.LayoutRes2.login_activity_bind_wx);
        backLayout = (RelativeLayout) findViewById(LoginRes.IdRes.common_back_rl);
        loginButton = (Button) findViewById(LoginRes.IdRes.login_login_tv);
        pwdEditText = (EditText) findViewById(LoginRes.IdRes.login_login_pwd_et);
        phoneEditText = (EditText) findViewById(LoginRes.IdRes.login_login_phone_et);
        pwdClearButton = (ImageView) findViewById(LoginRes.IdRes.login_login_pwd_clear);
        phoneClearButton = (ImageView) findViewById(LoginRes.IdRes.login_login_phone_clear);
        getCodeTextView = (CountDownTextView) findViewById(LoginRes.IdRes.login_login_get_validate_tv);
        // The code button starts disabled; only an 11-character phone entry or a saved account
        // enables it.
        getCodeTextView.setEnabled(false);
        loginButton.setOnClickListener(this);
        pwdClearButton.setOnClickListener(this);
        phoneClearButton.setOnClickListener(this);
        getCodeTextView.setOnClickListener(this);
        titleTextView = (TextView) findViewById(LoginRes.IdRes.common_title_tv);
        titleTextView.setText("绑定手机号");
        setTitleStyle(titleTextView);
        backLayout.setOnClickListener(this);
        // Prefills the last login account; the text watchers are attached later, so this setText
        // does not run them, and the code button is enabled directly whatever the account's
        // length.
        String loginAccount = AppPrefs.getInstance(getApplicationContext()).getLoginAccount();
        if (!TextUtils.isEmpty(loginAccount)) {
            phoneEditText.setText(loginAccount);
            getCodeTextView.setEnabled(true);
        }
        pwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pwdText = s.toString();
                // Enables login unless either text is exactly "": for example phone "13800000000"
                // with code "1234" enables it, and clearing either field to "" disables it.
                if (!"".equals(pwdText) && !"".equals(phoneText)) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
                // The clear icon is shown only while the field has text.
                if (s.length() > 0) {
                    pwdClearButton.setVisibility(View.VISIBLE);
                } else {
                    pwdClearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneText = s.toString();
                if (!"".equals(pwdText) && !"".equals(phoneText)) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
                if (s.length() > 0) {
                    phoneClearButton.setVisibility(View.VISIBLE);
                    // Only an exact length of 11 enables the code button; 10 or 12 characters
                    // leave it disabled and grey.
                    if (s.length() == 11) {
                        getCodeTextView.setEnabled(true);
                        getCodeTextView.setTextColor(Color.parseColor("#333333"));
                    } else {
                        getCodeTextView.setEnabled(false);
                        getCodeTextView.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    getCodeTextView.setEnabled(false);
                    getCodeTextView.setTextColor(Color.parseColor("#999999"));
                    phoneClearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Listens only for the app's WeChat bind action, which carries the authorization code back
        // to this screen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanvaria.dpshop573861.wechat.dpzxbind");
        receiver = new InternetDynamicBroadCastReceiver();
        // Android 13 and later require an export flag, and RECEIVER_NOT_EXPORTED limits delivery
        // to the app itself; older versions instead require the sender to hold the given
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter, PermissionConfig.WECHAT_RESULT_PERMISSION, null);
        }
        voiceCodeTextView = (TextView) findViewById(LoginRes.IdRes.tv_voice);
        // Must run after voiceCodeTextView is looked up, because the setup appends text and a span
        // to it.
        setupVoiceCodeHint();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the identity of the clicked view, since all these views share this
        // listener.
        if (v == loginButton) {
            // The login button does not call the server itself; it starts WeChat authorization,
            // and the login continues in the receiver.
            requestWxAuth();
        } else if (v == phoneClearButton) {
            phoneClearButton.setVisibility(View.GONE);
            phoneEditText.setText("");
        } else if (v == pwdClearButton) {
            pwdClearButton.setVisibility(View.GONE);
            pwdEditText.setText("");
        } else if (v == getCodeTextView) {
            // Asks the server about the last SMS first, so a code still within its resend window
            // is not requested again.
            checkLastSms();
        } else if (v == backLayout) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against unregistering when initView never created the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Builds the voice-code hint: plain text around a clickable middle phrase that starts a voice
     * verification call.
     */
    public void setupVoiceCodeHint() {
        SpannableString clickableSpan = new SpannableString("获取语音验证码");
        clickableSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Checks for an empty phone first, then checks the trimmed value with
                // CommonUtils.isMobileNumber; either failure shows a toast and sends no request.
                if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
                    ToastUtils.show(BindWxActivity.this, "请输入手机号");
                    return;
                }
                if (!CommonUtils.isMobileNumber(phoneEditText.getText().toString().trim())) {
                    ToastUtils.show(BindWxActivity.this, "请输入正确的手机号码");
                    return;
                }
                // Disabling the TextView makes updateDrawState paint the span grey; invalidate
                // forces that redraw now.
                voiceCodeTextView.setEnabled(false);
                widget.invalidate();
                setVoiceCountDown(widget);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(false);
                // The span color follows the enabled state of the whole TextView: orange while a
                // voice request is allowed, grey during a countdown.
                if (voiceCodeTextView.isEnabled()) {
                    textPaint.setColor(Color.parseColor("#FF9800"));
                } else {
                    textPaint.setColor(Color.parseColor("#999999"));
                }
            }
        }, 0, clickableSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        voiceCodeTextView.append("收不到短信验证码,");
        voiceCodeTextView.append(clickableSpan);
        voiceCodeTextView.append(",请放心接听0591开头的免费电话！");
        // A transparent highlight keeps a tap on the span from showing a colored background.
        voiceCodeTextView.setHighlightColor(Color.parseColor("#00FFFFFF"));
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        voiceCodeTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Runs a 60-second voice countdown on the code button and requests a type-1 (voice) code; when
     * the countdown ends, the voice link is re-enabled and the passed widget is redrawn.
     */
    public void setVoiceCountDown(final View v) {
        getCodeTextView.setTextColor(Color.parseColor("#bbbbbb"));
        getCodeTextView.setKeepCountDown(false).setCountDownClickable(false).setShowFormatTime(false).setCountDownText("语音验证", "S").setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                getCodeTextView.setText("获取短信验证码");
                getCodeTextView.setTextColor(Color.parseColor("#333333"));
                voiceCodeTextView.setEnabled(true);
                v.invalidate();
            }
        }).startCountDown(60);
        // The request starts after the countdown has begun, so requestVerifyCode can cancel the
        // countdown if the request fails.
        requestVerifyCode(1);
        pwdEditText.setHint("请输入语音验证码");
    }

    /**
     * Runs a 60-second SMS countdown and requests a code of the given type; checkLastSms calls it
     * with 0 (SMS).
     */
    public void startSmsCountDown(int type) {
        getCodeTextView.setTextColor(Color.parseColor("#bbbbbb"));
        getCodeTextView.setKeepCountDown(false).setCountDownClickable(false).setShowFormatTime(false).setCountDownText("短信验证", "S").
                setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        getCodeTextView.setText("获取短信验证码");
                        pwdEditText.setHint("请输入短信验证码");
                        getCodeTextView.setTextColor(Color.parseColor("#333333"));
                        // The voice option is shown once an SMS countdown ends without the code
                        // having been used.
                        voiceCodeTextView.setVisibility(View.VISIBLE);
                        voiceCodeTextView.setEnabled(true);
                        voiceCodeTextView.invalidate();
                    }
                }).startCountDown(60);
        requestVerifyCode(type);
    }

    // type：0 短信验证码，1 语音验证码
    public void requestVerifyCode(final int type) {
        // Runs the request off the UI thread; the phone text is read inside the worker, so it
        // reflects the field at execution time.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                String phone = BindWxActivity.this.phoneEditText.getText().toString();
                final ServerResult result = ServerApi.validateLoginImei(phone, type);
                BindWxActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only failure is handled here: a successful request leaves the running
                        // countdown alone. A null result resets the UI without a toast.
                        if (result == null || !result.isRequestSuccess()) {
                            BindWxActivity.this.voiceCodeTextView.setEnabled(true);
                            BindWxActivity.this.voiceCodeTextView.invalidate();
                            // Stops the countdown so the user can request a code again at once.
                            BindWxActivity.this.getCodeTextView.cancelCountDown();
                            BindWxActivity.this.getCodeTextView.setEnabled(true);
                            BindWxActivity.this.getCodeTextView.setText("获取短信验证码");
                            pwdEditText.setHint("请输入短信验证码");
                            BindWxActivity.this.getCodeTextView.setTextColor(Color.parseColor("#333333"));
                            if (result != null) {
                                ToastUtils.show(getApplicationContext(), result.getCsResult().getResultMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    public void checkLastSms() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final String phone = BindWxActivity.this.phoneEditText.getText().toString();
                // Queries the last SMS sent to this phone, passing 10 and null as given; the
                // result is read on the main thread through AppContext.post.
                final ServerResult result = ServerApi.getLastSms(10, phone, null);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess() && result.itemList != null) {
                            // A positive remaining time, for example 42, starts a 42-second resend
                            // countdown without sending a new code; zero, a missing item or a
                            // failed request sends a fresh SMS code instead.
                            if (result.itemList.size() > 0 && ((LastSMSBean) result.itemList.get(0)).getDatas() != null && ((LastSMSBean) result.itemList.get(0)).getDatas().getRemainSecond() > 0) {
                                startResendCountDown(((LastSMSBean) result.itemList.get(0)).getDatas().getRemainSecond());
                                //显示可重发的界面
                            } else {
                                startSmsCountDown(0);
                            }
                        } else {
                            startSmsCountDown(0);
                            // 错误
                        }
                    }
                });
            }
        });
    }

    /**
     * Only counts down and sends no request; the label shows the seconds followed by the resend
     * suffix, and the voice option is offered when it ends.
     */
    public void startResendCountDown(int seconds) {
        getCodeTextView.setTextColor(Color.parseColor("#bbbbbb"));
        getCodeTextView.setKeepCountDown(false).setCountDownClickable(false).setShowFormatTime(false).setCountDownText("", "S后可重发").
                setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        getCodeTextView.setText("获取短信验证码");
                        getCodeTextView.setTextColor(Color.parseColor("#333333"));
                        voiceCodeTextView.setVisibility(View.VISIBLE);
                        voiceCodeTextView.setEnabled(true);
                        voiceCodeTextView.invalidate();

                    }
                }).startCountDown(seconds);
    }

    /**
     * Exchanges the WeChat authorization code plus the phone and verification code for a user
     * token.
     */
    public void loginWithWx() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the authCode stored by the receiver and the current field values; the
                // device id ties the login to this device.
                final ServerResult result = ServerApi.loginWithCode(authCode, phoneEditText.getText().toString(), pwdEditText.getText().toString(), DeviceHelper.getDeviceId(BindWxActivity.this));
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty item list is treated as failure even if the request flag
                        // reports success; the server message is shown when a result exists.
                        if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                            if (result != null) {
                                ToastUtils.show(BindWxActivity.this, result.getCsResult().getResultMessage());
                            }
                            return;
                        }
                        if (result.isRequestSuccess()) {
                            // Stores the new token first, then loads the full profile with the
                            // same token.
                            AppPrefs.getInstance(getApplicationContext()).setAppUserToken(((WxLoginBean) result.itemList.get(0)).getDatas().getToken());
                            fetchUserInfo(((WxLoginBean) result.itemList.get(0)).getDatas().getToken());
                        } else {
                            //登陆失败
                            pwdEditText.setText("");
                            ToastUtils.show(BindWxActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the user profile for the token and stores account, token, auth state, area and flush
     * flag in AppPrefs, then navigates to the main screen.
     */
    public void fetchUserInfo(final String token) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getUserLogin(token);
                // This check runs on the worker thread; an empty or null result returns without
                // any message to the user.
                if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                    return;
                }
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess()) {
                            UserLoginBean userLoginBean = (UserLoginBean) result.itemList.get(0);
                            // String concatenation turns the account and token into strings before
                            // they are stored.
                            AppPrefs.getInstance(getApplicationContext()).setLoginAccount("" + userLoginBean.getDatas().getAccount());
                            AppPrefs.getInstance(getApplicationContext()).setAppUserToken("" + userLoginBean.getDatas().getToken());
                            AppPrefs.getInstance(getApplicationContext()).setAppAuthState(userLoginBean.getAuthState());
                            AppPrefs.getInstance(getApplicationContext()).setAppDpzxFlushregist(userLoginBean.getDatas().getFlushRegist());
                            // Auth state 1 stores the user's own city and street; any other state
                            // stores the defaults from ApiConfig.
                            if (userLoginBean.getAuthState() == 1) {
                                AppPrefs.getInstance(getApplicationContext()).setAppCityId(userLoginBean.getDatas().getCityArea().getId());
                                AppPrefs.getInstance(getApplicationContext()).setAppStreetId(userLoginBean.getDatas().getStreetArea().getId());
                                AppPrefs.getInstance(getApplicationContext()).setAppCityName(userLoginBean.getDatas().getCityArea().getName());
                            } else {
                                AppPrefs.getInstance(getApplicationContext()).setAppCityId(ApiConfig.versionCodeLow);
                                AppPrefs.getInstance(getApplicationContext()).setAppStreetId(ApiConfig.versionCodeHigh);
                                AppPrefs.getInstance(getApplicationContext()).setAppCityName(ApiConfig.cityName);
                            }
                            // Reads back the account and city id stored just above, so it must run
                            // after those writes.
                            PushUtils.registerPushAlias(BindWxActivity.this, AppPrefs.getInstance(getApplicationContext()).getLoginAccount(), AppPrefs.getInstance(getApplicationContext()).getAppCityId());
                            ToastUtils.show(BindWxActivity.this, "绑定成功！");
                            // Waits 2000 ms so the success toast is visible before the main
                            // activity opens.
                            AppContext.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    // Tells the main activity to open its tab at index 4.
                                    bundle.putInt("mainTabPos", 4);
                                    UIRouter.getInstance().openUri(BindWxActivity.this, "JIMU://app/app/mainactivity", bundle);
                                    // Reports success to the caller before this screen closes.
                                    setResult(Activity.RESULT_OK);
                                    finish();

                                }
                            }, 2000);
                        } else {
                            ToastUtils.show(getApplicationContext(), result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Checks that both fields are filled before leaving for WeChat, because loginWithWx reads them
     * when the authorization code returns.
     */
    public void requestWxAuth() {
        if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
            ToastUtils.show(BindWxActivity.this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwdEditText.getText().toString())) {
            ToastUtils.show(BindWxActivity.this, "请输入验证码");
            return;
        }
        if (wxApi == null) {
            // Created with the app's WeChat app id on the first login tap and kept for reuse on
            // later taps.
            wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, true);
        }
        // Without WeChat installed, only a toast is shown and no authorization request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(BindWxActivity.this, "请先安装微信");
        } else {
            PlatformConfig.setWeixin("", "");
            SendAuth.Req req = new SendAuth.Req();
            // Requests user-info authorization scope; WeChat returns the state string together
            // with the authorization code.
            req.scope = "snsapi_userinfo";
            req.state = "wx_bind_duzun";
            // The authorization code returns later through the bind broadcast that the receiver
            // handles, not as a return value here.
            wxApi.sendReq(req);
        }
    }
}
