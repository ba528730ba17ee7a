/*
 * Draws a horizontal refund-progress strip with one row per refund state, each row taking an equal
 * share of the screen width less 20dp. The constructor fixes stepCount from the initial list size.
 * updateSelectedIndex marks the last checked state as the current step; until it has run,
 * selectedIndex stays -1 and no row gets the enlarged marker. bindStepItem then sets the text
 * colour, the marker and the connecting lines from each state's checked flag and the flag of the
 * state after it.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.cart.OrderDetailBean;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.cartcomponent.CartResources;

import java.util.List;

public class ProgressAdapter extends BaseQuickAdapter {
    List<OrderDetailBean.DatasBean.RefundStateListBean> refundStates;
    private Context context;
    private int stepCount;
    /**
     * -1 means no current step, so no position matches it.
     */
    private int selectedIndex = -1;

    public ProgressAdapter(@Nullable List<OrderDetailBean.DatasBean.RefundStateListBean> data, Context context) {
        super(CartResources.LayoutIds.cart_item_progress_layout, data);
        // Fixed at construction, so later changes to the list size are not reflected; null data
        // gives 0.
        stepCount = data == null ? 0 : data.size();
        this.context = context;
        refundStates = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        OrderDetailBean.DatasBean.RefundStateListBean carsBean = (OrderDetailBean.DatasBean.RefundStateListBean) item;
        bindStepItem(helper, carsBean, position);
    }

    public void updateSelectedIndex() {
        // Scans from the end so the last checked entry wins, e.g. flags [true, true, false] give
        // index 1; if none is checked, the previous value is kept.
        for (int i = refundStates.size() - 1; i >= 0; i--) {
            if (refundStates.get(i).getChecked()) {
                selectedIndex = i;
                break;
            }
        }
    }

    protected void bindStepItem(BaseViewHolder holder, OrderDetailBean.DatasBean.RefundStateListBean address, int position) {
        LinearLayout ll_item = holder.getView(CartResources.IdRes.ll_item);
        ImageView iv_flag = holder.getView(CartResources.IdRes.iv_flag);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_flag.getLayoutParams();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll_item.getLayoutParams();
        // E.g. a 1080px screen at 3x density, where 20dp is 60px, with 4 steps gives (1080 - 60) /
        // 4 = 255px per row.
        layoutParams.width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 20)) / stepCount;
        ll_item.setLayoutParams(layoutParams);
        // The current step gets a 20dp-wide marker with the select drawable and its height left
        // from the layout; other rows get a 10x10dp circle, filled when checked.
        if (position == selectedIndex) {
            linearParams.width = DisplayUtils.dp2px(context, 20);
            iv_flag.setLayoutParams(linearParams);
            iv_flag.setBackground(context.getResources().getDrawable(CartResources.DrawableIds.cart_time_select));
        } else {
            linearParams.width = DisplayUtils.dp2px(context, 10);
            linearParams.height = DisplayUtils.dp2px(context, 10);
            iv_flag.setLayoutParams(linearParams);
            if (address.getChecked()) {
                iv_flag.setBackground(context.getResources().getDrawable(CartResources.DrawableIds.cart_time_line_circle_select));
            } else {
                iv_flag.setBackground(context.getResources().getDrawable(CartResources.DrawableIds.cart_time_line_circle));
            }
        }
        try {
            if (address.getChecked()) {
                holder.setTextColor(CartResources.IdRes.tv_desc, Color.parseColor("#222222"));
                holder.setBackgroundColor(CartResources.IdRes.v_left_line, Color.parseColor("#56CFE5"));
                // The last row has no next state, so its right line is left unset and is hidden
                // below.
                if (position == stepCount - 1) {//最后一个灰色
                } else if (position >= 0) {
                    // A checked state's right line takes the checked colour only if the next state
                    // is checked too, so the coloured line ends where progress stops.
                    if (refundStates.get(position + 1).getChecked()) {//比较下一个的状态
                        holder.setBackgroundColor(CartResources.IdRes.v_right_line, Color.parseColor("#56CFE5"));
                    } else {
                        holder.setBackgroundColor(CartResources.IdRes.v_right_line, Color.parseColor("#BBD5DA"));
                    }
                }
            } else {
                // An unchecked state uses the unchecked colour for its text and both lines.
                holder.setTextColor(CartResources.IdRes.tv_desc, Color.parseColor("#999999"));
                holder.setBackgroundColor(CartResources.IdRes.v_left_line, Color.parseColor("#BBD5DA"));
                holder.setBackgroundColor(CartResources.IdRes.v_right_line, Color.parseColor("#BBD5DA"));
            }
            holder.setText(CartResources.IdRes.tv_desc, address.getStateText());
            if (address.getActionDate() != null && address.getActionDate().length() >= 16) {
                // Splits the action date into characters 0-10 and 11-16 on two lines. A string
                // shorter than 16 characters is shown as it is.
                holder.setText(CartResources.IdRes.tv_date, address.getActionDate().substring(0, 10) + "\n" + address.getActionDate().substring(11, 16));
            } else {
                holder.setText(CartResources.IdRes.tv_date, address.getActionDate() == null ? "" : address.getActionDate());
            }
        } catch (Exception e) {
        }
        // The first row hides its left line and the row at stepCount - 1 hides its right line, so
        // the strip has no loose ends.
        holder.setVisible(CartResources.IdRes.v_left_line, position != 0);
        holder.setVisible(CartResources.IdRes.v_right_line, position != stepCount - 1);
    }
}
