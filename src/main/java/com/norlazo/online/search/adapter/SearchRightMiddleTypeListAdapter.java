/*
 * Lists second-level categories, the child beans nested under a top-level category, in the filter
 * drawer with one selectable row at a time. selectItem toggles a row, redraws and returns the
 * chosen child's name or ""; getSelectedId gives its id or -1. setNewData drops the selection
 * before swapping lists, so a reload starts with nothing chosen.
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

public class SearchRightMiddleTypeListAdapter extends BaseQuickAdapter {
    /**
     * Held by reference and matched with ==, so an equal but distinct child object from a reloaded
     * list is not treated as selected.
     */
    private SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX selectedChild;

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        bindItem(helper, (SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX) item, position);
    }

    public SearchRightMiddleTypeListAdapter(List data) {
        super(R.layout.search_right_item, data);
    }


    protected void bindItem(BaseViewHolder helper, final SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX item, int position) {
        helper.setText(R.id.search_right_item_tv, item.getName());
        TextView textView = helper.getView(R.id.search_right_item_tv);
        FrameLayout frameLayout = helper.getView(R.id.search_right_item_fl);

        // Both branches reset drawable, background and text color, so a recycled row does not
        // carry over the selected style.
        if (selectedChild != null && selectedChild == item) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.search_drawerlayout_right_selected);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setCompoundDrawablePadding(5);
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
        // Cleared first so the redraw triggered by the parent already shows every new row
        // unselected.
        selectedChild = null;
        super.setNewData(data);
    }

    /**
     * Three outcomes: with nothing selected, the row is selected and its name returned; the same
     * row again clears the selection and returns ""; a different row moves the selection and
     * returns the new name. Position -1 clears directly.
     */
    public String selectItem(int position) {
        try {
            String id = "";
            if (position == -1) {
                selectedChild = null;
            } else {
                SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX data = (SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX) mData.get(position);
                if (selectedChild == null) {
                    selectedChild = data;
                    id = selectedChild.getName();
                } else if (selectedChild == data) {
                    selectedChild = null;
                    id = "";
                } else {
                    selectedChild = data;
                    id = selectedChild.getName();
                }
            }
            notifyDataSetChanged();
            return id;
        } catch (Exception ignored) {
            // A bad position or item type throws before the field changes, so the old selection
            // and display stay as they were and "" is returned.
            ignored.printStackTrace();
        }
        return "";
    }

    public int getSelectedId() {
        // -1 when no child category is selected.
        if (selectedChild == null) return -1;
        else return selectedChild.getId();
    }

}
