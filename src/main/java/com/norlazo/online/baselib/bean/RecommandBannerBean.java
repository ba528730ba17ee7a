/*
 * Holds the banner list of the recommend page, each entry carrying only a picture URL.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Banner pictures of the recommend page.
 */
public class RecommandBannerBean extends BaseBean {
    /**
     * Kept in the order it was stored, since the class sorts and filters nothing; null when unset.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
