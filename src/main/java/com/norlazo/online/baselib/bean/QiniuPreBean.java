/*
 * Holds a settings payload in datas: image prefix, service contact details, company address, city
 * id, several int timing values, the inquiry switch, the stock threshold and the shop website. The
 * nested fields match SystemConstantBean's DatasBean plus shopWebsite, with the same types and
 * accessor names, so code that reads one can read the other.
 */
package com.norlazo.online.baselib.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QiniuPreBean extends BaseBean {


    /**
     * Null until setDatas is called.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable{

        /**
         * authDate: // 用户权限加入日期
         * orderNormalPayTime: // 普通订单支付时间
         * orderSeckillPayTime: // 抢购
         * creditRepaymentAuthDate: //账期还款日
         * stockThreshold: 是否显示库存
         */

        private String imagePrefix;
        private String servicePhone;
        private String serviceTime;
        private String companyAddr;
        /**
         * cityId defaults to 0 when absent, like the other int fields.
         */
        private int cityId;
        /**
         * authDate, orderNormalPayTime, orderSeckillPayTime and creditRepaymentAuthDate are ints
         * that default to 0 when absent; the block comment above names what each one holds.
         */
        private int authDate;
        private int orderNormalPayTime;
        private int orderSeckillPayTime;

        private int creditRepaymentAuthDate;
        /**
         * openPrice defaults to false when the data omits it.
         */
        private boolean openPrice;//是否开启询价：true是，false否
        /**
         * Gson reads and writes this field under the key stockThreshold. So {"stockThreshold": 5}
         * sets stockThresholdX to 5, while a key named stockThresholdX is not mapped to it.
         */
        @SerializedName("stockThreshold")
        private int stockThresholdX;//库存阀值X：当多规格商品销售量＞=库存阀值X，则显示库存；如：规格销售量为5，则显示售罄；否则显示规格销售量
        /**
         * Present here but not in SystemConstantBean's DatasBean; it is null until set.
         */
        private String shopWebsite;//商城网址

        public String getShopWebsite() {
            return shopWebsite;
        }

        public void setShopWebsite(String shopWebsite) {
            this.shopWebsite = shopWebsite;
        }


        public int getAuthDate() {
            return authDate;
        }

        public void setAuthDate(int authDate) {
            this.authDate = authDate;
        }

        public int getOrderNormalPayTime() {
            return orderNormalPayTime;
        }

        public void setOrderNormalPayTime(int orderNormalPayTime) {
            this.orderNormalPayTime = orderNormalPayTime;
        }

        public int getOrderSeckillPayTime() {
            return orderSeckillPayTime;
        }

        public void setOrderSeckillPayTime(int orderSeckillPayTime) {
            this.orderSeckillPayTime = orderSeckillPayTime;
        }

        public int getCreditRepaymentAuthDate() {
            return creditRepaymentAuthDate;
        }

        public void setCreditRepaymentAuthDate(int creditRepaymentAuthDate) {
            this.creditRepaymentAuthDate = creditRepaymentAuthDate;
        }

        public boolean isOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(boolean openPrice) {
            this.openPrice = openPrice;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public String getImagePrefix() {
            return imagePrefix;
        }

        public void setImagePrefix(String imagePrefix) {
            this.imagePrefix = imagePrefix;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getCompanyAddr() {
            return companyAddr;
        }

        public void setCompanyAddr(String companyAddr) {
            this.companyAddr = companyAddr;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public int getStockThresholdX() {
            return stockThresholdX;
        }

        public void setStockThresholdX(int stockThresholdX) {
            this.stockThresholdX = stockThresholdX;
        }

    }
}
