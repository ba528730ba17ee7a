/*
 * Shows the "about us" screen with the shared title bar. One click listener compares the clicked
 * view against the stored layouts: back closes the activity, and the "more" button opens a
 * drop-down popup built with the inherited unread message count.
 */
package com.norlazo.online.my.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.my.MyResources;

/**
 * desc   : 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleView;
	private FrameLayout moreLayout;

	@Override
	protected void initContent() {
		setContentView(MyResources.layout.my_activity_about_us);
		backLayout = (RelativeLayout) findViewById(MyResources.id.common_back_rl);
		titleView = (TextView) findViewById(MyResources.id.common_title_tv);
		titleView.setText("关于我们");
		setTitleStyle(titleView);
		moreLayout = (FrameLayout) findViewById(MyResources.id.common_more_fl);
		// moreRedPointView is an inherited field, and initRedPoint below uses it.
		moreRedPointView = findViewById(MyResources.id.common_more_red_point_view);
		backLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		// The "more" button is made visible here, so this screen has to show it.
		moreLayout.setVisibility(View.VISIBLE);
		initRedPoint(moreRedPointView);
	}

	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			finish();
		} else if (v == moreLayout) {
			// The popup is anchored under the "more" button with zero offsets, and it is built
			// again on every tap.
			new PopupBuilder.Builder(this)
					.setContentView(new MorePopupView(this, unreadMessageCount))
					.setFocusable(true)
					.create()
					.showAsDropDown(moreLayout, 0,0);
		}
	}
}
