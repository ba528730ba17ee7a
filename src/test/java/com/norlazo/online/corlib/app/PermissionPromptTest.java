/*
 * Checks UpdateTipActivity's permission handling through the requestPermissions it inherits from
 * BasePermissionActivity. With the system reporting that a rationale should be shown, the request
 * brings up a dialog whose positive button opens the app's own details page in system settings.
 * The second test delivers a permission result to a screen that made no request, and passes as
 * long as nothing throws.
 */
package com.norlazo.online.corlib.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.norlazo.online.ShopTestBase;
import com.norlazo.online.corlib.ui.UpdateTipActivity;
import com.norlazo.online.corlib.util.UpdateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class PermissionPromptTest extends ShopTestBase {

    @Test
    public void permissionPromptOpensTheAppsSystemSettings() {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Making shouldShowRequestPermissionRationale true for storage is how the test marks the
        // permission as refused before.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        UpdateTipActivity screen = Robolectric.buildActivity(UpdateTipActivity.class).setup().get();

        // Storage was refused before: the screen's request offers the way to the settings.
        screen.requestPermissions(screen, UpdateUtil.REQUEST_WRITE_STORAGE, new String[]{storage},
                new BasePermissionActivity.RequestPermissionCallBack() {
                    // The callbacks are empty because this test looks only at the dialog and the
                    // settings intent, not at what is reported back.
                    @Override
                    public void granted(List<String> list) {
                    }

                    @Override
                    public void denied(List<String> list) {
                    }
                });
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("应用权限被禁止", shadowOf(prompt).getTitle().toString());
        // The click's work may be posted to the main looper, so the looper is idled before the
        // started intent is read.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        // The data URI must name this app's own package so settings opens its details page.
        assertEquals("package:" + screen.getPackageName(), page.getDataString());
    }

    @Test
    public void aPermissionResultReachingARecreatedScreenIsNotReported() {
        // The screen was rebuilt while the system asked; the new one made no request itself.
        UpdateTipActivity screen = Robolectric.buildActivity(UpdateTipActivity.class).setup().get();
        // A granted result with the request code UpdateUtil uses, sent straight to the new screen
        // as the system would after a rebuild.
        screen.onRequestPermissionsResult(UpdateUtil.REQUEST_WRITE_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // reaching here is the point: the result has no callback to go to
    }
}
