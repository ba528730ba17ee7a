/*
 * Fills each red-packet recharge offer row from a RechargeRuleListBean.DatasBean. It formats
 * amounts with CommonUtils.formatPrice and builds the texts from string resources through
 * mContext.
 */
package com.norlazo.online.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.RechargeRuleListBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.my.MyResources;

import java.util.List;

/**
 * 封装红包item的适配器
 */
public class MyRedBagItemViewAdapter extends BaseQuickAdapter {

    public MyRedBagItemViewAdapter(List data) {
        super(MyResources.layout.my_red_bag_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int pos) {
        RechargeRuleListBean.DatasBean rechargeRule = (RechargeRuleListBean.DatasBean) item;
        //数据绑定
        bindRedBagItem(helper, rechargeRule, pos);
    }

    protected void bindRedBagItem(BaseViewHolder holder, RechargeRuleListBean.DatasBean RechargeRule, int pos){
        TextView codeTv = (TextView) holder.getView(MyResources.id.my_red_bag_item_tip);
        TextView couponTv = (TextView) holder.getView(MyResources.id.my_red_bag_item_tip2);
        TextView moneyTv = (TextView) holder.getView(MyResources.id.my_red_bag_item_money_tv);

        // needPayMoney holds the red-packet amount and backMoney the recharge amount. payMoney is
        // the first packet's value, so the rule's packet list must hold at least one
        // RedPacketsBean.
        String needPayMoney = CommonUtils.formatPrice(RechargeRule.getRedPacketAmount()+"");
        String backMoney = CommonUtils.formatPrice(RechargeRule.getRechargeAmount()+"");
        String payMoney = CommonUtils.formatPrice(((RedPacketsBean)RechargeRule.getRechargeRuleRedPacketList().get(0)).getValue()+"");

        // The tip string takes one argument, the formatted red-packet amount.
        codeTv.setText(mContext.getString(MyResources.string.my_recharge_pacakge_tip,needPayMoney + ""));
        // When the adapter holds a single offer, tip2 is used. With several offers, tip3 adds the
        // give count when it is above zero; for example, giveNum 3 passes "3" as the middle
        // argument, and otherwise tip2 is used.
        if (getData().size()==1) {
            couponTv.setText(mContext.getString(MyResources.string.my_recharge_pacakge_tip2, backMoney + "", payMoney));
        }else {
            int giveNum = ((RedPacketsBean)RechargeRule.getRechargeRuleRedPacketList().get(0)).getGiveNum();
            if (giveNum>0){
                couponTv.setText(mContext.getString(MyResources.string.my_recharge_pacakge_tip3, backMoney + "", giveNum+"", payMoney));
            }else {
                couponTv.setText(mContext.getString(MyResources.string.my_recharge_pacakge_tip2, backMoney + "", payMoney));
            }
        }

        // The large amount on the row shows the recharge amount.
        moneyTv.setText(CommonUtils.formatPrice(backMoney+""));
    }
}
