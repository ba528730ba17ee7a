/*
 * Lists message types, each DatasBean pairing an int type code and a name with an unreadCount and
 * a content string, on top of what BaseBean supplies.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Message types with unread counts and the latest content.
 */
public class MessageTypeBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private int type;
        /**
         * Stored exactly as set; this class does not add to, clear or cap the count, so a total
         * across types must be summed by callers, with unset entries counting 0.
         */
        private int unreadCount;
        private String content;
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
