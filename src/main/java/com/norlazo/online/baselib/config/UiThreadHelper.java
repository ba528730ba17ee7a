package com.norlazo.online.baselib.config;

/**
 * Another name for {@link MainThreadExecutor}, kept for the callers that use it.
 */
public class UiThreadHelper extends MainThreadExecutor {

    private UiThreadHelper() {
    }
}
