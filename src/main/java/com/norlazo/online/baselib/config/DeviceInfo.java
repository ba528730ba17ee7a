/*
 * Caches screen size, density, app version and build details in static fields, and offers pixel
 * math and foreground/background checks. initDisplayInfo fills the fields. The dp helpers call it
 * themselves while displayMetrics is null. Until it has run, screenWidth and screenHeight stay 0
 * and versionName keeps its preset value.
 */
package com.norlazo.online.baselib.config;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.List;

public class DeviceInfo {

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static DisplayMetrics displayMetrics;
    public static String versionName = "4.0.2";
    public static String tag = "hehe";
    public static int versionCode = 0;
    public static int platform = 1;
    public static String deviceModel = null;
    public static String deviceId = "";
    public static String osVersion = null;
    public static String sdkVersion = null;
    public static boolean initialized = false;


    public static void initDisplayInfo(Context context) {
        // Screen values are read before the try block, so they are set even when the package
        // lookup below fails.
        displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        PackageManager pm = context.getPackageManager();
        // Exceptions are swallowed. Because the Build fields are assigned after getPackageInfo, a
        // failed lookup leaves them null as well.
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
            sdkVersion = Build.VERSION.SDK;
            deviceModel = Build.MODEL;
            osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Matches this app's process by name and accepts only IMPORTANCE_FOREGROUND, so a
            // merely visible process counts as not foreground here.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static int getHeightLessDp(int dp, Activity context) {
        if (displayMetrics == null) {
            initDisplayInfo(context);
        }

        // A fixed 25 dp strip, rounded up to whole pixels, is subtracted along with the caller's
        // dp. With density 2.0, screenHeight 1920 and dp 50: 1920 - 50 - 100 = 1770.
        int actionBarHeight = (int) Math.ceil(displayMetrics.density * 25);

        return screenHeight - actionBarHeight - (int) Math.ceil(dp * displayMetrics.density);
    }

    public static int getWidthLessDp(int dp, Activity context) {
        if (displayMetrics == null) {
            initDisplayInfo(context);
        }

        return screenWidth - (int) Math.ceil(dp * displayMetrics.density);
    }

    public static int dpToPx(float dp, Context context) {
        if (displayMetrics == null) {
            initDisplayInfo(context);
        }
        // Rounds up, so dp 1.2 at density 1.5 gives ceil(1.8) = 2 px.
        return (int) Math.ceil(dp * displayMetrics.density);
    }

    // 判断应用是否处于后台
    public static boolean isAppBackground(Context context) {
        ActivityManager ac = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = ac.getRunningAppProcesses();
        if (appProcesses != null && appProcesses.size() > 0) {
            // Only the first process in the returned list is examined. If it is not this app, the
            // method reports background.
            RunningAppProcessInfo app = appProcesses.get(0);
            if (app.processName.equals(context.getPackageName())) {
                // Both foreground and visible importance count as not background.
                boolean isBackground = app.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && app.importance != RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                return isBackground;
            } else {
                // 处于后台
                return true;
            }
        }
        // A null or empty process list yields false, meaning not background.
        return false;
    }
}
