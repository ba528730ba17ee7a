package com.norlazo.online.messagecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.home_recommand.ui.PrefectureActivity;
import com.norlazo.online.messagecomponent.ui.MessageListActivity;
import com.norlazo.online.my.MyResources;
import com.norlazo.online.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The message centre from the my tab: types with unread marks, a type's list,
 * reading marks it read and the my tab's count follows; an activity message opens the activity,
 * an expired one says so.
 */
public class MessageTest extends ShopTestBase {

    private JsonArray readBefore;

    /** The server outlives a test: the seeded user's read marks are put back afterwards. */
    @Before
    public void keepReadMarks() {
        synchronized (server.getData()) {
            readBefore = server.getData().user(PHONE).getAsJsonArray("readMessages").deepCopy();
        }
    }

    @After
    public void restoreReadMarks() {
        synchronized (server.getData()) {
            server.getData().user(PHONE).add("readMessages", readBefore);
        }
    }

    /** The seed's messages: id, then message type (1 platform, 2 service, 3 red packets). */
    private static final int[][] MESSAGES = {{1, 1}, {2, 1}, {3, 1}, {4, 1}, {5, 2}, {6, 3}};

    /** Unread messages of the type (0 = all) for the seeded user, as the server holds them. */
    private static int unread(int type) {
        synchronized (server.getData()) {
            JsonArray read = server.getData().user(PHONE).getAsJsonArray("readMessages");
            int n = 0;
            for (int[] m : MESSAGES) {
                if ((type == 0 || m[1] == type) && !read.contains(new JsonPrimitive(m[0]))) {
                    n++;
                }
            }
            return n;
        }
    }

    /** The row showing the text, scrolled into view as a user would. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && findText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static String count(MainActivity main) {
        TextView badge = main.findViewById(MyResources.id.my_fragment_message_count_tv);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0";
    }

    @Test
    public void readingAMessageTypeClearsItsMarkAndTheCountFollows() {
        signIn();
        int allUnread = unread(0);
        int platformUnread = unread(1);
        assertTrue(platformUnread > 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.lanvaria.dpshop573861.R.id.app_bottombar_ll5).performClick();
        waitUntil(() -> count(main).equals("" + allUnread));

        main.findViewById(MyResources.id.my_fragment_message_rl).performClick();
        Intent open = nextStarted();
        assertEquals(MessageCenterActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MessageCenterActivity> centre = Robolectric.buildActivity(MessageCenterActivity.class, open).setup();
        RecyclerView types = centre.get().findViewById(MessageResources.id.rc_view);
        waitUntil(() -> row(types, "平台消息") != null && row(types, "服务提醒") != null && row(types, "红包提醒") != null);
        View platform = row(types, "平台消息");
        assertEquals(View.VISIBLE, platform.findViewById(MessageResources.id.view_message_tip).getVisibility());

        platform.findViewById(MessageResources.id.ll_item).performClick();
        waitUntil(() -> row(types, "平台消息").findViewById(MessageResources.id.view_message_tip).getVisibility() != View.VISIBLE);
        Intent list = nextStarted();
        assertEquals(1, list.getIntExtra("messageType", -1));
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, list).setup().get();
        RecyclerView rows = messages.findViewById(MessageResources.id.rc_view);
        waitUntil(() -> row(rows, "欢迎使用") != null && row(rows, "限时秒杀开始") != null);
        assertTrue(showsText(messages, "平台消息"));
        assertEquals(0, unread(1));

        // an activity message opens the activity's zone, an expired one only says it expired
        row(rows, "限时秒杀开始").findViewById(MessageResources.id.ll_item_root).performClick();
        Intent zone = nextStarted();
        assertEquals(PrefectureActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals(1, zone.getIntExtra("activityId", -1));
        assertEquals(1, zone.getIntExtra("tab_index", -1));
        waitUntil(() -> row(rows, "五一大促") != null);
        row(rows, "五一大促").findViewById(MessageResources.id.ll_item_root).performClick();
        assertEquals("消息已过期", ShadowToast.getTextOfLatestToast());

        // leaving the centre tells the my tab to reload its unread count
        centre.pause().stop().destroy();
        waitUntil(() -> count(main).equals("" + (allUnread - platformUnread)));
    }
}
