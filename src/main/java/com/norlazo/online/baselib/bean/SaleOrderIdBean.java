/*
 * Holds the orders to pay, all inside one DatasBean: a merchant flag, a list of order id strings,
 * a total pay amount and an expiry time string.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Orders to pay: their ids, amount and pay time limit.
 */
public class SaleOrderIdBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private boolean hasMerchant;
        /**
         * Order ids are strings, not numbers. Only this list has a setter, so callers can replace
         * it, while hasMerchant, payAmount and minTimeExpire are filled only by reflection or
         * deserialization.
         */
        private List<String> saleOrderIdList;
        private double payAmount;
        /**
         * A plain string with no format checked here, so turning it into a time is up to whoever
         * reads it.
         */
        private String minTimeExpire;

        public boolean isHasMerchant() {
            return hasMerchant;
        }

        public List<String> getSaleOrderIdList() {
            return saleOrderIdList;
        }

        public void setSaleOrderIdList(List<String> saleOrderIdList) {
            this.saleOrderIdList = saleOrderIdList;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public String getMinTimeExpire() {
            return minTimeExpire;
        }
    }
}
