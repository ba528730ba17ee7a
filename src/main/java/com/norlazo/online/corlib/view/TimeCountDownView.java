/*
 * A countdown shown as days, hours, minutes and seconds in four TextViews built in code, with a
 * day label and colon separators between them. setStopTime splits the time left until a wall-clock
 * end time into these fields and starts a Handler loop. Each message takes one second off, redraws
 * the fields and schedules the next message after 1000 ms. When every field reaches zero, the loop
 * shows a toast and stops. Detaching removes the pending message. Attaching recomputes the fields
 * from the stored end time, so time spent off-screen is accounted for.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.ResourceIds;

/**
 * Function : 自定义单个计时时间控件
 */
public class TimeCountDownView extends RelativeLayout {
    private Context context;
    private TextView daysView, hoursView, minutesView, secondsView;
    private TextView dayLabel, hourSeparator, minuteSeparator;
    private LinearLayout container;

    private long days = 0;
    private long hours = 0;
    private long minutes = 0;
    private long seconds = 0;

    /**
     * Absolute end time in wall-clock ms, kept so onAttachedToWindow can restart the loop.
     */
    private long stopTimeMills = 0;

    public TimeCountDownView(Context context) {
        this(context, null);
    }

    public TimeCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void setStopTime(long endTimeMills){
        stopTimeMills = endTimeMills;
        // Removes any pending tick first, so repeated calls never leave two loops running.
        tickHandler.removeMessages(1000);
        long now  = System.currentTimeMillis();
        // An end time at or before now leaves the fields and the display unchanged and starts no
        // tick.
        if(now < endTimeMills){
            long remainMills = endTimeMills - now;
            if(remainMills != 0){
                // For 90,061,500 ms left: days = 1, hours = 25 - 24 = 1, minutes = 1501 - 1440 -
                // 60 = 1, seconds = 90061 - 86400 - 3600 - 60 = 1. The leftover 500 ms is
                // truncated.
                days    = remainMills / (1000l*60*60*24);
                hours   = remainMills / (1000l*60*60) - days * 24;
                minutes = remainMills / (1000l*60) - days * 24 * 60 - hours * 60;
                seconds = remainMills / (1000l) - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;
                // The first message runs decrementTime at once, so the first display is one second
                // below the split. For example, 1d 1h 1m 1s shows as 01 01 01 00.
                tickHandler.sendEmptyMessage(1000);
            }
        }
    }

    /**
     * Children are added in order: days, day label, hours, colon, minutes, colon, seconds.
     */
    public void initView() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        daysView = new TextView(context);
        hoursView = new TextView(context);
        minutesView = new TextView(context);
        secondsView = new TextView(context);

        dayLabel = new TextView(context);
        hourSeparator = new TextView(context);
        minuteSeparator = new TextView(context);

        dayLabel.setText("天");
        hourSeparator.setText(":");
        minuteSeparator.setText(":");

        dayLabel.setPadding(2, 2, 2, 2);
        hourSeparator.setPadding(2, 2, 2, 2);
        minuteSeparator.setPadding(2, 2, 2, 2);

        setTextViewConfig(daysView);
        setTextViewConfig(hoursView);
        setTextViewConfig(minutesView);
        setTextViewConfig(secondsView);

        setTextViewConfigMargin(dayLabel);
        setTextViewConfigMargin(hourSeparator);
        setTextViewConfigMargin(minuteSeparator);

        // These texts show until the first tick overwrites them.
        daysView.setText("01");
        hoursView.setText("12");
        minutesView.setText("20");
        secondsView.setText("25");

        daysView.setBackgroundResource(ResourceIds.DrawableRes.common_cart_bg_corner_border_2dip_black);
        hoursView.setBackgroundResource(ResourceIds.DrawableRes.common_cart_bg_corner_border_2dip_black);
        minutesView.setBackgroundResource(ResourceIds.DrawableRes.common_cart_bg_corner_border_2dip_black);
        secondsView.setBackgroundResource(ResourceIds.DrawableRes.common_cart_bg_corner_border_2dip_orange);
        secondsView.setTextColor(getContext().getResources().getColor(ResourceIds.ColorRes2.white));

        container.addView(daysView);
        container.addView(dayLabel);
        container.addView(hoursView);
        container.addView(hourSeparator);
        container.addView(minutesView);
        container.addView(minuteSeparator);
        container.addView(secondsView);

        this.addView(container);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A zero end time means setStopTime was never called, so nothing restarts.
        if (stopTimeMills > 0) {
            setStopTime(stopTimeMills);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no ticks are posted while the view is detached.
        tickHandler.removeMessages(1000);
        super.onDetachedFromWindow();
    }

    /**
     * Digit boxes use 13sp text, and separators use 14sp.
     */
    private void setTextViewConfig(TextView webView) {
        webView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        webView.setTextColor(Color.parseColor("#fffefefe"));
    }

    private void setTextViewConfigMargin(TextView webView) {
        webView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        webView.setTextColor(Color.parseColor("#ff222222"));
    }

    /**
     * 倒计时
     * 每次减1秒
     */
    public boolean decrementTime() {
        // Borrows from the next larger field. For example, 1d 0h 0m 0s becomes 0d 23h 59m 59s. It
        // returns false only when all four fields are zero, which leaves them at zero.
        if (seconds != 0) {//不等于0的情况
            seconds--;
        } else if (seconds == 0 && minutes != 0) {
            minutes--;
            seconds = 59;
        } else if (seconds == 0 && minutes == 0 && hours != 0) {
            hours--;
            minutes = 59;
            seconds = 59;
        } else if (seconds == 0 && minutes == 0 && hours == 0 && days != 0) {
            days--;
            hours = 23;
            minutes = 59;
            seconds = 59;
        } else {
            // 倒计时结束
            return false;
        }
        return true;
    }

    /**
     * 整数两位数显示
     * 12 - 12 自身
     * 2 - 02 增加0
     */
    public String formatTwoDigits(long value) {
        // Pads only single-digit values: 7 becomes "07", while 123 days stays "123".
        String strValue = String.valueOf(value);
        return strValue.length() == 1 ? "0" + String.valueOf(value) : String.valueOf(value);
    }

    Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1000 serves both as the message code and as the one-second delay.
            if (msg.what == 1000) {
                if (decrementTime()) {
                    daysView.setText(formatTwoDigits(days));
                    hoursView.setText(formatTwoDigits(hours));
                    minutesView.setText(formatTwoDigits(minutes));
                    secondsView.setText(formatTwoDigits(seconds));
                    // 每一秒发送一个消息
                    tickHandler.sendEmptyMessageDelayed(1000, 1000);
                } else {
                    // No message is scheduled here, so the loop ends and the display keeps its
                    // last all-zero values.
                    ToastUtils.show(getContext(), "倒计时结束了 ");
                }
            }
        }
    };
}
