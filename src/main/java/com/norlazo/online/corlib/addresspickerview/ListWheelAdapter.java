package com.norlazo.online.corlib.addresspickerview;

import android.content.Context;

import com.norlazo.online.corlib.addresspickerview.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

/**
 * The simple List wheel adapter
 */
public abstract class ListWheelAdapter<T> extends AbstractWheelTextAdapter {

    // items
    protected List<T> items = null;

    public static final int NO_INDEX = -1;

    /**
     * Constructor
     *
     * @param context
     *            the current context
     * @param items
     *            the items
     * @param emptyNum
     *            not used
     */
    public ListWheelAdapter(Context context, List<T> items, int emptyNum) {
        // emptyNum is accepted but ignored.
        super(context);
        this.items = items;
    }

    public ListWheelAdapter(Context context, List<T> items) {
        this(context, items, NO_INDEX);
    }

    @Override
    public int getItemsCount() {
        // items must be non-null. Its size is the number of wheel entries.
        return items.size();
    }

    /**
     * An index outside 0..size-1 gives null instead of throwing, so getItemText can return null
     * for it.
     */
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }
}
