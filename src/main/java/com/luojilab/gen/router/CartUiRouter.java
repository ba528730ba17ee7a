package com.luojilab.gen.router;

import com.norlazo.online.cartcomponent.MainActivity;
import com.norlazo.online.cartcomponent.order.NewCorfirmOrderActivity;
import com.norlazo.online.cartcomponent.order.OrderDetailActivity;
import com.norlazo.online.cartcomponent.order.OrderListActivity;
import com.luojilab.component.componentlib.router.ui.BaseCompRouter;

/**
 * Routes for host "cart". Three paths begin with /order/ rather than /cart/, so a path prefix need
 * not equal the host. Keys such as cartctivity must be used exactly as written.
 */
public class CartUiRouter extends BaseCompRouter {
    @Override
    public void initMap() {
        super.initMap();
        routeMapper.put("/cart/cartctivity", MainActivity.class);
        routeMapper.put("/order/orderdetailctivity", OrderDetailActivity.class);
        routeMapper.put("/order/orderlist", OrderListActivity.class);
        routeMapper.put("/order/newcorfirmorderactivity", NewCorfirmOrderActivity.class);
    }

    @Override
    public String getHost() {
        return "cart";
    }
}
