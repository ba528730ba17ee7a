/*
 * Stand-in for the Tencent live player SDK (com.tencent.rtmp); it is not the SDK. Only the members
 * this app calls are here. No stream is fetched and nothing is drawn.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a player draws into; here it stays empty. */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Releases the view's resources; there are none here. */
    public void onDestroy() {
    }
}
