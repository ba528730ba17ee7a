/*
 * Registers three paths for host "home_recommand", each mapped to its Activity class after the
 * base initMap has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.home_recommand.HomeRecommandMainActivity;
import com.norlazo.online.home_recommand.fragment.GoodsActivityZoneActivity;
import com.norlazo.online.home_recommand.ui.PrefectureActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class Home_recommandUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        // The target class sits in the fragment package, yet it is registered by path like the
        // Activity classes here.
        routeMapper.put("/home_recommand/activityzone", GoodsActivityZoneActivity.class);
        routeMapper.put("/home_recommand/homerecommandmainactivity", HomeRecommandMainActivity.class);
        routeMapper.put("/home_recommand/prefectureactivity", PrefectureActivity.class);
    }

    @Override
    public String getHost() {
        return "home_recommand";
    }
}
