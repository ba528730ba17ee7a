/*
 * A Serializable brand entry with name, id, index key and pinyin; it has no datas envelope, since
 * it does not extend BaseBean.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * A goods brand; key is the index letter it is grouped under.
 */
public class BrandBean implements Serializable {
    private String name;
    private int id;
    private String key;
    /**
     * pinyin has a getter but no setter, so only reflection-based readers such as Gson can fill
     * it.
     */
    private String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPinyin() {
        return pinyin;
    }
}
