/*
 * Adds to BaseBean a nested DatasBean under datas. The nested class holds authType, customerShopId
 * and the withAuthReqeust flag, each as a plain field with a matching getter and setter.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class BusinessCertificationBean extends BaseBean {

    /**
     * Starts as null; getDatas returns whatever was last stored, including null.
     */
    private DatasBean datas;


    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Serializable so the nested object can be written out. Its fields are primitives, so they
     * read 0 or false when never set, never null.
     */
    public static class DatasBean implements Serializable {

        private int authType;
        private int customerShopId;
        private boolean withAuthReqeust;

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public int getCustomerShopId() {
            return customerShopId;
        }

        public void setCustomerShopId(int customerShopId) {
            this.customerShopId = customerShopId;
        }

        public boolean isWithAuthReqeust() {
            return withAuthReqeust;
        }

        public void setWithAuthReqeust(boolean withAuthReqeust) {
            this.withAuthReqeust = withAuthReqeust;
        }

    }
}
