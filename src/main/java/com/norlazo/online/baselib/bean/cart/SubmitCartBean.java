/*
 * Carries the confirm-order data built from the cart under datas: address, per-shop cart models,
 * amounts, delivery fee, arrival days and activity groups. Two lists hold shopping-cart ids as
 * strings, one for low stock and one for goods taken down. Amounts are doubles and counts ints,
 * all stored as given, so nothing here derives realAmount from goodsAmount and cutAmount or checks
 * that they agree. Several nested types (red packet lists, pay methods, a consume-activity packet)
 * are declared but held by no field of DatasBean.
 */
package com.norlazo.online.baselib.bean.cart;

import com.norlazo.online.baselib.bean.BaseBean;
import com.norlazo.online.baselib.bean.CityBean;
import com.norlazo.online.baselib.bean.NewComfirmOrderBean;

import java.io.Serializable;
import java.util.List;

/**
 * Confirm-order data built from the cart.
 */
public class SubmitCartBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Cart ids kept as strings; matching them against int ids needs a conversion such as
         * String.valueOf.
         */
        private List<String> lowStockShoppingCartIds;
        private CustomerAddress customerAddress;
        /**
         * Kept as set; nothing here groups or sorts the entries.
         */
        private List<NewComfirmOrderBean> shoppingCartModel;
        /**
         * An int state with no values defined here; 0 when unset.
         */
        private int shopState;
        /**
         * realAmount, goodsAmount, cutAmount and goodsAmountReductCutAmount are stored
         * independently: with goodsAmount 100 and cutAmount 20, nothing here sets
         * goodsAmountReductCutAmount to 80, so whoever fills the bean keeps them consistent.
         */
        private double realAmount;
        /**
         * Null until set; its entries are kept in the order given.
         */
        private List<ReachDayListBean> reachDayList;
        private List<String> goodsDownShoppingCartIds;
        /**
         * A double like the other amounts, so a comparison such as customerBalance >= realAmount
         * is subject to binary rounding.
         */
        private double customerBalance;
        /**
         * Within DatasBean the simple name resolves to the nested DeliverFeeBean, which holds only
         * a city, and not to the package-level fee rule with freeAmount and segments.
         */
        private DeliverFeeBean deliverFee;
        /**
         * Getter only; null unless filled without a setter. Each entry groups goods under one
         * activity.
         */
        private List<ActivityListUseInCartBean> activityListUseInConfirmDetail;
        /**
         * An int, 0 when unset; nothing here compares it with any cart count.
         */
        private int stockThresholdX;
        private double cutAmount;
        private double goodsAmountReductCutAmount;
        private double goodsAmount;
        /**
         * An int count stored as given, not derived from the size of shoppingCartModel.
         */
        private int cartNum;

        public List<String> getLowStockShoppingCartIds() {
            return lowStockShoppingCartIds;
        }

        public void setLowStockShoppingCartIds(List<String> lowStockShoppingCartIds) {
            this.lowStockShoppingCartIds = lowStockShoppingCartIds;
        }

        public CustomerAddress getCustomerAddress() {
            return customerAddress;
        }

        public void setCustomerAddress(CustomerAddress customerAddress) {
            this.customerAddress = customerAddress;
        }

        public List<NewComfirmOrderBean> getShoppingCartModel() {
            return shoppingCartModel;
        }

        public void setShoppingCartModel(List<NewComfirmOrderBean> shoppingCartModel) {
            this.shoppingCartModel = shoppingCartModel;
        }

        public int getShopState() {
            return shopState;
        }

        public void setShopState(int shopState) {
            this.shopState = shopState;
        }

        public double getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(double realAmount) {
            this.realAmount = realAmount;
        }

        public List<ReachDayListBean> getReachDayList() {
            return reachDayList;
        }

        public void setReachDayList(List<ReachDayListBean> reachDayList) {
            this.reachDayList = reachDayList;
        }

        public List<String> getGoodsDownShoppingCartIds() {
            return goodsDownShoppingCartIds;
        }

        public void setGoodsDownShoppingCartIds(List<String> goodsDownShoppingCartIds) {
            this.goodsDownShoppingCartIds = goodsDownShoppingCartIds;
        }

        public double getCustomerBalance() {
            return customerBalance;
        }

        public void setCustomerBalance(double customerBalance) {
            this.customerBalance = customerBalance;
        }

        public DeliverFeeBean getDeliverFee() {
            return deliverFee;
        }

        public void setDeliverFee(DeliverFeeBean deliverFee) {
            this.deliverFee = deliverFee;
        }

        public List<ActivityListUseInCartBean> getActivityListUseInConfirmDetail() {
            return activityListUseInConfirmDetail;
        }

        public int getStockThresholdX() {
            return stockThresholdX;
        }

        public void setStockThresholdX(int stockThresholdX) {
            this.stockThresholdX = stockThresholdX;
        }

        public double getCutAmount() {
            return cutAmount;
        }

        public void setCutAmount(double cutAmount) {
            this.cutAmount = cutAmount;
        }

        public double getGoodsAmountReductCutAmount() {
            return goodsAmountReductCutAmount;
        }

        public void setGoodsAmountReductCutAmount(double goodsAmountReductCutAmount) {
            this.goodsAmountReductCutAmount = goodsAmountReductCutAmount;
        }

        public double getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(double goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public int getCartNum() {
            return cartNum;
        }

        public void setCartNum(int cartNum) {
            this.cartNum = cartNum;
        }

        /**
         * No field of DatasBean holds this type; each entry has its dates as strings, a validity
         * in days, a value and descriptive text.
         */
        public static class UsableFreightRedPacketListBean implements Serializable {
            private String beginDate;
            private String endDate;
            private int validDays;
            private int id;
            /**
             * reasonFlag and reason are set separately, and nothing ties a flag value to its text.
             */
            private int reasonFlag;
            private String reason;
            private double value;
            private String redPacketTheme;
            /**
             * typeDesc and redPacketTheme are free text, stored with no checks.
             */
            private String typeDesc;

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

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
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
        }

        /**
         * Holds a single double value and, like the red packet list type, is held by no field
         * here.
         */
        public static class ConsumeActivityRedPacketBean implements Serializable {
            private double value;

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }

        /**
         * The type the deliverFee field resolves to, because a member class shadows the
         * package-level DeliverFeeBean inside DatasBean; it carries only a CityBean.
         */
        public static class DeliverFeeBean implements Serializable {
            private CityBean city;

            public CityBean getCity() {
                return city;
            }

            public void setCity(CityBean city) {
                this.city = city;
            }
        }

        /**
         * FirstPayMethodBean and PayMethodListBean declare no fields, so an instance of either
         * carries no data.
         */
        public static class FirstPayMethodBean implements Serializable {
        }

        public static class PayMethodListBean implements Serializable {
        }

        /**
         * One arrival entry: an int reach day, an int merchant type and a message string, none of
         * them checked.
         */
        public static class ReachDayListBean implements Serializable {
            private int reachDay;
            private int merchantType;
            private String reachMessage;

            public int getReachDay() {
                return reachDay;
            }

            public void setReachDay(int reachDay) {
                this.reachDay = reachDay;
            }

            public int getMerchantType() {
                return merchantType;
            }

            public void setMerchantType(int merchantType) {
                this.merchantType = merchantType;
            }

            public String getReachMessage() {
                return reachMessage;
            }

            public void setReachMessage(String reachMessage) {
                this.reachMessage = reachMessage;
            }
        }
    }
}
