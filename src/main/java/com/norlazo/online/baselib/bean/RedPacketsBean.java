/*
 * Models one red packet in full: ids, an int type and limit type, a value string, amounts, text,
 * dates, counts, state flags, a reason, and the goods and cart ids it can be used with. It
 * implements Serializable directly, and QuickAuthBean and RedPackageMainBean hold lists of it. A
 * handful of fields have getters only, so callers can read them but not change them. expand is the
 * only field with no counterpart in the counts or lists, and callers can toggle it.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A red packet (coupon): value, threshold, validity, state and the goods it applies to.
 */
public class RedPacketsBean implements Serializable {
    /**
     * id and singleRedPacketId are separate ints that the class ties together in no way.
     */
    private int id;
    private int limitType;
    /**
     * redPacketRuleList holds goods ids as objects, while redPacketRuleDescList holds text lines;
     * the two are set separately, and nothing here keeps their lengths or order in step.
     */
    private List<RedPacketRuleListBean> redPacketRuleList;
    private int type;
    /**
     * value is a String while orderAmount and saleOrderGoodsAmount are doubles, so comparing value
     * with an amount needs a parse first; Double.parseDouble throws NumberFormatException on text
     * that is not a number.
     */
    private String value;
    private double orderAmount;
    private String redPacketTheme;
    private String typeDesc;
    /**
     * beginDate and endDate are plain strings with no format checked here; validDays is a separate
     * int, and nothing here derives one from the others.
     */
    private String beginDate;
    private String endDate;
    private int validDays;
    private List<String> redPacketRuleDescList;
    /**
     * state, reasonFlag, type and limitType are bare ints with no constants in this class, and
     * each reads 0 when unset.
     */
    private int state;
    /**
     * giveNum, num and receivedNum are independent counts; only num has a setter, and the class
     * checks no relation between them, such as receivedNum not exceeding num.
     */
    private int giveNum;
    private int num;
    private int receivedNum;
    /**
     * received and lootAlled are set separately, so changing one leaves the other as it was.
     */
    private boolean received;
    private boolean lootAlled;
    private int singleRedPacketId;
    /**
     * Getter only: these cart ids, saleOrderGoodsAmount and usableInFinalGoodList are filled only
     * by reflection or deserialization, and read null or 0.0 otherwise.
     */
    private List<Integer> usableInFinalGoodShoppingCartIdList;
    private double saleOrderGoodsAmount;
    private int reasonFlag;
    private String reason;
    private List<GoodsListBean> usableInFinalGoodList;
    /**
     * expand is not transient, so Java serialization writes it along with the other fields, and a
     * packet read back keeps the flag it had when written.
     */
    private boolean expand;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public List<RedPacketRuleListBean> getRedPacketRuleList() {
        return redPacketRuleList;
    }

    public void setRedPacketRuleList(List<RedPacketRuleListBean> redPacketRuleList) {
        this.redPacketRuleList = redPacketRuleList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getRedPacketTheme() {
        return redPacketTheme;
    }

    public void setRedPacketTheme(String redPacketTheme) {
        this.redPacketTheme = redPacketTheme;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public List<String> getRedPacketRuleDescList() {
        return redPacketRuleDescList;
    }

    public void setRedPacketRuleDescList(List<String> redPacketRuleDescList) {
        this.redPacketRuleDescList = redPacketRuleDescList;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getGiveNum() {
        return giveNum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getReceivedNum() {
        return receivedNum;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public boolean isLootAlled() {
        return lootAlled;
    }

    public void setLootAlled(boolean lootAlled) {
        this.lootAlled = lootAlled;
    }

    public int getSingleRedPacketId() {
        return singleRedPacketId;
    }

    public void setSingleRedPacketId(int singleRedPacketId) {
        this.singleRedPacketId = singleRedPacketId;
    }

    public List<Integer> getUsableInFinalGoodShoppingCartIdList() {
        return usableInFinalGoodShoppingCartIdList;
    }

    public double getSaleOrderGoodsAmount() {
        return saleOrderGoodsAmount;
    }

    public int getReasonFlag() {
        return reasonFlag;
    }

    public void setReasonFlag(int reasonFlag) {
        this.reasonFlag = reasonFlag;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<GoodsListBean> getUsableInFinalGoodList() {
        return usableInFinalGoodList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Wraps a single goodsId; an unset id reads 0, so a rule entry with id 0 cannot be told apart
     * from an empty one.
     */
    public static class RedPacketRuleListBean implements Serializable {
        private int goodsId;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }
    }
}
