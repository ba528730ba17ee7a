/*
 * Shows an offline notice with text from messageKey and clears the push tags as it opens. Back
 * presses are swallowed. Either button clears the tags again, opens the login page, posts an
 * offline PushEvent and a simple action event, and then finishes.
 */
package com.norlazo.online.corlib.ui;

import android.view.View;
import android.widget.TextView;

import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.event.PushEvent;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.PushUtils;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.greenrobot.eventbus.EventBus;

public class OfflineNotificationActivity extends BaseActivity implements View.OnClickListener {
    public static String messageKey = "key_message";
    private TextView cancelView;
    private TextView reloginView;

    @Override
    protected void initView() {
        setContentView(ResourceIds.LayoutRes2.corelib_offline_notification);
        TextView msgView = (TextView) findViewById(ResourceIds.IdRes.corelib_offline_notification_desc);
        cancelView = (TextView) findViewById(ResourceIds.IdRes.corelib_offline_notification_cancle);
        reloginView = (TextView) findViewById(ResourceIds.IdRes.corelib_offline_notification_relogin);
        cancelView.setOnClickListener(this);
        reloginView.setOnClickListener(this);
        // resetPushTags runs inside the try, so if it throws, the screen closes right after
        // opening.
        try {
            String message = getIntent().getStringExtra(messageKey);
            msgView.setText(message);
            PushUtils.resetPushTags(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // back press is ignored
    }


    @Override
    public void onClick(View v) {
        // Cancel and relogin run the same steps in the same order.
        if (v == cancelView) {
            PushUtils.resetPushTags(this);
            UIRouter.getInstance().openUri(this, "JIMU://login/login/loginmain", null);

            sendOfflineEvent();
            EventUtils.postActionSimple(EventUtils.actionTypeEleven);
            finish();
        } else if (v == reloginView) {
            PushUtils.resetPushTags(this);
            UIRouter.getInstance().openUri(this, "JIMU://login/login/loginmain", null);
            sendOfflineEvent();
            EventUtils.postActionSimple(EventUtils.actionTypeEleven);
            finish();
        }
    }

    /**
     * The offline signal travels as JSON text in the event's title, {"actionType":4}, not in a
     * field of its own. Any PushEvent subscriber on the default bus therefore has to parse the
     * title to tell this event apart.
     */
    private void sendOfflineEvent() {
        PushEvent jpushEvent = new PushEvent();
        JsonObject jo = new JsonObject();
        jo.addProperty("actionType", 4);
        jpushEvent.setTitle(jo.toString());
        EventBus.getDefault().post(jpushEvent);
    }
}
