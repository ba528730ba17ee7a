package com.norlazo.online.corlib.util;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Sizes and clean-up of the folders where images and logs are saved.
 */
public class BitmapFileSaver {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private BitmapFileSaver() {
    }

    /** Deletes the folder with everything in it; a missing folder is left as it is. */
    public static void deleteFolder(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /** Total size in bytes of the files under the folder; 0 for a missing folder. */
    public static long getFolderSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * Bytes as text with the largest fitting unit and scale decimals: 1536 with scale 1 gives
     * "1.5KB", 0 gives "0.0B".
     */
    public static String formatSize(long bytes, int scale) {
        BigDecimal value = new BigDecimal(bytes);
        BigDecimal step = new BigDecimal(1024);
        int unit = 0;
        while (value.compareTo(step) >= 0 && unit < UNITS.length - 1) {
            value = value.divide(step, 10, RoundingMode.HALF_UP);
            unit++;
        }
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + UNITS[unit];
    }
}
