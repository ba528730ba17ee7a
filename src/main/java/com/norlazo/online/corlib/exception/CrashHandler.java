/*
 * Installs itself as the process-wide handler for uncaught exceptions and keeps the previous
 * handler. On a crash it reports the throwable to Sentry and to CrashReporter on a new thread,
 * then kills the process. init must run first so that the context used for reporting is set.
 */
package com.norlazo.online.corlib.exception;

import android.content.Context;
import android.util.Log;

import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.exception.report.CrashReporter;

import io.sentry.Sentry;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    /**
     * Eagerly created singleton; getInstance returns this one object.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private static final String GUIDE_PHONE_KEY = "ugc_guide_phone";
    private static final int ERROR_CODE = 501;
    private static final int RESTART_DELAY_MS = 5 * 60 * 1000;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx;
        // The previous handler is saved before being replaced, so a null throwable can still reach
        // it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the saved handler runs only
        // in that case.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void exitApp(final int delay) {
        LogUtils.log("******", "******exit:"+delay);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(delay);
    }

    public boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }

        // 在新线程中上报异常后退出进程
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.i("llbeing", "handleException");
                    Sentry.captureException(ex);
                    CrashReporter.report(context, ex);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    // This sits in finally, so the process exits even when Sentry or CrashReporter
                    // throws.
                    exitApp(1);
                }
            }
        }.start();

        return true;
    }
}
