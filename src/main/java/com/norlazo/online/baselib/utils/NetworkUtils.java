/*
 * Reports whether the device has a connected network, and opens the system wireless settings
 * screen.
 */
package com.norlazo.online.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Network state and the system network settings screen.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when a network is connected. */
    public static boolean isNetworkAvailable(Context context) {
        // A null context reports no network instead of throwing.
        if (context == null) {
            return false;
        }
        // The service is looked up from the application context, so the Context passed in is only
        // used for that lookup and is not held.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // offline, as does a network that exists but is not yet connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openNetworkSettings(Activity activity) {
        // Starts the system screen from the caller's activity; nothing waits for a result, so the
        // caller must query the state again on its own.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
