/*
 * Receives WeChat's payment result and hands the Intent to the SDK object, which calls onResp.
 * onResp closes the activity and first shows the error text unless the payment succeeded. It then
 * broadcasts the result code and the page named in the request's extData to this app's own
 * receivers. Every response produces exactly one broadcast, whatever its outcome.
 */
package com.lanvaria.dpshop573861.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String logTag = "MicroMsg.SDKSample.com.lanvaria.dpshop573861.wxapi.WXPayEntryActivity";
	
    private IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// The two-argument factory is used here, unlike the auth entry, which passes true for the
    	// signature check.
    	api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the re-delivered result before it is parsed.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
                	
		switch (resp.getType()) {
			case 5: // pay
				// An error code of 0 closes silently; any other code, and any response that is not
				// a payment, shows errStr first.
				if (resp.errCode == 0) {
					finish();
				} else {
					ToastUtils.show(WXPayEntryActivity.this, resp.errStr);
					finish();
				}
				break;
			default:
				ToastUtils.show(WXPayEntryActivity.this, resp.errStr);
				finish();
				break;
		}

		String payPage = resp instanceof PayResp ? ((PayResp)resp).extData : null; // 将要跳转的页面
        Intent intent = new Intent();
        intent.setAction("com.lanvaria.dpshop573861.wechat.pay");
        // Receivers get the raw SDK error code, so 0 means success and other values mean failure
        // or cancellation.
        intent.putExtra("result",resp.errCode);
        intent.putExtra("payPage",payPage);
        intent.setPackage(getPackageName());

        // The finish() calls above only schedule closing, so this code still runs and the
        // broadcast goes out.
        sendBroadcast(intent);
		
	}
}
