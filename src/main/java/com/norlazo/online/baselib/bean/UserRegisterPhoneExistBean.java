/*
 * Carries a single boolean result in datas, next to what BaseBean supplies.
 */
package com.norlazo.online.baselib.bean;

public class UserRegisterPhoneExistBean extends BaseBean {
    private boolean datas;

    public boolean isDatas() {
        return datas;
    }

    public void setDatas(boolean datas) {
        this.datas = datas;
    }
}
