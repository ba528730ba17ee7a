/*
 * Signs in, opens the main screen and sends each of the five routes through UIRouter. For each
 * route it finds the started intent for the expected page, builds the page, waits until its goods
 * list has rows, and compares the item counts of its title and goods lists.
 */
package com.norlazo.online.home_recommand;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.home_bargain.HomeBargainMainActivity;
import com.norlazo.online.home_give.HomeGiveMainActivity;
import com.norlazo.online.home_quality.HomeQualityMainActivity;
import com.norlazo.online.home_reduce.HomeReduceMainActivity;
import com.norlazo.online.home_spike.HomeSpikeMainActivity;
import com.norlazo.online.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The five activity list screens, opened by their routes. As written, each page
 * shows its title bar and a goods list filled in the fragment itself (five or one titles, fifteen
 * rows); none of them asks the server.
 */
public class ActivityListsTest extends ShopTestBase {

    @Test
    public void eachActivityListRouteOpensItsPageWithTitlesAndGoodsRows() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row holds the route, the expected activity class name and the expected title count
        // as text.
        String[][] routes = {
                {"JIMU://home_bargain/home_bargain/homebargainactivity", HomeBargainMainActivity.class.getName(), "5"},
                {"JIMU://home_give/home_give/homegiveactivity", HomeGiveMainActivity.class.getName(), "1"},
                {"JIMU://home_quality/home_quality/homequalityactivity", HomeQualityMainActivity.class.getName(), "1"},
                {"JIMU://home_reduce/home_reduce/homereduceactivity", HomeReduceMainActivity.class.getName(), "1"},
                {"JIMU://home_spike/home_spike/homespikemainactivity", HomeSpikeMainActivity.class.getName(), "5"},
        };
        for (String[] route : routes) {
            UIRouter.getInstance().openUri(main, route[0], null);
            Intent start = nextStarted();
            // Skips any other intents started on the way. If none names the expected class, start
            // ends as null and the next line fails.
            while (start != null && !route[1].equals(start.getComponent().getClassName())) {
                start = nextStarted();
            }
            // The route is the message, so a failure names the route that broke.
            assertEquals(route[0], route[1], start.getComponent().getClassName());
            // The page class is loaded from its name in the table.
            Activity page = Robolectric.buildActivity(activityClass(route[1]), start).setup().get();
            waitUntil(() -> {
                // Views are looked up again on each poll, since the fragment's list may not be
                // attached yet.
                RecyclerView goods = page.findViewById(R.id.home_spike_data_rv);
                return goods != null && goods.getAdapter() != null && goods.getChildCount() > 0;
            });
            RecyclerView titles = page.findViewById(R.id.home_spike_titlebar_rv);
            RecyclerView goods = page.findViewById(R.id.home_spike_data_rv);
            // The table's text count is parsed here: "5" for the bargain route means five titles.
            assertEquals(route[0], Integer.parseInt(route[2]), titles.getAdapter().getItemCount());
            assertEquals(route[0], 15, goods.getAdapter().getItemCount());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            // The cast is unchecked; a name that is not an Activity class fails only later, when
            // the page is built.
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A class that cannot be found fails the test rather than escaping as a checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
