/*
 * Base with a string c, empty by default, two Object slots and two varargs methods that return
 * null.
 */
package com.amap.api.maps.model;

public class h {
    protected String c = "";
    protected Object a_4;
    protected Object b;

    protected Object a(Object... objects) {
        return null;
    }

    protected Object b(Object... objects) {
        return null;
    }
}
