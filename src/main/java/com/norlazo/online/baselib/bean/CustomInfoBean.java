/*
 * Holds the customer's profile in one DatasBean: name, store picture, account, an integer
 * flushRegist value and a nested member level with id, name and logo. Everything is plain field
 * access with no checks.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Customer info with its member level.
 */
public class CustomInfoBean extends BaseBean {
    /**
     * Null until setDatas runs.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String name;
        private String storePic;
        private String account;
        private int flushRegist;
        /**
         * customerLevel has a getter but no setter, so only deserialization or reflection fills
         * it. Otherwise getCustomerLevel returns null, and code reading its name or logo must
         * check for that first.
         */
        private DatasBean.CustomerLevelBean customerLevel;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStorePic() {
            return storePic;
        }

        public void setStorePic(String storePic) {
            this.storePic = storePic;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getFlushRegist() {
            return flushRegist;
        }

        public void setFlushRegist(int flushRegist) {
            this.flushRegist = flushRegist;
        }

        public DatasBean.CustomerLevelBean getCustomerLevel() {
            return customerLevel;
        }

        public static class CustomerLevelBean implements Serializable {
            private int id;
            private String name;
            /**
             * logo also lacks a setter, while id and name have both.
             */
            private String logo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
