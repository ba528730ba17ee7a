/*
 * Holds one boolean in datas beside BaseBean's members; it reads false until set.
 */
package com.norlazo.online.baselib.bean;

public class booleanBean extends BaseBean {
    private boolean datas;

    public boolean isDatas() {
        return datas;
    }

    public void setDatas(boolean datas) {
        this.datas = datas;
    }
}
