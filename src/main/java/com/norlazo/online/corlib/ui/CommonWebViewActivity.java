/*
 * Hosts a CommonWebViewFragment under a toolbar with a back button, a title and a "more" menu.
 * initView reads launch options from a Bundle nested in the start intent, decides which toolbar
 * parts show, and hands that same Bundle to the fragment as its arguments. activeIndex, read
 * there, picks the page name that onResume starts and onPause ends, and onActivityResult passes
 * results on to the fragment.
 */
package com.norlazo.online.corlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.fragment.CommonWebViewFragment;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;

public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleView;
	private FrameLayout moreLayout;
	private CommonWebViewFragment webFragment;
	/**
	 * These keys are looked up in the Bundle stored under bundleKey, not in the intent's own
	 * extras; NavigationUtil.openWebViewWithIndex is what writes that Bundle.
	 */
	public static String loadUrlKey = "loadurl";
	public static String titleKey = "title";
	public static String activeIndexKey = "activeIndex";//selects the page tracked in onResume/onPause
	public static String fromTypeKey = "from_type";//2 hides the more menu
	public static String bundleKey = "bundle";
	/**
	 * Both stay -1 when the intent carries no Bundle; -1 matches no tracking branch and does not
	 * hide the more menu.
	 */
	private int activeIndex = -1;
	private int fromType = -1;

	@Override
	protected void initView() {
		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(ResourceIds.LayoutRes2.corelib_web_view_activity);
		RelativeLayout toolbar = (RelativeLayout) findViewById(ResourceIds.IdRes.common_toolbar_rl);
		backLayout = (RelativeLayout) findViewById(ResourceIds.IdRes.common_back_rl);
		titleView = (TextView) findViewById(ResourceIds.IdRes.common_title_tv);
		setTitleStyle(titleView);
		moreLayout = (FrameLayout) findViewById(ResourceIds.IdRes.common_more_fl);
		moreRedPointView = findViewById(ResourceIds.IdRes.common_more_red_point_view);
		moreLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		// Reuses the fragment restored into fragment_container, or an existing instance if this
		// method runs again; a restored fragment is not added to fragment_container again below.
		CommonWebViewFragment restoredFragment = (CommonWebViewFragment) getSupportFragmentManager()
				.findFragmentById(ResourceIds.IdRes.fragment_container);
		if (restoredFragment != null) {
			webFragment = restoredFragment;
		} else if (webFragment == null) {
			webFragment = new CommonWebViewFragment();
		}
		Intent startIntent = getIntent();
		if (startIntent != null) {
			Bundle bundle = startIntent.getBundleExtra(bundleKey);
			if (null != bundle) {
				// getInt returns 0 for a missing key, and 0 also matches no tracking branch. For
				// example, openWebView sends -1 and 1, so nothing is tracked and the more menu
				// stays visible.
				activeIndex = bundle.getInt(activeIndexKey);
				fromType = bundle.getInt(fromTypeKey);
				if (fromType == 2) {
					moreLayout.setVisibility(View.GONE);
				} else {
					moreLayout.setVisibility(View.VISIBLE);
				}
				String title = bundle.getString(titleKey);
				// A null or empty title hides the whole toolbar, including the back button and
				// more menu, so only the system back key is left to leave the screen.
				if (!TextUtils.isEmpty(title)) {
					toolbar.setVisibility(View.VISIBLE);
					titleView.setText(title);
				} else {
					toolbar.setVisibility(View.GONE);
				}
				// Only a new fragment gets the Bundle; a restored one already carries the
				// arguments it was first given.
				if (restoredFragment == null) {
					webFragment.setArguments(bundle);
				}
			}
		}
		FragmentManager fm = getSupportFragmentManager();
		if (restoredFragment == null) {
			fm.beginTransaction()
					.add(ResourceIds.IdRes.fragment_container, webFragment).commit();
		}
		initRedPoint(moreRedPointView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Indexes 1 to 4 and 7 each start a named page and resume the session; 5, 6 and any other
		// value do nothing. This mapping must match onPause exactly so every started page is ended
		// under the same name.
		if (activeIndex == 1) {
			UmengTracker.startPage("home_miaoshaPage");
			UmengTracker.resumeSession(this);
		} else if (activeIndex == 2) {
			UmengTracker.startPage("home_tejiaPage");
			UmengTracker.resumeSession(this);
		} else if (activeIndex == 3) {
			UmengTracker.startPage("home_manjianPage");
			UmengTracker.resumeSession(this);
		} else if (activeIndex == 4) {
			UmengTracker.startPage("home_manzengPage");
			UmengTracker.resumeSession(this);
		} else if (activeIndex == 5) {
			// not tracked
		} else if (activeIndex == 6) {
			// not tracked
		} else if (activeIndex == 7) {
			UmengTracker.startPage("home_youxuanPage");
			UmengTracker.resumeSession(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (activeIndex == 1) {
			UmengTracker.endPage("home_miaoshaPage");
			UmengTracker.pauseSession(this);
		} else if (activeIndex == 2) {
			UmengTracker.endPage("home_tejiaPage");
			UmengTracker.pauseSession(this);
		} else if (activeIndex == 3) {
			UmengTracker.endPage("home_manjianPage");
			UmengTracker.pauseSession(this);
		} else if (activeIndex == 4) {
			UmengTracker.endPage("home_manzengPage");
			UmengTracker.pauseSession(this);
		} else if (activeIndex == 5) {
			// not tracked
		} else if (activeIndex == 6) {
			// not tracked
		} else if (activeIndex == 7) {
			UmengTracker.endPage("home_youxuanPage");
			UmengTracker.pauseSession(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Back is matched by view id and more by reference; any other view is ignored.
		if (v.getId() == ResourceIds.IdRes.common_back_rl) {
			finish();
		} else if (v == moreLayout) {
			// A new popup is built on every click with the unread count at that moment, and it
			// drops down under moreLayout with no offset.
			new PopupBuilder.Builder(CommonWebViewActivity.this).setContentView(new MorePopupView(CommonWebViewActivity.this, unreadMessageCount)).setCancelable(true).create().showAsDropDown(moreLayout, 0, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Passes every result on to the hosted fragment, when there is one.
		if (webFragment != null) {
			webFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
