/*
 * Measures the first child as the row and the later children as a menu strip laid out past its
 * right edge, then reveals the menu by raising the horizontal scroll offset up to the menu's total
 * width. Touch handling detects a horizontal drag, follows the finger within that range, and on
 * release settles open or closed with a short animated scroll. A static field shared by every
 * instance records the open row, and open, close, quickClose and detaching keep it pointing at one
 * row or null.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row that slides left to uncover its menu. The first child is the row content and fills
 * the width; the following children (the menu buttons) sit to its right, off screen until the
 * row is swiped. Only one row is open at a time: opening a row closes the one held in the cache.
 */
public class SwipeLayout extends ViewGroup {

    /**
     * Shared by all instances; set in open, cleared by close, quickClose and detaching of the row
     * it holds.
     */
    private static SwipeLayout viewCache;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Obtained on the first event handled by onTouchEvent and recycled on up or cancel, so each
     * gesture gets a new one.
     */
    private VelocityTracker velocityTracker;
    private boolean swipeEnable = true;
    /**
     * True from startDrag until release; while true, moves scroll the row instead of going to
     * super.
     */
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Sum of the measured widths of the visible menu children, rebuilt on each measure; it is the
     * largest scroll offset, the fully open position.
     */
    private int menuWidth;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    /**
     * The row that is open or opening, or null when every row is closed.
     */
    public static SwipeLayout getViewCache() {
        return viewCache;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open() {
        // Closing the other row first keeps the cache pointing at one row; that row's close clears
        // the field before this row takes it.
        if (viewCache != null && viewCache != this) {
            viewCache.close();
        }
        viewCache = this;
        smoothScrollTo(menuWidth);
    }

    public void close() {
        if (viewCache == this) {
            viewCache = null;
        }
        smoothScrollTo(0);
    }

    /**
     * Closes without animation, for rows being rebound.
     */
    public void quickClose() {
        if (viewCache == this) {
            viewCache = null;
        }
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        int startX = getScrollX();
        // Animates from the current offset over 250 ms; from 100 to a menuWidth of 240 the delta
        // is 140. Any running animation is stopped first so two never compete.
        scroller.startScroll(startX, 0, x - startX, 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame scrolls to the scroller's position and posts another invalidate, which
            // leads back here until the scroller finishes.
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only the first child sets the height; if it is gone, height stays 0 and the menu
            // children get an exact height of 0.
            if (i == 0) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A menu child with a fixed positive width gets exactly that; wrap or match width is
            // measured unconstrained, so its content decides.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, heightSpec);
            menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // The content fills this view's width minus its margins, so at scroll 0 it covers
                // the view and the menu lies just beyond it.
                child.layout(lp.leftMargin, lp.topMargin, width - lp.rightMargin, lp.topMargin + child.getMeasuredHeight());
                x = width;
            } else {
                // Menu children are placed side by side from the right edge at top 0, so scrolling
                // by menuWidth exposes all of them.
                child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
                x += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                scroller.forceFinished(true);
                // A touch elsewhere closes the row left open.
                if (viewCache != null && viewCache != this) {
                    viewCache.close();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Takes the gesture only once it moves past the touch slop and more sideways than
                // vertically; other moves stay with the children.
                if (dx > touchSlop && dx > dy) {
                    startDrag(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking the row.
                if (isOpen() && ev.getX() < getWidth() - getScrollX()) {
                    // Example: width 1080 and scroll 300 put the visible part of the content at x
                    // below 780; a tap there closes the row, a tap on the menu goes through.
                    close();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        if (getParent() != null) {
            // Stops the parent from taking the rest of the gesture once this row is dragging.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // super keeps normal press and click handling for a tap that never turns into a
                // drag; returning true keeps the rest of the gesture coming here.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                    // The press started as a click on this view; the drag cancels it.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Moving the finger left lowers x and raises the offset: lastX 500 to x 480
                    // adds 20; the clamp keeps the offset between closed and fully open.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                    lastX = ev.getX();
                } else {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give velocity in pixels per second; negative means the finger
                // moved left.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    settle(velocity);
                } else {
                    super.onTouchEvent(ev);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * A quick fling decides by its direction; otherwise the row opens when dragged past half of
     * its menu.
     */
    private void settle(float velocity) {
        // The threshold is ten times the system minimum fling speed. Example: menuWidth 240, a
        // slow release at offset 130 opens since 130 is above 120, and at 100 it closes.
        int flingVelocity = minFlingVelocity * 10;
        if (velocity < -flingVelocity) {
            open();
        } else if (velocity > flingVelocity) {
            close();
        } else if (getScrollX() > menuWidth / 2) {
            open();
        } else {
            close();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the static reference so it does not keep a row that has left the window.
        if (viewCache == this) {
            viewCache = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast the first child's params to MarginLayoutParams, so the
        // generate methods below convert every child's params to that type.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
