/*
 * Exercises the search screen reached by route, through four helpers. openSearch waits for the hot
 * keywords. type sets the box text and advances the main looper past the delayed lookup, and
 * search adds the wait for suggestions and the press of the search button. Result names are read
 * from the adapter's GoodsListBean data rather than from views, so rows off screen still count.
 * rowOf finds a row view to click inside. The tests cover history order and cart adding, the type
 * filter drawer, price sorting both ways, and the empty view for a keyword with no match.
 */
package com.norlazo.online.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlazo.online.ScreenTestBase;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.config.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The search screen as the home tab's search box opens it.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class SearchTest extends ScreenTestBase {

    private static SearchMainActivity openSearch() {
        final SearchMainActivity activity = openRoute("JIMU://search/search/seachmainactivity", SearchMainActivity.class, null);
        // the search home is ready once the city's hot keywords are in
        waitUntil(() -> showsText(activity, "花生油"));
        return activity;
    }

    /** Types into the search box and lets the delayed keyword lookup run. */
    private static void type(SearchMainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_toolbar_edittext)).setText(text);
        // setText alone leaves the delayed lookup pending; running 600 ms of main-looper time lets
        // it fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Types the keyword, waits for the keyword suggestions and presses search. */
    private static void search(final SearchMainActivity activity, String keyword) {
        type(activity, keyword);
        // The search button is pressed only after the suggestion list is visible, so the lookup
        // for the typed text has already run.
        waitUntil(() -> activity.findViewById(R.id.search_association_rv).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.search_toolbar_search_tv).performClick();
    }

    private static List<String> resultNames(SearchMainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.search_result_rv);
        List<String> names = new ArrayList<>();
        // The adapter is cast to the raw BaseQuickAdapter type so getData can be read without
        // naming its item type; each item is then cast to GoodsListBean, so an item of another
        // type would throw ClassCastException.
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData()) {
            names.add(((GoodsListBean) item).getName());
        }
        return names;
    }

    private static View rowOf(RecyclerView list, String name) {
        View row = findText(list, name);
        // findText returns the view holding the name, which may sit deep inside a row; climbing
        // parents until the parent is the RecyclerView yields the row itself, or null when the
        // name is not shown.
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void keywordSearchShowsAssociationsResultsAndAddsToCart() {
        signIn();
        // Seeding one stored entry lets the test check below where the new keyword is placed
        // relative to it.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setAppSearchHistory("{\"name\":\"鸡蛋\"}");
        final SearchMainActivity activity = openSearch();
        // search history and the city's hot keywords
        assertTrue(showsText(activity, "鸡蛋") && showsText(activity, "大米"));

        type(activity, "土豆");
        // Typing alone, before search is pressed, must show the suggestion list containing the
        // matching goods name.
        waitUntil(() -> activity.findViewById(R.id.search_association_rv).getVisibility() == View.VISIBLE
                && showsText(activity, "[农家]土豆"));

        activity.findViewById(R.id.search_toolbar_search_tv).performClick();
        waitUntil(() -> resultNames(activity).contains("土豆"));
        // Exactly one goods comes back for this keyword.
        assertEquals(1, resultNames(activity).size());
        assertTrue(AppPrefs.getInstance(activity).getAppSearchHistory().contains("土豆"));
        String history = AppPrefs.getInstance(activity).getAppSearchHistory();
        // Newer keywords come first: the stored history must list the new keyword before the
        // seeded one, and the whole history string is the failure message.
        assertTrue(history, history.indexOf("土豆") < history.indexOf("鸡蛋"));

        int before = cartNum(1003);
        // The cart button is looked up inside the row carrying the name, not by position, so the
        // check does not depend on result order.
        rowOf((RecyclerView) activity.findViewById(R.id.search_result_rv), "土豆").findViewById(com.lanvaria.dpshop573861.R.id.btn_add).performClick();
        waitUntil(() -> cartNum(1003) == before + 1);
    }

    @Test
    public void theFilterDrawerNarrowsTheResults() {
        final SearchMainActivity activity = openSearch();
        search(activity, "土");
        // The keyword must match both goods first, so the type filter has one of them to remove.
        waitUntil(() -> resultNames(activity).contains("土豆") && resultNames(activity).contains("土鸡蛋"));

        activity.findViewById(R.id.search_result_toolbar_filter_ll).performClick();
        final RecyclerView bigTypes = activity.findViewById(R.id.search_drawerLayout_right_type_big);
        // The drawer's top-level type list is filled after the click; waiting for two items and a
        // bound holder at position 1 keeps the lookup below from returning null.
        waitUntil(() -> bigTypes.getAdapter() != null && bigTypes.getAdapter().getItemCount() == 2
                && bigTypes.findViewHolderForAdapterPosition(1) != null);
        TextView second = bigTypes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.search_right_item_tv);
        assertEquals("肉禽蛋", second.getText().toString());
        bigTypes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The picked type is applied through the submit button, and the narrowed list is expected
        // only after that press.
        activity.findViewById(R.id.search_drawerLayout_right_submit).performClick();

        waitUntil(() -> resultNames(activity).size() == 1);
        // With the second type picked, only one of the two earlier matches is left.
        assertEquals("土鸡蛋", resultNames(activity).get(0));
    }

    @Test
    public void theSortPopupReordersTheResults() {
        final SearchMainActivity activity = openSearch();
        search(activity, "农家");
        // This keyword yields four results, so positions 0 and 3 below are the two ends of the
        // sorted list.
        waitUntil(() -> resultNames(activity).size() == 4);

        activity.findViewById(R.id.search_result_toolbar_all_sort_ll).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_sort_pop_view).getVisibility());
        // The jx item gives price-descending order, as the toolbar label then reads: the apple
        // first and the carrot last.
        activity.findViewById(R.id.search_result_sort_jx_rl).performClick();
        waitUntil(() -> "红富士苹果".equals(resultNames(activity).get(0)));
        assertEquals("胡萝卜", resultNames(activity).get(3));
        assertEquals("价格降序", ((TextView) activity.findViewById(R.id.search_result_toolbar_all_sort_tv)).getText().toString());

        // The popup is opened again before the other order can be chosen; sx reverses the ends
        // seen above.
        activity.findViewById(R.id.search_result_toolbar_all_sort_ll).performClick();
        activity.findViewById(R.id.search_result_sort_sx_rl).performClick();
        waitUntil(() -> "胡萝卜".equals(resultNames(activity).get(0)));
        assertEquals("红富士苹果", resultNames(activity).get(3));
    }

    @Test
    public void aKeywordWithoutMatchShowsTheEmptyView() {
        final SearchMainActivity activity = openSearch();
        search(activity, "榴莲");
        final RecyclerView list = activity.findViewById(R.id.search_result_rv);
        // Both the result area and the adapter's empty view must be present; the empty view lives
        // inside the list, so it is found through the list.
        waitUntil(() -> activity.findViewById(R.id.search_result_rl).getVisibility() == View.VISIBLE
                && list.findViewById(R.id.iv_empty_img) != null);
        assertTrue(resultNames(activity).isEmpty());
        // No goods name from an earlier search may still be on screen.
        assertFalse(showsText(activity, "土豆"));
        assertNotNull(list.findViewById(R.id.tv_empty));
    }
}
