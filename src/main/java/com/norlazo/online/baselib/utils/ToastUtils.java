package com.norlazo.online.baselib.utils;

import android.content.Context;
import android.widget.Toast;

import com.norlazo.online.baselib.config.MainThreadExecutor;

/**
 * Shows short messages as toasts. Every method may be called from any thread; the toast itself is
 * always shown on the main thread.
 */
public class ToastUtils {

    protected ToastUtils() {
    }

    /**
     * Shows msg for Toast.LENGTH_SHORT at the system's default position.
     */
    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, -1);
    }

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     * @param gravity  a Gravity value, or -1 for the default position
     */
    public static void show(final Context context, final String msg, final int duration, final int gravity) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, msg, duration);
                if (gravity != -1) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        };
        MainThreadExecutor.execute(showTask);
    }

    /**
     * @param durationMillis how long the message should stay; more than two seconds gives a long
     *                       toast
     */
    public static void showToast(Context context, String msg, int durationMillis) {
        show(context, msg, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, -1);
    }
}
