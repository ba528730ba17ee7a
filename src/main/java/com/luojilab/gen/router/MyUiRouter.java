/*
 * Registers five screens for host "my", mapping each path string to its Activity class after the
 * base class's initMap setup has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.my.ui.HelpCenterActivity;
import com.norlazo.online.my.ui.MemberPartnerActivity;
import com.norlazo.online.my.ui.MyMainActivity;
import com.norlazo.online.my.ui.MyWalletActivity;
import com.norlazo.online.my.ui.RedPackageActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class MyUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        // The key is written helpcenterctivity, and callers must use that exact string.
        routeMapper.put("/my/helpcenterctivity", HelpCenterActivity.class);
        routeMapper.put("/my/memberpartneractivity", MemberPartnerActivity.class);
        routeMapper.put("/my/mymainactivity", MyMainActivity.class);
        routeMapper.put("/my/mywalletactivity", MyWalletActivity.class);
        routeMapper.put("/my/redpackageactivity", RedPackageActivity.class);
    }

    @Override
    public String getHost() {
        return "my";
    }
}
