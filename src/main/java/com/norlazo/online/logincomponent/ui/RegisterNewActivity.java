/*
 * Runs a phone-number registration screen in three steps: step one takes a city and a phone
 * number, step two takes a code sent by SMS or voice call, and step three lists the red packets
 * the new account can claim. Network calls run on ThreadUtil background threads, and their results
 * are passed to runOnUiThread or AppContext.post before any view changes. A slide-verify dialog
 * guards each code request, and sendVerifyCode reports back through an OnClickCallBack whose first
 * argument is 200 on success or an error code otherwise. The countdown is shared state:
 * remainingSeconds and countDownHandler are used by every send path. cityId, latitude, longitude
 * and flushRegist carry values from earlier steps into registration and the final jump.
 */
package com.norlazo.online.logincomponent.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norlazo.online.baselib.base.DeviceHelper;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BusinessAddressBean;
import com.norlazo.online.baselib.bean.LastSMSBean;
import com.norlazo.online.baselib.bean.RedPackageAuthBean;
import com.norlazo.online.baselib.bean.RedPackageParentBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.bean.RegisterRedAmountBean;
import com.norlazo.online.baselib.bean.UserRegisterPhoneExistBean;
import com.norlazo.online.baselib.bean.UserRegisterSendCodeBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.adapter.RedPackageListAuthAdapter;
import com.norlazo.online.corlib.addresspickerview.view.AddressPickerPopup;
import com.norlazo.online.corlib.addresspickerview.view.listener.OnAddressChangeListener;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.Highlighter;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.PushUtils;
import com.norlazo.online.corlib.util.SlideVerifyUtils;
import com.norlazo.online.corlib.view.dialog.SlideVerifyDialog;
import com.norlazo.online.logincomponent.R;
import com.norlazo.online.logincomponent.widget.PhoneCodeView;
import com.gyf.immersionbar.ImmersionBar;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registers the activity under the router path used to open it. The class acts as the TextWatcher
 * for the phone field and as the click listener for every tappable view, and onClick tells the
 * views apart by comparing references.
 */
