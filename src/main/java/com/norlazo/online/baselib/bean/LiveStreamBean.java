/*
 * Holds live stream state as a DatasBean whose onlineInfo list is its only content.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Live stream state; playing starts when someone is online.
 */
public class LiveStreamBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Typed as List<Object> with a getter only; nothing here assigns it, so callers must
         * null-check before testing isEmpty.
         */
        private List<Object> onlineInfo;

        public List<Object> getOnlineInfo() {
            return onlineInfo;
        }
    }
}
