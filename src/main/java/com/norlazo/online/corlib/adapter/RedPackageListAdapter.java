/*
 * Binds RedPacketsBean items into coupon rows whose look depends on adapter-wide settings: display
 * mode, gray-out flag, coupon mode and optional dash-divider backgrounds. Each bind runs in a
 * fixed order: amount and reach texts, theme, validity line, then the button picked by coupon
 * mode, then styling by coupon type (type 0 or other), then gray-out or normal colors, and last
 * the click listeners. Later steps override earlier ones, so moving a block changes the result.
 * The setters do not refresh the list, so callers must notify the adapter before the new settings
 * show.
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
 *  红包列表
 */
public class RedPackageListAdapter extends BaseQuickAdapter {

    /**
     * 0 shows the bean's own theme text. Any other value shows a fixed label. Of the non-zero
     * values, only 1 gets its own color branch when the row is not grayed out.
     */
    private int displayMode = 0;
    /**
     * When true, rows are drawn in gray and show a used or expired badge taken from the bean's
     * state.
     */
    private boolean grayedOut = false;

    /**
     * -1 keeps the divider background from the layout. Any other value is applied as a drawable
     * resource id.
     */
    private int dashLeftBackground = -1;
    private int dashRightBackground = -1;

    /**
     * 0 shows the first button and 1 the second. Any other value leaves both buttons as the
     * recycled holder had them.
     */
    private int couponMode = 0;

    public RedPackageListAdapter(List data) {
        super(ResourceIds.LayoutRes2.common_item_red_packet_enable_list, data);
    }

    /**
     * Only stores the values, with no notifyDataSetChanged, so rows already on screen keep their
     * old look until they are rebound.
     */
    public void setDisplayState(int mode, boolean isUsed) {
        displayMode = mode;
        grayedOut = isUsed;
    }

