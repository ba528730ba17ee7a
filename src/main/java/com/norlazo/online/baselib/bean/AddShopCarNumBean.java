package com.norlazo.online.baselib.bean;

/**
 * Answer of a cart quantity change; callers only check that datas is present.
 */
public class AddShopCarNumBean extends BaseBean {
    private Integer datas;

    public Integer getDatas() {
        return datas;
    }

    public void setDatas(Integer datas) {
        this.datas = datas;
    }
}
