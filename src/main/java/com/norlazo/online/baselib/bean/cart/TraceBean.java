/*
 * Holds the trace steps of an after-sale order as a list under datas; each step has an operate
 * time, a state description and an update time, all strings.
 */
package com.norlazo.online.baselib.bean.cart;

import com.norlazo.online.baselib.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Trace steps of an after-sale order.
 */
public class TraceBean extends BaseBean {
    /**
     * Steps keep the order they were set in, and nothing here sorts them by time; the list is null
     * until set.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * The times stay strings as sent, so ordering steps by them needs parsing first.
         */
        private String operateTime;
        private String stateDesc;
        private String updateTime;

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        public String getStateDesc() {
            return stateDesc;
        }

        public void setStateDesc(String stateDesc) {
            this.stateDesc = stateDesc;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
