/*
 * Thin wrappers over android.util.Log at four levels: log writes info, debug writes debug, e
 * writes error and print writes verbose. Each passes msg through String.valueOf, so a null msg is
 * logged as the text "null".
 */
package com.norlazo.online.baselib.utils;

import android.util.Log;

/**
 * Writes to the Android log under the caller's tag.
 */
public class LogUtils {

    /**
     * No instances; every member is static.
     */
    protected LogUtils() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
