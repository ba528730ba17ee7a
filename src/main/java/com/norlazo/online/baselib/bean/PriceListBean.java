/*
 * Carries price and stock figures for one goods specification and unit. Prices, stock and sold
 * counts are held as Strings; discounts, weight and per-weight price are doubles; limits and
 * counts are ints. Callers that compute with the String fields have to parse them and cope with
 * null, because no field has a default beyond Java's own. A ladder price list sits beside the flat
 * taxPrice. The isSaleout flag is stored as an int, while subscribe is a boolean.
 */
package com.norlazo.online.baselib.bean;

import com.norlazo.online.baselib.bean.cart.LadderPrice;

import java.util.List;

public class PriceListBean extends BaseBean {


    private int goodsId;
    private int unitId;//换算单位ID
    private String unitName;//换算单位名称
    /**
     * taxSalePrice, marketPrice, taxPrice, num and selledNum are Strings. A value such as "12.50"
     * is therefore kept as text exactly as received, and it is null rather than 0 when absent.
     */
    private String taxSalePrice;//规格正常销售价
    private String marketPrice;//规格市场价格
    private String spec;//规格描述
    /**
     * An int flag rather than a boolean; it is 0 when never set.
     */
    private int isSaleout;//是否售磬
    private String taxPrice;//规格梯度价
    private String num;//库存
    private String selledNum;//剩余销量
    /**
     * limitNum, wholesaleNum, cartNum and multipleNum are ints defaulting to 0, so this bean alone
     * cannot tell an unset limit from an explicit 0.
     */
    private int limitNum; //每人限购

    private int wholesaleNum;//整件数量
    private int cartNum;//购物车中数量
    /**
     * redPacketDiscount and cutAmount are doubles, so a caller sees 0.0 when no discount was
     * supplied.
     */
    private double redPacketDiscount;//红包
    private double cutAmount;//优惠金额
    private int unitSaleNum;//拼团换算到基本单位已售出数量
    private int activityGoodsId;//拼团活动ID
    private boolean subscribe;//是否预约
    private double weight;//规格重量

    /**
     * Null until set; getLadderPriceList returns this same list, not a copy.
     */
    private List<LadderPrice> ladderPriceList;
    /**
     * Unlike the String prices above, this per-weight price is a double and defaults to 0.0.
     */
    private double unitWeightTaxPrice;

    private int multipleNum;//倍数

    public int getMultipleNum() {
        return multipleNum;
    }

    public void setMultipleNum(int multipleNum) {
        this.multipleNum = multipleNum;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public double getUnitWeightTaxPrice() {
        return unitWeightTaxPrice;
    }

    public void setUnitWeightTaxPrice(double unitWeightTaxPrice) {
        this.unitWeightTaxPrice = unitWeightTaxPrice;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getCutAmount() {
        return cutAmount;
    }

    public void setCutAmount(double cutAmount) {
        this.cutAmount = cutAmount;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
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

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getWholesaleNum() {
        return wholesaleNum;
    }

    public void setWholesaleNum(int wholesaleNum) {
        this.wholesaleNum = wholesaleNum;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public int getUnitSaleNum() {
        return unitSaleNum;
    }

    public void setUnitSaleNum(int unitSaleNum) {
        this.unitSaleNum = unitSaleNum;
    }

    public double getRedPacketDiscount() {
        return redPacketDiscount;
    }

    public void setRedPacketDiscount(double redPacketDiscount) {
        this.redPacketDiscount = redPacketDiscount;
    }

    public int getActivityGoodsId() {
        return activityGoodsId;
    }

    public void setActivityGoodsId(int activityGoodsId) {
        this.activityGoodsId = activityGoodsId;
    }

    public List<LadderPrice> getLadderPriceList() {
        return ladderPriceList;
    }

    public void setLadderPriceList(List<LadderPrice> ladderPriceList) {
        this.ladderPriceList = ladderPriceList;
    }

    public int getIsSaleout() {
        return isSaleout;
    }

    public void setIsSaleout(int isSaleout) {
        this.isSaleout = isSaleout;
    }

    public String getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSelledNum() {
        return selledNum;
    }

    public void setSelledNum(String selledNum) {
        this.selledNum = selledNum;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

}
