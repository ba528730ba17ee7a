/*
 * Receives WeChat's payment result through the SDK object, which calls onResp. onResp closes the
 * activity, first showing the error text unless the payment succeeded. It then broadcasts the
 * result code and the page named in the request's extData to this app's own receivers. Every
 * response sends exactly one broadcast, success or not.
 */
package com.lanvaria.dpshop573861test.wxapi;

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
		
    	// The two-argument factory is used, unlike the auth entry, which passes true.
    	api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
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
				// Code 0 closes silently; any other code, and any non-payment response, toasts
				// errStr first.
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

		// extData exists only on PayResp, so other response types broadcast a null page.
		String payPage = resp instanceof PayResp ? ((PayResp)resp).extData : null; // 将要跳转的页面
        Intent intent = new Intent();
        // The action keeps the dpshop573861 prefix even in this package.
        intent.setAction("com.lanvaria.dpshop573861.wechat.pay");
        intent.putExtra("result",resp.errCode);
        intent.putExtra("payPage",payPage);
        intent.setPackage(getPackageName());

        // finish() above only schedules closing, so the broadcast is still sent.
        sendBroadcast(intent);
		
	}
}
