package com.norlazo.online.baselib.bean;

public class MessageUnReadBean extends BaseBean {

    /**
     * The payload is a bare int, so it reads as 0 when never assigned.
     */
    private int datas;

    public int getDatas() {
        return datas;
    }

    public void setDatas(int datas) {
        this.datas = datas;
    }
}
