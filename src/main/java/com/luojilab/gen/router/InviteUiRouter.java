/*
 * Maps the one path under host "invite" to its Activity class after the base class's initMap has
 * run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.invitegift.InviteGiftMainActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class InviteUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/invite/inviteactivity", InviteGiftMainActivity.class);
    }

    @Override
    public String getHost() {
        return "invite";
    }
}
