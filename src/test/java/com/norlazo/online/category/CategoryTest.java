/*
 * Drives the category screen opened by its route against the test server. It waits for the
 * first-level list and the first category's children, clicks the second first-level row, then
 * clicks a sub-category row and checks the intent that opens the search screen. That same intent
 * then opens the search screen, so the extras the category screen writes are the ones the search
 * screen reads.
 */
package com.norlazo.online.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norlazo.online.ScreenTestBase;
import com.norlazo.online.category.ui.CategoryMainActivity;
import com.norlazo.online.search.SearchMainActivity;

import org.junit.Test;

/**
 * The category screen as reached through its route.
 */
public class CategoryTest extends ScreenTestBase {

    /**
     * Returns null while the RecyclerView has not yet bound a holder at that adapter position,
     * which is why each click below first waits for a non-null row.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void choosingACategoryShowsItsChildrenAndASubCategoryOpensItsGoods() {
        final CategoryMainActivity activity = openRoute("JIMU://category/category/categorymainactivity", CategoryMainActivity.class, null);
        final RecyclerView left = activity.findViewById(R.id.home_spike_titlebar_rv);
        final RecyclerView right = activity.findViewById(R.id.home_spike_data_rv);

        // the server's first-level categories on the left, the first one's children on the right
        waitUntil(() -> showsText(activity, "粮油调味") && showsText(activity, "新鲜蔬菜") && showsText(activity, "叶菜类"));
        assertTrue(showsText(activity, "常用清单"));

        waitUntil(() -> row(left, 1) != null);
        // Row 1 of the left list is the second first-level category; its children replace the
        // first category's, so 叶菜类 must disappear.
        row(left, 1).performClick();
        waitUntil(() -> showsText(activity, "米面") && showsText(activity, "大米"));
        assertTrue(!showsText(activity, "叶菜类"));

        // 大米 is the second row: header 米面, then 大米
        waitUntil(() -> row(right, 1) != null);
        row(right, 1).performClick();
        // The sub-category click must start the search screen with 211 under goodsSmallKey and the
        // row's name under goodsNameKey; the default of -1 makes a missing extra fail the check.
        Intent search = nextStarted();
        assertEquals(SearchMainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(211, search.getIntExtra(SearchMainActivity.goodsSmallKey, -1));
        assertEquals("大米", search.getStringExtra(SearchMainActivity.goodsNameKey));

        // the search screen lists the goods of that sub-category
        final SearchMainActivity results = open(SearchMainActivity.class, search);
        waitUntil(() -> showsText(results, "东北大米"));
        // Its absence shows the results are narrowed to the chosen sub-category rather than
        // listing every goods item.
        assertTrue(!showsText(results, "高筋面粉"));
    }
}
