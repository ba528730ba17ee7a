/*
 * For API 14 and up, computeScrollOffset skips the parent's pending-compute check and goes
 * straight to the wrapped OverScroller.
 */
package com.norlazo.online.search.pictureviewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class OverScrollerApi14 extends OverScrollerCompat {

    public OverScrollerApi14(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

}
