/*
 * Draws a square loading spinner, either two opposite arcs or a ring of twelve fading line
 * segments, and turns it in 30-degree steps. A repeating ValueAnimator counts an integer frame
 * from 0 to 11. Its listener stores the frame and invalidates, and onDraw rotates the canvas by
 * frame times 30 degrees before drawing the chosen style. The animator is created or restarted on
 * attach or when the view becomes visible, and it is cancelled and dropped on detach or when
 * hidden. The size comes from the constructor or a styled attribute, and onMeasure reports it
 * unchanged.
 */
package com.norlazo.online.corlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.norlazo.online.baselib.utils.ScreenUtils;
import com.norlazo.online.corlib.ResourceIds;

/**
 * 加载动画view
 */
public class NGWLoadingView extends View {
    /**
     * Twelve steps of STEP_ANGLE make one full turn, and the animator counts frames 0 to
     * LINE_COUNT - 1 to match.
     */
    private static final int LINE_COUNT = 12;
    private static final int STEP_ANGLE = 30;
    public static final int STYLE_ARC = 0;
    public static final int STYLE_LINE = 1;
    private int color;
    private Paint paint;
    private int size;
    private ValueAnimator animator;
    private int frame = 0;
    /**
     * Set from size in initPaint and setSize, inset 8 px on every side, the same as the arc stroke
     * width.
     */
    private RectF arcBounds;
    /**
     * Defaults to 0, which is STYLE_ARC; a value other than the two constants makes onDraw draw
     * nothing.
     */
    private int style;


    public NGWLoadingView(Context context, int size, int color) {
        super(context);
        this.size = size;
        this.color = color;
        initPaint();
    }

    public NGWLoadingView(Context context) {
        this(context, null);
    }

    public NGWLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, ResourceIds.attr.common_NGWLoadingStyle);
    }

    /**
     * Attribute defaults are a 40 dp size, white and the arc style; ScreenUtils.init runs before
     * dpToPx is used for the size default.
     */
    public NGWLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ScreenUtils.init(context);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, ResourceIds.styleable.common_NGWLoadingView, defStyleAttr, 0);
        size = ta.getDimensionPixelSize(ResourceIds.styleable.common_NGWLoadingView_common_ngw_loading_view_size, ScreenUtils.dpToPx(40));
        color = ta.getInt(ResourceIds.styleable.common_NGWLoadingView_common_ngw__android_color, Color.WHITE);
        style = ta.getInt(ResourceIds.styleable.common_NGWLoadingView_common_ngw_loading_progress_style, STYLE_ARC);
        ta.recycle();
        initPaint();
    }


    /**
     * Must run after size is set, since the arc bounds come from it: size 120 gives bounds from
     * (8, 8) to (112, 112).
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        arcBounds = new RectF(8, 8, size - 8, size - 8);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    /**
     * requestLayout is needed because onMeasure reports the stored size directly.
     */
    public void setSize(int size) {
        this.size = size;
        arcBounds.set(8, 8, size - 8, size - 8);
        requestLayout();
    }

    /**
     * Calling again while the animator runs does nothing, and after stopAnimation a fresh animator
     * is built. With 600 ms per pass over 12 frames, each 30-degree step lasts about 50 ms and a
     * full turn takes 600 ms.
     */
    public void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, LINE_COUNT - 1);
            animator.addUpdateListener(updateListener);
            animator.setDuration(600);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Line thickness is size / 12 and length is size / 6, so with size 120 each segment is 10 px
     * thick and 20 px long, drawn from 55 px to 35 px above the centre. The rotations in the loop
     * add up, so each segment sits 30 degrees past the previous one, and each translate out to the
     * rim is undone before the next rotate.
     */
    private void drawLines(Canvas canvas, int rotateAngle) {
        int lineHeight = size / LINE_COUNT;
        int lineWidth = size / (LINE_COUNT / 2);

        paint.setStrokeWidth(lineHeight);
        canvas.rotate(rotateAngle, size / 2, size / 2);
        canvas.translate(size / 2, size / 2);
        for (int i = 0; i < LINE_COUNT; i++) {
            canvas.rotate(STEP_ANGLE);
            // Alpha rises with i, from 21 for the first segment to 255 for the last, which gives
            // the fading tail; the last pass leaves the shared paint at 255.
            paint.setAlpha((int) (255 * 1.0f * (i + 1) / LINE_COUNT));
            canvas.translate(0, -size / 2 + lineHeight / 2);
            canvas.drawLine(0f, 0f, 0f, lineWidth, paint);
            canvas.translate(0, size / 2 - lineHeight / 2);
        }
    }

    /**
     * Two 120-degree arcs start at 200 and 20 degrees, so they face each other with 60-degree gaps
     * between them.
     */
    private void drawArcs(Canvas canvas, int rotateAngle) {
        canvas.rotate(rotateAngle, size / 2, size / 2);
        canvas.drawArc(arcBounds, 200, 120, false, paint);
        canvas.drawArc(arcBounds, 20, 120, false, paint);
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            frame = (int) animation.getAnimatedValue();
            invalidate();
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every rotate and translate done by the draw helpers is undone by restoreToCount, so the
        // next frame starts from an unrotated canvas.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        if (style == STYLE_ARC) {
            drawArcs(canvas, frame * STEP_ANGLE);
        } else if (style == STYLE_LINE) {
            drawLines(canvas, frame * STEP_ANGLE);
        }

        canvas.restoreToCount(layerId);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }


    /**
     * There is no invalidate here; the new style shows on the next animator frame.
     */
    public void setStyle(@LoadingStyle int style) {
        this.style = style;
    }

    @IntDef({STYLE_ARC, STYLE_LINE})
    public @interface LoadingStyle {
    }
}
