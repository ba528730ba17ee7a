/*
 * Single-method callback taking any number of strings. `UpdateTipActivity` ignores the arguments.
 */
package com.norlazo.online.corlib.util;

public interface OnStringCallBack {

    public void onClickCallBack(String... args);
}
