/*
 * Registers the nine screens for host "login", mapping each path string to its Activity class once
 * the base class's initMap setup has run. Most paths begin with /login/, but keys need not echo
 * class names.
 */
package com.luojilab.gen.router;

import com.norlazo.online.logincomponent.ui.BindWxActivity;
import com.norlazo.online.logincomponent.ui.BusinessAddressActivity;
import com.norlazo.online.logincomponent.ui.BusinessInfoActivity;
import com.norlazo.online.logincomponent.ui.BusinessQuickCheckActivity;
import com.norlazo.online.logincomponent.ui.BusinessmanActivity;
import com.norlazo.online.logincomponent.ui.ForgetPwdActivity;
import com.norlazo.online.logincomponent.ui.LoginMainActivity;
import com.norlazo.online.logincomponent.ui.RegisterActivity;
import com.norlazo.online.logincomponent.ui.RegisterNewActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class LoginUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        // This path starts with /bind/ rather than /login/, so a path prefix need not equal the
        // host.
        routeMapper.put("/bind/bindwx", BindWxActivity.class);
        routeMapper.put("/login/businessaddressactivity", BusinessAddressActivity.class);
        routeMapper.put("/login/businessinfoactivity", BusinessInfoActivity.class);
        // businessactivity leads to BusinessmanActivity, not to a class named after the key.
        routeMapper.put("/login/businessactivity", BusinessmanActivity.class);
        routeMapper.put("/login/businessquickcheckactivity", BusinessQuickCheckActivity.class);
        routeMapper.put("/login/forgetpwdactivity", ForgetPwdActivity.class);
        // loginmain is shorter than the class name; callers must use the key exactly as written.
        routeMapper.put("/login/loginmain", LoginMainActivity.class);
        routeMapper.put("/login/registeractivity", RegisterActivity.class);
        routeMapper.put("/login/registernewactivity", RegisterNewActivity.class);
    }

    @Override
    public String getHost() {
        return "login";
    }
}
