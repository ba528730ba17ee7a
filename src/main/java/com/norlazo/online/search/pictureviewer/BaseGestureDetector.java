/*
 * Tracks one pointer from down to up: onTouchEvent dispatches by action, onDown starts a
 * VelocityTracker and records the position, onMove turns movement past the slop into onDrag
 * deltas, and onUp computes the velocity and may report a fling. mLastTouchX and mLastTouchY carry
 * the position between these steps. The tracker exists only from a down until the following up or
 * cancel recycles it.
 */
package com.norlazo.online.search.pictureviewer;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Single-pointer detector: reports drags once the finger passed the touch slop and a fling when
 * it lifts faster than the minimum fling velocity. Subclasses choose which pointer getX/getY read.
 */
public class BaseGestureDetector implements GestureDetector {

    private static final String LOG_TAG = "BaseGestureDetector";

    protected OnGestureListener mListener;
    /**
     * These hold the position of the last reported drag step, not of the last event, because
     * onMove updates them only while dragging.
     */
    float mLastTouchX;
    float mLastTouchY;
    /**
     * Both come from ViewConfiguration scaled for screen density: pixels for the slop, pixels per
     * second for the velocity.
     */
    final float mTouchSlop;
    final float mMinimumVelocity;

    private VelocityTracker mVelocityTracker;
    private boolean mIsDragging;

    public BaseGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.mListener = listener;
    }

    float getX(MotionEvent ev) {
        return ev.getX();
    }

    float getY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean isDragging() {
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Masking drops the pointer index bits so multi-pointer actions compare as their base
        // action; pointer down and up events fall through to default.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_UP:
                onUp(ev);
                break;
            default:
                break;
        }
        // Returns true for every action, so the detector claims each event it is given.
        return true;
    }

    private void onDown(MotionEvent ev) {
        mVelocityTracker = VelocityTracker.obtain();
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
        } else {
            Log.i(LOG_TAG, "Velocity tracker is null");
        }
        mLastTouchX = getX(ev);
        mLastTouchY = getY(ev);
        // A new touch never inherits a drag from the previous one.
        mIsDragging = false;
    }

    private void onMove(MotionEvent ev) {
        final float x = getX(ev);
        final float y = getY(ev);
        // Example with a slop of 8: a move of dx 3, dy 4 is distance 5 and starts no drag, and the
        // last position stays at the down point; a later move at dx 6, dy 8 (distance 10) starts
        // the drag and onDrag receives the whole 6, 8.
        final float dx = x - mLastTouchX;
        final float dy = y - mLastTouchY;
        if (!mIsDragging) {
            // The drag starts only once the finger passed the touch slop.
            mIsDragging = Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
        }
        if (mIsDragging) {
            if (mListener != null) {
                mListener.onDrag(dx, dy);
            }
            mLastTouchX = x;
            mLastTouchY = y;
            if (mVelocityTracker != null) {
                // Only moves of an active drag feed the tracker, so the measured velocity covers
                // the drag alone.
                mVelocityTracker.addMovement(ev);
            }
        }
    }

    private void onUp(MotionEvent ev) {
        if (mIsDragging && mVelocityTracker != null) {
            mLastTouchX = getX(ev);
            mLastTouchY = getY(ev);
            mVelocityTracker.addMovement(ev);
            // 1000 makes the velocities come out in pixels per second.
            mVelocityTracker.computeCurrentVelocity(1000);
            final float vX = mVelocityTracker.getXVelocity();
            final float vY = mVelocityTracker.getYVelocity();
            // A fling is reported only above the system's minimum fling velocity.
            if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity && mListener != null) {
                // The start point is the lift-off position stored just above.
                mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
            }
        }
        // Recycled on every up, fling or not, so the next down obtains a fresh tracker.
        recycleVelocityTracker();
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
