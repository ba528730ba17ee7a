/*
 * Describes a delivery fee rule: a free-delivery amount and a list of segments, each pairing a
 * minimum amount with a fee. Every money value stays a string, so callers parse it before
 * comparing or adding, and handling a value that fails to parse is up to them.
 */
package com.norlazo.online.baselib.bean.cart;

import java.io.Serializable;
import java.util.List;

/**
 * Delivery fee rule of a cart store; money values are strings as sent.
 */
public class DeliverFeeBean implements Serializable {
    private String freeAmount;
    /**
     * The segments keep the order they were set in; nothing here sorts them by minAmount.
     */
    private List<DeliverFeeSegment> deliverFeeSegmentList;

    public String getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(String freeAmount) {
        this.freeAmount = freeAmount;
    }

    public List<DeliverFeeSegment> getDeliverFeeSegmentList() {
        return deliverFeeSegmentList;
    }

    public void setDeliverFeeSegmentList(List<DeliverFeeSegment> deliverFeeSegmentList) {
        this.deliverFeeSegmentList = deliverFeeSegmentList;
    }

    public static class DeliverFeeSegment implements Serializable {
        private String deliverFee;
        private String minAmount;

        public String getDeliverFee() {
            return deliverFee;
        }

        public void setDeliverFee(String deliverFee) {
            this.deliverFee = deliverFee;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }
    }
}
