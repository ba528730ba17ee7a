/*
 * Wraps the customer's delivery addresses as the datas list of a BaseBean answer. Each address
 * (DatasBean) holds a nested StreetAreaBean with an area id and merged name, and every class is
 * Serializable, so an address can be written by Java serialization as a whole.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Delivery addresses of the customer.
 */
public class AddressBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One address; id and storageId read 0 and the strings and streetArea read null when never
     * set.
     */
    public static class DatasBean implements Serializable {
        private int id;
        private int storageId;
        /**
         * Null when the answer has no street area, so getStreetArea().getId() needs a null check
         * first.
         */
        private StreetAreaBean streetArea;
        private String name;
        private String mobile;
        private String addr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStorageId() {
            return storageId;
        }

        public void setStorageId(int storageId) {
            this.storageId = storageId;
        }

        public StreetAreaBean getStreetArea() {
            return streetArea;
        }

        public void setStreetArea(StreetAreaBean streetArea) {
            this.streetArea = streetArea;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        /**
         * mergerName is kept as sent; nothing here splits it or builds it from parts.
         */
        public static class StreetAreaBean implements Serializable {
            private int id;
            private String mergerName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMergerName() {
                return mergerName;
            }

            public void setMergerName(String mergerName) {
                this.mergerName = mergerName;
            }
        }
    }
}
