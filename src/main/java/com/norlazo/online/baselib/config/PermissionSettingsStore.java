package com.norlazo.online.baselib.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the user was last asked for permissions and when they last refused, so the
 * permission dialogs are not shown over and over.
 */
public class PermissionSettingsStore {

    private static final String PREFS_NAME = "permission_settings";
    private static final String KEY_PROMPT_TIME = "permission_prompt_time";
    private static final String KEY_DENIED_TIME = "permission_denied_time";

    private static PermissionSettingsStore instance;

    private final SharedPreferences prefs;

    private PermissionSettingsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PermissionSettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionSettingsStore(context);
        }
        return instance;
    }

    /** @param time milliseconds since the epoch */
    public void setPermissionPromptTime(long time) {
        prefs.edit().putLong(KEY_PROMPT_TIME, time).apply();
    }

    /** @param time milliseconds since the epoch */
    public void setPermissionDeniedTime(long time) {
        prefs.edit().putLong(KEY_DENIED_TIME, time).apply();
    }
}
