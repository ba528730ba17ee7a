/*
 * Stand-in for the UnionPay payment plug-in (com.unionpay); it is not the plug-in. Only the
 * members this app calls are here. Nothing is paid: the pay page answers "fail" unless a test
 * has set another answer.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

/** The pay page: answers UPPayAssistEx.getPayResult() under "pay_result" and closes. */
public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.getPayResult()));
        finish();
    }
}
