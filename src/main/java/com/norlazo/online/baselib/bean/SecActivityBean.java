/*
 * Describes one spike activity: an id, its goods, an int state, a long offset time, begin and end
 * times as strings, and an int show-price setting. It implements Serializable directly, and
 * RecommandGoodIndexBean's DatasBean holds one of it.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A spike activity with its goods and times.
 */
public class SecActivityBean implements Serializable {
    private int id;
    /**
     * Uses the same GoodsListBean type as the home goods blocks; null when unset.
     */
    private List<GoodsListBean> goodsList;
    private int state;
    /**
     * offsetTime is a long while beginTime and endTime are plain strings; nothing here relates the
     * offset to those two times, and an unset offset reads 0.
     */
    private long offsetTime;
    private String beginTime;
    private String endTime;
    /**
     * showPrice is an int, not a boolean; the class gives its values no meaning, and it reads 0
     * when unset.
     */
    private int showPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(long offsetTime) {
        this.offsetTime = offsetTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(int showPrice) {
        this.showPrice = showPrice;
    }
}
