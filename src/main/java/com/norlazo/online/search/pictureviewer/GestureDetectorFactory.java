/*
 * Picks a gesture detector by the running SDK level (BaseGestureDetector before Eclair,
 * TouchGestureDetector before Froyo, GestureDetectorImpl otherwise) and registers the listener on
 * it before returning, so callers always get a wired detector.
 */
package com.norlazo.online.search.pictureviewer;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {
    public static GestureDetector createGestureDetector(Context context, OnGestureListener listener) {
        GestureDetector gsDetector;
        final int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            gsDetector = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            gsDetector = new TouchGestureDetector(context);
        } else {
            gsDetector = new GestureDetectorImpl(context);
        }

        gsDetector.setOnGestureListener(listener);
        return gsDetector;
    }
}
