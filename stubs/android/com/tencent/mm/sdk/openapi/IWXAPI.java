/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk); it is not the SDK. Only the members this
 * app calls are here. WeChat counts as not installed: nothing is sent to it and no answer comes
 * back from it (see WXAPIFactory for how a test can hand an answer to an entry Activity).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Link to WeChat. */
public interface IWXAPI {
    /** Always false here: WeChat is not installed. */
    boolean isWXAppInstalled();

    /** Sends nothing and answers false (WeChat is not installed). */
    boolean sendReq(BaseReq req);

    /** Hands an answer carried by intent to handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
