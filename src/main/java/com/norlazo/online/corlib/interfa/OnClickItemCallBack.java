/*
 * Callback that receives any number of strings in a single call.
 */
package com.norlazo.online.corlib.interfa;

public interface OnClickItemCallBack {
    void onClickCallBack(String... strings);
}
