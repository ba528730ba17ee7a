/*
 * Carries one DatasBean of credit figures: balance, credit, credit limit, used limit, points and
 * an int credit state, with plain accessors and no checks.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class CreditLimitBean extends BaseBean {

    /**
     * Null until set, so getDatas returns null for a bean whose payload was never filled.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Serializable, so the figures can be passed around on their own. Fields that are never set
     * keep Java defaults, 0 for ints and 0.0 for doubles, which cannot be told apart from a real
     * zero.
     */
    public static class DatasBean implements Serializable {

        private double balance;
        private int creditState;
        private double credit;
        private double creditLimit;
        private int points;
        private double usedLimit;

        public double getBalance() {
            return balance;
        }

        public double getCredit() {
            return credit;
        }

        public double getCreditLimit() {
            return creditLimit;
        }

        public int getCreditState() {
            return creditState;
        }

        public int getPoints() {
            return points;
        }

        public double getUsedLimit() {
            return usedLimit;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public void setCredit(double credit) {
            this.credit = credit;
        }

        public void setCreditLimit(double creditLimit) {
            this.creditLimit = creditLimit;
        }

        public void setCreditState(int creditState) {
            this.creditState = creditState;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public void setUsedLimit(double usedLimit) {
            this.usedLimit = usedLimit;
        }
    }
}
