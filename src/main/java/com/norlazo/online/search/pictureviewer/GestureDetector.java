package com.norlazo.online.search.pictureviewer;

import android.view.MotionEvent;

/**
 * Turns the touch events of a picture view into drag, fling and scale calls on an
 * {@link OnGestureListener}. GestureDetectorFactory picks the implementation for the running
 * Android version.
 */
public interface GestureDetector {

    /**
     * Returns true when the event was used.
     */
    boolean onTouchEvent(MotionEvent ev);

    /**
     * True while a two-finger scale gesture is running.
     */
    boolean isScaling();

    /**
     * True while the finger moves farther than the touch slop since it went down.
     */
    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
