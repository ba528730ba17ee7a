/*
 * Sends push broadcasts to the app in the way the push SDK delivers them, then checks which screen
 * the receiver starts and with which extras. push() broadcasts within the app's own package and
 * waits once, and opened() then takes the next screen started. The tests cover a signed-in user, a
 * signed-out user, and an app with no running processes, in which case the receiver routes through
 * MainActivity. They also cover a received notification refreshing the unread count, and extras
 * that open nothing.
 */
package com.norlazo.online.reciver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.baselib.bean.PushBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.cartcomponent.order.OrderDetailActivity;
import com.norlazo.online.home_recommand.ui.PrefectureActivity;
import com.norlazo.online.logincomponent.ui.BusinessInfoActivity;
import com.norlazo.online.logincomponent.ui.LoginMainActivity;
import com.norlazo.online.messagecomponent.MessageCenterActivity;
import com.norlazo.online.my.MyResources;
import com.norlazo.online.search.GoodDetailActivity;
import com.norlazo.online.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;

/**
 * Pushes as the push service delivers them (a broadcast to PushMessageReceiver):
 * an opened notification opens the page its extras name, a notification arriving refreshes the
 * unread count, and pushes with unknown or broken extras open nothing.
 */
public class PushTest extends ShopTestBase {

    private static void push(String action, String extras) {
        Context app = RuntimeEnvironment.getApplication();
        // Limiting the broadcast to the app's package means only the app's own receivers get it;
        // the extras are the JSON string under the SDK's extra key.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        waitUntil(() -> true);
    }

    /** The screen the app opened for the opened notification (permission prompts aside). */
    private static Intent opened(String extras) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        // Here null means nothing was opened, which the last test relies on.
        return nextScreen();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void anOpenedNotificationOpensThePageItNames() {
        signIn();
        // eventType 11 opens the goods detail screen, with eventId passed on as goodsId.
        Intent goods = opened("{\"eventType\":11,\"eventId\":1001}");
        assertEquals(GoodDetailActivity.class.getName(), screen(goods));
        assertEquals(1001, goods.getIntExtra("goodsId", -1));

        // eventType 3 opens the order detail screen with orderId, orderType 1 and a fromPush flag.
        Intent order = opened("{\"eventType\":3,\"eventId\":42}");
        assertEquals(OrderDetailActivity.class.getName(), screen(order));
        assertEquals(1, order.getIntExtra("orderType", -1));
        assertEquals(42, order.getIntExtra("orderId", -1));
        assertTrue(order.getBooleanExtra("fromPush", false));

        // These extras have no eventType; actId and actType pick the zone screen and the tab name
        // it shows.
        Intent activity = opened("{\"actId\":2,\"actType\":8}");
        assertEquals(PrefectureActivity.class.getName(), screen(activity));
        assertEquals(2, activity.getIntExtra("activityId", -1));
        assertEquals("满减专区", activity.getStringExtra("tab_name"));

        assertEquals(MessageCenterActivity.class.getName(), screen(opened("{\"messType\":1}")));
        // eventType 5 opens the shop information screen, with eventId passed on as customerShopId.
        Intent shop = opened("{\"eventType\":5,\"eventId\":7}");
        assertEquals(BusinessInfoActivity.class.getName(), screen(shop));
        assertEquals(7, shop.getIntExtra("customerShopId", -1));
    }

    @Test
    public void withoutALoginThePushOpensTheLogin() {
        // With no token the user counts as signed out, so the login screen opens instead of the
        // goods.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setAppUserToken(null);
        assertEquals(LoginMainActivity.class.getName(), screen(opened("{\"eventType\":11,\"eventId\":1001}")));
    }

    @Test
    public void whenTheAppIsNotRunningThePushStartsItWithThePush() {
        signIn();
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // An empty process list makes the app look as if it is not running, so the receiver starts
        // MainActivity and passes the push along in "datas".
        shadowOf(manager).setProcesses(new ArrayList<>());
        Intent start = opened("{\"eventType\":3,\"eventId\":42}");
        assertEquals(MainActivity.class.getName(), screen(start));
        assertEquals(178, start.getIntExtra("fromType", -1));
        assertEquals(42, ((PushBean) start.getSerializableExtra("datas")).getEventId());

        // MainActivity, so started, opens the push's page
        Robolectric.buildActivity(MainActivity.class, start).setup();
        Intent order = nextScreen();
        assertEquals(OrderDetailActivity.class.getName(), screen(order));
        assertEquals(42, order.getIntExtra("orderId", -1));
    }

    @Test
    public void aNotificationArrivingRefreshesTheUnreadCount() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This class does not extend the base class that spaces taps, so the tab is clicked
        // directly.
        main.findViewById(com.lanvaria.dpshop573861.R.id.app_bottombar_ll5).performClick();
        // The badge may not be in the view tree until the my tab is built, so the test checks for
        // null before visibility.
        waitUntil(() -> main.findViewById(MyResources.id.my_fragment_message_count_tv) != null
                && main.findViewById(MyResources.id.my_fragment_message_count_tv).getVisibility() == View.VISIBLE);
        TextView count = main.findViewById(MyResources.id.my_fragment_message_count_tv);
        String before = count.getText().toString();
        // a new message: the user's read marks lose one message, as if it had just arrived
        JsonArray read = server.getData().user(PHONE).getAsJsonArray("readMessages");
        JsonArray readBefore;
        synchronized (server.getData()) {
            readBefore = read.deepCopy();
            // Taking one message out of the read marks makes it count as unread; if there are no
            // marks, one is added so the count still changes.
            if (read.size() > 0) {
                read.remove(0);
            } else {
                read.add(1);
            }
        }
        // The finally block puts the saved read marks back even if the wait fails, because the
        // server lives on past this test.
        try {
            push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"messType\":1}");
            // Only a change in the count is required, not a particular value.
            waitUntil(() -> !count.getText().toString().equals(before));
        } finally {
            synchronized (server.getData()) {
                server.getData().user(PHONE).add("readMessages", readBefore);
            }
        }
    }

    @Test
    public void pushesWithUnknownOrBrokenExtrasOpenNothing() {
        signIn();
        // An unknown eventType, text that is not JSON, and null extras each open nothing.
        assertNull(opened("{\"eventType\":99}"));
        assertNull(opened("not json"));
        assertNull(opened(null));
        Context app = RuntimeEnvironment.getApplication();
        // This is a custom message rather than a notification, sent with empty extras; nothing
        // should be started for it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "hello").putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        waitUntil(() -> true);
        assertNull(nextStarted());
    }
}
