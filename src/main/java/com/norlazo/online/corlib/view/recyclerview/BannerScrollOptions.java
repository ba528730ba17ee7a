package com.norlazo.online.corlib.view.recyclerview;

/**
 * Timing shared by the picture banners built on DiscreteScrollView.
 */
public final class BannerScrollOptions {

    /**
     * Milliseconds one page takes to slide into place.
     */
    private static final int TRANSITION_TIME_MILLIS = 300;

    private BannerScrollOptions() {
    }

    public static int getTransitionTime() {
        return TRANSITION_TIME_MILLIS;
    }
}
