/*
 * Holds the list of city entries for the cumulative-purchase reward, each carrying only an integer
 * id.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cities that run the cumulative-purchase reward.
 */
public class CumulativeCityIdBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Defaults to 0 when unset, so a 0 id cannot be told apart from a missing one.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
