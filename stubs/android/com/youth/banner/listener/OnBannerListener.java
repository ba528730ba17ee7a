/*
 * Stand-in for the youth Banner library (com.youth.banner); it is not the library. Only the
 * members this app calls are here.
 */
package com.youth.banner.listener;

/** Told which page was clicked (index in the images given to setImages). */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
