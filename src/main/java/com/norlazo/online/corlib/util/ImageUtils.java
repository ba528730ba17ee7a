package com.norlazo.online.corlib.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Taking photos with the camera app and reading picked or taken photos back as bitmaps that are
 * small enough to show and upload.
 */
public class ImageUtils {

    /** Decoded photos are scaled down until their longer side is at most this many pixels. */
    private static final int MAX_SIDE = 1280;

    protected ImageUtils() {
    }

    /** True when external storage is mounted for writing. */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Opens the camera app; the photo is written to outputUri and the result comes back to the
     * activity under requestCode.
     */
    public static void takePhoto(Activity activity, Uri outputUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads a photo. With a non-empty path (a camera shot) the file is read; otherwise (an album
     * pick) the file behind uri is looked up and read through the uri.
     *
     * @return {Bitmap (null when unreadable), String path of the photo ("" when unknown)}
     */
    public static Object[] decodeImage(Uri uri, Context context, String path) {
        if (!TextUtils.isEmpty(path)) {
            return new Object[]{decodeFile(path), path};
        }
        return decodeUri(uri, context);
    }

    /**
     * @return {Bitmap (null when unreadable), String file path of the uri ("" when unknown)}
     */
    public static Object[] decodeUri(Uri uri, Context context) {
        String path = getPath(context, uri);
        Bitmap bitmap = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream bounds = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(bounds, null, options);
            close(bounds);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            InputStream in = resolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            close(in);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return new Object[]{bitmap, path};
    }

    private static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(int width, int height) {
        int sample = 1;
        while (Math.max(width, height) / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    /** The file path behind a file: or content: uri, or "" when it cannot be found. */
    private static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                return path == null ? "" : path;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    private static void close(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
