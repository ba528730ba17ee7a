/*
 * Hosts HomeReduceFragment in a container as the screen registered under the route path.
 */
package com.norlazo.online.home_reduce;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norlazo.online.home_reduce.fragment.HomeReduceFragment;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/home_reduce/homereduceactivity", desc = "主页-满减页面")
public class HomeReduceMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_reduce_activity_main);
        // When the activity is recreated, the FragmentManager restores the earlier fragment, so
        // adding only on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HomeReduceFragment()).commit();
        }
    }

}
