/*
 * Adds to BaseBean a nested Serializable DatasBean holding two int counters, three double amounts
 * and the maxCustomerLevel flag, each with a plain getter and setter.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class InviteCountBean extends BaseBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * InviteUserListBean.DatasBean uses the same names orderAmount, reachAmountRate and
     * maxCustomerLevel, but the two are separate types and cannot be used in place of each other.
     */
    public static class DatasBean implements Serializable {

        /**
         * Int counters default to 0 when never set, so a missing value reads the same as zero.
         */
        private int inviteSuccessCount;
        private int inviteSuccessRegisterCount;
        private double inviteSuccessAmount;
        private double orderAmount;
        /**
         * Stored as received and not computed from orderAmount or any other field, so it can
         * disagree with them if they are set separately.
         */
        private double reachAmountRate;
        /**
         * A boolean that defaults to false and is read through isMaxCustomerLevel rather than a
         * get- accessor.
         */
        private boolean maxCustomerLevel;

        public int getInviteSuccessCount() {
            return inviteSuccessCount;
        }

        public void setInviteSuccessCount(int inviteSuccessCount) {
            this.inviteSuccessCount = inviteSuccessCount;
        }

        public int getInviteSuccessRegisterCount() {
            return inviteSuccessRegisterCount;
        }

        public void setInviteSuccessRegisterCount(int inviteSuccessRegisterCount) {
            this.inviteSuccessRegisterCount = inviteSuccessRegisterCount;
        }

        public double getInviteSuccessAmount() {
            return inviteSuccessAmount;
        }

        public void setInviteSuccessAmount(double inviteSuccessAmount) {
            this.inviteSuccessAmount = inviteSuccessAmount;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public double getReachAmountRate() {
            return reachAmountRate;
        }

        public void setReachAmountRate(double reachAmountRate) {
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
