/*
 * Maps the one path under host "home_reduce" to its Activity class after the base class's initMap
 * has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.home_reduce.HomeReduceMainActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class Home_reduceUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/home_reduce/homereduceactivity", HomeReduceMainActivity.class);
    }

    @Override
    public String getHost() {
        return "home_reduce";
    }
}
