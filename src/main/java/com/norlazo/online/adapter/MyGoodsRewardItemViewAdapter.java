/*
 * Shows cumulative-spend reward tiers as cards. convert casts each item to a RulesBean, and
 * bindRule shows the first packet's value and picks one of three looks from the reach and received
 * flags. Only a tier that is reached but not yet claimed carries the "领取" label. The click handler
 * checks that label before it passes the rule and its position to the callback set through
 * setClickCallBack.
 */
package com.norlazo.online.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.CumulativeDetailBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.my.MyResources;

import java.util.List;

public class MyGoodsRewardItemViewAdapter extends BaseQuickAdapter {

    /**
     * Optional; while it is null, taps on a claimable tier do nothing.
     */
    private OnClickCallBack clickCallBack;

    public MyGoodsRewardItemViewAdapter(List data) {
        super(MyResources.layout.my_goods_reward_item_view,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int pos) {
        CumulativeDetailBean.DatasBean.RulesBean rankData = (CumulativeDetailBean.DatasBean.RulesBean)item;
        //数据绑定
        bindRule(helper,rankData,pos);
    }

    /**
     * 满金额奖励项数据绑定
     * @param holder
     * @param rankData
     */
    protected void bindRule(BaseViewHolder holder,
                            final CumulativeDetailBean.DatasBean.RulesBean rankData,
                            final int pos){
        final RelativeLayout relativeLayout = (RelativeLayout) holder.getView(MyResources.id.my_good_reward_item);
        final TextView flagTv = (TextView) holder.getView(MyResources.id.my_good_reward_money_flag_tv);
        final TextView moneyTv = (TextView) holder.getView(MyResources.id.my_good_reward_money_tv);
        final TextView goodRewardDescTv = (TextView) holder.getView(MyResources.id.my_good_reward_desc_tv);

        double rulesAmount = rankData.getAmount();
        List<CumulativeDetailBean.DatasBean.RulesBean.PacketsBean> packets = rankData.getPackets();
        // Stays 0 when the rule has no packets, so the card shows a formatted zero instead of
        // failing. Only the first packet's value is ever shown.
        double packagePrice = 0;
        if (packets != null && packets.size() > 0) {
            packagePrice = packets.get(0).getValue();
        }

        boolean reach = rankData.isReach();
        boolean isReceived = rankData.isReceived();

        moneyTv.setText(CommonUtils.formatPrice(packagePrice+""));

        // There are three states. Reached and received shows "已领取". Reached but not received shows
        // "领取". Not reached shows the threshold: for an amount of 100.0 the label is "达" +
        // formatPrice("100.0") + "可领". Every branch sets the card, both text colours and the label
        // background, so a recycled row keeps none of the other state's styling.
        if(reach){//满足
            if(isReceived){//已领取
                goodRewardDescTv.setText("已领取");
                relativeLayout.setBackgroundResource(MyResources.drawable.my_good_reward_use_ago);
                moneyTv.setTextColor(Color.parseColor("#DEAA9E"));
                flagTv.setTextColor(Color.parseColor("#DEAA9E"));
                goodRewardDescTv.setBackgroundResource(MyResources.drawable.my_goods_reward_ago);
            }else{//没有领取
                goodRewardDescTv.setText("领取");
                relativeLayout.setBackgroundResource(MyResources.drawable.my_good_reward_use_now);
                moneyTv.setTextColor(Color.parseColor("#EE6161"));
                flagTv.setTextColor(Color.parseColor("#EE6161"));
                goodRewardDescTv.setBackgroundResource(MyResources.drawable.my_goods_reward_now);
            }
        }else{//未满足
            goodRewardDescTv.setText("达"+CommonUtils.formatPrice(rulesAmount+"") + "可领");
            relativeLayout.setBackgroundResource(MyResources.drawable.my_good_reward_use_future);
            moneyTv.setTextColor(Color.parseColor("#A7A7A7"));
            flagTv.setTextColor(Color.parseColor("#A7A7A7"));
            goodRewardDescTv.setBackgroundResource(MyResources.drawable.my_goods_reward_future);
        }

        goodRewardDescTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text acts as the state flag, and the listener is attached again on
                // every bind. Comparing the current text therefore keeps received and unreached
                // tiers from firing the callback.
                if (goodRewardDescTv.getText().toString().equals("领取")){
                    if (clickCallBack != null)
                        clickCallBack.onClickCallBack(rankData, pos);
                }
            }
        });
    }

    public void setClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }
}
