/*
 * Turns a loaded bitmap into a drawable with only some corners rounded and sets it on an ImageView
 * target. display wraps the bitmap in CornerDrawable. Its onBoundsChange builds the shader matrix
 * for the scale type and the rounded path, and draw fills that path, so nothing is drawn until
 * bounds are set. The corner flags are combined with bitwise OR, and radii turns them into
 * per-corner radii.
 */
package com.norlazo.online.corlib.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Image loader displayer that rounds only the chosen corners of the image, scaling the bitmap
 * into the view like the given ScaleType (CENTER_CROP, FIT_XY, or fit-inside for the others).
 * Corners are flags: 1 top left, 2 top right, 4 bottom left, 8 bottom right (3 = both top ones).
 */
public class CornerDisplayer implements BitmapDisplayer {

    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;
    /**
     * All four flags ORed together: 1 | 2 | 4 | 8 = 15.
     */
    public static final int CORNER_ALL = 15;

    protected final int cornerRadius;
    protected final int corners;
    protected final int margin;
    protected final ImageView.ScaleType scaleType;

    public CornerDisplayer(int cornerRadiusPixels, int corners, ImageView.ScaleType scaleType) {
        this(cornerRadiusPixels, corners, 0, scaleType);
    }

    /**
     * The margin insets the drawn area on every side; the public constructor passes 0.
     */
    protected CornerDisplayer(int cornerRadiusPixels, int corners, int marginPixels, ImageView.ScaleType scaleType) {
        this.cornerRadius = cornerRadiusPixels;
        this.corners = corners;
        this.margin = marginPixels;
        this.scaleType = scaleType;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Other targets, such as plain views, are rejected with an exception rather than drawn.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new CornerDrawable(bitmap, cornerRadius, corners, margin, scaleType));
    }

    /**
     * Draws the bitmap through a shader clipped to a rounded rectangle inside the bounds. It has
     * no intrinsic size, so the ImageView gives it its whole area and this drawable does the
     * scaling.
     */
    public static class CornerDrawable extends Drawable {
        private final Bitmap bitmap;
        private final float radius;
        private final int corners;
        private final int margin;
        private final ImageView.ScaleType scaleType;
        private final BitmapShader shader;
        private final Paint paint;
        private final Path path = new Path();

        public CornerDrawable(Bitmap bitmap, float radius, int corners, int margin, ImageView.ScaleType scaleType) {
            this.bitmap = bitmap;
            this.radius = radius;
            this.corners = corners;
            this.margin = margin;
            this.scaleType = scaleType;
            // CLAMP repeats the edge pixels, so any area the scaled bitmap does not cover shows
            // stretched edges rather than tiling.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // The area is the bounds shrunk by margin on each side. With bounds 0..100 and margin
            // 5, the area is 5..95.
            RectF area = new RectF(bounds.left + margin, bounds.top + margin, bounds.right - margin, bounds.bottom - margin);
            RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Matrix matrix = new Matrix();
            RectF drawn = new RectF(area);
            if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                // The larger ratio makes the bitmap cover the whole area. For example, a 200x100
                // bitmap in a 100x100 area gives scale max(0.5, 1) = 1 and dx = (100 - 200) / 2 =
                // -50, so the overflow is cut off by the path, which stays the full area.
                float scale = Math.max(area.width() / src.width(), area.height() / src.height());
                float dx = area.left + (area.width() - src.width() * scale) / 2f;
                float dy = area.top + (area.height() - src.height() * scale) / 2f;
                matrix.setScale(scale, scale);
                matrix.postTranslate(dx, dy);
            } else if (scaleType == ImageView.ScaleType.FIT_XY) {
                matrix.setRectToRect(src, area, Matrix.ScaleToFit.FILL);
            } else {
                // In fit-inside mode, drawn is reduced to the scaled bitmap's rectangle, so the
                // rounded corners follow the image and not the empty space around it.
                matrix.setRectToRect(src, area, Matrix.ScaleToFit.CENTER);
                matrix.mapRect(drawn, src);
            }
            shader.setLocalMatrix(matrix);
            path.reset();
            path.addRoundRect(drawn, radii(), Path.Direction.CW);
        }

        private float[] radii() {
            float tl = (corners & CORNER_TOP_LEFT) != 0 ? radius : 0;
            float tr = (corners & CORNER_TOP_RIGHT) != 0 ? radius : 0;
            float bl = (corners & CORNER_BOTTOM_LEFT) != 0 ? radius : 0;
            float br = (corners & CORNER_BOTTOM_RIGHT) != 0 ? radius : 0;
            // Path.addRoundRect takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. With corners = 3, only the two top pairs get the radius.
            return new float[]{tl, tl, tr, tr, br, br, bl, bl};
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public int getOpacity() {
            // Translucent because the cut-away corners, and any margin, leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }
    }
}
