package com.norlazo.online.corlib.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * TextView that counts down in seconds, showing prefix + remaining time + suffix. Setters return
 * this view so they can be chained before startCountDown.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private String prefixText = "";
    private String suffixText = "";
    private boolean showFormatTime;
    private boolean clickableWhileCounting = true;
    private boolean keepCountDownOnClose;
    private OnCountDownFinishListener finishListener;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With false (the usual case) the countdown stops when the view leaves its window, so a closed
     * screen gets no finish callback.
     */
    public CountDownTextView setKeepCountDown(boolean keep) {
        this.keepCountDownOnClose = keep;
        return this;
    }

    /**
     * Whether taps reach the click listener while counting; after the end the view is clickable
     * again.
     */
    public CountDownTextView setCountDownClickable(boolean clickable) {
        this.clickableWhileCounting = clickable;
        return this;
    }

    /**
     * true shows the time as h:mm:ss (or mm:ss under an hour), false as a plain number of seconds.
     */
    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        this.prefixText = prefix == null ? "" : prefix;
        this.suffixText = suffix == null ? "" : suffix;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    /**
     * Replaces any running countdown. Zero or fewer seconds finish at once.
     */
    public CountDownTextView startCountDown(long seconds) {
        cancelCountDown();
        if (seconds <= 0) {
            finishCountDown();
            return this;
        }
        setClickable(clickableWhileCounting);
        showRemaining(seconds);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showRemaining(Math.round(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                timer = null;
                finishCountDown();
            }
        };
        timer.start();
        return this;
    }

    /**
     * Stops the countdown without calling the finish listener; the text stays as it is.
     */
    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setClickable(true);
    }

    private void finishCountDown() {
        setClickable(true);
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    private void showRemaining(long seconds) {
        String time = showFormatTime ? formatTime(seconds) : String.valueOf(seconds);
        setText(prefixText + time + suffixText);
    }

    private static String formatTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!keepCountDownOnClose) {
            cancelCountDown();
        }
        super.onDetachedFromWindow();
    }
}
