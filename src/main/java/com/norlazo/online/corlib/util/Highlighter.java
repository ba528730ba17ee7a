package com.norlazo.online.corlib.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of a keyword inside a text.
 */
public class Highlighter {

    private Highlighter() {
    }

    /**
     * Returns text with each occurrence of keyword drawn in color. A null or empty keyword leaves
     * the text plain; a null text gives an empty result.
     */
    public static SpannableString highlight(int color, String text, String keyword) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return result;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            int end = start + keyword.length();
            result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, end);
        }
        return result;
    }
}
