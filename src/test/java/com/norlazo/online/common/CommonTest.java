/*
 * Exercises the frequently-bought list screen opened through its route, for a user whose bought
 * goods the test server serves. The tests cover the category tabs and adding to the cart from a
 * row, paging where a second page must be appended exactly once, the empty view for a user with
 * nothing bought, and the redirect to login when the stored token is empty. Each test opens the
 * screen fresh with openCommon, and any setup such as signIn or changes to user() happens before
 * that, so the first load already sees it.
 */
package com.norlazo.online.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.norlazo.online.ScreenTestBase;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.logincomponent.ui.LoginMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The frequently-bought list (常用清单) as reached through its route.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class CommonTest extends ScreenTestBase {

    /**
     * Every test goes through this route, so a change to the route string breaks them all at once.
     */
    private static CommonMainActivity openCommon() {
        return openRoute("JIMU://common/common/commonmainactivity", CommonMainActivity.class, null);
    }

    /** The goods row (list item) that shows the text. */
    private static View rowOf(Activity activity, String name) {
        TextView text = findText(activity.getWindow().getDecorView(), name);
        View row = text;
        // Climbs from the text view to the ancestor whose parent is a RecyclerView, which is the
        // list item itself; a null text gives a null row.
        while (row != null && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void boughtGoodsShowByCategoryAndAddToCart() {
        signIn();
        final CommonMainActivity activity = openCommon();
        // one tab per first-level category of the user's goods; the first page lists its goods
        waitUntil(() -> showsText(activity, "上海青"));
        TabLayout tabs = activity.findViewById(CommonRes.id.common_tab_layout);
        assertTrue(tabs.getTabCount() >= 2);
        assertEquals("蔬菜水果", tabs.getTabAt(0).getText().toString());
        assertEquals("粮油调味", tabs.getTabAt(1).getText().toString());
        assertTrue(showsText(activity, "新鲜蔬菜"));

        // add one piece of 上海青 to the cart from its row
        int before = cartNum(1001);
        rowOf(activity, "上海青").findViewById(com.lanvaria.dpshop573861.R.id.btn_add).performClick();
        waitUntil(() -> cartNum(1001) == before + 1);

        // the second tab pages the grain-and-oil goods
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        waitUntil(() -> showsText(activity, "东北大米") && showsText(activity, "压榨花生油"));
        assertFalse(showsText(activity, "高筋面粉"));
    }

    @Test
    public void theNextPageIsAddedOnceBelowTheFirst() {
        signIn();
        // 26 entries of one goods fill the first page of 20 and a second of 6
        JsonArray bought = new JsonArray();
        // The same goods id 26 times in the user's collect array gives 26 list entries without
        // needing 26 distinct goods.
        for (int i = 0; i < 26; i++) {
            bought.add(1001);
        }
        user().add("collect", bought);
        final CommonMainActivity activity = openCommon();
        waitUntil(() -> showsText(activity, "上海青"));
        final RecyclerView list = activity.findViewById(CommonRes.id.common_goods_data_rv);
        final BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first load must stop at 20, the page size, before any scrolling asks for more.
        waitUntil(() -> goods.getData().size() == 20);

        // Scrolling to the last item is what makes the adapter request the next page.
        list.scrollToPosition(goods.getItemCount() - 1);
        waitUntil(() -> goods.getData().size() >= 26);
        // One extra pass after the second page arrives gives a repeated load-more a chance to run,
        // so the exact count below catches a page appended twice (26 + 6 = 32).
        waitUntil(() -> true);
        assertEquals(26, goods.getData().size());
    }

    @Test
    public void aUserWhoBoughtNothingSeesTheEmptyView() {
        // Stores the privacy flag, the account and a fresh server token for 13800000002, a user
        // with nothing bought, instead of calling signIn().
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAppYinsiShow(true);
        prefs.setLoginAccount("13800000002");
        prefs.setAppUserToken(server.signIn("13800000002"));
        final CommonMainActivity activity = openCommon();
        waitUntil(() -> showsText(activity, "暂无常用商品"));
        TabLayout tabs = activity.findViewById(CommonRes.id.common_tab_layout);
        // No bought goods means no categories, so the tab bar stays empty.
        assertEquals(0, tabs.getTabCount());
    }

    @Test
    public void withoutLoginTheLoginPageOpens() {
        // An empty token stands for a signed-out user; the screen must start LoginMainActivity and
        // create no tabs.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setAppUserToken("");
        final CommonMainActivity activity = openCommon();
        Intent login = nextStarted();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        TabLayout tabs = activity.findViewById(CommonRes.id.common_tab_layout);
        assertEquals(0, tabs.getTabCount());
    }
}
