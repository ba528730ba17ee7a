/*
 * Robolectric tests drive the order list and order detail screens against an in-process shop
 * server whose order JSON for PHONE is shared with the test. Each test signs in with an empty cart
 * and places orders through ServerApi. It then opens the activities from the intents the app
 * starts and uses waitFor to poll until the views match the server's data. The tests read and even
 * change the server's order objects directly, so a state change on either side shows on the other.
 * The helpers assume the newest order comes first and find rows by order id among the attached
 * views of the visible pager page.
 */
package com.norlazo.online.cartcomponent;

import static com.norlazo.online.cartcomponent.CartTest.putInCart;
import static com.norlazo.online.cartcomponent.CartTest.settledTap;
import static com.norlazo.online.cartcomponent.CartTest.text;
import static com.norlazo.online.cartcomponent.CartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.baselib.bean.cart.OrderDetailBean;
import com.norlazo.online.cartcomponent.adapter.OrderListAdapter;
import com.norlazo.online.cartcomponent.dialog.CancelOrderDialog;
import com.norlazo.online.cartcomponent.order.OrderDetailActivity;
import com.norlazo.online.cartcomponent.order.OrderListActivity;
import com.norlazo.online.cartcomponent.view.cn.mycommons.tablayoutplus.library.TabLayoutPlus;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The order list, the order detail, cancelling, buying again, the trace and after-sale,
 * through the real screens against the shop stand-in, signed in as its seeded certified user.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1800dp")
public class OrderTest extends ShopTestBase {

    @Before
    public void signedInWithAnEmptyCart() {
        signIn();
        // Replacing the cart with an empty array matters because placeOrder submits every line in
        // the cart, so leftover goods would join the next order.
        user().add("cart", new JsonArray());
    }

    // ------------------------------------------------------------------ the order list

    @Test
    public void orderListShowsTabsWithCountsAndPagesAnOrderUnderItsState() {
        // Eleven new orders, together with the seeded ones, make more sale orders than the first
        // page of 10 can hold.
        for (int i = 0; i < 11; i++) {
            placeOrder(3002, 1);
        }
        // Index 0 is the most recent order, the same one placeOrder returns.
        JsonObject newest = server.getData().ordersOf(PHONE).get(0);
        ActivityController<OrderListActivity> controller = openOrderList();
        final OrderListActivity list = controller.get();
        final TabLayoutPlus tabs = list.findViewById(R.id.tabLayout);
        // Tab 1 is compared with state 1 and tab 2 with state 7. Tab 4 is where cancelled orders
        // appear later.
        assertEquals(5, tabs.getTabCount());
        final String unpaidCount = String.valueOf(countOf(1));
        final String toReceiveCount = String.valueOf(countOf(7));
        // The tab counts arrive asynchronously, so the test polls until both labels equal what
        // countOf finds on the server.
        waitFor(() -> unpaidCount.equals(tabs.getTabView(1).getTabCount().getText().toString())
                && toReceiveCount.equals(tabs.getTabView(2).getTabCount().getText().toString()));

        // all orders: more than a page of 10, the rest load on scrolling to the end
        final int total = countOf(-1);
        // The all-orders list first holds 10 items. Scrolling to the last position asks for the
        // next page until the adapter holds every sale order that countOf(-1) counts.
        final RecyclerView all = visibleList(list);
        waitFor(() -> ((OrderListAdapter) all.getAdapter()).getData().size() == 10);
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitFor(() -> ((OrderListAdapter) all.getAdapter()).getData().size() == total);
        assertTrue(showsText(list, "鲜达自营"));

        // the unpaid tab lists the new order with its pay button
        selectTab(list, 1);
        final RecyclerView unpaid = visibleList(list);
        // The row exists only once the page has loaded and its view is attached, so the test waits
        // for it before reading its buttons.
        waitFor(() -> rowOf(unpaid, newest) != null);
        assertEquals(View.VISIBLE, rowOf(unpaid, newest).findViewById(R.id.tv_fukuan).getVisibility());
        assertTrue(findText(rowOf(unpaid, newest), "待付款") != null);

        // the to-receive tab lists the seeded paid order and not the unpaid ones
        selectTab(list, 2);
        final RecyclerView toReceive = visibleList(list);
        // The to-receive page can be empty while loading, so the test waits for at least one row
        // before checking that no unpaid label is shown.
        waitFor(() -> toReceive.getAdapter().getItemCount() >= 1 && findText(toReceive, "待收货") != null);
        assertTrue(findText(toReceive, "待付款") == null);
    }

