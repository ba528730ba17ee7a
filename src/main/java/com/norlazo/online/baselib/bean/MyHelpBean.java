/*
 * Stores one entry's display and click data in plain fields and defines equality by clickType
 * alone, so collections treat entries with the same clickType as duplicates.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * A help or activity entry of the my centre, built by the app.
 */
public class MyHelpBean implements Serializable {
    private int bitmapResouceId;
    private String title;
    private int clickType;
    private int siginId;
    private String tipStr;
    private int activityId;
    private String desc;

    public int getBitmapResouceId() {
        return bitmapResouceId;
    }

    public void setBitmapResouceId(int bitmapResouceId) {
        this.bitmapResouceId = bitmapResouceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public int getSiginId() {
        return siginId;
    }

    public void setSiginId(int siginId) {
        this.siginId = siginId;
    }

    public String getTipStr() {
        return tipStr;
    }

    public void setTipStr(String tipStr) {
        this.tipStr = tipStr;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** Entries are the same when they do the same thing on a click. */
    @Override
    public boolean equals(Object o) {
        // Compares clickType only: an entry with clickType 3 and title A equals one with clickType
        // 3 and title B, so a HashSet keeps just the first one added and List.remove drops the
        // first entry with that clickType. null or any non-MyHelpBean gives false.
        return o instanceof MyHelpBean && ((MyHelpBean) o).clickType == clickType;
    }

    @Override
    public int hashCode() {
        // Returns clickType itself, which keeps hashing consistent with equals; e.g. clickType 5
        // hashes to 5 for every such entry.
        return clickType;
    }
}
