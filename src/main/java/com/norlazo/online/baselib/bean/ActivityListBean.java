/*
 * Holds the datas payload of an answer listing activity zones, on top of the code, message and
 * server time that BaseBean carries. Each zone (DatasBean) has its own list of full-reduce rules,
 * and each rule has a list of RedPacketsBean, so the data forms a three-level tree reached only
 * through getters. The nested classes here all implement Serializable, so a whole tree can be
 * written by Java serialization as long as RedPacketsBean can be too.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Activity zones (spike, full reduce, ...) with their full-reduce rules.
 */
public class ActivityListBean extends BaseBean {
    /**
     * Null until set; getDatas hands back this same list, not a copy, so edits by a caller change
     * the bean.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * One activity zone; its int and long fields read 0 and its strings and list read null when
     * never set.
     */
    public static class DatasBean implements Serializable {
        private String name;
        private int state;
        private int showPrice;
        private String pic;
        /**
         * Held as a long rather than an int, so values above 2147483647 fit.
         */
        private long offsetTime;
        private int type;
        /**
         * beginTime and endTime stay as text; nothing here parses or compares them.
         */
        private String beginTime;
        private String endTime;
        /**
         * Rules of this zone, or null when the answer has none; nothing here swaps null for an
         * empty list.
         */
        private List<DatasBean.ActivityFullRuleListBean> activityFullRuleList;
        private int id;
        private String mainImage;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getShowPrice() {
            return showPrice;
        }

        public void setShowPrice(int showPrice) {
            this.showPrice = showPrice;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public long getOffsetTime() {
            return offsetTime;
        }

        public void setOffsetTime(long offsetTime) {
            this.offsetTime = offsetTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public List<DatasBean.ActivityFullRuleListBean> getActivityFullRuleList() {
            return activityFullRuleList;
        }

        public void setActivityFullRuleList(List<DatasBean.ActivityFullRuleListBean> activityFullRuleList) {
            this.activityFullRuleList = activityFullRuleList;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMainImage() {
            return mainImage;
        }

        public void setMainImage(String mainImage) {
            this.mainImage = mainImage;
        }

        /**
         * One full-reduce rule, pairing amount with cutAmount and the red packets tied to it.
         */
        public static class ActivityFullRuleListBean implements Serializable {
            private double amount;
            private double cutAmount;
            /**
             * Its getter returns this same list; null when not set.
             */
            private List<RedPacketsBean> activityRedPacketList;

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getCutAmount() {
                return cutAmount;
            }

            public void setCutAmount(double cutAmount) {
                this.cutAmount = cutAmount;
            }

            public List<RedPacketsBean> getActivityRedPacketList() {
                return activityRedPacketList;
            }

            public void setActivityRedPacketList(List<RedPacketsBean> activityRedPacketList) {
                this.activityRedPacketList = activityRedPacketList;
            }
        }
    }
}
