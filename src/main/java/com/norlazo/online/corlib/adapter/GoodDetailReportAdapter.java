/*
 * Shows report images on the goods detail page: each list element is a URL string, loaded into the
 * item's image view with the shared loading options.
 */
package com.norlazo.online.corlib.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodDetailReportAdapter extends BaseAdapter {


    public GoodDetailReportAdapter(@Nullable List data) {
        super(ResourceIds.LayoutRes2.corelib_good_detail_report_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item, int position) {
        // Every list element must be a String, otherwise the cast throws.
        bindReportImage(holder, (String) item, position);
    }

    protected void bindReportImage(BaseViewHolder viewHolder, String item, int position) {
        ImageView mIv = (ImageView) viewHolder.getView(ResourceIds.IdRes.good_detail_report_item_iv);
        ImageLoader.getInstance().displayImage(item, mIv, ImageOptions.loadingOptions);
    }
}
