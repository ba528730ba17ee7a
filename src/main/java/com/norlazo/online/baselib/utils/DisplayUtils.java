package com.norlazo.online.baselib.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp to pixel conversion. Conversions round to the nearest pixel, so 7dp at
 * density 3 gives 21px and 3dp at density 1.5 gives 5px.
 */
public class DisplayUtils {

    protected DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system status bar height in pixels, or 0 when the system does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
