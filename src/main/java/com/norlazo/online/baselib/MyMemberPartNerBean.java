/*
 * Wraps the member partner response: the BaseBean envelope, a server time string, and a DatasBean
 * whose two nested models hold either the rule end time or the partner totals, read through
 * getters.
 */
package com.norlazo.online.baselib;

import com.norlazo.online.baselib.bean.BaseBean;

import java.io.Serializable;

/**
 * Member partner state: the partner rule while not yet a partner, the partner figures once one.
 */
public class MyMemberPartNerBean extends BaseBean {
    private DatasBean datas;
    /**
     * Kept as the raw string from the response; nothing here parses it or compares it with
     * endTime.
     */
    private String serverTimeDate;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public String getServerTimeDate() {
        return serverTimeDate;
    }

    public void setServerTimeDate(String serverTimeDate) {
        this.serverTimeDate = serverTimeDate;
    }

    public static class DatasBean implements Serializable {
        private DatasBean.PartnerRuleModelBean partnerRuleModel;
        /**
         * Either model stays null when it is absent from the data, so check both before reading
         * them; DatasBean offers getters but no setters for them.
         */
        private DatasBean.PartnerModelBean partnerModel;

        public DatasBean.PartnerRuleModelBean getPartnerRuleModel() {
            return partnerRuleModel;
        }

        public DatasBean.PartnerModelBean getPartnerModel() {
            return partnerModel;
        }

        public static class PartnerRuleModelBean implements Serializable {
            private String endTime;

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }
        }

        public static class PartnerModelBean implements Serializable {
            /**
             * A count stored as a double, so String.valueOf(3.0) gives "3.0"; convert it to int or
             * format it before showing it as a whole number.
             */
            private double developCustomerNum;
            private double totalRebateAmount;

            public double getDevelopCustomerNum() {
                return developCustomerNum;
            }

            public double getTotalRebateAmount() {
                return totalRebateAmount;
            }

            public void setTotalRebateAmount(double totalRebateAmount) {
                this.totalRebateAmount = totalRebateAmount;
            }
        }
    }
}
