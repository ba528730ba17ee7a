/*
 * Wraps one boolean in datas on top of BaseBean; a new instance reports false until setDatas runs.
 */
package com.norlazo.online.baselib.bean.cart;

import com.norlazo.online.baselib.bean.BaseBean;

public class CollectBean extends BaseBean {
    private boolean datas;

    public boolean isDatas() {
        return datas;
    }

    public void setDatas(boolean datas) {
        this.datas = datas;
    }
}
