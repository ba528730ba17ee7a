/*
 * Shows a horizontal list of second-level category chips and highlights one of them. convert casts
 * each item to ChildrenBeanX and passes it to bindItem. bindItem compares the row position with
 * selectedPosition to pick one of two backgrounds and text colors. setSelectedPosition stores a
 * new index and rebinds every row, so only one row is styled as selected at a time.
 */
package com.norlazo.online.common.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.CommonGoodsBean;
import com.norlazo.online.common.CommonRes;

import java.util.List;

/**
 * 常用
 */

public class CommonGoodsCategoryAdapter extends BaseQuickAdapter {
    /**
     * Index of the highlighted row. It starts at 0, the first item, which is the "所有" entry when
     * CommonGoodsView fills the list. It is not checked against the data size.
     */
    private int selectedPosition = 0;

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        bindItem(helper, (CommonGoodsBean.DatasBean.ChildrenBeanX) item, position);
    }

    public CommonGoodsCategoryAdapter(@Nullable List data) {
        super(CommonRes.layout.common_goods_catetory_item,data);
    }

    protected void bindItem(BaseViewHolder holder, CommonGoodsBean.DatasBean.ChildrenBeanX categoryBean,int position) {
        FrameLayout flContainer = holder.getView(CommonRes.id.common_goods_catory_item_fl);
        TextView tvTitle = holder.getView(CommonRes.id.common_goods_catory_item_tv);
        tvTitle.setText(categoryBean.getName());
        boolean isSelected = selectedPosition==position;
        if(isSelected){
            flContainer.setBackgroundResource(CommonRes.drawable.search_drawerlayout_right_bg_corner_16dip);
            tvTitle.setTextColor(Color.parseColor("#3EBFDC"));
        }else{
            flContainer.setBackgroundResource(CommonRes.drawable.search_drawerlayout_right_bg_corner_border_16dip_gray);
            tvTitle.setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * A full rebind is used because both the old and the new selected rows must change style.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }
}
