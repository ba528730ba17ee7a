/*
 * Starts the app as the launcher would and follows it from the welcome screen into the main
 * screen. launchFromLauncher resolves the package's launch intent and builds WelcomeActivity from
 * it. enterMain then advances the main looper in 200 ms steps until a next screen is recorded, and
 * builds MainActivity from that intent. The consent flag in AppPrefs decides whether the privacy
 * dialog appears. The tests cover consent on first and second start, the network dialog holding
 * the start until connectivity returns, the bottom tabs and a deep link routed to goods detail.
 */
package com.norlazo.online.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lanvaria.dpshop573861.R;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.corlib.view.dialog.NetworkDialog;
import com.norlazo.online.corlib.view.dialog.YinsiDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartTest extends ShopTestBase {

    private static WelcomeActivity launchFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checking the class of the launch intent confirms that the launcher entry points at
        // WelcomeActivity instead of assuming it.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so any dialog shown on
        // start-up exists when the test looks for it.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        waitUntil(() -> true);
        return welcome;
    }

    /** Waits for the next screen while the clock runs on (a signed-in start shows the splash ad first). */
    private static MainActivity enterMain() {
        // A one-element array lets the lambda store the intent it finds, since a lambda may only
        // capture effectively final locals.
        final Intent[] opened = new Intent[1];
        waitUntil(() -> {
            // Each poll moves the clock 200 ms ahead before checking, so timed steps such as the
            // splash can finish; the assignment below both records and tests the intent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (opened[0] = nextScreen()) != null;
        });
        Intent main = opened[0];
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitUntil(() -> true);
        return activity;
    }

    /** The fragment MainActivity shows in its container. */
    private static Fragment shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Several fragments can be attached at once; only one in the main container that is
            // added and not hidden counts as the shown tab, and null comes back when none matches.
            if (fragment.getId() == R.id.fragment_container && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void firstRunAgreesToThePrivacyDialogAndEntersMain() {
        WelcomeActivity welcome = launchFromLauncher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YinsiDialog);
        assertTrue(dialog.isShowing());
        assertTrue(showsText(welcome, "DP Shop"));

        // This button accepts the privacy dialog; after it the consent flag must be stored and the
        // welcome screen finishing.
        dialog.findViewById(R.id.corelib_account_error_relogin).performClick();

        assertTrue(AppPrefs.getInstance(welcome).getAppYinsiShow());
        assertTrue(welcome.isFinishing());
        MainActivity main = enterMain();
        waitUntil(() -> shownTab(main) != null);
        assertEquals("AppHomeFragment", shownTab(main).getClass().getSimpleName());
        assertTrue(showsText(main, "首页"));
    }

    @Test
    public void secondStartWithStoredConsentGoesStraightIn() {
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setAppYinsiShow(true);

        WelcomeActivity welcome = launchFromLauncher();

        // With consent already stored, no dialog of any kind is shown before the welcome screen
        // finishes.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(welcome.isFinishing());
        enterMain();
    }

    @Test
    public void withoutNetworkTheNetworkDialogShowsUntilTheNetworkIsBack() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // The real network info is kept so it can be restored later; a null active network makes
        // the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        WelcomeActivity welcome = launchFromLauncher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetworkDialog);
        // Pressing this button while still offline leaves the dialog up and the welcome screen
        // open.
        dialog.findViewById(R.id.corelib_account_error_logout).performClick();
        assertTrue(dialog.isShowing());
        assertFalse(welcome.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(connected);
        // With the network restored, the same button closes the dialog and the privacy dialog
        // follows, since no consent is stored in this test.
        dialog.findViewById(R.id.corelib_account_error_logout).performClick();
        assertFalse(dialog.isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof YinsiDialog);
        assertTrue(privacy.isShowing());
        assertFalse(welcome.isFinishing());
        privacy.findViewById(R.id.corelib_account_error_relogin).performClick();
        enterMain();
    }

    @Test
    public void bottomTabsShowTheirComponentsFragments() {
        signIn();
        launchFromLauncher();
        MainActivity main = enterMain();
        String[] tabs = {"CategoryFragment", "CommonFragment", "NewCartFragment", "MyFragment", "AppHomeFragment"};
        // The arrays are paired by index; the home tab comes last, so the loop also checks
        // returning to it after the others were shown.
        int[] tabViews = {R.id.app_bottombar_ll2, R.id.app_bottombar_ll3, R.id.app_bottombar_ll4, R.id.app_bottombar_ll5, R.id.app_bottombar_ll1};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabViews[i]).performClick();
            waitUntil(() -> true);
            assertEquals(tabs[i], shownTab(main).getClass().getSimpleName());
        }
    }

    @Test
    public void deepLinkWithGoodIdOpensGoodsDetail() {
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setAppYinsiShow(true);
        // The link uses the app's own scheme with goodId 1 and the BROWSABLE category, as a
        // browser would send it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.lanvaria.dpshop573861://open?goodId=1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest's filter sends this link
        // to MainActivity; the explicit class name then lets Robolectric build it.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);

        Robolectric.buildActivity(MainActivity.class, link).setup();

        // MainActivity must start goods detail at once, passing the link's goodId as goodsId
        // together with fromType 181; the -1 defaults make a missing extra fail the checks.
        Intent detail = nextScreen();
        assertEquals("com.norlazo.online.search.GoodDetailActivity", detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("goodsId", -1));
        assertEquals(181, detail.getIntExtra("fromType", -1));
    }
}