    // ------------------------------------------------------------------ the order detail

    @Test
    public void orderDetailShowsGoodsAmountsAddressTraceAndCancelsBuysAgainAndAppliesAfterSale() {
        // Goods 1001 stay in the cart, so placeOrder submits them together with 1005 as one order:
        // 2 x 68 + 1 x 3.5 = 139.5, the total checked below.
        putInCart(1001, 1);
        final JsonObject order = placeOrder(1005, 2);   // 2 x 68 and 1 x 3.5, no freight
        ActivityController<OrderListActivity> controller = openOrderList();
        OrderListActivity list = controller.get();
        selectTab(list, 1);
        final RecyclerView unpaid = visibleList(list);
        waitFor(() -> rowOf(unpaid, order) != null);
        // Tapping the row's item area starts OrderDetailActivity. openDetail builds it from the
        // intent that was started.
        settledTap(rowOf(unpaid, order).findViewById(R.id.ll_item));
        final OrderDetailActivity detail = openDetail();
        // The detail, the address and the first trace line load asynchronously, so all three are
        // awaited together.
        waitFor(() -> showsText(detail, "鲜达自营") && showsText(detail, "中山路1号")
                && "订单已提交".equals(text(detail, R.id.tv_trace_content)));
        ExpandableListView goods = detail.findViewById(R.id.el_expandablelist);
        assertNotNull(findText(goods, "红富士苹果"));
        assertNotNull(findText(goods, "上海青"));
        assertEquals("139.5", text(detail, R.id.tv_total_money));
        assertEquals("取消订单", text(detail, R.id.tv_btn1));

        // cancel with its confirmation dialog
        settledTap(detail.findViewById(R.id.tv_btn1));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CancelOrderDialog && ShadowDialog.getLatestDialog().isShowing());
        CancelOrderDialog dialog = (CancelOrderDialog) ShadowDialog.getLatestDialog();
        assertTrue(findText(dialog.getWindow().getDecorView(), "确定取消该订单吗") != null);
        // Tapping tv_giveup is what goes ahead with the cancel. The wait then sees the server's
        // order JSON at state 0 and the detail switch to its buy-again button.
        settledTap(dialog.findViewById(R.id.tv_giveup));
        waitFor(() -> order.get("state").getAsInt() == 0 && showsText(detail, "已取消")
                && "再次购买".equals(text(detail, R.id.tv_btn1)) && "订单已取消".equals(text(detail, R.id.tv_trace_content)));

        // the list follows: back on it, the unpaid tab no longer has the order, the cancelled one does
        controller.pause().stop().restart().start().resume();
        waitFor(() -> rowOf(visibleList(list), order) == null);
        selectTab(list, 4);
        waitFor(() -> rowOf(visibleList(list), order) != null);

        // buying again puts the goods back in the cart and opens it
        settledTap(detail.findViewById(R.id.tv_btn1));
        // Buying again restores the order's quantity of 2 for goods 1005 in the cart.
        waitFor(() -> cartNum(1005) == 2);
        Intent cart = CartTest.waitForStart(MainActivity.class);
        assertNotNull(cart);

