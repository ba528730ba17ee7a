/*
 * Adds to BaseBean one CookbookModelListBean under datas, which starts as null.
 */
package com.norlazo.online.baselib.bean;

public class CookbookModelBeanParent extends BaseBean {

    private CookbookModelListBean datas;

    public CookbookModelListBean getDatas() {
        return datas;
    }

    public void setDatas(CookbookModelListBean datas) {
        this.datas = datas;
    }

}
