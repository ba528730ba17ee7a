package com.norlazo.online.baselib.utils;

/**
 * Another name for {@link LogUtils}, kept for the callers that use it.
 */
public class LogUtil extends LogUtils {

    private LogUtil() {
    }
}
