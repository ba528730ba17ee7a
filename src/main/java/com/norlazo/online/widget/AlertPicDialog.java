/*
 * Shows a full-screen dialog with one promotional picture that the user cannot dismiss with the
 * back key or an outside tap, and routes a tap on the picture to a screen chosen from the first
 * entry of picList. onCreate loads that entry's image, wires the close button to dismiss and wires
 * the banner to openBannerLink. openBannerLink first reports the entry on a background thread
 * through reportPicShown. It then picks a destination in priority order: a non-empty link, then a
 * positive cookbook id, then the activity type combined with the user's auth state. Only the first
 * list entry is ever read.
 */
package com.norlazo.online.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlazo.online.baselib.bean.RedPackageMainBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.ui.MainActivity;
import com.lanvaria.dpshop573861.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlertPicDialog extends Dialog {
    /**
     * Holds the context passed to the constructor; with the list constructor this is the
     * MainActivity, and it is used for resources, router calls and startActivity.
     */
    private Context context;
    private List<RedPackageMainBean.AlertLoopPicConfigList> picList = new ArrayList<>();
    private ImageView bannerImage, closeImage;

    public AlertPicDialog(Context context) {
        super(context, R.style.common_bottom_dialog_anim);
        this.context = context;
        initWindow();
    }

    public AlertPicDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    /**
     * Only this constructor sets picList. Without an entry the dialog shows no picture and a banner
     * tap does nothing.
     */
    public AlertPicDialog(MainActivity mainActivity, List<RedPackageMainBean.AlertLoopPicConfigList> alertLoopPicConfigLists) {
        super(mainActivity, R.style.common_bottom_dialog_anim);
        context = mainActivity;
        picList = alertLoopPicConfigLists;
        initWindow();
    }

    /**
     * Called from every constructor, before onCreate. It turns off back-key and outside-touch
     * closing, so only the dismiss calls in this class close the dialog, and it stretches the
     * window over the whole screen on a half-transparent black background.
     */
    private void initWindow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        //设置窗口大小
        getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(R.color.black_alph_50));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_main_alert_pic_view);
        bannerImage = findViewById(R.id.iv_banner);
        closeImage = findViewById(R.id.app_main_red_package_close_iv);
        // The isEmpty guard avoids calling get(0) on an empty list; with no entry the banner view
        // keeps whatever the layout gives it.
        if (!picList.isEmpty()) {
            ImageLoader.getInstance().displayImage(picList.get(0).getUrl(), bannerImage);
        }
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBannerLink();
            }
        });
    }

    /**
     * Sends the first entry's id to the server off the main thread; the null and size check makes
     * this a no-op when there is no entry, which is why openBannerLink can call it before its own
     * empty check.
     */
    public void reportPicShown() {
        if (picList != null && picList.size() > 0) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    ServerApi2.fetchRedPackageMainById(picList.get(0).getId());
                }
            });
        }
    }

    public void openBannerLink() {
        //弹窗上报
        reportPicShown();
        // With no entry nothing is routed and the analytics event at the end is not recorded.
        if (picList.isEmpty()) {
            return;
        }
        int activityType = picList.get(0).getActivityType();
        int activityId = picList.get(0).getActivityId();
        String link = picList.get(0).getLinkUrl();
        picList.get(0).getTheme();
        int cookbookId = picList.get(0).getCookbookId();

        // The auth state is read once here and reused by the activity-type branch; the partner
        // branch reads it again.
        int userType = UserSession.getAuthState();
        // A link wins over every other field. This branch dismisses first and then tests
        // substrings in order, so a link holding both type=zhibo and type=new opens the live
        // screen. For example, a link containing type=new with activityId 12 builds a bundle with
        // activityId 12, tab_index 6 and the new-product tab name.
        if (!TextUtils.isEmpty(link)) {
            dismiss();
            Bundle bundle = new Bundle();
            // activityId is added only when it is positive; the partner and external-link branches
            // never use this bundle.
            if (activityId > 0) {
                bundle.putInt("activityId", activityId);
            }
            if (link.indexOf("type=zhibo") >= 0) {
                UIRouter.getInstance().openUri(context, "JIMU://integral/integral/liveClientctivity", bundle);
            } else if (link.indexOf("type=new") >= 0) {
                bundle.putInt("tab_index", 6);
                bundle.putString("tab_name", "新品推荐");
                UIRouter.getInstance().openUri(context, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
            } else if (link.indexOf("type=quality") >= 0) {
                bundle.putInt("tab_index", 7);
                bundle.putString("tab_name", "" + AppPrefs.getInstance(context).getCityRecommandName());
                UIRouter.getInstance().openUri(context, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
            } else if (link.indexOf("type=caipu") >= 0) {
                bundle.putInt("tab_index", 5);
                bundle.putString("tab_name", "预制菜");
                UIRouter.getInstance().openUri(context, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
            } else if (link.indexOf("type=partner") >= 0) {
                if (UserSession.getAuthState() == 1) {
                    UIRouter.getInstance().openUri(getContext(), "JIMU://my/my/memberpartneractivity", null);
                } else {
                    routeToLogin();
                }
            } else {
                // A link with none of the known type markers is opened as a URI through an
                // ACTION_VIEW intent, and the system picks the handler.
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } else if (cookbookId > 0) {
            dismiss();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cookbookId", cookbookId);
            UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/cookbookdetailactivity", bundle);
        } else {
            // Promotion types 0, 1, 2 and 8 map to tab indexes 1, 2, 4 and 3 of the same area
            // screen. When activityId is not positive, nothing opens and the dialog stays shown,
            // though the analytics event still fires.
            if (activityType == 0 || activityType == 1 || activityType == 2 || activityType == 8) {
                if (activityId > 0) {
                    Bundle bundle = new Bundle();
                    if (activityType == 0) {
                        bundle.putInt("tab_index", 1);
                        bundle.putString("tab_name", "秒杀专区");
                    } else if (activityType == 1) {
                        bundle.putInt("tab_index", 2);
                        bundle.putString("tab_name", "特价专区");
                    } else if (activityType == 2) {
                        bundle.putInt("tab_index", 4);
                        bundle.putString("tab_name", "满返专区");
                    } else if (activityType == 8) {
                        bundle.putInt("tab_index", 3);
                        bundle.putString("tab_name", "满减专区");
                    }
                    bundle.putInt("activityId", activityId);
                    dismiss();
                    UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                }
            } else if (activityType == 3 || activityType == 4 || activityType == 5 || activityType == 6
                    || activityType == 7 || activityType == 9) {
                // Types 3 to 7 and 9 always dismiss. Type 9 opens the sign-in screen only for auth
                // state 1. Otherwise state 0 goes to business registration, states 2 or 3 go to
                // business info, and any other state reaches the per-type routes, each of which
                // also requires state 1. So type 9 with a state such as 5 closes the dialog
                // without navigating.
                dismiss();
                if (activityType == 9 && userType == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("siginId", activityId);
                    UIRouter.getInstance().openUri(context, "JIMU://integral/integral/integralactivity", bundle);

                } else if (userType == 0) {
                    UIRouter.getInstance().openUri(context, "JIMU://login/login/businessactivity", null);
                } else if (userType == 2 || userType == 3) {
                    UIRouter.getInstance().openUri(context, "JIMU://login/login/businessinfoactivity", null);
                } else {
                    if (activityType == 3 && userType == 1) {
                        UIRouter.getInstance().openUri(context, "JIMU://my/my/mywalletactivity", null);
                    } else if (activityType == 4 && userType == 1) {
                        NavigationUtil.openWebView(context, "支付奖励", UrlConfig.buildUrl(UrlConfig.paymentAwardPath));
                    } else if (activityType == 5 && userType == 1) {
                        NavigationUtil.openWebView(context, "进货奖励", UrlConfig.buildUrl(UrlConfig.purchaseRewardPath));
                    } else if (activityType == 6 && userType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("activityId", activityId);
                        UIRouter.getInstance().openUri(context, "JIMU://invite/invite/inviteactivity", bundle);
                    } else if (activityType == 7 && userType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("activityId", activityId);
                        UIRouter.getInstance().openUri(context, "JIMU://integral/luck/luckpanelactivity", bundle);
                    }
                }
            }
        }

        // Recorded for every tap that found an entry, whether or not a route opened; an activity
        // type outside the listed values only records this event.
        UmengTracker.recordEvent(context, "home_check_popupAdv");
    }

    /**
     * A thin wrapper around show with no extra setup.
     */
    public void showDialog() {
        show();
    }

    /**
     * With no token the login page opens. With a token, state 9 also opens login, 0 opens business
     * registration, and 2 or 3 opens business info; any other state, including 1, opens nothing.
     */
    public void routeToLogin() {//跳转到登录
        int userType = UserSession.getAuthState();
        //未登录
        if (TextUtils.isEmpty(UserSession.getToken())) {
            UIRouter.getInstance().openUri(getContext(), "JIMU://login/login/loginmain", null);
        } else {
            if (userType == 9) {
                UIRouter.getInstance().openUri(getContext(), "JIMU://login/login/loginmain", null);
            } else if (userType == 0) {
                UIRouter.getInstance().openUri(getContext(), "JIMU://login/login/businessactivity", null);
            } else if (userType == 2 || userType == 3) {
                UIRouter.getInstance().openUri(getContext(), "JIMU://login/login/businessinfoactivity", null);
            }
        }
    }

}
