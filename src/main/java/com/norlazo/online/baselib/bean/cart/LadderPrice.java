/*
 * Holds one price tier of a goods item: unit, spec, sale price, counts and per-tier discounts.
 * Apart from goodsId every field is a String, even where the table above lists a number, so
 * callers parse the text before any arithmetic; getters and setters only store and return.
 */
package com.norlazo.online.baselib.bean.cart;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so Java derives one from the field layout; adding,
 * removing or retyping a field makes earlier serialized copies unreadable.
 */
public class LadderPrice implements Serializable {

    /**
     * goodsId : long是	商品id
     * unitId : long 否  商品单位码
     * unitName : string 否  商品单位名
     * taxSalePrice : number 否  商品价格
     * wholesaleNum : int是	计量单位个数
     * spec : string 否  规格名称
     * activityGoodsId : long是	商品id
     * selledNum : long 否  已购数量
     * unitSaleNum : long是	计量单位个数
     * buyNum : string 否  购买数量
     * cutAmount:"0.01"
     * redPacketDiscount:0.01
     */

    private int goodsId;
    private String unitId;
    private String unitName;
    private String taxSalePrice;
    /**
     * The count fields wholesaleNum, selledNum, unitSaleNum and buyNum are text; Integer.parseInt
     * throws NumberFormatException on an unset one and also on a value like "2.0".
     */
    private String wholesaleNum;
    private String spec;
    private String activityGoodsId;
    private String selledNum;
    private String unitSaleNum;
    private String buyNum;
    /**
     * cutAmount and redPacketDiscount hold decimal text such as "0.01"; compared as strings
     * "10.00" sorts before "9.00", so numeric order needs parsing first.
     */
    private String cutAmount;
    private String redPacketDiscount;

    /**
     * goodsId is a primitive int, so an unset id reads 0 and values above 2147483647 cannot be
     * held.
     */
    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getTaxSalePrice() {
        return taxSalePrice;
    }

    public void setTaxSalePrice(String taxSalePrice) {
        this.taxSalePrice = taxSalePrice;
    }

    public String getWholesaleNum() {
        return wholesaleNum;
    }

    public void setWholesaleNum(String wholesaleNum) {
        this.wholesaleNum = wholesaleNum;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getActivityGoodsId() {
        return activityGoodsId;
    }

    public void setActivityGoodsId(String activityGoodsId) {
        this.activityGoodsId = activityGoodsId;
    }

    public String getSelledNum() {
        return selledNum;
    }

    public void setSelledNum(String selledNum) {
        this.selledNum = selledNum;
    }

    public String getUnitSaleNum() {
        return unitSaleNum;
    }

    public void setUnitSaleNum(String unitSaleNum) {
        this.unitSaleNum = unitSaleNum;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }
    public String getCutAmount() {
        return cutAmount;
    }

    public void setCutAmount(String cutAmount) {
        this.cutAmount = cutAmount;
    }

    public String getRedPacketDiscount() {
        return redPacketDiscount;
    }

    public void setRedPacketDiscount(String redPacketDiscount) {
        this.redPacketDiscount = redPacketDiscount;
    }
}
