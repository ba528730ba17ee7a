/*
 * Carries a goods description as a DatasBean holding one content string and a picList of picture
 * strings, on top of what BaseBean supplies.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Picture and text description of a goods.
 */
public class GoodDetailTuwenBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String content;
        /**
         * Null, not empty, when never set, so callers iterating it must check first.
         */
        private List<String> picList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }
    }
}
