package com.norlazo.online.baselib.utils;

/**
 * Another name for {@link DisplayUtils}, kept for the callers that use it.
 */
public class ScreenUtil extends DisplayUtils {

    private ScreenUtil() {
    }
}