    /**
     * Every view is reset on each bind because holders are recycled; a branch that skips a view
     * would leave the previous row's state on it.
     */
    protected void bindRedPacketItem(BaseViewHolder helper, RedPacketsBean data, int position) {
        ImageView revState = helper.getView(ResourceIds.IdRes.common_red_state_iv);
        TextView tvValidayDate =  helper.getView(ResourceIds.IdRes.tv_validay_date);
        TextView tvDateTips =  helper.getView(ResourceIds.IdRes.tv_date_lable);
        TextView tvLimit = helper.getView(ResourceIds.IdRes.tv_limit);
        TextView tvToUse =  helper.getView(ResourceIds.IdRes.ll_red_coudan_tv);
        TextView tvToUse2 =  helper.getView(ResourceIds.IdRes.ll_red_coudan_tv2);
        View dashDividerRight =  helper.getView(ResourceIds.IdRes.ll_limit_dash_right);
        LinearLayout limitType = (LinearLayout)helper.getView(ResourceIds.IdRes.ll_limit_line);
        LinearLayout limitInfoArea = (LinearLayout)helper.getView(ResourceIds.IdRes.ll_limit_more);
        RelativeLayout rlLimitMore =  helper.getView(ResourceIds.IdRes.iv_limit_more_rl);
        TextView tvLimitTypeDesc =  helper.getView(ResourceIds.IdRes.tv_limit_type_desc);
        View dividerLeft =  helper.getView(ResourceIds.IdRes.ll_limit_dash_left);
        if(dashLeftBackground!=-1){
            dividerLeft.setBackgroundResource(dashLeftBackground);
        }
        if(dashRightBackground!=-1){
            dashDividerRight.setBackgroundResource(dashRightBackground);
        }
        int limitType2 = data.getType();
        helper.setText(ResourceIds.IdRes.tv_rp_value,CommonUtils.formatPrice(data.getValue()+""));
        // The reach text is the order threshold wrapped in a prefix and a suffix.
        helper.setText(ResourceIds.IdRes.tv_rp_reach,"满"+CommonUtils.formatPrice(data.getOrderAmount()+"")+"可用");
        TextView tv = helper.getView(ResourceIds.IdRes.tv_rp_reach);
        // Reset every bind because the gray-out branch recolors this view.
        tv.setTextColor(Color.parseColor("#ff666666"));
        if(displayMode==0){
            // Falls back from the theme to the type description and then to an empty string. The
            // empty string is set explicitly so that a recycled holder does not keep an old theme.
            if(data.getRedPacketTheme()!=null && !TextUtils.isEmpty(data.getRedPacketTheme())) {
                helper.setText(ResourceIds.IdRes.tv_theme, data.getRedPacketTheme());
            }else if(data.getTypeDesc()!=null){
                helper.setText(ResourceIds.IdRes.tv_theme, data.getTypeDesc());
            }else {
                helper.setText(ResourceIds.IdRes.tv_theme, "");
            }
        }else{
            helper.setText(ResourceIds.IdRes.tv_theme, "运费券");
        }
        tvLimit.setText(CartDisplayHelper.getLimitTypeName(data.getLimitType()));
        // The date-tips view is handed to the helper along with the dates. An empty result hides
        // the date line entirely.
        String rangeText = CartDisplayHelper.getValidityRangeText(
                data.getBeginDate(), data.getEndDate(), data.getValidDays(), tvDateTips);
        if (!TextUtils.isEmpty(rangeText)) {
            tvValidayDate.setVisibility(View.VISIBLE);
            tvValidayDate.setText(rangeText);
        } else {
            tvValidayDate.setVisibility(View.GONE);
        }
        data.getLimitType();
        // couponMode only picks which button is shown here. The type-0 branch below can still hide
        // both.
        if(couponMode ==0) {
            tvToUse.setVisibility(View.VISIBLE);
            tvToUse2.setVisibility(View.GONE);
        } else if(couponMode ==1) {
            tvToUse.setVisibility(View.GONE);
            tvToUse2.setVisibility(View.VISIBLE);
        }
        // For type 0, both buttons end up hidden whatever couponMode chose.
        if (limitType2 == 0) {//通用：限制文案显示通用；隐藏限制类型与满减可用
            rlLimitMore.setVisibility(View.GONE);
            tvLimitTypeDesc.setText("通用");
            tvLimit.setVisibility(View.GONE);
            tvToUse.setVisibility(View.GONE);//不显示去使用
            limitType.setVisibility(View.VISIBLE);
            // BaseViewHolder.setGone treats its boolean as "visible", so false hides the reach
            // line and true shows it.
            helper.setGone(ResourceIds.IdRes.tv_rp_reach, false);
            TextView rpSymble = helper.getView(ResourceIds.IdRes.tv_amount_symbol);
            rpSymble.setTextColor(Color.parseColor("#42BFDB"));
            TextView rpAmout = helper.getView(ResourceIds.IdRes.tv_rp_value);
            rpAmout.setTextColor(Color.parseColor("#42BFDB"));
            tvToUse2.setVisibility(View.GONE);
        } else {
            //显示规则文案、限制类型与满减可用
            rlLimitMore.setVisibility(View.VISIBLE);
            //红包规则
            String value = CartDisplayHelper.buildRuleText(
                    data.getLimitType(), data.getRedPacketRuleDescList(), false, -1);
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
            rpSymble.setTextColor(Color.parseColor("#F43048"));
            TextView rpAmout = helper.getView(ResourceIds.IdRes.tv_rp_value);
            rpAmout.setTextColor(Color.parseColor("#F43048"));
        }

        // Runs after the type branch, so its gray colors replace the ones the type branch set.
        if (grayedOut) {//红包置灰
            TextView rpSymble = helper.getView(ResourceIds.IdRes.tv_amount_symbol);
            rpSymble.setTextColor(Color.parseColor("#BBBBBB"));
            TextView rpAmout = helper.getView(ResourceIds.IdRes.tv_rp_value);
            rpAmout.setTextColor(Color.parseColor("#BBBBBB"));
            tvLimit.setBackgroundDrawable(mContext.getResources().getDrawable(ResourceIds.DrawableRes.common_corner_border_8dip_gray_package));
            View v =helper.getView(ResourceIds.IdRes.ll_limit_dash_line);
            v.setBackgroundDrawable(mContext.getResources().getDrawable(ResourceIds.DrawableRes.common_dash_line));
            // In display mode 0 the reach line stays visible but is grayed. Other modes hide it.
            if(displayMode==0){
                helper.setGone(ResourceIds.IdRes.tv_rp_reach, true);
                TextView tvRpReach = helper.getView(ResourceIds.IdRes.tv_rp_reach);
                tvRpReach.setTextColor(Color.parseColor("#BBBBBB"));
            }else{
                helper.setGone(ResourceIds.IdRes.tv_rp_reach, false);
               
            }
            // Hides only the first button. The second button keeps whatever visibility was set
            // above.
            helper.setGone(ResourceIds.IdRes.ll_red_coudan_tv, false);
            // State 1 and state 2 each get their own badge drawable. Any other state hides the
            // badge.
            if(data.getState()==1){//已使用
               
                revState.setVisibility(View.VISIBLE);
                revState.setBackgroundResource(ResourceIds.DrawableRes.common_used);
            }else if(data.getState()==2){//已过期
                
                revState.setVisibility(View.VISIBLE);
                revState.setBackgroundResource(ResourceIds.DrawableRes.common_time_out);
            }else{
                
                revState.setVisibility(View.GONE);
            }
        } else {
            // A recycled holder may still show a used or expired badge.
            revState.setVisibility(View.GONE);
            // A display mode other than 0 or 1 keeps the colors and reach visibility that the type
            // branch set.
            if(displayMode==0) {
                TextView rpSymble = helper.getView(ResourceIds.IdRes.tv_amount_symbol);
                rpSymble.setTextColor(Color.parseColor("#FFFF5722"));
                TextView rpAmout = helper.getView(ResourceIds.IdRes.tv_rp_value);
                rpAmout.setTextColor(Color.parseColor("#FFFF5722"));
                helper.setGone(ResourceIds.IdRes.tv_rp_reach, true);
            }else if(displayMode==1){
                TextView rpSymble = helper.getView(ResourceIds.IdRes.tv_amount_symbol);
                rpSymble.setTextColor(Color.parseColor("#42BFDB"));
                TextView rpAmout = helper.getView(ResourceIds.IdRes.tv_rp_value);
                rpAmout.setTextColor(Color.parseColor("#42BFDB"));
                helper.setGone(ResourceIds.IdRes.tv_rp_reach,false);

            }
        }


        // Listeners are set again on every bind so that they capture this row's bean.
        // clickCallback is read at click time, so a callback set after binding is still used.
        tvToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallback!=null){
                    clickCallback.onClickCallBack(data);
                }
            }
        });
        tvToUse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallback!=null){
                    clickCallback.onClickCallBack(data);
                }
            }
        });
        //点击切换规则文案单行/多行显示
        tvLimitTypeDesc.setTag(true);
        tvLimitTypeDesc.setSingleLine(true);
        rlLimitMore.setOnClickListener(new View.OnClickListener() {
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
     * Shared by every row. Both buttons report the row's bean through it.
     */
    public void setClickCallback(OnClickCallBack clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        // The cast needs every data element to be a RedPacketsBean.
        bindRedPacketItem(helper, (RedPacketsBean) item,position);
    }

    /**
     * Pass -1 for either side to keep that side's layout background.
     */
    public void setDashBackgrounds(int leftDash, int rightDash) {
        dashLeftBackground = leftDash;
        dashRightBackground = rightDash;
    }

    public void setCouponMode(int mode){
        couponMode = mode;
    }
}
