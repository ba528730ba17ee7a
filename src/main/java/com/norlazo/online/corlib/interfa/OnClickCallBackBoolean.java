/*
 * Callback that receives any number of boolean flags in one call.
 */
package com.norlazo.online.corlib.interfa;

public interface OnClickCallBackBoolean {
    void onClickCallBackBoolean(boolean... flag);
}
