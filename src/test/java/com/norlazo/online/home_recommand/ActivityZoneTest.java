/*
 * Signs in, opens the main screen and follows two paths from its home tab. The spike section's
 * title starts PrefectureActivity at tab index 1, whose texts are then checked. Selecting the home
 * tab's 满减专区 tab lists the full-reduce activities, and tapping the second one must show its goods.
 * fullReducePage finds that tab's page by walking the main screen's fragments and then the home
 * fragment's child fragments.
 */
package com.norlazo.online.home_recommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norlazo.online.ShopTestBase;
import com.norlazo.online.home_recommand.fragment.AppHomeFragment;
import com.norlazo.online.home_recommand.fragment.HomeActivityFragment;
import com.norlazo.online.home_recommand.ui.PrefectureActivity;
import com.norlazo.online.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The activity zones, reached from the home tab.
 */
public class ActivityZoneTest extends ShopTestBase {

    /** The home tab's page of the full-reduce zone (tab index 3). */
    private static View fullReducePage(MainActivity main) {
        // Only the home fragment's child fragments are searched for the activity pages.
        for (Fragment home : main.getSupportFragmentManager().getFragments()) {
            if (home instanceof AppHomeFragment) {
                for (Fragment page : home.getChildFragmentManager().getFragments()) {
                    // The page is picked by the fragment_index argument, 3, not by its position in
                    // the manager.
                    if (page instanceof HomeActivityFragment && page.getArguments().getInt("fragment_index") == 3) {
                        return page.getView();
                    }
                }
            }
        }
        // Fails the test when no page carries index 3.
        throw new AssertionError("no full-reduce page");
    }

    @Test
    public void theSpikeZoneAndTheFullReduceTabListTheServersActivitiesAndTheirGoods() {
        signIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until both a goods name and the zone tab label have come from the server.
        waitUntil(() -> showsText(main, "[绿源]上海青") && showsText(main, "满减专区"));

        // the limit-spike section's title opens the spike zone (tab 1)
        main.findViewById(R.id.home_recommand_spike_title_ll).performClick();
        Intent start = nextStarted();
        // Skips other started intents until PrefectureActivity; there is no null check, so a
        // missing start throws.
        while (!PrefectureActivity.class.getName().equals(start.getComponent().getClassName())) {
            start = nextStarted();
        }
        // The -1 default makes a missing tab extra fail the check.
        assertEquals(1, start.getIntExtra(PrefectureActivity.TAB_INDEX_KEY, -1));
        final PrefectureActivity zone = Robolectric.buildActivity(PrefectureActivity.class, start).setup().get();
        waitUntil(() -> showsText(zone, "限时秒杀") && showsText(zone, "[绿源]上海青"));
        assertTrue(showsText(zone, "秒杀专区"));
        assertTrue(showsText(zone, "限量秒杀抢购中"));

        // the home tab's 满减专区 page lists the full-reduce activities; choosing the second shows
        // its goods
        TabLayout tabs = main.findViewById(R.id.app_home_fragment_tab_layout);
        // Tabs are matched by their text, not by index. If none matches, nothing is selected and
        // the following wait fails.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("满减专区".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        waitUntil(() -> showsText(main, "满100减10") && showsText(main, "粮油组合购") && showsText(main, "[金龙鱼]东北大米"));
        final RecyclerView titles = fullReducePage(main).findViewById(R.id.home_spike_title_rv_list);
        // The second entry's view holder is null until it is laid out, so the test waits for it
        // before clicking.
        waitUntil(() -> titles.findViewHolderForAdapterPosition(1) != null);
        titles.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking the second activity must show that activity's goods, 压榨花生油.
        waitUntil(() -> showsText(main, "[鲁花]压榨花生油"));
    }
}
