/*
 * Renders balance-history rows from MyBalanceDetailBean.DatasBean. Each row shows a bracketed
 * channel label with an optional order number, the change coloured by direction, the balance after
 * the change, and the date.
 */
package com.norlazo.online.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.MyBalanceDetailBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.my.MyResources;

import java.util.List;

public class MyWalletDetailAdapter extends BaseQuickAdapter {

    public MyWalletDetailAdapter(List data) {
        super(MyResources.layout.my_wallet_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int pos) {
        MyBalanceDetailBean.DatasBean balanceDetail = (MyBalanceDetailBean.DatasBean) item;
        //数据绑定
        bindDetail(helper, balanceDetail, pos);
    }

    protected void bindDetail(BaseViewHolder holder, MyBalanceDetailBean.DatasBean balanceDetail, final int pos){
        TextView titleTv = (TextView) holder.getView(MyResources.id.my_wallet_detail_title);
        TextView descTv = (TextView) holder.getView(MyResources.id.my_wallet_detail_desc);
        TextView moneyTv = (TextView) holder.getView(MyResources.id.my_wallet_detail_money);
        TextView dateTv = (TextView) holder.getView(MyResources.id.my_wallet_detail_date);

        // Type 8 always uses the fixed "[退差价]" label instead of getChnTypeText. Type 2 never
        // appends an order number. Other types append "订单编号:" plus the order number only when it
        // is not empty, giving "[" + text + "]订单编号:" + orderNo.
        if (balanceDetail.getChnType() == 8){//退差价显示退差价
            if (TextUtils.isEmpty(balanceDetail.getOrderNo())){
                titleTv.setText("[退差价]");
            }else {
                titleTv.setText("[退差价]" + "订单编号:" + balanceDetail.getOrderNo());
            }
        }else {
            if (balanceDetail.getChnType()==2){
                titleTv.setText("[" + balanceDetail.getChnTypeText() + "]");
            }else {
                if (TextUtils.isEmpty(balanceDetail.getOrderNo()))
                    titleTv.setText("[" + balanceDetail.getChnTypeText() + "]");
                else
                    titleTv.setText("[" + balanceDetail.getChnTypeText() + "]" + "订单编号:" + balanceDetail.getOrderNo());
            }
        }

        // Only a change above zero gets an added "+" prefix and the first colour. Zero and
        // negative values are shown as formatted, with no added prefix, in the second colour.
        if (balanceDetail.getChange()>0) {
            moneyTv.setText("+" + CommonUtils.formatPrice(balanceDetail.getChange() + ""));
            moneyTv.setTextColor(Color.parseColor("#56d0e3"));
        }else {
            moneyTv.setText(CommonUtils.formatPrice(balanceDetail.getChange() + ""));
            moneyTv.setTextColor(Color.parseColor("#d9534f"));
        }

        descTv.setText("余额：" + CommonUtils.formatPrice(balanceDetail.getCurrBalance() + ""));
        // Keeps the first 11 characters of chnTime. A shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        dateTv.setText(balanceDetail.getChnTime().substring(0,11));
    }
}
