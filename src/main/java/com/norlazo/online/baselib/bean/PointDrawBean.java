/*
 * Lists lucky-draw activities, each DatasBean pairing a pic string with an int id, on top of what
 * BaseBean supplies.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Points lucky-draw activities.
 */
public class PointDrawBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String pic;
        /**
         * An unset id reads 0, the same as an id of 0, so 0 cannot mark absence.
         */
        private int id;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
