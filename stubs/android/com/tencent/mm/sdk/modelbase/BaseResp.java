/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk); it is not the SDK. Only the members this
 * app calls are here. WeChat counts as not installed: nothing is sent to it and no answer comes
 * back from it (see WXAPIFactory for how a test can hand an answer to an entry Activity).
 */
package com.tencent.mm.sdk.modelbase;

/** An answer from WeChat; errCode 0 is success, -2 user cancel, -4 denied. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;

    /** 1 = auth, 5 = pay. */
    public abstract int getType();
}
