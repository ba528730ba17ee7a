package com.norlazo.online.category.ui;

import com.norlazo.online.category.CategoryResources;
import com.norlazo.online.category.fragment.CategoryFragment;
import com.norlazo.online.corlib.app.BaseActivity;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(desc = "主页-家庭优选页面", path = "/category/categorymainactivity")
public class CategoryMainActivity extends BaseActivity {
    @Override
    protected void setupContent() {
        setContentView(CategoryResources.layout.category_activity_main);
        // The fragment goes into a container from the layout set just above, so setContentView
        // must run before this transaction. A fragment restored after recreation is kept.
        if (getSupportFragmentManager().findFragmentById(CategoryResources.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(CategoryResources.id.fragment_container, new CategoryFragment()).commit();
        }
    }
}
