/*
 * Binds a list of red packets in a selection dialog, in one of two styles chosen by the unusable
 * flag. Usable rows mark the packet whose id equals selectedRedPacketId; unusable rows are greyed
 * out and show a reason and optional extra buttons. convert casts each item to RedPacketsBean and
 * hands it to bindRedPacket. A tap on the row itself goes through the library's item-child click
 * callback, while the rule-text toggle and the two extra buttons get their own listeners, and the
 * buttons forward to the RedPacketAdapterListner if one is set. unusable and selectedRedPacketId
 * are read only while binding, so set them before the list is shown or refresh it after changing
 * them.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.cartcomponent.R;
import com.norlazo.online.corlib.util.CartDisplayHelper;

import java.util.List;

public class DialogRedpacketEnableAdapter extends BaseQuickAdapter {

    // When true, the items are shown in the greyed-out "cannot be used" style
    private Boolean unusable = false;
    private Context context;
    private RedPacketAdapterListner listener;

    /**
     * Compared with each bean's getId() in the usable style only; the default 0 marks only a
     * packet whose id is 0.
     */
    private int selectedRedPacketId;

    @Override
    protected void convert(BaseViewHolder holder, Object o, int position) {
        // The cast assumes every item is a RedPacketsBean, as the constructor's list type
        // requires; any other item throws ClassCastException here.
        bindRedPacket(holder, (RedPacketsBean) o, position);
    }

    public DialogRedpacketEnableAdapter(@Nullable List<RedPacketsBean> data, Context context) {
        super(R.layout.cart_dialog_item_red_packet_enable_list, data);
        this.context = context;
    }

    public RedPacketAdapterListner getListener() {
        return listener;
    }

    public void setListener(RedPacketAdapterListner listener) {
        this.listener = listener;
    }

    public Boolean getUnusable() {
        return unusable;
    }

    public void setUnusable(Boolean unusable) {
        this.unusable = unusable;
    }

    public void setSelectedRedPacketId(int id) {
        this.selectedRedPacketId = id;
    }

    public int getSelectedRedPacketId() {
        return selectedRedPacketId;
    }


    protected void bindRedPacket(final BaseViewHolder holder, final RedPacketsBean bean, int position) {
        // Registers the row container with the adapter's item-child click callback, so whoever
        // sets that callback on the adapter handles choosing a packet, not this method.
        holder.addOnClickListener(R.id.ll_red_item);

        holder.setText(R.id.tv_rp_value, CommonUtils.formatPrice("" + bean.getValue()));
        holder.setText(R.id.tv_rp_reach, "满" + CommonUtils.formatPrice("" + bean.getOrderAmount()) + "可用");

        // The theme falls back to the type description, then to an empty string; setting the empty
        // string clears text left from the packet a reused row view showed before.
        if (bean.getRedPacketTheme() != null && !TextUtils.isEmpty(bean.getRedPacketTheme())) {
            holder.setText(R.id.tv_theme, bean.getRedPacketTheme());
        } else {
            if (bean.getTypeDesc() != null) {
                holder.setText(R.id.tv_theme, bean.getTypeDesc());
            } else {
                holder.setText(R.id.tv_theme, "");
            }
        }
        holder.setText(R.id.tv_limit, CartDisplayHelper.getLimitTypeName(bean.getLimitType()));
        holder.setText(R.id.tv_validay_date, CartDisplayHelper.getValidityText(bean, (TextView) holder.getView(R.id.tv_date_lable)));
        holder.setText(R.id.tv_limit_type_desc, CartDisplayHelper.getRedPacketRuleText(bean, false, 9));
        if (this.unusable) {
            // Only reason flag 6 shows ll_red_coudan; in BaseQuickAdapter setGone(id, true) makes
            // the view visible and false makes it GONE.
            if (bean.getReasonFlag() == 6) {
                holder.setGone(R.id.ll_red_coudan, true);
            } else {
                holder.setGone(R.id.ll_red_coudan, false);
            }
            // Unusable rows always show the reason block and never the selection marker, whatever
            // selectedRedPacketId holds.
            holder.setGone(R.id.ll_unuse_reason, true);
            holder.setGone(R.id.ll_red_select, false);
            ((TextView) holder.getView(R.id.tv_amount_symbol)).setTextColor(Color.parseColor("#FFAB91"));
            ((TextView) holder.getView(R.id.tv_rp_value)).setTextColor(Color.parseColor("#FFAB91"));
            ((TextView) holder.getView(R.id.tv_rp_reach)).setTextColor(Color.parseColor("#999999"));
            ((TextView) holder.getView(R.id.tv_theme)).setTextColor(Color.parseColor("#999999"));
            ((TextView) holder.getView(R.id.tv_date_lable)).setTextColor(Color.parseColor("#999999"));
            ((TextView) holder.getView(R.id.tv_validay_date)).setTextColor(Color.parseColor("#999999"));
            ((TextView) holder.getView(R.id.tv_limit_type_desc)).setTextColor(Color.parseColor("#999999"));
            // The limit tag gets the lighter border drawable to match the paler text colors set
            // above.
            holder.getView(R.id.tv_limit).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_cart_bg_corner_border_8dip_light));
            if (bean.getReason() != null) {
                holder.setText(R.id.tv_reason, bean.getReason());
            } else {
                holder.setText(R.id.tv_reason, "");
            }

            // The can-use-goods button appears whenever the bean has a usable goods list object,
            // even an empty one, because only null is tested.
            if (bean.getUsableInFinalGoodList() != null) {
                holder.setGone(R.id.ll_show_canuse_good, true);
            } else {
                holder.setGone(R.id.ll_show_canuse_good, false);
            }


        } else {
            // Visibility, colors and the tag background are set in both branches, so a row view
            // reused across styles keeps nothing from the other style.
            holder.setGone(R.id.ll_red_coudan, false);
            holder.setGone(R.id.ll_unuse_reason, false);

            holder.setGone(R.id.ll_red_select, false);
            // setVisible switches between VISIBLE and INVISIBLE, so the marker keeps its space and
            // the row layout is the same whether selected or not; this overrides the GONE set just
            // above.
            if (bean.getId() == selectedRedPacketId) {
                holder.setVisible(R.id.ll_red_select, true);
            } else {
                holder.setVisible(R.id.ll_red_select, false);
            }

            ((TextView) holder.getView(R.id.tv_amount_symbol)).setTextColor(Color.parseColor("#FF5722"));
            ((TextView) holder.getView(R.id.tv_rp_value)).setTextColor(Color.parseColor("#FF5722"));
            ((TextView) holder.getView(R.id.tv_rp_reach)).setTextColor(Color.parseColor("#666666"));
            ((TextView) holder.getView(R.id.tv_theme)).setTextColor(Color.parseColor("#666666"));
            ((TextView) holder.getView(R.id.tv_date_lable)).setTextColor(Color.parseColor("#666666"));
            ((TextView) holder.getView(R.id.tv_validay_date)).setTextColor(Color.parseColor("#666666"));
            ((TextView) holder.getView(R.id.tv_limit_type_desc)).setTextColor(Color.parseColor("#666666"));
            holder.getView(R.id.tv_limit).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_cart_bg_corner_border_8dip));
        }

        // These listeners are re-created on every bind and capture this bean, so a reused row view
        // reports the packet it now shows, not the earlier one.
        holder.getView(R.id.ll_limit_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the rule text: if it currently wraps to two or more lines it collapses
                // to one, otherwise, with a line count of 1, it is allowed to wrap again.
                if (((TextView) holder.getView(R.id.tv_limit_type_desc)).getLineCount() > 1) {
                    ((TextView) holder.getView(R.id.tv_limit_type_desc)).setSingleLine(true);
                } else {
                    ((TextView) holder.getView(R.id.tv_limit_type_desc)).setSingleLine(false);
                }
            }
        });
        holder.getView(R.id.ll_red_coudan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button taps do nothing until setListener has been called.
                if (listener != null) {
                    listener.couDanClick(bean);
                }
            }
        });
        holder.getView(R.id.ll_show_canuse_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.canUserGoodClick(bean);
                }
            }
        });

    }

    /**
     * Callbacks for the ll_red_coudan and ll_show_canuse_good buttons; each receives the bean of
     * the row whose button was tapped.
     */
    public interface RedPacketAdapterListner {
        void couDanClick(RedPacketsBean redPacketsBean);

        void canUserGoodClick(RedPacketsBean redPacketsBean);
    }
}
