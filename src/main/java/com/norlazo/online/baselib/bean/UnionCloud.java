/*
 * Extends BaseBean with two independent strings; setting datas does not fill tn, so tn stays null
 * until setTn is called.
 */
package com.norlazo.online.baselib.bean;

/**
 * UnionPay answer; tn is read from datas.
 */
public class UnionCloud extends BaseBean {
    private String datas;
    private String tn;

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
