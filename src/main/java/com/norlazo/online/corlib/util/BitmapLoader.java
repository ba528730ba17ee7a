package com.norlazo.online.corlib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Turns the images the server sends as Base64 text into bitmaps.
 */
public class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * Decodes Base64 image text, with or without a "data:image/...;base64," prefix. Returns null
     * for empty or undecodable text.
     */
    public static Bitmap load(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
