/*
 * Extends BaseBean with one datas field whose nested DatasBean holds five order-stage counts, two
 * int figures for order amount and reach-amount rate, and a maxCustomerLevel flag. Each accessor
 * only stores or returns its own field.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class OrderCountBean extends BaseBean{


    /**
     * Null until setDatas is called, so getDatas must be null-checked before any count is read.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {

        /**
         * The five counts are independent ints and no total is kept, so a caller wanting one sums
         * them itself: unpaidCount 1 plus waitRecCount 2 gives 3.
         */
        private int unpaidCount;
        private int evaluatedCount;
        private int recCount;
        private int waitEvaluateCount;
        private int waitRecCount;

        /**
         * orderAmount holds whole numbers only, so a caller with 99.9 must cast it, and (int) 99.9
         * stores 99; reachAmountRate is also an int, with no range enforced.
         */
        private int orderAmount;
        private int reachAmountRate;
        private boolean maxCustomerLevel;

        public int getUnpaidCount() {
            return unpaidCount;
        }

        public void setUnpaidCount(int unpaidCount) {
            this.unpaidCount = unpaidCount;
        }

        public int getWaitRecCount() {
            return waitRecCount;
        }

        public void setWaitRecCount(int waitRecCount) {
            this.waitRecCount = waitRecCount;
        }

        public int getRecCount() {
            return recCount;
        }


        public void setRecCount(int recCount) {
            this.recCount = recCount;
        }

        public int getWaitEvaluateCount() {
            return waitEvaluateCount;
        }

        public void setWaitEvaluateCount(int waitEvaluateCount) {
            this.waitEvaluateCount = waitEvaluateCount;
        }

        public int getEvaluatedCount() {
            return evaluatedCount;
        }

        public void setEvaluatedCount(int evaluatedCount) {
            this.evaluatedCount = evaluatedCount;
        }

        public int getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(int orderAmount) {
            this.orderAmount = orderAmount;
        }


        public int getReachAmountRate() {
            return reachAmountRate;
        }

        public void setReachAmountRate(int reachAmountRate) {
            this.reachAmountRate = reachAmountRate;
        }

        public boolean isMaxCustomerLevel() {
            return maxCustomerLevel;
        }

        public void setMaxCustomerLevel(boolean maxCustomerLevel) {
            this.maxCustomerLevel = maxCustomerLevel;
        }
    }
}
