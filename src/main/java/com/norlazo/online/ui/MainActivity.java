/*
 * Runs the app's main screen: a bottom bar that swaps tab fragments supplied by router services,
 * plus start-up work such as link, push and banner routing, location, a red-packet or ad popup, an
 * unread badge and an update check. onCreate first routes any banner or push carried in the launch
 * intent. It then binds views, builds the home fragment through initFragments, starts location,
 * registers a connectivity receiver and reads any link in the intent data. currentFragment is the
 * state shared by switchFragment, onResume, onKeyDown and the EventBus handler, and the other
 * tabs' fragments are created on their first click. ServerApi calls are handed to
 * ThreadUtil.execute, and their results are posted back through AppContext or runOnUiThread before
 * dialogs or views are touched.
 */
package com.norlazo.online.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BannerBean;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.bean.PushBean;
import com.norlazo.online.baselib.bean.RedPackageMainBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.bean.UpdateBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.NetworkUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.UpdateUtil;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.util.VersionUtils;
import com.norlazo.online.corlib.view.dialog.NetworkDialog;
import com.norlazo.online.corlib.view.dialog.UpdateDialog;
import com.norlazo.online.corlib.view.dialog.UpdateDialogTipDialog;
import com.norlazo.online.widget.AlertPicDialog;
import com.norlazo.online.widget.BottomBarView;
import com.norlazo.online.widget.RedPacketDialog2;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvaria.dpshop573861.R;
import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;
import com.xlab.componentservice.cart.CartService;
import com.xlab.componentservice.category.CategoryService;
import com.xlab.componentservice.common.CommonService;
import com.xlab.componentservice.home.HomeRecommandService;
import com.xlab.componentservice.my.MyService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the two guide tip images and UpdateDialog.OnUpdateCallback,
 * so the update dialog reports its confirm through comfirm.
 */
@RouteNode(path = "/app/mainactivity", desc = "首页的页面")
public class MainActivity extends BaseActivity implements View.OnClickListener, UpdateDialog.OnUpdateCallback {

    private final static String TAB_HOME = "home";
    private final static String TAB_CATEGORY = "category";
    private final static String TAB_COMMON = "common";
    private final static String TAB_SHOPCAR = "shopcar";
    private final static String TAB_MY = "my";

    private BottomBarView bottomBar;
    private BaseFragment homeFragment;
    private BaseFragment categoryFragment;
    private BaseFragment commonFragment;
    private BaseFragment cartFragment;
    private BaseFragment myFragment;
    /**
     * The order sets each tab's index. tabIndex returns a position in this array, and
     * switchFragment uses that position to pick the tag for a newly added fragment, e.g.
     * TAB_SHOPCAR gives 3 and the tag "shopcar".
     */
    private String[] tabNames = {TAB_HOME, TAB_CATEGORY, TAB_COMMON, TAB_SHOPCAR, TAB_MY};
    private RelativeLayout mainLayout;
    private ImageView tipOneImage;
    private ImageView tipTwoImage;
    /**
     * True until the first onResume. While true, loadRedPackage waits 2000 ms and the cart is not
     * refreshed on resume or on a 1007 result.
     */
    private Boolean firstLaunch = true;
    /**
     * Taken from the launch intent's fromType extra, defaulting to -1. With 177 the datas extra is
     * read as a banner, and with 178 it is read as a push.
     */
    private int fromType = -1;

    private BaseFragment currentFragment;

    /**
     * Milliseconds that loadRedPackage waits before showing its result. loadRedPackage overwrites
     * it on every call: 2000 while firstLaunch is true, 0 afterwards.
     */
    private int splashDelay = 2000;
    private Router router;

    private NetworkDialog networkDialog;
    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient locationClient = null;
    /**
     * Non-null once registered. registerNetworkReceiver uses it to avoid a second registration,
     * and onDestroy unregisters only when it is set.
     */
    private NetworkReceiver networkReceiver = null;

    private UpdateDialog updateDialog;

    /**
     * Counts location fixes in which either coordinate is exactly zero. It is reset to 0 when
     * updates stop after eight such fixes, and again in onDestroy.
     */
    private int gaodeRequestCount = 0;
    /**
     * Written by the checkUpdate worker and read again in onActivityResult for request 10099, so
     * the dialog shown after the install-permission screen uses the last fetched info.
     */
    private UpdateBean updateBean;


    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        fromType = intent.getIntExtra("fromType", -1);
        // The banner or push target is opened before any view is bound, so these routes are
        // started ahead of the rest of the screen's setup.
        if (fromType == 177) {
            BannerBean.DatasBean datas = (BannerBean.DatasBean) intent.getSerializableExtra("datas");
            if (datas != null) {
                openBanner(datas);
            }
        } else if (fromType == 178) {
            // a push opened while the app was not running
            PushBean push = (PushBean) intent.getSerializableExtra("datas");
            if (push != null) {
                // A fresh Bundle is passed in, and openPushTarget fills it with the route
                // arguments.
                openPushTarget(push, this, new Bundle());
            }
        }

