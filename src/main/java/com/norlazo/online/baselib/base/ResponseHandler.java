/*
 * Callback contract that receives a response body string and an integer code.
 */
package com.norlazo.online.baselib.base;

public abstract class ResponseHandler {
    public abstract void handle(String body, int code);
}
