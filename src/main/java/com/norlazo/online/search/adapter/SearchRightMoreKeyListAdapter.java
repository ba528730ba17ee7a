/*
 * Shows plain strings one per row in the brand panel's key list, taking each string straight from
 * the data list with no selection state, so the caller controls which keys appear and in what
 * order.
 */
package com.norlazo.online.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.search.R;

import java.util.List;

public class SearchRightMoreKeyListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        bindItem(helper, (String) item, position);
    }

    public SearchRightMoreKeyListAdapter(List data) {
        super(R.layout.search_right_brand_more_key_item, data);
    }


    protected void bindItem(BaseViewHolder helper, String item, int position) {
        helper.setText(R.id.search_right_brand_more_key_item_tv, item);
    }
}
