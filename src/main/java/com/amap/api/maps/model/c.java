/*
 * Three public int constants, -1, 0 and 1, with no other state or behavior.
 */
package com.amap.api.maps.model;

public class c {
    public static final int a = -1;
    public static final int b = 0;
    public static final int c = 1;
}
