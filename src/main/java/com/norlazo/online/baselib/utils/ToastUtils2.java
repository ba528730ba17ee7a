package com.norlazo.online.baselib.utils;

/**
 * Another name for {@link ToastUtils}, kept for the callers that use it.
 */
public class ToastUtils2 extends ToastUtils {

    private ToastUtils2() {
    }
}
