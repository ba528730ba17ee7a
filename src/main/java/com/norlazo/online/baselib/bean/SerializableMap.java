package com.norlazo.online.baselib.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Wraps a map so it can travel in a Bundle.
 */
public class SerializableMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
