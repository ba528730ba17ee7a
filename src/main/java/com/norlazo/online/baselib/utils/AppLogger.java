package com.norlazo.online.baselib.utils;

/**
 * Another name for {@link LogUtils}, kept for the callers that use it.
 */
public class AppLogger extends LogUtils {

    private AppLogger() {
    }
}
