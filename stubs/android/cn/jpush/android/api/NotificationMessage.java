/*
 * Stand-in for the JPush SDK (cn.jpush.android); it is not the SDK. Only the members this app
 * calls are here, under the names it calls them by. Nothing leaves the process: no push server
 * is contacted; a push is driven by sending the broadcast described in JPushMessageReceiver.
 */
package cn.jpush.android.api;

/** A notification push; notificationExtras holds its extras, a JSON object as a String. */
public class NotificationMessage {
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{extras=" + notificationExtras + "}";
    }
}
