/*
 * Describes the cumulative-purchase reward as one DatasBean holding an integer state, the amount
 * reached so far and a list of reward rules. Each rule has an id, a threshold amount, a reach
 * flag, a received flag and a list of packets that each hold one value. The flags are stored as
 * given and are not derived from the amounts, since no method here compares currActivityAmount
 * with a rule's amount.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Cumulative-purchase reward: amount reached and the reward rules.
 */
public class CumulativeDetailBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private int state;
        /**
         * Has a getter but no setter, as does rules, so both change only through deserialization
         * or reflection.
         */
        private double currActivityAmount;
        private List<DatasBean.RulesBean> rules;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public double getCurrActivityAmount() {
            return currActivityAmount;
        }

        public List<DatasBean.RulesBean> getRules() {
            return rules;
        }

        public static class RulesBean implements Serializable {
            private int id;
            private double amount;
            private List<DatasBean.RulesBean.PacketsBean> packets;
            /**
             * reach and received are independent booleans that default to false, and nothing here
             * ties one to the other.
             */
            private boolean reach;
            private boolean received;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public List<DatasBean.RulesBean.PacketsBean> getPackets() {
                return packets;
            }

            public void setPackets(List<DatasBean.RulesBean.PacketsBean> packets) {
                this.packets = packets;
            }

            public boolean isReach() {
                return reach;
            }

            public void setReach(boolean reach) {
                this.reach = reach;
            }

            public boolean isReceived() {
                return received;
            }

            public void setReceived(boolean received) {
                this.received = received;
            }

            public static class PacketsBean implements Serializable {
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
