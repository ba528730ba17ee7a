package com.norlazo.online.baselib.bean;

import java.util.List;

/**
 * Pull stream urls of the live room.
 */
public class LivePullStreamBean extends BaseBean {
    private List<String> datas;

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }
}
