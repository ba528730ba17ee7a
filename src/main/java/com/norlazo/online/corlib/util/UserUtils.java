package com.norlazo.online.corlib.util;

/**
 * The logged-in user's id and login state, as kept by UserSession.
 */
public class UserUtils {

    private UserUtils() {
    }

    public static String getUserId() {
        return UserSession.getUserId();
    }

    /** 1 when a user is logged in. */
    public static int getLoginState() {
        return UserSession.getLoginStatus();
    }
}
