/*
 * Extends BaseBean with one datas field whose nested DatasBean holds a customer count, three
 * rebate amounts and two lists that share the PartnerRebateRecordBean element type. Values are
 * kept as set: no total is derived from the lists or from the other amounts.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

public class MemberPartnerIncomBean extends BaseBean{

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Held as a double, so a whole number such as 12 reads back as 12.0, and display code has
         * to format away the fraction.
         */
        private double devlopCustomerNum;

        /**
         * Null until set; the getter returns the stored list itself, not a copy, so changes made
         * through it show up in this bean.
         */
        private List<PartnerRebateRecordBean> partnerDevelopCustomerRebateModelList;

        private double todayRebateAmount;

        private double yesterdayRebateAmount;

        /**
         * Kept apart from todayRebateAmount and yesterdayRebateAmount and never summed from them,
         * so today 3.0 and yesterday 2.0 leave this field at whatever was last set.
         */
        private double totalRebateAmount;

        private List<PartnerRebateRecordBean> partnerRebateRecordModelList;

        public double getDevlopCustomerNum() {
            return devlopCustomerNum;
        }

        public void setDevlopCustomerNum(double devlopCustomerNum) {
            this.devlopCustomerNum = devlopCustomerNum;
        }

        public List<PartnerRebateRecordBean> getPartnerDevelopCustomerRebateModelList() {
            return partnerDevelopCustomerRebateModelList;
        }

        public void setPartnerDevelopCustomerRebateModelList(List<PartnerRebateRecordBean> partnerDevelopCustomerRebateModelList) {
            this.partnerDevelopCustomerRebateModelList = partnerDevelopCustomerRebateModelList;
        }

        public double getTodayRebateAmount() {
            return todayRebateAmount;
        }

        public void setTodayRebateAmount(double todayRebateAmount) {
            this.todayRebateAmount = todayRebateAmount;
        }

        public double getYesterdayRebateAmount() {
            return yesterdayRebateAmount;
        }

        public void setYesterdayRebateAmount(double yesterdayRebateAmount) {
            this.yesterdayRebateAmount = yesterdayRebateAmount;
        }

        public double getTotalRebateAmount() {
            return totalRebateAmount;
        }

        public void setTotalRebateAmount(double totalRebateAmount) {
            this.totalRebateAmount = totalRebateAmount;
        }

        public List<PartnerRebateRecordBean> getPartnerRebateRecordModelList() {
            return partnerRebateRecordModelList;
        }

        public void setPartnerRebateRecordModelList(List<PartnerRebateRecordBean> partnerRebateRecordModelList) {
            this.partnerRebateRecordModelList = partnerRebateRecordModelList;
        }
    }

}
