/*
 * Stand-in for the pay_library (io.github.mayubao.pay_library, WeChat pay and Alipay); it is not
 * the library. Only the members this app calls are here. Nothing is paid.
 */
package io.github.mayubao.pay_library;

/**
 * Sends pay requests. WeChat pay goes to the WeChat stand-in, which is not installed, so it
 * sends nothing and no answer comes back. Alipay answers onPayFailure("4000") on the main thread.
 */
public class PayAPI {

    private static final PayAPI INSTANCE = new PayAPI();

    public static PayAPI getInstance() {
        return INSTANCE;
    }

    public void sendPayRequest(WechatPayReq req) {
        req.send();
    }

    public void sendPayRequest(AliPayReq2 req) {
        req.send();
    }
}
