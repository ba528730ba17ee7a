package com.norlazo.online.corlib.addresspickerview.view.wheelview;

import android.content.Context;

/**
 * Supplies a wheel's rows as text: how many there are and the text of each.
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    /**
     * The row's text, or null for an index outside the rows.
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * The text a wheel draws for a row; never null.
     */
    public CharSequence getText(int index) {
        CharSequence text = getItemText(index);
        return text == null ? "" : text;
    }
}
