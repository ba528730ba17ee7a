/*
 * Lists won prizes: each DatasBean wraps a PrizeBean and a receiveTime string, and PrizeBean holds
 * the prize's type code, name, deliverDayNum, value and point. The classes only store values;
 * nothing here chooses what to show by prizeType.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Prizes won in lucky draws.
 */
public class PriceRecordBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Null until setPrize is called, so read prize fields only after checking it.
         */
        private PrizeBean prize;
        /**
         * Getter only; receiveTime stays null unless the field is written directly, and as a
         * String it gets no date parsing here.
         */
        private String receiveTime;

        public PrizeBean getPrize() {
            return prize;
        }

        public void setPrize(PrizeBean prize) {
            this.prize = prize;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public static class PrizeBean implements Serializable {
            private int prizeType;
            private String name;
            private int deliverDayNum;
            /**
             * value and point are doubles held side by side; this class does not convert one into
             * the other.
             */
            private double value;
            private double point;

            public int getPrizeType() {
                return prizeType;
            }

            public void setPrizeType(int prizeType) {
                this.prizeType = prizeType;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getDeliverDayNum() {
                return deliverDayNum;
            }

            public void setDeliverDayNum(int deliverDayNum) {
                this.deliverDayNum = deliverDayNum;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public double getPoint() {
                return point;
            }

            public void setPoint(double point) {
                this.point = point;
            }
        }
    }
}
