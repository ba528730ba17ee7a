package com.norlazo.online.search.pictureviewer;

/**
 * Receives the gestures found by a {@link GestureDetector}.
 */
public interface OnGestureListener {

    /**
     * The finger moved by dx, dy pixels since the last call.
     */
    void onDrag(float dx, float dy);

    /**
     * The finger left at startX, startY with the given velocity in pixels per second
     * (negated, so it points the way the content should move).
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Two fingers changed their distance by scaleFactor around focusX, focusY.
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
