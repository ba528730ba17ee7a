/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk); it is not the SDK. Only the members this
 * app calls are here. WeChat counts as not installed: nothing is sent to it and no answer comes
 * back from it (see WXAPIFactory for how a test can hand an answer to an entry Activity).
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The answer to a WeChat payment (type 5); extData is the request's extData. */
public class PayResp extends BaseResp {
    public String extData;

    @Override
    public int getType() {
        return 5;
    }
}
