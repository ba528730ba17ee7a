/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize); it is not the SDK. Only the members this
 * app calls are here, under the names it calls them by. Nothing leaves the process: WeChat
 * counts as not installed, so every share ends in onError.
 */
package com.umeng.socialize;

/** Keeps the WeChat app id and secret in memory; nothing else reads them here. */
public class PlatformConfig {

    private static String weixinId;
    private static String weixinSecret;

    private PlatformConfig() {
    }

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
