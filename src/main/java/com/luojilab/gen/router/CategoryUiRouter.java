/*
 * Maps the single path under host "category" to its Activity class, adding it after the base
 * class's initMap has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.category.ui.CategoryMainActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class CategoryUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/category/categorymainactivity", CategoryMainActivity.class);
    }

    @Override
    public String getHost() {
        return "category";
    }
}
