/*
 * Draws one timeline node: an optional marker drawable with optional line drawables above and
 * below it, read from styled attributes or set later. layoutDrawables puts the marker square at
 * the top-left of the padded area and centres both lines on its horizontal centre. The begin line
 * runs from the view top down to the marker, and the end line from the marker to the bottom edge.
 * Layout runs on each size change and whenever a setter changes a value; onDraw then paints the
 * lines first and the marker over them.
 */
package com.norlazo.online.evaluate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.norlazo.online.evaluate.EvaluateResources;

public class TimeLineMarker extends View {
    /**
     * Defaults are in pixels and are used when the attribute is not set.
     */
    private int markerSize = 24;
    private int lineSize = 12;
    private Drawable beginLine;
    private Drawable endLine;
    private Drawable markerDrawable;

    public TimeLineMarker(Context context) {
        this(context, null);
    }

    public TimeLineMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (beginLine != null) {
            beginLine.draw(canvas);
        }
        if (endLine != null) {
            endLine.draw(canvas);
        }
        if (markerDrawable != null) {
            markerDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, EvaluateResources.styleable.TimeLineMarker);
        markerSize = array.getDimensionPixelSize(EvaluateResources.styleable.TimeLineMarker_markerSize, markerSize);
        lineSize = array.getDimensionPixelSize(EvaluateResources.styleable.TimeLineMarker_lineSize, lineSize);

        beginLine = array.getDrawable(EvaluateResources.styleable.TimeLineMarker_beginLine);
        endLine = array.getDrawable(EvaluateResources.styleable.TimeLineMarker_endLine);

        markerDrawable = array.getDrawable(EvaluateResources.styleable.TimeLineMarker_marker);

        // Recycled only after every value has been read from the array.
        array.recycle();

        // Each drawable present gets this view registered as its callback.
        if (beginLine != null) {
            beginLine.setCallback(this);
        }
        if (endLine != null) {
            endLine.setCallback(this);
        }
        if (markerDrawable != null) {
            markerDrawable.setCallback(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width candidate is horizontal padding plus markerSize when a marker exists, and the
        // height candidate is vertical padding plus markerSize; each is then raised to at least
        // the previous measured width or height before being resolved against its spec.
        int measuredHeight = getPaddingLeft() + getPaddingRight();
        int measuredWidth = getPaddingBottom() + getPaddingTop();

        if (markerDrawable != null) {
            measuredHeight += markerSize;
            measuredWidth += markerSize;
        }

        measuredHeight = Math.max(measuredHeight, getMeasuredWidth());
        measuredWidth = Math.max(measuredWidth, getMeasuredHeight());

        setMeasuredDimension(resolveSizeAndState(measuredHeight, widthMeasureSpec, 0),
                resolveSizeAndState(measuredWidth, heightMeasureSpec, 0));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDrawables();
    }

    private void layoutDrawables() {
        int leftBound = getPaddingLeft();
        int rightBound = getPaddingRight();
        int topBound = getPaddingTop();
        int bottomBound = getPaddingBottom();
        int width = getWidth();
        int height = getHeight();
        int availableWidth = width - leftBound - rightBound;
        int availableHeight = height - topBound - bottomBound;
        Rect drawableBounds;

        if (markerDrawable != null) {
            // The marker square shrinks to fit the padded area: markerSize 24 in a 40x100 view
            // without padding stays 24, giving bounds 0,0 to 24,24.
            int mSize = Math.min(markerSize, Math.min(availableWidth, availableHeight));

            markerDrawable.setBounds(leftBound, topBound, leftBound + mSize, topBound + mSize);
            drawableBounds = markerDrawable.getBounds();
        } else {
            // Without a marker, the lines centre on the whole padded area and the end line only
            // covers the bottom padding.
            drawableBounds = new Rect(leftBound, topBound, leftBound + availableWidth, topBound + availableHeight);
        }

        /* Center the beginLine and endLine drawables over the markerDrawable drawable */
        int lineLeft = (drawableBounds.centerX() - (lineSize >> 1));

        // With that marker, centerX is 12 and a lineSize of 12 gives lineLeft 6, so both lines
        // span x 6 to 18.
        if (beginLine != null) {
            // The begin line's height equals the marker top, so it is zero when there is no top
            // padding.
            beginLine.setBounds(lineLeft, 0, lineLeft + lineSize, drawableBounds.top);
        }
        if (endLine != null) {
            endLine.setBounds(lineLeft, drawableBounds.bottom, lineLeft + lineSize, height);
        }
    }

    public void setLineSize(int lineSize) {
        // Equal values skip relayout and redraw.
        if (this.lineSize != lineSize) {
            this.lineSize = lineSize;
            layoutDrawables();
            invalidate();
        }
    }

    public void setMarkerSize(int markerSize) {
        // requestLayout is needed here because markerSize feeds onMeasure, while lineSize does
        // not, so setLineSize only re-lays out the drawables.
        if (this.markerSize != markerSize) {
            this.markerSize = markerSize;
            layoutDrawables();
            invalidate();
            requestLayout();
        }
    }

    public void setBeginLine(Drawable beginLine) {
        // A new drawable is registered, re-laid out against the current size and redrawn; setting
        // the same instance again does nothing.
        if (this.beginLine != beginLine) {
            this.beginLine = beginLine;
            if (this.beginLine != null)
                this.beginLine.setCallback(this);
            layoutDrawables();
            invalidate();
        }
    }

    public void setEndLine(Drawable endLine) {
        if (this.endLine != endLine) {
            this.endLine = endLine;
            if (this.endLine != null)
                this.endLine.setCallback(this);
            layoutDrawables();
            invalidate();
        }
    }

    public void setMarkerDrawable(Drawable marker) {
        if (markerDrawable != marker) {
            markerDrawable = marker;
            if (markerDrawable != null)
                markerDrawable.setCallback(this);
            layoutDrawables();
            invalidate();
        }
    }
}
