/*
 * Renders a single-choice list of category children with the chosen one highlighted. bindItem
 * styles each row by comparing it with selectedChild, toggleSelectAt changes that selection and
 * redraws every row, and getSelectedId reports it to the caller.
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

/**
 * Single-choice list of third-level categories, the level below the middle-type adapter. The
 * selection is held by object identity.
 */
public class SearchRightSmallTypeListAdapter extends BaseQuickAdapter {
    /**
     * The one selected child, or null; compared with ==, so an equal but different object does not
     * count as selected.
     */
    private SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX.ChildrenBean selectedChild;

    /**
     * BaseQuickAdapter hands items over untyped; each one must be a ChildrenBean or the cast
     * throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        bindItem(helper, (SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX.ChildrenBean) item, position);
    }

    public SearchRightSmallTypeListAdapter(List data) {
        super(R.layout.search_right_item, data);
    }

    /**
     * Runs for every visible row on each redraw, so both branches set drawable, background and
     * text colour; otherwise a reused row view would keep the styling of the row it showed before.
     */
    protected void bindItem(BaseViewHolder helper, SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX.ChildrenBean item, int position) {
        helper.setText(R.id.search_right_item_tv, item.getName());
        TextView textView = helper.getView(R.id.search_right_item_tv);
        FrameLayout frameLayout = helper.getView(R.id.search_right_item_fl);
        if (selectedChild != null && selectedChild == item) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.search_drawerlayout_right_selected);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            // The padding is in pixels, the unit setCompoundDrawablePadding takes.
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
        // Objects of a new list never match the old selection, so it is dropped.
        selectedChild = null;
        super.setNewData(data);
    }

    /**
     * -1 clears the selection. Tapping the selected child again deselects it and returns "";
     * otherwise the tapped child becomes the selection and its name is returned.
     */
    public String toggleSelectAt(int position) {
        // Any exception, such as a position outside mData, is printed and the method returns ""
        // without calling notifyDataSetChanged.
        try {
            String name = "";
            if (position == -1) {
                selectedChild = null;
            } else {
                SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX.ChildrenBean data =
                        (SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX.ChildrenBean) mData.get(position);
                // Example: tapping row 2 twice first makes that child the selection and returns
                // its name, then clears the selection and returns "".
                if (selectedChild == data) {
                    selectedChild = null;
                } else {
                    selectedChild = data;
                    name = data.getName();
                }
            }
            // Redraws every row, because both the newly selected and the previously selected rows
            // change style.
            notifyDataSetChanged();
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * -1 when no child is selected.
     */
    public int getSelectedId() {
        return selectedChild == null ? -1 : selectedChild.getId();
    }
}
