package com.norlazo.online.baselib.bean;

/**
 * Background picture url of the live room.
 */
public class LiveBgBean extends BaseBean {
    private String datas;

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }
}
