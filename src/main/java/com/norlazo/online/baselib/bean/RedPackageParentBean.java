/*
 * Carries a list of RedPacketsBean in datas, null until set and returned without copying.
 */
package com.norlazo.online.baselib.bean;

import java.util.List;

public class RedPackageParentBean extends BaseBean {


    private List<RedPacketsBean> datas;

    public List<RedPacketsBean> getDatas() {
        return datas;
    }

    public void setDatas(List<RedPacketsBean> datas) {
        this.datas = datas;
    }


}
