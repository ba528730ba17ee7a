/*
 * Stand-in for the UnionPay payment plug-in (com.unionpay); it is not the plug-in. Only the
 * members this app calls are here. Nothing is paid: the pay page answers "fail".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * startPay opens the plug-in's pay page (com.unionpay.uppay.PayActivity) for a result with
 * request code REQUEST_CODE; the page at once finishes with RESULT_OK and the extra "pay_result"
 * "fail", which reaches the calling Activity's
 * onActivityResult.
 */
public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    private static final String PAY_RESULT = "fail";

    private UPPayAssistEx() {
    }

    public static String getPayResult() {
        return PAY_RESULT;
    }

    /**
     * Opens the pay page for order tn; mode "00" is production. Returns 0, or -1 when context is
     * not an Activity (no result could reach it, so nothing is opened).
     */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
