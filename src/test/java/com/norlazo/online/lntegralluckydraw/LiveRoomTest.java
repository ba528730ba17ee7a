/*
 * A live-chat server is started before each test on the port from the app's chat URL and stopped
 * after it, so the live room connects to it. The test opens the room through the router, waits for
 * the player and the join message, and sends a chat line through the input dialog. It checks that
 * line both on screen and in the server's received messages. It then likes the stream, reads the
 * stored like from preferences, and steps the main looper until the like icon's scale changes.
 */
package com.norlazo.online.lntegralluckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.server.LiveChatServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Map;

/**
 * The live room with its chat on the live-chat stand-in.
 */
public class LiveRoomTest extends ShopTestBase {

    /** The chat stand-in, started for the test where the app's chat address setting points. */
    private LiveChatServer chat;

    @Before
    public void startChat() throws IOException {
        // The port is taken from the configured chat URL so the app reaches this server.
        // Uri.getPort gives -1 if the URL names no port.
        chat = new LiveChatServer(Uri.parse(ApiConfig.testMallChatBaseUrl).getPort());
        chat.start();
    }

    @After
    public void stopChat() {
        // Stopping after every test frees the port for the next test's start.
        chat.stop();
    }

    /**
     * The search is depth-first and includes the view itself. It returns the first match in child
     * order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A message counts only if the server itself received one whose content field equals the text
     * exactly, so a local echo on screen is not enough.
     */
    private boolean relayed(String content) {
        for (Map<String, Object> message : chat.getMessages()) {
            if (content.equals(message.get("content"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theRoomPlaysTheStreamJoinsTheChatAndSendsMessagesAndLikes() {
        signIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIRouter.getInstance().openUri(host, "JIMU://integral/integral/liveClientctivity", null);
        Intent start = nextStarted();
        assertEquals(LiveClientActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<LiveClientActivity> controller = Robolectric.buildActivity(LiveClientActivity.class, start).setup();
        final LiveClientActivity activity = controller.get();

        // the server's stream plays over the background; the viewer joins the chat under the
        // shop's name, and the room counts the viewers
        waitUntil(() -> activity.livePlayer.isPlaying() && activity.findViewById(R.id.audience_background).getVisibility() == View.GONE);
        // The join line and a viewer count of 1 come back from the chat server once the viewer has
        // joined.
        waitUntil(() -> showsText(activity, "张记餐厅:加入到房间！") && showsText(activity, "人气值:1"));
        assertEquals("张记餐厅", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());

        // Clicking the message field opens an input dialog instead of typing in place, so the
        // latest dialog is that input.
        activity.findViewById(R.id.et_msg).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        // The first EditText found in the dialog's view tree takes the text.
        find(input.getWindow().getDecorView(), EditText.class).setText("今天的虾新鲜吗");
        findText(input.getWindow().getDecorView(), "发送").performClick();
        waitUntil(() -> showsText(activity, "张记餐厅:今天的虾新鲜吗"));
        assertTrue(relayed("今天的虾新鲜吗"));

        // a like is kept per stream
        activity.findViewById(R.id.btn_like).performClick();
        // Likes are stored in preferences as a string in which the stream's key, room1.flv, maps
        // to true.
        String likes = AppPrefs.getInstance(activity).getLiveLike();
        assertTrue(likes, likes.contains("room1.flv\":true"));
        // and the like icon pulses, frame by frame
        View icon = activity.findViewById(R.id.iv_like_icon);
        // Animation updates run as main-looper tasks here, so up to 30 tasks are run one at a
        // time, stopping as soon as the scale leaves 1.
        for (int frame = 0; frame < 30 && icon.getScaleX() == 1f; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(icon.getScaleX() > 1f);
        // The activity is destroyed inside the test, which happens before the @After method stops
        // the chat server.
        controller.pause().stop().destroy();
    }
}
