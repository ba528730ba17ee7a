/*
 * Runs the SMS-code step of a login: it takes the phone, password and an optional remaining
 * countdown from intent extras, shows a countdown, and logs in once PhoneCodeView reports a full
 * code. One Handler loop, restarted by initViews, loadLastSms and sendCodeWithCaptcha, counts
 * countDown down once per second and swaps the countdown for a re-get link at zero. Re-get first
 * asks the server for the last type-6 SMS. If that code is no longer valid, a slider check runs
 * and its ratio goes to fetchLoginImeiValidate. A successful login stores account, token, auth
 * state and area in AppPrefs, registers a push alias and routes to the transit screen.
 */
package com.norlazo.online.logincomponent.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.base.DeviceHelper;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.LastSMSBean;
import com.norlazo.online.baselib.bean.UserLoginBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.PushUtils;
import com.norlazo.online.corlib.util.SlideVerifyUtils;
import com.norlazo.online.corlib.view.dialog.SlideVerifyDialog;
import com.norlazo.online.logincomponent.LoginRes;
import com.norlazo.online.logincomponent.widget.PhoneCodeView;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class ValidatePwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys that callers use to pass the phone number, the password and the remaining
     * countdown seconds.
     */
    public static String phoneNumKey = "key_phone_num";
    public static String pwdNumKey = "key_pwd_num";
    public static String pwdCountValueKey = "key_pwd_count_value";

    private RelativeLayout backLayout;
    private TextView titleTv;
    private TextView phoneNumTv;
    private PhoneCodeView codeView;
    protected TextView regetCodeTv;
    protected LinearLayout countDownLayout;
    protected TextView countDownTv;
    private String phoneNum;
    private String pwdNum;

    /**
     * countDown holds the seconds left and may be replaced by an intent extra or a server value.
     * countDownWhat identifies the handler's countdown message.
     */
    protected int defaultCountDown = 60;
    protected int countDown = defaultCountDown;
    protected int countDownWhat = 1000;
    private int loginType = 0;
    protected Handler countDownHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Each tick shows the current value and schedules the next tick 1000 ms later. At zero
            // or below, the countdown row is hidden, the re-get link is shown and no further tick
            // is scheduled. countDown drops on every countdown message, including the last.
            // Starting from 3, the ticks show 3, 2 and 1, then the row hides and countDown ends at
            // -1.
            if (msg.what == countDownWhat) {
                if (countDown <= 0) {
                    countDownLayout.setVisibility(View.GONE);
                    regetCodeTv.setVisibility(View.VISIBLE);
                    countDownTv.setText("");
                } else {
                    countDownTv.setText("" + countDown);
                    regetCodeTv.setVisibility(View.GONE);
                    sendEmptyMessageDelayed(countDownWhat, 1000);
                }
                countDown--;
            }
        }

    };


    @Override
    protected void onDestroy() {
        // Dropping pending messages stops delayed ticks from touching views after the activity is
        // destroyed.
        countDownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // All view lookups depend on this layout being set first.
        setContentView(LoginRes.LayoutRes2.login_validate_pwd);
        backLayout = (RelativeLayout) findViewById(LoginRes.IdRes.common_back_rl);
        titleTv = (TextView) findViewById(LoginRes.IdRes.common_title_tv);
        phoneNumTv = (TextView) findViewById(LoginRes.IdRes.login_register_twostep_phonenum);
        codeView = (PhoneCodeView) findViewById(LoginRes.IdRes.login_register_phonecode_view);
        countDownTv = (TextView) findViewById(LoginRes.IdRes.login_register_count_down_tv);
        countDownLayout = (LinearLayout) findViewById(LoginRes.IdRes.login_register_count_down_ll);
        regetCodeTv = (TextView) findViewById(LoginRes.IdRes.login_register_reget_code);
        titleTv.setText("登录");
        setTitleStyle(titleTv);
        phoneNum = getIntent().getStringExtra(phoneNumKey);
        pwdNum = getIntent().getStringExtra(pwdNumKey);
        loginType = getIntent().getIntExtra("loginType", -1);
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneNumTv.setText(phoneNum);
        }
        // A positive extra resumes an earlier countdown; a missing, zero or negative value keeps
        // the default 60 seconds.
        int newCount = getIntent().getIntExtra(pwdCountValueKey, -1);
        if (newCount > 0) {
            countDown = newCount;
        }
        // Starts the countdown loop at once, after clearing any queued tick, so only one loop
        // runs.
        countDownHandler.removeCallbacksAndMessages(null);
        countDownHandler.sendEmptyMessage(countDownWhat);
        backLayout.setOnClickListener(this);
        regetCodeTv.setOnClickListener(this);

        codeView.setOnInputListener(new PhoneCodeView.OnInputListener() {
            @Override
            public void onSucess(final String code) {
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        final ServerResult result = ServerApi2.loginUser(phoneNum, pwdNum, DeviceHelper.getDeviceId(getApplicationContext()), code);
                        AppContext.post(new Runnable() {
                            @Override
                            public void run() {
                                // A reply with a missing or empty item list is ignored without any
                                // message, and the entered code stays in the view.
                                if (result.itemList != null && result.itemList.size() > 0) {
                                    if (result.isRequestSuccess()) {
                                        UserLoginBean item = (UserLoginBean) result.itemList.get(0);
                                        if (result.isRequestSuccess() && item != null && !TextUtils.isEmpty(item.getDatas().getAccount())) {
                                            AppPrefs.getInstance(getApplicationContext()).setLoginAccount(item.getDatas().getAccount() + "");
                                            AppPrefs.getInstance(getApplicationContext()).setAppUserToken(item.getDatas().getToken() + "");
                                            AppPrefs.getInstance(getApplicationContext()).setAppAuthState(item.getAuthState());
                                            AppPrefs.getInstance(getApplicationContext()).setAppDpzxFlushregist(item.getDatas().getFlushRegist());
                                            // Auth state 1 takes the city and street from the
                                            // user's own areas. Any other state stores the
                                            // ApiConfig defaults instead.
                                            if (item.getAuthState() == 1) {
                                                AppPrefs.getInstance(getApplicationContext()).setAppCityId(item.getDatas().getCityArea().getId());
                                                AppPrefs.getInstance(getApplicationContext()).setAppStreetId(item.getDatas().getStreetArea().getId());
                                                AppPrefs.getInstance(getApplicationContext()).setAppCityName(item.getDatas().getCityArea().getName());
                                            } else {
                                                AppPrefs.getInstance(getApplicationContext()).setAppCityId(ApiConfig.versionCodeLow);
                                                AppPrefs.getInstance(getApplicationContext()).setAppStreetId(ApiConfig.versionCodeHigh);
                                                AppPrefs.getInstance(getApplicationContext()).setAppCityName(ApiConfig.cityName);
                                            }

                                            // The push alias reads the account and city id that
                                            // were just saved, so it has to run after the prefs
                                            // writes above.
                                            PushUtils.registerPushAlias(ValidatePwdActivity.this, AppPrefs.getInstance(getApplicationContext()).getLoginAccount(), AppPrefs.getInstance(getApplicationContext()).getAppCityId());
                                            // RESULT_OK tells a caller that started this screen
                                            // for a result that the login succeeded.
                                            setResult(RESULT_OK);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("code", 1000);
                                            UIRouter.getInstance().openUri(ValidatePwdActivity.this, "JIMU://app//app/TransitActivity", bundle);
                                            finish();
                                        }
                                    } else {
                                        // For a rejected code, the server message is shown and the
                                        // input is cleared, so a new code can be typed.
                                        ToastUtils.show(getApplicationContext(), result.getCsResult().getResultMessage());
                                        codeView.clear();
                                    }
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onInput() {

            }
        });
        // Keeps the keyboard open for code entry; any exception from setting the mode is ignored.
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Queries the last type-6 SMS for phoneNum. If that code still has time, the countdown
     * restarts from the server's remaining seconds and the callback gets -1 without a new send.
     * Otherwise the callback gets 1. A failed request calls back nothing.
     */
    public void loadLastSms(final OnClickCallBack callBack) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getLastSms(6, phoneNum, null);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess() && result.itemList != null) {
                            // -1: a sent code is still valid, 1: a new code has to be requested
                            if (result.itemList.size() > 0 && ((LastSMSBean) result.itemList.get(0)).getDatas() != null && ((LastSMSBean) result.itemList.get(0)).getDatas().getRemainSecond() > 0) {
                                countDown = ((LastSMSBean) result.itemList.get(0)).getDatas().getRemainSecond();
                                countDownLayout.setVisibility(View.VISIBLE);
                                regetCodeTv.setVisibility(View.GONE);
                                countDownHandler.removeCallbacksAndMessages(null);
                                countDownHandler.sendEmptyMessage(countDownWhat);
                                if (callBack != null) {
                                    callBack.onClickCallBack(-1);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onClickCallBack(1);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the server to send a login SMS to phoneNum, with the slider ratio attached. If the
     * reply is null or has no items, nothing is posted and the callback never runs, so any open
     * slider dialog stays as it is.
     */
    public void sendCodeWithCaptcha(final float ratio, final OnClickCallBack callBack) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchLoginImeiValidate(phoneNum, ratio);
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                // A successful send resets the countdown to the 60-second default
                                // and reports 200, the same code the click handler checks for.
                                countDown = defaultCountDown;
                                countDownLayout.setVisibility(View.VISIBLE);
                                regetCodeTv.setVisibility(View.GONE);
                                countDownHandler.removeCallbacksAndMessages(null);
                                countDownHandler.sendEmptyMessage(countDownWhat);
                                if (callBack != null) {
                                    callBack.onClickCallBack(200);
                                }
                            } else {
                                // A slider mismatch gets no toast because the dialog shows its own
                                // error. Every failure code is still passed to the callback.
                                if (result.getResultCode() != SlideVerifyUtils.slideVerifyCode) {
                                    ToastUtils.show(getApplicationContext(), result.getCsResult().getResultMessage());
                                }
                                if (callBack != null) {
                                    callBack.onClickCallBack(result.getResultCode());
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == regetCodeTv) {
            loadLastSms(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... objects) {
                    // -1 means loadLastSms has already resumed the countdown for a still-valid
                    // code, so no slider or new send is needed.
                    if ((int) objects[0] > 0) {
                        SlideVerifyUtils.showSlideVerify(ValidatePwdActivity.this, false, phoneNum, false,
                                new OnClickCallBack() {
                                    @Override
                                    public void onClickCallBack(Object... objects) {
                                        if (objects != null && objects[0] != null) {
                                            float ratio = (float) objects[0];
                                            // the dialog is only passed along with a non-negative ratio
                                            final SlideVerifyDialog dialog = ratio >= 0 ? (SlideVerifyDialog) objects[1] : null;
                                            int offset = (int) objects[2];
                                            sendCodeWithCaptcha(ratio, new OnClickCallBack() {
                                                @Override
                                                public void onClickCallBack(Object... objects) {
                                                    int code = (int) objects[0];
                                                    // Unlike the reset screen, this path needs no view
                                                    // switch on success, because sendCodeWithCaptcha
                                                    // already restarted the countdown.
                                                    if (code == 200) {
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                        }
                                                        SlideVerifyUtils.showSmsCodeSentToast(ValidatePwdActivity.this);
                                                    } else if (code == SlideVerifyUtils.slideVerifyCode) {
                                                        if (dialog != null) {
                                                            dialog.animateProgress(offset);
                                                            dialog.showMismatchError();
                                                        }
                                                    } else {
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                            // Any result other than success or a slider mismatch
                                                            // closes both the dialog and this login screen.
                                                            ValidatePwdActivity.this.finish();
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
    }
}
