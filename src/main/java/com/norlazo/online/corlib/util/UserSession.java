package com.norlazo.online.corlib.util;

import android.text.TextUtils;

import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;

/**
 * The signed-in user as AppPrefs keeps it: the token written at login, the login account, the
 * auth state (1 = business certified, 9 = none stored) and the current city and street.
 * Nothing here is cached; every getter reads AppPrefs.
 */
public class UserSession {

    private UserSession() {
    }

    private static AppPrefs prefs() {
        return AppPrefs.getInstance(AppContext.getContext());
    }

    /** The login token, "" when signed out. */
    public static String getToken() {
        String token = prefs().getAppUserToken();
        return token == null ? "" : token;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /** 1 when a user is signed in, else 0. */
    public static int getLoginStatus() {
        return isLoggedIn() ? 1 : 0;
    }

    /** The signed-in account (phone number), "" when signed out. */
    public static String getUserId() {
        String account = prefs().getLoginAccount();
        return !isLoggedIn() || account == null ? "" : account;
    }

    /** Business auth state from the last login: 1 certified; 9 when none is stored. */
    public static int getAuthState() {
        return prefs().getAppAuthState();
    }

    public static boolean isAuthenticated() {
        return isLoggedIn() && getAuthState() == 1;
    }

    public static int getCityId() {
        return prefs().getAppCityId();
    }

    public static int getStreetId() {
        return prefs().getAppStreetId();
    }

    /**
     * The customer shop the requests are made for; 0 = the account's own (default) shop, as
     * the app keeps no other selection.
     */
    public static int getShopId() {
        return 0;
    }
}
