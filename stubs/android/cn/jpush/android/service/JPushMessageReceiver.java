/*
 * Stand-in for the JPush SDK (cn.jpush.android); it is not the SDK. Only the members this app
 * calls are here, under the names it calls them by. Nothing leaves the process: no push server
 * is contacted; a push is driven by sending the broadcast described in JPushMessageReceiver.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Base of the app's push receiver. onReceive turns a broadcast into a call:
 * <ul>
 * <li>JPushInterface.ACTION_MESSAGE_RECEIVED ("cn.jpush.android.intent.MESSAGE_RECEIVED") ->
 * onMessage, with EXTRA_MESSAGE ("cn.jpush.android.MESSAGE"), EXTRA_TITLE
 * ("cn.jpush.android.TITLE") and EXTRA_EXTRA ("cn.jpush.android.EXTRA");</li>
 * <li>ACTION_NOTIFICATION_RECEIVED ("cn.jpush.android.intent.NOTIFICATION_RECEIVED") ->
 * onNotifyMessageArrived;</li>
 * <li>ACTION_NOTIFICATION_OPENED ("cn.jpush.android.intent.NOTIFICATION_OPENED") ->
 * onNotifyMessageOpened;</li>
 * <li>ACTION_NOTIFICATION_DISMISSED ("cn.jpush.android.intent.NOTIFICATION_DISMISSED") ->
 * onNotifyMessageDismiss;</li>
 * </ul>
 * for the notification actions NotificationMessage.notificationExtras is the EXTRA_EXTRA string
 * (the push's JSON extras, e.g. {"eventType":11,"eventId":5}). Other actions are ignored.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            CustomMessage message = new CustomMessage();
            message.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
            message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            onMessage(context, message);
            return;
        }
        NotificationMessage notification = new NotificationMessage();
        notification.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            onNotifyMessageArrived(context, notification);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotifyMessageOpened(context, notification);
        } else if (JPushInterface.ACTION_NOTIFICATION_DISMISSED.equals(action)) {
            onNotifyMessageDismiss(context, notification);
        }
    }

    /** A custom message arrived. */
    public void onMessage(Context context, CustomMessage customMessage) {
    }

    /** The user opened a notification. */
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    /** A notification arrived. */
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    /** The user dismissed a notification. */
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }
}
