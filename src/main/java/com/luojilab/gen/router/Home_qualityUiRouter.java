/*
 * Maps the single path under host "home_quality" to its Activity class, added after the base
 * class's initMap has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.home_quality.HomeQualityMainActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class Home_qualityUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/home_quality/homequalityactivity", HomeQualityMainActivity.class);
    }

    @Override
    public String getHost() {
        return "home_quality";
    }
}
