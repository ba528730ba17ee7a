/*
 * Describes one item of a multi-type list, carrying merchant, amount, activity, stock, delivery
 * and address data. It implements MultiItemEntity from BaseRecyclerViewAdapterHelper, so an
 * adapter asks getItemType, which returns fieldType, to choose the item's layout. The constants
 * STOREHEADER, ACTIVITYHEADER and GOODITEM name three such values. fieldType is set by the
 * one-argument constructor or later by setFieldType. Every other member is a plain field whose
 * getter and setter store and return it unchanged.
 */
package com.norlazo.online.baselib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlazo.online.baselib.bean.cart.ActivityFullRuleBean;
import com.norlazo.online.baselib.bean.cart.ActivityListUseInCartBean;
import com.norlazo.online.baselib.bean.cart.ConsumeActivity;
import com.norlazo.online.baselib.bean.cart.CustomerAddress;
import com.norlazo.online.baselib.bean.cart.DeliverFeeBean;

import java.io.Serializable;
import java.util.List;

public class CartStoreBean implements MultiItemEntity, Serializable {
    /**
     * Values for fieldType that getItemType reports. With the no-arg constructor fieldType stays
     * 0, which matches none of them until setFieldType is called.
     */
    public static final int STOREHEADER = 1;
    public static final int ACTIVITYHEADER = 2;
    public static final int GOODITEM = 3;
    /**
     * List fields start as null, and their getters hand back the stored list itself. A caller that
     * edits a returned list therefore edits this bean.
     */
    private List<ActivityFullRuleBean> activityFullRuleList;
    /**
     * Money values such as freeAmount, goodsAmount, freight and cutAmount are Strings. The class
     * does no parsing or arithmetic on them, so any sum must be computed by the caller.
     */
    private String freeAmount;
    private boolean goodsStateChange;
    private String goodsAmount;
    private List<ActivityListUseInCartBean> activityListUseInCart;
    private String freight;
    private String cutAmount;
    private DeliverFeeBean deliverFee;
    private boolean goodsStockChange;
    private String goodsAmountReductCutAmount;
    private String originalFreight;
    private int merchantId;
    private String redPacketAmount;
    private String totalFullGiveRedPacketAmount;
    private String merchantName;
    private String realAmount;
    private String freightVoucherAmount;
    /**
     * Starts at -1 instead of Java's default 0, as do goupId and activityType. Code that tests
     * whether one of these was set must compare against -1.
     */
    private int activityId = -1;
    private int stockThreshold;
    private int reachDay;
    /**
     * Declared long, unlike the int ids around it.
     */
    private long goupId = -1;
    /**
     * An explicit false that matches the Java default; checkHeader below is initialised the same
     * way.
     */
    private boolean showConsumeActivity = false;
    private boolean checkedAll;
    /**
     * A single nested GoodsListBean reference, null until set.
     */
    private GoodsListBean goodsListBean;
    private int checkableGoodsNum;
    /**
     * Backs getItemType and is read each time the type is asked for, so setFieldType takes effect
     * on the next such call.
     */
    private int fieldType;
    private boolean checkHeader = false;
    private int cityFlushRegist;
    /**
     * An explicit 0 that matches the Java default; cartNum and checkableGoodsNum also start at 0.
     */
    private int storeGoodCount = 0;
    private int cartNum;
    /**
     * Same element type as activityFullRuleList but a separate reference; setting one does not
     * change the other.
     */
    private List<ActivityFullRuleBean> hasReachActivty;

    private int activityType = -1;
    private ConsumeActivity consumeActivity;
    private int merchantType;
    private CustomerAddress customerAddress;


