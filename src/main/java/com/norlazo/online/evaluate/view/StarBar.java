/*
 * Draws five stars in a row and fills them from the left up to a mark between 0 and 5, as grey
 * outlines under an orange part clipped to each star's share. onMeasure sizes the view to five
 * stars, four gaps and the padding. onTouchEvent turns the touch x into a mark through markAt and
 * then normalize, redraws, and tells the listener only when the mark changes. setRating goes
 * through the same normalize but tells no one. integerMark is read only when a mark is normalized,
 * so set it before setRating.
 */
package com.norlazo.online.evaluate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars for a 0 to 5 mark. When clickable, touching or sliding along the stars sets the mark
 * (whole stars with setIntegerMark(true)) and tells the listener; setRating does not.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    /**
     * Star side and gap in dp, turned into pixels once in the constructor; measuring, drawing and
     * touch mapping all use the pixel values.
     */
    private static final int STAR_SIZE_DP = 24;
    private static final int STAR_SPACE_DP = 10;

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int starSize;
    private final int starSpace;
    /**
     * Kept within 0 to 5 by normalize, and a whole number while integerMark is set.
     */
    private float mark;
    private boolean integerMark;
    private boolean clickAble = true;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp() truncates to whole pixels: at density 1.5, 24 dp gives 36 and 10 dp gives 15.
        starSize = dp(STAR_SIZE_DP);
        starSpace = dp(STAR_SPACE_DP);
        emptyPaint.setColor(Color.parseColor("#dddddd"));
        fillPaint.setColor(Color.parseColor("#FFA800"));
        // Must follow the starSize assignment, since buildStar reads it.
        buildStar();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A five-pointed star filling a starSize square at the origin.
     */
    private void buildStar() {
        float r = starSize / 2f;
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees; even i are the
            // tips at radius r, odd i the inner corners at 0.4 r.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            // Shifting by r puts the star's centre in the middle of the 0 to starSize square.
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    public void setRating(float rating) {
        mark = normalize(rating);
        invalidate();
    }

    public float getRating() {
        return mark;
    }

    private float normalize(float value) {
        float clamped = Math.max(0, Math.min(STAR_COUNT, value));
        // Whole-star mode rounds up, so 2.1 becomes 3 and a touch anywhere on a star selects it; 0
        // stays 0.
        return integerMark ? (float) Math.ceil(clamped) : clamped;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2: 5 x 48 + 4 x 20 = 320 px, plus the padding.
        int width = starSize * STAR_COUNT + starSpace * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + starSpace), getPaddingTop());
            canvas.drawPath(starPath, emptyPaint);
            // With mark 2.5, stars 0 and 1 get 1, star 2 gets 0.5, and stars 3 and 4 get 0.
            float fill = Math.max(0, Math.min(1, mark - i));
            if (fill > 0) {
                // The clip keeps the fill to the left fraction of the star; restore removes both
                // the clip and the translate before the next star.
                canvas.clipRect(0, 0, starSize * fill, starSize);
                canvas.drawPath(starPath, fillPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Whole stars left of x plus the covered part of the star under x; the gap after a star counts
     * as that star full.
     */
    private float markAt(float x) {
        if (x <= 0) {
            return 0;
        }
        int cell = starSize + starSpace;
        int index = (int) (x / cell);
        // With starSize 48 and starSpace 20 (cell 68): x = 100 gives 1 + 32/48 = 1.67, and x = 60
        // gives 0 + min(1, 1.25) = 1. A touch past the last star gives more than 5, which
        // normalize clamps.
        float within = Math.min(1f, (x - index * cell) / starSize);
        return index + within;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickAble) {
            // Returning false leaves the view taking no touches at all.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // x is measured from the first star's left edge; a touch in the left padding gives 0.
            float newMark = normalize(markAt(event.getX() - getPaddingLeft()));
            // In whole-star mode, sliding across one star fires the listener once, not on every
            // move.
            if (newMark != mark) {
                mark = newMark;
                invalidate();
                if (onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(mark);
                }
            }
            // Consuming DOWN keeps MOVE and UP coming to this view; other actions such as CANCEL
            // go to the default handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
