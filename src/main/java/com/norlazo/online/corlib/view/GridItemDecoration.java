package com.norlazo.online.corlib.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spacing for grid lists: each item gets the offsets set with setOffsetsDp (left, top, right,
 * bottom, in dp), converted with the list's own display metrics. One instance may serve several
 * lists.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private float leftDp;
    private float topDp;
    private float rightDp;
    private float bottomDp;

    public GridItemDecoration() {
    }

    public void setOffsetsDp(float left, float top, float right, float bottom) {
        this.leftDp = left;
        this.topDp = top;
        this.rightDp = right;
        this.bottomDp = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(toPx(parent, leftDp), toPx(parent, topDp), toPx(parent, rightDp), toPx(parent, bottomDp));
    }

    private int toPx(View view, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }
}
