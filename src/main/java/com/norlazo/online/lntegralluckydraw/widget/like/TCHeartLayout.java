package com.norlazo.online.lntegralluckydraw.widget.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * The live room's like area: each addHeart floats a heart of a random colour up from the bottom
 * centre and fades it out.
 */
public class TCHeartLayout extends RelativeLayout {

    private static final int[] HEART_COLORS = {
            Color.parseColor("#FF4D6A"), Color.parseColor("#FFA800"), Color.parseColor("#44C9E5"),
            Color.parseColor("#8BC34A"), Color.parseColor("#B36BFF")};
    private static final int HEART_SIZE_DP = 30;
    private static final int DURATION_MS = 3000;

    private final Random random = new Random();
    private IntegralLuckyDrawAnimator animator;

    public TCHeartLayout(Context context) {
        this(context, null);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCHeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Paths depend on the size, so a new size gets a new animator with fresh paths.
        animator = new IntegralLuckyDrawAnimator(createConfig(w, h));
    }

    private AnimatorBase.Config createConfig(int w, int h) {
        int size = dp(HEART_SIZE_DP);
        return new AnimatorBase.Config(size, size, DURATION_MS, (w - size) / 2, dp(10),
                Math.max(1, w - size), Math.max(1, h / 3), Math.max(1, h / 4));
    }

    /**
     * Does nothing until the layout has a size.
     */
    public void addHeart() {
        if (animator == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(new HeartDrawable(HEART_COLORS[random.nextInt(HEART_COLORS.length)]));
        animator.animateView(heart, this);
    }

    /**
     * A filled heart drawn to the drawable's bounds.
     */
    static class HeartDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartDrawable(int color) {
            paint.setColor(color);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            float w = bounds.width();
            float h = bounds.height();
            float l = bounds.left;
            float t = bounds.top;
            path.reset();
            path.moveTo(l + w / 2f, t + h * 0.9f);
            path.cubicTo(l - w * 0.1f, t + h * 0.5f, l + w * 0.15f, t - h * 0.05f, l + w / 2f, t + h * 0.28f);
            path.cubicTo(l + w * 0.85f, t - h * 0.05f, l + w * 1.1f, t + h * 0.5f, l + w / 2f, t + h * 0.9f);
            path.close();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
