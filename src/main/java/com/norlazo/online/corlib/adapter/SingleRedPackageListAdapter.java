/*
 * Binds RedPacketsBean items into claimable coupon rows. Each row shows one of four claim states,
 * worked out from the received flag, the loot-all flag and the total versus received counts. The
 * texts and colors depend on the coupon type, and then the claim state sets the button, the amount
 * colors, the limit background and exactly one or neither of two badge images. A tap on the button
 * reports the bean, its received flag and its position through the callback.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.util.CartDisplayHelper;

import java.util.List;

/**
 *  红包领取列表
 */
public class SingleRedPackageListAdapter extends BaseQuickAdapter {

    /**
     * -1 keeps the layout's own divider background. Any other value is applied as a drawable
     * resource id.
     */
    private int leftDashBackground = -1;
    private int rightDashBackground = -1;

    public SingleRedPackageListAdapter(List data) {
        super(ResourceIds.LayoutRes2.common_main_item_single_red_packet_enable_list, data);
    }

    /**
     * Every view is set explicitly on each bind because holders are recycled.
     */
    protected void bindSingleItem(BaseViewHolder helper, RedPacketsBean data, int position) {
        ImageView revState = helper.getView(ResourceIds.IdRes.common_red_state_iv);
        TextView tvValidayDate =  helper.getView(ResourceIds.IdRes.tv_validay_date);
        TextView tvDateTips =  helper.getView(ResourceIds.IdRes.tv_date_lable);
        TextView tvLimit = helper.getView(ResourceIds.IdRes.tv_limit);
        TextView tvToUse =  helper.getView(ResourceIds.IdRes.ll_red_coudan_tv);
        View dashDividerRight =  helper.getView(ResourceIds.IdRes.ll_limit_dash_right);
        View dividerLeft =  helper.getView(ResourceIds.IdRes.ll_limit_dash_left);
        LinearLayout limitType = (LinearLayout)helper.getView(ResourceIds.IdRes.ll_limit_line);
        RelativeLayout rlLimitMore = (RelativeLayout) helper.getView(ResourceIds.IdRes.ll_limit_more);
        TextView tvLimitTypeDesc =  helper.getView(ResourceIds.IdRes.tv_limit_type_desc);
        RelativeLayout rlLimitMore2 =  helper.getView(ResourceIds.IdRes.iv_limit_more_rl);
        //显示有没有被领取，或者被抢光等
        ImageView receivedIV = helper.getView(ResourceIds.IdRes.corelib_single_red_package_received);
        ImageView lootAllIV = helper.getView(ResourceIds.IdRes.corelib_single_red_package_loot_all);
        if(leftDashBackground!=-1){
            dividerLeft.setBackgroundResource(leftDashBackground);
        }
        if(rightDashBackground!=-1){
            dashDividerRight.setBackgroundResource(rightDashBackground);
        }
        //总数量与已领取数量
        int limitNum = data.getNum();
        int limitReceivedNum = data.getReceivedNum();
        int limitType2 = data.getType(); //红包类型 0运费券
        helper.setText(ResourceIds.IdRes.tv_rp_value,CommonUtils.formatPrice(data.getValue()+""));
        helper.setText(ResourceIds.IdRes.tv_rp_reach,"满"+CommonUtils.formatPrice(data.getOrderAmount()+"")+"可用");
        // Type 0 always shows a fixed label. Other types fall back from the theme to the type
        // description and then to an empty string.
        if (limitType2 == 0){
            helper.setText(ResourceIds.IdRes.tv_theme, "运费券");
        } else {
            if(data.getRedPacketTheme()!=null && !TextUtils.isEmpty(data.getRedPacketTheme())) {
                helper.setText(ResourceIds.IdRes.tv_theme, data.getRedPacketTheme());
            }else if(data.getTypeDesc()!=null){
                helper.setText(ResourceIds.IdRes.tv_theme, data.getTypeDesc());
            }else {
                helper.setText(ResourceIds.IdRes.tv_theme, "");
            }
        }
        tvLimit.setText(CartDisplayHelper.getLimitTypeName(data.getLimitType()));
        String rangeText = CartDisplayHelper.getValidityRangeText(
                data.getBeginDate(), data.getEndDate(), data.getValidDays(), tvDateTips);
        if (!TextUtils.isEmpty(rangeText)) {
            tvValidayDate.setVisibility(View.VISIBLE);
            tvValidayDate.setText(rangeText);
        } else {
            tvValidayDate.setVisibility(View.GONE);
        }
        data.getLimitType();
        // Type 0 hides the reach line, the expand area and the limit label. Other types show all
        // three with rule text.
        if (limitType2 == 0) {//通用：限制文案显示通用；隐藏限制类型与满减可用
            helper.setText(ResourceIds.IdRes.tv_limit_type_desc, "通用");
            rlLimitMore2.setVisibility(View.GONE);
            tvLimit.setVisibility(View.GONE);
            limitType.setVisibility(View.VISIBLE);
            helper.setGone(ResourceIds.IdRes.tv_rp_reach, false);
            TextView rpSymble = helper.getView(ResourceIds.IdRes.tv_amount_symbol);
            rpSymble.setTextColor(Color.parseColor("#42BFDB"));
            TextView rpAmout = helper.getView(ResourceIds.IdRes.tv_rp_value);
            rpAmout.setTextColor(Color.parseColor("#42BFDB"));
        } else {
            //显示规则文案、限制类型与满减可用
            rlLimitMore2.setVisibility(View.VISIBLE);
            //红包规则
            String value = CartDisplayHelper.buildRuleText(
                    data.getLimitType(), data.getRedPacketRuleDescList(), false, 9);
            // Uses the two-argument string when rule text exists and otherwise the one-argument
            // form.
            if (!TextUtils.isEmpty(value)) {
                tvLimitTypeDesc.setText(mContext.getString(
                        ResourceIds.StringRes.redpackage_more_tip2, value, "仅限自营商品使用"));
            } else {
                tvLimitTypeDesc.setText(mContext.getString(
                        ResourceIds.StringRes.redpackage_more_tip, "仅限自营商品使用"));
            }
            tvLimit.setVisibility(View.VISIBLE);
            limitType.setVisibility(View.VISIBLE);
            helper.setGone(ResourceIds.IdRes.tv_rp_reach, true);
            TextView rpSymble = helper.getView(ResourceIds.IdRes.tv_amount_symbol);
            rpSymble.setTextColor(Color.parseColor("#FFFF5722"));
            TextView rpAmout = helper.getView(ResourceIds.IdRes.tv_rp_value);
            rpAmout.setTextColor(Color.parseColor("#FFFF5722"));
        }
        // Captured once per bind. The click listener below reports this value, not a fresh read of
        // the bean.
        boolean isReceived = data.isReceived();
        if (isReceived){
            //已领取：被抢光时按钮显示抢光了，否则显示已领取标记
            if (data.isLootAlled()){
                tvToUse.setVisibility(View.VISIBLE);
                tvToUse.setText("抢光了");
                tvToUse.setTextColor(Color.parseColor("#FFFFFF"));
                tvToUse.setBackgroundResource(ResourceIds.DrawableRes.common_corner_border_8dip_gray_package);
                TextView rpSymble = helper.getView(ResourceIds.IdRes.tv_amount_symbol);
                rpSymble.setTextColor(Color.parseColor("#FFFF5722"));
                TextView rpAmout = helper.getView(ResourceIds.IdRes.tv_rp_value);
                rpAmout.setTextColor(Color.parseColor("#FFFF5722"));
                tvLimit.setBackgroundResource(ResourceIds.DrawableRes.common_cart_bg_corner_border_8dip_light);
                receivedIV.setVisibility(View.GONE);
                lootAllIV.setVisibility(View.VISIBLE);
            } else {
                // Received and still available: the button is hidden and only the received badge
                // shows.
                tvToUse.setVisibility(View.GONE);
                TextView rpSymble = helper.getView(ResourceIds.IdRes.tv_amount_symbol);
                rpSymble.setTextColor(Color.parseColor("#FFFF5722"));
                TextView rpAmout = helper.getView(ResourceIds.IdRes.tv_rp_value);
                rpAmout.setTextColor(Color.parseColor("#FFFF5722"));
                tvLimit.setBackgroundResource(ResourceIds.DrawableRes.common_cart_bg_corner_border_8dip);
                receivedIV.setVisibility(View.VISIBLE);
                lootAllIV.setVisibility(View.GONE);
            }
        } else {
            //没领取，1、可用领取 2、被抢光了
            if (data.isLootAlled() || limitNum == limitReceivedNum) {
                tvToUse.setVisibility(View.GONE);
                TextView rpSymble = helper.getView(ResourceIds.IdRes.tv_amount_symbol);
                rpSymble.setTextColor(Color.parseColor("#FFFF5722"));
                TextView rpAmout = helper.getView(ResourceIds.IdRes.tv_rp_value);
                rpAmout.setTextColor(Color.parseColor("#FFFF5722"));
                tvLimit.setBackgroundResource(ResourceIds.DrawableRes.common_cart_bg_corner_border_8dip_light);
                receivedIV.setVisibility(View.GONE);
                lootAllIV.setVisibility(View.VISIBLE);
            } else {
                // The text, colors and background are all set again because the loot-all branch
                // changes them on a holder that may be recycled.
                tvToUse.setVisibility(View.VISIBLE);
                tvToUse.setText("领取");
                tvToUse.setTextColor(Color.parseColor("#FF3C4A"));
                tvToUse.setBackgroundResource(ResourceIds.DrawableRes.single_red_package_border);
                TextView rpSymble = helper.getView(ResourceIds.IdRes.tv_amount_symbol);
                rpSymble.setTextColor(Color.parseColor("#FFFF5722"));
                TextView rpAmout = helper.getView(ResourceIds.IdRes.tv_rp_value);
                rpAmout.setTextColor(Color.parseColor("#FFFF5722"));
                tvLimit.setBackgroundResource(ResourceIds.DrawableRes.common_cart_bg_corner_border_8dip);
                receivedIV.setVisibility(View.GONE);
                lootAllIV.setVisibility(View.GONE);
            }
        }

        // The listener is bound again each time with this bind's bean, received flag and position,
        // so a click reports those values until the row is next rebound.
        tvToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallback!=null){
                    clickCallback.onClickCallBack(data, isReceived, position);
                }
            }
        });
        //点击切换规则文案单行/多行显示
        tvLimitTypeDesc.setTag(true);
        tvLimitTypeDesc.setSingleLine(true);
        rlLimitMore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips both the tag and the single-line mode together, keeping the two
                // in step.
                if ((Boolean)tvLimitTypeDesc.getTag()) {
                    tvLimitTypeDesc.setTag(false);
                    tvLimitTypeDesc.setSingleLine(false);
                } else {
                    tvLimitTypeDesc.setTag(true);
                    tvLimitTypeDesc.setSingleLine(true);
                }
            }
        });
    }

    private OnClickCallBack clickCallback;

    /**
     * Shared by every row and read at click time, so a callback set after binding is still used.
     */
    public void setClickCallback(OnClickCallBack clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        // The cast needs every data element to be a RedPacketsBean.
        bindSingleItem(helper, (RedPacketsBean) item,position);
    }

}
