package com.norlazo.online.corlib.view.recyclerview.transform;

import android.view.View;

/**
 * Interface to perform transformations for DiscreteScrollView children elements.
 */

public interface DiscreteScrollItemTransformer {

    /**
     * Transforms item child view according to its position from the center of the DiscreteScrollView
     *
     * @param child    is a root view of item view holder
     * @param position is a child position relative to the screen center
     */
    void transformItem(View child, float position);
}
