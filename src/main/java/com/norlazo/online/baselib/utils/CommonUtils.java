package com.norlazo.online.baselib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.norlazo.online.baselib.config.AppContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Shared helpers: money and number text, exact decimal arithmetic, repeated-tap guards, phone
 * number checks, unit conversion and a few device queries.
 */
public class CommonUtils {

    /** Taps closer together than this are treated as one. */
    private static final long MIN_CLICK_INTERVAL = 500;

    private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private static long lastClickTime;

    protected CommonUtils() {
    }

    // ---- money and numbers ----

    /**
     * Rounds to two decimals and drops trailing zeros: "12.50" gives "12.5", "50.0" gives "50"
     * and "0.125" gives "0.13". Text that is not a number is returned unchanged.
     */
    public static String formatPrice(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String formatPrice(double value) {
        return formatPrice(Double.toString(value));
    }

    /** a + b, computed on the decimal values so 0.1 + 0.2 gives 0.3. */
    public static double add(double a, double b) {
        return decimal(a).add(decimal(b)).doubleValue();
    }

    public static double subtract(double a, double b) {
        return decimal(a).subtract(decimal(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return decimal(a).multiply(decimal(b)).doubleValue();
    }

    /** a / b rounded to two decimals; a divisor of 0 gives 0. */
    public static double divide(double a, double b) {
        if (b == 0) {
            return 0;
        }
        return decimal(a).divide(decimal(b), 2, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal decimal(double value) {
        return new BigDecimal(Double.toString(value));
    }

    // ---- repeated taps ----

    /**
     * True when this tap comes at least MIN_CLICK_INTERVAL after the last tap that was let
     * through. All the guards below share one clock, so a tap let through by one of them counts
     * for the others.
     */
    public static synchronized boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    // ---- checks ----

    /** Mainland mobile numbers: 11 digits starting with 13 to 19. */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE_PATTERN.matcher(phone).matches();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Parses "#RRGGBB" or "#AARRGGBB"; an empty or malformed value gives white.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.WHITE;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return Color.WHITE;
        }
    }

    // ---- units ----

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    // ---- device ----

    /** The app's versionName, or "" when the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** True while a process of this app is running. */
    public static boolean isAppAlive(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (context.getPackageName().equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(AppContext.getContext());
    }

    /**
     * True when the soft keyboard covers more than a quarter of the window.
     */
    public static boolean isKeyboardShowing(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        return height - visible.bottom > height / 4;
    }
}
