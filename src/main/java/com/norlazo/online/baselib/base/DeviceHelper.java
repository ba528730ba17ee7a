package com.norlazo.online.baselib.base;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.norlazo.online.baselib.config.AppPrefs;

import java.util.UUID;

/**
 * Identity of this device as the requests report it.
 */
public class DeviceHelper {

    /**
     * The device id sent at login and registration: ANDROID_ID, or the client guid when the
     * system has none.
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(id) ? getClientGuid(context) : id;
    }

    /** Maker and model, e.g. "Google,Pixel 6". */
    public static String getClientInfo(Context context) {
        return Build.MANUFACTURER + "," + Build.MODEL;
    }

    /** A random guid made once and kept in AppPrefs (the same one the live chat sends). */
    public static String getClientGuid(Context context) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        String guid = prefs.getAppDpzxGuid();
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            prefs.setAppDpzxGuid(guid);
        }
        return guid;
    }
}
