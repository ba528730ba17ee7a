/*
 * Models a cart summary: the outer bean carries one DatasBean grouping the cart's store list,
 * disabled goods, activities, address, counts, flags and many money figures. Money figures are all
 * kept as String, so callers parse them before any arithmetic, and counts are ints that read 0
 * until set. Each DatasBean field is public and also has a getter and setter that read or write it
 * directly, with no checks and no copying, so both routes see the same values.
 */
package com.norlazo.online.baselib.bean.cart;

import com.norlazo.online.baselib.bean.BaseBean;
import com.norlazo.online.baselib.bean.CartStoreBean;
import com.norlazo.online.baselib.bean.GoodsListBean;

import java.io.Serializable;
import java.util.List;

public class CartShopBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * DatasBean is an inner, non-static class, so each instance keeps a hidden reference to the
     * CartShopBean that made it and is built as outer.new DatasBean(); Java serialization of it
     * also writes that enclosing bean, which then has to be serializable too. No serialVersionUID
     * is declared, so changing the fields changes the derived one.
     */
    public class DatasBean implements Serializable {

        /**
         * cartNum : int是	购物车种类数
         * reachDay : int 否  配送天数
         * cutAmount : number 是  满减金额
         * goodsAmount : number 是  商品总金额
         * goodsAmountReductCutAmount : number 否  商品总金额减去满减金额
         * checkableGoodsNum : int是	选中的商品数
         * freight : number 否  运费
         * checkedAll : boolean
         * shoppingCartModel : Array[CartStoreBean] 
         * stockThreshold:0//是否需要展示取消订单阈值 0：不展示，-1：全场，其他：单个
         * goodsStockChange:false//true仅触发一次提示:商品库存变化
         * goodsStateChange:false//true仅触发一次提示:商品上下架
         */

        public List list;
        /**
         * freight is text while deliverFee is a separate DeliverFeeBean object; nothing here keeps
         * the two in step, so each is set on its own.
         */
        public String freight;
        public DeliverFeeBean deliverFee;
        /**
         * goodsAmount through goodsAmountReductCutAmount are money values held as text and null
         * until set; new BigDecimal on a null one throws NullPointerException.
         */
        public String goodsAmount;
        public String realAmount;
        public String redPacketAmount;
        public String freightVoucherAmount;
        public String originalFreight;
        public String freeFreightAmount;
        public String totalFullGiveRedPacketAmount;
        public String goodsAmountReductCutAmount;
        /**
         * reachDay, cartNum and checkableGoodsNum are primitives, so a value that was never set
         * reads as 0 rather than null.
         */
        public int reachDay;
        public int cartNum;
        public int checkableGoodsNum;
        public List<ActivityListUseInCartBean> activityListUseInCart;
        /**
         * checkedAll has no initializer, so it stays null until set and unboxing it into a boolean
         * throws NullPointerException.
         */
        public Boolean checkedAll;
        public String cutAmount;
        public String freeAmount;
        /**
         * shoppingCartModel and disableGoodsList are separate lists with different element types,
         * CartStoreBean and GoodsListBean, and both are null until set.
         */
        public List<CartStoreBean> shoppingCartModel;
        public ConsumeActivity consumeActivity;
        /**
         * Starting at 0 puts a freshly built DatasBean in the not-shown case; -1 and any other
         * value select the other two cases listed above.
         */
        public int stockThreshold = 0;
        /**
         * Both change flags start false but are boxed, so setting null leaves them null and a
         * later unboxing throws NullPointerException.
         */
        public Boolean goodsStockChange = false;
        public Boolean goodsStateChange = false;
        public CustomerAddress customerAddress;
        /**
         * cityFlushRegist reads 0 until set, like the other int counters.
         */
        public int cityFlushRegist;
        public List<GoodsListBean> disableGoodsList;
        public String freightTip;

        public String getFreightTip() {
            return freightTip;
        }

        public void setFreightTip(String freightTip) {
            this.freightTip = freightTip;
        }

        /**
         * Returns the stored list itself, not a copy, so edits through the result change this
         * bean.
         */
        public List<GoodsListBean> getDisableGoodsList() {
            return disableGoodsList;
        }

        public void setDisableGoodsList(List<GoodsListBean> disableGoodsList) {
            this.disableGoodsList = disableGoodsList;
        }

        public List<CartStoreBean> getShoppingCartModel() {
            return shoppingCartModel;
        }

        /**
         * Stores the given list reference as is, so later changes to the caller's list show
         * through this bean.
         */
        public void setShoppingCartModel(List<CartStoreBean> shoppingCartModel) {
            this.shoppingCartModel = shoppingCartModel;
        }

        public int getCityFlushRegist() {
            return cityFlushRegist;
        }

        public void setCityFlushRegist(int cityFlushRegist) {
            this.cityFlushRegist = cityFlushRegist;
        }

        public CustomerAddress getCustomerAddress() {
            return customerAddress;
        }

        public void setCustomerAddress(CustomerAddress customerAddress) {
            this.customerAddress = customerAddress;
        }

        /**
         * list is a raw List, so its element type is unchecked and each element needs a cast; the
         * stored reference is returned directly.
         */
        public List getList() {
            return list;
        }

        public void setList(List list) {
            this.list = list;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public DeliverFeeBean getDeliverFee() {
            return deliverFee;
        }

        public void setDeliverFee(DeliverFeeBean deliverFee) {
            this.deliverFee = deliverFee;
        }

        public ConsumeActivity getConsumeActivity() {
            return consumeActivity;
        }

        public void setConsumeActivity(ConsumeActivity consumeActivity) {
            this.consumeActivity = consumeActivity;
        }

        /**
         * Returns the activity list as stored, which is null if it was never set.
         */
        public List<ActivityListUseInCartBean> getActivityListUseInCart() {
            return activityListUseInCart;
        }

        public void setActivityListUseInCart(List<ActivityListUseInCartBean> activityListUseInCart) {
            this.activityListUseInCart = activityListUseInCart;
        }

        /**
         * Returns the threshold code; 0 and -1 are the two fixed cases, and any other value is the
         * single-item case.
         */
        public int getStockThreshold() {
            return stockThreshold;
        }

        public void setStockThreshold(int stockThreshold) {
            this.stockThreshold = stockThreshold;
        }

        /**
         * A caller writing if (getGoodsStockChange()) throws NullPointerException when the flag
         * was set to null.
         */
        public Boolean getGoodsStockChange() {
            return goodsStockChange;
        }

        public void setGoodsStockChange(Boolean goodsStockChange) {
            this.goodsStockChange = goodsStockChange;
        }

        public Boolean getGoodsStateChange() {
            return goodsStateChange;
        }

        public void setGoodsStateChange(Boolean goodsStateChange) {
            this.goodsStateChange = goodsStateChange;
        }

        public String getFreeAmount() {
            return freeAmount;
        }

        public void setFreeAmount(String freeAmount) {
            this.freeAmount = freeAmount;
        }

        public String getCutAmount() {
            return cutAmount;
        }

        public void setCutAmount(String cutAmount) {
            this.cutAmount = cutAmount;
        }

        public String getFreeFreightAmount() {
            return freeFreightAmount;
        }

        public void setFreeFreightAmount(String freeFreightAmount) {
            this.freeFreightAmount = freeFreightAmount;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public String getGoodsAmountReductCutAmount() {
            return goodsAmountReductCutAmount;
        }

        public void setGoodsAmountReductCutAmount(String goodsAmountReductCutAmount) {
            this.goodsAmountReductCutAmount = goodsAmountReductCutAmount;
        }

        public int getCheckableGoodsNum() {
            return checkableGoodsNum;
        }

        public void setCheckableGoodsNum(int checkableGoodsNum) {
            this.checkableGoodsNum = checkableGoodsNum;
        }

        public int getCartNum() {
            return cartNum;
        }

        public void setCartNum(int cartNum) {
            this.cartNum = cartNum;
        }

        /**
         * Returns null when the flag was never set, so Boolean.TRUE.equals(getCheckedAll()) is the
         * form that cannot throw.
         */
        public Boolean getCheckedAll() {
            return checkedAll;
        }

        public void setCheckedAll(Boolean checkedAll) {
            this.checkedAll = checkedAll;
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

        /**
         * realAmount is text like the other totals; nothing in this class derives it from
         * goodsAmount, cutAmount or freight.
         */
        public String getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(String realAmount) {
            this.realAmount = realAmount;
        }
    }

}
