/*
 * Holds an order evaluation form in one DatasBean: the delivery man's name, a reach time string,
 * an integer evaluation point and a list of keywords. Each keyword has an id, an integer type, its
 * text and a selected flag.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Evaluation form of an order: delivery man, keywords, points given.
 */
public class EvaluateBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String deliverManName;
        private String reachTime;
        /**
         * Has a getter but no setter, so only deserialization or reflection fills it. The getter
         * hands back the stored list itself, so toggling a keyword's selected flag changes the
         * bean's own entries.
         */
        private List<EvaluateKeywordListBean> evaluateKeywordList;
        private int evaluatePoint;

        public String getDeliverManName() {
            return deliverManName;
        }

        public void setDeliverManName(String deliverManName) {
            this.deliverManName = deliverManName;
        }

        public String getReachTime() {
            return reachTime;
        }

        public void setReachTime(String reachTime) {
            this.reachTime = reachTime;
        }

        public List<EvaluateKeywordListBean> getEvaluateKeywordList() {
            return evaluateKeywordList;
        }

        public int getEvaluatePoint() {
            return evaluatePoint;
        }

        public void setEvaluatePoint(int evaluatePoint) {
            this.evaluatePoint = evaluatePoint;
        }

        public static class EvaluateKeywordListBean implements Serializable {
            /**
             * Defaults to false, so a keyword starts unselected until setSelected(true) runs.
             */
            private boolean selected;
            private String keyword;
            private int type;
            private int id;

            public boolean isSelected() {
                return selected;
            }

            /**
             * Reads the same field as isSelected, so code using either accessor name sees the same
             * value.
             */
            public boolean getSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
