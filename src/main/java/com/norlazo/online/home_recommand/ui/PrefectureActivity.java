/*
 * Shows a single promotion zone screen whose content depends on the extras it was started with.
 * initView reads activityId, tab index, tab name and fromType from the launching intent and uses
 * the tab name as the title. It then puts one fragment into fragment_container:
 * HomeActivityFragment for tabs 1 to 4, HomeActivity2Fragment for tabs 5 to 7 and 100. The screen
 * closes itself when the intent is missing or the index is not one of these. The on-screen back
 * button and the hardware back key both go through goBack, which can open the main screen first
 * for screens launched from a push.
 */
package com.norlazo.online.home_recommand.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.home_recommand.R;
import com.norlazo.online.home_recommand.fragment.HomeActivity2Fragment;
import com.norlazo.online.home_recommand.fragment.HomeActivityFragment;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/home_recommand/prefectureactivity", desc = "主页-专区activity")
public class PrefectureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key read in initView; HRNewRecommandView puts TAB_TYPE_6 under this key when it opens
     * this screen.
     */
    public static final String TAB_INDEX_KEY = "tab_index";
    /**
     * Values 1 to 4 select HomeActivityFragment, while 5 to 7 and 100 select
     * HomeActivity2Fragment; any other index closes the screen.
     */
    public static final int TAB_TYPE_1 = 1;
    public static final int TAB_TYPE_2 = 2;
    public static final int TAB_TYPE_3 = 3;
    public static final int TAB_TYPE_4 = 4;
    public static final int TAB_TYPE_5 = 5;
    public static final int TAB_TYPE_6 = 6;
    public static final int TAB_TYPE_7 = 7;
    public static final int TAB_TYPE_100 = 100;

    private TextView titleView;
    private FrameLayout moreLayout;
    private RelativeLayout backLayout;

    /**
     * Stays -1 when the extra is absent, which makes initView call finish.
     */
    private int tabIndex = -1;

    private int activityId = -1;
    private String tabName = null;
    private int fromType = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.home_recommand_activity_main);
        backLayout = findViewById(R.id.common_back_rl);
        moreLayout = findViewById(R.id.common_more_fl);
        redPointView = findViewById(R.id.common_more_red_point_view);
        titleView = findViewById(R.id.common_title_tv);
        setTitleStyle(titleView);
        backLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        moreLayout.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            activityId = getIntent().getIntExtra("activityId", -1);
            tabIndex = getIntent().getIntExtra(TAB_INDEX_KEY, -1);
            tabName = getIntent().getStringExtra("tab_name");
            fromType = getIntent().getIntExtra("fromType", -1);
            titleView.setText(tabName);
            // Checking for an existing fragment keeps a restored fragment from getting a second
            // copy stacked on top of it.
            if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
                // A fragment restored after recreation keeps its arguments and is not added again.
            } else if (tabIndex > -1) {
                // Example: tabIndex 3 passes this test and gets a HomeActivityFragment with
                // fragment_index 3, while 0 passes the tabIndex > -1 check but matches no branch
                // and finishes.
                if (tabIndex == TAB_TYPE_1 || tabIndex == TAB_TYPE_2 ||
                        tabIndex == TAB_TYPE_3 || tabIndex == TAB_TYPE_4) {
                    HomeActivityFragment fragment = new HomeActivityFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("fragment_index", tabIndex);
                    bundle.putInt("activityId", activityId);
                    bundle.putInt("fromType", fromType);
                    bundle.putBoolean("onEnter", true);
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
                    // commit is asynchronous, so the fragment is not attached yet when receiveData
                    // runs; the same three values are also in its arguments bundle.
                    fragment.receiveData(tabIndex, activityId, fromType);
                } else if (tabIndex == TAB_TYPE_5 || tabIndex == TAB_TYPE_6 || tabIndex == TAB_TYPE_7) {
                    HomeActivity2Fragment fragment = new HomeActivity2Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("fragment_index", tabIndex);
                    bundle.putInt("activityId", activityId);
                    bundle.putInt("fromType", fromType);
                    bundle.putBoolean("onEnter", true);
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
                    fragment.receiveData(tabIndex, activityId, fromType);
                } else if (tabIndex == TAB_TYPE_100){
                    HomeActivity2Fragment fragment = new HomeActivity2Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("fragment_index", tabIndex);
                    bundle.putInt("activityId", activityId);
                    bundle.putInt("fromType", fromType);
                    bundle.putBoolean("onEnter", true);
                    fragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
                    fragment.receiveData(tabIndex, activityId, fromType);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
        // Reached even on the paths that called finish, because finish does not return early from
        // this method.
        initRedPoint(redPointView);
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            goBack();
        } else if (v == moreLayout) {
            // Popup anchored directly under the more button with zero offsets, built with the
            // current unread message count.
            new PopupBuilder.Builder(this).setContentView(new MorePopupView(this, unreadMessageCount))
                    .setCancelable(true).create().showAsDropDown(moreLayout, 0, 0);
        }
    }

    public void goBack() {
        Intent intent = getIntent();
        if (intent != null) {
            // hasStart defaults to true, so the main screen opens only when a push launch also
            // sets hasStart to false explicitly; every other case just closes.
            boolean onEnterBefore = intent.getBooleanExtra("hasStart", true);
            boolean fromPush = intent.getBooleanExtra("fromPush", false);
            if (fromPush && !onEnterBefore) {
                // 打开首页
                UIRouter.getInstance().openUri(this, "JIMU://app/app/mainactivity", null);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Hardware back follows the same push-aware path as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
}
