/*
 * Drives the my-centre wallet, red packet, credit limit and member partner screens in Robolectric
 * against the shared shop server, and checks both what the screens show and what the server's user
 * record holds afterwards. Each test signs in, then adjusts the seeded user (balance, balance log,
 * cart) while holding the lock on server.getData(), the same lock the base class takes. Each test
 * then reaches its screens either from MainActivity's my tab or directly by intent. Every
 * navigation follows the same steps: tap, take the captured intent with started(), then build that
 * activity with open(). The base class puts the user record back after each test. Some data may be
 * left by other tests, as the comments in those tests say, so those checks use lower bounds or
 * counts read from the server.
 */
package com.norlazo.online.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.baselib.bean.CustomCenterBean;
import com.norlazo.online.baselib.bean.MemberPartnerIncomBean;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.my.ui.CreDitLimitActivity;
import com.norlazo.online.my.ui.CreDitLimitRepayActivity;
import com.norlazo.online.my.ui.CreDitLimitRepayIncashActivity;
import com.norlazo.online.my.ui.CreDitLimitRepayRecordActivity;
import com.norlazo.online.my.ui.CreDitLimitRepayRecordDetailActivity;
import com.norlazo.online.my.ui.MemberPartnerActivity;
import com.norlazo.online.my.ui.MemberPartnerApprenticeActivity;
import com.norlazo.online.my.ui.MemberPartnerIncomeActivity;
import com.norlazo.online.my.ui.MyWalletActivity;
import com.norlazo.online.my.ui.MyWalletDetailActivity;
import com.norlazo.online.my.ui.RedPackageActivity;
import com.norlazo.online.my.ui.RedPackageInvalidActivity;
import com.norlazo.online.redcardvocher.RedCartMainActivity;
import com.norlazo.online.search.SearchMainActivity;
import com.norlazo.online.ui.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Wallet, red packets, credit limit and member partner, against the shop server
 * stand-in.
 */
public class WalletTest extends MyScreensTestBase {

    /**
     * This is the bottom-bar item that switches MainActivity to the my-centre tab; it comes from
     * the app module's R class, not this module's.
     */
    private static final int MY_TAB = com.lanvaria.dpshop573861.R.id.app_bottombar_ll5;

    /**
     * The app reads the balance from the server's user record on its next request, so tests set it
     * here rather than through any screen.
     */
    private static void setBalance(double balance) {
        synchronized (server.getData()) {
            user().addProperty("balance", balance);
        }
    }

    /**
     * This throws if the field is missing, because get returns null and getAsDouble is then called
     * on it.
     */
    private static double num(String key) {
        synchronized (server.getData()) {
            return user().get(key).getAsDouble();
        }
    }

