/*
 * Routed screen with a title bar and a back button. On start it reads four launch extras, falling
 * back to defaults when they are absent. The back key and the back button both go through
 * closeActivity.
 */
package com.norlazo.online.home_recommand.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.home_recommand.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/home_recommand/activityzone", desc = "活动专区界面===这个界面废弃")
public class GoodsActivityZoneActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout backLayout;
    private TextView titleTextView;
    private Boolean hasStart = true;
    private Boolean fromPush = false;
    private int activityId;
    private int activityType = -1;

    @Override
    protected void initContentView() {
        setContentView(R.layout.home_recommand_activity_zone);
        initViews();
    }

    public void initViews() {
        backLayout = findViewById(R.id.common_back_rl);
        titleTextView = findViewById(R.id.common_title_tv);
        setTitleStyle(titleTextView);
        backLayout.setOnClickListener(this);
        getIntent().getExtras();
        Intent intent = getIntent();
        hasStart = intent.getBooleanExtra("hasStart", true);
        fromPush = intent.getBooleanExtra("fromPush", false);
        // Falls back to -1 when the launcher supplies no value.
        activityId = intent.getIntExtra("activityId", -1);
        activityType = intent.getIntExtra("activityType",-1);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * hasStart defaults to true, so a plain launch just finishes. When hasStart is false and
     * fromPush is true, the main screen is opened before this one finishes.
     */
    public void closeActivity() {
        if (hasStart) {
            finish();
        } else {
            if (fromPush) {
                UIRouter.getInstance().openUri(this, "JIMU://app/app/mainactivity",null);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.common_back_rl){
            closeActivity();
        }
    }
}
