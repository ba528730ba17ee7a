package com.norlazo.online.lntegralluckydraw.widget.like;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The beat of one like: a scale pulse from 1 up to 1.3 and back, repeated pulses times within
 * seconds seconds. trigger() starts it again from the beginning.
 */
public class LikeAnimator {

    private ValueAnimator animator;

    public LikeAnimator() {
        configure(1, 1);
    }

    public void configure(int pulses, int seconds) {
        if (animator != null) {
            animator.cancel();
        }
        int count = Math.max(1, pulses);
        animator = ValueAnimator.ofFloat(1f, 1.3f, 1f);
        animator.setDuration(Math.max(1, seconds) * 1000L / count);
        animator.setRepeatCount(count - 1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void trigger() {
        animator.cancel();
        animator.start();
    }
}
