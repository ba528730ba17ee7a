/*
 * Adapts a DiscreteScrollView.ScrollListener to the ScrollStateChangeListener interface. The start
 * and end callbacks do nothing, and each onScroll call is passed on unchanged to the wrapped
 * listener. Equality is decided by the wrapped listener, not by the adapter instance.
 */
package com.norlazo.online.corlib.view.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.norlazo.online.corlib.view.recyclerview.DiscreteScrollView;

/**
 * Allows you to register a listener without implementing empty onScrollStart and onScrollEnd methods
 */

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {

    /**
     * The wrapped listener; it receives only onScroll calls.
     */
    private DiscreteScrollView.ScrollListener<T> listener;

    public ScrollListenerAdapter(@NonNull DiscreteScrollView.ScrollListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStart(@NonNull T currentItemHolder, int adapterPosition) {
    }

    @Override
    public void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition) {
    }

    @Override
    public void onScroll(float position, int currentIndex, int newIndex, @Nullable T currentHolder, @Nullable T newCurrent) {
        listener.onScroll(position, currentIndex, newIndex, currentHolder, newCurrent);
    }

    @Override
    public boolean equals(Object obj) {
        // Two adapters are equal when they wrap equal listeners, so a fresh adapter built around
        // the same listener matches an existing one.
        if (obj instanceof ScrollListenerAdapter) {
            return this.listener.equals(((ScrollListenerAdapter<T>) obj).listener);
        } else {
            return super.equals(obj);
        }
    }

}
