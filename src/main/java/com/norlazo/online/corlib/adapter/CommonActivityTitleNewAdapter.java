/*
 * Shows a list of zone category names and draws one row as selected: a visible left indicator,
 * 15sp bold text and a white background. Every other row gets 14sp normal text on a light gray
 * background. The selected row is the one whose adapter position equals selectedPosition, which
 * starts at 0, and setSelectedPosition moves it and rebinds all rows.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.corlib.resources.generated.R;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.ComBineDataBean;

import java.util.List;

public class CommonActivityTitleNewAdapter extends BaseAdapter<ComBineDataBean.DatasBean.cityZoneVOList.ZoneCategory, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row. It is compared directly with the bind position, so
     * a value outside the list highlights no row.
     */
    private int selectedPosition = 0;
    private int startIndex = 0;
    public CommonActivityTitleNewAdapter(@Nullable List<ComBineDataBean.DatasBean.cityZoneVOList.ZoneCategory> data) {
        super(R.layout.home_activity_title_new_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ComBineDataBean.DatasBean.cityZoneVOList.ZoneCategory item, final int position) {
        FrameLayout categoryView = helper.getView(R.id.home_activity_title_fl);
        TextView titleTv = helper.getView(R.id.home_activity_title);
        View leftView = helper.getView(R.id.category_left_view);

        titleTv.setText(item.getName());

        // 先隐藏左侧指示器
        leftView.setVisibility(View.GONE);

        // Both branches set every styled property because row views are recycled and would
        // otherwise keep the look of the row they last showed.
        if (selectedPosition == position) {
            // 选中状态：显示左侧指示器，文字加粗，白色背景
            leftView.setVisibility(View.VISIBLE);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            categoryView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            // 未选中状态：隐藏指示器，文字正常，浅灰背景
            leftView.setVisibility(View.GONE);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            categoryView.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }
    }



    public CommonActivityTitleNewAdapter(@Nullable List<ComBineDataBean.DatasBean.cityZoneVOList.ZoneCategory> data, int startIndex) {
        super(R.layout.home_activity_title_new_item, data);
        this.startIndex = startIndex;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        // A full refresh is needed so the old selected row is rebound and loses its highlight
        // while the new one gains it.
        this.notifyDataSetChanged();
    }

}
