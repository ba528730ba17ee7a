/*
 * Holds an int id, an int merchantType and a String name behind getters and setters that do no
 * checks; it implements Serializable directly, without a base class.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class MerchantRedpackageBean implements Serializable {
    /**
     * id : 0
     * merchantType : 0
     * name :
     */

    private int id;
    private int merchantType;
    private String name;

    public int getId() {
        return id;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public void setName(String name) {
        this.name = name;
    }
}
