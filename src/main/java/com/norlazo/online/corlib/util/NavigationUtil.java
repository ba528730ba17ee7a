/*
 * Collects launch helpers: a picture viewer started with a list, start position and download flag;
 * a login check; and web page openers that build the nested Bundle that CommonWebViewActivity
 * reads.
 */
package com.norlazo.online.corlib.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.corlib.ui.CommonWebViewActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;

public class NavigationUtil {
    public static void startPicActivity(Context activity, Class c, int position, ArrayList list, boolean canDown) {
        try {
            Intent i_getvalue = new Intent();
            i_getvalue.putStringArrayListExtra("picList", list);
            i_getvalue.putExtra("position", position);
            i_getvalue.putExtra("canDown", canDown);
            i_getvalue.setClass(activity, c);
            // NEW_TASK lets a non-Activity context start the screen; any failure to launch is
            // printed and ignored.
            i_getvalue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i_getvalue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty token counts as logged out: the login page opens and false is returned,
     * leaving it to the caller to stop.
     */
    public static boolean checkLogin(Context context){
        String userKey = AppPrefs.getInstance(context).getAppUserToken();
        if (TextUtils.isEmpty(userKey)) {
            UIRouter.getInstance().openUri(context, "JIMU://login/login/loginmain", null);
            return false;
        }
        return true;
    }

    public static void openWebViewIfLoggedIn(Context parentActivity, String title, String loadurl) {
        if(checkLogin(parentActivity)){
            openWebView(parentActivity ,title ,loadurl);
        }
    }

    public static void openWebView(Context parentActivity, String title, String loadurl) {
        // An activeIndex of -1 turns off page tracking, and a fromType of 1 keeps the more menu
        // visible.
        openWebViewWithIndex(parentActivity ,title ,loadurl ,-1 ,1);
    }

    public static void openWebViewWithIndex(Context parentActivity, String title, String loadurl ,int activeIndex,int fromType) {

        Intent intent = new Intent(parentActivity, CommonWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(CommonWebViewActivity.loadUrlKey, loadurl);
        bundle.putString(CommonWebViewActivity.titleKey, title);
        bundle.putInt(CommonWebViewActivity.activeIndexKey, activeIndex);
        bundle.putInt(CommonWebViewActivity.fromTypeKey, fromType);
        intent.putExtra(CommonWebViewActivity.bundleKey, bundle);
        // NEW_TASK is added so that an application or service context can start the activity too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        parentActivity.startActivity(intent);
    }

    public static void launchWebView(Context parentActivity, String title, String loadurl, int activeIndex, int fromType) {
        // does nothing
    }
}
