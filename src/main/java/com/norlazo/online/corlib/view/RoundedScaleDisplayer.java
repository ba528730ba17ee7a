package com.norlazo.online.corlib.view;

import android.widget.ImageView;

/**
 * Image loader displayer that rounds all four corners and scales the bitmap like the given
 * ScaleType; margin insets the image inside the view, in pixels.
 */
public class RoundedScaleDisplayer extends CornerDisplayer {

    public RoundedScaleDisplayer(int cornerRadiusPixels, int marginPixels, ImageView.ScaleType scaleType) {
        super(cornerRadiusPixels, CORNER_ALL, marginPixels, scaleType);
    }
}
