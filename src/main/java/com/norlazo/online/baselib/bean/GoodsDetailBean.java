/*
 * Pairs a GoodsListBean under datas with an int storageId, both on top of BaseBean.
 */
package com.norlazo.online.baselib.bean;

public class GoodsDetailBean extends BaseBean {

    private GoodsListBean datas;
    /**
     * Kept on the wrapper, not inside datas, so it is read with getStorageId.
     */
    private int storageId;


    public GoodsListBean getDatas() {
        return datas;
    }

    public void setDatas(GoodsListBean datas) {
        this.datas = datas;
    }

    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }
}
