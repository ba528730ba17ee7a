/*
 * Holds one checkout snapshot directly on the object rather than under a datas wrapper: goods,
 * amounts, freight and red packet choices, pay methods, stock-change flags and merchant details,
 * plus an ActivityStatisticsBean per activity. Several members reuse nested types from
 * SubmitCartBean.DatasBean. Each accessor only stores or returns its field, and none recomputes an
 * amount, so callers must keep related figures consistent themselves.
 */
package com.norlazo.online.baselib.bean;

import com.norlazo.online.baselib.bean.cart.CustomerAddress;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单数据实体类
 */
public class NewComfirmOrderBean extends BaseBean implements Serializable{

    /**
     * cartNum and checkableGoodsNum are separate counts with no link enforced between them; both
     * are 0 until set.
     */
    private int cartNum;
    private boolean checkedAll;
    private int checkableGoodsNum;
    /**
     * Money values are doubles, so a sum such as 0.1 plus 0.2 gives 0.30000000000000004; round
     * before display or comparison.
     */
    private double freeAmount;
    private double freeFreightAmount;
    private double freight;
    /**
     * Elements are GoodsListBean, the same element type as the goods list in
     * PaySuccessRelaGoodBean.DatasBean.
     */
    private List<GoodsListBean> finalGoodsList;
    private int reachDay;
    private double cutAmount;
    private double goodsAmount;
    private double totalFullGiveRedPacketAmount;
    /**
     * Not computed from goodsAmount and cutAmount: with goodsAmount 50.0 and cutAmount 5.0 this
     * stays 0.0 unless setGoodsAmountReductCutAmount stores 45.0.
     */
    private double goodsAmountReductCutAmount;
    /**
     * Its elements are the inner ActivityStatisticsBean below, so each one is tied to an enclosing
     * NewComfirmOrderBean instance.
     */
    private List<ActivityStatisticsBean> activityStatisticsList;
    private CustomerAddress customerAddress;
    /**
     * Freight packets use SubmitCartBean.DatasBean.UsableFreightRedPacketListBean for both this
     * list and the single freightRedPacket, so an item picked from the list can be stored there as
     * it is.
     */
    private List<SubmitCartBean.DatasBean.UsableFreightRedPacketListBean> usableFreightRedPacketList;
    /**
     * Customer red packets come as two lists of the same RedPacketsBean type, usable and unsable;
     * customerRedPacket holds one packet separately, and nothing checks that it belongs to the
     * usable list.
     */
    private List<RedPacketsBean> usableCustomerRedPacketList;
    private List<RedPacketsBean> unsableCustomerRedPacketList;
    private RedPacketsBean customerRedPacket;
    private SubmitCartBean.DatasBean.UsableFreightRedPacketListBean freightRedPacket;
    /**
     * These four SubmitCartBean.DatasBean types are held by reference, so this bean shares the
     * objects passed to its setters.
     */
    private SubmitCartBean.DatasBean.ConsumeActivityRedPacketBean consumeActivityRedPacket;
    private SubmitCartBean.DatasBean.DeliverFeeBean deliverFee;
    private SubmitCartBean.DatasBean.FirstPayMethodBean firstPayMethod;
    /**
     * payMethodList and firstPayMethod use different nested types, so the first method is held
     * apart from the list rather than as one of its elements.
     */
    private List<SubmitCartBean.DatasBean.PayMethodListBean> payMethodList;
    /**
     * customerBalance and realAmount are never compared here; whether the balance covers the
     * amount is for callers to decide.
     */
    private double customerBalance;
    private int saleOrderPayTimeLimit;
    private double realAmount;
    /**
     * realCheckedIds holds Integer ids while the two shopping cart id lists below hold String ids,
     * so matching across them needs a conversion such as Integer.parseInt or String.valueOf.
     */
    private List<Integer> realCheckedIds;
    private List<String> lowStockShoppingCartIds;
    private List<String> goodsDownShoppingCartIds;
    /**
     * goodsStockChange and goodsStateChange are plain flags kept apart from
     * lowStockShoppingCartIds and goodsDownShoppingCartIds; setting a flag neither fills nor
     * clears the matching list.
     */
    private boolean goodsStockChange;
    private boolean goodsStateChange;
    /**
     * originalFreight, freightVoucherAmount and freight are independent doubles: originalFreight
     * 8.0 with freightVoucherAmount 3.0 does not make freight 5.0 unless a caller sets it.
     */
    private double originalFreight;
    private double freightVoucherAmount;
    private double redPacketAmount;
    /**
     * These three ints start at -1 instead of Java's default 0, so an instance whose setters were
     * never called reports -1, and an explicit 0 stays distinguishable.
     */
    private int shopState=-1;
    private int merchantId=-1;
    private int merchantType=-1;
    private String merchantName;

