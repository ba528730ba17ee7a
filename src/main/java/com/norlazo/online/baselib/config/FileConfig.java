package com.norlazo.online.baselib.config;

/**
 * Folders for files the app writes. Paths end with a slash so file names are appended directly.
 */
public class FileConfig {

    /** Photos taken for upload; the same folder as StoragePaths.photoDir. */
    public static final String IMAGE_DIR = StoragePaths.photoDir;

    private FileConfig() {
    }
}
