/*
 * Holds fixed build constants for the release build of the online flavour, with debugging switched
 * off.
 */
package com.norlazo.online;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lanvaria.dpshop573861";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "appOnline";
    public static final int VERSION_CODE = 302678;
    public static final String VERSION_NAME = "5.6.2";
    public static final int PLATFORM_ID = 2;
}
