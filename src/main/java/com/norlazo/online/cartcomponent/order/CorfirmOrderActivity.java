/*
 * Empty order confirmation screen; its layout setup does nothing.
 */
package com.norlazo.online.cartcomponent.order;

import com.norlazo.online.corlib.app.BaseActivity;

public class CorfirmOrderActivity extends BaseActivity {
    @Override
    protected void initLayout() {
    }
}
