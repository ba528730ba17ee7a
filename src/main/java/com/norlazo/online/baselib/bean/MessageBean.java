/*
 * Holds a list of messages, each DatasBean mixing message text (title, content, url, creTime) with
 * int references to an event and an activity. The classes only store values; nothing here sorts
 * the list or parses creTime, which stays a String.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Messages of one message type.
 */
public class MessageBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * The int codes messType, eventType, activityType and activityState are stored as given;
         * no constants or checks here restrict their range, and an unset code reads 0.
         */
        private int messType;
        private int eventType;
        private int activityType;
        /**
         * activityId and eventId read 0 when unset, the same value as a real id of 0.
         */
        private int activityId;
        /**
         * activityState and contentLink have getters only; nothing in this class assigns them, so
         * they keep 0 and null unless the fields are written directly.
         */
        private int activityState;
        private String url;
        private int eventId;
        private String creTime;
        private String title;
        private String content;
        private String contentLink;

        public int getMessType() {
            return messType;
        }

        public void setMessType(int messType) {
            this.messType = messType;
        }

        public int getEventType() {
            return eventType;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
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

        public int getActivityState() {
            return activityState;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getEventId() {
            return eventId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public String getCreTime() {
            return creTime;
        }

        public void setCreTime(String creTime) {
            this.creTime = creTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentLink() {
            return contentLink;
        }
    }
}
