package com.norlazo.online.corlib.util;

/**
 * Request codes for runtime permission requests. BasePermissionActivity reports results only for
 * its codes 1024 and 1025.
 */
public class PermissionConfig {

    /** Camera and storage for taking or choosing a photo. */
    public static final int PHOTO_REQUEST = 1025;

    private PermissionConfig() {
    }
}
