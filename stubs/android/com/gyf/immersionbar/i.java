/*
 * Stand-in for the ImmersionBar library (com.gyf.immersionbar) under the member names this app
 * calls (single letters, as left in the code); it is not the library.
 */
package com.gyf.immersionbar;

/**
 * The name some callers use for ImmersionBar (i.with(activity), i.a(fragment), i.g(activity));
 * everything is ImmersionBar's.
 */
public class i extends ImmersionBar {
    private i() {
        super(null);
    }
}
