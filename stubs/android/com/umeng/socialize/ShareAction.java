/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize); it is not the SDK. Only the members this
 * app calls are here, under the names it calls them by. Nothing leaves the process: WeChat
 * counts as not installed, so every share ends in onError.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share: media, platform, listener, then share(). share() calls onStart and then onError with
 * "WeChat is not installed"; nothing is sent anywhere.
 */
public class ShareAction {

    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException("WeChat is not installed"));
    }
}
