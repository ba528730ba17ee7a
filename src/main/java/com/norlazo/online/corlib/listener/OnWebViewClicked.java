/*
 * Single-method callback that receives one string target argument.
 */
package com.norlazo.online.corlib.listener;

public interface OnWebViewClicked {
    void onWebViewClick(String target);
}
