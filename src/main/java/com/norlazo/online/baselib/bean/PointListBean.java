/*
 * Models a response whose datas holds two template lists, red packet templates and freight
 * templates. Both share the same id, type, value, validDays, orderAmount, limitType and needPoints
 * fields. Red packet templates also carry a nested list of structured RedPacketRule entries, a
 * separate list of plain text descriptions, two display strings and an isExpand flag that starts
 * false. Every getter returns the stored reference itself, so a caller that changes a returned
 * list changes the bean. Lists stay null until set, and numeric fields stay 0 when never supplied.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

public class PointListBean extends BaseBean{


    /**
     * Null until setDatas runs, so callers reading the template lists must check it first.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Groups both template lists. Each list has its own setter and no default, so either one may
     * be null while the other is filled.
     */
    public static class DatasBean implements Serializable{

        private List<RedPacketTemplateListBean> redPacketTemplateList;
        private List<FreightTemplateListBean> freightTemplateList;

        public List<RedPacketTemplateListBean> getRedPacketTemplateList() {
            return redPacketTemplateList;
        }

        public void setRedPacketTemplateList(List<RedPacketTemplateListBean> redPacketTemplateList) {
            this.redPacketTemplateList = redPacketTemplateList;
        }

        public List<FreightTemplateListBean> getFreightTemplateList() {
            return freightTemplateList;
        }

        public void setFreightTemplateList(List<FreightTemplateListBean> freightTemplateList) {
            this.freightTemplateList = freightTemplateList;
        }

        /**
         * A freight template with the same numeric fields as a red packet template, but with no
         * rules, descriptions or display state.
         */
        public static class FreightTemplateListBean implements Serializable{

            private int id;
            private int type;
            /**
             * value and orderAmount are doubles, so amounts such as 10.5 keep their fraction;
             * needPoints is a double too, while id, type, validDays and limitType are whole
             * numbers.
             */
            private double value;
            private int validDays;
            private double orderAmount;
            private int limitType; // 0商品无限制, 1领取限制, 2使用限制
            private double needPoints;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public int getValidDays() {
                return validDays;
            }

            public void setValidDays(int validDays) {
                this.validDays = validDays;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(double orderAmount) {
                this.orderAmount = orderAmount;
            }

            public int getLimitType() {
                return limitType;
            }

            public void setLimitType(int limitType) {
                this.limitType = limitType;
            }

            public double getNeedPoints() {
                return needPoints;
            }

            public void setNeedPoints(double needPoints) {
                this.needPoints = needPoints;
            }
        }


        /**
         * A red packet template whose first seven fields mirror FreightTemplateListBean; the
         * remaining fields add rules, text and display state.
         */
        public static class RedPacketTemplateListBean implements Serializable {

            private int id;
            private int type;
            private double value;
            private int validDays;
            private double orderAmount;
            private int limitType;
            private double needPoints;
            /**
             * Structured rules, each holding an int type, an int value and text.
             * redPacketRuleDescList below holds plain strings and is set separately, so the two
             * lists can differ in length.
             */
            private List<RedPacketRule> redPacketRuleList;

            /**
             * singleRedPacketId is a separate identifier from id; both are ints and default to 0.
             */
            private int singleRedPacketId;
            private String redPacketTheme;
            private String typeDesc;
            /**
             * The only field given an explicit initial value, so a newly built template reports
             * false until setExpand(true) is called.
             */
            private boolean isExpand = false;
            private List<String> redPacketRuleDescList;

            public int getSingleRedPacketId() {
                return singleRedPacketId;
            }

            public void setSingleRedPacketId(int singleRedPacketId) {
                this.singleRedPacketId = singleRedPacketId;
            }

            public String getRedPacketTheme() {
                return redPacketTheme;
            }

            public void setRedPacketTheme(String redPacketTheme) {
                this.redPacketTheme = redPacketTheme;
            }

            public String getTypeDesc() {
                return typeDesc;
            }

            public void setTypeDesc(String typeDesc) {
                this.typeDesc = typeDesc;
            }

            public boolean isExpand() {
                return isExpand;
            }

            /**
             * The parameter is named expand while the field keeps the is prefix, so the assignment
             * needs no this qualifier.
             */
            public void setExpand(boolean expand) {
                isExpand = expand;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public int getValidDays() {
                return validDays;
            }

            public void setValidDays(int validDays) {
                this.validDays = validDays;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(double orderAmount) {
                this.orderAmount = orderAmount;
            }

            public int getLimitType() {
                return limitType;
            }

            public void setLimitType(int limitType) {
                this.limitType = limitType;
            }

            public double getNeedPoints() {
                return needPoints;
            }

            public void setNeedPoints(double needPoints) {
                this.needPoints = needPoints;
            }

            public List<RedPacketRule> getRedPacketRuleList() {
                return redPacketRuleList;
            }

            public void setRedPacketRuleList(List<RedPacketRule> redPacketRuleList) {
                this.redPacketRuleList = redPacketRuleList;
            }

            public List<String> getRedPacketRuleDescList() {
                return redPacketRuleDescList;
            }

            public void setRedPacketRuleDescList(List<String> redPacketRuleDescList) {
                this.redPacketRuleDescList = redPacketRuleDescList;
            }

            /**
             * One rule entry: ruleType and ruleValue are ints that default to 0, and ruleText is
             * null until set.
             */
            public static class RedPacketRule implements Serializable {

                private int ruleType;
                private int ruleValue;
                private String ruleText;

                public int getRuleType() {
                    return ruleType;
                }

                public void setRuleType(int ruleType) {
                    this.ruleType = ruleType;
                }

                public int getRuleValue() {
                    return ruleValue;
                }

                public void setRuleValue(int ruleValue) {
                    this.ruleValue = ruleValue;
                }

                public String getRuleText() {
                    return ruleText;
                }

                public void setRuleText(String ruleText) {
                    this.ruleText = ruleText;
                }
            }
        }



    }
}
