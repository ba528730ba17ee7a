/*
 * Stand-in for the Tencent live player SDK (com.tencent.rtmp); it is not the SDK. Only the members
 * this app calls are here. No stream is fetched and nothing is drawn.
 */
package com.tencent.rtmp;

/** Player settings: automatic cache adjustment and its bounds in seconds. */
public class TXLivePlayConfig {

    private boolean autoAdjustCacheTime = true;
    private float minAutoAdjustCacheTime = 1f;
    private float maxAutoAdjustCacheTime = 5f;

    public void setAutoAdjustCacheTime(boolean autoAdjustCacheTime) {
        this.autoAdjustCacheTime = autoAdjustCacheTime;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        this.minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        this.maxAutoAdjustCacheTime = seconds;
    }
}
