/*
 * Stand-in for the JPush SDK (cn.jpush.android); it is not the SDK. Only the members this app
 * calls are here, under the names it calls them by. Nothing leaves the process: no push server
 * is contacted; a push is driven by sending the broadcast described in JPushMessageReceiver.
 */
package cn.jpush.android.api;

/** A custom (in-app) push message. */
public class CustomMessage {
    public String title;
    public String message;
    /** Extras, a JSON object as a String. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{title=" + title + ", message=" + message + ", extra=" + extra + "}";
    }
}
