/*
 * Drives a goods detail screen reached the way a user gets there. openFromSearch opens a blank
 * host activity and routes to search. It then types a keyword, runs the delayed lookup and presses
 * search, and builds the detail screen from the intent the first result row starts. One test
 * checks the price, unit and ladder texts, then adds one piece to the cart, toggles collect twice
 * and opens the banner picture in the viewer. The other checks that buying from the second unit
 * box raises only that unit's cart count.
 */
package com.norlazo.online.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.ScreenTestBase;
import com.norlazo.online.search.widget.GoodsDetailViewBanner;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Goods detail opened from a search result.
 */
@Config(qualifiers = "w400dp-h2000dp")
public class GoodDetailTest extends ScreenTestBase {

    /** Searches the keyword and opens the detail of the first result. */
    private static GoodDetailActivity openFromSearch(String keyword) {
        // UIRouter.openUri needs a context to start from, so a plain Activity is built as host;
        // the search screen is then built from the intent it started.
        Activity host = open(Activity.class, null);
        UIRouter.getInstance().openUri(host, "JIMU://search/search/seachmainactivity", null);
        final SearchMainActivity search = open(SearchMainActivity.class, nextStarted());
        // The search home counts as loaded once this hot keyword text appears, and the steps below
        // start from that state.
        waitUntil(() -> showsText(search, "花生油"));
        ((EditText) search.findViewById(R.id.search_toolbar_edittext)).setText(keyword);
        // The keyword lookup runs after a delay, so the main looper's clock is moved 600 ms ahead
        // before the suggestion list is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil(() -> search.findViewById(R.id.search_association_rv).getVisibility() == View.VISIBLE);
        search.findViewById(R.id.search_toolbar_search_tv).performClick();
        final RecyclerView results = search.findViewById(R.id.search_result_rv);
        // Both conditions are needed: a bound first row alone could still be an empty or earlier
        // list, and the keyword text alone does not guarantee row 0 is laid out.
        waitUntil(() -> results.findViewHolderForAdapterPosition(0) != null && findText(results, keyword) != null);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail screen from the started intent hands it exactly the extras the
        // result row put there.
        return open(GoodDetailActivity.class, detail);
    }

    @Test
    public void detailShowsTheServersGoodsChangesCartAndCollectAndOpensAPicture() {
        signIn();
        final GoodDetailActivity activity = openFromSearch("大白菜");
        // name, price with unit, ladder prices, picture-text detail and recommended goods
        waitUntil(() -> showsText(activity, "本地大白菜，包心紧实。") && showsText(activity, "上海青"));
        assertTrue(showsText(activity, "[绿源]大白菜"));
        assertEquals("¥6.8", ((TextView) activity.findViewById(R.id.good_detail_price_tv)).getText().toString());
        assertEquals("/颗", ((TextView) activity.findViewById(R.id.good_detail_price_unit_tv)).getText().toString());
        // The ladder prices are joined into one line as "<count>颗起¥<price>/颗" entries separated by
        // a comma: here 10 or more at 6.5 and 30 or more at 6.2.
        assertEquals("10颗起¥6.5/颗,30颗起¥6.2/颗", ((TextView) activity.findViewById(R.id.good_detail_ladder_tv)).getText().toString());

        // the count adds one piece to the cart
        int before = cartNum(1002);
        activity.findViewById(R.id.good_detail_add_reduce_view).findViewById(com.lanvaria.dpshop573861.R.id.btn_add).performClick();
        waitUntil(() -> cartNum(1002) == before + 1);

        // collecting puts it into the frequently-bought list, collecting again takes it out
        final TextView collect = activity.findViewById(R.id.good_detail_collect_tv);
        // The same view toggles: the first click must both mark goods 1002 collected and change
        // the label to "已收藏".
        collect.performClick();
        waitUntil(() -> collected(1002) && "已收藏".equals(collect.getText().toString()));
        // The second click must undo both, leaving 1002 uncollected and the label back at "收藏".
        collect.performClick();
        waitUntil(() -> !collected(1002) && "收藏".equals(collect.getText().toString()));

        // a picture of the banner opens full screen
        final GoodsDetailViewBanner banner = activity.findViewById(R.id.good_detail_banner);
        // The banner's inner RecyclerView has no children until its data is bound, so
        // getChildAt(0) would be null before this.
        waitUntil(() -> banner.getRecyclerView().getChildCount() > 0);
        banner.getRecyclerView().getChildAt(0).performClick();
        Intent viewer = nextStarted();
        assertEquals(ImageLookActivity.class.getName(), viewer.getComponent().getClassName());
        // The whole list is compared, so the viewer must receive the banner's pictures in the same
        // order and count.
        assertEquals(banner.getmData(), viewer.getStringArrayListExtra("picList"));
        ImageLookActivity look = open(ImageLookActivity.class, viewer);
        assertEquals("1", ((TextView) look.findViewById(R.id.search_image_look_tv)).getText().toString());
        // This goods has a single picture, so the viewer's counter reads "1" and "/1".
        assertEquals("/1", ((TextView) look.findViewById(R.id.search_image_look_tv2)).getText().toString());
    }

    @Test
    public void eachUnitShowsItsPriceAndTheSecondUnitIsBought() {
        signIn();
        final GoodDetailActivity activity = openFromSearch("土豆");
        final ViewGroup units = activity.findViewById(R.id.good_detail_unit_ll);
        // The goods found by this keyword shows two unit boxes; the second one, checked below, is
        // the 20kg box priced at ¥45.
        waitUntil(() -> units.getChildCount() == 2);
        View box = units.getChildAt(1);
        assertEquals("20kg/箱", ((TextView) box.findViewById(R.id.good_detail_unit_spec_tv)).getText().toString());
        assertEquals("¥45", ((TextView) box.findViewById(R.id.good_detail_price_tv)).getText().toString());
        box.findViewById(com.lanvaria.dpshop573861.R.id.btn_add).performClick();
        // The add in box two must count under cartNum(1003, 2) and leave cartNum(1003, 1) at zero,
        // so the units of one goods are kept apart in the cart.
        waitUntil(() -> cartNum(1003, 2) == 1);
        assertEquals(0, cartNum(1003, 1));
    }
}
