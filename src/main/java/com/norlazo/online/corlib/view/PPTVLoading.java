/*
 * Animates two coloured circles that swap places across the view's width. The first onDraw fixes
 * the circle radius at one eighth of the width and calls start, which builds a 1500 ms animator
 * from -1 to 1 and reposts itself to replay each pass until pause is called. Each onDraw reads the
 * animator's current value, places the circles from it and invalidates again while the animator
 * runs, so no update listener is needed.
 */
package com.norlazo.online.corlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class PPTVLoading extends View {
    private int firstColor = Color.parseColor("#ff3c4a");
    private int secondColor = Color.parseColor("#56cfe5");
    private boolean started = false;
    private float progress = 0f;
    private boolean paused = false;
    private int circleRadius = 0;
    private Paint firstPaint;
    private Paint secondPaint;
    private ValueAnimator animator;


    public PPTVLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setColor(firstColor);
        secondPaint.setColor(secondColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            started = true;
            // A view 160 px wide gives circles of radius 20.
            circleRadius = getWidth() / 8;
            start();
        }
        // animator is not null here, because start ran on the first draw above.
        progress = (float) animator.getAnimatedValue();
        // Below zero, the second-colour circle moves from the left edge at progress -1 to the
        // right edge at progress 0, and the first-colour circle goes the other way; above zero the
        // paints swap roles. The circle drawn second loses five times the distance of |progress|
        // from 0.8 off its radius: it is full size at 0.8 and 4 px smaller at 0. The other circle
        // stays 5 px smaller than circleRadius.
        if (progress < 0f) {
            canvas.drawCircle(circleRadius + (getWidth() - circleRadius * 2) * (1 - Math.abs(progress)),
                    getHeight() / 2, circleRadius - 5, secondPaint);
            canvas.drawCircle(circleRadius + (getWidth() - circleRadius * 2) * Math.abs(progress),
                    getHeight() / 2, circleRadius - (float) Math.abs(Math.abs(progress) - 0.8) * 5, firstPaint);
        } else {
            canvas.drawCircle(circleRadius + (getWidth() - circleRadius * 2) * (1 - Math.abs(progress - 1)),
                    getHeight() / 2, circleRadius - 5, firstPaint);
            canvas.drawCircle(circleRadius + (getWidth() - circleRadius * 2) * Math.abs(progress - 1),
                    getHeight() / 2, circleRadius - (float) Math.abs(Math.abs(progress) - 0.8) * 5, secondPaint);
        }
        if (animator.isRunning()) {
            invalidate();
        }
    }

    /**
     * The first call builds an animator that getValueAnimator has already started; later calls
     * restart the existing one. Once paused is true, no further restart is posted, and the pass
     * already running still plays out.
     */
    public void start() {
        if (animator == null) {
            animator = getValueAnimator();
        } else {
            animator.start();
        }
        // The posted invalidate restarts the drawing loop, since onDraw stops invalidating once
        // the animator has ended.
        if (!paused) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                    invalidate();
                }
            }, animator.getDuration());
        }
    }

    public void pause() {
        paused = true;
    }

    private ValueAnimator getValueAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(-1f, 1f);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }
}
