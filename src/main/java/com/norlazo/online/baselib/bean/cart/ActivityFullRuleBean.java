/*
 * Holds one threshold rule: ids, threshold and cut amounts as text, whether the threshold is
 * reached, and a list of red packet beans. Every field is public and also has a plain getter and
 * setter over the same storage, with no checks.
 */
package com.norlazo.online.baselib.bean.cart;

import com.norlazo.online.baselib.bean.RedPacketsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID, so Java derives one from the field layout; serializing
 * also writes the red packet list, whose elements must be serializable too.
 */
public class ActivityFullRuleBean implements Serializable {
    public List<RedPacketsBean> activityRedPacketList;
    /**
     * id : int是	主键id
     * amount : number 否  满减门槛金额
     * cutAmount : number 否  减免金额
     * remainAmount : String 否  距离达成还差的钱
     * reach : Boolean 否  是否满减门槛
     */

    public int activityId;
    /**
     * id and reach are boxed and may be null, and unboxing a null reach throws
     * NullPointerException; activityId is a primitive that reads 0 until set.
     */
    public Integer id;
    public String amount;
    public String cutAmount;
    public String remainAmount;
    public Boolean reach;

    public List<RedPacketsBean> getActivityRedPacketList() {
        return activityRedPacketList;
    }

    public void setActivityRedPacketList(List<RedPacketsBean> activityRedPacketList) {
        this.activityRedPacketList = activityRedPacketList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCutAmount() {
        return cutAmount;
    }

    public void setCutAmount(String cutAmount) {
        this.cutAmount = cutAmount;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public Boolean getReach() {
        return reach;
    }

    public void setReach(Boolean reach) {
        this.reach = reach;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
