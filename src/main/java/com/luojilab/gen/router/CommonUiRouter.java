/*
 * Maps the one path under host "common" to its Activity class once the base class's initMap has
 * run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.common.CommonMainActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class CommonUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/common/commonmainactivity", CommonMainActivity.class);
    }

    @Override
    public String getHost() {
        return "common";
    }
}
