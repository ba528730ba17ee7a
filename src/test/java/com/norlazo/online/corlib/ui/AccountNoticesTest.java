/*
 * Starts the app from WelcomeActivity and follows it to the notice screens shown when the account
 * can no longer be used. The offline notice appears after the same phone signs in again on the
 * server, and the forbidden notice for a disabled account. startAndWaitFor drains started intents
 * until the expected screen appears; the notice is then built from that intent and its text is
 * checked, and its button must start login and finish the notice. Both cases must also leave the
 * stored token empty and the auth state at 9.
 */
package com.norlazo.online.corlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norlazo.online.ShopTestBase;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.corlib.R;
import com.norlazo.online.logincomponent.ui.LoginMainActivity;
import com.norlazo.online.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


public class AccountNoticesTest extends ShopTestBase {

    /** Starts the app from the launcher and waits until it opens the given screen. */
    private static Intent startAndWaitFor(Class<?> screen) {
        // The welcome screen starts the chain of screens; only the intents it leads to are
        // inspected, not the activity itself.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // A one-element array lets the lambda store the intent it finds.
        final Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Each pass drains every intent started so far, so screens opened on the way are
            // skipped; if the target is started twice the later intent wins.
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void assertSignedOut() {
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("", prefs.getAppUserToken());
        // Both notices must leave the auth state at 9 along with the empty token.
        assertEquals(9, prefs.getAppAuthState());
    }

    private static void assertOpensLogin() {
        Intent next = nextStarted();
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signInOnAnotherPhoneShowsTheOfflineNoticeWhichLeadsToLogin() {
        signIn();
        // A second server sign-in for the same phone replaces the token signIn stored, so the app
        // holds a stale token when it starts.
        server.signIn(PHONE);

        Intent notice = startAndWaitFor(OfflineNotificationActivity.class);

        assertSignedOut();
        OfflineNotificationActivity activity = Robolectric.buildActivity(OfflineNotificationActivity.class, notice).setup().get();
        assertEquals("登录已失效，请重新登录", ((TextView) activity.findViewById(R.id.corelib_offline_notification_desc)).getText().toString());
        activity.findViewById(R.id.corelib_offline_notification_relogin).performClick();
        assertOpensLogin();
        // The relogin button must also finish the notice so it does not stay beneath the login
        // screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forbiddenAccountShowsTheForbiddenNoticeWhichLeadsToLogin() {
        String account = "13800000003";
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAppYinsiShow(true);
        prefs.setLoginAccount(account);
        // The account is set up by hand with a fresh server token and auth state 1, then marked
        // forbidden on the server.
        prefs.setAppUserToken(server.signIn(account));
        prefs.setAppAuthState(1);
        server.setForbidden(account, true);
        try {
            Intent notice = startAndWaitFor(ForbiddenTipActivity.class);

            assertSignedOut();
            ForbiddenTipActivity activity = Robolectric.buildActivity(ForbiddenTipActivity.class, notice).setup().get();
            assertEquals("账号已被禁用，请联系客服", ((TextView) activity.findViewById(R.id.corelib_forbidden_desc)).getText().toString());
            activity.findViewById(R.id.corelib_forbidden_submit).performClick();
            assertOpensLogin();
            assertTrue(activity.isFinishing());
        } finally {
            // The forbidden flag is cleared in finally so this server state does not carry into
            // other tests, even when an assertion fails.
            server.setForbidden(account, false);
        }
    }
}
