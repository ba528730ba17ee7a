/*
 * Holds a process-wide Context and a main-looper Handler in static fields, so any code can reach
 * app resources and run work on the UI thread. setContext must run before getPackageName,
 * getApplicationContext or getResources, because they dereference the stored Context directly.
 */
package com.norlazo.online.baselib.config;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

public class AppContext {
    public final static String logTag = "Global_Videopaper";
    private static Context appContext;
    private static Handler mainHandler;

    public static Context getContext() {
        return appContext;
    }

    public static Handler getMainHandler() {
        // Creates the handler lazily on first use. The second null check inside the lock stops two
        // racing threads from each creating one.
        if (mainHandler == null) {
            synchronized (AppContext.class) {
                if (mainHandler == null)
                    mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Replaces the handler that post and postDelayed use, including one that was already created
     * lazily.
     */
    public static void setMainHandler(Handler handler) {
        mainHandler = handler;
    }

    public static String getPackageName() {
        return appContext.getPackageName();
    }

    public static Context getApplicationContext() {
        return appContext.getApplicationContext();
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    // a null runnable clears all pending callbacks on the main handler
    public static void post(Runnable r) {
        if (r != null) {
            Handler hand = getMainHandler();
            if (hand != null)
                hand.post(r);
        } else {
            Handler hand = getMainHandler();
            if (hand!= null)
                hand.removeCallbacksAndMessages(null);
        }
    }

    /**
     * As with post, a null runnable ignores delayTime and clears every pending callback and
     * message on the main handler.
     */
    public static void postDelayed(Runnable r, int delayTime) {
        if (r != null) {
            Handler hand = getMainHandler();
            if (hand != null)
                hand.postDelayed(r, delayTime);
        } else {
            Handler hand = getMainHandler();
            if (hand!= null)
                hand.removeCallbacksAndMessages(null);
        }
    }
}
