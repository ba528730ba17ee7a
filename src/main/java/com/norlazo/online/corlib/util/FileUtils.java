package com.norlazo.online.corlib.util;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /** Creates the folder and any missing parents; true when it exists afterwards. */
    public static boolean mkdirs(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }
}
