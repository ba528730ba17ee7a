/*
 * Builds the home page header: an auto-playing image carousel sized from the screen width, a white
 * backdrop behind its lower part, and four shortcut tiles with icons and a count badge. The
 * constructors only call super, so initView must run before setData or any click can do anything.
 * A second call to initView returns at once because of the rootView check. setData stores the list
 * that the carousel's click position indexes. Each click reports the banner id off the UI thread
 * and then routes by link text or activity type. Tile clicks and partner links fall back to
 * routeByLoginState when the auth state is not 1.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.GlideImageLoader;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.home_recommand.R;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HRecommandBannerView extends RelativeLayout implements View.OnClickListener {

    private Banner bannerView;
    /**
     * Width-to-height ratio of the carousel; initView divides the computed width by it to get the
     * height.
     */
    private float ratio = 2.628788f;
    private View rootView;
    private int pendingIndex = -1;
    private LinearLayout commonOrderLayout;
    private LinearLayout myOrderLayout;
    private LinearLayout redPackageLayout;
    private LinearLayout giftLayout;
    private ImageView commonOrderIcon;
    private TextView commonOrderText;
    private ImageView myOrderIcon;
    private TextView myOrderText;
    private ImageView redPackageIcon;
    private TextView redPackageText;
    private ImageView giftIcon;
    private TextView giftText;
    private TextView messageCountText;
    /**
     * Banners currently shown, in the same order as the image URLs handed to the carousel, so a
     * click position indexes it directly; null after setData receives nothing.
     */
    private List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> bannerList = null;
    protected View whiteBgView;

    public HRecommandBannerView(Context context) {
        this(context, null);
    }

    public HRecommandBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecommandBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Inflates the layout into this view, looks up every child, wires the four tiles to onClick
     * and sizes the carousel and backdrop. The early return keeps the layout from being inflated
     * into this view twice.
     */
    public void initView() {
        if (rootView != null) {
            return;
        }
        rootView = View.inflate(getContext(), R.layout.home_recommand_banner, this);
        whiteBgView = findViewById(R.id.home_recommand_banner_white_bg);
        bannerView = (Banner) findViewById(R.id.home_recommand_banner);
        commonOrderLayout = (LinearLayout) findViewById(R.id.home_recommand_banner_common_order);
        myOrderLayout = (LinearLayout) findViewById(R.id.home_recommand_banner_my_order);
        redPackageLayout = (LinearLayout) findViewById(R.id.home_recommand_banner_red_package);
        giftLayout = (LinearLayout) findViewById(R.id.home_recommand_banner_gift);
        commonOrderIcon = (ImageView) findViewById(R.id.home_recommand_banner_common_order_iv);
        commonOrderText = (TextView) findViewById(R.id.home_recommand_banner_common_order_tv);
        myOrderIcon = (ImageView) findViewById(R.id.home_recommand_banner_my_order_iv);
        myOrderText = (TextView) findViewById(R.id.home_recommand_banner_my_order_tv);
        redPackageIcon = (ImageView) findViewById(R.id.home_recommand_banner_red_package_iv);
        redPackageText = (TextView) findViewById(R.id.home_recommand_banner_red_package_tv);
        giftIcon = (ImageView) findViewById(R.id.home_recommand_banner_gift_iv);
        giftText = (TextView) findViewById(R.id.home_recommand_banner_gift_tv);
        messageCountText = (TextView) findViewById(R.id.app_home_message_count_tv);
        commonOrderLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        redPackageLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        // The carousel width is derived from the whole screen width, not from this view's measured
        // width, since nothing has been measured yet at this point.
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // The banner is the screen width minus 28dp. Example: a 1080px screen where dp2px(28)
        // gives 84 leaves 996px, and 996 / 2.628788 truncates to 378px tall.
        int bannerLayoutWidth = screenWidth - DisplayUtils.dp2px(getContext(), 28.0f);
        int bannerLayoutHeight = (int) (bannerLayoutWidth / ratio);
        // The cast assumes the carousel is laid out with RelativeLayout parameters; any other
        // parent type would throw a ClassCastException here.
        LayoutParams layoutParams = (LayoutParams) bannerView.getLayoutParams();
        layoutParams.width = bannerLayoutWidth;

        layoutParams.height = bannerLayoutHeight;
        bannerView.setLayoutParams(layoutParams);
        LayoutParams whiteBgLayoutParams = (LayoutParams) whiteBgView.getLayoutParams();
        whiteBgLayoutParams.width = LayoutParams.MATCH_PARENT;
        // The backdrop is three fifths of the banner height plus 4dp tall and starts two fifths
        // down. Multiplying before dividing keeps integer precision: a 378px banner gives 1134 / 5
        // = 226px plus 4dp tall and a 756 / 5 = 151px top margin.
        whiteBgLayoutParams.height = bannerLayoutHeight * 3 / 5 + DisplayUtils.dp2px(getContext(), 4.0f);
        whiteBgLayoutParams.topMargin = bannerLayoutHeight * 2 / 5;
        whiteBgView.setLayoutParams(whiteBgLayoutParams);
        // GlideImageLoader is the loader the carousel uses for each URL passed to setImages in
        // setData.
        bannerView.setImageLoader(new GlideImageLoader());
        // Slides advance every 3000 ms on their own; setBannerPlay can stop and restart this.
        bannerView.isAutoPlay(true);
        bannerView.setDelayTime(3000);
        bannerView.setIndicatorGravity(BannerConfig.CENTER);
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Any failure while routing, such as a position outside bannerList or no activity
                // able to open a link, is caught and printed, so a tap does not crash the page.
                try {
                    ComBineDataBean.DatasBean.LoopPicConfigModelListBean bean = bannerList.get(position);
                    // The click is reported before any navigation, whichever branch follows.
                    reportBannerClick(bean.getId());//上报banner点击量
                    // A non-empty link takes precedence over the activity type. Link keywords are
                    // tested in order by substring search, and the first match wins: a link
                    // containing both type=new and type=quality opens tab 6.
                    if (!TextUtils.isEmpty(bean.getLinkUrl())) {
                        if (bean.getLinkUrl().indexOf("type=zhibo") >= 0) {//积分赚钱直播活动
                            Bundle bundle = new Bundle();
                            // The live activity screen gets an empty bundle; the banner's
                            // activityId is not passed.
                            UIRouter.getInstance().openUri(getContext(), "JIMU://integral/integral/liveClientctivity", bundle);
                        } else if (bean.getLinkUrl().indexOf("type=new") >= 0) {//新品推荐
                            Bundle bundle = new Bundle();
                            // In the link branches activityId is put only when positive, so the
                            // target receives no key at all rather than 0 or a negative id.
                            if (bean.getActivityId() > 0) {
                                bundle.putInt("activityId", bean.getActivityId());
                            }
                            // Every prefecture route in this class pairs a tab_index with a
                            // tab_name; here index 6 goes with 新品推荐.
                            bundle.putInt("tab_index", 6);
                            bundle.putString("tab_name", "新品推荐");
                            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        } else if (bean.getLinkUrl().indexOf("type=quality") >= 0) {//品质城市
                            Bundle bundle = new Bundle();
                            if (bean.getActivityId() > 0) {
                                bundle.putInt("activityId", bean.getActivityId());
                            }
                            bundle.putInt("tab_index", 7);
                            // Concatenating with an empty string turns a null city name into the
                            // text null instead of passing null.
                            bundle.putString("tab_name", AppPrefs.getInstance(getContext()).getCityRecommandName() + "");
                            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        } else if (bean.getLinkUrl().indexOf("type=caipu") >= 0) {//菜谱活动
                            Bundle bundle = new Bundle();
                            if (bean.getActivityId() > 0) {
                                bundle.putInt("activityId", bean.getActivityId());
                            }
                            bundle.putInt("tab_index", 5);
                            bundle.putString("tab_name", "预制菜");
                            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        } else if (bean.getLinkUrl().indexOf("type=partner") >= 0) {
                            // Auth state 1 goes straight to the partner page; any other state is
                            // handed to routeByLoginState, which may open a login or registration
                            // screen or nothing.
                            if (UserSession.getAuthState() == 1) {
                                //成功加盟页面
                                UIRouter.getInstance().openUri(getContext(), "JIMU://my/my/memberpartneractivity", null);
                            } else {
                                routeByLoginState();
                            }
                        } else {
                            // Any other non-empty link is handed to the system as a VIEW intent,
                            // so whichever app handles its scheme opens it.
                            Uri uri = Uri.parse(bean.getLinkUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            getContext().startActivity(intent);
                        }
                    } else if (bean.getActivityType() == 0 || bean.getActivityType() == 1 || bean.getActivityType() == 2 || bean.getActivityType() == 8) {//跳转专区
                        int acivityId = bean.getActivityId();
                        if (bean.getActivityType() == 0) {//秒杀专区
                            UmengTracker.recordEvent(getContext(), "ms_page");
                            Bundle bundle = new Bundle();
                            bundle.putInt("tab_index", 1);
                            bundle.putString("tab_name", "秒杀专区");
                            bundle.putInt("activityId", acivityId);
                            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        } else if (bean.getActivityType() == 1) {//特价专区
                            UmengTracker.recordEvent(getContext(), "tj_page");
                            Bundle bundle = new Bundle();
                            bundle.putInt("tab_index", 2);
                            bundle.putString("tab_name", "特价专区");
                            bundle.putInt("activityId", acivityId);
                            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        } else if (bean.getActivityType() == 2) {//满返专区
                            UmengTracker.recordEvent(getContext(), "mz_page");
                            Bundle bundle = new Bundle();
                            bundle.putInt("tab_index", 4);
                            bundle.putString("tab_name", "满返专区");
                            bundle.putInt("activityId", acivityId);
                            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        } else if (bean.getActivityType() == 8) {//满减专区
                            UmengTracker.recordEvent(getContext(), "mj_page");
                            Bundle bundle = new Bundle();
                            bundle.putInt("tab_index", 3);
                            bundle.putString("tab_name", "满减专区");
                            bundle.putInt("activityId", acivityId);
                            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        }
                    } else if (bean.getActivityType() == 3) {//钱包
                        // Types 3, 6, 7 and 9 navigate only when checkLogin returns true. Types 4
                        // and 5 open web pages without that check, and any other type does
                        // nothing.
                        if (NavigationUtil.checkLogin(getContext())) {
                            int acivityId = bean.getActivityId();
                            Bundle bundle = new Bundle();
                            bundle.putInt("activityId", acivityId);
                            UIRouter.getInstance().openUri(getContext(), "JIMU://my/my/mywalletactivity", bundle);
                        }
                    } else if (bean.getActivityType() == 4) {//支付奖励
                        // The page address comes from UrlConfig rather than from the banner, and
                        // activityId is not used.
                        NavigationUtil.openWebView(getContext(), "支付奖励", UrlConfig.buildUrl(UrlConfig.paymentAwardPath));
                    } else if (bean.getActivityType() == 5) {//进货奖励
                        NavigationUtil.openWebView(getContext(), "进货奖励", UrlConfig.buildUrl(UrlConfig.purchaseRewardPath));
                    } else if (bean.getActivityType() == 6) {//邀请有奖
                        if (NavigationUtil.checkLogin(getContext())) {
                            int acivityId = bean.getActivityId();
                            Bundle bundle = new Bundle();
                            bundle.putInt("activityId", acivityId);
                            UIRouter.getInstance().openUri(getContext(), "JIMU://invite/invite/inviteactivity", bundle);
                        }
                    } else if (bean.getActivityType() == 7) {//福利色子
                        if (NavigationUtil.checkLogin(getContext())) {
                            int acivityId = bean.getActivityId();
                            Bundle bundle = new Bundle();
                            bundle.putInt("activityId", acivityId);
                            UIRouter.getInstance().openUri(getContext(), "JIMU://integral/luck/luckpanelactivity", bundle);
                        }
                    } else if (bean.getActivityType() == 9) {
                        //每日签到
                        if (NavigationUtil.checkLogin(getContext())) {
                            int acivityId = bean.getActivityId();
                            Bundle bundle = new Bundle();
                            // The sign-in screen receives the id under the key siginId, not
                            // activityId.
                            bundle.putInt("siginId", acivityId);
                            UIRouter.getInstance().openUri(getContext(), "JIMU://integral/integral/integralactivity", bundle);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 上报Banner点击量
     *
     * @param bannerId
     */
    public void reportBannerClick(final int bannerId) {
        // The request runs through ThreadUtil so the click handler can go on to routing
        // immediately; its result is not read here.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerApi2.fetchRedPackageMainById(bannerId);//上报banner点击量
            }
        });
    }

    /*
     * 设置红包条数
     */
    public void setRedPackageList(int list) {
        // Shows the badge with the count when it is positive and hides it for zero or negative
        // values; before initView the badge is null and the call does nothing.
        if (messageCountText != null) {
            if (list > 0) {
                messageCountText.setVisibility(View.VISIBLE);
                messageCountText.setText(list + "");
            } else {
                messageCountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A non-empty list replaces bannerList and restarts the carousel with its image URLs in the
     * same order. Null or empty input clears bannerList and hides this whole view, leaving the
     * carousel's earlier images in place. bannerView is used without a null check, so initView
     * must have run first.
     */
    public void setData(List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            this.bannerList = bannerList;
            setVisibility(View.VISIBLE);
            List<String> imageList = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                imageList.add(bannerList.get(i).getUrl());
            }
            bannerView.setImages(imageList);
            bannerView.start();
        } else {
            this.bannerList = null;
            setVisibility(View.GONE);
        }
    }

    /**
     * 控制 Banner 滚动
     *
     * @param isBannerPlaty
     */
    public void setBannerPlay(boolean isBannerPlaty) {
        // The null check makes this a no-op before initView.
        if (bannerView != null) {
            LogUtils.log("======", "======isBannerPlaty:" + isBannerPlaty);
            if (isBannerPlaty) {
                bannerView.startAutoPlay();
            } else {
                bannerView.stopAutoPlay();
            }
        }
    }

    /**
     * Every tile requires auth state 1; otherwise routeByLoginState picks a login or registration
     * screen. The common-order tile opens no screen itself. It posts a PageInfo whose title
     * carries the JSON {"mainTabPos":2,"actionType":1} on the default EventBus for subscribers to
     * parse.
     */
    @Override
    public void onClick(View v) {
        if (v == commonOrderLayout) {
            if (UserSession.getAuthState() == 1) {
                UmengTracker.recordEvent(getContext(), "home_click_collect");
                PageInfo pageInfo = new PageInfo();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mainTabPos", 2);
                jsonObject.addProperty("actionType", 1);
                pageInfo.setTitle(jsonObject.toString());
                EventBus.getDefault().post(pageInfo);
            } else {
                routeByLoginState();
            }
        } else if (v == myOrderLayout) {
            if (UserSession.getAuthState() == 1) {
                UmengTracker.recordEvent(getContext(), "home_click_myOrder");
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", 0);
                UIRouter.getInstance().openUri(getContext(), "JIMU://cart/order/orderlist", bundle);
            } else {
                routeByLoginState();
            }
        } else if (v == redPackageLayout) {
            if (UserSession.getAuthState() == 1) {
                UmengTracker.recordEvent(getContext(), "home_click_red_coupon");
                UIRouter.getInstance().openUri(getContext(), "JIMU://my/my/redpackageactivity", null);
            } else {
                routeByLoginState();
            }
        } else if (v == giftLayout) {
            if (UserSession.getAuthState() == 1) {
                UmengTracker.recordEvent(getContext(), "home_click_sign_integral");
                Bundle bundle = new Bundle();
                bundle.putInt("tab_index", 100);
                bundle.putString("tab_name", "热卖爆款");
                UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
            } else {
                routeByLoginState();
            }
        }
    }

    /**
     * With a non-empty token, auth state 9 opens the main login, 0 the business screen and 2 or 3
     * the business info screen; any other state, including 1, opens nothing. Without a token the
     * main login always opens.
     */
    public void routeByLoginState() {
        int userType = UserSession.getAuthState();
        String sessionKey = UserSession.getToken();
        if (!TextUtils.isEmpty(sessionKey)) //登录用户
        {
            if (userType == 9)
            {
                UIRouter.getInstance().openUri(getContext(), "JIMU://login/login/loginmain", null);
            } else if (userType == 0)
            {
                UIRouter.getInstance().openUri(getContext(), "JIMU://login/login/businessactivity", null);
            } else if (userType == 2 || userType == 3)
            {
                UIRouter.getInstance().openUri(getContext(), "JIMU://login/login/businessinfoactivity", null);
            }
        } else {
            UIRouter.getInstance().openUri(getContext(), "JIMU://login/login/loginmain", null);
        }
    }

    /**
     * Loads up to four tile icons from list positions 0 to 3 in a fixed order; an empty entry
     * leaves that icon unchanged. A list shorter than four throws IndexOutOfBoundsException,
     * caught below, after the earlier icons were loaded. For example, a two-entry list sets only
     * the common-order and my-order icons.
     */
    public void setHomePicList(List<String> list) {
        if (list != null && list.size() > 0) {
            try {
                String stringUrl = list.get(0);//常用下单界面
                if (!TextUtils.isEmpty(stringUrl)) {
                    // Appends the current time as a query parameter, using & when a query already
                    // exists: a.png becomes a.png?time=... and a.png?v=2 becomes
                    // a.png?v=2&time=..., so each call requests a URL not seen before.
                    stringUrl += (stringUrl.contains("?") ? "&" : "?") + "time=" + System.currentTimeMillis();
                    ImageLoader.getInstance().displayImage(stringUrl, commonOrderIcon);
                }
                String stringUrl1 = list.get(1);//我的订单header
                if (!TextUtils.isEmpty(stringUrl1)) {
                    stringUrl1 += (stringUrl1.contains("?") ? "&" : "?") + "time=" + System.currentTimeMillis();
                    ImageLoader.getInstance().displayImage(stringUrl1, myOrderIcon);
                }
                String stringUrl2 = list.get(2); //优惠券header
                if (!TextUtils.isEmpty(stringUrl2)) {
                    stringUrl2 += (stringUrl2.contains("?") ? "&" : "?") + "time=" + System.currentTimeMillis();
                    ImageLoader.getInstance().displayImage(stringUrl2, redPackageIcon);
                }
                String stringUrl3 = list.get(3);//签到图标
                if (!TextUtils.isEmpty(stringUrl3)) {
                    stringUrl3 += (stringUrl3.contains("?") ? "&" : "?") + "time=" + System.currentTimeMillis();
                    ImageLoader.getInstance().displayImage(stringUrl3, giftIcon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns how many banners setData last stored, or 0 when it stored none.
     */
    public int getBanenrList() {
        if (bannerList != null) {
            return bannerList.size();
        }
        return 0;
    }
}
