/*
 * Backs a ViewPager with a fixed fragment list: page i is element i of the list, and the page
 * count is the list size.
 */
package com.norlazo.online.corlib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per fragment of the given list, in list order.
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing.
        return fragments == null ? 0 : fragments.size();
    }
}
