/*
 * Lists brands in the filter drawer with multi-selection kept in two parallel forms: selectedIds
 * holds row positions as strings and drives row styling, while selectedBrands holds the brand
 * objects and feeds the name and id getters. toggleSelection flips one row in both lists, and
 * position -1 or clearSelection empties both. Because positions rather than brand ids are stored,
 * a selection stays tied to row numbers if the data changes.
 */
package com.norlazo.online.search.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.BrandBean;
import com.norlazo.online.search.R;

import java.util.ArrayList;
import java.util.List;

public class SearchRightBrandListAdapter extends BaseQuickAdapter {
    /**
     * Positions are stored as strings, e.g. row 3 as "3", so contains and remove match by string
     * value rather than removing by index.
     */
    private List<String> selectedIds;
    private List<BrandBean> selectedBrands;

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        bindItem(helper, (BrandBean) item, position);
    }

    public SearchRightBrandListAdapter(List data) {
        super(R.layout.search_right_item, data);
        selectedIds = new ArrayList<>();
        selectedBrands = new ArrayList<>();
    }


    protected void bindItem(BaseViewHolder helper, final BrandBean item, int position) {
        helper.setText(R.id.search_right_item_tv, item.getName());
        TextView textView = helper.getView(R.id.search_right_item_tv);
        FrameLayout frameLayout = helper.getView(R.id.search_right_item_fl);

        // Row styling depends only on the position being present in selectedIds, not on the brand
        // object.
        if (selectedIds.contains(position + "")) {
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

    /**
     * Returns true when the brand object was added, and false when it was removed or position is
     * -1. The two lists are toggled separately: the position check and the brand check each decide
     * add or remove on their own. With isUpate false the list is not redrawn, so rows keep their
     * old style until the next notify.
     */
    public boolean toggleSelection(int position, boolean isUpate) {
        boolean isNell = false;
        if (position == -1) {
            selectedIds.clear();
            selectedBrands.clear();
        } else {
            if (!selectedIds.contains(position + "")) {
                selectedIds.add(position + "");
            } else {
                selectedIds.remove(position + "");
            }
            BrandBean bean = (BrandBean) mData.get(position);
            // contains and remove rely on BrandBean's equals to find the brand in the selected
            // list.
            if (!selectedBrands.contains(bean)) {
                selectedBrands.add(bean);
                isNell = true;
            } else {
                selectedBrands.remove(bean);
                isNell = false;
            }
        }
        if (isUpate) notifyDataSetChanged();
        return isNell;
    }

    public void clearSelection() {
        selectedIds.clear();
        selectedBrands.clear();
        notifyDataSetChanged();
    }

    /**
     * Joins selected brand names with "、" in selection order, e.g. A then B gives "A、B"; an empty
     * first name is replaced by the next one instead of leaving a leading separator. Returns null,
     * not "", when nothing is selected.
     */
    public String getSelectedNames() {
        String name = "";
        List<BrandBean> adapterItem = selectedBrands;
        if (adapterItem != null) {
            if (adapterItem.size() > 0) {
                for (int i = 0; i < adapterItem.size(); i++) {
                    String selectedItem = adapterItem.get(i).getName();
                    if (TextUtils.isEmpty(name)) {
                        name = selectedItem;
                    } else {
                        name += "、" + selectedItem;
                    }
                }
                return name;
            } else {
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * Returns the adapter's own list, so changes made by a caller alter this adapter's selection
     * and row styling.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Builds a fresh list of brand ids as strings from the selected brands in selection order; it
     * is empty, not null, when nothing is selected.
     */
    public List<String> getSelectedBrandIds() {
        List<String> selectedItems = new ArrayList<>();
        List<BrandBean> adapterItem = selectedBrands;
        if (adapterItem != null) {
            if (adapterItem.size() > 0) {
                for (int i = 0; i < adapterItem.size(); i++) {
                    selectedItems.add(adapterItem.get(i).getId() + "");
                }
            }
        }
        return selectedItems;
    }

    public List<BrandBean> getSelectedBrands() {
        return selectedBrands;
    }
}
