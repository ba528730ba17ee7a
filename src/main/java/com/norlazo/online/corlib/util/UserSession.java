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

    /** Same as getToken. */
    public static String getUserToken() {
        return getToken();
    }

    /** Same as getToken; a non-empty key means a signed-in user. */
    public static String getSessionKey() {
        return getToken();
    }

    /** Same as getToken. */
    public static String getSessionId() {
        return getToken();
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

    /** Same as getUserId. */
    public static String getCustomerId() {
        return getUserId();
    }

    /** Business auth state from the last login: 1 certified; 9 when none is stored. */
    public static int getAuthState() {
        return prefs().getAppAuthState();
    }

    /** Same as getAuthState. */
    public static int getUserAuthState() {
        return getAuthState();
    }

    /** Same as getAuthState (1 = certified user). */
    public static int getUserType() {
        return getAuthState();
    }

    /** Same as getAuthState. */
    public static int getLoginType() {
        return getAuthState();
    }

    /** Same as getAuthState. */
    public static int getState() {
        return getAuthState();
    }

    /** Same as getAuthState: 0 in review, 1 certified, 2 rejected. */
    public static int getShopState() {
        return getAuthState();
    }

    public static boolean isAuthenticated() {
        return isLoggedIn() && getAuthState() == 1;
    }

    public static int getCityId() {
        return prefs().getAppCityId();
    }

    /** The city the account's point draws are listed for. */
    public static int getAccountId() {
        return getCityId();
    }

    public static int getStreetId() {
        return prefs().getAppStreetId();
    }

    /** Same as getStreetId. */
    public static int getAreaId() {
        return getStreetId();
    }

    /** Same as getStreetId. */
    public static int getRegionId() {
        return getStreetId();
    }

    /**
     * The customer shop the requests are made for; 0 = the account's own (default) shop, as
     * the app keeps no other selection.
     */
    public static int getShopId() {
        return 0;
    }

    /** Same as getShopId. */
    public static int getStoreId() {
        return getShopId();
    }
}
