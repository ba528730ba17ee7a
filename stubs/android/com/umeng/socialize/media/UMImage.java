/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize); it is not the SDK. Only the members this
 * app calls are here, under the names it calls them by. Nothing leaves the process: WeChat
 * counts as not installed, so every share ends in onError.
 */
package com.umeng.socialize.media;

import android.content.Context;

/** An image for a share, by URL. */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
