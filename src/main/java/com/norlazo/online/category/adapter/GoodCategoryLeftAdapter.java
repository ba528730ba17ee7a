/*
 * Binds the left category column from a list of plain names. Two fixed names, "预制菜" and "常用清单",
 * swap in their own sub layouts instead of the name row. Every other entry shows its name and is
 * styled as selected or not by comparing its position to selectedPosition. The fragment that owns
 * the list changes selectedPosition on clicks and on reloads.
 */
package com.norlazo.online.category.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.category.R;

import java.util.List;

public class GoodCategoryLeftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Index into the data list, 0 by default; it is only compared against bound positions, so a
     * value past the end leaves no row selected.
     */
    private int selectedPosition = 0;

    public GoodCategoryLeftAdapter(@Nullable List<String> data) {
        super(R.layout.category_lefe_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        convertItem(helper, item, position);
    }

    protected void convertItem(BaseViewHolder helper, String item, int position) {
        View quickView = helper.getView(R.id.category_left_quick_food);
        View usageView = helper.getView(R.id.category_left_common_usage_ll);
        View llContentView = helper.getView(R.id.category_left_ll);
        View selectedView = helper.getView(R.id.category_left_view);
        TextView nameTv = (TextView) helper.getView(R.id.category_left_name);
        // Each branch makes exactly one of the three containers visible, because recycled holders
        // may still carry another entry's layout.
        if (item.equals("预制菜")) {
            llContentView.setVisibility(View.GONE);
            usageView.setVisibility(View.GONE);
            quickView.setVisibility(View.VISIBLE);
        } else if (item.equals("常用清单")) {
            llContentView.setVisibility(View.GONE);
            usageView.setVisibility(View.VISIBLE);
            quickView.setVisibility(View.GONE);
        } else {
            llContentView.setVisibility(View.VISIBLE);
            usageView.setVisibility(View.GONE);
            quickView.setVisibility(View.GONE);
            helper.setText(R.id.category_left_name, item);
            // Selected row: the indicator is visible and the text is 15sp bold on white. Other
            // rows: the indicator is INVISIBLE so its space is kept, and the text is 14sp normal
            // on grey.
            if (selectedPosition == position) {
                selectedView.setVisibility(View.VISIBLE);
                nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                llContentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                selectedView.setVisibility(View.INVISIBLE);
                nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                llContentView.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Stores the index without refreshing, so rows show it only on their next bind or notify.
     */
    public void setSelectedPositionWithoutNotify(int position) {
        this.selectedPosition = position;
    }
}
