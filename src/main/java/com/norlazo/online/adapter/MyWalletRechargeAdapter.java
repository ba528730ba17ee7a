/*
 * Shows recharge options as selectable cards and tracks one selection by position. bindRecharge
 * writes the amount, a tip for the balance plus any red packets, and the bonus tag, then
 * highlights the card when its position equals selectedPosition. setSelectedPosition stores the
 * index and rebinds every row, so the old and the new choice both restyle. getRechargeAmount2 and
 * getRechargeDescription read the rule at an index the caller passes.
 */
package com.norlazo.online.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.RechargeRuleListBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.my.MyResources;

import java.util.List;

/**
 * 封装我的钱包item的适配器
 */
public class MyWalletRechargeAdapter extends BaseQuickAdapter {

    /**
     * -1 matches no row position, so every card starts in the grey style.
     */
    private int selectedPosition = -1; //默认没有选中任何一项

    public MyWalletRechargeAdapter( List data) {
        super(MyResources.layout.my_wallet_recharge_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int pos) {
        RechargeRuleListBean.DatasBean rechargeRule = (RechargeRuleListBean.DatasBean) item;
        //数据绑定
        bindRecharge(helper, rechargeRule, pos);
    }

    protected void bindRecharge(BaseViewHolder holder, RechargeRuleListBean.DatasBean RechargeRule, final int pos){
        View rl_root = holder.getView(MyResources.id.my_wallet_item_rl);
        TextView moneyFlagTv = (TextView) holder.getView(MyResources.id.my_wallet_recharge_money_flag);
        final TextView moneyTv = (TextView) holder.getView(MyResources.id.my_wallet_recharge_money_tv);
        TextView rebackTv = (TextView) holder.getView(MyResources.id.my_wallet_recharge_reback_tv);
        TextView moneyRebackTipTv = (TextView) holder.getView(MyResources.id.my_wallet_recharge_tip);

        moneyTv.setText("" + CommonUtils.formatPrice(RechargeRule.getRechargeAmount()+""));

        // The tip has three cases. With no packets it shows only the balance: "得" + the formatted
        // amount + "元余额". When the first packet's giveNum is above 1 it adds the count, such as
        // "3张", then the packet value and "元红包". A giveNum of 0 or 1 adds the value without a
        // count. When the first element is null, no branch sets the tip.
        if(RechargeRule.getRechargeRuleRedPacketList()==null||RechargeRule.getRechargeRuleRedPacketList().size()==0){
            moneyRebackTipTv.setText("得"+ CommonUtils.formatPrice(RechargeRule.getRechargeAmount()+"") +"元余额");
        }else if(RechargeRule.getRechargeRuleRedPacketList().get(0)!=null){
            if(RechargeRule.getRechargeRuleRedPacketList()!=null&&
                    ((RedPacketsBean)RechargeRule.getRechargeRuleRedPacketList().get(0)).getGiveNum()>1){
                moneyRebackTipTv.setText("得"+ CommonUtils.formatPrice(RechargeRule.getRechargeAmount()+"") +"元余额+"
                        + ((RedPacketsBean)RechargeRule.getRechargeRuleRedPacketList().get(0)).getGiveNum() +"张"
                        + CommonUtils.formatPrice(((RedPacketsBean)RechargeRule.getRechargeRuleRedPacketList().get(0)).getValue()) +"元红包");
            }else{
                moneyRebackTipTv.setText("得"+ CommonUtils.formatPrice(RechargeRule.getRechargeAmount()+"") + "元余额+"
                        +  CommonUtils.formatPrice(((RedPacketsBean)RechargeRule.getRechargeRuleRedPacketList().get(0)).getValue()) +"元红包");
            }
        }
        // The bonus tag always shows getRedPacketAmount, whatever the packet list holds.
        rebackTv.setText("赠" + CommonUtils.formatPrice(RechargeRule.getRedPacketAmount()+"") + "元红包");
        // Both branches set every styled property, so a recycled holder never keeps the other
        // state's colours or borders.
        if (selectedPosition == pos){
            rl_root.setBackgroundResource(MyResources.drawable.my_wallet_recharge_yellow_border);
            moneyFlagTv.setTextColor(Color.parseColor("#FD940E"));
            moneyTv.setTextColor(Color.parseColor("#FD940E"));
            moneyRebackTipTv.setTextColor(Color.parseColor("#FD940E"));
            rebackTv.setBackgroundResource(MyResources.drawable.common_corner_border_8dip_yellow_left_bottom);
        }else {
            rl_root.setBackgroundResource(MyResources.drawable.my_wallet_recharge_gray_border);
            moneyFlagTv.setTextColor(Color.parseColor("#666666"));
            moneyTv.setTextColor(Color.parseColor("#666666"));
            moneyRebackTipTv.setTextColor(Color.parseColor("#999999"));
            rebackTv.setBackgroundResource(MyResources.drawable.common_corner_border_8dip_gray_left_bottom);
        }
    }

    public void setSelectedPosition(int pos){
        selectedPosition = pos;
        // notifyDataSetChanged rebinds all rows, which is what clears the previous highlight. Any
        // int is stored without a range check.
        notifyDataSetChanged();

    }

    /**
     * Returns -1 until a selection has been set.
     */
    public int getSelectedPosition(){
        return  selectedPosition;
    }

    //键：selectedPosition  值：rechargeMoney
    public Double getRechargeAmount2(int selectedPosition){
        // getData().get throws when the index is -1 or out of range, so check getSelectedPosition
        // before calling.
        return ((RechargeRuleListBean.DatasBean)getData().get(selectedPosition)).getRechargeAmount();
    }

    /**
     * Builds the same "得…元余额+…元红包" text as the row tip, so the description matches what the user
     * saw. It needs a valid index. A rule without packets gives "得…元余额".
     */
    public String getRechargeDescription(int selectedPosition){
        RechargeRuleListBean.DatasBean RechargeRule = (RechargeRuleListBean.DatasBean)getData().get(selectedPosition);
        if(RechargeRule.getRechargeRuleRedPacketList()==null||RechargeRule.getRechargeRuleRedPacketList().size()==0){
            return  "得"+ CommonUtils.formatPrice(RechargeRule.getRechargeAmount()+"") +"元余额";
        }else if(RechargeRule.getRechargeRuleRedPacketList()!=null&&
                ((RedPacketsBean)RechargeRule.getRechargeRuleRedPacketList().get(0)).getGiveNum()>1){
            // The giveNum threshold of more than 1 matches the row tip, so a single packet shows
            // no count.
            return  "得"+ CommonUtils.formatPrice(RechargeRule.getRechargeAmount()+"") +"元余额+"
                    + ((RedPacketsBean)RechargeRule.getRechargeRuleRedPacketList().get(0)).getGiveNum() +"张"
                    + CommonUtils.formatPrice(((RedPacketsBean)RechargeRule.getRechargeRuleRedPacketList().get(0)).getValue()+"") +"元红包";
        }else{
            return  "得"+ CommonUtils.formatPrice(RechargeRule.getRechargeAmount()+"") + "元余额+"
                    +  CommonUtils.formatPrice(((RedPacketsBean)RechargeRule.getRechargeRuleRedPacketList().get(0)).getValue()+"") +"元红包";
        }
    }
}
