/*
 * Maps the one path under host "home_spike" to its Activity class after the base class's initMap
 * has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.home_spike.HomeSpikeMainActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class Home_spikeUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/home_spike/homespikemainactivity", HomeSpikeMainActivity.class);
    }

    @Override
    public String getHost() {
        return "home_spike";
    }
}
