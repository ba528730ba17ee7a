/*
 * Exercises two flows from a received order's detail screen against the test server's data: rating
 * the delivery, and applying for a return. It also checks that an incomplete application is
 * refused. receivedOrder picks the seeded order and resets its evaluation fields in place. The
 * tests then check the server's JSON records as well as the screens. Activities a screen starts
 * are built from the recorded intent, and results set with setResult are passed back with
 * receiveResult, because Robolectric does not launch started activities or deliver their results
 * on its own.
 */
package com.norlazo.online.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.cartcomponent.order.OrderDetailActivity;
import com.norlazo.online.evaluate.ui.AfterSaleActivity;
import com.norlazo.online.evaluate.ui.AfterSaleApplayActivity;
import com.norlazo.online.evaluate.ui.EvaluateDetailActivity;
import com.norlazo.online.evaluate.ui.SaleTrackingActivity;
import com.norlazo.online.evaluate.view.StarBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Evaluating a received order's delivery and applying for an after-sale, from the order
 * detail.
 */
public class EvaluateTest extends ShopTestBase {

    /** The user's seeded received order (one bottle of oil from a third-party merchant), not yet evaluated. */
    private static JsonObject receivedOrder() {
        // Keeps the lowest id among orders with state 9, orderType 1 and first goods 2003. If
        // orders 41 and 17 both match, 17 wins, so the choice is stable whatever the list order.
        JsonObject found = null;
        for (JsonObject o : server.getData().ordersOf(PHONE)) {
            if (o.get("state").getAsInt() == 9 && o.get("orderType").getAsInt() == 1
                    && o.getAsJsonArray("details").get(0).getAsJsonObject().get("goodsId").getAsInt() == 2003
                    && (found == null || o.get("id").getAsInt() < found.get("id").getAsInt())) {
                found = o;
            }
        }
        // Fails the test outright if the seed holds no such order.
        assertNotNull(found);
        // The server's own object is changed, so an evaluation left by an earlier test is cleared.
        // The first test later reads the stored evaluation back from this same object.
        found.addProperty("evaluateState", 0);
        found.remove("saleOrderEvaluate");
        return found;
    }

