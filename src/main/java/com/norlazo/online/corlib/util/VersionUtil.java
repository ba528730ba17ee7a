package com.norlazo.online.corlib.util;

/**
 * Another name for {@link VersionUtils}, kept for the callers that use it.
 */
public class VersionUtil extends VersionUtils {

    private VersionUtil() {
    }
}
