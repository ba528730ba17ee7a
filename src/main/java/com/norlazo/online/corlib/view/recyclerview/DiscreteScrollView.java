/*
 * A PagerSnapHelper moves the list one item at a time, and ScrollWatcher turns RecyclerView scroll
 * states into one start event and one end event per gesture. It also reports progress on every
 * scrolled frame. The shared currentPosition is set by scrollToPosition, by the first layout and
 * by each scroll end, and start and progress events are reported against it. ItemLayoutManager
 * sets how fast smoothScrollToPosition moves.
 */
package com.norlazo.online.corlib.view.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.norlazo.online.corlib.view.recyclerview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal RecyclerView that moves one item at a time and always settles with an item in the
 * centre. Listeners hear when a move starts, how far it has got and where it ended; an optional
 * transformer changes each child by its distance from the centre (0 centred, -1/1 one item off).
 */
public class DiscreteScrollView extends RecyclerView {

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private static final int DEFAULT_TRANSITION_TIME = 300;

    /**
     * The list uses the raw type so listeners for any holder type can share it. The notify methods
     * loop over a copy, so a listener may add another listener during its own callback.
     */
    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    private int transitionTimeMillis = DEFAULT_TRANSITION_TIME;
    /**
     * This stays NO_POSITION until the first layout finds a centred child or scrollToPosition sets
     * it.
     */
    private int currentPosition = NO_POSITION;
    /**
     * This is true from the first state that is not idle until the next idle state. A drag
     * followed by a settling snap therefore gives one start and one end.
     */
    private boolean scrolling;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new ItemLayoutManager(context));
        // From here on, a fling stops at the next item and every scroll settles with the nearest
        // child centred. findCenterPosition uses this same helper.
        snapHelper.attachToRecyclerView(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnScrollListener(new ScrollWatcher());
    }

    /**
     * How long one item takes to slide into the centre when scrolled by code.
     */
    public void setItemTransitionTimeMillis(int millis) {
        this.transitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        // The transformer applies at once to children that are already laid out, without waiting
        // for the next scroll or layout.
        applyTransformation();
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateChangeListeners.add(listener);
    }

    /**
     * The adapter position of the item in the centre, or NO_POSITION before anything is laid out.
     */
    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        // The position is stored here because an instant jump does not pass through the dragging
        // and settling states that lead to notifyScrollEnd.
        currentPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first layout chooses the centre. Later layouts keep the tracked value, which
        // scroll ends and scrollToPosition keep up to date.
        if (currentPosition == NO_POSITION) {
            currentPosition = findCenterPosition();
        }
        // This runs after every layout, so children that were just added or rebound also get their
        // transform.
        applyTransformation();
    }

    private int findCenterPosition() {
        View center = snapHelper.findSnapView(getLayoutManager());
        return center == null ? NO_POSITION : getChildAdapterPosition(center);
    }

    private void applyTransformation() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, centerOffset(child));
        }
    }

    /**
     * Distance of a child's centre from this view's centre, in child widths, kept within -1..1.
     */
    private float centerOffset(View child) {
        float childCenter = (child.getLeft() + child.getRight()) / 2f;
        float center = getWidth() / 2f;
        // The floor of 1 stops a child that has not been measured yet, with width 0, from causing
        // a division by zero.
        float width = Math.max(1, child.getWidth());
        // Example: view width 1080 and a child spanning 540..1440 give a child centre of 990, a
        // view centre of 540 and a child width of 900, so (990 - 540) / 900 = 0.5. Children two or
        // more widths away are held at -1 or 1.
        return Math.max(-1f, Math.min(1f, (childCenter - center) / width));
    }

    @SuppressWarnings("unchecked")
    private void notifyScrollStart() {
        ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
        // With no holder, as with NO_POSITION or an item that is not laid out, no start event is
        // sent. The matching end event can still be sent later.
        if (holder == null) {
            return;
        }
        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
            listener.onScrollStart(holder, currentPosition);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyScrollEnd() {
        // The centre is measured again after settling, so a drag across several items ends on the
        // item that is actually centred. The position is stored even when no end event follows.
        int position = findCenterPosition();
        if (position == NO_POSITION) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
            listener.onScrollEnd(holder, position);
        }
    }

    /**
     * scrollPosition runs from 0 (current item centred) towards -1 when moving to the next item
     * and towards 1 when moving to the previous one.
     */
    @SuppressWarnings("unchecked")
    private void notifyScroll() {
        ViewHolder currentHolder = findViewHolderForAdapterPosition(currentPosition);
        if (currentHolder == null || scrollStateChangeListeners.isEmpty()) {
            return;
        }
        float offset = centerOffset(currentHolder.itemView);
        // Example: if the current item has moved left by half its width, the offset is -0.5 and
        // newPosition is currentPosition + 1. An offset of exactly 0 keeps the same position.
        int newPosition = offset < 0 ? currentPosition + 1 : offset > 0 ? currentPosition - 1 : currentPosition;
        // This is null when newPosition has no laid-out holder, which includes positions outside
        // the adapter.
        ViewHolder newHolder = findViewHolderForAdapterPosition(newPosition);
        for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
            listener.onScroll(offset, currentPosition, newPosition, currentHolder, newHolder);
        }
    }

    private class ScrollWatcher extends OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Example: DRAGGING sends the start event, SETTLING while already scrolling sends
            // nothing, and IDLE sends the end event and clears the flag.
            if (newState != SCROLL_STATE_IDLE && !scrolling) {
                scrolling = true;
                notifyScrollStart();
            } else if (newState == SCROLL_STATE_IDLE && scrolling) {
                scrolling = false;
                notifyScrollEnd();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // The transform runs first, so listeners see the children already in their new state.
            applyTransformation();
            notifyScroll();
        }
    }

    /**
     * Horizontal layout whose code-driven scrolls take transitionTimeMillis per item width.
     */
    private class ItemLayoutManager extends LinearLayoutManager {

        ItemLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // The speed is in milliseconds per pixel. With transitionTimeMillis 300 and a
                    // width of 1080, each pixel takes about 0.28 ms, so a distance equal to the
                    // view's width takes 300 ms. The floor of 1 covers a width of zero before
                    // layout.
                    int width = Math.max(1, getWidth());
                    return (float) transitionTimeMillis / width;
                }

                // Example: a box of 0..1080 and a target of 1200..2100 give 540 - 1650 = -1110.
                // That is a move of 1110 pixels, which puts the target's centre on the box's
                // centre.
                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // Centres the target item instead of just bringing it on screen.
                    return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                }
            };
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }
}
