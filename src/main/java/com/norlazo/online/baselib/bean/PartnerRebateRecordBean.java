/*
 * Holds one rebate record as a plain Serializable value: an int type, rebate and total amounts as
 * doubles, creTime as a String, and the names and account involved.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * A rebate record of a member partner.
 */
public class PartnerRebateRecordBean implements Serializable {
    private int type;
    /**
     * rebateAmount and developCustomerName have getters only; nothing in this class assigns them,
     * so they read 0.0 and null unless the fields are written directly.
     */
    private double rebateAmount;
    private String creTime;
    private String developCustomerName;
    private String name;
    private String account;
    /**
     * Stored on its own; this class does not sum rebateAmount values into it.
     */
    private double totalRebateAmount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public String getCreTime() {
        return creTime;
    }

    public void setCreTime(String creTime) {
        this.creTime = creTime;
    }

    public String getDevelopCustomerName() {
        return developCustomerName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public double getTotalRebateAmount() {
        return totalRebateAmount;
    }

    public void setTotalRebateAmount(double totalRebateAmount) {
        this.totalRebateAmount = totalRebateAmount;
    }
}
