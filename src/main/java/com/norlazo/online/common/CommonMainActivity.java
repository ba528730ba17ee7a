package com.norlazo.online.common;

import com.norlazo.online.common.fragment.CommonFragment;
import com.norlazo.online.corlib.app.BaseActivity;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(desc = "常用页面", path = "/common/commonmainactivity")
public class CommonMainActivity extends BaseActivity {

    @Override
    protected void setupContent() {
        setContentView(CommonRes.layout.common_activity_main);
        // This adds a CommonFragment unless one was restored after recreation. The container id
        // must exist in the layout inflated above.
        if (getSupportFragmentManager().findFragmentById(CommonRes.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(CommonRes.id.fragment_container, new CommonFragment()).commit();
        }
    }

}
