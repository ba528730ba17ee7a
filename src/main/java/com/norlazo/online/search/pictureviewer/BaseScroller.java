package com.norlazo.online.search.pictureviewer;

/**
 * The fling scroller of the picture viewer, over the platform Scroller (ScrollerCompat) or
 * OverScroller (OverScrollerCompat, OverScrollerApi14).
 */
public abstract class BaseScroller {

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                               int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
