/*
 * Adds to BaseBean one DeliverFeeBean under datas, the same type CartStoreBean keeps in its
 * deliverFee field.
 */
package com.norlazo.online.baselib.bean;

import com.norlazo.online.baselib.bean.cart.DeliverFeeBean;

public class DeliverFeeDatasBean extends BaseBean {

    private DeliverFeeBean datas;


    public DeliverFeeBean getDatas() {
        return datas;
    }

    public void setDatas(DeliverFeeBean datas) {
        this.datas = datas;
    }
}
