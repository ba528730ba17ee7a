/*
 * Stand-in for the XMarqueeView library (com.stx.xmarqueeview); it is not the library. Only the
 * members this app calls are here.
 */
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

/** Supplies the marquee's rows: one view per item, bound by position. */
public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;
    private XMarqueeView marqueeView;

    public XMarqueeViewAdapter(List<T> datas) {
        this.mDatas = datas;
    }

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /** Creates one row view. */
    public abstract View onCreateView(XMarqueeView parent);

    /**
     * Binds the row view at position; parent is the page holding it. The last page is filled up
     * with rows whose position is past the end of the data.
     */
    public abstract void onBindView(View parent, View view, int position);

    /** Replaces the items and rebuilds the marquee's pages. */
    public void updateData(List<T> datas) {
        this.mDatas = datas;
        if (marqueeView != null) {
            marqueeView.rebuild();
        }
    }

    void attach(XMarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }
}
