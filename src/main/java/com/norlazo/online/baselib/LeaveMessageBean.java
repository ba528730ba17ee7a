/*
 * Carries the reasons list from a constant-dictionary response, inheriting the envelope fields
 * from BaseBean, with each entry adding a local selection flag to the server's id and text.
 */
package com.norlazo.online.baselib;

import com.norlazo.online.baselib.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Leave-message reasons from the system constant dictionary (val1 id, val1Desc text).
 */
public class LeaveMessageBean extends BaseBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Defaults to false for each new entry; within this class only setSelected changes it,
         * marking an entry as chosen.
         */
        private boolean selected;
        private String val1Desc;
        private int val1;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getVal1Desc() {
            return val1Desc;
        }

        public void setVal1Desc(String val1Desc) {
            this.val1Desc = val1Desc;
        }

        public int getVal1() {
            return val1;
        }

        public void setVal1(int val1) {
            this.val1 = val1;
        }
    }
}
