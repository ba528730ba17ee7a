/*
 * Each event goes first to a platform ScaleGestureDetector, whose listener forwards finite scale
 * factors to the shared mListener, and then to the drag and fling handling of
 * TouchGestureDetector. isScaling reports the platform detector's in-progress state.
 */
package com.norlazo.online.search.pictureviewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds two-finger scaling through the platform ScaleGestureDetector to the multi-pointer
 * TouchGestureDetector.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class GestureDetectorImpl extends TouchGestureDetector {

    protected final ScaleGestureDetector mDetector;

    public GestureDetectorImpl(Context context) {
        super(context);
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous handled scale event; 1.1 means the span
                // between the fingers grew by 10% since then.
                float scaleFactor = detector.getScaleFactor();
                // A broken factor from the platform is skipped rather than passed on.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                if (mListener != null) {
                    mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                }
                // Returning true marks the event handled, so the next factor is measured from this
                // span; after a false the platform keeps accumulating from the older span.
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the scale gesture begin; false would make the detector
                // ignore it.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };
        mDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isScaling() {
        return mDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event first and its result is ignored; the returned value
        // comes from the superclass's drag handling.
        mDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
