/*
 * Holds the system constants payload in datas. It covers order payment times, authorization and
 * repayment dates, the inquiry switch, service contacts, the image prefix, company address, city
 * id and stock threshold. Its fields and accessors match QiniuPreBean's DatasBean, except that
 * shopWebsite is absent here.
 */
package com.norlazo.online.baselib.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 系统常量
 */
public class SystemConstantBean extends BaseBean {
    /**
     * Null until setDatas is called, so readers must check it before reaching the constants.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {

        /**
         * The four int timing values default to 0 when the data leaves them out; this class does
         * not fix their units.
         */
        private int authDate;
        private int orderNormalPayTime;
        private int orderSeckillPayTime;
        private int creditRepaymentAuthDate;
        private boolean openPrice;//是否开启询价：true是，false否
        /**
         * servicePhone, imagePrefix, serviceTime and companyAddr are Strings and are null when
         * absent.
         */
        private String servicePhone;
        private String imagePrefix;
        private String serviceTime;
        private String companyAddr;
        /**
         * cityId is an int and is 0 when absent.
         */
        private int cityId;
        /**
         * Gson maps the JSON key stockThreshold onto this field, so a payload {"stockThreshold":
         * 3} yields getStockThresholdX() == 3. Renaming the field keeps the mapping working, while
         * changing the annotation breaks it.
         */
        @SerializedName("stockThreshold")
        private int stockThresholdX;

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
