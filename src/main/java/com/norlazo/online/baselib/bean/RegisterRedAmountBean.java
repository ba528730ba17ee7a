/*
 * Wraps a single double amount in datas, which reads 0.0 until set.
 */
package com.norlazo.online.baselib.bean;

public class RegisterRedAmountBean extends BaseBean {

    private double datas;

    public double getDatas() {
        return datas;
    }

    public void setDatas(double datas) {
        this.datas = datas;
    }
}
