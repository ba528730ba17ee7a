/*
 * Receives the Intent that WeChat sends back after an authorization request and hands it to the
 * SDK object built in onCreate. The SDK then calls onResp, which on success broadcasts the
 * returned auth code to this app's own receivers and closes the activity. The state string echoed
 * back from the request chooses the broadcast action. onCreate must run first because it creates
 * the API object that onNewIntent reuses, and Android always calls it first.
 */
package com.lanvaria.dpshop573861.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norlazo.online.baselib.config.AppConfig;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true argument tells the SDK factory to check the calling app's signature.
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, true);
        // The SDK parses the launching Intent and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so later getIntent() calls return this re-delivery, not the
        // one that created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    /**
     * Requests that start on the WeChat side are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case 1: // send auth
                switch (resp.errCode) {
                    case 0: // ok
                        // The cast relies on auth responses arriving as SendAuth.Resp.
                        SendAuth.Resp sendAuthResp = ((SendAuth.Resp)resp);

                        String code = sendAuthResp.code;

                        Intent intent = new Intent();

                        // state echoes the value set on the original SendAuth request, so the code
                        // that started the request decides whether the login or the bind receivers
                        // get the code.
                        if(sendAuthResp.state.equals("wx_login_duzun")) {
                            intent.setAction("com.lanvaria.dpshop573861.wechat.dpzxlogin");
                        } else if(sendAuthResp.state.equals("wx_bind_duzun")) {
                            intent.setAction("com.lanvaria.dpshop573861.wechat.dpzxbind");
                        }
                        intent.putExtra("code",code);
                        // Limits delivery to receivers inside this app's own package.
                        intent.setPackage(getPackageName());

                        sendBroadcast(intent);

                        finish();
                        break;
                    // Cancel, denial and every other error code close without broadcasting, so
                    // receivers hear only about successful authorizations.
                    case -2: // user cancelled
                        finish();
                        break;
                    case -4: // auth denied
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            default:
                finish();
        }
    }
}
