/*
 * Extends BaseBean with one datas field whose nested DatasBean holds eight int values: an id, a
 * remaining-seconds figure, and day, hour and minute counts, each paired with a day, hour or
 * minute limit. Each accessor only stores or returns its own field.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class LastSMSBean extends BaseBean{

    /**
     * Null until setDatas is called, and getDatas returns that same reference, so callers must
     * check for null before reading any counter.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }
    /**
     * Static nested and Serializable on its own, so it can be created and serialized without an
     * enclosing LastSMSBean.
     */
    public static class DatasBean implements Serializable{

        private int identifyCodeId;
        private int remainSecond;
        /**
         * Each count sits beside a limit field, but no method here compares them; a check such as
         * dayCount 5 against dayLimitCount 5 is left to the caller.
         */
        private int dayCount;
        private int hourCount;
        private int minCount;
        private int dayLimitCount;
        private int minLimitCount;
        private int hourLimitCount;

        public int getIdentifyCodeId() {
            return identifyCodeId;
        }

        public void setIdentifyCodeId(int identifyCodeId) {
            this.identifyCodeId = identifyCodeId;
        }

        public int getRemainSecond() {
            return remainSecond;
        }

        public void setRemainSecond(int remainSecond) {
            this.remainSecond = remainSecond;
        }

        public int getDayCount() {
            return dayCount;
        }

        public void setDayCount(int dayCount) {
            this.dayCount = dayCount;
        }

        public int getHourCount() {
            return hourCount;
        }

        public void setHourCount(int hourCount) {
            this.hourCount = hourCount;
        }

        public int getMinCount() {
            return minCount;
        }

        public void setMinCount(int minCount) {
            this.minCount = minCount;
        }

        public int getDayLimitCount() {
            return dayLimitCount;
        }

        public void setDayLimitCount(int dayLimitCount) {
            this.dayLimitCount = dayLimitCount;
        }

        public int getMinLimitCount() {
            return minLimitCount;
        }

        public void setMinLimitCount(int minLimitCount) {
            this.minLimitCount = minLimitCount;
        }

        public int getHourLimitCount() {
            return hourLimitCount;
        }

        public void setHourLimitCount(int hourLimitCount) {
            this.hourLimitCount = hourLimitCount;
        }
    }
}
