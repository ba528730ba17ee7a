/*
 * Reports one draw result as a single DatasBean holding the prize id, name, integer type, value,
 * point and delivery day count, plus remainPoint for the points left. Every field has both a
 * getter and a setter, and no method computes anything.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * The prize won by a draw and the points left.
 */
public class DrawSuccessBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private int id;
        /**
         * Stored as given and not computed from a previous balance and a draw cost, so it must be
         * read as the source of truth for the points left.
         */
        private double remainPoint;
        /**
         * prizeType, value, point, name and deliverDayNum match the fields of DrawActivityBean's
         * PrizeBean, so both can be read with the same handling.
         */
        private int prizeType;
        private String name;
        private int deliverDayNum;
        private double value;
        private double point;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getRemainPoint() {
            return remainPoint;
        }

        public void setRemainPoint(double remainPoint) {
            this.remainPoint = remainPoint;
        }

        public int getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(int prizeType) {
            this.prizeType = prizeType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDeliverDayNum() {
            return deliverDayNum;
        }

        public void setDeliverDayNum(int deliverDayNum) {
            this.deliverDayNum = deliverDayNum;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public double getPoint() {
            return point;
        }

        public void setPoint(double point) {
            this.point = point;
        }
    }
}
