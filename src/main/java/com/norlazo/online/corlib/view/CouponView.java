/*
 * Paints a coupon shape behind a LinearLayout's children. onSizeChanged rebuilds a
 * rounded-rectangle path with two edge notches subtracted. onDraw fills that path in the paint
 * colour before the children are drawn, and setCouponViewColor changes the paint and redraws.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * A LinearLayout drawn as a coupon: a rounded rectangle in the coupon colour with a half-circle
 * notch cut into the middle of its left and right edges. Children are drawn over it.
 */
public class CouponView extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path notches = new Path();
    private final RectF rect = new RectF();
    private final float cornerRadius;
    private final float notchRadius;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The corner and notch radii are converted from 4dp and 5dp with the screen density once,
        // at construction.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        notchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#eeeeee"));
        // A LinearLayout skips its own onDraw unless this is cleared, so without it no coupon
        // shape is drawn.
        setWillNotDraw(false);
    }

    public void setCouponViewColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        notches.reset();
        // Each circle is centred on an edge, so only its inner half overlaps the view, and the
        // DIFFERENCE below cuts a half-circle notch of notchRadius.
        notches.addCircle(0, h / 2f, notchRadius, Path.Direction.CW);
        notches.addCircle(w, h / 2f, notchRadius, Path.Direction.CW);
        path.op(notches, Path.Op.DIFFERENCE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shape is drawn before super.onDraw so the children appear on top of it.
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