    /**
     * Stores the given item kind without checking it against the three constants.
     */
    public CartStoreBean(int fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * Leaves fieldType at 0 and other fields at their declared defaults. setFieldType must be
     * called before getItemType returns one of the three constants.
     */
    public CartStoreBean() {

    }

    public int getStoreGoodCount() {
        return storeGoodCount;
    }

    public void setStoreGoodCount(int storeGoodCount) {
        this.storeGoodCount = storeGoodCount;
    }

    public ConsumeActivity getConsumeActivity() {
        return consumeActivity;
    }

    public void setConsumeActivity(ConsumeActivity consumeActivity) {
        this.consumeActivity = consumeActivity;
    }

    public boolean isCheckedAll() {
        return checkedAll;
    }

    public void setCheckedAll(boolean checkedAll) {
        this.checkedAll = checkedAll;
    }

    public boolean isCheckHeader() {
        return checkHeader;
    }

    public void setCheckHeader(boolean checkHeader) {
        this.checkHeader = checkHeader;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public boolean isShowConsumeActivity() {
        return showConsumeActivity;
    }

    public void setShowConsumeActivity(boolean showConsumeActivity) {
        this.showConsumeActivity = showConsumeActivity;
    }

    public List<ActivityFullRuleBean> getHasReachActivty() {
        return hasReachActivty;
    }

    public void setHasReachActivty(List<ActivityFullRuleBean> hasReachActivty) {
        this.hasReachActivty = hasReachActivty;
    }

    public List<ActivityFullRuleBean> getActivityFullRuleList() {
        return activityFullRuleList;
    }

    public void setActivityFullRuleList(List<ActivityFullRuleBean> activityFullRuleList) {
        this.activityFullRuleList = activityFullRuleList;
    }

    public long getGoupId() {
        return goupId;
    }

    public void setGoupId(long goupId) {
        this.goupId = goupId;
    }

    public GoodsListBean getGoodsListBean() {
        return goodsListBean;
    }

    public void setGoodsListBean(GoodsListBean goodsListBean) {
        this.goodsListBean = goodsListBean;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * Null until set; the class never creates a CustomerAddress itself.
     */
    public CustomerAddress getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(CustomerAddress customerAddress) {
        this.customerAddress = customerAddress;
    }

    /**
     * Same DeliverFeeBean type that DeliverFeeDatasBean wraps; null until set.
     */
    public DeliverFeeBean getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(DeliverFeeBean deliverFee) {
        this.deliverFee = deliverFee;
    }

    public List<ActivityListUseInCartBean> getActivityListUseInCart() {
        return activityListUseInCart;
    }

    public void setActivityListUseInCart(List<ActivityListUseInCartBean> activityListUseInCart) {
        this.activityListUseInCart = activityListUseInCart;
    }

    /**
     * The only way to change the item type after construction; the value is not validated.
     */
    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    /**
     * Required by MultiItemEntity and returns fieldType directly, e.g. new
     * CartStoreBean(CartStoreBean.GOODITEM).getItemType() yields 3.
     */
    @Override
    public int getItemType() {
        return fieldType;
    }

    public int getStockThreshold() {
        return stockThreshold;
    }

    public void setStockThreshold(int stockThreshold) {
        this.stockThreshold = stockThreshold;
    }

    public boolean isGoodsStockChange() {
        return goodsStockChange;
    }

    public void setGoodsStockChange(boolean goodsStockChange) {
        this.goodsStockChange = goodsStockChange;
    }

    public boolean isGoodsStateChange() {
        return goodsStateChange;
    }

    public void setGoodsStateChange(boolean goodsStateChange) {
        this.goodsStateChange = goodsStateChange;
    }


    public String getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(String freeAmount) {
        this.freeAmount = freeAmount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getCutAmount() {
        return cutAmount;
    }

    public void setCutAmount(String cutAmount) {
        this.cutAmount = cutAmount;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }


    /**
     * Stored as given; the class does not derive it from goodsAmount and cutAmount.
     */
    public String getGoodsAmountReductCutAmount() {
        return goodsAmountReductCutAmount;
    }

    public void setGoodsAmountReductCutAmount(String goodsAmountReductCutAmount) {
        this.goodsAmountReductCutAmount = goodsAmountReductCutAmount;
    }

    public int getReachDay() {
        return reachDay;
    }

    public void setReachDay(int reachDay) {
        this.reachDay = reachDay;
    }

    public String getTotalFullGiveRedPacketAmount() {
        return totalFullGiveRedPacketAmount;
    }

    public void setTotalFullGiveRedPacketAmount(String totalFullGiveRedPacketAmount) {
        this.totalFullGiveRedPacketAmount = totalFullGiveRedPacketAmount;
    }


    /**
     * Stored as given, like the other amounts, and not computed from freight, cutAmount or
     * redPacketAmount here.
     */
    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }


    public String getOriginalFreight() {
        return originalFreight;
    }

    public void setOriginalFreight(String originalFreight) {
        this.originalFreight = originalFreight;
    }

    public String getFreightVoucherAmount() {
        return freightVoucherAmount;
    }

    public void setFreightVoucherAmount(String freightVoucherAmount) {
        this.freightVoucherAmount = freightVoucherAmount;
    }

    public String getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(String redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public int getCheckableGoodsNum() {
        return checkableGoodsNum;
    }

    public void setCheckableGoodsNum(int checkableGoodsNum) {
        this.checkableGoodsNum = checkableGoodsNum;
    }

    public int getCityFlushRegist() {
        return cityFlushRegist;
    }

    public void setCityFlushRegist(int cityFlushRegist) {
        this.cityFlushRegist = cityFlushRegist;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * A raw int with no constants defined in this class, unlike fieldType.
     */
    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }
}
