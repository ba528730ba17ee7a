/*
 * Lays out a horizontal count-down display: days, a day label, then hours:minutes:seconds. Colors,
 * sizes, backgrounds and a type number come from subclasses. The constructor builds and styles
 * every child once. Callers then pass the remaining time with setDownTime, optionally the seconds
 * state and a finish listener, and call start. start restyles the boxes, then creates the timer on
 * first use or hands the new duration to the existing one; its ticks feed setSecond and its finish
 * goes to the listener. stop cancels the timer and does nothing before start.
 */
package com.norlazo.online.corlib.timer.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.view.CountDownTimer;

public abstract class CountDownBaseView extends LinearLayout {

    protected abstract int getTextColor();

    protected abstract int getOtherTextColor();

    protected abstract int getTextWidth();

    protected abstract int getTextHeigh();

    protected abstract int getBackgroundResource();

    protected abstract int getCountTimerType();

    protected abstract int getTextSize();

    /**
     * Only consulted for type 3; the default 0 makes setBackgroundResource clear the seconds box
     * background.
     */
    protected int getmSecondState1BackgroundResource() { return 0; }

    protected int getmSecondState02BackgroundResource() { return 0; }


    private CountDownTimer timer;

    private long millis;

    private TextView dayLabel;
    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    private OnCountDownTimerListener listener;

    private Context context;

    private int state;  //类型3时决定秒数框使用哪种背景

    public CountDownBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // init calls the subclass getters before the subclass constructor body has run, so
        // overrides must not depend on subclass fields.
        init();
    }

    public CountDownBaseView(Context context) {
        this(context, null);
    }

    public CountDownBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        initTextViews();
        layoutViews();
    }

    private void initTextViews() {
        dayView = createNumberView();
        hourView = createNumberView();
        minuteView = createNumberView();
        secondView = createNumberView();
    }

    private void layoutViews() {
        removeAllViews();
        addView(dayView);
        dayLabel = createDayLabel();
        addView(dayLabel);
        addView(hourView);
        addView(createColonView());
        addView(minuteView);
        addView(createColonView());
        // Child order fixes the display: days, day label, hours, colon, minutes, colon, seconds.
        addView(secondView);

        // Styling with layout changes happens only after addView, because each child receives its
        // LinearLayout params there and styleView casts and edits them.
        styleView(dayView, true);
        styleView(hourView, true);
        styleView(minuteView, true);
        styleView(secondView, true);

        LinearLayout.LayoutParams params = (LayoutParams) dayLabel.getLayoutParams();
        params.gravity = Gravity.CENTER;
    }

    private void styleView(TextView tv, boolean lp) {
        // At construction state is still 0, so a type 3 seconds box starts with the state-02
        // background until start restyles it after setmState.
        if (getCountTimerType() == 3) {
            if (tv == secondView) {
                if (state == 1) {
                    tv.setBackgroundResource(getmSecondState1BackgroundResource());
                } else {
                    tv.setBackgroundResource(getmSecondState02BackgroundResource());
                }
            } else {
                tv.setBackgroundResource(getBackgroundResource());
            }
        } else {
            tv.setBackgroundResource(getBackgroundResource());
        }
        tv.setTextColor(context.getResources().getColor(getTextColor()));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
        tv.setGravity(Gravity.CENTER);

        if (lp) {
            LinearLayout.LayoutParams params = (LayoutParams) tv.getLayoutParams();
            params.gravity = Gravity.CENTER;
            params.leftMargin = DisplayUtils.dp2px(context, 3);
            params.rightMargin = DisplayUtils.dp2px(context, 3);
            params.width = getTextWidth();
            params.height = getTextHeigh();
        }
    }

    private TextView createColonView() {
        TextView view = new TextView(context);
        view.setTextColor(context.getResources().getColor(getOtherTextColor()));
        view.setText(":");
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView createDayLabel() {
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(getOtherTextColor()));
        textView.setText("\u5929");
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private TextView createNumberView() {
        TextView textView = new TextView(context);
        textView.setText("00");
        return textView;
    }

    private void startTimer() {
        // Restyles without touching layout params, so a state set after construction reaches the
        // seconds background.
        styleView(dayView, false);
        styleView(hourView, false);
        styleView(minuteView, false);
        styleView(secondView, false);
        // The timer is created once; later start calls reuse it with the current millis, so
        // setDownTime must come before start.
        if (timer == null) {
            long interval = 1000;
            timer = new CountDownTimer(millis, interval) {

                @Override
                public void onTick(long millisUntilFinished) {
                    setSecond(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            };
        } else {
            timer.setMillisInFuture(millis);
        }
    }

    private void setSecond(long millisUntilFinished) {
        // Remainders below a full second are dropped. For example, 90061000 ms gives 90061 s:
        // seconds 1, minutes 1501 % 60 = 1, hours 25 % 24 = 1 and days 25 / 24 = 1, shown as 01
        // days 01:01:01.
        long second = millisUntilFinished / 1000;
        String sec = "" + (int) (second % 60);
        long minute = second / 60;
        String min = "" + (int) (minute % 60);
        long hour = minute / 60;
        String h = "" + (int) (hour % 24);
        // Days are not capped by a modulo, so 100 or more days show three digits.
        String d = "" + hour / 24;
        if (d.length() == 1) {
            d = "0" + d;
        }
        if (h.length() == 1) {
            h = "0" + h;
        }
        if (min.length() == 1) {
            min = "0" + min;
        }
        if (sec.length() == 1) {
            sec = "0" + sec;
        }

        // With zero whole days, both the day number and its label are hidden.
        if ("00".equals(d)) {
            dayView.setVisibility(View.GONE);
            dayLabel.setVisibility(View.GONE);
        } else {
            dayView.setVisibility(View.VISIBLE);
            dayLabel.setVisibility(View.VISIBLE);
            // Text is only set when it differs, so fields that have not moved are left alone on
            // each tick.
            if (!dayView.getText().toString().equals(d)) {
                dayView.setText(d);
            }
        }
        if (!hourView.getText().toString().equals(h)) {
            hourView.setText(h);
        }
        if (!minuteView.getText().toString().equals(min)) {
            minuteView.setText(min);
        }
        if (!secondView.getText().toString().equals(sec)) {
            secondView.setText(sec);
        }

    }

    public void setDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /**
     * 时间：毫秒
     *
     * @param millis
     */
    public void setDownTime(long millis) {
        this.millis = millis;
    }

    public void setmState(int state) {
        this.state = state;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        startTimer();
        // startTimer guarantees the timer exists before it is started.
        timer.start();
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
