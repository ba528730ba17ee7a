/*
 * Holds what the main screen may pop up: a list of red packets and a list of looping picture
 * configs, both inside one DatasBean with getters only. Each picture config keeps a picture url, a
 * link url, a theme, and separate ids for an activity, its type and a cookbook, and the class
 * leaves choosing among these to its callers.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Red packets and pictures to pop up on the main screen.
 */
public class RedPackageMainBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Despite the name, this holds one entry, and DatasBean keeps a List of it; every int field
     * reads 0 when unset, so a missing activityId or cookbookId cannot be told apart from id 0.
     */
    public static class AlertLoopPicConfigList implements Serializable {
        private String url;
        private int id;
        private int activityType;
        private int activityId;
        private String linkUrl;
        private String theme;
        private int cookbookId;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
        }
    }

    public static class DatasBean implements Serializable {
        /**
         * Neither list has a setter, so both are filled only by reflection or deserialization and
         * read null when left out; the getters return the stored lists themselves.
         */
        private List<RedPacketsBean> luckCustomerRedPacketList;
        private List<AlertLoopPicConfigList> alertLoopPicConfigList;

        public List<RedPacketsBean> getLuckCustomerRedPacketList() {
            return luckCustomerRedPacketList;
        }

        public List<AlertLoopPicConfigList> getAlertLoopPicConfigList() {
            return alertLoopPicConfigList;
        }
    }
}
