/*
 * Places MyFragment in this activity's container during setupContent, adding it at most once per
 * container.
 */
package com.norlazo.online.my.ui;

import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.fragment.MyFragment;
import com.norlazo.online.my.MyResources;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * The my tab as a screen of its own: MyFragment in a full-screen container.
 */
@RouteNode(path = "/my/mymainactivity", desc = "我的页面")
public class MyMainActivity extends BaseActivity {

    @Override
    protected void setupContent() {
        setContentView(MyResources.layout.my_activity_main);
        // The fragment is only added when the container is empty, so a fragment the manager
        // restores after recreation does not get a second copy stacked on it.
        if (getSupportFragmentManager().findFragmentById(MyResources.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(MyResources.id.fragment_container, new MyFragment()).commit();
        }
    }
}
