/*
 * Checks under Robolectric that the privacy link in the welcome screen's first-run dialog opens
 * the common web page screen. That screen must show the privacy title, hide its more button and
 * load the privacy URL. Its WebViewClient must then keep a web link inside the WebView, send the
 * app's router scheme to the router, and pass a tel: link to the system as an ACTION_VIEW intent.
 */
package com.norlazo.online.corlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norlazo.online.ShopTestBase;
import com.norlazo.online.corlib.R;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.ui.MainActivity;
import com.norlazo.online.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class WebPagesTest extends ShopTestBase {

    @Test
    public void privacyLinkOfTheFirstRunDialogOpensThePageAndRoutesItsLinks() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Runs the queued main-thread work so that the dialog raised by the welcome screen exists
        // before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog privacyDialog = ShadowDialog.getLatestDialog();
        TextView desc = privacyDialog.findViewById(R.id.corelib_account_error_desc);
        Spanned text = (Spanned) desc.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second link is 《隐私政策》.
        links[1].onClick(desc);

        // The span's click must have started the web page screen. That same intent is then used to
        // build the screen, so its extras reach the page.
        Intent page = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.common_title_tv)).getText().toString());
        assertEquals(View.GONE, web.findViewById(R.id.common_more_fl).getVisibility());
        // The WebView is the root view of the first fragment the web page screen holds.
        WebView webView = (WebView) web.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(UrlConfig.buildUrl(UrlConfig.privacyAgreementPath), shadowOf(webView).getLastLoadedUrl());

        // Web links stay in the page, app routes go through the router, other links to the system.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A false return means the WebView loads the URL itself and no intent is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://127.0.0.1/next"));
        // A true return means the client handled the URL; here it must start the main screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, "JIMU://app/app/mainactivity"));
        Intent routed = nextStarted();
        assertEquals(MainActivity.class.getName(), routed.getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4000000000"));
        Intent dial = nextStarted();
        // The tel: URI comes back unchanged as the data of a plain view intent.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4000000000"), dial.getData());
    }
}
