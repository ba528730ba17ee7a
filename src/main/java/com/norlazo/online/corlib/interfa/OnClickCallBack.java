/*
 * Callback that receives any number of values of any type.
 */
package com.norlazo.online.corlib.interfa;

public interface OnClickCallBack {
    void onClickCallBack(Object... objects);
}
