/*
 * Scales a bitmap up and blurs it in native code from jni_blur, loaded once by the static block.
 * If that load failed or the input is null, blurScaled returns the input unchanged.
 */
package com.data.mylibrary;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class StackNative {

    private static final float SCALE = 2.0f;
    private static boolean nativeLoaded = false;
    static {
        try {
            System.loadLibrary("jni_blur");
            nativeLoaded = true;
        } catch (Throwable e) {
            nativeLoaded = false;
            e.printStackTrace();
        }
    }

    public static Bitmap blurScaled(Bitmap input)
    {
        if (nativeLoaded && null != input) {
            Bitmap bitmap;
            Matrix matrix = new Matrix();
            matrix.postScale(SCALE, SCALE);
            // With this matrix the result is a new filtered bitmap twice as large on each side,
            // for example 100×50 becomes 200×100, and the blur is applied only to that copy.
            bitmap = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
            StackNative.blurBitmap(bitmap, 20);
            return bitmap;
        }
        return input;
    }

    public static native void blurBitmap(Bitmap bitmap, int blurRadius);

    public static native void blurPixels(int[] colors, int width, int height, int blurRadius);
}
