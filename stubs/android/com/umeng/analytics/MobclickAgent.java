/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics); it is not the SDK. Only the members
 * this app calls are here, under the names it calls them by. Nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Page, session and event tracking calls; each one is accepted and does nothing:
 * a(page) page start, b(page) page end, b(context) session resume, a(context) session pause,
 * a(context, event, attributes, value) event, c(context, event) event end.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void b(Context context) {
    }

    public static void a(Context context) {
    }

    public static void a(Context context, String event, Map<String, String> attributes, int value) {
    }

    public static void c(Context context, String event) {
    }
}
