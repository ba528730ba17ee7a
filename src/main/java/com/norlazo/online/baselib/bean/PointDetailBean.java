/*
 * Lists point changes; each DatasBean records a chnTypeText label, an orderNo, an int change, a
 * double currPoint and chnTime as a String.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Point changes.
 */
public class PointDetailBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String chnTypeText;
        private String orderNo;
        /**
         * change is an int while currPoint is a double, so a fractional amount fits in currPoint
         * but not in change; nothing here links the two.
         */
        private int change;
        /**
         * Getter only; currPoint stays 0.0 unless the field is written directly.
         */
        private double currPoint;
        private String chnTime;

        public String getChnTypeText() {
            return chnTypeText;
        }

        public void setChnTypeText(String chnTypeText) {
            this.chnTypeText = chnTypeText;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getChange() {
            return change;
        }

        public void setChange(int change) {
            this.change = change;
        }

        public double getCurrPoint() {
            return currPoint;
        }

        public String getChnTime() {
            return chnTime;
        }

        public void setChnTime(String chnTime) {
            this.chnTime = chnTime;
        }
    }
}
