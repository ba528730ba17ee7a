/*
 * Stand-in for the pay_library (io.github.mayubao.pay_library, WeChat pay and Alipay); it is not
 * the library. Only the members this app calls are here. Nothing is paid.
 */
package io.github.mayubao.pay_library;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** A WeChat pay order, built with Builder. */
public class WechatPayReq {

    private Activity activity;
    private final PayReq payReq = new PayReq();

    /** Hands the order to WeChat (the stand-in: not installed, nothing is sent). */
    void send() {
        WXAPIFactory.createWXAPI(activity, payReq.appId).sendReq(payReq);
    }

    public static class Builder {
        private final WechatPayReq req = new WechatPayReq();

        public Builder with(Activity activity) {
            req.activity = activity;
            return this;
        }

        public Builder setAppId(String appId) {
            req.payReq.appId = appId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            req.payReq.partnerId = partnerId;
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            req.payReq.prepayId = prepayId;
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            req.payReq.packageValue = packageValue;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            req.payReq.nonceStr = nonceStr;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            req.payReq.timeStamp = timeStamp;
            return this;
        }

        public Builder setSign(String sign) {
            req.payReq.sign = sign;
            return this;
        }

        public Builder setExtData(String extData) {
            req.payReq.extData = extData;
            return this;
        }

        public WechatPayReq create() {
            return req;
        }
    }
}
