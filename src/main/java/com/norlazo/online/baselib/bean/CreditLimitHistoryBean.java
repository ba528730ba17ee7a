/*
 * Holds a list of credit-limit history entries, each a DatasBean with labels, times, amounts and
 * ids. MyCreditLimitDetailAdapter turns each entry into one row, and the fields it reads depend on
 * its mode, so they split into a summary group and a detail group.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

public class CreditLimitHistoryBean extends BaseBean {

    /**
     * Each element becomes one adapter row, in list order; the field stays null until set.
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
         * Summary mode puts this before the bracketed order number in the title; a null value
         * would appear as the text "null".
         */
        private String chnTypeText;
        /**
         * Shown in the secondary text view only in detail mode; summary mode hides that view.
         */
        private String stateText;
        /**
         * Title text in detail mode, used in place of chnTypeText.
         */
        private String payWayText;
        private int id;
        private int customerId;
        /**
         * Shown as the row time in summary mode; creTime takes its place in detail mode.
         */
        private String chnTime;
        /**
         * Detail-mode money figure, turned into a string and passed to CommonUtils.formatPrice
         * before the ￥ sign is prefixed.
         */
        private double amount;
        private double currentCredit;
        private double creditLimit;
        private String creTime;
        private int customerBalancePointsId;
        private int chnType;
        /**
         * Summary-mode money figure, formatted the same way as amount.
         */
        private double chnLimit;
        /**
         * Appended to either title, wrapped in parentheses; a null or empty value adds nothing.
         */
        private String orderNo;

        public String getChnTypeText() {
            return chnTypeText;
        }

        public String getStateText() {
            return stateText;
        }

        public String getPayWayText() {
            return payWayText;
        }

        public int getId() {
            return id;
        }

        public int getCustomerId() {
            return customerId;
        }

        public String getChnTime() {
            return chnTime;
        }

        public double getAmount() {
            return amount;
        }

        public double getCurrentCredit() {
            return currentCredit;
        }

        public double getCreditLimit() {
            return creditLimit;
        }

        public String getCreTime() {
            return creTime;
        }

        public int getCustomerBalancePointsId() {
            return customerBalancePointsId;
        }

        public int getChnType() {
            return chnType;
        }

        public double getChnLimit() {
            return chnLimit;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setChnTypeText(String chnTypeText) {
            this.chnTypeText = chnTypeText;
        }

        public void setStateText(String stateText) {
            this.stateText = stateText;
        }

        public void setPayWayText(String payWayText) {
            this.payWayText = payWayText;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setChnTime(String chnTime) {
            this.chnTime = chnTime;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCurrentCredit(double currentCredit) {
            this.currentCredit = currentCredit;
        }

        public void setCreditLimit(double creditLimit) {
            this.creditLimit = creditLimit;
        }

        public void setCreTime(String creTime) {
            this.creTime = creTime;
        }

        public void setCustomerBalancePointsId(int customerBalancePointsId) {
            this.customerBalancePointsId = customerBalancePointsId;
        }

        public void setChnType(int chnType) {
            this.chnType = chnType;
        }

        public void setChnLimit(double chnLimit) {
            this.chnLimit = chnLimit;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
