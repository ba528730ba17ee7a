package com.norlazo.online.corlib.util;

/**
 * The shop's certification state as stored at login (1 means certified, 9 means none stored).
 */
public class AuthUtil {

    private AuthUtil() {
    }

    public static int getAuthState() {
        return UserSession.getAuthState();
    }
}
