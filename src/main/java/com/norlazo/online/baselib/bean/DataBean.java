/*
 * Adds to BaseBean a nested Serializable DatasBean under datas. It holds redPacketAmount,
 * redPacketCount and singleCustomerRedPacketId, each with plain accessors.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class DataBean extends BaseBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {

        private double redPacketAmount;
        /**
         * Declared double like the amount, so a count of 2 comes back as 2.0. Cast it before using
         * it as an integer.
         */
        private double redPacketCount;
        /**
         * The only int field here; it reads 0 when never set.
         */
        private int singleCustomerRedPacketId;

        public double getRedPacketAmount() {
            return redPacketAmount;
        }

        public void setRedPacketAmount(double redPacketAmount) {
            this.redPacketAmount = redPacketAmount;
        }

        public double getRedPacketCount() {
            return redPacketCount;
        }

        public void setRedPacketCount(double redPacketCount) {
            this.redPacketCount = redPacketCount;
        }

        public int getSingleCustomerRedPacketId() {
            return singleCustomerRedPacketId;
        }

        public void setSingleCustomerRedPacketId(int singleCustomerRedPacketId) {
            this.singleCustomerRedPacketId = singleCustomerRedPacketId;
        }
    }
}
