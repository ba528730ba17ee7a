/*
 * Shows an InputDialog over a bare activity and checks that its input view has focus and that the
 * soft keyboard is visible, once delayed main-thread work has run.
 */
package com.norlazo.online.corlib.view.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.norlazo.online.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InputDialogTest extends ShopTestBase {

    @Test
    public void thePasswordBoxGetsTheKeyboardShortlyAfterShowing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InputDialog dialog = new InputDialog(host);
        dialog.show();
        // The 500 ms wait is real time, and idling afterwards runs whatever the dialog queued on
        // the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getInputView().hasFocus());
        assertTrue(shadowOf((InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
