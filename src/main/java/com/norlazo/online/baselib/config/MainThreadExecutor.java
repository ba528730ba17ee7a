package com.norlazo.online.baselib.config;

import android.os.Looper;

/**
 * Runs work on the main thread through AppContext's main handler.
 */
public class MainThreadExecutor {

    protected MainThreadExecutor() {
    }

    /** Queues task to run on the main thread. */
    public static void post(Runnable task) {
        AppContext.getMainHandler().post(task);
    }

    /** Runs task at once when called on the main thread, otherwise queues it there. */
    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        AppContext.getMainHandler().postDelayed(task, delayMillis);
    }
}
