/*
 * Stand-in for the XMarqueeView library (com.stx.xmarqueeview); it is not the library. Only the
 * members this app calls are here.
 */
package com.stx.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

/**
 * Vertical marquee: the adapter's rows are grouped into pages of a fixed number of rows (layout
 * attribute marquee_count, read by name; 3 when absent) and startFlipping turns the pages upward
 * every 3 seconds, wrapping to the first.
 */
public class XMarqueeView extends ViewFlipper {

    private static final int DEFAULT_ROWS_PER_PAGE = 3;
    private static final int FLIP_INTERVAL = 3000;

    private int rowsPerPage = DEFAULT_ROWS_PER_PAGE;
    private XMarqueeViewAdapter<?> adapter;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("marquee_count".equals(attrs.getAttributeName(i))) {
                    rowsPerPage = Math.max(1, attrs.getAttributeIntValue(i, DEFAULT_ROWS_PER_PAGE));
                }
            }
        }
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    void rebuild() {
        removeAllViews();
        int count = adapter.getItemCount();
        for (int first = 0; first < count; first += rowsPerPage) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            for (int position = first; position < first + rowsPerPage; position++) {
                View row = adapter.onCreateView(this);
                page.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                adapter.onBindView(page, row, position);
            }
            addView(page);
        }
    }
}