@RouteNode(desc = "注册页面新", path = "/login/registernewactivity")
public class RegisterNewActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private RelativeLayout backLayout, phoneLayout, redLayout, redBgLayout;
    private LinearLayout cityLayout, amountLayout, oneStepLayout, twoStepLayout, threeStepLayout, countDownLayout;
    private TextView tipText, cityText, submitButton, twoStepTipText, regetCodeText;
    private TextView twoStepPhoneText, voiceText, voiceTipText, agreementText, privacyText;
    protected TextView countDownText;
    private ImageView clearButton, amountUnitImage, redCoinImage, redTitleImage, moreArrowImage, agreementCheckImage;
    private EditText phoneEdit;
    /**
     * Registration bonus shown at the top. It is first set from the amount request, then
     * overwritten by the auth response, and step three uses it as the total when the listed
     * packets sum to zero or less.
     */
    private double redAmount = 0.0;
    protected PhoneCodeView phoneCodeView;
    private TextView redPackageTipText, toAuthTipText, toAuthText;
    private RecyclerView redPackageRecycler;
    private RelativeLayout moreArrowLayout;
    /**
     * Holds the last location fix whose coordinates are both above zero. Both values stay 0.0 if
     * permission is denied or no such fix arrives, and registerWithCode sends whatever they hold.
     */
    private double longitude;
    private double latitude;
    private RedPackageListAuthAdapter redPackageAdapter;
    /**
     * Length of one countdown in seconds, and the seconds still to show. remainingSeconds is reset
     * to countDownSeconds before each new send, or set from the server by checkLastSms when an
     * earlier code is still valid.
     */
    protected int countDownSeconds = 60, remainingSeconds = countDownSeconds;
    protected int identifyCodeId;
    /**
     * Set from the auth response. The value 1 leads to the TransitActivity route with code 1000,
     * either automatically after three seconds or through toAuthText; any other value leads to the
     * business activity route.
     */
    private int flushRegist;
    /**
     * The view of the tapped voice-code span. It is kept so the countdown can redraw it once the
     * voice link is enabled again.
     */
    private View voiceView;
    /**
     * Message id for countdown ticks. Only messages carrying this what value are handled, so
     * anything else sent to the handler is ignored.
     */
    protected int countDownTickWhat = 1000;
    protected Handler countDownHandler = new Handler() {
        // Each tick does one of two things. If remainingSeconds is above zero, it shows the number
        // and schedules the next tick one second later. If the count is zero or less, it hides the
        // countdown and shows the resend and voice links. The decrement after both branches means
        // no tick is queued after the end. Example: starting at 60, the ticks show 60 down to 1;
        // the 61st tick shows the links and leaves remainingSeconds at -1.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == countDownTickWhat) {
                if (remainingSeconds <= 0) {
                    countDownLayout.setVisibility(View.GONE);
                    regetCodeText.setVisibility(View.VISIBLE);
                    voiceText.setVisibility(View.VISIBLE);
                    voiceText.setEnabled(true);
                    if (voiceView != null) {
                        voiceView.invalidate();
                    }
                    countDownText.setText("");
                } else {
                    // Concatenating with an empty string turns the int into text; setText(int)
                    // would treat the number as a string resource id.
                    countDownText.setText("" + remainingSeconds);
                    // The tip row follows the last send mode: the phone-number tip after an SMS
                    // send, the voice tip after a voice-call send.
                    if (isSmsMode) {
                        voiceTipText.setVisibility(View.GONE);
                        twoStepTipText.setVisibility(View.VISIBLE);
                        twoStepPhoneText.setVisibility(View.VISIBLE);
                    } else {
                        voiceTipText.setVisibility(View.VISIBLE);
                        twoStepTipText.setVisibility(View.GONE);
                        twoStepPhoneText.setVisibility(View.GONE);
                    }
                    regetCodeText.setVisibility(View.GONE);
                    voiceText.setVisibility(View.GONE);
                    sendEmptyMessageDelayed(countDownTickWhat, 1000L);
                }

                // Runs in the end branch too, so a further stray tick finds the count still at or
                // below zero and only repeats the end state.
                remainingSeconds--;
            }
        }
    };

    /** Starts the tick chain again from remainingSeconds; after onDestroy there is no handler. */
    private void restartCountDown() {
        // Clearing queued messages first keeps a single chain of ticks. Without it, a second send
        // during a running countdown would start another chain, and the number would fall by two
        // each second.
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler.sendEmptyMessage(countDownTickWhat);
        }
    }

    /**
     * True after an SMS send (num 0) and false after a voice-call send (num 1). Each countdown
     * tick reads it to choose which tip is visible.
     */
    private boolean isSmsMode = true;
    /**
     * Holds the delayed three-second jump posted by loadRedPackageList. It is cleared when the
     * user taps toAuthText and in onDestroy, so the jump cannot fire twice or after the screen is
     * gone.
     */
    private final Handler jumpHandler = new Handler();
    private boolean agreementChecked = false;//是否已勾选协议
    /**
     * Toggled by the more arrow. When true, the adapter gets setCollapsed(false) and the up arrow
     * shows; when false, it gets setCollapsed(true) and the down arrow shows.
     */
    private boolean isCollapsed = false;
    /**
     * Zero means no city has been picked, and submit refuses to go on in that case. Only a
     * positive id is saved to preferences after registration.
     */
    private int cityId = 0;
    private AddressPickerPopup cityPicker;
    /**
     * Name picked in the city picker. It is saved to preferences after registration only when it
     * is not empty.
     */
    private String cityName;
    private int locationRetryCount = 0;//定位请求次数

    @Override
    protected void initView() {
        setContentView(R.layout.login_activity_register_new);
        TextView commonTitleTv = (TextView) findViewById(R.id.common_title_tv);
        backLayout = (RelativeLayout) findViewById(R.id.common_back_rl);
        backLayout.setOnClickListener(this);
        commonTitleTv.setText("注册");
        setTitleStyle(commonTitleTv);

        cityLayout = (LinearLayout) findViewById(R.id.login_register_select_city_ll);//选择城市
        cityText = (TextView) findViewById(R.id.login_register_select_city_tv);//选择城市
        phoneEdit = (EditText) findViewById(R.id.login_register_new_phone);
        clearButton = (ImageView) findViewById(R.id.login_register_new_clear);
        submitButton = (TextView) findViewById(R.id.login_register_new_submit);
        tipText = (TextView) findViewById(R.id.login_register_new_tip);
        amountUnitImage = (ImageView) findViewById(R.id.login_register_new_amout_unit);
        redCoinImage = (ImageView) findViewById(R.id.login_register_red_package_coint);
        redLayout = (RelativeLayout) findViewById(R.id.login_register_new_red_rl);
        redBgLayout = (RelativeLayout) findViewById(R.id.login_register_bg_red_package_rl1);
        redTitleImage = (ImageView) findViewById(R.id.login_register_bg_red_package_title);
        amountLayout = (LinearLayout) findViewById(R.id.login_register_new_amout_ll);
        phoneLayout = (RelativeLayout) findViewById(R.id.login_register_new_phone_rl);
        oneStepLayout = (LinearLayout) findViewById(R.id.login_register_onestep_ll);
        twoStepLayout = (LinearLayout) findViewById(R.id.login_register_twostep_ll);
        threeStepLayout = (LinearLayout) findViewById(R.id.login_register_threestep_rl);
        countDownLayout = (LinearLayout) findViewById(R.id.login_register_count_down_ll);
        twoStepPhoneText = (TextView) findViewById(R.id.login_register_twostep_phonenum);
        regetCodeText = (TextView) findViewById(R.id.login_register_reget_code);
        countDownText = (TextView) findViewById(R.id.login_register_count_down_tv);
        phoneCodeView = (PhoneCodeView) findViewById(R.id.login_register_phonecode_view);
        redPackageTipText = (TextView) findViewById(R.id.login_register_threestep_redpackage_tip);
        toAuthTipText = (TextView) findViewById(R.id.login_register_threestep_to_auth_tip);
        toAuthText = (TextView) findViewById(R.id.login_register_threestep_to_auth);
        redPackageRecycler = (RecyclerView) findViewById(R.id.login_register_threestep_rv);
        // Red packet cards are shown two per row.
        redPackageRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        voiceText = (TextView) findViewById(R.id.tv_voice);
        twoStepTipText = (TextView) findViewById(R.id.login_register_twostep_phonenum_tip);
        voiceTipText = (TextView) findViewById(R.id.tv_voice_tip);
        moreArrowImage = (ImageView) findViewById(R.id.login_register_threestep_more_iv);
        moreArrowLayout = (RelativeLayout) findViewById(R.id.login_register_threestep_more_iv_rl);
        agreementCheckImage = (ImageView) findViewById(R.id.login_register_new_agreement_check);
        agreementText = (TextView) findViewById(R.id.login_register_new_agreement);
        privacyText = (TextView) findViewById(R.id.login_register_new_privacy);

        // The clear button stays hidden until onTextChanged sees a non-empty phone number.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        regetCodeText.setOnClickListener(this);
        toAuthText.setOnClickListener(this);
        moreArrowLayout.setOnClickListener(this);
        agreementCheckImage.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        cityLayout.setOnClickListener(this);

        phoneEdit.addTextChangedListener(this);
        loadRedPackageAmount();
        loadCityList();
        //通过手机简单登录或注册
        phoneCodeView.setOnInputListener(new PhoneCodeView.OnInputListener() {
            // Called by PhoneCodeView once the code has been entered in full. The code goes
            // straight to registerWithCode with no further checks here.
            @Override
            public void onSucess(String code) {
                UmengTracker.recordEvent(RegisterNewActivity.this, "registerStepTwo");
                registerWithCode(1, code);
            }

            @Override
            public void onInput() {

            }
        });
        // These sizes depend on the submit button's measured width, which exists only after
        // layout. The listener removes itself first, so the adjustment runs once. Example: a 1080
        // px screen and a 900 px button give sideMargin (1080 - 900) / 2 = 90 px on each side of
        // the city row. The tip text gets 90 px plus 5 dp, so both line up with the button.
        submitButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                submitButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int submitHeight = submitButton.getHeight();
                int submitWidth = submitButton.getWidth();
                phoneLayout.getLayoutParams().width = submitWidth;
                int contentMargin = DisplayUtils.getScreenWidth(RegisterNewActivity.this);
                int sideMargin = (contentMargin - submitWidth) / 2;
                //设置所在城市的左右间距
                LinearLayout.LayoutParams cityLp = (LinearLayout.LayoutParams) cityLayout.getLayoutParams();
                cityLp.leftMargin = sideMargin;
                cityLp.rightMargin = sideMargin;
                //设置提示文本的宽度与左右间距
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tipText.getLayoutParams();
                lp.width = submitWidth;
                lp.leftMargin = sideMargin + DisplayUtils.dp2px(RegisterNewActivity.this, 5);
                lp.rightMargin = sideMargin + DisplayUtils.dp2px(RegisterNewActivity.this, 5);
            }
        });

        //隐藏第三步布局
        threeStepLayout.setVisibility(View.GONE);
        //设置语音验证码View
        initVoiceCodeView();
        // Applies the immersion bar with fitsSystemWindows, so the content is laid out clear of
        // the system bars.
        ImmersionBar.with(this).fitsSystemWindows(true).init();
        //请求定位权限并定位
        startLocation();
    }

    /**
     * 获取定位经纬度
     */
    public AMapLocationClient locationClient = null;

    /**
     * Asks for the location, storage and phone-state permissions together. Only when they are
     * granted does it create a high-accuracy client in continuous mode, so fixes keep arriving
     * until the listener stops the client. A denial does nothing, and both coordinates stay at
     * 0.0.
     */
    public void startLocation() {
        String[] permissionList = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        requestPermission(RegisterNewActivity.this, permissionList, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                //系统定位回调对象
                AMapLocationListener mapLocationListener = new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        // A fix counts only when longitude and latitude are both above zero; it is
                        // then saved and updates stop. Every other fix increments
                        // locationRetryCount. On the eighth such fix the client is stopped and the
                        // counter reset, so a device that never gets a positive fix stops polling.
                        if (amapLocation != null) {
                            //获取经度
                            double locationLng = amapLocation.getLongitude();
                            //获取纬度
                            double locationLat = amapLocation.getLatitude();
                            LogUtils.debug("=====", "======lng:" + locationLng + "--lat:" + locationLat);
                            //保存坐标点
                            if (locationLng > 0 && locationLat > 0) {
                                longitude = locationLng;
                                latitude = locationLat;
                                locationClient.stopLocation();
                            } else {
                                locationRetryCount++;
                                if (locationRetryCount >= 8) {
                                    if (locationClient != null) {
                                        locationClient.stopLocation();
                                        locationRetryCount = 0;
                                    }
                                }
                            }
                        }
                    }
                };
                //初始化定位客户端
                locationClient = new AMapLocationClient(getApplicationContext());
                locationClient.setLocationListener(mapLocationListener);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setOnceLocation(false);
                if (locationClient != null) {
                    locationClient.setLocationOption(option);
                    locationClient.stopLocation();
                    locationClient.startLocation();
                }
            }

            @Override
            public void denied() {
            }
        });
    }

    //设置语音验证码View
    public void initVoiceCodeView() {
        // Builds the voice-code prompt from three appended pieces, with only the middle phrase
        // clickable. Tapping it opens the slide-verify dialog. A passed check requests a voice
        // call (num 1) on a background thread. On 200 the countdown restarts from countDownSeconds
        // and the voice link hides.
        SpannableString ss = new SpannableString("获取语音验证码");
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String phone = phoneEdit.getText().toString();
                SlideVerifyUtils.showSlideVerify(RegisterNewActivity.this, false, phone, false, new OnClickCallBack() {
                    @Override
                    public void onClickCallBack(Object... args) {
                        // The slide-verify callback passes three values. args[0] is the slider
                        // position xPercent. args[1] is the dialog, read only when xPercent is not
                        // negative. args[2] is an int result, passed to animateProgress on a
                        // mismatch. A null first argument ends the flow without sending.
                        if (args != null && args[0] != null) {
                            float xPercent = (float) args[0];
                            SlideVerifyDialog dialog = null;
                            if (xPercent >= 0.0) {
                                dialog = (SlideVerifyDialog) args[1];
                            }
                            int result = (int) args[2];
                            voiceView = view;
                            SlideVerifyDialog slideVerifyDialog = dialog;
                            // sendVerifyCode makes a blocking request, so it runs off the main
                            // thread. Its callback is invoked from inside AppContext.post, and the
                            // views below are changed from there.
                            ThreadUtil.execute(new Runnable() {
                                @Override
                                public void run() {
                                    sendVerifyCode(true, new OnClickCallBack() {
                                        @Override
                                        public void onClickCallBack(Object... args) {
                                            int resultCode = (int) args[0];
                                            if (resultCode == 200) {
                                                countDownLayout.setVisibility(View.VISIBLE);
                                                regetCodeText.setVisibility(View.GONE);
                                                remainingSeconds = countDownSeconds;
                                                restartCountDown();
                                                voiceText.setVisibility(View.GONE);
                                                if (slideVerifyDialog != null) {
                                                    slideVerifyDialog.dismiss();
                                                }
                                                SlideVerifyUtils.showSmsCodeSentToast(RegisterNewActivity.this);
                                            } else {
                                                // On a slide mismatch the dialog stays open,
                                                // animates the slider and shows the error, so the
                                                // user can try again. Any other failure just closes
                                                // it, because sendVerifyCode has already shown the
                                                // server message.
                                                if (resultCode == SlideVerifyUtils.slideVerifyCode) {//滑动验证错误
                                                    if (slideVerifyDialog != null) {
                                                        slideVerifyDialog.animateProgress(result);
                                                        slideVerifyDialog.showMismatchError();
                                                    }
                                                } else {
                                                    if (slideVerifyDialog != null) {
                                                        slideVerifyDialog.dismiss();
                                                    }
                                                }
                                            }
                                        }
                                    }, 1, xPercent);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                if (voiceText.isEnabled()) {
                    ds.setColor(Color.parseColor("#FF9800"));
                } else {
                    ds.setColor(Color.parseColor("#999999"));
                }
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        voiceText.append("收不到短信验证码,");
        voiceText.append(ss);
        voiceText.append(",请放心接听0591开头的免费电话！");
        //防止触摸文字时背景色突兀
        voiceText.setHighlightColor(Color.parseColor("#00FFFFFF"));
        //使文字可点击
        voiceText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        // Nulling countDownHandler after clearing it means restartCountDown and registerWithCode
        // skip the handler if a network callback arrives after the screen is destroyed.
        // jumpHandler is cleared so the pending three-second jump cannot open a screen, and the
        // location client is stopped and released.
        super.onDestroy();
        //释放倒计时handler
        if (countDownHandler != null) {
            countDownHandler.removeMessages(countDownTickWhat);
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler = null;
        }
        jumpHandler.removeCallbacksAndMessages(null);
        //消除定位
        if (locationClient != null) {
            locationClient.stopLocation();
            locationRetryCount = 0;
            locationClient.onDestroy();
        }
    }

    /**
     * 加载注册红包金额
     */
    private void loadRedPackageAmount() {
        // Shows a loading indicator and a single placeholder 0 digit while the amount request
        // runs, then replaces it with one 74 dp image per digit. The amount is cast to int and
        // split by division and remainder: 128 gives units 8, tens 2 and hundreds 1. For 25 the
        // hundreds digit is 0 and is skipped, leaving the images 2 and 5.
        LoadingUtils.showLoading(this);
        ImageView view = new ImageView(getApplicationContext());
        view.setBackgroundResource(getDigitDrawable(0));
        ViewGroup.LayoutParams parm = new ViewGroup.LayoutParams(DisplayUtils.dp2px(this, 74), ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(parm);
        amountLayout.addView(view);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult redResult = ServerApi2.fetchRegisterRedAmount();
                RegisterNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request, or an amount of zero or less, keeps the placeholder
                        // and adjusts sizes at once. Loading is dismissed after each of these
                        // outcomes.
                        if (redResult != null && redResult.isRequestSuccess() && redResult.getResultBean() != null) {
                            int redAmount2 = (int) ((RegisterRedAmountBean) redResult.getResultBean()).getDatas();
                            redAmount = redAmount2;
                            if (redAmount2 > 0) {
                                unitsDigit = redAmount2 % 10;
                                tensDigit = (redAmount2 / 10) % 10;
                                hundredsDigit = (redAmount2 / 100) % 10;
                                LogUtils.debug("======", "======units:" + unitsDigit + "--tens:" + tensDigit + "--hundreads:" + hundredsDigit);
                                amountLayout.removeAllViews();
                                if (hundredsDigit > 0) {
                                    ImageView view = new ImageView(RegisterNewActivity.this.getApplicationContext());
                                    view.setBackgroundResource(getDigitDrawable(hundredsDigit));
                                    ViewGroup.LayoutParams parm = new ViewGroup.LayoutParams(DisplayUtils.dp2px(RegisterNewActivity.this, 74), ViewGroup.LayoutParams.MATCH_PARENT);
                                    view.setLayoutParams(parm);
                                    amountLayout.addView(view);
                                }
                                if (tensDigit >= 0) {
                                    ImageView view = new ImageView(RegisterNewActivity.this.getApplicationContext());
                                    view.setBackgroundResource(getDigitDrawable(tensDigit));
                                    ViewGroup.LayoutParams parm = new ViewGroup.LayoutParams(DisplayUtils.dp2px(RegisterNewActivity.this, 74), ViewGroup.LayoutParams.MATCH_PARENT);
                                    view.setLayoutParams(parm);
                                    amountLayout.addView(view);
                                }
                                if (unitsDigit >= 0) {
                                    ImageView view = new ImageView(RegisterNewActivity.this.getApplicationContext());
                                    view.setBackgroundResource(getDigitDrawable(unitsDigit));
                                    ViewGroup.LayoutParams parm = new ViewGroup.LayoutParams(DisplayUtils.dp2px(RegisterNewActivity.this, 74), ViewGroup.LayoutParams.MATCH_PARENT);
                                    view.setLayoutParams(parm);
                                    amountLayout.addView(view);
                                }
                                //布局完成后再计算尺寸
                                amountLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        amountLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        adjustLayoutSizes();
                                    }
                                });
                            } else {
                                adjustLayoutSizes();
                            }
                        } else {
                            adjustLayoutSizes();
                        }
                        LoadingUtils.dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Digits of the bonus amount, filled by loadRedPackageAmount and fed to getDigitDrawable.
     */
    private int unitsDigit, tensDigit, hundredsDigit, thousandsDigit;

    /**
     * Fetches the city list in the background and touches the UI only when the result has at least
     * one item; the first item is read as a BusinessAddressBean. With data, the city row is shown
     * and a picker is built; with null data, the row is hidden. If the request fails, cityPicker
     * stays null, taps on the row do nothing, and submit is refused because cityId stays 0.
     */
    private void loadCityList() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                //请求城市数据列表
                final ServerResult result = ServerApi2.fetchBusinessAddresses();
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    RegisterNewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.debug("======", "======datas111:");
                            BusinessAddressBean businessBean = (BusinessAddressBean) result.itemList.get(0);
                            if (result.isRequestSuccess() && businessBean != null) {
                                List datas = businessBean.getDatas();
                                if (datas != null) {
                                    //设置城市选择面板
                                    cityLayout.setVisibility(View.VISIBLE);
                                    LogUtils.debug("======", "======datas:" + datas.toString());
                                    cityPicker = new AddressPickerPopup(RegisterNewActivity.this, false);
                                    cityPicker.setData(datas);
                                    cityPicker.setOnAddressChangeListener(new OnAddressChangeListener() {
                                        @Override
                                        public void onAddressChange(Object... args) {
                                            // The picker passes province, city name, district and
                                            // city id at positions 0 to 3. A bad argument is
                                            // caught and printed, so a selection can be only
                                            // partly applied; for example, cityName may change
                                            // while cityId does not.
                                            try {
                                                String province = (String) args[0];
                                                cityName = (String) args[1];
                                                String area = (String) args[2];
                                                cityId = (int) args[3];
                                                cityText.setText(cityName);
                                                LogUtils.debug("======", "======province:" + province + "--city:" + cityName + "--district:" + area + "--cityId:" + cityId);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    cityLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Needs the measured sizes of redLayout, redCoinImage and amountLayout, so it is called only
     * after layout. The title image takes half the screen width, and its height is that width
     * divided by 4.0084033: a 1080 px screen gives 540 by 134 px.
     */
    private void adjustLayoutSizes() {
        int width = DisplayUtils.getScreenWidth(this);
        int amoutAllHeight = amountLayout.getHeight();
        int amoutRlWidth = amountLayout.getWidth();
        int childHeight = amountLayout.getChildCount();
        int amountLLWidth = redLayout.getHeight();
        int redWidth = redLayout.getWidth();
        int coinWidth = redCoinImage.getWidth();

        int titleWidth = width / 2;
        int titleHeight = (int) (titleWidth / 4.0084033f);
        RelativeLayout.LayoutParams redTitleParams = (RelativeLayout.LayoutParams) redTitleImage.getLayoutParams();
        redTitleParams.width = titleWidth;
        redTitleParams.height = titleHeight;
        //计算红包金币图片间距
        int leftMargin = (DisplayUtils.getScreenWidth(RegisterNewActivity.this) - redWidth) / 2 - coinWidth / 2;
        RelativeLayout.LayoutParams coineLayout = (RelativeLayout.LayoutParams) redCoinImage.getLayoutParams();
        coineLayout.leftMargin = leftMargin <= 0 ? DisplayUtils.dp2px(RegisterNewActivity.this, 5) : leftMargin;
        redCoinImage.setLayoutParams(coineLayout);

        LogUtils.debug("======", "======amoutRlWidth:" + amoutRlWidth);
        RelativeLayout.LayoutParams par1 = (RelativeLayout.LayoutParams) amountUnitImage.getLayoutParams();
        // The unit image's left margin follows the digit row's measured width minus 20 dp, so it
        // moves when the number of digits changes. The top margin is fixed at 92 dp.
        par1.leftMargin = amoutRlWidth - DisplayUtils.dp2px(RegisterNewActivity.this, 20);
        par1.topMargin = DisplayUtils.dp2px(RegisterNewActivity.this, 92);
        amountUnitImage.setLayoutParams(par1);

        //动态计算红包背景高度
        int coinMarginTop = DisplayUtils.dp2px(RegisterNewActivity.this, 30);
        // amountLLWidth holds redLayout's height. The background height is that height plus the
        // title height plus 30 dp, so it grows with the title size computed above.
        int finalHeight = amountLLWidth + titleHeight + coinMarginTop;
        // This local LayoutParams variable hides the redLayout field inside this method.
        LinearLayout.LayoutParams redLayout = (LinearLayout.LayoutParams) redBgLayout.getLayoutParams();
        redLayout.height = finalHeight;
        redBgLayout.setLayoutParams(redLayout);
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == clearButton) {
            phoneEdit.setText("");
        } else if (v == agreementCheckImage) {
            // Checking the box enables submit only if the phone field has text; unchecking always
            // disables it. Submit therefore needs both a checked box and a non-empty number, and
            // onTextChanged applies the same rule while typing.
            agreementChecked = !agreementChecked;
            if (agreementChecked) {
                agreementCheckImage.setBackgroundResource(R.drawable.login_register_agreement_checked);
                String phone = phoneEdit.getText().toString();
                if (phone != null && phone.length() > 0) {
                    submitButton.setAlpha(1.0f);
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setAlpha(0.5f);
                    submitButton.setEnabled(false);
                }
            } else {
                agreementCheckImage.setBackgroundResource(R.drawable.login_register_agreement_unchecked);
                submitButton.setAlpha(0.5f);
                submitButton.setEnabled(false);
            }
        } else if (v == agreementText) {//注册协议
            NavigationUtil.openWebViewWithIndex(getApplicationContext(), "用户注册协议", UrlConfig.buildUrl(UrlConfig.agreementPath), -1, 2);
        } else if (v == privacyText) {//隐私政策
            NavigationUtil.openWebViewWithIndex(getApplicationContext(), "隐私政策", UrlConfig.buildUrl(UrlConfig.privacyAgreementPath), -1, 2);
        } else if (v == cityLayout) {
            if (cityPicker != null) {
                cityPicker.show(v);
            }
        } else if (v == submitButton) {//将手机号到后台去验证是否已经注册，并发送验证码
            // Checks run in order: a city must be picked, then the number must pass
            // CommonUtils.isMobileNumber. Either failure shows a toast and leaves the button as it
            // is. After both pass, the button is disabled to block repeat taps while the existence
            // check runs.
            if (cityId == 0) {
                ToastUtils.show(RegisterNewActivity.this, "请选择城市!");
                return;
            }
            if (!CommonUtils.isMobileNumber(phoneEdit.getText().toString())) {
                ToastUtils.show(RegisterNewActivity.this, "请输入正确的手机号!");
                return;
            }
            submitButton.setAlpha(0.5f);
            submitButton.setEnabled(false);
            UmengTracker.recordEvent(RegisterNewActivity.this, "registerStepOne");
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final ServerResult phoneExistResult = ServerApi2.fetchPhoneExist(phoneEdit.getText().toString());
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            // The button is re-enabled only when the response has items; a
                            // response without items leaves it disabled. A successful response
                            // goes to handlePhoneExist, and any other response shows the server's
                            // message.
                            if (phoneExistResult.itemList != null && phoneExistResult.itemList.size() > 0) {
                                submitButton.setAlpha(1.0f);
                                submitButton.setEnabled(true);
                                if (phoneExistResult.isRequestSuccess() && phoneExistResult.itemList.get(0) != null) {
                                    UserRegisterPhoneExistBean bean = (UserRegisterPhoneExistBean) phoneExistResult.itemList.get(0);
                                    handlePhoneExist(bean);
                                } else {
                                    String errorHit = phoneExistResult.getCsResult().getResultMessage();
                                    ToastUtils.show(getApplicationContext(), errorHit);
                                }
                            }
                        }
                    });
                }
            });
        } else if (v == toAuthText) {//去认证并关闭当前页
            // With flushRegist 1, the pending automatic jump is cancelled before the same route is
            // opened by hand, so the target opens only once. Both branches then finish this
            // screen.
            if (flushRegist == 1) {//转到商城
                AppContext.post((Runnable) null);
                jumpHandler.removeCallbacksAndMessages(null);
                UmengTracker.recordEvent(RegisterNewActivity.this, "registerStepFour");
                Bundle bundle = new Bundle();
                bundle.putInt("code", 1000);
                UIRouter.getInstance().openUri(this, "JIMU://app//app/TransitActivity", bundle);
            } else {//去认证个人信息页
                UmengTracker.recordEvent(RegisterNewActivity.this, "registerStepFour");
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_register", true);
                UIRouter.getInstance().openUri(this, "JIMU://login/login/businessactivity", bundle);
            }
            finish();
        } else if (v == regetCodeText) {//重新获取验证码
            // Resends the code through the same slide-verify flow as the voice link, but requests
            // an SMS (num 0). On success it also switches to step two, shows the phone number and
            // restarts the countdown from countDownSeconds.
            SlideVerifyUtils.showSlideVerify(RegisterNewActivity.this, false, phoneEdit.getText().toString(), false, new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... args) {
                    if (args != null && args[0] != null) {
                        float xPercent = (float) args[0];
                        SlideVerifyDialog dialog = null;
                        if (xPercent >= 0.0) {
                            dialog = (SlideVerifyDialog) args[1];
                        }
                        int result = (int) args[2];
                        SlideVerifyDialog slideVerifyDialog = dialog;
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                sendVerifyCode(true, new OnClickCallBack() {
                                    @Override
                                    public void onClickCallBack(Object... args) {
                                        int resultCode = (int) args[0];
                                        if (resultCode == 200) {
                                            if (slideVerifyDialog != null) {
                                                slideVerifyDialog.dismiss();
                                            }
                                            SlideVerifyUtils.showSmsCodeSentToast(RegisterNewActivity.this);
                                            countDownLayout.setVisibility(View.VISIBLE);
                                            regetCodeText.setVisibility(View.GONE);
                                            voiceText.setVisibility(View.GONE);
                                            oneStepLayout.setVisibility(View.GONE);
                                            twoStepLayout.setVisibility(View.VISIBLE);
                                            remainingSeconds = countDownSeconds;
                                            restartCountDown();
                                            twoStepPhoneText.setText(phoneEdit.getText().toString());
                                        } else {
                                            if (resultCode == SlideVerifyUtils.slideVerifyCode) {//滑动验证错误
                                                if (slideVerifyDialog != null) {
                                                    slideVerifyDialog.animateProgress(result);
                                                    slideVerifyDialog.showMismatchError();
                                                }
                                            } else {
                                                if (slideVerifyDialog != null) {
                                                    slideVerifyDialog.dismiss();
                                                }
                                            }
                                        }
                                    }
                                }, 0, xPercent);
                            }
                        });
                    }
                }
            });
        } else if (v == moreArrowLayout) {
            // Relies on redPackageAdapter having been created by loadRedPackageList, which also
            // decides whether this arrow is visible.
            isCollapsed = !isCollapsed;
            if (isCollapsed) {//展开
                redPackageAdapter.setCollapsed(false);
                moreArrowImage.setBackgroundResource(R.drawable.corelib_register_new_arrow_up);
            } else {//折叠
                redPackageAdapter.setCollapsed(true);
                moreArrowImage.setBackgroundResource(R.drawable.corelib_register_new_arrow_down);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows whenever the field has text. The submit state is updated only
        // while the agreement box is checked, because an unchecked box has already disabled it.
        if (s.toString().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        if (agreementChecked) {
            String phone = phoneEdit.getText().toString();
            if (phone != null && phone.length() > 0) {
                submitButton.setAlpha(1.0f);
                submitButton.setEnabled(true);
            } else {
                submitButton.setAlpha(0.5f);
                submitButton.setEnabled(false);
            }
        }
    }

    /**
     * A true isDatas means the number is already registered, and only a toast is shown. Otherwise
     * checkLastSms decides what happens. If an earlier code is still live, checkLastSms switches
     * to step two itself and calls back with -1, which skips the dialog here. A callback of 1
     * opens slide verify and requests an SMS code (num 0).
     */
    protected void handlePhoneExist(UserRegisterPhoneExistBean bean) {
        if (bean == null) return;
        if (bean.isDatas()) {
            String message = bean.getMessage();
            ToastUtils.show(getApplicationContext(), "手机号码已经注册");
        } else {
            checkLastSms(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... args) {
                    int callBackResult = (int) args[0];
                    if (callBackResult > 0) {
                        String phone = phoneEdit.getText().toString();
                        SlideVerifyUtils.showSlideVerify(RegisterNewActivity.this, false, phone, false, new OnClickCallBack() {
                            @Override
                            public void onClickCallBack(Object... args) {
                                if (args != null && args[0] != null) {
                                    float xPercent = (float) args[0];
                                    SlideVerifyDialog dialog = null;
                                    if (xPercent >= 0.0) {
                                        dialog = (SlideVerifyDialog) args[1];
                                    }
                                    int result = (int) args[2];
                                    SlideVerifyDialog slideVerifyDialog = dialog;
                                    ThreadUtil.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendVerifyCode(true, new OnClickCallBack() {
                                                @Override
                                                public void onClickCallBack(Object... args) {
                                                    // The submit button is re-enabled for every outcome.
                                                    // On 200 the countdown restarts; sendVerifyCode has
                                                    // already reset remainingSeconds to countDownSeconds
                                                    // before calling back. On -1 (a send response with
                                                    // no items) the dialog simply closes.
                                                    int resultCode = (int) args[0];
                                                    submitButton.setAlpha(1.0f);
                                                    submitButton.setEnabled(true);
                                                    if (resultCode == 200) {
                                                        if (slideVerifyDialog != null) {
                                                            slideVerifyDialog.dismiss();
                                                        }
                                                        SlideVerifyUtils.showSmsCodeSentToast(RegisterNewActivity.this);
                                                        voiceText.setVisibility(View.GONE);
                                                        regetCodeText.setVisibility(View.GONE);
                                                        oneStepLayout.setVisibility(View.GONE);
                                                        twoStepLayout.setVisibility(View.VISIBLE);
                                                        restartCountDown();
                                                        twoStepPhoneText.setText(phoneEdit.getText().toString());
                                                    } else if (resultCode == -1) {
                                                        if (slideVerifyDialog != null) {
                                                            slideVerifyDialog.dismiss();
                                                        }
                                                    } else {
                                                        if (resultCode == SlideVerifyUtils.slideVerifyCode) {//滑动验证错误
                                                            if (slideVerifyDialog != null) {
                                                                slideVerifyDialog.animateProgress(result);
                                                                slideVerifyDialog.showMismatchError();
                                                            }
                                                        } else {
                                                            if (slideVerifyDialog != null) {
                                                                slideVerifyDialog.dismiss();
                                                            }
                                                        }
                                                    }
                                                }
                                            }, 0, xPercent);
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

    /**
     * Asks the server about the last code sent to this number. A positive remaining time is copied
     * into remainingSeconds, so the countdown resumes (42 seconds left shows 42) instead of
     * starting at 60. In that case the view moves to step two and the callback gets -1; zero or
     * missing data gives 1. If the request fails or has no item list, the callback is never
     * called.
     */
    public void checkLastSms(OnClickCallBack callBack) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult redPackageParentBeanServerResult = ServerApi.getLastSms(1, phoneEdit.getText().toString(), null);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (redPackageParentBeanServerResult.isRequestSuccess() && redPackageParentBeanServerResult.itemList != null) {
                            if (redPackageParentBeanServerResult.itemList.size() > 0 && ((LastSMSBean) redPackageParentBeanServerResult.itemList.get(0)).getDatas() != null && ((LastSMSBean) redPackageParentBeanServerResult.itemList.get(0)).getDatas().getRemainSecond() > 0) {
                                remainingSeconds = ((LastSMSBean) redPackageParentBeanServerResult.itemList.get(0)).getDatas().getRemainSecond();
                                if (callBack != null) {
                                    callBack.onClickCallBack(-1);
                                }
                                voiceText.setVisibility(View.GONE);
                                regetCodeText.setVisibility(View.GONE);
                                oneStepLayout.setVisibility(View.GONE);
                                twoStepLayout.setVisibility(View.VISIBLE);
                                restartCountDown();
                                twoStepPhoneText.setText(phoneEdit.getText().toString());
                                submitButton.setEnabled(true);
                                submitButton.setAlpha(1.0f);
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
     * 请求注册验证码或语音验证码
     */
    protected void sendVerifyCode(final boolean isResend, final OnClickCallBack callBack, int num, float xPercent) {
        // Must run on a background thread, because sendRegisterCode is a blocking request. num 0
        // asks for an SMS and num 1 for a voice call, and the choice sets isSmsMode for the
        // countdown tips. The callback gets 200 on success, the server's result code on failure,
        // or -1 when the response has no items. isResend and xPercent are passed through to the
        // request.
        if (num == 0) {
            isSmsMode = true;
        } else if (num == 1) {
            isSmsMode = false;
        }
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(phoneCodeView, InputMethodManager.SHOW_FORCED);
        final ServerResult result = ServerApi2.sendRegisterCode(isResend, phoneEdit.getText().toString(), num, xPercent);
        if (result.itemList != null && result.itemList.size() > 0) {
            final UserRegisterSendCodeBean sendCodeBean = (UserRegisterSendCodeBean) result.itemList.get(0);
            //重置计时器
            AppContext.post(new Runnable() {
                @Override
                public void run() {
                    // Happens for every response with items, success or not, so a later
                    // restartCountDown always starts from the full countDownSeconds.
                    remainingSeconds = countDownSeconds;
                    if (result.isRequestSuccess() && sendCodeBean != null && sendCodeBean.getDatas() != null) {
                        // The id of the code just sent is kept from the successful response.
                        identifyCodeId = sendCodeBean.getDatas().getIdentifyCodeId();
                        if (callBack != null) {
                            callBack.onClickCallBack(200);
                        }
                    } else {
                        // On a slide mismatch the toast is skipped, because the dialog shows its
                        // own error.
                        if (result.getResultCode() != SlideVerifyUtils.slideVerifyCode) {//图形滑动验证时不提示msg
                            ToastUtils.show(getApplicationContext(), sendCodeBean.getMessage());
                        }
                        if (callBack != null) {
                            callBack.onClickCallBack(result.getResultCode());
                        }
                    }
                }
            });
        } else {
            AppContext.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(getApplicationContext(), "" + result.getCsResult().getResultMessage());
                    if (callBack != null) {
                        callBack.onClickCallBack(-1);
                    }
                }
            });
        }
    }

    //通过手机验证码来登录或注册
    protected void registerWithCode(int type, String code) {
        // Sends the phone number, the entered code, the device id, cityId and the stored
        // coordinates in one request. On success it saves the city name when not empty, the city
        // id when positive, the token, the account and auth state 9. It then registers the push
        // alias, hides steps one and two, stops the countdown and loads step three. Every failure
        // path shows the server message and clears the code input, so the user can type again.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchRedPackageAuth(phoneEdit.getText().toString(), code, DeviceHelper.getDeviceId(RegisterNewActivity.this), cityId, latitude, longitude);
                RegisterNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.itemList != null && result.isRequestSuccess()) {
                            if (result.getResultBean() != null) {
                                RedPackageAuthBean redPackageAuthBean = (RedPackageAuthBean) result.getResultBean();
                                RedPackageAuthBean.DatasBean datasBean = redPackageAuthBean.getDatas();
                                if (datasBean != null) {
                                    redAmount = datasBean.getAuthRedPacketAmount();
                                    String token = datasBean.getToken();
                                    // flushRegist must be set before loadRedPackageList runs,
                                    // because that method reads it to decide on the automatic
                                    // jump.
                                    flushRegist = datasBean.getFlushRegist();
                                    if (!TextUtils.isEmpty(cityName)) {
                                        AppPrefs.getInstance(RegisterNewActivity.this).setAppCityName(cityName);
                                    }
                                    if (cityId > 0) {
                                        AppPrefs.getInstance(RegisterNewActivity.this).setAppCityId(cityId);
                                    }
                                    AppPrefs.getInstance(RegisterNewActivity.this).setAppUserToken(token);
                                    AppPrefs.getInstance(RegisterNewActivity.this).setLoginAccount(phoneEdit.getText().toString());
                                    AppPrefs.getInstance(RegisterNewActivity.this).setAppAuthState(9);
                                    // The alias reads the account and city id back from AppPrefs,
                                    // so the AppPrefs setters before this call must run first.
                                    PushUtils.registerPushAlias(RegisterNewActivity.this, AppPrefs.getInstance(RegisterNewActivity.this.getApplicationContext()).getLoginAccount(), AppPrefs.getInstance(RegisterNewActivity.this.getApplicationContext()).getAppCityId());
                                    oneStepLayout.setVisibility(View.GONE);
                                    twoStepLayout.setVisibility(View.GONE);
                                    if (countDownHandler != null) {
                                        countDownHandler.removeCallbacksAndMessages(null);
                                    }
                                    //加载红包列表
                                    loadRedPackageList();
                                } else {
                                    ToastUtils.show(getApplicationContext(), "" + result.getCsResult().getResultMessage());
                                    phoneCodeView.clear();
                                }
                            } else {
                                ToastUtils.show(getApplicationContext(), "" + result.getCsResult().getResultMessage());
                                phoneCodeView.clear();
                            }
                        } else {
                            ToastUtils.show(getApplicationContext(), "" + result.getCsResult().getResultMessage());
                            phoneCodeView.clear();
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载红包列表
     */
    private void loadRedPackageList() {
        // Hides the list and both tips until data arrives. For flushRegist 1 it relabels the
        // button and schedules a jump after 3000 ms on jumpHandler. Step three becomes visible and
        // the event is posted even when the request fails; in that case the early return keeps the
        // list and tips hidden.
        redPackageRecycler.setVisibility(View.GONE);
        toAuthTipText.setVisibility(View.GONE);
        redPackageTipText.setVisibility(View.GONE);
        if (flushRegist == 1) {
            ToastUtils.show(RegisterNewActivity.this, "即将为您跳转至商城首页", 1, Gravity.TOP);
            toAuthText.setText("去购物");
            jumpHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", 1000);
                    UIRouter.getInstance().openUri(RegisterNewActivity.this, "JIMU://app//app/TransitActivity", bundle);
                    finish();
                }
            }, 3 * 1000);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                //请求红包列表
                final ServerResult redPackageParentBeanServerResult = ServerApi2.fetchRedPackageByCity(cityId);
                RegisterNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        threeStepLayout.setVisibility(View.VISIBLE);
                        EventUtils.postAction(EventUtils.actionTypeEight);
                        if (redPackageParentBeanServerResult == null || redPackageParentBeanServerResult.isRequestSuccess() == false || redPackageParentBeanServerResult.getResultBean() == null) {
                            return;
                        }
                        RedPackageParentBean redPackageParentBean = (RedPackageParentBean) redPackageParentBeanServerResult.getResultBean();
                        final List<RedPacketsBean> redPacketList = redPackageParentBean.getDatas();
                        if (redPacketList != null && redPacketList.size() > 0) {
                            //列表排序
                            Collections.sort(redPacketList, new Comparator() {
                                @Override
                                public int compare(Object o1, Object o2) {
                                    return compareByType((RedPacketsBean) o1, (RedPacketsBean) o2);
                                }

                                public int compareByType(RedPacketsBean fu1, RedPacketsBean fu2) {
                                    int type = fu1.getType() - fu2.getType();
                                    if (type > 0) {
                                        return -1;
                                    } else if (type < 0) {
                                        return 1;
                                    }
                                    return 0;
                                }
                            });
                            // The adapter is created once, and later calls refill it with the new
                            // list.
                            if (redPackageAdapter == null) {
                                redPackageAdapter = new RedPackageListAuthAdapter(redPacketList);
                                redPackageRecycler.setAdapter(redPackageAdapter);
                            } else {
                                redPackageAdapter.setNewData(redPacketList);
                            }
                            // The expand arrow appears only for more than four packets, which fill
                            // more than two rows of the grid.
                            if (redPacketList.size() > 4) {
                                moreArrowLayout.setVisibility(View.VISIBLE);
                            } else {
                                moreArrowLayout.setVisibility(View.GONE);
                            }
                            // The total is the sum of each packet's value string through
                            // CommonUtils.add: the values "5" and "10.5" give 15.5. If the sum is
                            // not positive, redAmount from the auth response is used instead. The
                            // formatted amount with the 元 suffix is then highlighted inside the
                            // tip string.
                            double redPacketsAmount = 0.0;
                            if (redPacketList != null && redPacketList.size() > 0) {
                                for (int i = 0; i < redPacketList.size(); i++) {
                                    RedPacketsBean bean = redPacketList.get(i);
                                    redPacketsAmount = CommonUtils.add(redPacketsAmount, Double.parseDouble(bean.getValue()));
                                }
                            }
                            redPacketsAmount = redPacketsAmount > 0 ? redPacketsAmount : redAmount;
                            String amount = CommonUtils.formatPrice("" + redPacketsAmount) + "元";
                            String inputStr = getString(R.string.login_register_new_redpackage_tip, amount);
                            SpannableString spannableString = Highlighter.highlight(Color.parseColor("#FF3C4A"), inputStr, amount);
                            redPackageTipText.setText(spannableString);
                            redPackageTipText.setVisibility(View.VISIBLE);
                            toAuthTipText.setVisibility(View.VISIBLE);
                        } else {
                            redPackageTipText.setVisibility(View.GONE);
                            moreArrowLayout.setVisibility(View.GONE);
                            toAuthTipText.setVisibility(View.GONE);
                        }
                        // The list becomes visible after both outcomes; with no packets it simply
                        // shows no cards.
                        redPackageRecycler.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Maps a single digit from 0 to 9 to its image resource; any other value gives -1.
     */
    private int getDigitDrawable(int resultNum) {
        if (resultNum == 0) {
            return R.drawable.login_register_bg_red_package_0;
        } else if (resultNum == 1) {
            return R.drawable.login_register_bg_red_package_1;
        } else if (resultNum == 2) {
            return R.drawable.login_register_bg_red_package_2;
        } else if (resultNum == 3) {
            return R.drawable.login_register_bg_red_package_3;
        } else if (resultNum == 4) {
            return R.drawable.login_register_bg_red_package_4;
        } else if (resultNum == 5) {
            return R.drawable.login_register_bg_red_package_5;
        } else if (resultNum == 6) {
            return R.drawable.login_register_bg_red_package_6;
        } else if (resultNum == 7) {
            return R.drawable.login_register_bg_red_package_7;
        } else if (resultNum == 8) {
            return R.drawable.login_register_bg_red_package_8;
        } else if (resultNum == 9) {
            return R.drawable.login_register_bg_red_package_9;
        } else {
            return -1;
        }

    }

    /**
     * Required by TextWatcher; all handling happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void applyDensity(View view, float density) {

    }
}