        bottomBar = findViewById(R.id.app_bottom_bar);
        mainLayout = findViewById(R.id.app_main_rl);
        tipOneImage = findViewById(R.id.app_main_tip1_iv);
        tipTwoImage = findViewById(R.id.app_main_tip2_iv);
        // Both images go to onClick. A tap on the first swaps it for the second, and a tap on the
        // second saves the guide flag and reruns initFragments.
        tipOneImage.setOnClickListener(this);
        tipTwoImage.setOnClickListener(this);

        // initFragments needs bottomBar, which is bound above. handleUri(null) falls back to
        // getIntent(), so the launch link is handled here and later links come through
        // onNewIntent.
        initFragments();
        startLocation();
        registerNetworkReceiver();
        handleUri(null);
    }


    /**
     * Opens a screen from a link in the intent's data. An activity link takes precedence over a
     * goods link, and a link with neither opens nothing. A null intent falls back to the launch
     * intent, and an intent with no data returns at once.
     */
    private void handleUri(Intent intent) {
        if (intent == null) {
            intent = getIntent();
        }
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        try {
            String goodId = uri.getQueryParameter("goodId");
            String activityId = uri.getQueryParameter("activityId");
            String activityType = uri.getQueryParameter("activityType");
            // Both activityId and activityType must be non-empty. For example,
            // "?activityId=12&activityType=8" opens the prefecture page with activityId 12,
            // tab_index 3 and the full-reduction tab name, even when goodId is also present.
            if (!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(activityType)) {
                Bundle bundle = new Bundle();
                // A non-numeric id or type throws NumberFormatException here. The catch below logs
                // it, and nothing is opened.
                int actId = Integer.parseInt(activityId);
                bundle.putInt("activityId", actId);
                bundle.putInt("fromType", 181);
                int actType = Integer.parseInt(activityType);
                if (actType == 0) {
                    bundle.putInt("tab_index", 1);
                    bundle.putString("tab_name", "秒杀专区");
                } else if (actType == 1) {
                    bundle.putInt("tab_index", 2);
                    bundle.putString("tab_name", "特价专区");
                } else if (actType == 8) {
                    bundle.putInt("tab_index", 3);
                    bundle.putString("tab_name", "满减专区");
                } else if (actType == 2) {
                    bundle.putInt("tab_index", 4);
                    bundle.putString("tab_name", "满返专区");
                }
                UIRouter.getInstance().openUri(this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                return;
            }
            // Reached only when the activity pair is incomplete. A numeric goodId opens the goods
            // detail page with fromType 181, as the activity route does.
            if (!TextUtils.isEmpty(goodId)) {
                Bundle bundle = new Bundle();
                int intGoodsId = Integer.parseInt(goodId);
                bundle.putInt("goodsId", intGoodsId);
                bundle.putInt("fromType", 181);
                UIRouter.getInstance().openUri(this, "JIMU://search/search/gooddetailactivity", bundle);
                return;
            }
        } catch (Exception e) {
            Log.i("====", e.toString());
        }
    }

    /**
     * Resets and rebuilds the home tab from HomeRecommandService, wires the bottom bar, and
     * applies any tab request in the launch intent. It also schedules the update check and the
     * red-packet load. It runs from onCreate and again after the second guide tip, so every one of
     * these steps can run twice.
     */
    private void initFragments() {
        router = Router.getInstance();
        // Both references are cleared first. If the home service is missing, the screen then has
        // no current fragment, and switchFragment later receives a null from.
        homeFragment = null;
        currentFragment = null;
        // addFragment skips a fragment that is already added, so a second run does not add the
        // home fragment twice.
        if (router.getService(HomeRecommandService.class.getSimpleName()) != null) {
            homeFragment = ((HomeRecommandService) router.getService(HomeRecommandService.class.getSimpleName())).getAppHomeFragment();
            addFragment(homeFragment);
            currentFragment = homeFragment;
        }

        bottomBar.setOnViewClickListener(new BottomBarView.onViewClickListener() {
            @Override
            public boolean onViewClick(int position) {
                return onBottomTabClick(position);
            }
        });
        // Reads mainTabPos and the actionType extras from the launch intent. selectTab ignores the
        // -1 default.
        handleIntent(getIntent());

        // The update check runs 3000 ms after the fragments are set up. By then a first-launch
        // red-packet result, posted after 2000 ms, can already be on screen.
        AppContext.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkUpdate();
            }
        }, 3000);

        // During onCreate, firstLaunch is still true, so this first load shows its popup after
        // 2000 ms.
        loadRedPackage();
    }

    /**
     * Asks for location, storage and phone-state permissions. Only when they are granted does it
     * create the location client and poll every 5000 ms, storing each fix in AppConfig.longitude
     * and AppConfig.latitude.
     */
    public void startLocation() {
        final AMapLocationClientOption locationOption = new AMapLocationClientOption();

        // denied() is empty, so without the grant no client is created, locationClient stays null,
        // and the coordinates in AppConfig stay as they are.
        requestPermission(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                AMapLocationListener mLocationListener = new AMapLocationListener() {

                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        // A null callback is ignored and changes neither the counter nor the
                        // coordinates.
                        if (amapLocation != null) {
                            //解析定位结果
                            AppConfig.longitude = amapLocation.getLongitude();
                            AppConfig.latitude = amapLocation.getLatitude();
                            LogUtils.debug("=====", "======lng:" + amapLocation.getLongitude() + "--lat:" + amapLocation.getLatitude() + "----gaoDeRequestCount:" + gaodeRequestCount);
                            // A zero coordinate is treated as no fix. Example: eight zero fixes in
                            // a row, about 40 s at the 5000 ms interval, bring the counter to 8.
                            // Updates then stop, the counter returns to 0, and nothing restarts
                            // them in this class.
                            if (AppConfig.longitude == 0 || AppConfig.latitude == 0) {
                                gaodeRequestCount++;
                                if (gaodeRequestCount >= 8 && locationClient != null) {
                                    locationClient.stopLocation();
                                    gaodeRequestCount = 0;
                                }
                            } else {
                                // After a fix with both coordinates non-zero, the shared option's
                                // interval is raised to 1800000 ms (30 minutes) and updates are
                                // stopped.
                                locationOption.setInterval(1800000L);
                                if (locationClient != null) {
                                    locationClient.stopLocation();
                                }
                            }
                        }
                    }
                };
                //初始化定位
                locationClient = new AMapLocationClient(getApplicationContext());
                //设置定位回调监听
                locationClient.setLocationListener(mLocationListener);

                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // Continuous mode: fixes keep arriving every 5000 ms until the listener stops
                // them.
                locationOption.setOnceLocation(false);
                locationOption.setInterval(5000L);
                //给定位客户端对象设置定位参数
                if (locationClient != null) {
                    locationClient.setLocationOption(locationOption);
                    locationClient.stopLocation();
                    locationClient.startLocation();
                }
            }

            @Override
            public void denied() {

            }
        });
    }


    /**
     * Routes a push for a logged-in user, i.e. one with a non-empty token. A positive actId opens
     * the activity prefecture. Otherwise event types 3, 1 and 2 open order detail, and message
     * type 1 opens messages. Without a token, the login screen opens with a null bundle. Any other
     * push opens nothing.
     */
    public void openPushTarget(PushBean bean, Context context, Bundle bundle) {
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            // An activity id takes precedence over the event type. The actType mapping matches
            // handleUri: 0→1, 1→2, 8→3, 2→4, and other types get no tab fields.
            if (bean.getActId() > 0) {
                //跳转到活动详情
                int actType = bean.getActType();
                if (actType == 0) {
                    bundle.putInt("tab_index", 1);
                    bundle.putString("tab_name", "秒杀专区");
                } else if (actType == 1) {
                    bundle.putInt("tab_index", 2);
                    bundle.putString("tab_name", "特价专区");
                } else if (actType == 8) {
                    bundle.putInt("tab_index", 3);
                    bundle.putString("tab_name", "满减专区");
                } else if (actType == 2) {
                    bundle.putInt("tab_index", 4);
                    bundle.putString("tab_name", "满返专区");
                }
                bundle.putInt("activityId", bean.getActId());
                UIRouter.getInstance().openUri(context, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
            } else if (bean.getEventType() == 3 || bean.getEventType() == 1 || bean.getEventType() == 2) {//订单
                if (bean.getEventType() == 3) {
                    bundle.putInt("orderType", 1);
                } else if (bean.getEventType() == 1) {
                    bundle.putInt("orderType", 2);
                } else if (bean.getEventType() == 2) {
                    bundle.putInt("orderType", 3);
                }
                bundle.putInt("orderId", bean.getEventId());
                bundle.putBoolean("fromPush", true);
                UIRouter.getInstance().openUri(context, "JIMU://cart/order/orderdetailctivity", bundle);
            } else {//消息
                // Any messType other than 1 reaches this branch and opens nothing.
                if (bean.getMessType() == 1) {
                    //跳转到消息界面
                    UIRouter.getInstance().openUri(context, "JIMU://message/message/messageactivity", bundle);
                }
            }
        } else {
            //未登录
            UIRouter.getInstance().openUri(context, "JIMU://login/login/loginmain", null);
        }
    }

    /**
     * 打开图片轮播广告
     */
    public void openBanner(BannerBean.DatasBean datas) {
        // The auth state is read once here and used for the activity types 3, 4, 6, 7 and 9 below.
        // The partner branch reads it again.
        int activityType = datas.getActivityType();
        int userType = UserSession.getAuthState();
        // The read mark is sent before any routing, so every banner tap is recorded, including
        // taps that open nothing.
        markBannerRead(datas.getId());
        // A non-empty linkUrl decides the route by substring, checked in the order zhibo, new,
        // quality, caipu, partner. A URL containing two markers takes the first. The activity id
        // is added only when positive.
        if (!TextUtils.isEmpty(datas.getLinkUrl())) {//外部链接
            Bundle bundle = new Bundle();
            if (datas.getActivityId() > 0) {
                bundle.putInt("activityId", datas.getActivityId());
            }
            // Example: a link containing "type=new" opens the prefecture at tab_index 6 with the
            // new-products title. The quality tab instead uses the city recommendation name stored
            // in AppPrefs.
            if (datas.getLinkUrl().indexOf("type=zhibo") >= 0) {
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://integral/integral/liveClientctivity", bundle);
            } else if (datas.getLinkUrl().indexOf("type=new") >= 0) {
                bundle.putInt("tab_index", 6);
                bundle.putString("tab_name", "新品推荐");
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
            } else if (datas.getLinkUrl().indexOf("type=quality") >= 0) {
                bundle.putInt("tab_index", 7);
                String cityRecommandName = AppPrefs.getInstance(MainActivity.this).getCityRecommandName();
                bundle.putString("tab_name", "" + cityRecommandName);
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
            } else if (datas.getLinkUrl().indexOf("type=caipu") >= 0) {
                bundle.putInt("tab_index", 5);
                bundle.putString("tab_name", "预制菜");
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
            } else if (datas.getLinkUrl().indexOf("type=partner") >= 0) {
                // Only auth state 1 reaches the partner screen. Any other state shows the auth
                // dialog.
                if (UserSession.getAuthState() == 1) {
                    UIRouter.getInstance().openUri(MainActivity.this, "JIMU://my/my/memberpartneractivity", null);
                } else {
                    showAuthDialog();
                }
            } else {
                // A link with none of the markers is handed to the system as ACTION_VIEW.
                Uri oUri = Uri.parse(datas.getLinkUrl());
                Intent oIntent = new Intent(Intent.ACTION_VIEW, oUri);
                startActivity(oIntent);
            }
        } else if (datas.getCookbookId() > 0) {//轮播配方
            // Reached only when linkUrl is empty and cookbookId is positive. The id and the theme
            // are passed as serializable extras.
            Bundle bundle = new Bundle();
            bundle.putSerializable("cookbookId", datas.getCookbookId());
            bundle.putSerializable("cookbookName", datas.getTheme());

            UIRouter.getInstance().openUri(MainActivity.this, "JIMU://search/search/cookbookdetailactivity", bundle);
        } else if (activityType == 0 || activityType == 1 || activityType == 8 || activityType == 2) {
            //打开专区活动
            Bundle bundle = new Bundle();
            // Same mapping as handleUri and openPushTarget: 0→1 flash sale, 1→2 special price, 8→3
            // full reduction, 2→4 full return.
            if (activityType == 0) {
                bundle.putInt("tab_index", 1);
                bundle.putString("tab_name", "秒杀专区");
            } else if (activityType == 1) {
                bundle.putInt("tab_index", 2);
                bundle.putString("tab_name", "特价专区");
            } else if (activityType == 8) {
                bundle.putInt("tab_index", 3);
                bundle.putString("tab_name", "满减专区");
            } else if (activityType == 2) {
                bundle.putInt("tab_index", 4);
                bundle.putString("tab_name", "满返专区");
            }
            bundle.putInt("activityId", datas.getActivityId());
            UIRouter.getInstance().openUri(MainActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
        } else if (activityType == 3
                || activityType == 4
                || activityType == 6
                || activityType == 7
                || activityType == 9) {
            // The user's state is checked before the activity type. States 9, 0, 2 and 3 each go
            // to a login or business step.
            if (userType == 9) {
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://login/login/loginmain", null);
            } else if (userType == 0) {
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://login/login/businessactivity", null);
            } else if (userType == 2 || userType == 3) {
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://login/login/businessinfoactivity", null);
            } else if (activityType == 3 && userType == 1) {
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://my/my/mywalletactivity", null);
            } else if (activityType == 4 && userType == 1) {
                NavigationUtil.openWebView(MainActivity.this, "支付奖励", UrlConfig.buildUrl(UrlConfig.paymentAwardPath));
            } else if (activityType == 6 && userType == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("activityId", datas.getActivityId());
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://invite/invite/inviteactivity", bundle);
            } else if (activityType == 7 && userType == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("activityId", datas.getActivityId());
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://integral/luck/luckpanelactivity", bundle);
            } else if (activityType == 9 && userType == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("siginId", datas.getActivityId());
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://integral/integral/integralactivity", bundle);
            }
        } else if (activityType == 5) {
            // Type 5 opens its web page with no auth check. Activity types not listed in any
            // branch open nothing.
            NavigationUtil.openWebView(MainActivity.this, "进货奖励", UrlConfig.buildUrl(UrlConfig.purchaseRewardPath));
        }
    }


    /**
     * 标记轮播图的已读记录
     */
    public void markBannerRead(final int bannerId) {
        // The request runs through ThreadUtil.execute and its result is discarded, so a failed
        // mark goes unnoticed.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerApi2.fetchRedPackageMainById(bannerId);
            }
        });
    }

    /**
     * Fetches the red-packet data, then shows the result on the main thread after splashDelay. It
     * runs from initFragments and on every home-tab click, so the popup can appear again each
     * time.
     */
    private void loadRedPackage() {
        // After the first onResume clears firstLaunch, the popup is shown with no delay.
        if (firstLaunch) {
            splashDelay = 2000;
        } else {
            splashDelay = 0;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult redPackageResult = ServerApi2.fetchRedPackageMain();

                // AppContext's main handler runs the UI work. The delay applies only to showing
                // the result, not to the fetch.
                AppContext.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (redPackageResult != null && redPackageResult.isRequestSuccess()) {
                            RedPackageMainBean resultBean = (RedPackageMainBean) redPackageResult.getResultBean();
                            if (resultBean != null) {
                                RedPackageMainBean.DatasBean datasBean = resultBean.getDatas();
                                int authState = resultBean.getAuthState();
                                // The auth state is saved whenever the bean is non-null, even when
                                // datas is null.
                                AppPrefs.getInstance(MainActivity.this).setAppAuthState(authState);
                                if (datasBean != null) {
                                    List<RedPacketsBean> redPackageList = datasBean.getLuckCustomerRedPacketList();
                                    List<RedPackageMainBean.AlertLoopPicConfigList> alertLoopPicConfigList = datasBean.getAlertLoopPicConfigList();
                                    // Only one popup is shown per load: red packets if the list is
                                    // non-empty, otherwise the ad pictures if any.
                                    if (redPackageList != null && redPackageList.size() > 0) {//如果弹出红包对话框，则不弹出广告
                                        RedPacketDialog2 dialog = new RedPacketDialog2(MainActivity.this, redPackageList);
                                        dialog.show();
                                    } else if (alertLoopPicConfigList != null && alertLoopPicConfigList.size() > 0) {
                                        AlertPicDialog dialog = new AlertPicDialog(MainActivity.this, alertLoopPicConfigList);
                                        dialog.showDialog();
                                    }
                                }
                                // Unread messages are requested only for auth state 1 as reported
                                // by this response.
                                if (authState == 1) {//只有认证之后才加载未读信息数
                                    loadUnreadMessages();
                                }
                            }
                        }
                    }
                }, splashDelay);
            }
        });
    }

    /**
     * Does nothing without a stored user token. Otherwise it fetches the message status through
     * ThreadUtil.execute and shows the returned count on the bottom bar through runOnUiThread.
     */
    private void loadUnreadMessages() {
        final String token = AppPrefs.getInstance(MainActivity.this).getAppUserToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi2.fetchMessageStatus();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (serverResult != null && serverResult.isRequestSuccess()) {
                            MessageUnReadBean datasBean = (MessageUnReadBean) serverResult.getResultBean();
                            if (datasBean != null) {
                                int datas = datasBean.getDatas();
                                if (bottomBar != null) {
                                    // The count goes through setShopcarNumTv, the same badge that
                                    // Event sets for actionType 5 and that onResume sets to 0 for
                                    // unauthenticated users.
                                    bottomBar.setShopcarNumTv(datas);
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 检测版本升级信息
     */
    public void checkUpdate() {
        // Fetches update info through ThreadUtil.execute and compares the server version with this
        // app's version name. A newer server version is handled on the main thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                updateBean = ServerApi.getUpdateInfo();

                if (updateBean != null) {
                    String version = updateBean.getAndroid().getVersion();
                    // Version names are compared part by part as numbers ("5.10" is newer than
                    // "5.9"), and only a positive result offers the update.
                    int result = VersionUtils.compareVersion(version, CommonUtils.getVersionName((Context) MainActivity.this));
                    // Equal or older server versions give a result of zero or less, and nothing is
                    // shown.
                    if (result > 0) {
                        AppContext.post(new Runnable() {
                            @Override
                            public void run() {
                                // When UpdateUtil.needInstallPermission() is true, the update dialog shows at
                                // once only if checkInstallPermission returns false. If it returns
                                // true, a tip dialog is shown instead, and the update dialog waits
                                // for the 10099 result in onActivityResult.
                                if (UpdateUtil.needInstallPermission()) {
                                    if (!checkInstallPermission()) {
                                        showUpdateDialog(updateBean);
                                    }

                                } else {
                                    showUpdateDialog(updateBean);
                                }

                            }
                        });
                    }
                }

            }
        });

    }

    /**
     * 底部菜单项的点击
     */
    private boolean onBottomTabClick(int tabPos) {
        // Called by the bottom bar with the clicked position. Cart and common return false after
        // showing the auth dialog when the token is empty or the auth state is not 1. Every other
        // path returns true, including unknown positions.
        int userType = UserSession.getAuthState();
        if (tabPos == BottomBarView.tabHome) {
            // The home tab also posts isPlayBanner true, sets the status bar style, and reloads
            // the red-packet popup.
            switchFragment(currentFragment, homeFragment, tabIndex(TAB_HOME));
            postBannerPlayState(true);
            ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true, 0.2F).init();
            loadRedPackage();
            UmengTracker.recordEvent(this, "test_event");
            UmengTracker.recordEventEnd(this, "test_event2");
            return true;

        } else if (tabPos == BottomBarView.tabCategory) {//如果未登陆也允许查看分类
            // The fragment is created from its service on first click. If the service is missing
            // it stays null, and switchFragment returns without changing anything.
            if (categoryFragment == null && router.getService(CategoryService.class.getSimpleName()) != null) {
                categoryFragment = ((CategoryService) router.getService(CategoryService.class.getSimpleName())).getCategoryFragment();
            }
            switchFragment(currentFragment, categoryFragment, tabIndex(TAB_CATEGORY));
            postBannerPlayState(false);
            ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true, 0.2F).init();
            return true;

        } else if (tabPos == BottomBarView.tabCommon) {
            if (TextUtils.isEmpty(UserSession.getToken()) || userType != 1) {
                showAuthDialog();
                return false;
            }

            if (commonFragment == null && router.getService(CommonService.class.getSimpleName()) != null) {
                commonFragment = ((CommonService) router.getService(CommonService.class.getSimpleName())).getCommonFragment();
            }
            // hideBack is set again on every click, so the common fragment always receives it
            // before it is shown.
            Bundle bundle = new Bundle();
            bundle.putBoolean("hideBack", true);
            if (commonFragment != null) {
                commonFragment.setArguments(bundle);
            }

            switchFragment(currentFragment, commonFragment, tabIndex(TAB_COMMON));
            postBannerPlayState(false);
            ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true, 0.2F).init();
            return true;

        } else if (tabPos == BottomBarView.tabShopcar) {
            if (TextUtils.isEmpty(UserSession.getToken()) || userType != 1) {
                showAuthDialog();
                return false;
            }

            if (cartFragment == null && router.getService(CartService.class.getSimpleName()) != null) {
                cartFragment = ((CartService) router.getService(CartService.class.getSimpleName())).getCartFragment();
            }
            switchFragment(currentFragment, cartFragment, tabIndex(TAB_SHOPCAR));
            postBannerPlayState(false);
            ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true, 0.2F).init();
            return true;

        } else if (tabPos == BottomBarView.tabMy) {

            // The my tab has no login check, like category.
            if (myFragment == null && router.getService(MyService.class.getSimpleName()) != null) {
                myFragment = ((MyService) router.getService(MyService.class.getSimpleName())).getMyFragment();
            }
            switchFragment(currentFragment, myFragment, tabIndex(TAB_MY));
            postBannerPlayState(false);
            // Only this tab adds transparentStatusBar to the status bar setup.
            ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false).statusBarDarkFont(true, 0.2F).init();
            return true;
        }

        return true;
    }

    /**
     * Adds a fragment to the container without a tag. It skips null or already-added fragments and
     * does nothing once the FragmentManager is destroyed.
     */
    private void addFragment(Fragment fragment) {
        if (fragment != null && !fragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null && !fragmentManager.isDestroyed()) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("======", "======onResume");
        // The cart is refreshed on return only when it is the visible tab and this is not the
        // first resume.
        if (cartFragment != null && currentFragment == cartFragment && !firstLaunch) {
            cartFragment.refreshPage();
        }
        // After this block firstLaunch is always false: the only case it skips is when firstLaunch
        // is already false.
        if (currentFragment != myFragment || firstLaunch) {
            firstLaunch = false;
        }
        // Authenticated users get a fresh unread count on each resume. Others have the badge set
        // to 0.
        if (UserSession.getAuthState() == 1) {
            loadUnreadMessages();
        } else {
            bottomBar.setShopcarNumTv(0);
        }
        // Page and session tracking begin here and end in onPause under the same page name.
        UmengTracker.startPage("com.lanvaria.dpshop573861.MainActivity");
        UmengTracker.resumeSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengTracker.endPage("com.lanvaria.dpshop573861.MainActivity");
        UmengTracker.pauseSession(this);
    }

    /**
     * Wraps {"isPlayBanner": flag, "actionType": 3} as a JSON string in a PageInfo title and posts
     * it on the default EventBus. This activity's own Event method has no branch for 3 and ignores
     * it.
     */
    private void postBannerPlayState(boolean isPlayBanner) {
        PageInfo pageInfo = new PageInfo();
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("isPlayBanner", isPlayBanner);
        jsonObject.addProperty("actionType", 3);
        pageInfo.setTitle(jsonObject.toString());
        org.greenrobot.eventbus.EventBus.getDefault().post(pageInfo);
    }

    /**
     * 显示隐藏页面
     */
    public void switchFragment(BaseFragment from, BaseFragment to, int fragmentPos) {
        // On first show, the target is added under the tag tabNames[fragmentPos] and is only shown
        // after that. Selecting the current tab again calls refreshPage instead of switching.
        if (to == null) {
            return;
        }
        if (currentFragment != to) {
            if (from != null) {
                from.onTabHidden();
            }
            // A tab shown for the first time has no view yet and loads itself when it is created.
            if (to != null && to.isAdded()) {
                to.refreshData();
            }
            currentFragment = to;

            // commitAllowingStateLoss lets a tab switch run even after the activity state has been
            // saved.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (!to.isAdded()) {
                // A new fragment is added under the tag tabNames[fragmentPos], e.g. "category" for
                // position 1.
                ft.hide(from).add(R.id.fragment_container, to, tabNames[fragmentPos]).commitAllowingStateLoss();
            } else {
                ft.hide(from).show(to).commitAllowingStateLoss();
            }
        } else {
            if (to != null) {
                to.refreshPage();
            }
        }
    }

    /**
     * Linear search over tabNames. A name that is not in the array returns 0, the home index.
     */
    private int tabIndex(String tabName) {
        int index = 0;
        for (int i = 0; i < tabNames.length; i++) {
            if (tabName.equals(tabNames[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * With the actionTypeFourteen extra and a home fragment, it first selects the bottom tab from
     * bottomMainTabPos, then passes mainTabPos and activityId to the home fragment, both -1 when
     * absent. Any other actionType only selects the bottom tab from mainTabPos.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            int actionType = intent.getIntExtra("actionType", -1);
            if (actionType == EventUtils.actionTypeFourteen) {
                if (homeFragment != null) {
                    int bottomMainTabPos = intent.getIntExtra("bottomMainTabPos", -1);
                    if (bottomMainTabPos > -1) {
                        selectTab(bottomMainTabPos);
                    }
                    int mainTabPos = intent.getIntExtra("mainTabPos", -1);
                    int actId = intent.getIntExtra("activityId", -1);
                    homeFragment.switchTab(mainTabPos, actId);
                }
            } else {
                int mainTabPos = intent.getIntExtra("mainTabPos", -1);
                selectTab(mainTabPos);
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tab selection runs before link handling, so a link opens its page on top of the newly
        // selected tab.
        handleIntent(intent);
        handleUri(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key goes to the cart fragment only when it is the current tab and
            // canHandle(1) is true. Otherwise it falls through to onBackPressed.
            if (currentFragment == cartFragment && currentFragment.canHandle(1)) {
                return currentFragment.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // RESULT_OK goes to home for 2000, to the install-permission recheck for 10099, and to the
        // my fragment for anything else. Without RESULT_OK, only 1007 is handled, by refreshing
        // the visible cart after the first launch.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2000 && homeFragment != null) {
                homeFragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 10099) {//来自未知应用安装设置界面
                // canRequestPackageInstalls exists only from API 26, so older versions never show
                // the dialog from here.
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    if (getPackageManager().canRequestPackageInstalls()) {
                        showUpdateDialog(updateBean);
                    }
                }

            } else {
                if (myFragment != null) {
                    myFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            if (requestCode == 1007 && cartFragment != null && currentFragment == cartFragment && !firstLaunch) {
                cartFragment.refreshPage();
            }
        }
    }

    /**
     * EventBus delivers on the main thread, so the handlers below can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void Event(PageInfo pageInfo) {
        try {
            String jsonStr = pageInfo.getTitle();
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // optInt returns 0 for a missing or non-numeric actionType, and 0 matches no
                // branch.
                int actionType = jsonObject.optInt("actionType");
                if (actionType == 1) {
                    selectTab(jsonObject.optInt("mainTabPos"));
                } else if (actionType == 4) {
                    currentFragment.refreshData();
                } else if (actionType == 5) {//刷新底部购物车数量
                    int shopCarNum = jsonObject.optInt("shopCarNum");
                    if (bottomBar != null) {
                        bottomBar.setShopcarNumTv(shopCarNum);
                    }
                } else if (actionType == EventUtils.actionTypeSix) {
                    loadUnreadMessages();
                } else if (actionType == EventUtils.actionTypeEight) {
                    if (myFragment != null) {
                        myFragment.refreshData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制Back键退出程序
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms finish the activity. Example: a press at t shows the toast,
        // and a press at t+1500 finishes. A press at t+2500 shows the toast again and restarts the
        // window. Since lastBackPressTime starts at 0, the first press always shows the toast.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = nowTime;
        } else {
            finish();
        }
    }


    /**
     * 控制底部选中
     */
    private void selectTab(int tabPos) {
        // -1 means no tab was requested and is ignored. Other values go to the bottom bar
        // unchecked.
        if (tabPos == -1) return;
        bottomBar.setSelectPos(tabPos);
    }

    @Override
    protected void onDestroy() {
        // Each cleanup step is guarded, because start-up may have skipped it: the location client
        // exists only after a permission grant, and the receiver only after registration.
        try {
            if (null != locationClient) {
                locationClient.stopLocation();
                gaodeRequestCount = 0;
                locationClient.onDestroy();
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
            }

            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // super.onDestroy runs even when a cleanup step throws, because the catch only prints the
        // exception.
        super.onDestroy();
        LogUtils.debug("======", "======onDestroy");
    }


    /**
     * 注册网络监听广播
     */
    private void registerNetworkReceiver() {
        // A single receiver for connectivity changes, registered once for the activity's lifetime.
        if (networkReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new NetworkReceiver();
            registerReceiver(networkReceiver, intentFilter);
        }

    }

    //网络连接变化监听
    class NetworkReceiver extends BroadcastReceiver {

        /**
         * This is an inner class, so it uses the activity's system service and fields. When no
         * network is available, it reopens the main screen on the home tab and shows the network
         * dialog.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 得到连接管理器对象
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                //没有可用网络处理的操作  //跳转首页
                Bundle bundle = new Bundle();
                // mainTabPos 0 is the extra that handleIntent reads to select the home tab.
                bundle.putInt("mainTabPos", 0);//切换到首页
                UIRouter.getInstance().openUri(MainActivity.this, "JIMU://app/app/mainactivity", bundle);

                // The dialog is created once and reused. Later losses of the network only show it
                // again when it is not already showing.
                if (networkDialog == null) {
                    networkDialog = new NetworkDialog(MainActivity.this);
                    networkDialog.setOnTakePhotoClickListener(new NetworkDialog.OnTakePhotoClickListener() {
                        @Override
                        public void refreshNetWork() {
                            // The retry button rechecks connectivity. Only when a network is found
                            // does it reload the home fragment and dismiss the dialog. Otherwise
                            // it shows a toast and the dialog stays open.
                            if (NetworkUtils.isNetworkAvailable((Context) MainActivity.this)) {
                                if (homeFragment != null) {
                                    homeFragment.refreshData();
                                }
                                if (networkDialog != null) {
                                    networkDialog.dismiss();
                                }
                            } else {
                                ToastUtils.show(MainActivity.this, "网络不可用");
                            }
                        }
                    });
                    networkDialog.show();
                } else if (!networkDialog.isShowing()) {
                    networkDialog.show();
                }
            }


        }
    }


    /**
     * 显示更新对话框
     */
    public void showUpdateDialog(UpdateBean updateBean) {
        // A new dialog is created on every call and replaces the field that comfirm uses. It is
        // shown before its content is set, and all fields come from updateBean.getAndroid().
        updateDialog = new UpdateDialog(this);//首页版本更新
        updateDialog.show();

        updateDialog.setDownloadUrl(updateBean.getAndroid().getUpdate_url());
        updateDialog.setVersion(updateBean.getAndroid().getVersion());
        updateDialog.setOnUpdateCallback(this);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setContent(updateBean.getAndroid().getMemo());
        updateDialog.setForceUpdate(updateBean.getAndroid().isIsCanCancel());
        //屏蔽返回按钮--back
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                /**
                 * 先判断是否为back键，然后做相应处理
                 */
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Consuming the back key stops back from dismissing the dialog. Outside
                    // touches are disabled above, and other keys return false for normal handling.
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Callback from UpdateDialog. It changes the update type of the most recently created dialog
     * and does nothing if none was shown.
     */
    @Override
    public void comfirm(View view) {
        if (updateDialog != null) {
            updateDialog.setUpdateType(2);
        }
    }

    @Override
    public void onClick(View view) {
        // The guide has two steps: the first tap shows the second image, and the second tap saves
        // the guide as shown and reruns initFragments.
        if (view == tipOneImage) {
            tipOneImage.setVisibility(View.GONE);
            tipTwoImage.setVisibility(View.VISIBLE);
        } else if (view == tipTwoImage) {
            AppPrefs.getInstance(MainActivity.this).setAppMainShowGuide(true);
            tipTwoImage.setVisibility(View.GONE);
            initFragments();
        }
    }

    /**
     * 判断是否需要提醒安装未知应用
     */
    private boolean checkInstallPermission() {
        // Returns true only on API 26+ when unknown-source installs are not allowed. It then shows
        // a tip dialog whose submit opens this package's unknown-sources settings screen with
        // request code 10099. In every other case it returns false, and checkUpdate shows the
        // update dialog at once.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                //请求安装未知应用来源的权限
                final UpdateDialogTipDialog dialog = new UpdateDialogTipDialog(this);
                dialog.show();
                dialog.setOnSubmitListener(new UpdateDialogTipDialog.OnTakePhotoClickListener() {
                    @Override
                    public void onSubmit(View view) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, 10099);
                    }
                });
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

}
