/*
 * Pages a list of CommonGoodsView instances in a ViewPager. Each page object is the view itself:
 * instantiateItem adds the list element to the container and returns it, isViewFromObject compares
 * by identity, and destroyItem removes it. After setViews swaps the list, getItemPosition keeps
 * views that are still present at their new index and reports POSITION_NONE for the rest, so the
 * pager drops those views.
 */
package com.norlazo.online.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norlazo.online.common.view.CommonGoodsView;

import java.util.List;

public class CommonViewPagerAdapter extends PagerAdapter {

    private List<CommonGoodsView> views;
    private Context context;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return addPageView(container, position);
    }

    public CommonViewPagerAdapter(Context context, List<CommonGoodsView> views) {
        this.views = views;
        this.context = context;
    }

    public View addPageView(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    public void setViews(List<CommonGoodsView> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // indexOf uses equals. For example, a view that moved from index 2 to index 0 in the new
        // list reports 0.
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }
}
