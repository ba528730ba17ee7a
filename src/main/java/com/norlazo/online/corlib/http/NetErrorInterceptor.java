/*
 * Reacts to server error codes passed to handle. For 10013 and 10033 it clears the stored user
 * token, sets the auth state to 9 and opens a notice screen carrying the message. For 10032 it
 * opens the login route after 1500 ms without touching stored state. Every other code is only
 * logged.
 */
package com.norlazo.online.corlib.http;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norlazo.online.baselib.base.ResponseHandler;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.corlib.ui.ForbiddenTipActivity;
import com.norlazo.online.corlib.ui.OfflineNotificationActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class NetErrorInterceptor extends ResponseHandler {

    @Override
    public void handle(final String message, int code) {
        Log.e("======", "======NetIntercepter-code:"+code);
        if (code == 10013){
            try {
                AppPrefs.getInstance(AppContext.getContext()).setAppUserToken("");
                AppPrefs.getInstance(AppContext.getContext()).setAppAuthState(9);
                Intent intent = new Intent(AppContext.getContext(), OfflineNotificationActivity.class);
                // This flag is required because the activity is started from an application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(OfflineNotificationActivity.messageKey, message);
                AppContext.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (code == 10033){
            try {
                AppPrefs.getInstance(AppContext.getContext()).setAppUserToken("");
                AppPrefs.getInstance(AppContext.getContext()).setAppAuthState(9);
                Intent intent = new Intent(AppContext.getContext(), ForbiddenTipActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(ForbiddenTipActivity.messageKey, message);
                AppContext.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (code == 10032){
            // Delayed by 1500 ms through AppContext; the server message travels to the login route
            // in a bundle under the key "message".
            AppContext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", message);
                        UIRouter.getInstance().openUri(AppContext.getContext(), "JIMU://login/login/loginmain", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1500);
        }
    }

}
