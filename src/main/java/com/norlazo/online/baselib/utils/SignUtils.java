/*
 * Turns text into its MD5 digest as 32 lowercase hex characters, reading the text as UTF-8 bytes.
 * A null text throws from getBytes.
 */
package com.norlazo.online.baselib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request text: the lowercase hex MD5 of its UTF-8 bytes.
 */
public class SignUtils {

    private SignUtils() {
    }

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask turns a signed byte into 0 to 255, so byte -1 becomes 255 and prints
                // "ff"; %02x pads 10 to "0a", keeping every byte at two characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need not declare or catch
            // it.
            throw new IllegalStateException(e);
        }
    }
}
