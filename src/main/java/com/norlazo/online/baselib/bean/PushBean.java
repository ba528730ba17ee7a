/*
 * Carries the five integer extras of a push message and implements Serializable itself rather than
 * extending BaseBean, so it can be written with Java serialization on its own.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Extras of a push message: what it opens.
 */
public class PushBean implements Serializable {
    /**
     * actId and actType have no setters, so outside this class they are filled only by reflection
     * or deserialization; any of the five fields reads 0 when left unset.
     */
    private int actId;
    private int actType;
    private int eventType;
    private int eventId;
    private int messType;

    public int getActId() {
        return actId;
    }

    public int getActType() {
        return actType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getMessType() {
        return messType;
    }

    public void setMessType(int messType) {
        this.messType = messType;
    }
}
