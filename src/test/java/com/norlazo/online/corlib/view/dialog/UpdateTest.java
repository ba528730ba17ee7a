/*
 * Drives the app's update check against the test server. Each test publishes version 5.10.0 and an
 * @After step republishes the installed version name. The first test goes from welcome to the main
 * screen and waits for an UpdateDialog. It checks the dialog's texts and that back does not close
 * it, confirms, and waits for an install intent for the downloaded package. The second test closes
 * the update check screen before any answer and expects no dialog at all.
 */
package com.norlazo.online.corlib.view.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norlazo.online.ShopTestBase;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.R;
import com.norlazo.online.corlib.ui.UpdateTipActivity;
import com.norlazo.online.ui.MainActivity;
import com.norlazo.online.ui.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class UpdateTest extends ShopTestBase {

    @After
    public void backToTheCurrentVersion() {
        // Publishing the installed version name itself leaves nothing newer for the next test's
        // check to find.
        server.publishAndroidVersion(CommonUtils.getVersionName(RuntimeEnvironment.getApplication()), "当前已是最新版本", true);
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndDownloadsThePackageToInstall() throws Exception {
        server.publishAndroidVersion("5.10.0", "修复了一些问题", false);
        // With this flag set, the welcome screen is expected to start the main screen at once, and
        // the next lines read that started intent.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setAppYinsiShow(true);
        // Lets the package manager report that the app may request package installs, before the
        // download and install step runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity.class, main).setup();
        // The check runs 3 s after the tabs are set up.
        waitUntil(() -> {
            // Each poll moves the main looper clock 500 ms, so the 3 s delay passes after about
            // six polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("示例商城V5.10.0更新说明:", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("修复了一些问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_back).getVisibility());
        // A full back press is a DOWN then an UP event; the dialog must still show afterwards.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        // Confirming must switch the dialog to its ll_dialog_two part.
        dialog.findViewById(R.id.tv_comfrim).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_dialog_two).getVisibility());

        // A one-element array lets the lambda store its find, since a lambda may only capture
        // effectively final locals.
        final Intent[] install = new Intent[1];
        waitUntil(() -> {
            // Every poll drains all started intents and keeps the last ACTION_VIEW one, so other
            // activities started meanwhile do not hide it.
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package must be written as exampleshop.apk at the external storage root and equal
        // the given bytes exactly.
        File apk = new File(Environment.getExternalStorageDirectory(), "exampleshop.apk");
        assertArrayEquals("stand-in update package of the shop app".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(apk.toPath()));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void closingTheCheckScreenBeforeTheAnswerShowsNoUpdateDialog() throws Exception {
        server.publishAndroidVersion("5.10.0", "修复了一些问题", false);
        UpdateTipActivity screen = Robolectric.buildActivity(UpdateTipActivity.class).setup().get();
        ((View) findText(screen.getWindow().getDecorView(), "点击关闭当前页面").getParent()).performClick();
        // Tapping the close text finishes the screen at once, before the server's answer is
        // processed.
        assertTrue(screen.isFinishing());
        // Once drainWorkers returns, the answer for the closed screen must not have raised any
        // dialog.
        drainWorkers();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
