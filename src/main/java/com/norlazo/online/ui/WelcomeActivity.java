/*
 * Runs the launch sequence. It checks the network, then asks for consent through a YinsiDialog
 * unless consent was recorded before or a login token is stored. It then requests permissions and
 * stores default area settings. Without a token it opens MainActivity directly; with one it
 * refreshes the login data and shows a splash banner with a skip countdown. Network calls run on
 * ThreadUtil workers, and their results are handled in Runnables posted back to the main thread. A
 * failed step, an empty result or a thrown exception falls through to starting MainActivity and
 * finishing.
 */
package com.norlazo.online.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BannerBean;
import com.norlazo.online.baselib.bean.DefaultStreetBean;
import com.norlazo.online.baselib.bean.UserLoginBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.NetworkUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.PushUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.CountDownTextView;
import com.norlazo.online.corlib.view.dialog.NetworkDialog;
import com.norlazo.online.corlib.view.dialog.YinsiDialog;
import com.norlazo.online.corlib.view.recyclerview.DiscreteScrollView;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvaria.dpshop573861.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to clicks on the banner image and registers itself as the listener of both dialogs it
 * creates.
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener, NetworkDialog.OnTakePhotoClickListener, YinsiDialog.OnTakePhotoClickListener {
    private DiscreteScrollView guideScrollView;
    private ImageView bannerImage;
    private RelativeLayout bannerLayout;
    private CountDownTextView countDownView;
    private LinearLayout splashLayout;
    /**
     * Banner entry shown on the splash; set when the fade starts and forwarded to MainActivity by
     * onClick.
     */
    private BannerBean.DatasBean bannerData;
    private NetworkDialog networkDialog;
    private YinsiDialog privacyDialog;
    private List<Integer> codeList = new ArrayList<Integer>();

    @Override
    protected void initContent() {
        setContentView(R.layout.app_welcome_activity);

        // 应用已在运行、只是被带到前台时，不再重复走启动流程
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Makes the status bar transparent so the layout draws beneath it, which is why the
        // countdown's top margin below adds the status bar height on API 19 and above.
        ImmersionBar.with(this).transparentBar().init();

        guideScrollView = (DiscreteScrollView) findViewById(R.id.app_welcom_guide_rv);
        guideScrollView.setVisibility(View.GONE);

        // 绑定控件
        bannerImage = (ImageView) findViewById(R.id.iv_banner);
        bannerLayout = (RelativeLayout) findViewById(R.id.rl_banner);
        countDownView = (CountDownTextView) findViewById(R.id.tv_counter);
        splashLayout = (LinearLayout) findViewById(R.id.splash_ll);
        bannerImage.setOnClickListener(this);

        // Places the countdown 10dp below the top edge, plus the status bar height where the bar
        // overlays the content; below API 19 only the 10dp is used.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) countDownView.getLayoutParams();
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
            params.topMargin = DisplayUtils.dp2px(WelcomeActivity.this, 10.0F) + statusBarHeight;
        } else {
            params.topMargin = DisplayUtils.dp2px(WelcomeActivity.this, 10.0F);
        }

        // Without a network the flow stops at the NetworkDialog until its retry callback,
        // refreshNetWork, resumes at enterOrAskConsent; the dialog is created once and shown again
        // only if it is not already showing.
        if (NetworkUtils.isNetworkAvailable(this)) {
            enterOrAskConsent();
        } else {
            if (this.networkDialog == null) {
                this.networkDialog = new NetworkDialog(this);
                this.networkDialog.setOnTakePhotoClickListener(this);
                this.networkDialog.show();
            } else if (this.networkDialog.isShowing() == false) {
                this.networkDialog.show();
            }
        }
    }

    /**
     * Enters the app at once if consent was recorded earlier (onRelogin sets that flag) or a login
     * token exists; otherwise it shows the YinsiDialog, reusing one instance so repeated retries
     * do not stack dialogs.
     */
    private void enterOrAskConsent() {
        if (AppPrefs.getInstance(getApplicationContext()).getAppYinsiShow() || !TextUtils.isEmpty(UserSession.getToken())) {
            enterApp();
            return;
        }

        if (privacyDialog == null) {
            privacyDialog = new YinsiDialog(this);
            privacyDialog.setOnTakePhotoClickListener(this);
        }
        privacyDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses the network dialog so it does not outlive the activity's window.
        if (networkDialog != null) {
            networkDialog.dismiss();
        }
    }

    /**
     * The pref writes and the default-street request are started before the branch at the end,
     * which either opens MainActivity now or leaves navigation to loadUserInfo and showSplashAd.
     */
    public void enterApp() {
        requestPermissions();
        // Without a token, the city id, street id and city name are set to the ApiConfig defaults;
        // with a token the stored values stay until the login response may replace them.
        if (TextUtils.isEmpty(UserSession.getToken())) {
            AppPrefs.getInstance(getApplicationContext()).setAppCityId(ApiConfig.versionCodeLow);
            AppPrefs.getInstance(getApplicationContext()).setAppStreetId(ApiConfig.versionCodeHigh);
            AppPrefs.getInstance(getApplicationContext()).setAppCityName(ApiConfig.cityName);
        }
        // When the stored auth state is not 1, a background request fetches the default street and
        // stores the id of its first entry on the main thread; a null or failed result, or an
        // empty list, leaves the street id unchanged. Nothing waits for this request, so
        // MainActivity may start before it completes.
        if (UserSession.getAuthState() != 1) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final ServerResult<DefaultStreetBean> result = ServerApi2.fetchDefaultStreet();
                    if (result == null || result.isRequestSuccess() == false || result.getResultBean() == null) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<DefaultStreetBean.DatasBean> datas = result.getResultBean().getDatas();
                            if (datas != null && datas.size() > 0 && datas.get(0) != null) {
                                DefaultStreetBean.DatasBean bean = datas.get(0);
                                if (bean != null) {
                                    int streetId = bean.getId();
                                    AppPrefs.getInstance(getApplicationContext()).setAppStreetId(streetId);
                                }
                            }
                        }
                    });
                }
            });
        }
        // With a token, navigation waits for the login refresh; without one, MainActivity starts
        // at once.
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            loadUserInfo();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Asks for storage, phone-state and location permissions; both callbacks are empty and
     * enterApp does not wait, so the launch continues whatever the user chooses.
     */
    private void requestPermissions() {
        requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},

                new RequestPermissionCallBack() {

                    @Override
                    public void denied() {
                    }

                    @Override
                    public void granted() {

                    }
                });

    }

    /**
     * Refreshes the stored session from the server with the saved token; the request runs on a
     * worker and its result is handled in a Runnable posted through AppContext, where prefs, views
     * and navigation are used.
     */
    public void loadUserInfo() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult<UserLoginBean> result = ServerApi.getUserLogin(UserSession.getToken());

                AppContext.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // A null result or an empty item list skips the splash and opens
                            // MainActivity directly.
                            if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                                finish();
                                return;
                            }

                            // On success the account, token, auth state and FlushRegist flag are
                            // saved; city id, street id and city name are overwritten from the
                            // response only when the auth state is 1, otherwise the previously
                            // stored area is kept.
                            if (result.isRequestSuccess()) {
                                UserLoginBean userLoginBean = (UserLoginBean) result.itemList.get(0);
                                AppPrefs.getInstance(WelcomeActivity.this).setLoginAccount(userLoginBean.getDatas().getAccount() + "");
                                AppPrefs.getInstance(WelcomeActivity.this).setAppUserToken(userLoginBean.getDatas().getToken() + "");
                                AppPrefs.getInstance(WelcomeActivity.this).setAppAuthState(userLoginBean.getAuthState());
                                AppPrefs.getInstance(WelcomeActivity.this).setAppDpzxFlushregist(userLoginBean.getDatas().getFlushRegist());
                                if (userLoginBean.getAuthState() == 1) {
                                    AppPrefs.getInstance(WelcomeActivity.this).setAppCityId(userLoginBean.getDatas().getCityArea().getId());
                                    AppPrefs.getInstance(WelcomeActivity.this).setAppStreetId(userLoginBean.getDatas().getStreetArea().getId());
                                    AppPrefs.getInstance(WelcomeActivity.this).setAppCityName(userLoginBean.getDatas().getCityArea().getName());
                                }

                                // Registers the push alias with the values just stored, so it must
                                // run after the pref writes above.
                                PushUtils.registerPushAlias(WelcomeActivity.this,
                                        AppPrefs.getInstance(WelcomeActivity.this).getLoginAccount(),
                                        AppPrefs.getInstance(WelcomeActivity.this).getAppCityId());

                                // From here showSplashAd is responsible for opening MainActivity
                                // and finishing.
                                showSplashAd();
                            } else {
                                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }


                        } catch (Exception e) {
                            // Any exception while reading or storing the response still opens
                            // MainActivity.
                            e.printStackTrace();
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        });

    }

    /**
     * Fetches the banner list. When the first item has at least one entry, the splash layout fades
     * out and that entry's image is shown with a skip countdown. Any other outcome, including a
     * thrown exception, opens MainActivity at once.
     */
    public void showSplashAd() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult<BannerBean> result = ServerApi.getBanners();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null result throws here and is caught below, which also opens
                            // MainActivity.
                            if (result.isRequestSuccess()) {
                                if ((result.itemList != null) && (result.itemList.size() > 0)) {
                                    BannerBean bean = result.itemList.get(0);
                                    if ((bean.getDatas() != null) && (bean.getDatas().size() > 0)) {
                                        // Fades the splash from full opacity to transparent over
                                        // 1500 ms; the image load starts with the fade, and the
                                        // banner layout is revealed only when the fade ends.
                                        AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                                        localAlphaAnimation.setDuration(1500L);
                                        localAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation paramAnonymousAnimation) {
                                                // Keeps the first entry of the first banner item for
                                                // onClick, which forwards it to MainActivity.
                                                bannerData = result.itemList.get(0).getDatas().get(0);
                                                ImageLoader.getInstance().displayImage(bannerData.getUrl(), bannerImage);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation paramAnonymousAnimation) {
                                                bannerLayout.setVisibility(View.VISIBLE);
                                                // Cancels any running countdown before the view is
                                                // reconfigured and restarted.
                                                countDownView.cancelCountDown();
                                                countDownView.setTextColor(Color.parseColor("#ffffff"));
                                                // Starts startCountDown(5) with an empty prefix and
                                                // "s 跳过" as suffix text; when it finishes, the view
                                                // is hidden and MainActivity opens.
                                                countDownView.setKeepCountDown(false)
                                                        .setCountDownClickable(true)
                                                        .setShowFormatTime(false)
                                                        .setCountDownText("", "s 跳过")
                                                        .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                                                            @Override
                                                            public void onFinish() {
                                                                countDownView.cancelCountDown();
                                                                countDownView.setVisibility(View.GONE);
                                                                Intent localIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                                                                startActivity(localIntent);
                                                                finish();
                                                            }
                                                        }).startCountDown(5);
                                                // Tapping the countdown cancels it and opens
                                                // MainActivity without waiting for the rest.
                                                countDownView.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        countDownView.cancelCountDown();
                                                        Intent localIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                                                        startActivity(localIntent);
                                                        finish();
                                                    }
                                                });
                                            }

                                        });
                                        splashLayout.startAnimation(localAlphaAnimation);
                                    } else {
                                        // Empty banner data, an empty item list or a failed
                                        // request each go straight to MainActivity.
                                        Intent localIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                                        startActivity(localIntent);
                                        finish();
                                    }
                                } else {
                                    Intent localIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                                    startActivity(localIntent);
                                    finish();
                                }
                            } else {
                                Intent localIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                                startActivity(localIntent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A banner tap cancels the countdown, then opens MainActivity with fromType 177 and the
        // stored banner entry under "datas", and records the check_activate_adv event.
        if (v == bannerImage) {
            countDownView.cancelCountDown();
            Intent localIntent = new Intent(this, MainActivity.class);
            Bundle localBundle = new Bundle();
            localBundle.putInt("fromType", 177);
            localBundle.putSerializable("datas", bannerData);
            localIntent.putExtras(localBundle);
            startActivity(localIntent);
            finish();
            UmengTracker.recordEvent(WelcomeActivity.this, "check_activate_adv");
        }
    }

    @Override
    public void refreshNetWork() {
        // Retry from the network dialog. It goes into the app only once the network is back, and
        // makes the same privacy check as initContent.
        if (NetworkUtils.isNetworkAvailable(this)) {
            enterOrAskConsent();

            // The dialog is dismissed only after the flow has restarted; with no network it stays
            // open and a toast reports it.
            if (networkDialog != null) {
                networkDialog.dismiss();
            }
        } else {
            ToastUtils.show(WelcomeActivity.this, "网络不可用");
        }
    }

    /**
     * Kills the app's process, so nothing of the app keeps running after this callback.
     */
    @Override
    public void onLogout(View v) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Records acceptance so later launches skip the YinsiDialog in enterOrAskConsent, closes the
     * dialog and continues with enterApp.
     */
    @Override
    public void onRelogin(View v) {
        AppPrefs.getInstance(getApplicationContext()).setAppYinsiShow(true);
        if (privacyDialog != null)
            privacyDialog.dismiss();
        enterApp();
    }
}
