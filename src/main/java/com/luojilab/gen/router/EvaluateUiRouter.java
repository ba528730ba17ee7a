/*
 * Registers the five screens for host "evaluate", each path string mapped to its Activity class
 * after the base initMap has run.
 */
package com.luojilab.gen.router;

import com.norlazo.online.evaluate.EvaluateMainActivity;
import com.norlazo.online.evaluate.ui.AfterSaleActivity;
import com.norlazo.online.evaluate.ui.AfterSaleApplayActivity;
import com.norlazo.online.evaluate.ui.EvaluateDetailActivity;
import com.norlazo.online.evaluate.ui.SaleTrackingActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

public class EvaluateUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/evaluate/evaluateactivity", EvaluateMainActivity.class);
        // These two paths start with /aftersale/, not /evaluate/, so a path prefix need not equal
        // the host.
        routeMapper.put("/aftersale/aftersaleactivity", AfterSaleActivity.class);
        routeMapper.put("/aftersale/aftersaleapply", AfterSaleApplayActivity.class);
        // This key keeps its mixed case, so callers must use that exact spelling.
        routeMapper.put("/evaluate/EvaluatedetailActivity", EvaluateDetailActivity.class);
        routeMapper.put("/evaluate/saletrackingactivity", SaleTrackingActivity.class);
    }

    @Override
    public String getHost() {
        return "evaluate";
    }
}
