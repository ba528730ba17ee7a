/*
 * Adapts the plain android.widget.Scroller to the BaseScroller interface, forwarding each call to
 * one wrapped instance.
 */
package com.norlazo.online.search.pictureviewer;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerCompat extends BaseScroller {
    private final Scroller mScroller;

    public ScrollerCompat(Context context) {
        mScroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                      int maxY, int overX, int overY) {
        // Scroller has no overscroll support, so overX and overY are dropped and the fling stops
        // hard at the min/max bounds instead of bouncing.
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);

    }

    @Override
    public void forceFinished(boolean finished) {
        mScroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return mScroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return mScroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return mScroller.getCurrY();
    }
}
