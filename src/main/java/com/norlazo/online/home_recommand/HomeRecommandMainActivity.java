package com.norlazo.online.home_recommand;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norlazo.online.home_recommand.fragment.AppHomeFragment;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 *   描述:      主页-推荐页面
 */
@RouteNode(path = "/home_recommand/homerecommandmainactivity", desc = "主页-推荐页面")
public class HomeRecommandMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_recommand_activity_main);
        // A fresh onCreate adds a new AppHomeFragment into fragment_container, so the layout set
        // above must contain that id.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new AppHomeFragment()).commit();
        }
    }
}
