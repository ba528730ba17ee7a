/*
 * Carries the customer's points and balance as two doubles in one DatasBean, both 0.0 until set;
 * getDatas returns null until setDatas runs.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Balance and points of the customer.
 */
public class CustomerMoneyBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * The doubles keep fractional values as given, and no rounding happens in this class.
         */
        private double points;
        private double balance;

        public double getPoints() {
            return points;
        }

        public void setPoints(double points) {
            this.points = points;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
