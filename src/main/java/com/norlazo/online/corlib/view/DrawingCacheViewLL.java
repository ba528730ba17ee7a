package com.norlazo.online.corlib.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norlazo.online.baselib.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A LinearLayout that can save what it shows as a PNG picture, e.g. the share card with its QR
 * code.
 */
public class DrawingCacheViewLL extends LinearLayout {

    public DrawingCacheViewLL(Context context) {
        this(context, null);
    }

    public DrawingCacheViewLL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingCacheViewLL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draws this layout into a bitmap on a white ground.
     */
    public Bitmap getDrawingBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }

    /**
     * Saves the layout into the pictures folder, tells the media scanner about the new file and
     * toasts the result. Returns the file, or null when saving failed.
     */
    public File saveDrawingCacheToFile() {
        Bitmap bitmap = getDrawingBitmap();
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot encode " + file);
            }
            out.flush();
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.show(getContext(), "图片已保存");
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(getContext(), "图片保存失败");
            return null;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to do with a stream that will not close
                }
            }
        }
    }
}