    /**
     * The tap waits and idles the main looper, but the tab's data may still be loading when this
     * returns, so callers wait for the text they expect.
     */
    private static MainActivity mainOnMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(MY_TAB));
        return main;
    }

    /**
     * This works for EditText too, which is a TextView; any other kind of view under the id throws
     * ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This counts the items held by the adapter, not the views laid out, so a page appended by
     * load-more counts as soon as it arrives, before any scrolling shows it.
     */
    private static int rows(Activity activity, int listId) {
        return ((BaseQuickAdapter) ((RecyclerView) activity.findViewById(listId)).getAdapter()).getData().size();
    }

    /**
     * Places an order of one goods as the cart's checkout does (other tests' cart lines are set
     * aside first) and pays it by balance as the pay dialog does; the balance then holds `left`.
     */
    private static void orderPaidByBalance(int goodsId, double left) {
        // Emptying the cart means the checkout below covers only the goods added next, so exactly
        // one order is placed.
        synchronized (server.getData()) {
            user().add("cart", new JsonArray());
        }
        assertTrue(ServerApi.getGoodsList(UserSession.getToken(), UserSession.getCityId(), 0, "" + goodsId, "1", "1", 1).isRequestSuccess());
        List<String> cart = new ArrayList<>();
        for (JsonElement line : user().getAsJsonArray("cart")) {
            cart.add(line.getAsJsonObject().get("id").getAsString());
        }
        // This checks out every cart line collected above, which here is the single line just
        // added.
        assertTrue(ServerApi.fetchOrders(UserSession.getToken(), UserSession.getCityId(), UserSession.getStreetId(), 0, "0", "0", cart).isRequestSuccess());
        // The first entry of the user's order list is taken as the order just placed.
        JsonObject order = server.getData().ordersOf(PHONE).get(0);
        // The balance is set to the order's real amount plus left, so paying leaves exactly left;
        // for example, an order of 35 with left 80 sets 115, and 80 remains.
        setBalance(order.get("realAmount").getAsDouble() + left);
        List<String> ids = new ArrayList<>();
        ids.add(order.get("id").getAsString());
        // Only the request's success is asserted here; the callers check the resulting balance and
        // log.
        assertTrue(ServerApi.payByAlipay(UserSession.getToken(), 1, ids, PASSWORD, null).isRequestSuccess());
    }

    @Test
    public void walletShowsTheBalanceAndItsPagedDetail() {
        signIn();
        // After this the balance is 80 and the log ends with the order payment.
        orderPaidByBalance(2001, 80);
        // and 20 later recharges of one yuan, put in the log as the server keeps it (the pay
        // stand-ins answer unpaid, and a cash credit repayment leaves the balance alone)
        synchronized (server.getData()) {
            // Appended after the payment, these lines count as newer; their currBalance runs from
            // 81 to 100.
            for (int i = 1; i <= 20; i++) {
                JsonObject line = new JsonObject();
                line.addProperty("chnTypeText", "充值");
                line.addProperty("change", 1);
                line.addProperty("currBalance", 80 + i);
                line.addProperty("chnTime", "2024-05-20 10:00:00");
                user().getAsJsonArray("balanceLog").add(line);
            }
        }
        // Writing log lines leaves the balance alone, so it is set to where the twenty one-yuan
        // lines end: 80 + 20 = 100.
        setBalance(100);
        final String balance = "100";

        final MainActivity main = mainOnMyTab();
        // The my centre shows the balance with a ¥ prefix, while the wallet shows the bare number.
        waitUntil(() -> showsText(main, "¥" + balance));
        // This clears screens started while MainActivity loaded, so started() below sees the
        // wallet first.
        drainStarted();
        tap(main.findViewById(MyResources.id.my_center_balance_ll));
        // Robolectric only records startActivity, so the captured intent is built into a real
        // activity here.
        final MyWalletActivity wallet = open(MyWalletActivity.class, started(MyWalletActivity.class));
        waitUntil(() -> text(wallet, MyResources.id.my_wallet_balance_tv).equals(balance) && showsText(wallet, "赠20元红包"));
        assertTrue(showsText(wallet, "赠50元红包"));

        // newest first, 20 a page: the repayments, then on the next page the order payment
        tap(wallet.findViewById(MyResources.id.my_wallet_balance_detail_tv));
        final MyWalletDetailActivity detail = open(MyWalletDetailActivity.class, started(MyWalletDetailActivity.class));
        // There are 21 log lines and 20 to a page, so the first page holds only the recharges.
        waitUntil(() -> rows(detail, R.id.my_wallet_detail_rv) == 20);
        assertTrue(showsText(detail, "[充值]"));
        assertFalse(showsText(detail, "[订单支付]"));
        final RecyclerView list = detail.findViewById(R.id.my_wallet_detail_rv);
        // Scrolling to the last row makes the list load the next page; that page holds only the
        // order payment, so the count reaches 21.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> rows(detail, R.id.my_wallet_detail_rv) == 21);
        // Row index 20 is then brought into view so its text is laid out and showsText can find
        // it.
        list.scrollToPosition(20);
        waitUntil(() -> showsText(detail, "[订单支付]"));
    }

    @Test
    public void aRechargeLeftUnpaidKeepsTheBalance() {
        signIn();
        setBalance(30);
        // The log size before the recharge lets the test show afterwards that no line was added.
        int logBefore = user().getAsJsonArray("balanceLog").size();
        // The wallet is opened directly with an empty intent; it needs no extras to load.
        final MyWalletActivity wallet = open(MyWalletActivity.class, new Intent());
        waitUntil(() -> text(wallet, MyResources.id.my_wallet_balance_tv).equals("30") && showsText(wallet, "赠50元红包"));
        tapText(wallet, "赠50元红包");
        // Picking the option fills the amount field with that option's amount.
        assertEquals("1000", text(wallet, MyResources.id.my_wallet_recharge_money_et));
        tap(wallet.findViewById(MyResources.id.my_wallet_recharge_submit));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        tap(pay.findViewById(com.norlazo.online.corlib.R.id.ll_confirm_pay));
        // the pay stand-in answers unpaid: the dialog closes and the wallet reloads an unchanged balance
        waitUntil(() -> !pay.isShowing() && text(wallet, MyResources.id.my_wallet_recharge_money_et).isEmpty());
        // The server's balance, the log length and the shown balance all stay as they were before
        // the recharge.
        assertEquals(30, num("balance"), 0.001);
        assertEquals(logBefore, user().getAsJsonArray("balanceLog").size());
        assertEquals("30", text(wallet, MyResources.id.my_wallet_balance_tv));
    }

    @Test
    public void redPacketsUsableAndExpiredAndEachOpensItsRoute() {
        signIn();
        // a city red packet received, as the home page's red packet dialog does (other tests may
        // have received it already)
        ServerApi2.fetchRedPacketData(2);
        // The count comes from the server's own centre data, because other tests may have received
        // packets too; receiving the packet above makes it at least one.
        final int usable = ((CustomCenterBean) ServerApi2.fetchCustomCenter().getResultBean()).getDatas().getUsableRedPacketCount();
        assertTrue(usable >= 1);
        final MainActivity main = mainOnMyTab();
        // The shop name shows once the centre data has loaded; the packet count must then match
        // the server's.
        waitUntil(() -> showsText(main, "张记餐厅") && text(main, MyResources.id.my_center_red_packet_tv).equals("" + usable));
        drainStarted();
        tap(main.findViewById(MyResources.id.my_center_red_packet_ll));
        final RedPackageActivity packets = open(RedPackageActivity.class, started(RedPackageActivity.class));
        waitUntil(() -> showsText(packets, "城市红包"));
        // This list holds usable packets only; the other packet appears on the expired screen
        // opened below.
        assertFalse(showsText(packets, "新人红包"));

        tap(packets.findViewById(com.norlazo.online.corlib.R.id.ll_red_coudan_tv));
        Intent search = started(SearchMainActivity.class);
        // A positive redPackageId shows that the search screen was told which packet it was opened
        // for.
        assertTrue(search.getIntExtra("redPackageId", 0) > 0);

        RecyclerView list = packets.findViewById(R.id.my_fragment_rv);
        // The link to expired packets sits at the end of the list, so the list is scrolled there
        // first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> showsText(packets, "查看失效红包"));
        tapText(packets, "查看失效红包");
        Intent invalidRequest = started(RedPackageInvalidActivity.class);
        assertEquals(0, invalidRequest.getIntExtra("type", -1));
        final RedPackageInvalidActivity invalid = open(RedPackageInvalidActivity.class, invalidRequest);
        waitUntil(() -> showsText(invalid, "新人红包"));
        assertFalse(showsText(invalid, "城市红包"));

        // the red packet card screen is reached through its route
        UIRouter.getInstance().openUri(packets, "JIMU://redcard/redcard/redcartactivity", null);
        open(RedCartMainActivity.class, started(RedCartMainActivity.class));
    }

    @Test
    public void creditLimitRepayInCashWaitsForConfirmationAndTheRepayRecords() {
        signIn();
        // With a balance of 500, any repayment taken from the balance would show in the check
        // below.
        setBalance(500);
        final CreDitLimitActivity credit = open(CreDitLimitActivity.class, new Intent());
        // The seeded limit is 5000 with 300 used, so the remaining 4700 is 5000 − 300.
        waitUntil(() -> text(credit, R.id.tv_creditLimit).equals("￥5000") && showsText(credit, "信用支付"));
        assertTrue(text(credit, R.id.tv_used_limit).contains("300"));
        assertTrue(text(credit, R.id.tv_credit).contains("4700"));

        drainStarted();
        tap(credit.findViewById(R.id.my_credit_limit_repay_tv));
        final CreDitLimitRepayActivity repay = open(CreDitLimitRepayActivity.class, started(CreDitLimitRepayActivity.class));
        assertEquals("300", text(repay, R.id.usedLimit));
        ((EditText) repay.findViewById(R.id.tv_repay)).setText("100");
        // Submitting opens a dialog of ways to pay; the cash option is picked from it.
        tap(repay.findViewById(R.id.my_credit_limit_repay_tv));
        tapText(ShadowDialog.getLatestDialog(), "现金还款");
        Intent cashRequest = started(CreDitLimitRepayIncashActivity.class);
        final CreDitLimitRepayIncashActivity cash = open(CreDitLimitRepayIncashActivity.class, cashRequest);
        // The cash screen sends the request and finishes itself once the request is done.
        tap(cash.findViewById(R.id.submit_tv));
        waitUntil(cash::isFinishing);
        // Robolectric does not pass results between activities, so the cash screen's result is
        // handed to the repay screen here.
        shadowOf(repay).receiveResult(cashRequest, shadowOf(cash).getResultCode(), shadowOf(cash).getResultIntent());
        // the cash is handed over: nothing is taken from the balance, and the debt stays until it is confirmed
        assertEquals("300", text(repay, R.id.usedLimit));
        assertEquals(300, num("usedLimit"), 0.001);
        assertEquals(500, num("balance"), 0.001);

        // The text on the right of the title bar opens the repay record list.
        tap(repay.findViewById(R.id.common_more_right_tv));
        final CreDitLimitRepayRecordActivity records = open(CreDitLimitRepayRecordActivity.class, started(CreDitLimitRepayRecordActivity.class));
        waitUntil(() -> showsText(records, "还款") && showsText(records, "信用支付"));
        // Tapping the record awaiting review opens that repayment's detail.
        tapText(records, "待审核");
        final CreDitLimitRepayRecordDetailActivity detail = open(CreDitLimitRepayRecordDetailActivity.class,
                started(CreDitLimitRepayRecordDetailActivity.class));
        waitUntil(() -> showsText(detail, "待审核"));
        // The detail shows the 100 entered earlier and cash as the way of paying.
        assertEquals("￥100", text(detail, R.id.credit_repay_detail_amount_tv));
        assertEquals("现金", text(detail, R.id.credit_repay_detail_pay_way_tv));
        assertTrue(showsText(detail, "提交还款"));
    }

    @Test
    public void aRepayLargerThanTheDebtIsRefused() {
        signIn();
        setBalance(1000);
        Intent request = new Intent();
        // These are the extras the repay screen would pass; the amount of 400 is more than the 300
        // owed.
        request.putExtra("payway", "15");
        request.putExtra("repayStr", "400");
        final CreDitLimitRepayIncashActivity cash = open(CreDitLimitRepayIncashActivity.class, request);
        tap(cash.findViewById(R.id.submit_tv));
        // No screen change or text marks the refusal, so the test waits a fixed 1.5 s of wall time
        // and then checks that nothing changed.
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(cash.isFinishing());
        assertEquals(300, num("usedLimit"), 0.001);
        assertEquals(1000, num("balance"), 0.001);
    }

    @Test
    public void memberPartnerJoinsAndListsIncomeAndApprentices() {
        signIn();
        final MainActivity main = mainOnMyTab();
        // This view is the banner shown to a user who is not yet a partner; the test waits for it
        // to become visible.
        final View unbegun = main.findViewById(MyResources.id.my_fragment_my_partner_unbegin_iv);
        waitUntil(() -> showsText(main, "张记餐厅") && unbegun.getVisibility() == View.VISIBLE);
        drainStarted();
        tap(unbegun);
        final MemberPartnerActivity partner = open(MemberPartnerActivity.class, started(MemberPartnerActivity.class));
        waitUntil(() -> showsText(partner, "立即加入"));
        tap(partner.findViewById(MyResources.id.my_member_partner_join_tv));
        waitUntil(() -> showsText(partner, "您已成为会员合伙人"));
        // The base class restores this flag with the rest of the user record after the test.
        assertEquals(1, (int) num("partnerFlag"));
        // customers the partner brought in, as the server counts them (invite tests may add some)
        final int apprenticeCount = (int) ((MemberPartnerIncomBean) ServerApi2.fetchMemberIncome().getResultBean()).getDatas().getDevlopCustomerNum();
        assertTrue(apprenticeCount >= 1);
        // 20.5 is the sum of the two income lines checked on the income screen: 12.5 + 8.
        assertEquals("20.5", text(partner, MyResources.id.my_member_partner_income_tv));
        assertEquals("" + apprenticeCount, text(partner, MyResources.id.my_member_partner_apprentice_tv));

        tap(partner.findViewById(MyResources.id.my_member_partner_income_ll));
        final MemberPartnerIncomeActivity income = open(MemberPartnerIncomeActivity.class, started(MemberPartnerIncomeActivity.class));
        waitUntil(() -> showsText(income, "+12.5元") && showsText(income, "+8元"));
        assertEquals("20.5", text(income, MyResources.id.my_member_partner_total_tv));

        // The partner screen is still set up after the income screen opened, so its views can
        // still be tapped.
        tap(partner.findViewById(MyResources.id.my_member_partner_apprentice_ll));
        final MemberPartnerApprenticeActivity apprentices = open(MemberPartnerApprenticeActivity.class,
                started(MemberPartnerApprenticeActivity.class));
        waitUntil(() -> showsText(apprentices, "李记小吃") && showsText(apprentices, "¥20.5"));
        assertEquals("" + apprenticeCount, text(apprentices, MyResources.id.my_member_partner_apprentice_count_tv));
        // The list holds one row for each customer the server counts.
        assertEquals(apprenticeCount, rows(apprentices, MyResources.id.my_member_partner_apprentice_rv));
    }
}
