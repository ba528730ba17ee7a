/*
 * Callback pair reporting whether a load succeeded or failed, without data.
 */
package com.norlazo.online.corlib.interfa;

public interface OnLoadListener {
    void onLoadSuccess();

    void onLoadFail();
}
