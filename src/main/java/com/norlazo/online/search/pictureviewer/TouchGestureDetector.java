/*
 * Adds multi-touch tracking to the base detector. onTouchEvent follows which pointer id is active
 * across down, pointer-up, up and cancel events, turns that id into an index within the current
 * event, and only then hands the event to the base class. getX and getY read coordinates at that
 * index, so the base class's gesture math follows one finger even when others touch or lift.
 */
package com.norlazo.online.search.pictureviewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class TouchGestureDetector extends BaseGestureDetector {
    private static final int INVALID_POINTER_ID = -1;

    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Index of the active pointer within the latest event; refreshed in onTouchEvent before the
     * base class reads coordinates through getX/getY.
     */
    private int mActivePointerIndex = 0;

    public TouchGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getX(MotionEvent e) {
        // If reading at the stored index throws, the first pointer's coordinate is used instead,
        // so a stale or missing index never aborts gesture handling.
        try {
            return e.getX(mActivePointerIndex);
        } catch(Exception exception) {
            return e.getX();
        }
    }

    @Override
    float getY(MotionEvent e) {
        try {
            return e.getY(mActivePointerIndex);
        } catch(Exception exception) {
            return e.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture always starts with the pointer at index 0 as the active one.
                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    mLastTouchX = ev.getX(newPointerIndex);
                    mLastTouchY = ev.getY(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
                mActivePointerId = INVALID_POINTER_ID;
                break;
            default:
                break;
        }

        // Resolved after the switch so the index matches this event's pointer order; after an up
        // or cancel, pointer id 0 is looked up instead.
        mActivePointerIndex = ev.findPointerIndex(mActivePointerId != INVALID_POINTER_ID ? mActivePointerId
                : 0);

        return super.onTouchEvent(ev);
    }
}
