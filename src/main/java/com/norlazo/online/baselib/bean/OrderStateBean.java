/*
 * Extends BaseBean with one boolean payload, datas, which stays false until setDatas is called.
 */
package com.norlazo.online.baselib.bean;

public class OrderStateBean extends BaseBean{

    private boolean datas;

    public boolean isDatas() {
        return datas;
    }

    public void setDatas(boolean datas) {
        this.datas = datas;
    }
}
