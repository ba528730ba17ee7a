/*
 * Holds the red packets returned for a quick certification, as one list inside a single DatasBean.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Red packets given for a quick certification.
 */
public class QuickAuthBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Has no setter, so the list is filled only by reflection or deserialization and reads
         * null otherwise; its elements are the same RedPacketsBean type that RedPackageMainBean
         * lists.
         */
        private List<RedPacketsBean> authCustomerRedPacketList;

        public List<RedPacketsBean> getAuthCustomerRedPacketList() {
            return authCustomerRedPacketList;
        }
    }
}
