/*
 * Groups cart goods by activity: an activity id and int type, the activity's full-rule list, and
 * the GoodsListBean entries under it. ActivityFullRuleBean is used without an import, so it
 * resolves to a type in this cart package.
 */
package com.norlazo.online.baselib.bean.cart;

import com.norlazo.online.baselib.bean.GoodsListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods of the cart grouped by the activity they take part in.
 */
public class ActivityListUseInCartBean implements Serializable {
    private int type;
    /**
     * Null when unset; its elements are used as given, with no sorting or filtering here.
     */
    private List<ActivityFullRuleBean> activityFullRuleList;
    private int id;
    private List<GoodsListBean> goodsList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ActivityFullRuleBean> getActivityFullRuleList() {
        return activityFullRuleList;
    }

    public void setActivityFullRuleList(List<ActivityFullRuleBean> activityFullRuleList) {
        this.activityFullRuleList = activityFullRuleList;
    }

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
}
