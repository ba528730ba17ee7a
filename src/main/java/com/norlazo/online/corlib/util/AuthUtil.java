package com.norlazo.online.corlib.util;

import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;

/**
 * The shop's certification state as stored at login (1 means certified, 9 means none stored).
 */
public class AuthUtil {

    private AuthUtil() {
    }

    public static int getAuthState() {
        return AppPrefs.getInstance(AppContext.getContext()).getAppAuthState();
    }
}
