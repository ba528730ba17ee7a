/*
 * An abstract countdown that calls onTick every interval and onFinish at the deadline, driven by a
 * Handler that posts messages to itself. start turns the duration into a deadline on the
 * elapsedRealtime clock and posts the first tick at once. Each tick recomputes the time left,
 * calls onTick and schedules the next message. start, cancel and the handler all lock this
 * instance, so cancel cannot interleave with a running tick.
 */
package com.norlazo.online.corlib.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {
    private long millisInFuture;
    private final long countDownInterval;
    /**
     * Deadline on the elapsedRealtime clock, set by start; wall-clock changes do not shift it.
     */
    private long stopTimeInMillis;

    private static final int MSG_TICK = 1;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Takes effect only on the next start, because running ticks read stopTimeInMillis.
     */
    public void setMillisInFuture(long mf){
        millisInFuture = mf;
    }

    public final synchronized void cancel(){
        // The flag catches a tick already dequeued and waiting on the lock, which removeMessages
        // cannot reach.
        isCancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    private boolean isCancelled = false;

    public final synchronized CountDownTimer start(){

        isCancelled = false;
        // A zero or negative duration finishes synchronously, with no onTick at all.
        if(millisInFuture <= 0){
            onFinish();
            return  this;
        }

        stopTimeInMillis = SystemClock.elapsedRealtime() + millisInFuture;
        // The first tick runs immediately, so onTick sees almost the full duration first.
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this){
                if(isCancelled){
                    return;
                }

                final long millisLeft = stopTimeInMillis
                        - SystemClock.elapsedRealtime();
                if(millisLeft <= 0){
                    onFinish();
                }else {

                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    long delay;

                    // Final partial interval: with 300 ms left, an interval of 1000, and an onTick
                    // that took 20 ms, the delay is 280, so the next message lands on the deadline
                    // and calls onFinish.
                    if(millisLeft < countDownInterval){
                        delay = millisLeft - (SystemClock.elapsedRealtime() - lastTickStart);
                        if(delay < 0){
                            delay = 0;
                        }
                    }else{
                        // onTick's own run time is subtracted; if it overran, whole intervals are
                        // skipped. With an interval of 1000 and 2300 ms spent, the delay goes
                        // -1300, then -300, then 700.
                        delay = countDownInterval - (SystemClock.elapsedRealtime() - lastTickStart);
                        while (delay < 0){
                            delay+= countDownInterval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG_TICK),delay);
                }

            }

        }
    };

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);
}
