/*
 * Turns a snapping RecyclerView's scroll callbacks into pager-style page events. On each scroll it
 * finds the view the SnapHelper would settle on and reports a newly snapped adapter position once,
 * through onPageSelected. It then reports the page being left, with its fractional and pixel
 * offset, through onPageScrolled. The SnapHelper is taken lazily from the RecyclerView's fling
 * listener unless a subclass sets it first, and currentPosition carries the selected page between
 * calls.
 */
package com.norlazo.online.corlib.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

public abstract class SnapPageScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Starts at -1 so the first snapped position always counts as a change; later scrolls over the
     * same page don't fire onPageSelected again.
     */
    public int currentPosition = -1;

    @Nullable
    protected SnapHelper snapHelper;

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (snapHelper == null) {
            // SnapHelper.attachToRecyclerView installs the helper as the fling listener, which is
            // how it is picked up here.
            RecyclerView.OnFlingListener onFlingListener = recyclerView.getOnFlingListener();
            if (onFlingListener instanceof SnapHelper) {
                snapHelper = (SnapHelper) onFlingListener;
            }
        }
        View view = null;
        int position = -1;
        if (layoutManager != null) {
            view = snapHelper.findSnapView(layoutManager);
            if (view != null) {
                position = layoutManager.getPosition(view);
            }
        }
        if (position == -1) {
            return;
        }
        if (currentPosition != position) {
            currentPosition = position;
            onPageSelected(position);
        }
        int[] sf = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
        float positionOffset = 0.0f;
        int positionOffsetPixels = 0;
        if (sf != null) {
            if (layoutManager.canScrollHorizontally()) {
                positionOffsetPixels = sf[0];
                positionOffset = (float) sf[0] / view.getWidth();
            } else {
                positionOffsetPixels = sf[1];
                positionOffset = (float) sf[1] / view.getHeight();
            }
        }
        // A distance at or below zero means the snap view is at or past its snap point, so it is
        // the page being left. A positive distance means it is still arriving, so the previous
        // page is reported instead: with 1000px pages and sf[0]=300, position drops by one and the
        // previous view's distance of -700 gives offset 0.7 and 700 pixels.
        if(positionOffset<=0){
            positionOffset=Math.abs(positionOffset);
            positionOffsetPixels=Math.abs(positionOffsetPixels);
        }else {
            positionOffset=0;
            positionOffsetPixels=0;
            position--;
            // Offset is measured against the previous page, scaled by the snapped view's size
            View previousView = layoutManager.findViewByPosition(position);
            int[] previousDistance = new int[2];
            // If the previous view isn't laid out, the zero-filled array keeps the offset and
            // pixels at 0.
            if (previousView != null) {
                previousDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, previousView);
            }
            if (previousDistance != null) {
                if (layoutManager.canScrollHorizontally()) {
                    positionOffsetPixels = previousDistance[0];
                    positionOffset = (float) previousDistance[0] / view.getWidth();
                } else {
                    positionOffsetPixels = previousDistance[1];
                    positionOffset = (float) previousDistance[1] / view.getHeight();
                }
            }
        }
        onPageScrolled(position, Math.abs(positionOffset), Math.abs(positionOffsetPixels));
    }

    public void onPageSelected(int position) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @CallSuper
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Nothing is reported until a page has been selected at least once.
        if (currentPosition == -1) {
            return;
        }
        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
            // When scrolling settles, the current page is reported again with zero offset.
            onPageScrolled(currentPosition, 0.0f, 0);
        }
    }
}
