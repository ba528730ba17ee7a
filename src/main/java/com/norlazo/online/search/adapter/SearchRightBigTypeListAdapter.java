/*
 * Lists top-level goods categories in the filter drawer with single selection. selectItem toggles
 * one category, redraws the list and returns the chosen category's name, while getSelectedId
 * reports its id or -1. Each row compares itself with the stored selection object to choose the
 * highlighted or the gray style, and replacing the data clears the selection so it does not point
 * at an item from the previous list.
 */
package com.norlazo.online.search.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.SearchResultFilterBean;
import com.norlazo.online.search.R;

import java.util.List;

public class SearchRightBigTypeListAdapter extends BaseQuickAdapter {
    /**
     * Compared by reference, not equals, so only the exact object taken from mData counts as
     * selected.
     */
    private SearchResultFilterBean.DatasBean.GoodsCategoryListBean selectedBean;

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {

        bindItem(helper, (SearchResultFilterBean.DatasBean.GoodsCategoryListBean) item, position);

    }

    public SearchRightBigTypeListAdapter(List data) {
        super(R.layout.search_right_item, data);
    }


    protected void bindItem(BaseViewHolder helper, final SearchResultFilterBean.DatasBean.GoodsCategoryListBean item, int position) {
        helper.setText(R.id.search_right_item_tv, item.getName());
        TextView textView = helper.getView(R.id.search_right_item_tv);
        FrameLayout frameLayout = helper.getView(R.id.search_right_item_fl);

        if (selectedBean != null && selectedBean == item) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.search_drawerlayout_right_selected);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setCompoundDrawablePadding(5);
            // Each rebind sets drawable, background and text color in both branches, so a recycled
            // row does not keep the selected look.
            frameLayout.setBackgroundResource(R.drawable.search_drawerlayout_right_bg_corner_border_16dip);
            textView.setTextColor(Color.parseColor("#40C1D9"));
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            frameLayout.setBackgroundResource(R.drawable.search_drawerlayout_right_bg_corner_border_16dip_gray);
            textView.setTextColor(Color.parseColor("#222222"));
        }
    }

    @Override
    public void setNewData(@Nullable List data) {
        // Cleared before the parent swaps the data, so the redraw it triggers already shows every
        // new row unselected.
        selectedBean = null;
        super.setNewData(data);
    }

    /**
     * Returns the selected category's name, or "" when the selection ends up cleared. Tapping the
     * selected row again deselects it and tapping another row moves the selection: selecting row 2
     * returns its name, selecting row 2 again returns "". Position -1 clears without reading
     * mData.
     */
    public String selectItem(int position) {
        try {
            String id = "";
            if (position == -1) {
                selectedBean = null;
            } else {
                SearchResultFilterBean.DatasBean.GoodsCategoryListBean datasBean = (SearchResultFilterBean.DatasBean.GoodsCategoryListBean) mData.get(position);
                if (selectedBean == null) {
                    selectedBean = datasBean;
                    id = selectedBean.getName();
                } else if (selectedBean == datasBean) {
                    selectedBean = null;
                    id = "";
                } else {
                    selectedBean = datasBean;
                    id = selectedBean.getName();
                }
            }
            notifyDataSetChanged();
            return id;
        } catch (Exception ignored) {
            // An out-of-range position or an item of another type throws before the field changes,
            // so the selection stays as it was, no redraw happens, and "" is returned.
            ignored.printStackTrace();
        }
        return "";
    }

    public int getSelectedId() {
        // -1 signals that no category is selected.
        if (selectedBean == null) return -1;
        else return selectedBean.getId();
    }

}
