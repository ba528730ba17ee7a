package com.norlazo.online.corlib.timer.base;

/**
 * 倒计时监听
 */
public interface OnCountDownTimerListener {

    /**
     * 倒计时结束回调
     */
    void onFinish();
}
