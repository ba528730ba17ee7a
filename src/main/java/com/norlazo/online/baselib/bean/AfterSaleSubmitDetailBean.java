/*
 * Groups two Serializable parts of an after-sale request as static nested classes; the outer class
 * holds no fields of its own and only serves as their namespace.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Parts of an after-sale request: the returned details and the uploaded pictures.
 */
public class AfterSaleSubmitDetailBean implements Serializable {

    /**
     * One returned line: num items of the order detail whose id is saleOrderDetailId; both read 0
     * when unset.
     */
    public static class Details implements Serializable {
        private int num;
        private int saleOrderDetailId;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getSaleOrderDetailId() {
            return saleOrderDetailId;
        }

        public void setSaleOrderDetailId(int saleOrderDetailId) {
            this.saleOrderDetailId = saleOrderDetailId;
        }
    }

    /**
     * One uploaded picture, given by name and url.
     */
    public static class PicList implements Serializable {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
