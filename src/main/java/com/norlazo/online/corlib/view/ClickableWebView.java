/*
 * A WebView that reports taps on images to an OnWebViewClicked listener. It registers itself as
 * both its own touch and click listener. onTouch records the time of each ACTION_DOWN, and on
 * ACTION_UP it calls performClick if the press was short. onClick then reads the hit-test result
 * for the touched element and passes the image URL to the listener. onTouch never consumes the
 * event, so normal WebView touch handling still runs.
 */
package com.norlazo.online.corlib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.norlazo.online.corlib.listener.OnWebViewClicked;

import java.util.Calendar;

public class ClickableWebView extends WebView implements View.OnClickListener,
        View.OnTouchListener {

    private static final int IMAGE_TYPE = WebView.HitTestResult.IMAGE_TYPE;
    /**
     * Longest press in ms that counts as a tap: down at 1000 and up at 1150 gives 150 < 200, so it
     * clicks, while up at 1250 gives 250 and does not.
     */
    private static final int CLICK_TIME_LIMIT = 200;

    private OnWebViewClicked listener;

    /**
     * Wall-clock ms of the latest ACTION_DOWN, compared against on the following ACTION_UP.
     */
    private long lastTouchTime;

    public ClickableWebView(Context context) {
        super(context);
        setupListeners();
    }

    public ClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }

    public ClickableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupListeners();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupListeners();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public ClickableWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        setupListeners();
    }

    /**
     * Every constructor calls this, so a view built from code or inflated from XML detects taps
     * the same way.
     */
    private void setupListeners(){
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    public void setOnWebViewClickListener(OnWebViewClicked l){
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // The hit-test result describes the element under the latest touch, which is the one that
        // triggered performClick from ACTION_UP.
        HitTestResult result = getHitTestResult();
        try {
            if(listener != null){
                // Only image hits reach the listener; for IMAGE_TYPE the extra is the image's URL.
                if(result.getType() == IMAGE_TYPE){
                    String url = result.getExtra();
                    listener.onWebViewClick(url);
                }
            }
        }catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                Calendar downCal = Calendar.getInstance();
                lastTouchTime = downCal.getTimeInMillis();
                break;

            case MotionEvent.ACTION_UP:
                Calendar upCal = Calendar.getInstance();
                if(upCal.getTimeInMillis() - lastTouchTime < CLICK_TIME_LIMIT){
                    performClick();
                }
                break;
        }


        // Returning false leaves the event unconsumed, so the WebView still scrolls and follows
        // links.
        return false;
    }
}
