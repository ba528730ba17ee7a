/*
 * Describes a delivery fee rule: a flat fee and a freeAmount, a day count, a list of time-slot
 * strings, and a list of amount segments each carrying its own fee. The outer bean carries one
 * DatasBean, and all values stay exactly as the setters store them; no method here picks a segment
 * or computes a fee.
 */
package com.norlazo.online.baselib.bean.cart;

import com.norlazo.online.baselib.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class FreightRuleBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * Static nested and Serializable, so instances need no outer FreightRuleBean; serialization
     * writes both lists, whose declared element types are serializable, and no serialVersionUID is
     * declared.
     */
    public static class DatasBean implements Serializable {
        /**
         * id : int 是 主键id
         * deliverFee : number 是 运费（满免）
         * freeAmount : number 是 免费额
         * sellReachDay : int 是  成交到达天数
         * hourList : object array 送达时间段 字符串数组
         * hourListItem
         * deliverFeeSegmentList : object array 运费段配置
         * deliverFeeSegmentListItem
         * id : int 是 主键id
         * minAmount : number 是 最低额
         * deliverFee : number 是 运费（分段）
         */

        private int id;
        /**
         * Money values are doubles, binary fractions that cannot hold most cent amounts exactly;
         * for example 0.1 + 0.2 evaluates to 0.30000000000000004, so totals built from them may
         * need rounding before display.
         */
        private double deliverFee;
        private double freeAmount;
        private int sellReachDay;
        /**
         * Both lists are null until set, and their getters return the stored references, not
         * copies.
         */
        private List<String> hourList;
        private List<DeliverFeeSegmentListBean> deliverFeeSegmentList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getDeliverFee() {
            return deliverFee;
        }

        public void setDeliverFee(double deliverFee) {
            this.deliverFee = deliverFee;
        }

        public double getFreeAmount() {
            return freeAmount;
        }

        public void setFreeAmount(double freeAmount) {
            this.freeAmount = freeAmount;
        }

        public int getSellReachDay() {
            return sellReachDay;
        }

        public void setSellReachDay(int sellReachDay) {
            this.sellReachDay = sellReachDay;
        }

        public List<String> getHourList() {
            return hourList;
        }

        public void setHourList(List<String> hourList) {
            this.hourList = hourList;
        }

        public List<DeliverFeeSegmentListBean> getDeliverFeeSegmentList() {
            return deliverFeeSegmentList;
        }

        public void setDeliverFeeSegmentList(List<DeliverFeeSegmentListBean> deliverFeeSegmentList) {
            this.deliverFeeSegmentList = deliverFeeSegmentList;
        }

        /**
         * One segment of the fee table; minAmount and deliverFee are independent doubles, and
         * nothing here sorts segments or checks that minAmount rises across the list.
         */
        public static class DeliverFeeSegmentListBean implements Serializable {
            /**
             * id : int 是 主键id
             * minAmount : number 是 最低额
             * deliverFee : number 是 运费（分段）
             */

            private int id;
            private double deliverFee;
            private double minAmount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getDeliverFee() {
                return deliverFee;
            }

            public void setDeliverFee(double deliverFee) {
                this.deliverFee = deliverFee;
            }

            public double getMinAmount() {
                return minAmount;
            }

            public void setMinAmount(double minAmount) {
                this.minAmount = minAmount;
            }
        }
    }
}
