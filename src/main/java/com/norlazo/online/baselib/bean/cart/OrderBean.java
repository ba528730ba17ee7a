/*
 * Holds what submitting the cart returns: an order id, a final pay time string and a list of sale
 * orders, each known here only by its int id.
 */
package com.norlazo.online.baselib.bean.cart;

import com.norlazo.online.baselib.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Orders created by submitting the cart.
 */
public class OrderBean extends BaseBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean implements Serializable {
        /**
         * Kept as the string sent; the code here neither parses it nor checks its format.
         */
        private String finalPayTime;
        /**
         * Getter only; null unless filled without a setter, so check it before iterating.
         */
        private List<SaleOrderModelListBean> saleOrderModelList;
        private int id;

        public String getFinalPayTime() {
            return finalPayTime;
        }

        public void setFinalPayTime(String finalPayTime) {
            this.finalPayTime = finalPayTime;
        }

        public List<SaleOrderModelListBean> getSaleOrderModelList() {
            return saleOrderModelList;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public static class SaleOrderModelListBean implements Serializable {
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
