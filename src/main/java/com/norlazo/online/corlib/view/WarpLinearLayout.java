/*
 * Measures children one by one, starting a new row whenever the next one would overflow the width
 * inside the padding, and records how many leading children fit in the allowed rows. Layout walks
 * the children again to place them, with horizontalSpace between neighbours and verticalSpace
 * between rows, and gives every child past that count an empty frame at the origin. Changing the
 * spacing or the row limit requests a new layout.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new row when the next child does not fit.
 * Child margins are honoured; rows are set apart by a vertical space of 10dp. With setMaxLines
 * only that many rows are shown and the children after them are left out.
 */
public class WarpLinearLayout extends ViewGroup {

    /**
     * Gap in pixels between neighbours in a row; 0 until setHorizontalSpace.
     */
    private int horizontalSpace;
    private int verticalSpace;
    private int maxLines = Integer.MAX_VALUE;
    /**
     * Number of leading children that fit within maxLines at the last measure.
     */
    private int shownCount;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        verticalSpace = dp(10);
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setHorizontalSpace(int px) {
        horizontalSpace = px;
        requestLayout();
    }

    public void setMaxLines(int maxLines) {
        // Zero or negative means no limit.
        this.maxLines = maxLines <= 0 ? Integer.MAX_VALUE : maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width a row never wraps, so all visible children end up on one line.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedHeight = 0;
        int maxLineWidth = 0;
        // Starts as all children; lowered only when the row limit cuts the walk short.
        shownCount = getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example: available 300, space 10, widths 100, 100, 120: the second child gives 210,
            // the third would give 340, so it starts row two. lines == 0 makes the first visible
            // child open row one, and a row's first child is placed even when too wide.
            if (lines == 0 || (lineWidth > 0 && lineWidth + horizontalSpace + childWidth > available)) {
                // With maxLines 1 in that example, the third child hits the limit and shownCount
                // becomes its index, 2; later children are not measured.
                if (lines == maxLines) {
                    shownCount = i;
                    break;
                }
                if (lines > 0) {
                    // The finished row's height plus the gap is added only when another row
                    // starts; the last row's height is added after the loop.
                    usedHeight += lineHeight + verticalSpace;
                }
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += horizontalSpace + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            maxLineWidth = Math.max(maxLineWidth, lineWidth);
        }
        usedHeight += lineHeight;

        // EXACTLY takes the given size; AT_MOST shrinks to the widest row plus padding but not
        // past the limit; UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxLineWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineStarted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children past the measured count get a zero-size frame at the top-left, so they stay
            // attached but take no space.
            if (i >= shownCount) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps when the next child plus the gap would pass the right padding edge; a child
            // that starts a row is never wrapped again.
            if (lineStarted && x - getPaddingLeft() + horizontalSpace + childWidth > available) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
                lineStarted = false;
            }
            if (lineStarted) {
                x += horizontalSpace;
            }
            // Margins shift the child inside the slot counted for it; x then moves past the whole
            // slot, both margins included.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            lineStarted = true;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast every child's params to MarginLayoutParams; the generate
        // methods below convert other params into that type.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
