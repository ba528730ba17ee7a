/*
 * Registers a router-reachable spike screen under the home spike path; onCreate only inflates its
 * fixed layout, with no data loading or listeners.
 */
package com.norlazo.online.home_spike;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/home_spike/homespikemainactivity",desc = "主页-秒杀页面")
public class HomeSpikeMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_spike_activity_main);
    }
}
