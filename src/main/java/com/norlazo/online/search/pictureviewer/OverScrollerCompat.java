/*
 * Adapts android.widget.OverScroller to the BaseScroller interface by forwarding fling, finish,
 * state and position calls to one wrapped instance, which subclasses reach through the protected
 * field.
 */
package com.norlazo.online.search.pictureviewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerCompat extends BaseScroller {
    protected final OverScroller mScroller;

    private boolean mPendingCompute = false;

    public OverScrollerCompat(Context context) {
        mScroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        if (mPendingCompute) {
            mScroller.computeScrollOffset();
            mPendingCompute = false;
        }

        return mScroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                      int maxY, int overX, int overY) {
        // All ten arguments pass through, so the fling may run past the min/max bounds by up to
        // overX and overY pixels before the OverScroller springs it back.
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        // Passing true stops the animation where it is, and getCurrX/getCurrY keep returning the
        // position it stopped at.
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
