/*
 * Shows one row per Status item from HeaderFooterDataSource.getData and sets only the user name
 * text on each row.
 */
package com.norlazo.online.corlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.corlib.HeaderFooterDataSource;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.model.Status;

public class HeaderAndFooterAdapter extends BaseQuickAdapter {



    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindHeaderFooterItem(baseViewHolder, (Status)o, i);
    }

    /**
     * The list comes from HeaderFooterDataSource.getData(headerFooterNum) rather than from the
     * caller, and convert casts each element to Status.
     */
    public HeaderAndFooterAdapter(int headerFooterNum) {
        super(ResourceIds.LayoutRes2.corelib_item_header_and_footer, HeaderFooterDataSource.getData(headerFooterNum));
    }

    protected void bindHeaderFooterItem(BaseViewHolder helper, Status data, final int position) {


        helper.setText(ResourceIds.IdRes.home_recommand_adapter_username, data.getUserName());

    }
}
