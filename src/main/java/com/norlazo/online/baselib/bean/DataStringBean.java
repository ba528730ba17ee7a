package com.norlazo.online.baselib.bean;

import java.util.List;

/**
 * A list of strings (picture urls) for an activity page.
 */
public class DataStringBean extends BaseBean {
    private List<String> datas;

    public List<String> getDatas() {
        return datas;
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
    }
}
