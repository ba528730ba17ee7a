package com.norlazo.online.home_quality;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norlazo.online.home_quality.fragment.HomeQualityFragment;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 *   描述:      主页-家庭优选页面
 */
@RouteNode(path = "/home_quality/homequalityactivity", desc = "主页-家庭优选页面")
public class HomeQualityMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_quality_activity_main);
        // The first onCreate adds a new HomeQualityFragment into fragment_container, so the layout set
        // above must contain that id.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HomeQualityFragment()).commit();
        }
    }
}