    /**
     * Checks that the intent exists and targets the expected class before the activity is built
     * from it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent start) {
        assertNotNull(start);
        assertEquals(type.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(type, start).setup().get();
    }

    private static OrderDetailActivity openOrder(int orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    /** A touch on the star bar at star n (1 to 5), as a finger gives it. */
    private static void touchStar(StarBar bar, int n) {
        float dp = bar.getResources().getDisplayMetrics().density;
        // Stars sit 34 dp apart, with the first touch point 12 dp in. At density 2, star 4 gives
        // (3 * 34 + 12) * 2 = 228 px; y is 10 px.
        float x = ((n - 1) * 34 + 12) * dp;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, form a tap with no metaState.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void evaluatingTheDeliveryStoresStarsKeywordsAndTextWhichTheDetailShows() {
        signIn();
        final JsonObject order = receivedOrder();
        final OrderDetailActivity detail = openOrder(order.get("id").getAsInt());
        // The rate-driver label shows only once the order detail has loaded from the server.
        waitUntil(() -> showsText(detail, "评价司机"));
        tap(detail.findViewById(R.id.tv_btn3));
        final EvaluateMainActivity evaluate = open(EvaluateMainActivity.class, nextStarted());
        waitUntil(() -> showsText(evaluate, "配送员") && showsText(evaluate, "提交评价送(5积分)"));

        // no stars yet
        tap(evaluate.findViewById(R.id.ll_submit));
        // Submitting before any star is chosen must be refused with a toast.
        waitUntil(() -> toastIs("请先为司机评分!"));

        // Four stars must bring up their rating label and a keyword set that holds 商品新鲜 but not
        // 包装破损.
        touchStar((StarBar) evaluate.findViewById(R.id.starBar), 4);
        assertTrue(showsText(evaluate, "司机服务较好"));
        assertTrue(showsText(evaluate, "商品新鲜") && !showsText(evaluate, "包装破损"));
        tap(findText(evaluate.findViewById(R.id.ll_key_content), "送货准时"));
        ((EditText) evaluate.findViewById(R.id.et_content)).setText("送得很快，态度好");
        // Points are read before submitting so the 5-point reward can be checked exactly.
        double points = server.getData().user(PHONE).get("points").getAsDouble();
        tap(evaluate.findViewById(R.id.ll_submit));
        waitUntil(() -> toastIs("评价成功，获得5积分"));
        JsonObject stored = order.getAsJsonObject("saleOrderEvaluate");
        assertEquals(4, stored.get("score").getAsInt());
        assertEquals("送得很快，态度好", stored.get("evaluate").getAsString());
        // Only the tapped keyword is stored, as a JSON array.
        assertEquals("[\"送货准时\"]", stored.get("keywordList").toString());
        // Points are a double, hence the 0.001 tolerance.
        assertEquals(points + 5, server.getData().user(PHONE).get("points").getAsDouble(), 0.001);

        // a second later the detail opens and shows what was stored
        waitRunning(() -> evaluate.isFinishing());
        // The evaluation screen finishes with result code 1001 before opening the detail.
        assertEquals(1001, shadowOf(evaluate).getResultCode());
        final EvaluateDetailActivity shown = open(EvaluateDetailActivity.class, nextStarted());
        waitUntil(() -> showsText(shown, "司机服务较好") && showsText(shown, "送货准时")
                && ((TextView) shown.findViewById(R.id.et_content)).getText().toString().equals("送得很快，态度好"));
        // The detail shows the stored four stars and hides the submit button.
        assertEquals(4f, ((StarBar) shown.findViewById(R.id.starBar)).getRating(), 0.001);
        assertEquals(View.GONE, shown.findViewById(R.id.ll_submit).getVisibility());
    }

    @Test
    public void aReturnWithGoodsReasonAndPictureIsStoredAndTracked() throws Exception {
        signIn();
        final JsonObject order = receivedOrder();
        final OrderDetailActivity detail = openOrder(order.get("id").getAsInt());
        waitUntil(() -> showsText(detail, "申请售后"));
        tap(detail.findViewById(R.id.tv_btn1));
        // The controller is kept so that a later result can be delivered to this same
        // AfterSaleActivity.
        ActivityController<AfterSaleActivity> choice = Robolectric.buildActivity(AfterSaleActivity.class, nextStarted()).setup();
        // the oil is a third-party merchant's goods: return only
        assertTrue(showsText(choice.get(), "第三方暂不支持换货"));
        tap(choice.get().findViewById(R.id.ll_return_money));
        // The apply screen is started for a result; the recorded request is reused in
        // receiveResult so that the request matches.
        ShadowActivity.IntentForResult applyStart = shadowOf(choice.get()).getNextStartedActivityForResult();
        ActivityController<AfterSaleApplayActivity> applyController = Robolectric.buildActivity(AfterSaleApplayActivity.class, applyStart.intent).setup();
        final AfterSaleApplayActivity apply = applyController.get();
        final RecyclerView goods = apply.findViewById(R.id.rc_good);
        waitUntil(() -> showsText(apply, "[鲁花]压榨花生油") && showsText(apply, "质量问题") && showsText(apply, "退货退款"));

        // one of the one bought, the reason, a text
        tap(findText(goods, "退货"));
        // Returning the single bought bottle sets the return amount to its price, 89.9.
        waitUntil(() -> ((TextView) apply.findViewById(R.id.tv_return_amount)).getText().toString().equals("89.9"));
        tap(findText(apply.findViewById(R.id.wl_reason_container), "商品破损"));
        ((EditText) apply.findViewById(R.id.et_problem_content)).setText("桶身漏油");

        // a picture from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView pictures = apply.findViewById(R.id.gridView);
        // The grid starts with a single cell, which opens the picture chooser.
        waitUntil(() -> pictures.getChildCount() == 1);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The album entry of the chooser must fire an ACTION_PICK request.
        tap(chooser.findViewById(com.norlazo.online.corlib.ResourceIds.IdRes.corelib_camare_photo_album));
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 40x40 JPEG is written to the cache directory so that the app can read it when the
        // pick result arrives.
        File photo = new File(apply.getCacheDir(), "leak.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The count grows from 1 to 2: the picked picture plus the initial cell.
        waitUntil(() -> pictures.getAdapter().getCount() == 2);

        // The count before submitting proves that exactly one new order record is added.
        int before = server.getData().ordersOf(PHONE).size();
        tap(apply.findViewById(R.id.ll_submit));
        waitUntil(() -> toastIs("已申请，约需1个工作日审核"));
        List<JsonObject> orders = server.getData().ordersOf(PHONE);
        assertEquals(before + 1, orders.size());
        JsonObject afterSale = null;
        // Matches orderType 2 with this order as sourceOrderId; the last match in the list is
        // kept.
        for (JsonObject o : orders) {
            if (o.get("orderType").getAsInt() == 2 && o.get("sourceOrderId").getAsInt() == order.get("id").getAsInt()) {
                afterSale = o;
            }
        }
        assertNotNull(afterSale);
        assertEquals("商品破损", afterSale.get("problemDesc").getAsString());
        assertEquals("桶身漏油", afterSale.get("reason").getAsString());
        assertEquals(1, afterSale.getAsJsonArray("details").get(0).getAsJsonObject().get("num").getAsInt());
        String url = afterSale.getAsJsonArray("picList").get(0).getAsString();
        // The picture URL's part from "app/" onward must name a file the server received.
        assertNotNull(server.uploadedFile(url.substring(url.indexOf("app/"))));

        // the application closes with the new record, the choice passes it on, and the order
        // detail shows the record, whose tracking lists the application
        waitRunning(() -> apply.isFinishing());
        // The apply screen closes with code 1003 and an intent carrying the new record's id. That
        // intent is passed back into the choice screen, which must answer with 1004.
        Intent result = shadowOf(apply).getResultIntent();
        assertEquals(1003, shadowOf(apply).getResultCode());
        shadowOf(choice.get()).receiveResult(applyStart.intent, 1003, result);
        assertEquals(1004, shadowOf(choice.get()).getResultCode());
        // Opens the new record as orderType 2, using the id from the result intent. Without that
        // extra the id is -1.
        Intent record = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", result.getIntExtra("orderId", -1)).putExtra("orderType", 2);
        final OrderDetailActivity recordDetail = Robolectric.buildActivity(OrderDetailActivity.class, record).setup().get();
        waitUntil(() -> showsText(recordDetail, "退货申请已提交"));
        tap(recordDetail.findViewById(R.id.ll_trace));
        final SaleTrackingActivity tracking = open(SaleTrackingActivity.class, nextStarted());
        waitUntil(() -> showsText(tracking, "售后订单编号") && showsText(tracking, "退货申请已提交"));
    }

    @Test
    public void anApplicationWithoutGoodsCountOrReasonIsRefused() {
        signIn();
        final JsonObject order = receivedOrder();
        // Starts the application screen directly with type 1 and the order id, skipping the detail
        // and choice screens.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AfterSaleApplayActivity.class)
                .putExtra("type", 1).putExtra("orderId", order.get("id").getAsInt());
        final AfterSaleApplayActivity apply = Robolectric.buildActivity(AfterSaleApplayActivity.class, start).setup().get();
        waitUntil(() -> showsText(apply, "压榨花生油") && showsText(apply, "商品破损"));
        int before = server.getData().ordersOf(PHONE).size();

        // zero count
        tap(apply.findViewById(R.id.ll_submit));
        // Submitting with no goods count is refused first, before the reason is checked.
        waitUntil(() -> toastIs("请选择退货商品与退货数量"));

        // a count but no reason
        tap(findText(apply.findViewById(R.id.rc_good), "退货"));
        tap(apply.findViewById(R.id.ll_submit));
        waitUntil(() -> toastIs("请选择原因"));
        // Neither refused submission adds an order record.
        assertEquals(before, server.getData().ordersOf(PHONE).size());
    }
}
