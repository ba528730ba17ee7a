/*
 * Holds the answer of a points exchange on top of what BaseBean supplies, with datas carrying one
 * DatasBean whose remainPoint holds the points figure.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Points left after an exchange.
 */
public class ExchangePointBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Kept as a double, so fractional points are kept; it reads 0.0 until set.
         */
        private double remainPoint;

        public double getRemainPoint() {
            return remainPoint;
        }

        public void setRemainPoint(double remainPoint) {
            this.remainPoint = remainPoint;
        }
    }
}
