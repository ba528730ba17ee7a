/*
 * Adds to BaseBean a single int datas field with a plain getter and setter.
 */
package com.norlazo.online.baselib.bean;

public class ComfirmOrderBean extends BaseBean {
    private int datas;

    public int getDatas() {
        return datas;
    }

    public void setDatas(int datas) {
        this.datas = datas;
    }
}
