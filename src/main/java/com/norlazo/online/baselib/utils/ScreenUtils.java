package com.norlazo.online.baselib.utils;

import android.content.Context;

/**
 * {@link DisplayUtils} for callers without a Context at hand: init stores the screen density
 * once, and dpToPx(float) converts with it.
 */
public class ScreenUtils extends DisplayUtils {

    private static float density = 1f;

    private ScreenUtils() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts with the density stored by init, or density 1 before init has run.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
