/*
 * Holds a reference to the one View passed at construction, with no other behaviour.
 */
package com.norlazo.online.search.wrapper;

import android.view.View;

public class ViewWrapper {
    private View view;
    public ViewWrapper(View target) {
        view = target;
    }
}
