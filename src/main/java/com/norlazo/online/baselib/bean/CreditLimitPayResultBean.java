/*
 * Holds one pay-result record as a DatasBean. It carries the amount, order number, state code,
 * creation time, ids for merchant, customer, pay flow and balance points record, and two credit
 * figures, customerCreditUsedLimit and customerAbleCredit. The fields are plain data with
 * accessors, and none is computed from another.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class CreditLimitPayResultBean extends BaseBean {

    /**
     * Null until set, so check getDatas for null before use.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Static and Serializable, so it can be passed or stored apart from the wrapper that delivered
     * it.
     */
    public static class DatasBean implements Serializable {

        private int merchantId;
        private int customerBalancePointsId;
        private int id;
        private String creTime;
        /**
         * Stored as received alongside customerAbleCredit; no sum or difference between the two is
         * worked out here.
         */
        private double customerCreditUsedLimit;
        private int payFlowId;
        private double customerAbleCredit;
        /**
         * Int code with no text label in this bean, unlike the detail and history beans, which
         * carry stateText.
         */
        private int state;
        private int customerId;
        /**
         * Order number as a plain string; unlike the history adapter path, nothing here wraps or
         * checks it.
         */
        private String orderNo;
        private double amount;

        public int getMerchantId() {
            return merchantId;
        }

        public int getCustomerBalancePointsId() {
            return customerBalancePointsId;
        }

        public int getId() {
            return id;
        }

        public String getCreTime() {
            return creTime;
        }

        public double getCustomerCreditUsedLimit() {
            return customerCreditUsedLimit;
        }

        public int getPayFlowId() {
            return payFlowId;
        }

        public double getCustomerAbleCredit() {
            return customerAbleCredit;
        }

        public int getState() {
            return state;
        }

        public int getCustomerId() {
            return customerId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public double getAmount() {
            return amount;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public void setCustomerBalancePointsId(int customerBalancePointsId) {
            this.customerBalancePointsId = customerBalancePointsId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCreTime(String creTime) {
            this.creTime = creTime;
        }

        public void setCustomerCreditUsedLimit(double customerCreditUsedLimit) {
            this.customerCreditUsedLimit = customerCreditUsedLimit;
        }

        public void setPayFlowId(int payFlowId) {
            this.payFlowId = payFlowId;
        }

        public void setCustomerAbleCredit(double customerAbleCredit) {
            this.customerAbleCredit = customerAbleCredit;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
