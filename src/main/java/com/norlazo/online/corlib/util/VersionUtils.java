package com.norlazo.online.corlib.util;

import android.content.Context;

import com.norlazo.online.baselib.utils.CommonUtils;

/**
 * The app's version name and comparison of dotted version names.
 */
public class VersionUtils {

    protected VersionUtils() {
    }

    public static String getVersionName(Context context) {
        return CommonUtils.getVersionName(context);
    }

    /**
     * Compares dotted versions part by part as numbers: positive when version1 is newer, 0 when
     * equal, negative when older. "5.10" is newer than "5.9"; missing parts count as 0, and a
     * part that is not a number counts as 0.
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] parts2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int number1 = i < parts1.length ? toNumber(parts1[i]) : 0;
            int number2 = i < parts2.length ? toNumber(parts2[i]) : 0;
            if (number1 != number2) {
                return number1 > number2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static int toNumber(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
