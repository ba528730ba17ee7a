/*
 * Builds BitmapDescriptor objects from a named asset, a hue, a View, a raw resource id, an
 * app-private file, a file path or a Bitmap. Each source is decoded into a Bitmap and handed to
 * a(Bitmap), which returns null for a null bitmap. Every method catches any Throwable and returns
 * null instead of throwing. Sources that need by.a return null while it is null, except asset
 * lookup, which then reads from the classpath.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.col.sln3.by;
import com.amap.api.col.sln3.hl;
import com.amap.api.col.sln3.hn;

import java.io.FileInputStream;
import java.io.InputStream;

public final class k {
    /**
     * Hue values that a(float) can pick; it compares against equal literals, not these fields.
     */
    public static final float a_4 = 0.0F;
    public static final float b = 30.0F;
    public static final float c = 60.0F;
    public static final float d = 120.0F;
    public static final float e = 180.0F;
    public static final float f = 210.0F;
    public static final float g = 240.0F;
    public static final float h = 270.0F;
    public static final float i = 300.0F;
    public static final float j = 330.0F;
    private static final String k = "com.amap.api.icon_";
    private static int l = 0;

    public static BitmapDescriptor a() {
        try {
            return b(hl.a.marker_default.name() + ".png");
        } catch (Throwable t) {
            return null;
        }
    }

    public static BitmapDescriptor a(float hue) {
        try {
            // Snap the hue to the nearest multiple of 30 degrees
            int integer = (int) (hue + 15.0F);
            // Integer division floors non-negative sums: 200 becomes 215, then 210, AZURE; 350
            // becomes 365, then 360, clamped to 330, ROSE; -20 becomes -5, which truncates toward
            // zero to 0, RED.
            float h = (float) (integer / 30 * 30);
            if (h > 330.0F) {
                h = 330.0F;
            } else if (h < 0.0F) {
                h = 0.0F;
            }

            String assetName = "";
            if (h == 0.0F) {
                assetName = "RED";
            } else if (h == 30.0F) {
                assetName = "ORANGE";
            } else if (h == 60.0F) {
                assetName = "YELLOW";
            } else if (h == 120.0F) {
                assetName = "GREEN";
            } else if (h == 180.0F) {
                assetName = "CYAN";
            } else if (h == 210.0F) {
                assetName = "AZURE";
            } else if (h == 240.0F) {
                assetName = "BLUE";
            } else if (h == 270.0F) {
                assetName = "VIOLET";
            } else if (h == 300.0F) {
                assetName = "MAGENTA";
            } else if (h == 330.0F) {
                assetName = "ROSE";
            }

            return b(assetName + ".png");
        } catch (Throwable t) {
            return null;
        }
    }

    public static BitmapDescriptor a(View view) {
        try {
            if (by.a != null) {
                // addView throws if the view already has a parent, and the catch then returns
                // null.
                FrameLayout frameLayout = new FrameLayout(by.a);
                frameLayout.addView(view);
                frameLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = hn.a(frameLayout);
                return a(bitmap);
            }
        } catch (Throwable t) {
            return null;
        }

        return null;
    }

    public static BitmapDescriptor a(int resourceId) {
        try {
            if (by.a != null) {
                InputStream is = by.a.getResources().openRawResource(resourceId);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                BitmapDescriptor bitmapDescriptor = a(bitmap);
                // The decoded bitmap is recycled after a(Bitmap) has built the descriptor from it;
                // a null decode skips the recycle.
                if (bitmap != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                return bitmapDescriptor;
            }
        } catch (Throwable t) {
            return null;
        }

        return null;
    }

    public static BitmapDescriptor b(String assetName) {
        try {
            if (by.a != null) {
                Bitmap bitmap = hn.a(by.a, assetName);
                return a(bitmap);
            } else {
                // Without by.a the asset is read from the classpath under /assets/.
                InputStream is = k.class.getResourceAsStream("/assets/" + assetName);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return a(bitmap);
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static BitmapDescriptor c(String fileName) {
        try {
            if (by.a == null) {
                return null;
            } else {
                FileInputStream is = by.a.openFileInput(fileName);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                BitmapDescriptor bitmapDescriptor = a(bitmap);
                // A file that fails to decode leaves bitmap null, so recycle throws and the catch
                // returns null.
                bitmap.recycle();
                return bitmapDescriptor;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static BitmapDescriptor a(String imgFile) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile);
            // decodeFile returns null for a path it cannot decode, and a(Bitmap) turns that into
            // null.
            return a(bitmap);
        } catch (Throwable t) {
            return null;
        }
    }

    public static BitmapDescriptor a(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        } else {
            try {
                return new BitmapDescriptor(bitmap);
            } catch (Throwable t) {
                return null;
            }
        }
    }
}
