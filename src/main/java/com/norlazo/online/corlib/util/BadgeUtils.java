package com.norlazo.online.corlib.util;

import android.content.Context;
import android.os.Build;

/**
 * Launcher icon badges (the unread count on the app icon).
 */
public class BadgeUtils {

    private BadgeUtils() {
    }

    /**
     * True from Android 8.0 on, where the system launcher shows notification badges.
     */
    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
