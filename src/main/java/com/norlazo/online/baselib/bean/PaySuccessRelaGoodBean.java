/*
 * Stands alone rather than extending BaseBean, so it declares its own code, message, authState,
 * server time and stock fields next to a datas payload. The nested DatasBean carries a goods list,
 * a list of loop picture configs typed from ComBineDataBean.DatasBean, and a preReachTime string.
 * Accessors only store and return fields.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

public class PaySuccessRelaGoodBean implements Serializable {

    /**
     * code is a String, so comparisons must use equals rather than ==.
     */
    private String code;
    /**
     * serverTimeDate and serverTimeMillisecond are stored separately and never converted into each
     * other, so they can disagree if only one is set.
     */
    private String serverTimeDate;
    private int authState;
    private DatasBean datas;
    private int stockThreshold;
    private String message;
    /**
     * A long, so millisecond timestamps beyond Integer.MAX_VALUE, about 2.1 billion, fit without
     * overflow.
     */
    private long serverTimeMillisecond;
    private int storageId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getServerTimeDate() {
        return serverTimeDate;
    }

    public void setServerTimeDate(String serverTimeDate) {
        this.serverTimeDate = serverTimeDate;
    }

    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public int getStockThreshold() {
        return stockThreshold;
    }

    public void setStockThreshold(int stockThreshold) {
        this.stockThreshold = stockThreshold;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getServerTimeMillisecond() {
        return serverTimeMillisecond;
    }

    public void setServerTimeMillisecond(long serverTimeMillisecond) {
        this.serverTimeMillisecond = serverTimeMillisecond;
    }

    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    /**
     * Static nested and Serializable, so it can be created and serialized without an enclosing
     * PaySuccessRelaGoodBean.
     */
    public static class DatasBean implements Serializable {
        private List<GoodsListBean> goodsList;
        private List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> loopPicConfigList;
        /**
         * Kept as a raw String; nothing here parses it as a time.
         */
        private String preReachTime;

        public String getPreReachTime() {
            return preReachTime;
        }

        public void setPreReachTime(String preReachTime) {
            this.preReachTime = preReachTime;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }


        public List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> getLoopPicConfigList() {
            return loopPicConfigList;
        }

        public void setLoopPicConfigList(List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> loopPicConfigList) {
            this.loopPicConfigList = loopPicConfigList;
        }

    }
}
