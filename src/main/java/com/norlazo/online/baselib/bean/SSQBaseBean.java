package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * A province, city, district or street row of the business address list, built by the app.
 */
public class SSQBaseBean implements Serializable {
    private String name;
    private int id;
    private String shortName;

    public SSQBaseBean(int id, String name, String shortName) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
