/*
 * Holds a single shared timeout constant, 2000, named in milliseconds.
 */
package com.norlazo.online.corlib.config;

public class TimeoutConfig {
    public static final int TIMEOUT_MS = 2000;
}
