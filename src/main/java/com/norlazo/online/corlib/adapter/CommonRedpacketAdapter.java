/*
 * Binds red-packet beans into list rows. convert casts each element and hands it to bindRedPacket,
 * which works in three steps: it styles the row by packet type, fills the value, threshold, title,
 * limit type, validity and usage-range texts, and then reattaches two click listeners. Type 1 rows
 * use a pink palette and hide the limit line, the more arrow and the top-up button; every other
 * type uses a blue palette and shows them. The usage-range description can be toggled between one
 * line and several, and the top-up button opens the search screen carrying the packet.
 */
package com.norlazo.online.corlib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

public class CommonRedpacketAdapter extends BaseQuickAdapter {

    /**
     * Used only for routing in the top-up click; string lookups go through the inherited mContext
     * instead.
     */
    private Context context;

    public CommonRedpacketAdapter(@Nullable List<RedPacketsBean> data, Context context) {
        super(ResourceIds.LayoutRes2.common_item_red_packet_enable_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item, int position) {
        // Every list element must be a RedPacketsBean, otherwise the cast throws
        // ClassCastException.
        bindRedPacket(holder, (RedPacketsBean) item, position);
    }

    protected void bindRedPacket(BaseViewHolder holder, RedPacketsBean item, int position) {
        // Rows are recycled, so both branches set the visibility of the same three views, each to
        // its own state; a row reused for another type therefore gets the right state.
        if (item.getType() == 1) {
            holder.setBackgroundRes(ResourceIds.IdRes.ll_red_item, ResourceIds.DrawableRes.common_cart_bg_corner_border_5dip_pink);
            holder.setBackgroundColor(ResourceIds.IdRes.ll_limit_line, Color.parseColor("#FDF2ED"));
            holder.setBackgroundRes(ResourceIds.IdRes.ll_limit_dash_right, ResourceIds.DrawableRes.common_cart_bg_circle_right_white);
            holder.setBackgroundRes(ResourceIds.IdRes.ll_limit_dash_left, ResourceIds.DrawableRes.common_cart_bg_circle_left_white);

            holder.setTextColor(ResourceIds.IdRes.tv_rp_value, Color.parseColor("#A45550"));
            holder.setTextColor(ResourceIds.IdRes.tv_rp_reach, Color.parseColor("#A45550"));
            holder.setTextColor(ResourceIds.IdRes.tv_theme, Color.parseColor("#A45550"));
            holder.setTextColor(ResourceIds.IdRes.tv_amount_symbol, Color.parseColor("#A45550"));

            holder.setTextColor(ResourceIds.IdRes.tv_validay_date, Color.parseColor("#A45550"));
            holder.setTextColor(ResourceIds.IdRes.tv_date_lable, Color.parseColor("#A45550"));

            holder.setTextColor(ResourceIds.IdRes.tv_limit_type_desc, Color.parseColor("#A45550"));

            holder.setBackgroundRes(ResourceIds.IdRes.tv_limit, ResourceIds.DrawableRes.common_cart_bg_corner_border_8dip_red);
            holder.setBackgroundRes(ResourceIds.IdRes.ll_red_coudan_tv, ResourceIds.DrawableRes.common_corner_border_7dip_pink);
            holder.setTextColor(ResourceIds.IdRes.ll_red_coudan_tv, Color.parseColor("#A45550"));

            holder.setGone(ResourceIds.IdRes.ll_limit_line, true);
            holder.setGone(ResourceIds.IdRes.iv_limit_more, true);
            holder.setGone(ResourceIds.IdRes.ll_red_coudan_tv, true);
        } else {
            holder.setBackgroundRes(ResourceIds.IdRes.ll_red_item, ResourceIds.DrawableRes.common_cart_bg_corner_border_5dip_blue);
            holder.setBackgroundRes(ResourceIds.IdRes.tv_limit, ResourceIds.DrawableRes.common_cart_bg_corner_border_8dip_blue);

            holder.setTextColor(ResourceIds.IdRes.tv_amount_symbol, Color.parseColor("#5F9DAA"));
            holder.setTextColor(ResourceIds.IdRes.tv_rp_value, Color.parseColor("#5F9DAA"));
            holder.setTextColor(ResourceIds.IdRes.tv_date_lable, Color.parseColor("#5F9DAA"));
            holder.setTextColor(ResourceIds.IdRes.tv_rp_reach, Color.parseColor("#5F9DAA"));
            holder.setTextColor(ResourceIds.IdRes.tv_theme, Color.parseColor("#5F9DAA"));
            holder.setTextColor(ResourceIds.IdRes.tv_validay_date, Color.parseColor("#5F9DAA"));
            holder.setTextColor(ResourceIds.IdRes.tv_limit_type_desc, Color.parseColor("#5F9DAA"));

            holder.setGone(ResourceIds.IdRes.iv_limit_more, false);
            holder.setGone(ResourceIds.IdRes.ll_limit_line, false);
            holder.setGone(ResourceIds.IdRes.ll_red_coudan_tv, false);
        }

        //红包价值
        holder.setText(ResourceIds.IdRes.tv_rp_value, CommonUtils.formatPrice("" + item.getValue()));
        //红包满多少钱可用
        holder.setText(ResourceIds.IdRes.tv_rp_reach, "满" + CommonUtils.formatPrice("" + item.getOrderAmount()) + "可用");
        //红包标题
        if (item.getRedPacketTheme() != null && !TextUtils.isEmpty(item.getRedPacketTheme())) {
            // The title falls back from theme to type description to an empty string, so a
            // recycled row never keeps an earlier packet's title.
            holder.setText(ResourceIds.IdRes.tv_theme, item.getRedPacketTheme());
        } else if (item.getTypeDesc() != null) {
            holder.setText(ResourceIds.IdRes.tv_theme, item.getTypeDesc());
        } else {
            holder.setText(ResourceIds.IdRes.tv_theme, "");
        }
        holder.setText(ResourceIds.IdRes.tv_limit, CartDisplayHelper.getLimitTypeName(item.getLimitType()));
        // The date label view is passed in along with the item, so the helper can work with it
        // while producing the validity text.
        holder.setText(ResourceIds.IdRes.tv_validay_date, CartDisplayHelper.getValidityText(item, holder.getView(ResourceIds.IdRes.tv_date_lable)));
        //LimitType具体限制描述 - 使用CartDisplayHelper构建使用范围文本
        String usageRangeText = CartDisplayHelper.buildRuleText(item.getLimitType(), item.getRedPacketRuleDescList(), false, 9);
        // buildRuleText is called with false and 9 for this list. A non-empty result fills the
        // two-argument template tip2 with the range and the self-operated notice; an empty one
        // uses the single-argument template tip.
        if (!TextUtils.isEmpty(usageRangeText)) {
            holder.setText(ResourceIds.IdRes.tv_limit_type_desc, mContext.getString(ResourceIds.StringRes.redpackage_more_tip2, usageRangeText, "仅限自营商品使用"));
        } else {
            holder.setText(ResourceIds.IdRes.tv_limit_type_desc, mContext.getString(ResourceIds.StringRes.redpackage_more_tip, "仅限自营商品使用"));
        }

        //使用范围 展开多一行 或者收起 1行
        holder.getView(ResourceIds.IdRes.ll_limit_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // More than one line means the description is expanded, so the click collapses it
                // to one line; otherwise it lets the text wrap again.
                if (((TextView) holder.getView(ResourceIds.IdRes.tv_limit_type_desc)).getLineCount() > 1) {
                    //收起
                    ((TextView) holder.getView(ResourceIds.IdRes.tv_limit_type_desc)).setSingleLine(true);
                } else {
                    //展开
                    ((TextView) holder.getView(ResourceIds.IdRes.tv_limit_type_desc)).setSingleLine(false);
                }
            }
        });
        //凑单：携带红包信息跳转搜索页
        holder.getView(ResourceIds.IdRes.ll_red_coudan_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the item captured at bind time. Because it is set again on
                // every bind, a recycled view always navigates with the packet it currently shows.
                // The search screen receives both the id and the whole serializable bean.
                int redPackageId = item.getId();
                Bundle b = new Bundle();
                b.putInt("redPackageId", redPackageId);
                b.putSerializable("RedPackageParentBean", item);
                UIRouter.getInstance().openUri(context, "JIMU://search/search/seachmainactivity", b);
            }
        });
    }
}
