/*
 * Activity registered at the router path /redcard/redcartactivity; onCreate inflates its layout,
 * looks up a ViewPager and a TabLayout, and fills the tab title list with two titles.
 */
package com.norlazo.online.redcardvocher;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包卡券界面，标签为红包和运费券*/
@RouteNode(path = "/redcard/redcartactivity",desc = "红包卡券将界面")
public class RedCartMainActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<String> tabTitles=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redcard_activity_main);
        viewPager=(ViewPager) findViewById(R.id.main_viewpaper);
        tabLayout=(TabLayout) findViewById(R.id.tl_tabs);
        // Each new activity instance starts with an empty list from the field initializer, so
        // recreation does not duplicate the titles.
        tabTitles.add("红包");
        tabTitles.add("运费券");
    }
}
