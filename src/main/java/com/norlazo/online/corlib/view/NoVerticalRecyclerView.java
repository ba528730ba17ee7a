/*
 * Keeps a gesture away from child views once it moves vertically. onInterceptTouchEvent records
 * the press point, and on any move whose Y differs from it, the list takes over the gesture for
 * its own touch handling.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norlazo.online.baselib.utils.LogUtils;

public class NoVerticalRecyclerView extends RecyclerView {
    public NoVerticalRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NoVerticalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoVerticalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Start coordinates from the last ACTION_DOWN and current ones from the last ACTION_MOVE seen
     * by onInterceptTouchEvent.
     */
    float startX = 0;
    float currentX = 0;
    float startY = 0;
    float currentY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        //拦截按下事件
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            startX = e.getX();
            startY = e.getY();
        }
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            currentX = e.getX();
            currentY = e.getY();
            // Any nonzero vertical distance counts and horizontal distance is ignored: a press at
            // Y 100 followed by a move to Y 100.5 already intercepts.
            float math = Math.abs(startY - currentY);
            if (math > 0) {
                LogUtils.log("======", "======math:" + math);
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
