package com.norlazo.online.home_recommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.corlib.adapter.GoodListAdapter;
import com.norlazo.online.home_recommand.widget.HRecommandBannerView;
import com.norlazo.online.search.GoodDetailActivity;
import com.norlazo.online.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The home tab of the main screen against the shop stand-in.
 */
public class HomeTabTest extends ShopTestBase {

    /** 东北大米 (goods 2001, 60 bags in the seed) heads the city billboard: it sells best. */
    private static final int RICE = 2001;

    private MainActivity main;
    private RecyclerView list;

    private void openHome() {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.home_recommand_rv_list);
        waitUntil(() -> showsText(main, "南京餐厅老板都在买") && billboard().size() > 0);
    }

    private List<GoodsListBean> billboard() {
        return ((GoodListAdapter) list.getAdapter()).getData();
    }

    /** The billboard row of the goods at index i (after the header). */
    private View row(int i) {
        list.scrollToPosition(i + 1);
        waitUntil(() -> list.findViewHolderForAdapterPosition(i + 1) != null);
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private static int cartCount() {
        int n = 0;
        for (JsonElement e : server.getData().user(PHONE).getAsJsonArray("cart")) {
            n += e.getAsJsonObject().get("num").getAsInt();
        }
        return n;
    }

    @Test
    public void homeShowsTheServersSectionsAndGoodsAndAddsToTheCart() throws Exception {
        openHome();
        // banners, activity sections, quick food and the zone tabs, all from the server
        HRecommandBannerView banner = main.findViewById(R.id.hr_bannerview);
        assertEquals(2, banner.getBanenrList());
        for (String text : new String[]{"[绿源]上海青", "[农家]土鸡蛋", "[金龙鱼]东北大米", "青菜炒香菇", "秒杀专区", "满减专区"}) {
            assertTrue(text, showsText(main, text));
        }
        assertEquals(RICE, billboard().get(0).getId());
        // the city's quality section is named after the city on the first load
        assertEquals("南京市", ((TextView) main.findViewById(R.id.home_recommand_quality_more_top_title)).getText().toString());

        // the cart button of the first goods adds a bag; the bottom bar's cart count follows
        int before = cartNum(RICE);
        int count = cartCount() + 1;
        row(0).findViewById(R.id.home_recommand_goodlist_item_add_reduce_view).findViewById(R.id.btn_add).performClick();
        waitUntil(() -> cartNum(RICE) == before + 1);
        TextView badge = main.findViewById(R.id.app_bottombar_4_num_tv);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("" + Math.min(count, 99)));

        // pulling reloads the page from the server, which now counts the bag in the row
        List<GoodsListBean> shown = billboard();
        SwipeRefreshLayout refresh = main.findViewById(R.id.home_recommand_srl);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitUntil(() -> billboard() != shown && !refresh.isRefreshing());
        assertNotSame(shown, billboard());
        assertEquals(before + 1, billboard().get(0).getPriceList().get(0).getCartNum());

        // tapping the goods opens its detail
        row(0).performClick();
        Intent detail = nextStarted();
        while (detail != null && !GoodDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = nextStarted();
        }
        assertEquals(RICE, detail.getIntExtra("goodsId", -1));
    }

    @Test
    public void aQuantityAboveTheStockIsRefusedAndTheCartKeepsItsCount() {
        openHome();
        View controls = row(0).findViewById(R.id.home_recommand_goodlist_item_add_reduce_view);
        int before = cartNum(RICE);
        if (before == 0) {
            controls.findViewById(R.id.btn_add).performClick();
            waitUntil(() -> cartNum(RICE) == 1);
        }
        int inCart = cartNum(RICE);
        waitUntil(() -> row(0).findViewById(R.id.et_num_input).getVisibility() == View.VISIBLE);

        // typing 500 bags into the count: the server has fewer in stock and refuses with the number left
        row(0).findViewById(R.id.et_num_input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_zhifu_pw)).setText("500");
        dialog.findViewById(R.id.tv_comfrim).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("库存不足，最多可购买\\d+袋"));
        assertEquals(inCart, cartNum(RICE));
        assertEquals("" + inCart, ((TextView) row(0).findViewById(R.id.et_num_input)).getText().toString());
        assertFalse(dialog.isShowing());
    }
}
