package com.norlazo.online.corlib.view.recyclerview.transform;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes the pivot point of a View along one axis.
 */

public class Pivot {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Axis {}

    /**
     * X axis
     */
    public static final int AXIS_X = 0;

    /**
     * Y axis
     */
    public static final int AXIS_Y = 1;

    /**
     * These negative values are markers and are resolved against the view's size when applied. Any
     * other value, including other negatives, is used as a pixel offset.
     */
    private static final int ALIGN_CENTER = -1;

    private static final int ALIGN_END = -2;

    private @Axis int axis;
    private int value;

    /**
     * @param axis represents the axis
     * @param value pivot position in pixels, or ALIGN_CENTER / ALIGN_END.
     */
    public Pivot(@Axis int axis, int value) {
        this.axis = axis;
        this.value = value;
    }

    /**
     * This reads the view's current width or height. A view that has not been measured yet gets
     * pivot 0 for the center and end markers. For example, a width of 200 gives a center pivot of
     * 100 and an end pivot of 200. An axis other than X or Y leaves the view untouched.
     */
    public void applyPivot(View view) {
        if (axis == AXIS_X) {
            switch (value) {
                case ALIGN_CENTER: view.setPivotX(view.getWidth() * 0.5f); break;
                case ALIGN_END: view.setPivotX(view.getWidth()); break;
                default: view.setPivotX(value); break;
            }
        } else if (axis == AXIS_Y) {
            switch (value) {
                case ALIGN_CENTER: view.setPivotY(view.getHeight() * 0.5f); break;
                case ALIGN_END: view.setPivotY(view.getHeight()); break;
                default: view.setPivotY(value); break;
            }
        }
    }

    public @Axis int getAxis() {
        return axis;
    }

    /**
     * Enumeration for specifying the possible value of the vertical pivot
     */
    public enum Y {
        /**
         * TOP and LEFT use a literal pixel offset of 0, not a marker.
         */
        TOP { public Pivot create() { return new Pivot(Pivot.AXIS_Y, 0); }},
        CENTER { public Pivot create() { return new Pivot(Pivot.AXIS_Y, ALIGN_CENTER); }},
        BOTTOM { public Pivot create() { return new Pivot(Pivot.AXIS_Y, ALIGN_END); }};

        public abstract Pivot create();
    }

    /**
     * Enumeration for specifying the possible value of the horizontal pivot
     */
    public enum X {
        LEFT { public Pivot create() { return new Pivot(Pivot.AXIS_X, 0); }},
        CENTER { public Pivot create() { return new Pivot(Pivot.AXIS_X, ALIGN_CENTER); }},
        RIGHT { public Pivot create() { return new Pivot(Pivot.AXIS_X, ALIGN_END); }};

        public abstract Pivot create();
    }
}
