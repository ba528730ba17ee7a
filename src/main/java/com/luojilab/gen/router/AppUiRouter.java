/*
 * Registers the two screens reachable under host "app", mapping each path string to its Activity
 * class after the base class's own initMap setup has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.ui.MainActivity;
import com.norlazo.online.ui.TransitActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class AppUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/app/mainactivity", MainActivity.class);
        routeMapper.put("/app/TransitActivity", TransitActivity.class);
    }

    @Override
    public String getHost() {
        return "app";
    }
}
