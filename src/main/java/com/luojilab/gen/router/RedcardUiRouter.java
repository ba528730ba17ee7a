/*
 * Maps the one path under host "redcard" to its Activity class after the base class's initMap has
 * run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.redcardvocher.RedCartMainActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class RedcardUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/redcard/redcartactivity", RedCartMainActivity.class);
    }

    @Override
    public String getHost() {
        return "redcard";
    }
}
