/*
 * Stores the visible window height on the first layout pass, then compares each later height with
 * it. A drop of more than 200 pixels is reported as the keyboard shown, and a rise of more than
 * 200 as hidden. Either report resets the stored height. Smaller changes are ignored and keep the
 * old height.
 */
package com.norlazo.online.corlib.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports when the soft keyboard opens or closes in an activity, by watching how much of the
 * window stays visible.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /** Height changes smaller than this are not a keyboard (e.g. a status bar change). */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                // 0 means no height is stored yet, so this pass only sets the baseline.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // Example: with a baseline of 1800 and a new height of 1000, the difference is 800
                // > 200, so keyBoardShow(800) is called and the baseline becomes 1000.
                if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardShow(visibleHeight - height);
                    }
                    visibleHeight = height;
                } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardHide(height - visibleHeight);
                    }
                    visibleHeight = height;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // No reference is returned; the instance is held only by the layout listener it registered
        // on the decor view.
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
