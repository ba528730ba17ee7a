package com.norlazo.online.corlib.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Builds tip texts with several highlighted parts.
 */
public class SpanUtils {

    private SpanUtils() {
    }

    /**
     * Colours the given parts of text in order: each part is searched for after the end of the
     * previous one, so "满100减10" with parts {"100", "10"} colours both numbers. Parts not found
     * are skipped.
     */
    public static SpannableString getHighlightText(int color, String text, String[] parts) {
        SpannableString result = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || parts == null) {
            return result;
        }
        int from = 0;
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            int start = text.indexOf(part, from);
            if (start < 0) {
                continue;
            }
            int end = start + part.length();
            result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end;
        }
        return result;
    }
}
