package com.norlazo.online.home_give;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norlazo.online.home_give.fragment.HomeGiveFragment;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 *   描述:      主页-满返页面
 */
@RouteNode(path = "/home_give/homegiveactivity", desc = "主页-满返页面")
public class HomeGiveMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_give_activity_main);
        // A fresh onCreate adds a new HomeGiveFragment into fragment_container, so the layout set
        // above must contain that id.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HomeGiveFragment()).commit();
        }
    }
}
