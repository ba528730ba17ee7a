package com.norlazo.online.home_bargain;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norlazo.online.home_bargain.fragment.HomeBargainFragment;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 *   描述:      主页-特价页面
 */
@RouteNode(path = "/home_bargain/homebargainactivity", desc = "主页-特价页面")
public class HomeBargainMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_bargain_activity_main);
        // The first onCreate adds a new HomeBargainFragment into fragment_container, so the layout set
        // above must contain that id.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HomeBargainFragment()).commit();
        }
    }
}
