/*
 * Describes one delivery address: receiver name, mobile, address line, nested city and street
 * areas, and int ids tying it to a storage and a customer shop. Each field is read and written
 * through plain accessors with no validation, so strings may be null and ids 0 when absent. Its
 * nested area types are distinct from the like-named ones in UserLoginBean, so area objects cannot
 * be assigned across them and have to be copied field by field.
 */
package com.norlazo.online.baselib.bean.cart;

import java.io.Serializable;

/**
 * Delivery address of a cart or order.
 */
public class CustomerAddress implements Serializable {
    /**
     * The city area holds only an id, unlike the login answer's city area, which also has a name.
     */
    private CityAreaBean cityArea;
    private StreetAreaBean streetArea;
    /**
     * All three ids are ints and read 0 when never set, which cannot be told apart from a real 0.
     */
    private int id;
    private int storageId;
    private int customerShopId;
    private String name;
    private String mobile;
    private String addr;

    public CityAreaBean getCityArea() {
        return cityArea;
    }

    public void setCityArea(CityAreaBean cityArea) {
        this.cityArea = cityArea;
    }

    public StreetAreaBean getStreetArea() {
        return streetArea;
    }

    public void setStreetArea(StreetAreaBean streetArea) {
        this.streetArea = streetArea;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public int getCustomerShopId() {
        return customerShopId;
    }

    public void setCustomerShopId(int customerShopId) {
        this.customerShopId = customerShopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public static class CityAreaBean implements Serializable {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    public static class StreetAreaBean implements Serializable {
        private int id;
        /**
         * Merged name string of the street area, kept as sent; null when absent.
         */
        private String mergerName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMergerName() {
            return mergerName;
        }

        public void setMergerName(String mergerName) {
            this.mergerName = mergerName;
        }
    }
}
