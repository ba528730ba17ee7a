/*
 * Holds a list of GoodsListBean entries together with an int storageId, as a BaseBean subclass
 * with plain accessors.
 */
package com.norlazo.online.baselib.bean;

import java.util.List;

public class CityZoneOvBean extends BaseBean {
    private List<GoodsListBean> datas;
    private int storageId;

    public List<GoodsListBean> getDatas() {
        return datas;
    }

    public int getStorageId() {
        return storageId;
    }

    public void setDatas(List<GoodsListBean> datas) {
        this.datas = datas;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }
}
