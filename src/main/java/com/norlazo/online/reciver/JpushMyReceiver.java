/*
 * Receives broadcasts; onReceive only calls getExtras on the intent, and any exception from that
 * call is caught.
 */
package com.norlazo.online.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JpushMyReceiver extends BroadcastReceiver {

    private static final String jpushLogTag = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            intent.getExtras();
        } catch (Exception e) {
        }
    }
}
