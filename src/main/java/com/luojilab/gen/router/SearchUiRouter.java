/*
 * Registers four screens for host "search", mapping each path string to its Activity class after
 * the base class's initMap setup has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.search.CookBookDetailActivity;
import com.norlazo.online.search.GoodDetailActivity;
import com.norlazo.online.search.ImageLookActivity;
import com.norlazo.online.search.SearchMainActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class SearchUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/search/cookbookdetailactivity", CookBookDetailActivity.class);
        routeMapper.put("/search/gooddetailactivity", GoodDetailActivity.class);
        routeMapper.put("/search/imagelookactivity", ImageLookActivity.class);
        // The key is written seachmainactivity; callers must use that exact string to reach
        // SearchMainActivity.
        routeMapper.put("/search/seachmainactivity", SearchMainActivity.class);
    }

    @Override
    public String getHost() {
        return "search";
    }
}
