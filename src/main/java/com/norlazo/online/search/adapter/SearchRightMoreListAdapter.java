/*
 * Lists brands in the expanded brand panel, each row showing the name, an optional key label, and
 * a check mark when selected. Selection is stored twice, as id strings in selectedIds for styling
 * and lookup and as brand objects in selectedBrands for names and returned lists, and each mutator
 * updates both and redraws. addBrands merges an outside selection in by brand id, removeBrand
 * drops one brand by id, and clearSelection empties both.
 */
package com.norlazo.online.search.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.BrandBean;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.search.R;

import java.util.ArrayList;
import java.util.List;

public class SearchRightMoreListAdapter extends BaseQuickAdapter {
    /**
     * Ids are kept as strings, e.g. brand 17 as "17"; bindItem checks the bound brand's id against
     * this list.
     */
    private List<String> selectedIds;
    private List<BrandBean> selectedBrands;

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        bindItem(helper, (BrandBean) item, position);
    }

    public SearchRightMoreListAdapter(List data) {
        super(R.layout.search_right_brand_more_item, data);
        selectedIds = new ArrayList<>();
        selectedBrands = new ArrayList<>();
    }

    protected void bindItem(BaseViewHolder helper, final BrandBean item, int position) {
        helper.setText(R.id.search_right_brand_more_item_tv, item.getName());
        TextView tvFlag = helper.getView(R.id.search_right_brand_more_item_flag);
        ImageView ivSelected = helper.getView(R.id.search_right_brand_more_item_iv);
        TextView tvTitle = helper.getView(R.id.search_right_brand_more_item_tv);
        String name = item.getKey();
        // The key label is hidden when the brand has no key, so only rows carrying a key show the
        // flag.
        if (!TextUtils.isEmpty(name)) {
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setText(item.getKey());
        } else {
            tvFlag.setVisibility(View.GONE);
        }
        int itemId = item.getId();
        // Selection is matched by brand id here, so the check mark follows the brand even if its
        // row position changes.
        if (selectedIds.contains(itemId + "")) {
            tvTitle.setTextColor(Color.parseColor("#40C1D9"));
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ivSelected.setVisibility(View.GONE);
            tvTitle.setTextColor(Color.parseColor("#ff333333"));
        }
    }

    /**
     * Brands whose id is already selected are skipped, so repeats within the input or of earlier
     * selections are added once, in order of first appearance. The list is redrawn even for null
     * or empty input.
     */
    public void addBrands(List<BrandBean> bean) {
        if (bean != null && bean.size() > 0) {
            for (int i = 0; i < bean.size(); i++) {
                BrandBean brandBean = bean.get(i);
                if (!selectedIds.contains(brandBean.getId() + "")) {
                    selectedIds.add(brandBean.getId() + "");
                    selectedBrands.add(brandBean);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stores position as the key in selectedIds while bean supplies the brand object. On removal
     * the brand is found by id and only the first match is dropped; position -1 clears everything.
     */
    public void toggleBrand(int position, BrandBean bean) {
        try {
            if (position == -1) {
                selectedBrands.clear();
                selectedIds.clear();
            } else {
                if (!selectedIds.contains(position + "")) {
                    LogUtils.log("======", "======add:" + position);
                    selectedIds.add(position + "");
                    selectedBrands.add(bean);
                } else {
                    selectedIds.remove(position + "");
                    if (selectedBrands.size() > 0) {
                        for (int i = 0; i < selectedBrands.size(); i++) {
                            BrandBean mBrandBean = selectedBrands.get(i);
                            if (bean.getId() == mBrandBean.getId()) {
                                selectedBrands.remove(i);
                                break;
                            }
                        }
                    }
                }
            }

            notifyDataSetChanged();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Walks selectedIds and, where the entry equals the brand's id, removes index i from both
     * lists, relying on the two lists being in the same order. A null bean only triggers the
     * redraw.
     */
    public void removeBrand(BrandBean bean) {
        if (bean != null) {
            try {
                int mBrandId = bean.getId();
                if (selectedIds != null && selectedIds.size() > 0) {
                    for (int i = 0; i < selectedIds.size(); i++) {
                        String brandId = selectedIds.get(i);
                        if (brandId.equals(mBrandId + "")) {
                            selectedIds.remove(i);
                            selectedBrands.remove(i);
                        }
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedIds.clear();
        selectedBrands.clear();
        notifyDataSetChanged();
    }

    public List<BrandBean> getSelectedBrands() {
        return selectedBrands;
    }

    /**
     * Joins names with "、" in selection order, e.g. selections A then B give "A、B"; returns ""
     * rather than null when nothing is selected.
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
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Parses each stored id string to an Integer; returns null, not an empty list, when nothing is
     * selected, and throws NumberFormatException if an entry is not numeric.
     */
    public List<Integer> getSelectedIdList() {
        List<Integer> ids = null;
        if (selectedIds != null && selectedIds.size() > 0) {
            ids = new ArrayList<>();
            for (int i = 0; i < selectedIds.size(); i++) {
                ids.add(Integer.parseInt(selectedIds.get(i)));
            }
        } else {
            return null;
        }
        return ids;
    }

    /**
     * Returns the adapter's own list, so edits by the caller change this adapter's selection and
     * row styling.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }
}
