/*
 * Holds three ints for an activity a goods item belongs to: type, state and id, each with a plain
 * getter and setter.
 */
package com.norlazo.online.baselib.bean.cart;

import java.io.Serializable;

/**
 * The activity a goods takes part in.
 */
public class Activity implements Serializable {
    private int type;
    /**
     * The code here gives state no fixed values; it reads 0 when unset.
     */
    private int state;
    private int id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
