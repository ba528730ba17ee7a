/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk); it is not the SDK. Only the members this
 * app calls are here. WeChat counts as not installed: nothing is sent to it and no answer comes
 * back from it (see WXAPIFactory for how a test can hand an answer to an entry Activity).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** WeChat sign-in: the request and its answer (type 1). */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {
        /** Code the server exchanges for the user's WeChat identity. */
        public String code;
        /** The state sent with the request. */
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }
}
