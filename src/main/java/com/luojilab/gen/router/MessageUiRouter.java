/*
 * Maps the one path under host "message" to its Activity class after the base class's initMap has
 * run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.messagecomponent.MessageCenterActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class MessageUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/message/messageactivity", MessageCenterActivity.class);
    }

    @Override
    public String getHost() {
        return "message";
    }
}
