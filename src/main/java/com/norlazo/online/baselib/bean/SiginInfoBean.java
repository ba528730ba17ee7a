/*
 * Holds sign-in state in one DatasBean: whether today is signed, a day count, a list of days, and
 * the rule for the next sign. Each day in signDayList has a signed flag, a time string and a
 * SignActivityRuleBean with a prize type, a red packet template and a point amount. The next-sign
 * rule repeats that shape in its own NextSignActivityRuleBean, so the two rules and their two
 * RedPacketTemplateBean classes are separate types that cannot be passed for each other.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-in state: days signed and the prize of each day.
 */
public class SiginInfoBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * signToday, nextSignActivityRule and signDayList have getters only, so they are filled by
         * reflection or deserialization; signDays is the only field here that callers can also
         * set.
         */
        private boolean signToday;
        private NextSignActivityRuleBean nextSignActivityRule;
        /**
         * Kept apart from signDayList, so nothing here checks that signDays matches the number of
         * signed entries in the list.
         */
        private int signDays;
        private List<DatasBean.SignDayListBean> signDayList;

        public boolean isSignToday() {
            return signToday;
        }

        public NextSignActivityRuleBean getNextSignActivityRule() {
            return nextSignActivityRule;
        }

        public int getSignDays() {
            return signDays;
        }

        public void setSignDays(int signDays) {
            this.signDays = signDays;
        }

        public List<DatasBean.SignDayListBean> getSignDayList() {
            return signDayList;
        }

        public static class SignDayListBean implements Serializable {
            /**
             * sign has a setter, so a caller can mark a day signed locally, while signTime and
             * signActivityRule have getters only and keep whatever filled them.
             */
            private boolean sign;
            private String signTime;
            private SignActivityRuleBean signActivityRule;

            public boolean isSign() {
                return sign;
            }

            public void setSign(boolean sign) {
                this.sign = sign;
            }

            public String getSignTime() {
                return signTime;
            }

            public SignActivityRuleBean getSignActivityRule() {
                return signActivityRule;
            }

            public static class SignActivityRuleBean implements Serializable {
                /**
                 * prizeType is a bare int with no constants here; redPacketTemplate and point are
                 * both kept whatever it holds, so an unused one reads null or 0.0.
                 */
                private int prizeType;
                private RedPacketTemplateBean redPacketTemplate;
                private double point;

                public int getPrizeType() {
                    return prizeType;
                }

                public void setPrizeType(int prizeType) {
                    this.prizeType = prizeType;
                }

                public RedPacketTemplateBean getRedPacketTemplate() {
                    return redPacketTemplate;
                }

                public void setRedPacketTemplate(RedPacketTemplateBean redPacketTemplate) {
                    this.redPacketTemplate = redPacketTemplate;
                }

                public double getPoint() {
                    return point;
                }

                public void setPoint(double point) {
                    this.point = point;
                }

                /**
                 * Nested inside SignActivityRuleBean; the class of the same name under
                 * NextSignActivityRuleBean is a different type, so copying a value between them
                 * must go through getValue and setValue.
                 */
                public static class RedPacketTemplateBean implements Serializable {
                    private double value;

                    public double getValue() {
                        return value;
                    }

                    public void setValue(double value) {
                        this.value = value;
                    }
                }
            }
        }

        /**
         * Has the same fields as SignActivityRuleBean but is a separate class, and neither extends
         * the other, so code handling both rules needs two paths or a field-by-field copy.
         */
        public static class NextSignActivityRuleBean implements Serializable {
            private int prizeType;
            private RedPacketTemplateBean redPacketTemplate;
            private double point;

            public int getPrizeType() {
                return prizeType;
            }

            public void setPrizeType(int prizeType) {
                this.prizeType = prizeType;
            }

            public RedPacketTemplateBean getRedPacketTemplate() {
                return redPacketTemplate;
            }

            public void setRedPacketTemplate(RedPacketTemplateBean redPacketTemplate) {
                this.redPacketTemplate = redPacketTemplate;
            }

            public double getPoint() {
                return point;
            }

            public void setPoint(double point) {
                this.point = point;
            }

            public static class RedPacketTemplateBean implements Serializable {
                private double value;

                public double getValue() {
                    return value;
                }

                public void setValue(double value) {
                    this.value = value;
                }
            }
        }
    }
}
