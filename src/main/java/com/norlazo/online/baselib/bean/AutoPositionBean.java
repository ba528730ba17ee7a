/*
 * Holds the answer for a located address: a formatted address text and the street area model
 * matched to it, both inside datas.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Street area found for a located address.
 */
public class AutoPositionBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Null when the answer has no streetAreaModel; check it before reading getId or
         * getMergerName.
         */
        private StreetAreaModelBean streetAreaModel;
        private String formattedAddress;

        public StreetAreaModelBean getStreetAreaModel() {
            return streetAreaModel;
        }

        public String getFormattedAddress() {
            return formattedAddress;
        }

        /**
         * Only id and mergerName are kept; they default to 0 and null.
         */
        public static class StreetAreaModelBean implements Serializable {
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
