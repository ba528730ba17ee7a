package com.norlazo.online.corlib.util;

import android.content.Context;
import android.os.Build;

import com.norlazo.online.baselib.config.AppContext;

/**
 * App update helpers.
 */
public class UpdateUtil {

    /**
     * Request code for the storage permission the update download needs; one of the codes
     * BasePermissionActivity reports results for.
     */
    public static final int REQUEST_WRITE_STORAGE = 1024;

    private UpdateUtil() {
    }

    /**
     * True on Android 8.0 and later while this app may not yet install packages, so the user
     * must allow it before a downloaded update can be installed.
     */
    public static boolean needInstallPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        Context context = AppContext.getContext();
        return !context.getPackageManager().canRequestPackageInstalls();
    }
}
