package com.norlazo.online.baselib.utils;

/**
 * Another name for {@link ThreadUtil}, kept for the callers that use it.
 */
public class ThreadPoolUtil extends ThreadUtil {

    private ThreadPoolUtil() {
    }
}
