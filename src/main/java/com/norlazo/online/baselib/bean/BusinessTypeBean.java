/*
 * Holds a list of business types on top of whatever BaseBean carries, each a name with an integer
 * id, and has no logic beyond getters and setters.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Business (customer) types to register with.
 */
public class BusinessTypeBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One business type, whose id defaults to 0 and name to null until the setters run.
     */
    public static class DatasBean implements Serializable {
        private String name;
        private int id;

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
