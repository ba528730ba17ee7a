/*
 * Binds goods and red packet rows through their adapters in a bare activity and checks what the
 * rows show. Each adapter is handed to show, which lays out a RecyclerView at a fixed size so rows
 * bind at once. layOut runs again after notifyDataSetChanged so that a new layout pass rebinds the
 * visible rows. The goods test uses items whose price list is empty, and checks that each of the
 * three adapters still shows the item's name.
 */
package com.norlazo.online.corlib.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.baselib.bean.BrandBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.cartcomponent.adapter.DialogCanUseGoodAdapter;
import com.norlazo.online.corlib.ResourceIds;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Rows of the goods and red packet lists, bound the way the screens bind them.
 */
public class GoodsRowsTest extends ShopTestBase {

    /**
     * setup() takes the host through creation to resume so it can hold a view hierarchy; the list
     * becomes its content view before the manual layout.
     */
    private static RecyclerView show(BaseQuickAdapter adapter) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        layOut(list);
        return list;
    }

    private static void layOut(RecyclerView list) {
        // An exact 1080 by 4000 pixel size gives the list room to create the rows these tests read
        // in a single pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** A goods item that has no quote yet: its price list is there but empty. */
    private static GoodsListBean unquoted(String name) {
        GoodsListBean goods = new GoodsListBean();
        BrandBean brand = new BrandBean();
        brand.setName("农家");
        goods.setBrand(brand);
        goods.setName(name);
        goods.setGoodsState(1);
        goods.setPicList(Collections.singletonList("http://127.0.0.1/none.png"));
        // The price list is an empty list rather than null, so binding meets an item with no price
        // entries.
        goods.setPriceList(new ArrayList<PriceListBean>());
        return goods;
    }

    @Test
    public void goodsWithAnEmptyPriceListStillShowTheirRow() {
        // GoodListAdapter shows the brand in square brackets before the name, while
        // GoodListAdapterRemove shows the bare name.
        assertNotNull(findText(show(new GoodListAdapter(Collections.singletonList(unquoted("土豆")))), "[农家]土豆"));
        assertNotNull(findText(show(new GoodListAdapterRemove(Collections.singletonList(unquoted("大白菜")))), "大白菜"));
        // The dialog adapter takes a second argument that this test passes as null.
        RecyclerView dialogList = show(new DialogCanUseGoodAdapter(Collections.singletonList(unquoted("上海青")), null));
        assertNotNull(findText(dialogList, "上海青"));
    }

    @Test
    public void aRedPacketShownAgainAsActiveLosesItsUsedBadge() {
        RedPacketsBean packet = new RedPacketsBean();
        packet.setState(1);
        packet.setType(1);
        RedPackageListAdapter adapter = new RedPackageListAdapter(Collections.singletonList(packet));
        // Row 0 is marked with state true before the first layout, so the first check sees the
        // state icon visible.
        adapter.setDisplayState(0, true);
        RecyclerView list = show(adapter);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(ResourceIds.IdRes.common_red_state_iv).getVisibility());

        adapter.setDisplayState(0, false);
        // The notify call marks rows stale and the next layOut pass rebinds row 0, so the check
        // reads the icon after setDisplayState(0, false) has taken effect.
        adapter.notifyDataSetChanged();
        layOut(list);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(ResourceIds.IdRes.common_red_state_iv).getVisibility());
    }
}
