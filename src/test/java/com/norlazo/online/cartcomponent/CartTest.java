/*
 * Drives the cart and order confirmation screens against the test shop server, reading the seeded
 * user's JSON records on the server to check what each tap changed. Goods enter the cart through
 * the app's own network call before a screen opens; each step then taps with settledTap or press
 * and polls with waitFor until both the server record and the shown texts agree. settle and
 * waitFor move the main looper's clock forward while real time passes, so the app's tap guard and
 * delayed posts behave as on a device. The static helpers are also used by OrderTest.
 */
package com.norlazo.online.cartcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.cartcomponent.order.GoodListActivity;
import com.norlazo.online.cartcomponent.order.NewCorfirmOrderActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The cart, confirming an order and paying it, through the real screens against the
 * shop stand-in, signed in as its seeded certified user.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h1800dp")
public class CartTest extends ShopTestBase {

    /**
     * ShopTestBase does not put the server's cart back after a test, so each test clears it here
     * and starts from known totals.
     */
    @Before
    public void signedInWithAnEmptyCart() {
        signIn();
        user().add("cart", new JsonArray());
        user().addProperty("balance", 0);
    }

    // ------------------------------------------------------------------ the cart tab

    @Test
    public void cartListsGoodsByStoreAndFollowsCountsSelectionAndRemoval() {
        // Removing 1003 from the frequent list first makes collected(1003) below prove that the
        // move-to-frequent tap added it.
        uncollect(1003);
        putInCart(1001, 3);   // 上海青 3.5, 鲜达自营
        putInCart(1003, 2);   // 土豆 12, 鲜达自营
        putInCart(2001, 1);   // 东北大米 115, 粮油批发部, in 满100减10
        final Activity cart = openCart();
        waitFor(() -> showsText(cart, "上海青") && showsText(cart, "东北大米"));
        assertTrue(showsText(cart, "鲜达自营"));
        assertTrue(showsText(cart, "粮油批发部"));
        assertTrue(showsText(cart, "满减"));
        assertTrue(showsText(cart, "已满足[满100减10]"));
        assertTrue(showsText(cart, "当前运费"));
        waitFor(() -> price(cart).equals("139.5"));   // 10.5 + 24 + 115 - 10
        assertTrue(text(cart, R.id.tv_cut_down).contains("已减"));

        settledTap(row(cart, "上海青").findViewById(R.id.btn_add));
        // One more 上海青: 4 x 3.5 = 14, and 14 + 24 + 115 - 10 = 143.
        waitFor(() -> cartNum(1001) == 4 && price(cart).equals("143"));

        press(row(cart, "东北大米").findViewById(R.id.checkbox1));
        // Unchecking the rice drops its 115 and the 满100减10 that only it reached: 14 + 24 = 38;
        // the server line's checked flag follows.
        waitFor(() -> !line(2001).get("checked").getAsBoolean() && price(cart).equals("38"));

        press(cart.findViewById(R.id.cb_checkAll));
        waitFor(() -> line(2001).get("checked").getAsBoolean() && price(cart).equals("143"));

        settledTap(row(cart, "土豆").findViewById(R.id.tv_add_collect));
        waitFor(() -> line(1003) == null && collected(1003) && !showsText(cart, "土豆"));

        settledTap(row(cart, "上海青").findViewById(R.id.tv_delete));
        // With 土豆 and 上海青 gone only the rice is left: 115 - 10 = 105.
        waitFor(() -> line(1001) == null && !showsText(cart, "上海青") && price(cart).equals("105"));

        // Edit, then delete-all, then the confirm in the dialog that delete-all opens; afterwards
        // the server cart is empty and the empty-cart view shows.
        settledTap(cart.findViewById(R.id.tv_cart_edit));
        settledTap(cart.findViewById(R.id.tv_cart_delete));
        settledTap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm));
        waitFor(() -> user().getAsJsonArray("cart").size() == 0
                && cart.findViewById(R.id.ll_no_good).getVisibility() == View.VISIBLE);
    }

    // ------------------------------------------------------------------ routes

    @Test
    public void cartRouteOpensTheCartAndTheOrderGoodsListOpensFromConfirmation() {
        putInCart(1001, 2);
        putInCart(3002, 1);
        Activity cart = openCart();
        // The cart route lands on this component's MainActivity, here with its back control shown.
        assertEquals(MainActivity.class, cart.getClass());
        waitFor(() -> showsText(cart, "土鸡蛋"));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.common_back_rl).getVisibility());
        final NewCorfirmOrderActivity confirm = checkout(cart);
        waitFor(() -> showsText(confirm, "鲜达自营"));
        // The link sits on the row at adapter position 1, which firstRow waits for until it is
        // bound.
        settledTap(firstRow(confirm.findViewById(R.id.rc_recycleview), 1).findViewById(R.id.ll_more_good_list));
        Intent list = nextStarted();
        assertEquals(GoodListActivity.class.getName(), list.getComponent().getClassName());
        // The goods list is built directly from the started intent and must list both cart goods.
        final Activity goods = Robolectric.buildActivity(GoodListActivity.class, list).setup().get();
        waitFor(() -> showsText(goods, "上海青") && showsText(goods, "土鸡蛋"));
    }

    // ------------------------------------------------------------------ packets and 满返 on confirmation

    @Test
    public void confirmationListsAPacketItsGoodsDoNotReachAsUnusableAndShowsTheFullReturn() {
        // the start's red packet popup gives the city packet: 5 off 50 of 猪前腿肉 and 土鸡蛋
        assertTrue(ServerApi2.fetchRedPackageMain().isRequestSuccess());
        // 8 x 6.8 = 54.4 reaches the 50 of 满50返5, hence the 返¥5元 checked below.
        putInCart(1002, 8);   // 大白菜 6.8, in 满50返5
        putInCart(3002, 1);   // 土鸡蛋 36
        final NewCorfirmOrderActivity confirm = checkout(openCart());
        final View store = firstRow(confirm.findViewById(R.id.rc_recycleview), 1);
        waitFor(() -> "返¥5元".equals(((TextView) store.findViewById(R.id.tv_activity_price)).getText().toString()));
        assertEquals(View.VISIBLE, store.findViewById(R.id.ll_youhui).getVisibility());

        settledTap(store.findViewById(R.id.ll_hongbao_youhui));
        final Dialog packets = ShadowDialog.getLatestDialog();
        // The unusable tab is where the city packet must appear.
        settledTap(packets.findViewById(R.id.tv_disable_tab));
        // The packet needs 50 of its goods, and of them only 土鸡蛋 at 36 is in the cart: 50 - 36 =
        // 14 still missing.
        waitFor(() -> findText(packets.getWindow().getDecorView(), "还差14.00元可用") != null);
    }

    // ------------------------------------------------------------------ helpers

    /** Puts goods in the cart with the app's own set-cart call, as the goods screens do. */
    static void putInCart(int goodsId, int num) {
        // Goods id and count go as strings; asserting success means the line is on the server
        // before any screen loads the cart.
        assertTrue(ServerApi.getGoodsList(UserSession.getToken(), UserSession.getCityId(), 0,
                "" + goodsId, "1", "" + num, 1).isRequestSuccess());
    }

    /**
     * First cart line of the goods in the server record, or null when there is none, which is how
     * the tests see a line removed.
     */
    static JsonObject line(int goodsId) {
        for (JsonElement e : user().getAsJsonArray("cart")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Rebuilds the frequent list without the goods directly in the server record, with no app
     * call.
     */
    static void uncollect(int goodsId) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : user().getAsJsonArray("collect")) {
            if (e.getAsInt() != goodsId) {
                kept.add(e);
            }
        }
        user().add("collect", kept);
    }

    /** Opens the cart by its route, as the goods and search screens do. */
    static Activity openCart() {
        return openRoute("JIMU://cart/cart/cartctivity", MainActivity.class);
    }

    /** Taps 去结算 once the cart shows goods and opens the confirmation it starts. */
    static NewCorfirmOrderActivity checkout(final Activity cart) {
        // The label only takes this form once the cart has loaded and shows a count.
        waitFor(() -> text(cart, R.id.tv_calculate).startsWith("去结算("));
        settledTap(cart.findViewById(R.id.tv_calculate));
        // waitForStart drains every intent started meanwhile and keeps the confirmation's.
        Intent start = waitForStart(NewCorfirmOrderActivity.class);
        return Robolectric.buildActivity(NewCorfirmOrderActivity.class, start).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The cart's total (the bottom bar's price, not a row's). */
    static String price(Activity cart) {
        return ((TextView) cart.findViewById(R.id.ll_total_price).findViewById(R.id.tv_price)).getText().toString();
    }

    /** The cart row showing this goods. */
    static View row(Activity cart, String name) {
        // Only rows currently laid out as children are searched, so a row outside the laid-out
        // area is reported as missing.
        RecyclerView list = cart.findViewById(R.id.el_expandablelist);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    static View firstRow(final RecyclerView list, final int position) {
        // findViewHolderForAdapterPosition is null until that position is bound, so the lookup is
        // repeated until it is not.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap: the app drops taps closer than 500 ms to the last one. */
    static void settledTap(View view) {
        assertNotNull(view);
        // 600 ms clears the app's 500 ms window since the last tap; settle(0) afterwards runs one
        // pass so the click's posted work is handled.
        settle(600);
        view.performClick();
        settle(0);
    }

    /** A user press on a check box (the app reacts only to pressed ones). */
    static void press(View box) {
        settle(600);
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        settle(0);
    }

    /** Lets the main looper run, its clock moving with real time, for about ms milliseconds. */
    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The do-while makes even settle(0) idle the looper once, moving its clock 50 ms.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // An exception from the condition, such as a view not laid out yet, counts as not
                // reached and is retried until the 10 s deadline.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                // not there yet
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            sleep(20);
        }
    }

    /** Waits until the app starts the activity and returns its intent. */
    static Intent waitForStart(final Class<? extends Activity> type) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Each poll drains every started intent and keeps the last one of the wanted class;
            // intents of other classes are dropped for good.
            while ((next = nextStarted()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of failing the test.
            Thread.currentThread().interrupt();
        }
    }
}
