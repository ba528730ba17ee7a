/*
 * Builds fixed directory paths under the external storage root when the class loads, each ending
 * in a slash so file names can be appended directly.
 */
package com.norlazo.online.baselib.config;

import android.os.Environment;

public class StoragePaths {
    public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dpzx/";
    public static final String bannerDir = rootDir + "banner/";
    public static final String photoDir = rootDir + "photo/";
    public static final String crashDir = rootDir + "crash/";

}
