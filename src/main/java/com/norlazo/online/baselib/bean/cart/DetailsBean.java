/*
 * Describes one goods line of an order: counts, prices and refund amounts as doubles, weights,
 * names and picture as strings, plus nested goods, brand and activity data. Some fields have only
 * getters (standardRefundAmount, discountTaxPrice, goodsPic, goodsName, goodsSpec, brandName), so
 * they keep their defaults unless filled without setters. The activity rule type comes from
 * OrderDetailBean's nested chain, which ties this class to that bean's structure. Brand appears
 * twice, on the line itself and inside GoodsBean, and the two are independent.
 */
package com.norlazo.online.baselib.bean.cart;

import com.norlazo.online.baselib.bean.BrandBean;

import java.io.Serializable;

/**
 * One goods line of an order.
 */
public class DetailsBean implements Serializable {
    /**
     * Kept under the name idX next to saleOrderDetailId; the two are separate ints, and each reads
     * 0 when unset.
     */
    private int idX;
    private int saleOrderDetailId;
    /**
     * num and inputNum are separate counts with no link kept between them here; setting one leaves
     * the other unchanged.
     */
    private int num;
    private int inputNum;
    private int standard;
    /**
     * Money amounts are doubles, so sums of them can carry binary rounding error, for example 0.1
     * + 0.2 gives 0.30000000000000004; round or format before showing.
     */
    private double standardRefundAmount;
    private double discountTaxPrice;
    private String unitName;
    private String goodsPic;
    private String goodsName;
    private GoodsBean goods;
    private BrandBean brand;
    /**
     * weight, selledWeight and actualOutstockWeight are three independent doubles, and none is
     * derived from another here.
     */
    private double weight;
    private String goodsSpec;
    /**
     * The field and its accessors spell it activtyType; use that spelling when calling them.
     */
    private int activtyType;
    private String activityName;
    /**
     * Typed as the nested rule class of OrderDetailBean, reached through DatasBean and
     * GiveAndCutDetailGroupBean; changing that nesting there changes this field's type here.
     */
    private OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean.ActivityFullRuleBean activityFullRuleBean;
    /**
     * Getter only; reads null unless filled without a setter, and it is kept apart from the brand
     * object.
     */
    private String brandName;
    private int activityGoodsId;
    private double taxPrice;
    private double compensationRefundAmount;
    /**
     * Stored on its own; nothing here multiplies it by any weight field to get a total.
     */
    private double unitWeightTaxPrice;
    private double selledWeight;
    private double actualOutstockWeight;
    private int goodsId;
    /**
     * An int state with no values given here; 0 when unset.
     */
    private int authState;

    public int getIdX() {
        return idX;
    }

    public void setIdX(int idX) {
        this.idX = idX;
    }

    public int getSaleOrderDetailId() {
        return saleOrderDetailId;
    }

    public void setSaleOrderDetailId(int saleOrderDetailId) {
        this.saleOrderDetailId = saleOrderDetailId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getInputNum() {
        return inputNum;
    }

    public void setInputNum(int inputNum) {
        this.inputNum = inputNum;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    public double getStandardRefundAmount() {
        return standardRefundAmount;
    }

    /**
     * Getter only, like standardRefundAmount; 0.0 unless filled without a setter.
     */
    public double getDiscountTaxPrice() {
        return discountTaxPrice;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public int getActivtyType() {
        return activtyType;
    }

    public void setActivtyType(int activtyType) {
        this.activtyType = activtyType;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean.ActivityFullRuleBean getActivityFullRuleBean() {
        return activityFullRuleBean;
    }

    public void setActivityFullRuleBean(OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean.ActivityFullRuleBean activityFullRuleBean) {
        this.activityFullRuleBean = activityFullRuleBean;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getActivityGoodsId() {
        return activityGoodsId;
    }

    public void setActivityGoodsId(int activityGoodsId) {
        this.activityGoodsId = activityGoodsId;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public double getCompensationRefundAmount() {
        return compensationRefundAmount;
    }

    public void setCompensationRefundAmount(double compensationRefundAmount) {
        this.compensationRefundAmount = compensationRefundAmount;
    }

    public double getUnitWeightTaxPrice() {
        return unitWeightTaxPrice;
    }

    public void setUnitWeightTaxPrice(double unitWeightTaxPrice) {
        this.unitWeightTaxPrice = unitWeightTaxPrice;
    }

    public double getSelledWeight() {
        return selledWeight;
    }

    public void setSelledWeight(double selledWeight) {
        this.selledWeight = selledWeight;
    }

    public double getActualOutstockWeight() {
        return actualOutstockWeight;
    }

    public void setActualOutstockWeight(double actualOutstockWeight) {
        this.actualOutstockWeight = actualOutstockWeight;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    /**
     * Nested goods data: its activity, a single red packet flag and its own brand.
     */
    public static class GoodsBean implements Serializable {
        private ActivityBean activity;
        /**
         * False unless set; read through isSingleRedPacket.
         */
        private boolean singleRedPacket;
        private BrandBean brand;

        public ActivityBean getActivity() {
            return activity;
        }

        public void setActivity(ActivityBean activity) {
            this.activity = activity;
        }

        public boolean isSingleRedPacket() {
            return singleRedPacket;
        }

        public void setSingleRedPacket(boolean singleRedPacket) {
            this.singleRedPacket = singleRedPacket;
        }

        public BrandBean getBrand() {
            return brand;
        }

        public void setBrand(BrandBean brand) {
            this.brand = brand;
        }

        /**
         * Holds only the activity type int, separate from the line's activtyType; the two are not
         * kept in step.
         */
        public static class ActivityBean implements Serializable {
            private int type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
