package com.norlazo.online.logincomponent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.norlazo.online.ShopTestBase;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.view.dialog.SlideVerifyDialog;

import org.robolectric.shadows.ShadowDialog;

/**
 * Shared steps of the login component's tests: solving the slide check as a user drags the piece
 * onto the gap, typing a 4-digit code.
 */
public abstract class LoginTestSupport extends ShopTestBase {

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits for the slide check and drags the piece to where the server's image has its gap. */
    protected static SlideVerifyDialog solveSlide(String phone) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SlideVerifyDialog
                && ShadowDialog.getLatestDialog().isShowing() && server.slidePosition(phone) != null);
        SlideVerifyDialog dialog = (SlideVerifyDialog) ShadowDialog.getLatestDialog();
        drag(dialog, server.slidePosition(phone));
        return dialog;
    }

    /** Drags the slider so that the piece's left edge sits at the fraction x of the image. */
    protected static void drag(Dialog dialog, double x) {
        SeekBar bar = dialog.findViewById(ResourceIds.IdRes.drag_sb);
        View area = dialog.findViewById(ResourceIds.IdRes.verify_image_rl);
        View piece = dialog.findViewById(ResourceIds.IdRes.verify_image);
        int travel = area.getWidth() - piece.getWidth();
        bar.setProgress((int) Math.round(x * bar.getMax() * bar.getMax() / travel));
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Types the code into a 4-box code view, one digit at a time as the keyboard does. */
    protected static void typeCode(View codeView, String code) {
        EditText input = codeView.findViewById(LoginRes.id.et_code);
        for (char c : code.toCharArray()) {
            input.setText(String.valueOf(c));
        }
    }
}
