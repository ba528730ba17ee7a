/*
 * Listens to a RecyclerView's scrolling, forwards the raw scroll callbacks to a listener, and when
 * scrolling stops asks the SnapHelper which item the list settled on. It reports that item's
 * adapter position as a page change only when it differs from the last one reported, so the helper
 * keeps one piece of state between calls.
 */
package com.norlazo.online.baselib.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Turns the scroll events of a RecyclerView with a SnapHelper into page events: when the list
 * comes to rest on a different snapped item, onPageSelected reports its adapter position.
 */
public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    public interface OnPageChangeListener {
        void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState);

        void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy);

        void onPageSelected(int position);
    }

    private final SnapHelper snapHelper;
    private final OnPageChangeListener listener;
    /**
     * -1 is never an adapter position, so the first idle settle always reports a page, position 0
     * included.
     */
    private int oldPosition = -1;

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener listener) {
        this.snapHelper = snapHelper;
        this.listener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Raw callbacks go out first, so a listener sees onScrollStateChanged with the idle state
        // before any onPageSelected for the same stop.
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
        // Only a full stop checks the page: a fling across items 2, 3 and 4 that settles on 4
        // reports 4 once, with nothing for 2 or 3.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Null when the layout manager has no child to snap to, such as an empty list; then no
        // page is reported.
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = layoutManager.getPosition(snapView);
        // Settling again on the page already reported, such as a short drag that springs back,
        // gives no second onPageSelected.
        if (position != oldPosition) {
            oldPosition = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    }
}
