package com.norlazo.online.corlib.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.norlazo.online.ShopTestBase;
import com.norlazo.online.corlib.R;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.ui.CommonWebViewActivity;
import com.norlazo.online.corlib.ui.UpdateTipActivity;
import com.norlazo.online.corlib.util.UpdateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class PrivacyRouteTest extends ShopTestBase {

    @Test
    public void permissionPromptOpensThePrivacyPageThroughItsRoute() {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        UpdateTipActivity screen = Robolectric.buildActivity(UpdateTipActivity.class).setup().get();

        // Storage was refused before: the screen's request offers the way to the settings.
        screen.requestPermissions(screen, UpdateUtil.REQUEST_WRITE_STORAGE, new String[]{storage},
                new BasePermissionActivity.RequestPermissionCallBack() {
                    @Override
                    public void granted(List<String> list) {
                    }

                    @Override
                    public void denied(List<String> list) {
                    }
                });
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("应用权限被禁止", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.common_title_tv)).getText().toString());
        WebView webView = (WebView) web.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(UrlConfig.buildUrl(UrlConfig.privacyAgreementPath), shadowOf(webView).getLastLoadedUrl());
    }
}
