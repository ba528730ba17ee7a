/*
 * Runs Robolectric tests of the invite screen against the test server's data, and both tests sign
 * in first because inviteLink reads the token that sign-in stores. The first test has a friend
 * register through the user's invite link before the screen opens. It then checks the reward text,
 * the inviter's count and total, and that the invite-list dialog shows the invitees and agrees
 * with the count. The second test taps the WeChat share, confirms from the log that it failed
 * without adding to the server's share log, and then saves a QR card of the same link through its
 * long-press dialog.
 */
package com.norlazo.online.invitegift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norlazo.online.ShopTestBase;
import com.norlazo.online.baselib.bean.InviteActivityDetailBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.view.dialog.ShareQrCodeDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The invite screen (rules, counts, invited users) and sharing the invite.
 */
public class InviteGiftTest extends ShopTestBase {

    /**
     * Each call opens a fresh instance of the screen through its router URI.
     */
    private static InviteGiftMainActivity openInvite() {
        return openRoute("JIMU://invite/invite/inviteactivity", InviteGiftMainActivity.class);
    }

    /** The invite link the server gives the signed-in user, as the app reads it. */
    private static String inviteLink() {
        // Reads the token left by signIn, so this must run after signing in, or the detail request
        // carries no user.
        String token = AppPrefs.getInstance(RuntimeEnvironment.getApplication()).getAppUserToken();
        // The request asks for page 1, and the cast expects its first item to be the invite detail
        // bean; an empty item list throws IndexOutOfBoundsException here.
        InviteActivityDetailBean detail = (InviteActivityDetailBean) ServerApi.getInviteActivityDetail(token, 1).itemList.get(0);
        return detail.getDatas().getInviteShare().getShareUrl();
    }

    /** A friend registers on the invite link's page, as its form posts. */
    private static void registerThrough(String link, String phone) throws Exception {
        // Posts the form fields straight to the link's URL, without loading the page first.
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and closed before getResponseCode, which completes the exchange, and
        // any reply other than 200 fails the test at once.
        try (OutputStream out = c.getOutputStream()) {
            // The phone is concatenated without URL encoding, which only holds because it is all
            // digits.
            out.write(("account=" + phone + "&password=654321").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // Closing the response stream lets the connection be released.
        c.getInputStream().close();
    }

    @Test
    public void aFriendRegisteredThroughTheInviteLinkShowsInTheInviteList() throws Exception {
        signIn();
        // Registration happens before the screen opens, so the screen's first load already
        // includes the new invitee.
        registerThrough(inviteLink(), "13900000021");
        final InviteGiftMainActivity activity = openInvite();
        // the activity's reward and the inviter's counts
        waitUntil(() -> showsText(activity, "获得5元红包奖励")
                && ((android.widget.TextView) activity.findViewById(R.id.tv_invite_person_count)).length() > 0);
        // the invitees' purchases keep their cents: 李记小吃's received order of 89.90 and 5 freight
        waitUntil(() -> "94.9".equals(((android.widget.TextView) activity.findViewById(R.id.tv_total_amount)).getText().toString()));

        tap(activity.findViewById(R.id.inviteList));
        Dialog list = ShadowDialog.getLatestDialog();
        final RecyclerView rows = list.findViewById(R.id.rc_view);
        // The empty-state view stays hidden because the list has invitees.
        assertEquals(View.GONE, list.findViewById(R.id.ll_empty).getVisibility());
        // Both the newly registered friend and an invitee already present in the server data must
        // appear as rows.
        waitUntil(() -> findText(rows, "13900000021") != null && findText(rows, "13800000003") != null);
        // the count on the screen is the number of invited users listed
        waitUntil(() -> ((android.widget.TextView) activity.findViewById(R.id.tv_invite_person_count)).getText().toString()
                .equals(String.valueOf(rows.getAdapter().getItemCount())));

        tap(list.findViewById(R.id.rule_close_btn));
        assertFalse(list.isShowing());
    }

    @Test
    public void sharingToWeChatGoesThroughTheShareStandInAndTheQrCodeOfTheLinkIsSaved() {
        signIn();
        final InviteGiftMainActivity activity = openInvite();
        waitUntil(() -> showsText(activity, "获得5元红包奖励"));
        // The share-log size is taken before the tap, so the later assertion checks that the
        // failed share added nothing, whatever count the data started with.
        int shares = server.getData().user(PHONE).getAsJsonArray("shareLog").size();

        tap(activity.findViewById(R.id.invite_btn));
        Dialog share = ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.ll_friend));
        assertFalse(share.isShowing());
        // WeChat is not installed here: the share ends in onError, which the screen logs, and
        // nothing is reported as shared
        boolean failed = false;
        // The screen can log several errors under this tag, so |= passes if any one message names
        // the WeChat platform rather than checking only the last.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("===onError")) {
            failed |= item.msg.equals("WEIXIN");
        }
        assertTrue(failed);
        assertEquals(shares, server.getData().user(PHONE).getAsJsonArray("shareLog").size());

        // the QR code card of the invite link, saved from a long press
        ShareQrCodeDialog qr = new ShareQrCodeDialog(activity, inviteLink());
        qr.show();
        ImageView code = qr.findViewById(ResourceIds.IdRes.corelib_share_qrcode_bottom_iv);
        // A BitmapDrawable shows that the code image was actually rendered into the view.
        assertTrue(code.getDrawable() instanceof BitmapDrawable);
        qr.findViewById(ResourceIds.IdRes.corelib_share_qrcode_ll).performLongClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertNotNull(save);
        save.findViewById(com.norlazo.online.corlib.R.id.share_save_pic_save_tv).performClick();
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        // Exactly one non-empty picture must exist, which assumes the app's pictures directory
        // starts empty in each test.
        File[] saved = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved != null && saved.length == 1 && saved[0].length() > 0);
    }
}
