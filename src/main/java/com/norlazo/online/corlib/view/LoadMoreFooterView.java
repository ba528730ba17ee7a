/*
 * Supplies the adapter library's load-more footer with its layout and the ids of its loading,
 * load-failed and load-ended views.
 */
package com.norlazo.online.corlib.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.norlazo.online.corlib.ResourceIds;

public class LoadMoreFooterView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        // The three ids below must name views inside this layout.
        return ResourceIds.LayoutRes2.home_recommand_footer_view;
    }

    @Override
    protected int getLoadingViewId() {
        return ResourceIds.IdRes.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return ResourceIds.IdRes.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return ResourceIds.IdRes.load_more_load_end_view;
    }
}
