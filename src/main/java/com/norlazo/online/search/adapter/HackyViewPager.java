/*
 * Wraps ViewPager so that an IllegalArgumentException or ArrayIndexOutOfBoundsException thrown
 * while deciding whether to intercept a touch is logged and treated as not intercepting, rather
 * than ending the app.
 */
package com.norlazo.online.search.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 拦截触摸事件时捕获 IllegalArgumentException 和 ArrayIndexOutOfBoundsException
 */
public class HackyViewPager extends ViewPager {

	private static final String TAG = "HackyViewPager";

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false lets the touch continue to the child views, so a failing event is
		// dropped from paging but still reaches the page content.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "hacky viewpager error1");
			return false;
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e(TAG, "hacky viewpager error2");
			return false;
		}
	}

}
