/*
 * Stand-in for the JPush SDK (cn.jpush.android); it is not the SDK. Only the members this app
 * calls are here, under the names it calls them by. Nothing leaves the process: no push server
 * is contacted; a push is driven by sending the broadcast described in JPushMessageReceiver.
 */
package cn.jpush.android.helper;

import android.util.Log;

/** Writes to the Android log. */
public class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
