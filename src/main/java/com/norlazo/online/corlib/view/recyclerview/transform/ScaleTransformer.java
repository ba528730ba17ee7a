package com.norlazo.online.corlib.view.recyclerview.transform;

import android.support.annotation.FloatRange;
import android.view.View;

/**
 * Class to perform scaling transformations for items child/children in DiscreteScrollView.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {
    private float minScale = 0.8f;
    private float scaleRange = 0.2f;
    private Pivot pivotX = Pivot.X.CENTER.create();
    private Pivot pivotY = Pivot.Y.CENTER.create();

    @Override
    public void transformItem(View view, float position) {
        // Pivots are reapplied on every call because the center and end markers depend on the
        // view's size at that moment.
        pivotX.applyPivot(view);
        pivotY.applyPivot(view);
        // With the defaults (min 0.8, range 0.2): position 0 gives 1.0, ±0.5 gives 0.9 and ±1
        // gives 0.8. Positions beyond ±1 fall below the minimum, for example ±2 gives 0.6.
        float scale = minScale + (1f - Math.abs(position)) * scaleRange;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Builder class for {@link ScaleTransformer}
     */
    public static class Builder {
        /**
         * Setters change this single instance directly, and every build() returns this same
         * object.
         */
        private ScaleTransformer transformer = new ScaleTransformer();
        private float maxScale = 1f;

        /**
         * @param minScale defines scale value for the farthest child in the layout. Must be greater than 0.
         */
        public Builder setMinScale(@FloatRange(from = 0.01) float minScale) {
            transformer.minScale = minScale;
            return this;
        }

        /**
         * @param maxScale defines scale value for the central child in the layout. Must be greater than 0. 1 by default.
         */
        public Builder setMaxScale(@FloatRange(from = 0.01) float maxScale) {
            this.maxScale = maxScale;
            return this;
        }

        public Builder pivotX(Pivot.X x) {
            return setPivotX(x.create());
        }

        public Builder setPivotX(Pivot pivot) {
            checkAxis(pivot, Pivot.AXIS_X);
            transformer.pivotX = pivot;
            return this;
        }

        public Builder pivotY(Pivot.Y y) {
            return setPivotY(y.create());
        }

        public Builder setPivotY(Pivot pivot) {
            checkAxis(pivot, Pivot.AXIS_Y);
            transformer.pivotY = pivot;
            return this;
        }

        public ScaleTransformer build() {
            // The range is derived only here, from whatever minimum and maximum are set at build
            // time, so setter order does not matter. If the maximum is below the minimum, the
            // range is negative and the centered item is the smallest.
            transformer.scaleRange = maxScale - transformer.minScale;
            return transformer;
        }

        /**
         * Rejects a pivot built for the other axis, such as a Y pivot passed to setPivotX.
         */
        private void checkAxis(Pivot pivot, int rightAxis) {
            if (pivot.getAxis() != rightAxis) {
                throw new IllegalArgumentException("传入的坐标出错");
            }
        }
    }
}
