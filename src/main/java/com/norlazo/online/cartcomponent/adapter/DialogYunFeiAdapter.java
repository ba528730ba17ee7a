/*
 * Binds freight red packets in a selection dialog: convert casts each item and hands it to
 * bindItem, which fills the amount, theme and validity, marks the packet whose id equals
 * selectedId and shows a reason block for packets with a recognised reason flag. Row taps reach
 * the adapter's item-child click callback through the registered ll_yunfei_item view.
 * defaultDateColors is shared by all rows and taken from the first date view bound.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.cartcomponent.R;
import com.norlazo.online.corlib.util.CartDisplayHelper;

import java.util.List;

public class DialogYunFeiAdapter extends BaseQuickAdapter {
    private Context context;
    /**
     * Matched against each bean's getId() during binding; set it and refresh the list to move the
     * marker.
     */
    private int selectedId;
    /**
     * Text colors of the validity date as inflated, used for usable packets.
     */
    private ColorStateList defaultDateColors;

    @Override
    protected void convert(BaseViewHolder holder, Object o, int position) {
        bindItem(holder, (SubmitCartBean.DatasBean.UsableFreightRedPacketListBean) o, position);
    }


    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public DialogYunFeiAdapter(@Nullable List<SubmitCartBean.DatasBean.UsableFreightRedPacketListBean> data, Context context) {
        super(R.layout.cart_dialog_new_item_yunfei_packet_enable_list, data);
        this.context = context;
    }

    protected void bindItem(BaseViewHolder holder, final SubmitCartBean.DatasBean.UsableFreightRedPacketListBean bean, int position) {
        // Routes taps on the row container to the adapter's item-child click callback, which
        // handles choosing the packet.
        holder.addOnClickListener(R.id.ll_yunfei_item);
        holder.setText(R.id.tv_yf_money, CommonUtils.formatPrice("" + bean.getValue()));
        // Same fallback as the theme elsewhere: the theme, then the type description, then an
        // empty string that clears text left by a reused row view.
        if (bean.getRedPacketTheme() != null && !TextUtils.isEmpty(bean.getRedPacketTheme())) {
            holder.setText(R.id.tv_theme, bean.getRedPacketTheme());
        } else {
            if (bean.getTypeDesc() != null) {
                holder.setText(R.id.tv_theme, bean.getTypeDesc());
            } else {
                holder.setText(R.id.tv_theme, "");
            }
        }
        holder.setText(R.id.tv_validay_date, CartDisplayHelper.getValidityText(bean, (TextView) holder.getView(R.id.tv_date_lable)));
        TextView dateView = holder.getView(R.id.tv_validay_date);
        // Taken once, from a date view before any red is applied to it, and restored on every
        // bind, so a reused view that last showed an unusable packet does not keep its red date.
        if (defaultDateColors == null) {
            defaultDateColors = dateView.getTextColors();
        }
        dateView.setTextColor(defaultDateColors);

        // Reason flags 1 to 6 mark a freight red packet that cannot be used
        if (bean.getReason() != null) {
            // The reason block appears only when a reason string exists and the flag is 1 to 6; a
            // null reason or any other flag makes it GONE and leaves the date in its default
            // colors.
            if (bean.getReasonFlag() == 1 || bean.getReasonFlag() == 2) {

                holder.setGone(R.id.ll_unuse_reason, true);
                holder.setText(R.id.tv_reason, bean.getReason());
                // Turns the validity date red for these packets; the color reset above undoes it
                // when the view is reused.
                holder.setTextColor(R.id.tv_validay_date, mContext.getResources().getColor(R.color.common_red));

            } else if (bean.getReasonFlag() == 3 || bean.getReasonFlag() == 4 || bean.getReasonFlag() == 5 || bean.getReasonFlag() == 6) {

                holder.setGone(R.id.ll_unuse_reason, true);
                holder.setText(R.id.tv_reason, bean.getReason());
                holder.setTextColor(R.id.tv_validay_date, mContext.getResources().getColor(R.color.common_red));

            } else {
                holder.setGone(R.id.ll_unuse_reason, false);
            }
        } else {
            holder.setGone(R.id.ll_unuse_reason, false);
        }

        // The marker is shown whatever the reason flag, and uses INVISIBLE rather than GONE so the
        // row keeps its layout.
        if (bean.getId() == selectedId) {
            holder.setVisible(R.id.ll_red_select, true);
        } else {
            holder.setVisible(R.id.ll_red_select, false);
        }

    }

}
