/*
 * Serializable holder for one chat line: a sender name, the text and an int type, each read and
 * written through a matching getter and setter with no checks.
 */
package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * One chat line of the live room.
 */
public class TCChatEntity implements Serializable {
    private String senderName;
    private String content;
    /**
     * Reads 0 when never set; the code here gives its values no meaning.
     */
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
