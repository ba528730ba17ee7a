/*
 * Plain holder of public settings fields, with no behavior of its own.
 */
package com.amap.api.maps.model;

public class SettingsHolder {
    public int[] sizes;
    public String name;
    public String[] tags;
    public int count;
    public String description;

    public SettingsHolder() {
    }
}
