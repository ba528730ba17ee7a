package com.norlazo.online.corlib.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.norlazo.online.corlib.R;

/**
 * Load-more footer with a spinner while loading, a tap-to-retry text on failure and a
 * "no more" line at the end of the list (layout view_custom_load_more).
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.view_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.view_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.view_load_more_end;
    }
}
