/*
 * Shows coupon cards in a two-column arrangement, which it creates only through per-position
 * margins. The collapsed flag caps the visible count, and setCollapsed refreshes the list so that
 * the count takes effect. Each bind styles the card by coupon type, sets its margins from its
 * position, builds a shortened rule summary, splits the amount at its decimal point, and writes
 * the threshold text.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.ResourceIds;

import java.util.List;

/**
 *  认证红包列表
 */
public class RedPackageListAuthAdapter extends BaseQuickAdapter {

    /**
     * Starts collapsed, so at most four cards show until setCollapsed(false) is called.
     */
    private boolean collapsed = true;

    public RedPackageListAuthAdapter(List data) {
        super(ResourceIds.LayoutRes2.common_item_red_packet_auth, data);
    }

    public boolean isCollapsed(){
        return collapsed;
    }

    public void setCollapsed(boolean flag){
        collapsed = flag;
        // The item count depends on this flag, so the whole list must be rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // When collapsed, the count is at most 4, never more than the data size. When expanded, it
        // is the full data count.
        if (!collapsed){
            return super.getItemCount();
        }
        // For example, 10 items show 4 while collapsed and 3 items show 3.
        return Math.min(4, super.getItemCount());
    }

    protected void bindAuthItem(BaseViewHolder helper, RedPacketsBean data, int position) {
        LinearLayout itemContainer = (LinearLayout) helper.getView(ResourceIds.IdRes.ll_red_item);
        TextView tvAmount = helper.getView(ResourceIds.IdRes.common_red_package_amout_tv);
        TextView tvDesc = helper.getView(ResourceIds.IdRes.common_red_package_desc_tv);
        TextView tvDesc2 = helper.getView(ResourceIds.IdRes.common_red_package_desc2_tv);
        TextView tvName = helper.getView(ResourceIds.IdRes.common_red_package_name_tv);
        TextView tvValue = helper.getView(ResourceIds.IdRes.common_red_package_value_tv);
        TextView tvValue2 = helper.getView(ResourceIds.IdRes.common_red_package_value2_tv);
        // Read from getType(), not getLimitType(); 0 selects the first style branch.
        int limitType = data.getType();
        if (limitType == 0){//通用
            itemContainer.setBackgroundResource(ResourceIds.DrawableRes.corelib_red_package_auth_green);
            tvDesc.setTextColor(Color.parseColor("#C0F8FF"));
            tvAmount.setBackgroundResource(ResourceIds.DrawableRes.corelib_common_regist_new_blue);
            tvDesc.setText("通用");
            tvDesc2.setVisibility(View.GONE);
            tvName.setText("运费券");
        } else {
            itemContainer.setBackgroundResource(ResourceIds.DrawableRes.corelib_red_package_auth_red);
            tvDesc.setTextColor(Color.parseColor("#FFD7BB"));
            tvAmount.setBackgroundResource(ResourceIds.DrawableRes.corelib_common_regist_new_orange);
            tvDesc.setText("");
            tvDesc2.setVisibility(View.GONE);
            tvName.setText(data.getTypeDesc());
        }

        //调整间距：前两项无上边距，左侧项留右边距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemContainer.getLayoutParams();
        // Positions 0 and 1 form the first row, so only they have no top margin.
        if (position == 0 || position == 1){
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DisplayUtils.dp2px(mContext, 10);
        }

        // Odd positions are the right column. For example, position 3 gets no right margin and
        // position 2 gets 10dp.
        if(position%2 == 1 ){ //右侧
            layoutParams.rightMargin = 0;
        } else { //左侧
            layoutParams.rightMargin = DisplayUtils.dp2px(mContext, 10);
        }

        // The params object is changed in place and applied again here so that the new margins are
        // laid out.
        itemContainer.setLayoutParams(layoutParams);

        //红包规则
        String ruleShortDes = "";
        List<String> rules = data.getRedPacketRuleDescList();
        // Rules are joined with commas. For example, ["A","B","C"] becomes "A,B,C". A null or
        // empty list leaves the summary empty.
        if (rules != null && rules.size() > 0){
            for (int i = 0; i < rules.size(); i++){
                String rule = rules.get(i);
                if (ruleShortDes.length() == 0){
                    ruleShortDes += rule;
                } else {
                    ruleShortDes += ("," + rule);
                }
            }
            //超过7个字时截断并显示...
            if (ruleShortDes.length() > 7){
                ruleShortDes = ruleShortDes.substring(0,7) + "...";
            }
        }
        // Only non-type-0 items with rule text are rewritten. A limitType outside 0–4 leaves the
        // description empty and tvDesc2 hidden.
        if (!TextUtils.isEmpty(ruleShortDes) && data.getType() != 0) {
            int type = data.getLimitType();
            // Limit type 0 shows the summary bare. Types 1 to 4 add a prefix and show a second
            // line with a fixed suffix.
            if (type == 0){//1品牌 2品类 3商品 4单品
                tvDesc.setText(ruleShortDes);
                tvDesc2.setVisibility(View.GONE);
            } else if (type == 1){
                tvDesc.setText("限" + ruleShortDes);
                tvDesc2.setVisibility(View.VISIBLE);
                tvDesc2.setText("等品牌");
            } else if (type == 2){
                tvDesc.setText("限" + ruleShortDes);
                tvDesc2.setVisibility(View.VISIBLE);
                tvDesc2.setText("等品类");
            } else if (type == 3){
                tvDesc.setText("限" + ruleShortDes);
                tvDesc2.setVisibility(View.VISIBLE);
                tvDesc2.setText("等商品");
            }else if (type == 4){
                tvDesc.setText("限" + ruleShortDes);
                tvDesc2.setVisibility(View.VISIBLE);
                tvDesc2.setText("等单品");
            }
        }

        String value = CommonUtils.formatPrice(data.getValue());
        // The formatted amount is split into whole and fractional parts. For example, "12.50"
        // shows "12" and ".50", while "12" hides the second view.
        if (value.contains(".")){
            tvValue2.setVisibility(View.VISIBLE);
            String[] d = value.split("\\.");
            String v1 = d[0];
            String v2 = d[1];
            tvValue.setText(v1);
            tvValue2.setText("." + v2);
        } else {
            tvValue2.setVisibility(View.GONE);
            tvValue.setText(value);
        }
        // An order amount of 0 shows the no-threshold text. Anything else formats the amount into
        // a string resource.
        if (data.getOrderAmount() == 0){//无门槛
            tvAmount.setText("无门槛使用");
        } else {
            tvAmount.setText(mContext.getString(
                    ResourceIds.StringRes.corelib_register_amout_tip,CommonUtils.formatPrice(data.getOrderAmount()+"")));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        // The cast needs every data element to be a RedPacketsBean.
        bindAuthItem(helper, (RedPacketsBean) item,position);
    }
}
