/*
 * Lists wallet balance changes; each DatasBean records an int chnType with its chnTypeText label,
 * an orderNo, a change amount, a currBalance and a chnTime string.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Balance changes of the wallet.
 */
public class MyBalanceDetailBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private int chnType;
        private String orderNo;
        private String chnTypeText;
        /**
         * change and currBalance are doubles, so sums of many entries can pick up binary rounding,
         * e.g. 0.1 + 0.2 gives 0.30000000000000004; nothing here relates one to the other.
         */
        private double change;
        /**
         * Only a getter exists; no code in this class assigns currBalance, so it reads 0.0 unless
         * the field is written directly.
         */
        private double currBalance;
        private String chnTime;

        public int getChnType() {
            return chnType;
        }

        public void setChnType(int chnType) {
            this.chnType = chnType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getChnTypeText() {
            return chnTypeText;
        }

        public void setChnTypeText(String chnTypeText) {
            this.chnTypeText = chnTypeText;
        }

        public double getChange() {
            return change;
        }

        public void setChange(double change) {
            this.change = change;
        }

        public double getCurrBalance() {
            return currBalance;
        }

        public String getChnTime() {
            return chnTime;
        }

        public void setChnTime(String chnTime) {
            this.chnTime = chnTime;
        }
    }
}
