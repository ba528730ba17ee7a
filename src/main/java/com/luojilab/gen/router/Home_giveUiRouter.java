/*
 * Maps the one path under host "home_give" to its Activity class after the base class's initMap
 * has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.home_give.HomeGiveMainActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class Home_giveUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/home_give/homegiveactivity", HomeGiveMainActivity.class);
    }

    @Override
    public String getHost() {
        return "home_give";
    }
}
