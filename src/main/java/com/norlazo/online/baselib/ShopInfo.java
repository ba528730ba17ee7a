package com.norlazo.online.baselib;

import com.norlazo.online.baselib.bean.BaseBean;
import com.norlazo.online.baselib.bean.BusinessShopBean;

/**
 * One customer shop, as edited on the business info screen.
 */
public class ShopInfo extends BaseBean {
    private BusinessShopBean.DatasBean datas;

    public BusinessShopBean.DatasBean getDatas() {
        return datas;
    }

    public void setDatas(BusinessShopBean.DatasBean datas) {
        this.datas = datas;
    }
}
