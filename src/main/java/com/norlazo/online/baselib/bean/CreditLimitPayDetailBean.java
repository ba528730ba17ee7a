/*
 * Holds one pay-detail record as a DatasBean. It carries the amount, pay way and state as int
 * codes, each paired with a text label, plus creation time, order number, a voucher string, and
 * ids for merchant, customer, pay flow and balance points record. Alongside sits a list of
 * StateListBean steps, each with its own state code, description, operate time and repay id. All
 * members are plain fields with accessors, so no value is checked or derived here.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

public class CreditLimitPayDetailBean extends BaseBean {

    /**
     * Null until set; calling getDatas().getAmount() on an unfilled bean throws
     * NullPointerException.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Static and Serializable, so a record holds no reference to its wrapper and can be serialized
     * without it.
     */
    public static class DatasBean implements Serializable {

        private int merchantId;
        private int id;
        private int customerBalancePointsId;
        /**
         * Int code whose label arrives separately in payWayText; nothing here keeps the two in
         * step.
         */
        private int payWay;
        private String creTime;
        private String fromPayVoucher;
        private int payFlowId;
        private double amount;
        /**
         * Int code paired with stateText; the entries of stateList carry their own state codes.
         */
        private int state;
        private String orderNo;
        private String stateText;
        private String payWayText;
        private int customerId;
        /**
         * Null when not supplied rather than an empty list, so check for null before iterating.
         */
        private List<StateListBean> stateList;

        public int getMerchantId() {
            return merchantId;
        }

        public int getId() {
            return id;
        }

        public int getCustomerBalancePointsId() {
            return customerBalancePointsId;
        }

        public int getPayWay() {
            return payWay;
        }

        public String getCreTime() {
            return creTime;
        }

        public String getFromPayVoucher() {
            return fromPayVoucher;
        }

        public int getPayFlowId() {
            return payFlowId;
        }

        public double getAmount() {
            return amount;
        }

        public int getState() {
            return state;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getStateText() {
            return stateText;
        }

        public String getPayWayText() {
            return payWayText;
        }

        public int getCustomerId() {
            return customerId;
        }

        public List<StateListBean> getStateList() {
            return stateList;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCustomerBalancePointsId(int customerBalancePointsId) {
            this.customerBalancePointsId = customerBalancePointsId;
        }

        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }

        public void setCreTime(String creTime) {
            this.creTime = creTime;
        }

        public void setFromPayVoucher(String fromPayVoucher) {
            this.fromPayVoucher = fromPayVoucher;
        }

        public void setPayFlowId(int payFlowId) {
            this.payFlowId = payFlowId;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setStateText(String stateText) {
            this.stateText = stateText;
        }

        public void setPayWayText(String payWayText) {
            this.payWayText = payWayText;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setStateList(List<StateListBean> stateList) {
            this.stateList = stateList;
        }

        /**
         * One step of the record's state list: a code, a description and an operate time, tied to
         * a record by customerCreditRepayId.
         */
        public static class StateListBean implements Serializable {

            private String stateDesc;
            /**
             * Kept as a string exactly as received; no date parsing happens here.
             */
            private String operateTime;
            private int state;
            /**
             * Links the step to a record by id; nothing checks that it matches the outer id.
             */
            private int customerCreditRepayId;

            public String getStateDesc() {
                return stateDesc;
            }

            public String getOperateTime() {
                return operateTime;
            }

            public int getState() {
                return state;
            }

            public int getCustomerCreditRepayId() {
                return customerCreditRepayId;
            }

            public void setStateDesc(String stateDesc) {
                this.stateDesc = stateDesc;
            }

            public void setOperateTime(String operateTime) {
                this.operateTime = operateTime;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setCustomerCreditRepayId(int customerCreditRepayId) {
                this.customerCreditRepayId = customerCreditRepayId;
            }
        }
    }
}
