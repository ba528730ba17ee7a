/*
 * Carries one sign-in result in datas: record ids, the prize type, a day count, points, two
 * RedPacketsBean objects and a local expand flag.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

public class SiginSeccessBean extends BaseBean {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable{

        //红包或金额弹出时需要展开，展开和闭合状态互相转换
        private boolean expand;
        /**
         * id and signActivityId are separate ints, both 0 when absent.
         */
        private int id;
        private int signActivityId;
        /**
         * Defaults to 0 when absent, which by the listed codes means red packet or amount.
         */
        private int prizeType;//0:红包或金额；1:红包；2:金额
        private int signDays;
        /**
         * point is a double, so fractional values survive.
         */
        private double point;
        /**
         * Two fields of the same type, redPacketTemplate and customerRedPacket, are set
         * independently, and either may be null.
         */
        private RedPacketsBean redPacketTemplate;
        private RedPacketsBean customerRedPacket;

        /**
         * Reads the flag described above; it starts false because that is Java's default for
         * boolean fields.
         */
        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public double getPoint() {
            return point;
        }

        public void setPoint(double point) {
            this.point = point;
        }

        public RedPacketsBean getRedPacketTemplate() {
            return redPacketTemplate;
        }

        public void setRedPacketTemplate(RedPacketsBean redPacketTemplate) {
            this.redPacketTemplate = redPacketTemplate;
        }

        public RedPacketsBean getCustomerRedPacket() {
            return customerRedPacket;
        }

        public void setCustomerRedPacket(RedPacketsBean customerRedPacket) {
            this.customerRedPacket = customerRedPacket;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getSignActivityId() {
            return signActivityId;
        }

        public void setSignActivityId(int signActivityId) {
            this.signActivityId = signActivityId;
        }

        public int getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(int prizeType) {
            this.prizeType = prizeType;
        }

        public int getSignDays() {
            return signDays;
        }

        public void setSignDays(int signDays) {
            this.signDays = signDays;
        }
    }
}