    /**
     * Returns the stored list itself, or null if none was set; every list getter in this class
     * behaves the same way.
     */
    public List<ActivityStatisticsBean> getActivityStatisticsList() {
        return activityStatisticsList;
    }

    public void setActivityStatisticsList(List<ActivityStatisticsBean> activityStatisticsList) {
        this.activityStatisticsList = activityStatisticsList;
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

    public double getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(double freeAmount) {
        this.freeAmount = freeAmount;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public double getCutAmount() {
        return cutAmount;
    }

    public void setCutAmount(double cutAmount) {
        this.cutAmount = cutAmount;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public double getGoodsAmountReductCutAmount() {
        return goodsAmountReductCutAmount;
    }

    public void setGoodsAmountReductCutAmount(double goodsAmountReductCutAmount) {
        this.goodsAmountReductCutAmount = goodsAmountReductCutAmount;
    }

    public double getFreeFreightAmount() {
        return freeFreightAmount;
    }

    public void setFreeFreightAmount(double freeFreightAmount) {
        this.freeFreightAmount = freeFreightAmount;
    }

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public boolean isCheckedAll() {
        return checkedAll;
    }

    public void setCheckedAll(boolean checkedAll) {
        this.checkedAll = checkedAll;
    }
    public int getCheckableGoodsNum() {
        return checkableGoodsNum;
    }

    public void setCheckableGoodsNum(int checkableGoodsNum) {
        this.checkableGoodsNum = checkableGoodsNum;
    }

    public int getReachDay() {
        return reachDay;
    }

    public void setReachDay(int reachDay) {
        this.reachDay = reachDay;
    }

    public CustomerAddress getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(CustomerAddress customerAddress) {
        this.customerAddress = customerAddress;
    }

    public SubmitCartBean.DatasBean.ConsumeActivityRedPacketBean getConsumeActivityRedPacket() {
        return consumeActivityRedPacket;
    }

    public void setConsumeActivityRedPacket(SubmitCartBean.DatasBean.ConsumeActivityRedPacketBean consumeActivityRedPacket) {
        this.consumeActivityRedPacket = consumeActivityRedPacket;
    }

    public SubmitCartBean.DatasBean.DeliverFeeBean getDeliverFee() {
        return deliverFee;
    }

    public void setDeliverFee(SubmitCartBean.DatasBean.DeliverFeeBean deliverFee) {
        this.deliverFee = deliverFee;
    }

    public SubmitCartBean.DatasBean.FirstPayMethodBean getFirstPayMethod() {
        return firstPayMethod;
    }

    public void setFirstPayMethod(SubmitCartBean.DatasBean.FirstPayMethodBean firstPayMethod) {
        this.firstPayMethod = firstPayMethod;
    }

    public double getCustomerBalance() {
        return customerBalance;
    }

    public void setCustomerBalance(double customerBalance) {
        this.customerBalance = customerBalance;
    }

    public int getSaleOrderPayTimeLimit() {
        return saleOrderPayTimeLimit;
    }

    public void setSaleOrderPayTimeLimit(int saleOrderPayTimeLimit) {
        this.saleOrderPayTimeLimit = saleOrderPayTimeLimit;
    }

    public double getTotalFullGiveRedPacketAmount() {
        return totalFullGiveRedPacketAmount;
    }

    public void setTotalFullGiveRedPacketAmount(double totalFullGiveRedPacketAmount) {
        this.totalFullGiveRedPacketAmount = totalFullGiveRedPacketAmount;
    }

    /**
     * Returns only the stored value; it is not rebuilt from goodsAmount, freight or
     * redPacketAmount.
     */
    public double getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public double getOriginalFreight() {
        return originalFreight;
    }

    public void setOriginalFreight(double originalFreight) {
        this.originalFreight = originalFreight;
    }

    public double getFreightVoucherAmount() {
        return freightVoucherAmount;
    }

    public void setFreightVoucherAmount(double freightVoucherAmount) {
        this.freightVoucherAmount = freightVoucherAmount;
    }

    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(double redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public List<RedPacketsBean> getUsableCustomerRedPacketList() {
        return usableCustomerRedPacketList;
    }

    public void setUsableCustomerRedPacketList(List<RedPacketsBean> usableCustomerRedPacketList) {
        this.usableCustomerRedPacketList = usableCustomerRedPacketList;
    }

    public List<GoodsListBean> getFinalGoodsList() {
        return finalGoodsList;
    }

    public void setFinalGoodsList(List<GoodsListBean> finalGoodsList) {
        this.finalGoodsList = finalGoodsList;
    }

    public List<SubmitCartBean.DatasBean.PayMethodListBean> getPayMethodList() {
        return payMethodList;
    }

    public void setPayMethodList(List<SubmitCartBean.DatasBean.PayMethodListBean> payMethodList) {
        this.payMethodList = payMethodList;
    }


    public List<Integer> getRealCheckedIds() {
        return realCheckedIds;
    }

    public void setRealCheckedIds(List<Integer> realCheckedIds) {
        this.realCheckedIds = realCheckedIds;
    }

    public List<String> getLowStockShoppingCartIds() {
        return lowStockShoppingCartIds;
    }

    public void setLowStockShoppingCartIds(List<String> lowStockShoppingCartIds) {
        this.lowStockShoppingCartIds = lowStockShoppingCartIds;
    }

    public List<String> getGoodsDownShoppingCartIds() {
        return goodsDownShoppingCartIds;
    }

    public void setGoodsDownShoppingCartIds(List<String> goodsDownShoppingCartIds) {
        this.goodsDownShoppingCartIds = goodsDownShoppingCartIds;
    }

    public List<SubmitCartBean.DatasBean.UsableFreightRedPacketListBean> getUsableFreightRedPacketList() {
        return usableFreightRedPacketList;
    }

    public void setUsableFreightRedPacketList(List<SubmitCartBean.DatasBean.UsableFreightRedPacketListBean> usableFreightRedPacketList) {
        this.usableFreightRedPacketList = usableFreightRedPacketList;
    }

    public List<RedPacketsBean> getUnsableCustomerRedPacketList() {
        return unsableCustomerRedPacketList;
    }

    public void setUnsableCustomerRedPacketList(List<RedPacketsBean> unsableCustomerRedPacketList) {
        this.unsableCustomerRedPacketList = unsableCustomerRedPacketList;
    }

    public RedPacketsBean getCustomerRedPacket() {
        return customerRedPacket;
    }

    public void setCustomerRedPacket(RedPacketsBean customerRedPacket) {
        this.customerRedPacket = customerRedPacket;
    }

    public SubmitCartBean.DatasBean.UsableFreightRedPacketListBean getFreightRedPacket() {
        return freightRedPacket;
    }

    public void setFreightRedPacket(SubmitCartBean.DatasBean.UsableFreightRedPacketListBean freightRedPacket) {
        this.freightRedPacket = freightRedPacket;
    }

    /**
     * Reports -1 until setShopState is called, because of the field initializer.
     */
    public int getShopState() {
        return shopState;
    }

    public void setShopState(int shopState) {
        this.shopState = shopState;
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
    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    /**
     * Non-static, so each instance holds a reference to an enclosing NewComfirmOrderBean and is
     * created with outer.new ActivityStatisticsBean(); Java serialization writes that enclosing
     * bean along with it.
     */
    public class ActivityStatisticsBean implements Serializable {

        private int activityId;
        private int activityType;
        /**
         * Kept as a String, not a number, so callers must parse it, for example with
         * Double.parseDouble, before doing arithmetic.
         */
        private String obtainRedPacketAmount;
        private String activityName;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public String getObtainRedPacketAmount() {
            return obtainRedPacketAmount;
        }

        public void setObtainRedPacketAmount(String obtainRedPacketAmount) {
            this.obtainRedPacketAmount = obtainRedPacketAmount;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
    }

}
