/*
 * Stand-in for the youth Banner library (com.youth.banner); it is not the library. Only the
 * members this app calls are here.
 */
package com.youth.banner;

import android.view.Gravity;

/** Banner settings. */
public class BannerConfig {
    /** Indicator gravity: dots centred at the bottom. */
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
