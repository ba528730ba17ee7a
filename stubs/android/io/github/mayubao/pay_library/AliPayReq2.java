/*
 * Stand-in for the pay_library (io.github.mayubao.pay_library, WeChat pay and Alipay); it is not
 * the library. Only the members this app calls are here. Nothing is paid.
 */
package io.github.mayubao.pay_library;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * An Alipay order, built with Builder. The answer is posted to the main thread, so a listener
 * set right after sendPayRequest still gets it.
 */
public class AliPayReq2 {

    private Activity activity;
    private String signedOrderInfo;
    private OnAliPayListener listener;

    public interface OnAliPayListener {
        void onPaySuccess(String resultStatus);

        void onPayFailure(String resultStatus);

        void onPayConfirmimg(String resultStatus);

        void onPayCheck(String resultStatus);
    }

    public AliPayReq2 setOnAliPayListener(OnAliPayListener listener) {
        this.listener = listener;
        return this;
    }

    void send() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPayFailure("4000");
                }
            }
        });
    }

    public static class Builder {
        private final AliPayReq2 req = new AliPayReq2();

        public Builder with(Activity activity) {
            req.activity = activity;
            return this;
        }

        public Builder setSignedAliPayOrderInfo(String signedOrderInfo) {
            req.signedOrderInfo = signedOrderInfo;
            return this;
        }

        public AliPayReq2 create() {
            return req;
        }
    }
}
