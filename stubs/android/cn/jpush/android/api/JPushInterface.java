/*
 * Stand-in for the JPush SDK (cn.jpush.android); it is not the SDK. Only the members this app
 * calls are here, under the names it calls them by. Nothing leaves the process: no push server
 * is contacted; a push is driven by sending the broadcast described in JPushMessageReceiver.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Push set-up. init, alias and tag calls are only recorded in memory (getAlias / getTags read
 * them back); setTags replaces the tags.
 * <p>
 * The ACTION_ and EXTRA_ constants are the broadcast JPushMessageReceiver understands.
 */
public class JPushInterface {

    /** Custom (in-app) message; extras EXTRA_MESSAGE, EXTRA_TITLE, EXTRA_EXTRA. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** A notification arrived; extra EXTRA_EXTRA. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** The user opened a notification; extra EXTRA_EXTRA. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The user dismissed a notification; extra EXTRA_EXTRA. */
    public static final String ACTION_NOTIFICATION_DISMISSED = "cn.jpush.android.intent.NOTIFICATION_DISMISSED";
    /** The push's extras, a JSON object as a String. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";

    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    private JPushInterface() {
    }

    public static synchronized void init(Context context) {
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        tags.addAll(newTags);
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
        tags.addAll(newTags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }
}
