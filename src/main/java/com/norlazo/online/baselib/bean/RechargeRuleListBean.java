/*
 * Models a list of recharge rules. Each rule has an id, a recharge amount, a red packet amount, a
 * participation mode, two join counts and a list of RedPacketsBean entries. datas and each nested
 * list are null until set, and the getters hand back the stored lists themselves.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

public class RechargeRuleListBean extends BaseBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private int id;
        /**
         * rechargeAmount and redPacketAmount are doubles; the int fields default to 0.
         */
        private double rechargeAmount;
        private int partakeMode;
        private double redPacketAmount;
        private int customerMonthJoinCount;
        private int customerActivityJoinCount;
        private List<RedPacketsBean> rechargeRuleRedPacketList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getRechargeAmount() {
            return rechargeAmount;
        }

        /**
         * One of two setters for the same field. This int overload widens its argument, so
         * setRechargeAmount(100) stores 100.0, while setRechargeAmount(99.5) picks the double
         * overload further down and stores 99.5.
         */
        public void setRechargeAmount(int amount) {
            this.rechargeAmount = amount;
        }

        public int getPartakeMode() {
            return partakeMode;
        }

        public void setPartakeMode(int partakeMode) {
            this.partakeMode = partakeMode;
        }

        public int getCustomerMonthJoinCount() {
            return customerMonthJoinCount;
        }

        public void setCustomerMonthJoinCount(int customerMonthJoinCount) {
            this.customerMonthJoinCount = customerMonthJoinCount;
        }

        public int getCustomerActivityJoinCount() {
            return customerActivityJoinCount;
        }

        public void setCustomerActivityJoinCount(int customerActivityJoinCount) {
            this.customerActivityJoinCount = customerActivityJoinCount;
        }

        /**
         * Stores the value unchanged. Which of the two overloads runs is chosen at compile time
         * from the argument type.
         */
        public void setRechargeAmount(double rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
        }

        public double getRedPacketAmount() {
            return redPacketAmount;
        }

        public void setRedPacketAmount(double redPacketAmount) {
            this.redPacketAmount = redPacketAmount;
        }

        public List<RedPacketsBean> getRechargeRuleRedPacketList() {
            return rechargeRuleRedPacketList;
        }

        public void setRechargeRuleRedPacketList(List<RedPacketsBean> rechargeRuleRedPacketList) {
            this.rechargeRuleRedPacketList = rechargeRuleRedPacketList;
        }
    }
}
