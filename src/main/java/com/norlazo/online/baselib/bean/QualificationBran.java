/*
 * Holds the qualification pictures of a brand as a list, each entry pairing a type string with a
 * picture URL.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Qualification pictures of a brand.
 */
public class QualificationBran extends BaseBean {
    /**
     * Null until something sets it; getDatas hands back the stored list itself, so edits made by a
     * caller change this bean.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * type is a free string; the class sets no allowed values and checks none.
         */
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
