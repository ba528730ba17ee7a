package com.norlazo.online.corlib.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Base of the goods list adapters. Besides the rows it keeps what every goods row needs to know:
 * the user's certification state (prices are shown only for state 1), the stock threshold for the
 * "short of stock" tip, the activity the goods belong to, and a few display switches. The
 * subclasses read some of these under more than one name; each setter fills all of them.
 */
public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /** Certification state; 1 shows prices and cart controls. */
    private int authState;
    /** Cart counts above this (and above the stock) show "库存不足". */
    private int stockThreshold;

    /**
     * The activity type of the goods (also read as headerCount); -1 for a list outside any
     * activity. Type 0 with state 0 (not started) hides the rows' cart controls.
     */
    protected int activityType = -1;
    protected int headerCount = -1;
    /** The activity state of the goods, e.g. 0 not started, 1 running (also read as footerCount). */
    protected int activityStatus = -1;
    protected int footerCount = -1;
    /** One cart control bound to the selected price unit instead of one per unit (also checkable). */
    protected boolean isComplex;
    protected boolean checkable;
    /** Rows can be removed or picked. */
    protected boolean selectable;
    /** Cart controls drawn with the full-line style. */
    protected boolean addReduceAllLine;
    /** Price text size in sp; 0 or less keeps the row's default. */
    protected int priceTextSize;

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Sets the certification state and the stock threshold; rows bound after this use them.
     */
    public void setPaging(int authState, int stockThreshold) {
        this.authState = authState;
        this.stockThreshold = stockThreshold;
    }

    /** The certification state set by setPaging; 1 means prices are shown. */
    public int getPageSize() {
        return authState;
    }

    public int getStockThreshold() {
        return stockThreshold;
    }

    /** Sets the activity type and state of the goods in this list. */
    public void setGroupActivity(int activityType, int activityStatus) {
        this.activityType = activityType;
        this.headerCount = activityType;
        this.activityStatus = activityStatus;
        this.footerCount = activityStatus;
    }

    public void setCheckable(boolean complex) {
        this.isComplex = complex;
        this.checkable = complex;
    }

    public void setExpanded(boolean addReduceAllLine) {
        this.addReduceAllLine = addReduceAllLine;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** Sets the price text size in sp. */
    public void setSelectedPosition(int priceTextSize) {
        this.priceTextSize = priceTextSize;
    }
}
