package com.norlazo.online.corlib.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * LinearLayoutManager that survives the adapter's data changing under a running layout (the
 * RecyclerView "Inconsistency detected" IndexOutOfBoundsException), and whose scrolling can be
 * switched off so a list moves only when the code scrolls it.
 */
public class WrapWrongLinearLayoutManger extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public WrapWrongLinearLayoutManger(Context context) {
        super(context);
    }

    public WrapWrongLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapWrongLinearLayoutManger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * With false the user cannot drag the list; scrollToPosition still works.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    /**
     * A layout pass that meets stale positions is dropped; the next pass after the adapter's
     * notification lays the rows out again.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
