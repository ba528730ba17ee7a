package com.norlazo.online.baselib.bean;

/**
 * Upload token for the picture store.
 */
public class QiniuToken extends BaseBean {
    private String datas;

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
