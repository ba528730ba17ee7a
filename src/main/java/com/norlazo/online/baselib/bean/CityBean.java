/*
 * Plain serializable pair of a full name and a short name for a city; DrawActivityBean embeds it,
 * and both fields stay null until their setters run.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * A city as named in activity and billboard data.
 */
public class CityBean implements Serializable {
    private String name;
    private String shortName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
