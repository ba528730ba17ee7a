/*
 * Holds the state of a pay activity as a single int inside DatasBean, on top of what BaseBean
 * supplies.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * State of the pay activity.
 */
public class PayActivityStateBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * No values are defined here; an unset state reads 0.
         */
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
