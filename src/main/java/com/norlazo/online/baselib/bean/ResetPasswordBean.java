/*
 * Holds a password-reset answer whose payload is one string in datas, which is null until set.
 */
package com.norlazo.online.baselib.bean;

/**
 * Answer of a password reset.
 */
public class ResetPasswordBean extends BaseBean {
    private String datas;

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
