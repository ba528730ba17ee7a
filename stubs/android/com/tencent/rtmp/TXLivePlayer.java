/*
 * Stand-in for the Tencent live player SDK (com.tencent.rtmp); it is not the SDK. Only the members
 * this app calls are here. No stream is fetched and nothing is drawn.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Live player that only keeps its state: startPlay marks it playing until stopPlay (pause and
 * resume leave the stream started); it never connects to the URL and draws nothing.
 */
public class TXLivePlayer {

    private TXLivePlayConfig config;
    private TXCloudVideoView playerView;
    private String playUrl;
    private int renderMode;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView playerView) {
        this.playerView = playerView;
    }

    /** Starts "playing" url (type as the app passes it); returns 0 (accepted). */
    public int startPlay(String url, int playType) {
        playUrl = url;
        playing = true;
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
