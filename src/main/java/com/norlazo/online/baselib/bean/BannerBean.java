/*
 * Holds start-page banners as the datas list of a BaseBean answer. Each banner carries a url and a
 * theme, while the target fields linkUrl, activityId with activityType, and cookbookId describe
 * what a tap opens.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Start-page banners and what each opens.
 */
public class BannerBean extends BaseBean {
    /**
     * Null until set; the getter returns the list itself, not a copy.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * int fields read 0 and strings read null when the answer leaves them out, so an id of 0
     * cannot be told apart from an absent one.
     */
    public static class DatasBean implements Serializable {
        private int activityType;
        private int id;
        private String linkUrl;
        private int activityId;
        private int cookbookId;
        private String theme;
        private String url;

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getCookbookId() {
            return cookbookId;
        }

        public void setCookbookId(int cookbookId) {
            this.cookbookId = cookbookId;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
