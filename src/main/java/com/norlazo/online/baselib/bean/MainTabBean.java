/*
 * Extends BaseBean with one datas field whose nested DatasBean is a set of seven independent
 * boolean flags, each read through an isHas getter and written through a matching setter. No flag
 * depends on another, and nothing here combines them.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class MainTabBean extends BaseBean {


    /**
     * Null until setDatas is called, so callers must null-check getDatas before reading any flag.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {

        /**
         * All seven flags start as false, Java's default for boolean fields, so a DatasBean whose
         * setters were never called reports every flag as false.
         */
        private boolean hasCookbook;
        private boolean hasGoodsNewRecommend;
        private boolean hasGoodsRecommend;
        private boolean hasFullGiveActivity;
        private boolean hasFullCutActivity;
        private boolean hasDiscountActivity;
        private boolean hasSecActivity;

        /**
         * The getters put the is prefix in front of the whole field name, so JavaBeans
         * introspection sees properties such as hasSecActivity; renaming a getter changes that
         * property name.
         */
        public boolean isHasSecActivity() {
            return hasSecActivity;
        }

        public void setHasSecActivity(boolean hasSecActivity) {
            this.hasSecActivity = hasSecActivity;
        }

        public boolean isHasDiscountActivity() {
            return hasDiscountActivity;
        }

        public void setHasDiscountActivity(boolean hasDiscountActivity) {
            this.hasDiscountActivity = hasDiscountActivity;
        }

        public boolean isHasFullCutActivity() {
            return hasFullCutActivity;
        }

        public void setHasFullCutActivity(boolean hasFullCutActivity) {
            this.hasFullCutActivity = hasFullCutActivity;
        }

        public boolean isHasFullGiveActivity() {
            return hasFullGiveActivity;
        }

        public void setHasFullGiveActivity(boolean hasFullGiveActivity) {
            this.hasFullGiveActivity = hasFullGiveActivity;
        }

        public boolean isHasCookbook() {
            return hasCookbook;
        }

        public void setHasCookbook(boolean hasCookbook) {
            this.hasCookbook = hasCookbook;
        }


        public boolean isHasGoodsNewRecommend() {
            return hasGoodsNewRecommend;
        }

        public void setHasGoodsNewRecommend(boolean hasGoodsNewRecommend) {
            this.hasGoodsNewRecommend = hasGoodsNewRecommend;
        }

        public boolean isHasGoodsRecommend() {
            return hasGoodsRecommend;
        }

        public void setHasGoodsRecommend(boolean hasGoodsRecommend) {
            this.hasGoodsRecommend = hasGoodsRecommend;
        }
    }
}
