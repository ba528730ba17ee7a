/*
 * Wraps a list of GoodsListBean items under datas, on top of what BaseBean supplies.
 */
package com.norlazo.online.baselib.bean;

import java.util.List;

/**
 * A page of goods.
 */
public class GoodListBeanList extends BaseBean {
    private List<GoodsListBean> datas;

    public List<GoodsListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<GoodsListBean> datas) {
        this.datas = datas;
    }
}
