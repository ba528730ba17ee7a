/*
 * Carries the result of confirming orders as one DatasBean: a list of sale order ids kept as
 * strings, plus a confirm message.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Orders made by confirming, with the confirm message.
 */
public class ComfirmOrderBeanComfrim extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private List<String> saleOrderIdList;
        /**
         * confirmMsg has a getter but no setter, so only deserialization or reflection can set it;
         * otherwise it stays null.
         */
        private String confirmMsg;

        public List<String> getSaleOrderIdList() {
            return saleOrderIdList;
        }

        public void setSaleOrderIdList(List<String> saleOrderIdList) {
            this.saleOrderIdList = saleOrderIdList;
        }

        public String getConfirmMsg() {
            return confirmMsg;
        }
    }
}