        // a delivered order offers after-sale, which opens the after-sale route
        final JsonObject done = server.getData().ordersOf(PHONE).stream()
                .filter(o -> o.get("state").getAsInt() == 9).findFirst().get();
        // orderType 1 opens the detail as a sale order, for which a delivered state offers
        // after-sale.
        OrderDetailActivity finished = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", done.get("id").getAsInt()).putExtra("orderType", 1)).setup().get();
        waitFor(() -> "申请售后".equals(text(finished, R.id.tv_btn1)));
        settledTap(finished.findViewById(R.id.tv_btn1));
        Intent afterSale = CartTest.waitForStart(com.norlazo.online.evaluate.ui.AfterSaleActivity.class);
        // The after-sale screen must receive the delivered order's id. The default of -1 shows the
        // extra was missing.
        assertEquals(done.get("id").getAsInt(), afterSale.getIntExtra("orderId", -1));
    }

    @Test
    public void anAfterSaleDetailShowsItsProgressSteps() {
        JsonObject done = server.getData().ordersOf(PHONE).stream()
                .filter(o -> o.get("state").getAsInt() == 9).findFirst().get();
        List<JsonObject> lines = new ArrayList<>();
        // This submits an after-sale request with empty line and image lists for the delivered
        // order. The server records it as a new order.
        assertTrue(ServerApi.submitAfterSale(UserSession.getToken(), 1, lines, new ArrayList(), new ArrayList(), "坏了", "",
                done.get("id").getAsString()).isRequestSuccess());
        // The new after-sale record comes first in the list and carries orderType 2, not the sale
        // type 1.
        final JsonObject record = server.getData().ordersOf(PHONE).get(0);
        assertEquals(2, record.get("orderType").getAsInt());
        // Passing orderType 2 makes the detail show the after-sale layout, with its progress steps
        // and trace label.
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", record.get("id").getAsInt()).putExtra("orderType", 2)).setup().get();
        waitFor(() -> showsText(detail, "退货商品") && showsText(detail, "提交申请") && showsText(detail, "退款完成")
                && "售后跟踪:".equals(text(detail, R.id.tv_trace_lable)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_progress).getVisibility());
        assertEquals("退货申请已提交", text(detail, R.id.tv_trace_content));
    }

    // ------------------------------------------------------------------ branch: cancel refused

    @Test
    public void cancellingAnOrderTheServerNoLongerLetsCancelReloadsItsState() {
        final JsonObject order = placeOrder(3002, 1);
        final OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderId", order.get("id").getAsInt()).putExtra("orderType", 1)).setup().get();
        // The test waits until the detail shows the unpaid order with its cancel button before
        // changing the server state behind it.
        waitFor(() -> "取消订单".equals(text(detail, R.id.tv_btn1)) && showsText(detail, "待付款"));
        // meanwhile the order got paid elsewhere
        order.addProperty("state", 7);
        // Tapping cancel now opens no confirmation. The detail reloads and shows the paid state
        // with after-sale instead.
        settledTap(detail.findViewById(R.id.tv_btn1));
        waitFor(() -> showsText(detail, "待收货") && "申请售后".equals(text(detail, R.id.tv_btn1)));
        // If no dialog was ever shown, getLatestDialog returns null, and the instanceof check is
        // false then too.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CancelOrderDialog);
        assertEquals(7, order.get("state").getAsInt());
    }

    // ------------------------------------------------------------------ the server time

    @Test
    public void orderDetailAndListKeepTheServerTimeInMilliseconds() {
        final JsonObject order = placeOrder(3002, 1);
        // A time sent in seconds is a thousand times smaller than the millisecond clock, so it
        // would fail the comparisons below. The minute of margin covers the time between placing
        // and reading.
        long minuteAgo = System.currentTimeMillis() - 60000;
        // Both the detail request and the list request are checked, because each one carries its
        // own server time.
        OrderDetailBean detail = ServerApi.getOrderDetail(UserSession.getToken(), order.get("id").getAsInt(), 1).itemList.get(0);
        OrderDetailBean page = ServerApi.getOrderDatas(UserSession.getUserId(), 0, 1, 10).itemList.get(0);
        assertTrue(detail.getServerTimeMillisecond() > minuteAgo);
        assertTrue(page.getServerTimeMillisecond() > minuteAgo);
    }

    // ------------------------------------------------------------------ helpers

    /** Places an order of one goods as the cart's checkout does: set the cart, then submit it. */
    static JsonObject placeOrder(int goodsId, int num) {
        // The cart ids are gathered after putInCart, so every line now in the cart, not only
        // goodsId, goes into the order.
        putInCart(goodsId, num);
        List<String> ids = new ArrayList<>();
        for (JsonElement e : user().getAsJsonArray("cart")) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        // Submitting must succeed, and the server then puts the new order first for PHONE.
        assertTrue(ServerApi.fetchOrders(UserSession.getToken(), UserSession.getCityId(), UserSession.getStreetId(), 0, "0", "0", ids).isRequestSuccess());
        return server.getData().ordersOf(PHONE).get(0);
    }

    /** The user's sale orders in this state (all of them for -1) on the server. */
    static int countOf(int state) {
        int n = 0;
        for (JsonObject o : server.getData().ordersOf(PHONE)) {
            // Only orderType 1 orders count, so after-sale records are left out. A negative state
            // counts every sale order, and any other state counts exact matches.
            n += o.get("orderType").getAsInt() == 1 && (state < 0 || o.get("state").getAsInt() == state) ? 1 : 0;
        }
        return n;
    }

    static ActivityController<OrderListActivity> openOrderList() {
        // A plain host activity gives the router a context to start from. The intent it starts is
        // taken back with nextStarted.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIRouter.getInstance().openUri(host, "JIMU://cart/order/orderlist", null);
        Intent start = nextStarted();
        assertEquals(OrderListActivity.class.getName(), start.getComponent().getClassName());
        // The list is built from the router's own intent, so it sees the same extras the app would
        // pass.
        return Robolectric.buildActivity(OrderListActivity.class, start).setup();
    }

    static OrderDetailActivity openDetail() {
        Intent start = CartTest.waitForStart(OrderDetailActivity.class);
        return Robolectric.buildActivity(OrderDetailActivity.class, start).setup().get();
    }

    static void selectTab(OrderListActivity list, int index) {
        TabLayoutPlus tabs = list.findViewById(R.id.tabLayout);
        tabs.getTabAt(index).select();
        // Settling for 300 ms lets the pager switch pages and the selected page start its load.
        CartTest.settle(300);
    }

    /** The order list of the page the pager shows (its current item; Robolectric draws no scrolling). */
    static RecyclerView visibleList(OrderListActivity list) {
        ViewPager pager = list.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) page.getLayoutParams();
            // Decor views are skipped. A page is shown when its left edge equals the current item
            // times the pager width, so page 2 of a pager W wide sits at 2W.
            if (!lp.isDecor && page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page.findViewById(R.id.rc_order_list);
            }
        }
        // This fails when no page sits at the current offset, for example before layout.
        throw new AssertionError("no page shown");
    }

    /** The row of the list showing this order (by its store name and goods count), or null. */
    static View rowOf(RecyclerView list, JsonObject order) {
        // Rows match on order id alone, read from the BaseQuickAdapter item behind each attached
        // view. Rows scrolled off screen are never found.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
            // Rows that are being removed report NO_POSITION (-1) and are skipped.
            int position = holder.getAdapterPosition();
            if (position >= 0 && adapter instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
                Object item = ((com.chad.library.adapter.base.BaseQuickAdapter) adapter).getItem(position);
                if (item instanceof com.norlazo.online.baselib.bean.cart.OrderDetailBean.DatasBean
                        && ((com.norlazo.online.baselib.bean.cart.OrderDetailBean.DatasBean) item).getId() == order.get("id").getAsInt()) {
                    return row;
                }
            }
        }
        return null;
    }
}
