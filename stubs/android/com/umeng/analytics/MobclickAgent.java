/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics); it is not the SDK. Only the members
 * this app calls are here, under the names it calls them by. Nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/** Page, session and event tracking calls; each one is accepted and does nothing. */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEventValue(Context context, String event, Map<String, String> attributes, int value) {
    }

    public static void onEventEnd(Context context, String event) {
    }
}
