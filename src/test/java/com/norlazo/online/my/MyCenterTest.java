/*
 * Checks the my tab inside MainActivity and the screens its entries open, comparing what they show
 * with what the server returns through ServerApi2 or holds in server.getData(). Each test signs in
 * or out first, builds the host activity with Robolectric, taps entries, and uses started(...) to
 * assert which activity a tap launched. It calls drainStarted beforehand so that earlier launches
 * are not mistaken for the new one. Screens reached this way are built from the captured intent
 * with open(...), so a chain of taps walks through the real activity classes. Server data is
 * shared between tests, so expected numbers are read from it rather than hard-coded, and the
 * paging test puts the shop list back in a finally block.
 */
package com.norlazo.online.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CustomCenterBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.cartcomponent.order.AddressSelectActivity;
import com.norlazo.online.cartcomponent.order.OrderListActivity;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.ui.CommonWebViewActivity;
import com.norlazo.online.logincomponent.ui.BusinessInfoActivity;
import com.norlazo.online.logincomponent.ui.BusinessTypeActivity;
import com.norlazo.online.logincomponent.ui.BusinessmanActivity;
import com.norlazo.online.logincomponent.ui.LoginMainActivity;
import com.norlazo.online.my.ui.AboutUsActivity;
import com.norlazo.online.my.ui.AssociatedActivity;
import com.norlazo.online.my.ui.ConnectUsActivity;
import com.norlazo.online.my.ui.HelpCenterActivity;
import com.norlazo.online.my.ui.HelpCenterDetail;
import com.norlazo.online.my.ui.KefuServiceActivity;
import com.norlazo.online.my.ui.LeaveMessageActivity;
import com.norlazo.online.my.ui.MyMainActivity;
import com.norlazo.online.my.ui.MyWalletActivity;
import com.norlazo.online.my.ui.QualificationActivity;
import com.norlazo.online.my.ui.ReceiveAddressActivity;
import com.norlazo.online.my.ui.RedPackageActivity;
import com.norlazo.online.my.ui.SettingActivity;
import com.norlazo.online.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The my tab and its screens, against the shop server stand-in.
 */
public class MyCenterTest extends MyScreensTestBase {

    /**
     * The bottom-bar entry in the app module's resources that shows the my tab.
     */
    private static final int MY_TAB = com.lanvaria.dpshop573861.R.id.app_bottombar_ll5;

