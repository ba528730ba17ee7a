/*
 * Carries the pay parameters of a BaseBean answer in one Serializable DatasBean, which has fields
 * for a WeChat prepay request and an orderInfo string for Alipay. Most fields are read-only here;
 * only timestamp and sign have setters.
 */
package com.norlazo.online.baselib.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Pay parameters: the WeChat prepay fields or the signed Alipay order info.
 */
public class AlipayBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * The JSON key is package, a Java keyword, so the field is named packageX and mapped back
         * through Gson's SerializedName.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * timestamp is a String, not a number, so it is passed on as the text received.
         */
        private String timestamp;
        private String sign;
        private String orderInfo;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getOrderInfo() {
            return orderInfo;
        }
    }
}
