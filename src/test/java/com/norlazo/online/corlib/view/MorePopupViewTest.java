/*
 * Signs in, opens the help center through its route and taps its more button. It then taps the
 * shopping-bag entry of the popup menu twice: with the signed-in state it starts the cart
 * component's main screen, and after the auth state is set to 0 it shows an alert dialog instead.
 */
package com.norlazo.online.corlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.norlazo.online.ScreenTestBase;
import com.norlazo.online.corlib.R;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.my.ui.HelpCenterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The more menu of a screen opens the app's own screens.
 */
public class MorePopupViewTest extends ScreenTestBase {

    @Test
    public void moreMenuOpensTheCartForACertifiedShopAndAsksForCertificationOtherwise() {
        signIn();
        HelpCenterActivity help = openRoute("JIMU://my/my/helpcenterctivity", HelpCenterActivity.class);
        help.findViewById(R.id.common_more_fl).performClick();
        // Robolectric records the last popup window shown by the application; its content view is
        // the menu.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.common_popview_shopbag_ll).performClick();
        assertEquals(com.norlazo.online.cartcomponent.MainActivity.class.getName(),
                nextStarted().getComponent().getClassName());

        // The same menu view is clicked again, so the auth state is evidently read at click time,
        // not when the menu was built.
        AppPrefs.getInstance(help).setAppAuthState(0);
        menu.findViewById(R.id.common_popview_shopbag_ll).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
