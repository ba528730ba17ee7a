/*
 * Gathers the customer centre figures into one DatasBean: balance, points, order amount, counts of
 * orders by stage, the usable red packet count, an evaluation score, customer level progress, and
 * lists of invite, sign and auth red packet activities. Levels come as two nested beans, the next
 * level by name and the top level by name and maximum amount, beside a max-level flag, the
 * remaining amount and a reach rate. Nothing is computed here; each getter returns what was
 * stored. Numeric fields default to 0, the flag to false, and objects and lists to null.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Figures shown in the my centre: balance, points, order counts, level, activities.
 */
public class CustomCenterBean extends BaseBean {
    /**
     * getDatas returns null until setDatas runs, so a reader must check it before reading any
     * figure.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private double balance;
        /**
         * inviteActivityList, authRedPacketList, customerCollectCount, nextCustomerLevel,
         * topCustomerLevel, usableRedPacketCount and signActivityList have getters without
         * setters, so only deserialization or reflection fills them.
         */
        private List<DatasBean.InviteActivityListBean> inviteActivityList;
        private List<DatasBean.AuthRedPacketListBean> authRedPacketList;
        private int cityFlushRegist;
        private int customerCollectCount;
        /**
         * Stored apart from remainAmount and reachAmountRate; nothing in this class links the
         * three, so each setter changes only its own field.
         */
        private boolean maxCustomerLevel;
        private double remainAmount;
        private double reachAmountRate;
        private DatasBean.NextCustomerLevelBean nextCustomerLevel;
        private DatasBean.TopCustomerLevel topCustomerLevel;
        private double orderAmount;
        private double points;
        private int usableRedPacketCount;
        /**
         * The order counters are plain ints that default to 0, and none is summed or checked
         * against another here.
         */
        private int waitEvaluateCount;
        private int evaluatedCount;
        private int waitRecCount;
        /**
         * A double here, while EvaluateBean stores its evaluatePoint as an int.
         */
        private double evaluatePoint;
        private int unpaidCount;
        private int recCount;
        private List<DatasBean.SignActivityListBean> signActivityList;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public List<DatasBean.InviteActivityListBean> getInviteActivityList() {
            return inviteActivityList;
        }

        public List<DatasBean.AuthRedPacketListBean> getAuthRedPacketList() {
            return authRedPacketList;
        }

        public int getCityFlushRegist() {
            return cityFlushRegist;
        }

        public void setCityFlushRegist(int cityFlushRegist) {
            this.cityFlushRegist = cityFlushRegist;
        }

        public int getCustomerCollectCount() {
            return customerCollectCount;
        }

        public boolean isMaxCustomerLevel() {
            return maxCustomerLevel;
        }

        public void setMaxCustomerLevel(boolean maxCustomerLevel) {
            this.maxCustomerLevel = maxCustomerLevel;
        }

        public double getRemainAmount() {
            return remainAmount;
        }

        public void setRemainAmount(double remainAmount) {
            this.remainAmount = remainAmount;
        }

        public double getReachAmountRate() {
            return reachAmountRate;
        }

        public void setReachAmountRate(double reachAmountRate) {
            this.reachAmountRate = reachAmountRate;
        }

        public DatasBean.NextCustomerLevelBean getNextCustomerLevel() {
            return nextCustomerLevel;
        }

        public DatasBean.TopCustomerLevel getTopCustomerLevel() {
            return topCustomerLevel;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public double getPoints() {
            return points;
        }

        public void setPoints(double points) {
            this.points = points;
        }

        public int getUsableRedPacketCount() {
            return usableRedPacketCount;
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

        public int getWaitRecCount() {
            return waitRecCount;
        }

        public void setWaitRecCount(int waitRecCount) {
            this.waitRecCount = waitRecCount;
        }

        public double getEvaluatePoint() {
            return evaluatePoint;
        }

        public void setEvaluatePoint(double evaluatePoint) {
            this.evaluatePoint = evaluatePoint;
        }

        public int getUnpaidCount() {
            return unpaidCount;
        }

        public void setUnpaidCount(int unpaidCount) {
            this.unpaidCount = unpaidCount;
        }

        public int getRecCount() {
            return recCount;
        }

        public void setRecCount(int recCount) {
            this.recCount = recCount;
        }

        public List<DatasBean.SignActivityListBean> getSignActivityList() {
            return signActivityList;
        }

        /**
         * An invite entry carries only an id, as does the sign entry below; both default to 0 when
         * unset.
         */
        public static class InviteActivityListBean implements Serializable {
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        public static class SignActivityListBean implements Serializable {
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        public static class AuthRedPacketListBean implements Serializable {
        }

        /**
         * Gives the next level by name only, while the top level below also carries a maximum
         * amount.
         */
        public static class NextCustomerLevelBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class TopCustomerLevel implements Serializable {
            private String name;
            private double maxAmount;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * maxAmount has no setter, unlike name, so only deserialization or reflection fills
             * it; otherwise it is 0.0.
             */
            public double getMaxAmount() {
                return maxAmount;
            }
        }
    }
}
