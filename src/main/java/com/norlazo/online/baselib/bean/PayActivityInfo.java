/*
 * Lists pay ways, each DatasBean holding the way's int codes, name, icon, a balance and a list of
 * PayTextModelListBean entries carrying discountText strings.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Pay ways with their discount texts.
 */
public class PayActivityInfo extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private int payWay;
        private String name;
        private int type;
        /**
         * isUseable is an int, not a boolean, so callers compare it with specific values; this
         * class defines none, and an unset flag reads 0.
         */
        private int isUseable;
        private int isVisible;
        private double balance;
        private String icon;
        /**
         * getPayTextModelList is the only access; with no setter here the list is null unless the
         * field is written directly, so check it before iterating.
         */
        private List<DatasBean.PayTextModelListBean> payTextModelList;

        public int getPayWay() {
            return payWay;
        }

        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsUseable() {
            return isUseable;
        }

        public void setIsUseable(int isUseable) {
            this.isUseable = isUseable;
        }

        public void setIsVisible(int isVisible) {
            this.isVisible = isVisible;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public List<DatasBean.PayTextModelListBean> getPayTextModelList() {
            return payTextModelList;
        }

        public static class PayTextModelListBean implements Serializable {
            /**
             * Getter only; no code in this class assigns discountText, so it stays null unless the
             * field is written directly.
             */
            private String discountText;

            public String getDiscountText() {
                return discountText;
            }
        }
    }
}
