/*
 * Adds to BaseBean a List of CookbookModelListBean under datas; the getter returns the stored list
 * itself.
 */
package com.norlazo.online.baselib.bean;

import java.util.List;

public class CookbookModelListBeanParent extends BaseBean {
    private List<CookbookModelListBean> datas;

    public List<CookbookModelListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<CookbookModelListBean> datas) {
        this.datas = datas;
    }

}
