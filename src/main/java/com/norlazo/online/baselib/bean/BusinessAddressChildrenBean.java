/*
 * Holds a flat list of streets as the datas of a BaseBean answer, one level below the districts of
 * BusinessAddressBean.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Streets below a district.
 */
public class BusinessAddressChildrenBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * mergerName is stored as sent alongside name and shortName; nothing here builds it from
         * them.
         */
        private String mergerName;
        private String shortName;
        private String name;
        /**
         * Reads 0 when unset, so a missing id and an id of 0 look the same.
         */
        private int id;

        public String getMergerName() {
            return mergerName;
        }

        public void setMergerName(String mergerName) {
            this.mergerName = mergerName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
