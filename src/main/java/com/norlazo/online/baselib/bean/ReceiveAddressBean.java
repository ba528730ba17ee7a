/*
 * Holds the customer's saved receive addresses as a list, each entry keeping the name and mobile
 * directly and the street part in a nested StreetAreaBean. Reading a full address takes
 * getDatas(), an index, then getStreetArea().getDetailAddress(), and any step along that path can
 * be null.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Receive addresses of the customer.
 */
public class ReceiveAddressBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String customerName;
        private String mobile;
        /**
         * A nested object rather than a string, so an entry without a street area returns null
         * here, and getDetailAddress must not be called on it.
         */
        private StreetAreaBean streetArea;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public StreetAreaBean getStreetArea() {
            return streetArea;
        }

        public void setStreetArea(StreetAreaBean streetArea) {
            this.streetArea = streetArea;
        }

        public static class StreetAreaBean implements Serializable {
            /**
             * detailAddress has no setter, so a StreetAreaBean built by hand cannot fill it; it
             * reads null unless reflection or deserialization sets it.
             */
            private String detailAddress;

            public String getDetailAddress() {
                return detailAddress;
            }
        }
    }
}
