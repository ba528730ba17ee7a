package com.norlazo.online.lntegralluckydraw.widget.like;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The beat of one like: the target view pulses in scale from 1 up to 1.3 and back, repeated pulses
 * times within seconds seconds. trigger() starts it again from the beginning.
 */
public class LikeAnimator {

    private final View target;
    private ValueAnimator animator;

    public LikeAnimator(View target) {
        this.target = target;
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
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                target.setScaleX(scale);
                target.setScaleY(scale);
            }
        });
    }

    public void trigger() {
        animator.cancel();
        animator.start();
    }
}
