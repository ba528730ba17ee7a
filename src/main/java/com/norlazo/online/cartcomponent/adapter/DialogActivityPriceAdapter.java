/*
 * Lists activity statistics in a dialog. Each row reads "参与【activity name】获得" with the obtained
 * red packet amount formatted and followed by "元红包".
 */
package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.NewComfirmOrderBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.cartcomponent.CartResources;

import java.util.List;

public class DialogActivityPriceAdapter extends BaseQuickAdapter<NewComfirmOrderBean.ActivityStatisticsBean, BaseViewHolder> {

    private Context context;
    /**
     * Starts at 0 and is only stored and returned through the getter and setter.
     */
    private int selectedPosition;

    /**
     * @param holder 具体的ViewHolder
     * @param item   对应数据的item
     */
    @Override
    protected void convert(BaseViewHolder holder, NewComfirmOrderBean.ActivityStatisticsBean item, int childPositon) {
        bindItem(holder, item, childPositon);

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public DialogActivityPriceAdapter(@Nullable List<NewComfirmOrderBean.ActivityStatisticsBean> data, Context context) {
        super(CartResources.LayoutIds.cart_item_activity_price, data);
        this.context = context;
    }


    /**
     * 绑定活动返红包数据
     */
    protected void bindItem(BaseViewHolder holder, NewComfirmOrderBean.ActivityStatisticsBean item, int childPositon) {


        TextView tv_title = holder.getView(CartResources.IdRes.tv_title);
        TextView tv_value = holder.getView(CartResources.IdRes.tv_value);

       // An activity named "Spring" gives the title "参与【Spring】获得".
       tv_title.setText("参与【"+item.getActivityName()+"】获得");
       tv_value.setText(CommonUtils.formatPrice(item.getObtainRedPacketAmount())+"元红包");

    }


}
