/*
 * Draws adapter rows around a centre band and turns drags into changes of the current row. Touch
 * moves and scroller steps both go through scrollBy, which keeps offset within half a row of zero
 * by stepping currentItem through moveTo, the one place that notifies listeners. On release a fast
 * gesture becomes an OverScroller fling and a slow one becomes a short snap. computeScroll feeds
 * the scroller's progress back into scrollBy and ends a fling with a snap; the snapping flag tells
 * it which of the two is running.
 */
package com.norlazo.online.corlib.addresspickerview.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the rows of its adapter scroll under a centre band and the row in the
 * band is the current item. Drags and flings always come to rest with a row centred. Listeners
 * hear every change of the current item.
 */
public class MyWheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int CURRENT_COLOR = Color.parseColor("#333333");
    private static final int OTHER_COLOR = Color.parseColor("#999999");

    private final List<MyOnWheelChangedListener> changedListeners = new ArrayList<>();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first touch event and recycled on up or cancel, so it is null between
     * gestures.
     */
    private VelocityTracker velocityTracker;

    private AbstractWheelTextAdapter adapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int itemHeight;
    private int currentItem;
    /**
     * How far the rows are moved down from the resting place of currentItem, in pixels.
     */
    private float offset;
    private float lastTouchY;
    /**
     * Scroller position already applied; fling and snap both start the scroller at 0, so this is
     * reset to 0 with them.
     */
    private int lastScrollerY;
    /**
     * True while the scroller runs a snap rather than a fling.
     */
    private boolean snapping;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        itemHeight = dp(ITEM_HEIGHT_DP);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#e5e5e5"));
        linePaint.setStrokeWidth(dp(1));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setVisibleItems(int count) {
        // At least one row, so onMeasure never divides by zero.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    /**
     * Shows the adapter's rows from the first one; the current item becomes 0 without telling
     * the listeners.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // Stops a running fling or snap so its remaining steps are not applied to the new rows.
        scroller.forceFinished(true);
        snapping = false;
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Jumps to the row, clamped to the adapter's rows, and tells the listeners when it changed.
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        snapping = false;
        offset = 0;
        // With 3 rows, setCurrentItem(7) moves to row 2.
        moveTo(clamp(index));
        invalidate();
    }

    public void addChangedListener(MyOnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int index) {
        // With 3 rows, clamp(-2) is 0 and clamp(7) is 2; with no rows the inner min is negative
        // and the result is 0.
        return Math.max(0, Math.min(itemCount() - 1, index));
    }

    private void moveTo(int index) {
        // Negative indexes and non-changes are dropped, so listeners hear only real changes.
        if (index < 0 || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates a copy, so a listener may add listeners from inside its callback without a
        // ConcurrentModificationException.
        for (MyOnWheelChangedListener listener : new ArrayList<>(changedListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Moves the rows by dy pixels, passing the current item on whenever a neighbour gets nearer
     * the centre. The first and last rows cannot be pulled past the centre.
     */
    private void scrollBy(float dy) {
        offset += dy;
        int count = itemCount();
        // Example with itemHeight 40: at row 3 with offset 0, dy 50 gives offset 50 > 20, so
        // offset becomes 10 and the current row becomes 2.
        while (offset > itemHeight / 2f && currentItem > 0) {
            offset -= itemHeight;
            moveTo(currentItem - 1);
        }
        while (offset < -itemHeight / 2f && currentItem < count - 1) {
            offset += itemHeight;
            moveTo(currentItem + 1);
        }
        // At the first row a downward pull, and at the last row an upward pull, is dropped, so the
        // ends stop dead.
        if ((currentItem == 0 && offset > 0) || (currentItem >= count - 1 && offset < 0)) {
            offset = 0;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            // An exact height is split across the visible rows; 203 px over 5 rows gives 40 px
            // rows, with the remainder dropped.
            itemHeight = Math.max(1, height / visibleItems);
        } else {
            itemHeight = dp(ITEM_HEIGHT_DP);
            // Otherwise the view asks for the default row height per visible row plus padding,
            // capped by an AT_MOST limit.
            height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The band is one row tall and centred on the view; padding does not move it.
        float centerY = getHeight() / 2f;
        float bandTop = centerY - itemHeight / 2f;
        canvas.drawLine(0, bandTop, getWidth(), bandTop, linePaint);
        canvas.drawLine(0, bandTop + itemHeight, getWidth(), bandTop + itemHeight, linePaint);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        // Draws one row more on each side, so rows sliding in at the edges are painted; 5 visible
        // rows draw currentItem-3 to currentItem+3.
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Puts the text's vertical middle on the row centre; with ascent -30 and descent 8 the
        // shift is 11.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight() - dp(8);
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            // With itemHeight 40 and offset -10, the row after the current one is centred 30 px
            // below the band.
            float rowCenter = centerY + (i - currentItem) * itemHeight + offset;
            // 0 at the band, 1 at half rows away or more, so alpha fades from 255 down to 76.
            float distance = Math.min(1f, Math.abs(rowCenter - centerY) / (itemHeight * half));
            textPaint.setColor(i == currentItem && Math.abs(offset) < itemHeight / 2f
                    ? CURRENT_COLOR : OTHER_COLOR);
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            CharSequence text = TextUtils.ellipsize(adapter.getText(i).toString(),
                    textPaint, Math.max(0, maxWidth), TextUtils.TruncateAt.END);
            canvas.drawText(text.toString(), getWidth() / 2f, rowCenter + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means the rest of that gesture is not delivered here.
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling or snap, so the finger takes over from where the
                // rows are.
                scroller.forceFinished(true);
                snapping = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the platform maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    fling(velocity);
                } else {
                    snap();
                }
                return true;
            default:
                return true;
        }
    }

    private void fling(int velocity) {
        snapping = false;
        lastScrollerY = 0;
        // The bounds are far enough away that the scroller does not stop the fling itself;
        // scrollBy and computeScroll stop it at the ends.
        scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
        invalidate();
    }

    /**
     * Slides the nearest row into the centre band.
     */
    private void snap() {
        if (offset == 0) {
            return;
        }
        snapping = true;
        lastScrollerY = 0;
        // Scrolls by -offset over 200 ms, so an offset of 12 moves the rows 12 px up. The int cast
        // drops any fraction, which the end of the snap clears.
        scroller.startScroll(0, 0, 0, (int) -offset, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        // Applies only the step since the last frame, through scrollBy, so row changes and end
        // stops behave as they do during a drag.
        scrollBy(y - lastScrollerY);
        lastScrollerY = y;
        boolean atEnd = (currentItem == 0 && offset == 0) || (currentItem >= itemCount() - 1 && offset == 0);
        // A fling is cut off when it pins the rows at an end (y != 0 skips the first frame, which
        // is still at the start). Otherwise the animation ends when the scroller finishes.
        if (scroller.isFinished() || (!snapping && atEnd && y != 0)) {
            scroller.forceFinished(true);
            if (snapping) {
                snapping = false;
                offset = 0;
                invalidate();
            } else {
                // A finished fling hands over to snap, which does nothing if a row is already
                // centred.
                snap();
            }
            return;
        }
        // Schedules the next frame, which calls computeScroll again.
        postInvalidateOnAnimation();
    }
}
