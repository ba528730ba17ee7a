/*
 * Maps the single path under host "home_bargain" to its Activity class, added after the base
 * class's initMap has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.home_bargain.HomeBargainMainActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class Home_bargainUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/home_bargain/homebargainactivity", HomeBargainMainActivity.class);
    }

    @Override
    public String getHost() {
        return "home_bargain";
    }
}
