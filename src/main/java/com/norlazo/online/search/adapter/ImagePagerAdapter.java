/*
 * Pages through a list of image strings, creating one ImageDetailFragment per position when the
 * pager asks for it. As a state pager adapter it keeps nearby pages alive and saves the state of
 * the others, and the fullImage flag chosen at construction is passed to every page.
 */
package com.norlazo.online.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norlazo.online.search.fragment.ImageDetailFragment;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    public List<String> images;

    public boolean fullImage;

    @Override
    public Fragment getItem(int position) {
        return getDetailFragment(position);
    }

    public ImagePagerAdapter(FragmentManager fm, List<String> images, boolean fullImage) {
        super(fm);
        this.images = images;
        this.fullImage = fullImage;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than an exception.
        return images == null ? 0 : images.size();
    }

    /** 返回对应位置的图片 Fragment */
    public ImageDetailFragment getDetailFragment(int index) {
        return ImageDetailFragment.newInstance(images.get(index).toString(), fullImage);
    }
}
