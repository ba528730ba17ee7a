package com.norlazo.online.baselib.utils;

/**
 * Another name for {@link ToastUtils}, kept for the callers that use it.
 */
public class ToastUtil extends ToastUtils {

    private ToastUtil() {
    }
}
