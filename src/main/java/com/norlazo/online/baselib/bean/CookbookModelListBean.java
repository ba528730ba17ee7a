/*
 * Describes one cookbook entry with an id, name, summary, labels, description, a list of picture
 * strings and a list of step picture strings; ComBineDataBean holds a list of these.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A cookbook (quick food) entry with its pictures and steps.
 */
public class CookbookModelListBean implements Serializable {
    private int id;
    private String name;
    private List<String> picList;
    /**
     * summary and makeStepPicList have getters but no setters, so only deserialization or
     * reflection fills them; labels is a single string, not a list.
     */
    private String summary;
    private String labels;
    private String descrip;
    private List<String> makeStepPicList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getSummary() {
        return summary;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getDescrip() {
        return descrip;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    public List<String> getMakeStepPicList() {
        return makeStepPicList;
    }
}
