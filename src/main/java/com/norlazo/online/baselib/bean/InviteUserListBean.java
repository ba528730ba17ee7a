/*
 * Adds to BaseBean a List of nested DatasBean entries under datas. Each entry carries an account
 * string, an int inviteResult with its inviteResultText, an order amount, a reach rate and the
 * maxCustomerLevel flag.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

public class InviteUserListBean extends BaseBean {


    /**
     * Null until set. getDatas returns the stored list itself, so code that iterates it should
     * check for null first.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {

        private String account;
        private int inviteResult;
        /**
         * Kept as a separate field beside inviteResult; nothing here keeps the text and the code
         * in step.
         */
        private String inviteResultText;
        private double orderAmount;
        /**
         * Taken as given and not derived from orderAmount in this class.
         */
        private double reachAmountRate;
        private boolean maxCustomerLevel;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getInviteResult() {
            return inviteResult;
        }

        public void setInviteResult(int inviteResult) {
            this.inviteResult = inviteResult;
        }

        public String getInviteResultText() {
            return inviteResultText;
        }

        public void setInviteResultText(String inviteResultText) {
            this.inviteResultText = inviteResultText;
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
