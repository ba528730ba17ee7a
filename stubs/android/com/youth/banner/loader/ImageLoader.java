/*
 * Stand-in for the youth Banner library (com.youth.banner); it is not the library. Only the
 * members this app calls are here.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (path as given to Banner.setImages) into a page's ImageView. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