    /**
     * Sets up MainActivity and switches to the my tab; it returns the controller so a test can
     * pause and resume the host later.
     */
    private static ActivityController<MainActivity> mainOnMyTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(MY_TAB));
        return main;
    }

    /**
     * The current text of a TextView in the host.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** An order-count badge: its number, "0" when hidden. */
    private static String badge(MainActivity main, int id) {
        // A hidden badge reads as 0, so a server count of zero matches: a waitRecCount of 0 hides
        // the badge and gives 0, equal to the expected string.
        View badge = main.findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? text(main, id) : "0";
    }

    @Test
    public void myTabOffersLoginThenShowsTheShopAndOpensEachEntry() {
        // Starts as a guest, so the tab shows its login prompt.
        signOut();
        ActivityController<MainActivity> controller = mainOnMyTab();
        final MainActivity main = controller.get();
        // Waits for both the guest prompt and the help entry, so the tab's data has arrived before
        // the checks.
        waitUntil(() -> showsText(main, "立即登录/注册") && showsText(main, "常见问题"));
        // the tab's answers open no login screen (the app opens it 1.5 s after a login answer): only a tap does
        final long end = System.currentTimeMillis() + 1000;
        // Keeps the app's loopers running for one second of real time, so any delayed launch would
        // already have happened when nextScreen is checked.
        waitRunning(() -> System.currentTimeMillis() > end);
        assertNull(nextScreen());
        // Tapping the title is what opens the login screen.
        tap(main.findViewById(MyResources.id.my_center_title_tv));
        started(LoginMainActivity.class);
        // a guest is no shop: the 常用 tab asks for certification, whose 去认证 opens the login screen
        tap(main.findViewById(com.lanvaria.dpshop573861.R.id.app_bottombar_ll3));
        // The positive button of the certification dialog shown to a guest.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        started(LoginMainActivity.class);

        // signed in (as the login screen does) and back on the tab
        signIn();
        // Pausing and resuming makes the tab reload for the signed-in user, as it does on return
        // from another screen.
        controller.pause().resume();
        // what the server holds for the shop (other tests may have ordered or paid meanwhile)
        final CustomCenterBean.DatasBean center = ((CustomCenterBean) ServerApi2.fetchCustomCenter().getResultBean()).getDatas();
        // (the guest's centre showed a purchase total of 0; the shop's replaces it)
        waitUntil(() -> showsText(main, "张记餐厅")
                && text(main, MyResources.id.my_fragmeng_order_history_price).equals(CommonUtils.formatPrice(center.getOrderAmount())));
        // Each order badge is compared with its server count, with a hidden badge counting as 0.
        assertEquals("" + center.getWaitRecCount(), badge(main, MyResources.id.my_fragment_my_order_no_received_red_tv));
        assertEquals("" + center.getWaitEvaluateCount(), badge(main, MyResources.id.my_fragment_my_order_no_evaluate_red_tv));
        assertEquals("" + center.getUnpaidCount(), badge(main, MyResources.id.my_fragment_my_order_no_pay_red_tv));
        assertEquals("" + center.getUsableRedPacketCount(), text(main, MyResources.id.my_center_red_packet_tv));
        // The balance is shown with a ¥ prefix before the formatted price.
        assertEquals("¥" + CommonUtils.formatPrice(center.getBalance()), text(main, MyResources.id.my_center_balance_tv));
        assertEquals(CommonUtils.formatPrice(center.getPoints()), text(main, MyResources.id.my_fragmeng_order_history_integral));
        assertEquals("" + center.getCustomerCollectCount(), text(main, MyResources.id.my_center_common_goods_tv));
        assertTrue(showsText(main, "138****0001"));

        // the purchase reward its paid orders reached is claimed: its red packet goes to the shop
        waitUntil(() -> showsText(main, "领取"));
        // Claims the reward offered on the tab; the label then changes to the claimed text.
        tapText(main, "领取");
        waitUntil(() -> showsText(main, "已领取"));
        // The claim is recorded in the user's cumulativeClaims on the server.
        assertTrue(server.getData().user(PHONE).getAsJsonArray("cumulativeClaims").toString().contains("11"));

        // order entries open the order list at their state
        drainStarted();
        tap(main.findViewById(MyResources.id.rl_waiting_goods));
        // Each order entry passes its own orderType extra, and all orders passes 0.
        assertEquals(3, started(OrderListActivity.class).getIntExtra("orderType", -1));
        tap(main.findViewById(MyResources.id.rl_waiting_evaluate));
        assertEquals(5, started(OrderListActivity.class).getIntExtra("orderType", -1));
        tap(main.findViewById(MyResources.id.rl_all_order));
        assertEquals(0, started(OrderListActivity.class).getIntExtra("orderType", -1));

        // the wallet, red packets, settings and the service entries open their screens
        tap(main.findViewById(MyResources.id.my_center_balance_ll));
        // The wallet receives the balance as a double extra, compared within 0.001.
        assertEquals(center.getBalance(), started(MyWalletActivity.class).getDoubleExtra("balance", -1), 0.001);
        tap(main.findViewById(MyResources.id.my_center_red_packet_ll));
        started(RedPackageActivity.class);
        tap(main.findViewById(MyResources.id.my_fragment_setting_rl));
        started(SettingActivity.class);
        tapText(main, "常见问题");
        started(HelpCenterActivity.class);
        tapText(main, "客服反馈");
        started(KefuServiceActivity.class);
        tapText(main, "资质说明");
        started(QualificationActivity.class);
        tapText(main, "注册协议");
        // Web pages get their title through a bundle extra under CommonWebViewActivity's keys.
        Intent agreement = started(CommonWebViewActivity.class);
        assertEquals("用户注册协议", agreement.getBundleExtra(CommonWebViewActivity.bundleKey).getString(CommonWebViewActivity.titleKey));
    }

    @Test
    public void settingsClearTheCacheOpenAboutUsAndTheAgreementsAndLogOut() {
        signIn();
        // the my tab as its own screen, through its route
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        drainStarted();
        UIRouter.getInstance().openUri(host, "JIMU://my/my/mymainactivity", null);
        // MyMainActivity is built from the intent the route produced, so it runs as the standalone
        // my screen.
        ActivityController<MyMainActivity> controller = Robolectric.buildActivity(MyMainActivity.class, started(MyMainActivity.class)).setup();
        final MyMainActivity main = controller.get();
        waitUntil(() -> showsText(main, "张记餐厅") && showsText(main, "隐私协议"));
        drainStarted();
        tapText(main, "隐私协议");
        Intent privacy = started(CommonWebViewActivity.class);
        assertEquals("隐私政策", privacy.getBundleExtra(CommonWebViewActivity.bundleKey).getString(CommonWebViewActivity.titleKey));

        tap(main.findViewById(MyResources.id.my_fragment_setting_rl));
        // The settings screen is built from its launch intent, so the following taps act on it.
        SettingActivity settings = open(SettingActivity.class, started(SettingActivity.class));
        tap(settings.findViewById(MyResources.id.my_setting_clear_local_data));
        // Clearing the cache reports through a toast, which may come later, hence the wait.
        waitUntil(() -> "清除成功".equals(lastToast()));
        tap(settings.findViewById(MyResources.id.my_setting_about_us_rl));
        started(AboutUsActivity.class);

        // Logging out empties the token at once, starts the login screen and finishes settings.
        tap(settings.findViewById(MyResources.id.my_setting_logout_tv));
        assertEquals("", AppPrefs.getInstance(RuntimeEnvironment.getApplication()).getAppUserToken());
        started(LoginMainActivity.class);
        assertTrue(settings.isFinishing());
        // Resuming the my screen afterwards shows the guest state, with the signed-in part hidden.
        controller.pause().resume();
        waitUntil(() -> showsText(main, "立即登录/注册"));
        assertEquals(View.GONE, main.findViewById(MyResources.id.my_fragment_user_2_part_ll).getVisibility());
    }

    @Test
    public void helpCustomerServiceLeavingAMessageConnectUsQualificationsAndAssociatedAccounts() {
        signIn();
        // The host stays usable while the screens it opens are built separately, so later taps
        // still go to it.
        final MainActivity main = mainOnMyTab().get();
        waitUntil(() -> showsText(main, "常见问题"));
        drainStarted();

        tapText(main, "常见问题");
        final HelpCenterActivity help = open(HelpCenterActivity.class, started(HelpCenterActivity.class));
        waitUntil(() -> showsText(help, "如何取消订单？"));
        // Tapping a question opens its detail screen.
        tapText(help, "多久送达？");
        final HelpCenterDetail detail = open(HelpCenterDetail.class, started(HelpCenterDetail.class));
        final WebView content = detail.findViewById(MyResources.id.wb_content);
        // The answer is loaded as HTML data into the WebView, read back through its shadow.
        waitUntil(() -> shadowOf(content).getLastLoadData() != null);
        assertTrue(shadowOf(content).getLastLoadData().data.contains("当天22点前下单，次日送达。"));
        assertTrue(showsText(detail, "多久送达？"));

        // Back on the host tab for the next entry.
        tapText(main, "客服反馈");
        final KefuServiceActivity service = open(KefuServiceActivity.class, started(KefuServiceActivity.class));
        waitUntil(() -> showsText(service, "400-000-0000") && showsText(service, "8:00-22:00"));
        tap(service.findViewById(MyResources.id.tv_leave_message));
        final LeaveMessageActivity leave = open(LeaveMessageActivity.class, started(LeaveMessageActivity.class));
        waitUntil(() -> showsText(leave, "账户问题"));
        // A question type must be chosen before sending.
        tapText(leave, "账户问题");
        ((EditText) leave.findViewById(MyResources.id.et_content)).setText("发票怎么开？");
        tap(leave.findViewById(MyResources.id.tv_send));
        // The success layout shows once the server has stored the feedback.
        waitUntil(() -> leave.findViewById(MyResources.id.rl_submit_success).getVisibility() == View.VISIBLE);
        JsonArray feedback = server.getData().user(PHONE).getAsJsonArray("feedback");
        // The newest feedback is the last element, so entries from earlier tests do not matter.
        JsonObject stored = feedback.get(feedback.size() - 1).getAsJsonObject();
        assertEquals("发票怎么开？", stored.get("content").getAsString());
        // The chosen type is stored as the number 2.
        assertEquals(2, stored.get("type").getAsInt());

        tapText(main, "资质说明");
        final QualificationActivity qualification = open(QualificationActivity.class, started(QualificationActivity.class));
        waitUntil(() -> showsText(qualification, "营业执照") && showsText(qualification, "食品经营许可证"));

        tap(main.findViewById(MyResources.id.my_fragment_setting_rl));
        SettingActivity settings = open(SettingActivity.class, started(SettingActivity.class));
        // Contact details load asynchronously, hence the wait below.
        tap(settings.findViewById(MyResources.id.my_setting_connect_us_rl));
        final ConnectUsActivity connect = open(ConnectUsActivity.class, started(ConnectUsActivity.class));
        waitUntil(() -> showsText(connect, "南京市玄武区") && showsText(connect, "400-000-0000"));
        // The associated-accounts entry also sits on the settings screen.
        tap(settings.findViewById(MyResources.id.ll_associated));
        final AssociatedActivity associated = open(AssociatedActivity.class, started(AssociatedActivity.class));
        waitUntil(() -> showsText(associated, "未关联"));
        tap(associated.findViewById(MyResources.id.ll_associated));
        // Without WeChat, linking only shows the toast.
        assertEquals("请先安装微信", lastToast());
    }

    @Test
    public void leavingAMessageNeedsATypeAndText() {
        signIn();
        // An empty intent is enough to open the form directly.
        final LeaveMessageActivity leave = open(LeaveMessageActivity.class, new Intent());
        waitUntil(() -> showsText(leave, "订单问题"));
        // Counted beforehand to show that refused sends store nothing.
        int before = server.getData().user(PHONE).getAsJsonArray("feedback").size();
        // Checks run in order: type first, then text, and each shows its own toast.
        tap(leave.findViewById(MyResources.id.tv_send));
        assertEquals("请选择问题类型", lastToast());
        tapText(leave, "订单问题");
        tap(leave.findViewById(MyResources.id.tv_send));
        assertEquals("请输入您要反馈问题", lastToast());
        assertEquals(View.GONE, leave.findViewById(MyResources.id.rl_submit_success).getVisibility());
        // Neither refused send reached the server.
        assertEquals(before, server.getData().user(PHONE).getAsJsonArray("feedback").size());
    }

    @Test
    public void receivingAddressesAreListedAddedEditedAndOfferedWhenOrdering() {
        signIn();
        // a second address, sent as the business form sends a new shop
        ServerResult added = ServerApi2.submitBusinessCertification(1, 0, "张记二店", 1, 101, "中山路20号", "王五", "13900000002",
                "img/upload/shop.png", null, null, null);
        assertTrue(added.isRequestSuccess());

        final ReceiveAddressActivity addresses = open(ReceiveAddressActivity.class, new Intent());
        waitUntil(() -> showsText(addresses, "张三") && showsText(addresses, "王五"));
        assertTrue(showsText(addresses, "中山路20号"));
        drainStarted();
        // Adding a shop opens BusinessmanActivity, and a row's edit button opens
        // BusinessInfoActivity.
        tap(addresses.findViewById(R.id.my_receive_address_add_shop));
        started(BusinessmanActivity.class);
        // The first laid-out row of the list.
        View firstRow = ((RecyclerView) addresses.findViewById(R.id.my_receive_address_rv)).getChildAt(0);
        tap(firstRow.findViewById(R.id.my_receive_address_edit_shop));
        started(BusinessInfoActivity.class);

        // the confirm-order address chooser offers both; choosing one makes it the default
        final AddressSelectActivity chooser = open(AddressSelectActivity.class, new Intent());
        waitUntil(() -> showsText(chooser, "王五"));
        // rowOf climbs from the matched text to its row, whose ll_item takes the tap.
        tap(rowOf(findText(chooser.getWindow().getDecorView(), "王五")).findViewById(CartResources.IdRes.ll_item));
        waitUntil(chooser::isFinishing);
        // Choosing an address moves it to the front of the server's shop list.
        JsonObject first = server.getData().user(PHONE).getAsJsonArray("shops").get(0).getAsJsonObject();
        assertEquals("王五", first.get("contactName").getAsString());

        final ReceiveAddressActivity again = open(ReceiveAddressActivity.class, new Intent());
        waitUntil(() -> showsText(again, "王五"));
        // The reopened list shows the new default first.
        View top = ((RecyclerView) again.findViewById(R.id.my_receive_address_rv)).getChildAt(0);
        assertEquals("王五", ((TextView) top.findViewById(R.id.my_receive_address_name)).getText().toString());
    }

    @Test
    public void addressesBeyondTheFirstPageAreLoadedOnScroll() {
        signIn();
        // The live array is changed in place, and a deep copy is kept to restore it.
        JsonArray shops = server.getData().user(PHONE).getAsJsonArray("shops");
        JsonArray saved = shops.deepCopy();
        try {
            // Adds 20 copies of the first shop: with one seeded shop, all is 21, the first page
            // shows 20, and scrolling loads the 21st.
            for (int i = 0; i < 20; i++) {
                JsonObject copy = saved.get(0).getAsJsonObject().deepCopy();
                copy.addProperty("id", 9000 + i);
                shops.add(copy);
            }
            final int all = shops.size();
            ReceiveAddressActivity addresses = open(ReceiveAddressActivity.class, new Intent());
            final RecyclerView list = addresses.findViewById(R.id.my_receive_address_rv);
            final BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
            // The first load stops at 20 rows, one page.
            waitUntil(() -> adapter.getData().size() == 20);
            // Scrolling to the last row triggers loading the next page.
            list.scrollToPosition(adapter.getItemCount() - 1);
            waitUntil(() -> adapter.getData().size() == all);
        } finally {
            // Restored even if an assert fails, so the other tests see the original list.
            server.getData().user(PHONE).add("shops", saved);
        }
    }

    @Test
    public void theAddressFormChecksItsEmptyFields() {
        signIn();
        // Counted beforehand to show that no refused submit adds a shop.
        int shopsBefore = server.getData().user(PHONE).getAsJsonArray("shops").size();
        ReceiveAddressActivity addresses = open(ReceiveAddressActivity.class, new Intent());
        drainStarted();
        tap(addresses.findViewById(R.id.my_receive_address_add_shop));
        final BusinessmanActivity form = open(BusinessmanActivity.class, started(BusinessmanActivity.class));
        View submit = form.findViewById(com.norlazo.online.logincomponent.R.id.login_register_business_bt);

        // The form checks its fields in order (name, type, then area) and stops at the first empty
        // one with a toast.
        tap(submit);
        assertEquals("请输入店铺名称!", lastToast());
        ((EditText) form.findViewById(com.norlazo.online.logincomponent.R.id.login_register_business_shop_name)).setText("张记三店");
        tap(submit);
        assertEquals("请选择商户类型", lastToast());

        // the type picked on the type screen
        drainStarted();
        tap(form.findViewById(com.norlazo.online.logincomponent.R.id.login_register_business_type));
        // The request intent is kept so the type screen's result can be paired with it.
        Intent typeRequest = started(BusinessTypeActivity.class);
        final BusinessTypeActivity types = open(BusinessTypeActivity.class, typeRequest);
        waitUntil(() -> showsText(types, "便利店"));
        tapText(types, "便利店");
        // The result is handed to the form by hand, since separately built activities do not pass
        // results to each other here.
        shadowOf(form).receiveResult(typeRequest, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        tap(submit);
        assertEquals("请选择所在区域", lastToast());
        // None of the refused submits added a shop on the server.
        assertEquals(shopsBefore, server.getData().user(PHONE).getAsJsonArray("shops").size());
    }
}
