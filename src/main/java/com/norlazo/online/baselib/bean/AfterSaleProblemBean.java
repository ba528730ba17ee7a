/*
 * Lists after-sale problem keywords as the datas of a BaseBean answer, each with a selected flag
 * the screen can flip.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * After-sale problem keywords the user can tick.
 */
public class AfterSaleProblemBean extends BaseBean {
    /**
     * Null until set; the getter returns this list itself.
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
         * Starts false on every new item; isSelected and getSelected both return this same field,
         * so either can be used.
         */
        private boolean selected;
        private int id;
        private String keyword;

        public boolean isSelected() {
            return selected;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
    }
}
