package com.norlazo.online.corlib.util;

import android.app.Activity;
import android.net.Uri;

/**
 * {@link ImageUtils} under the names some screens use.
 */
public class PhotoUtils extends ImageUtils {

    private PhotoUtils() {
    }

    public static boolean hasSdcard() {
        return hasSdCard();
    }

    public static void takePicture(Activity activity, Uri outputUri, int requestCode) {
        takePhoto(activity, outputUri, requestCode);
    }
}
