/*
 * Opens a cookbook's detail screen by route with cookbookId 2, then checks its title, texts, goods
 * and picture count. A banner picture is then clicked, and the intent that click starts is used to
 * build the image viewer. The viewer's counter must agree with the three-entry picList the detail
 * screen handed over. Paging to index 2 and pressing back end the flow.
 */
package com.norlazo.online.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norlazo.online.ScreenTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * A cookbook's detail and its pictures in the image viewer.
 */
@Config(qualifiers = "w400dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CookBookDetailTest extends ScreenTestBase {

    @Test
    public void cookbookShowsItsGoodsAndItsPicturesPageFullScreen() {
        Bundle bundle = new Bundle();
        // The route extras carry the id under the key "cookbookId"; every expected text below
        // belongs to that id.
        bundle.putInt("cookbookId", 2);
        final CookBookDetailActivity activity = openRoute("JIMU://search/search/cookbookdetailactivity", CookBookDetailActivity.class, bundle);

        // name, description, the goods it needs and the picture count
        waitUntil(() -> showsText(activity, "软糯入味") && showsText(activity, "猪前腿肉"));
        assertEquals("土豆炖肉", ((TextView) activity.findViewById(R.id.common_title_tv)).getText().toString());
        assertTrue(showsText(activity, "土豆"));
        // This counter shows only the total, as "/3"; the viewer opened below must report the same
        // count.
        assertEquals("/3", ((TextView) activity.findViewById(R.id.cook_detail_rv_tex2)).getText().toString());

        // the shown picture opens the viewer on all three
        final RecyclerView banner = activity.findViewById(R.id.cookbook_detail_banner);
        // The click targets adapter position 30000, and findViewHolderForAdapterPosition returns
        // null until that position is laid out, so the wait must come first.
        waitUntil(() -> banner.findViewHolderForAdapterPosition(30000) != null);
        banner.findViewHolderForAdapterPosition(30000).itemView.findViewById(R.id.good_detail_rv_item_iv).performClick();
        Intent viewer = nextStarted();
        assertEquals(ImageLookActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the picture list as a string ArrayList extra under "picList"; its size
        // is checked against the "/3" shown on the detail screen.
        ArrayList<String> pictures = viewer.getStringArrayListExtra("picList");
        assertEquals(3, pictures.size());

        ImageLookActivity look = open(ImageLookActivity.class, viewer);
        TextView index = look.findViewById(R.id.search_image_look_tv);
        assertEquals("1", index.getText().toString());
        assertEquals("/3", ((TextView) look.findViewById(R.id.search_image_look_tv2)).getText().toString());
        ViewPager pager = look.findViewById(R.id.search_image_look_rv);
        // ViewPager pages are zero-based, so item 2 is the third picture and the counter must then
        // read "3".
        pager.setCurrentItem(2);
        assertEquals("3", index.getText().toString());
        look.findViewById(R.id.common_back_rl).performClick();
        // Back finishes the viewer instead of starting another screen.
        assertTrue(look.isFinishing());
    }
}
