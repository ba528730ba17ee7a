/*
 * Holds a list of GoodsListBean entries as its data, with a getter and a setter and no other
 * logic.
 */
package com.norlazo.online.baselib.bean;

import java.util.List;

/**
 * Frequently bought goods.
 */
public class CommonGoodsListBean extends BaseBean {
    private List<GoodsListBean> datas;

    public List<GoodsListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<GoodsListBean> datas) {
        this.datas = datas;
    }
}
