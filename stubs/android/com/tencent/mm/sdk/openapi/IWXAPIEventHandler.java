/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk); it is not the SDK. Only the members this
 * app calls are here. WeChat counts as not installed: nothing is sent to it and no answer comes
 * back from it (see WXAPIFactory for how a test can hand an answer to an entry Activity).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Receives what handleIntent finds in an intent. */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
