package com.norlazo.online.baselib.bean;

import java.io.Serializable;

/**
 * Common envelope of the shop API answers: code and message, the user's auth state, the stock threshold and the server time. Answer beans extend it and add their datas payload.
 */
public class BaseBean implements Serializable {
    private String code;
    private String message;
    private int authState;
    private int stockThreshold;
    private long serverTimeMillisecond;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public int getStockThreshold() {
        return stockThreshold;
    }

    public void setStockThreshold(int stockThreshold) {
        this.stockThreshold = stockThreshold;
    }

    public long getServerTimeMillisecond() {
        return serverTimeMillisecond;
    }

    public void setServerTimeMillisecond(long serverTimeMillisecond) {
        this.serverTimeMillisecond = serverTimeMillisecond;
    }
}
