/*
 * Registers three paths for host "integral", mapping each path string to its Activity class after
 * the base initMap has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.lntegralluckydraw.IntegralMainActivity;
import com.norlazo.online.lntegralluckydraw.LiveClientActivity;
import com.norlazo.online.lntegralluckydraw.luck.LuckPanelActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class IntegralUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/integral/integralactivity", IntegralMainActivity.class);
        // The key is spelled liveClientctivity with a capital C, and callers must match it
        // exactly.
        routeMapper.put("/integral/liveClientctivity", LiveClientActivity.class);
        // This path starts with /luck/, not /integral/, yet it belongs to this host.
        routeMapper.put("/luck/luckpanelactivity", LuckPanelActivity.class);
    }

    @Override
    public String getHost() {
        return "integral";
    }
}
