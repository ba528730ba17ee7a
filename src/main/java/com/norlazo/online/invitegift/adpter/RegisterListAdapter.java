/*
 * Binds each invited user's account and invite result into an invite_item_register row: convert
 * hands every item to bindItem, which writes the account to tv_phone and turns the numeric result
 * into a status text in tv_state.
 */
package com.norlazo.online.invitegift.adpter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.InviteUserListBean;
import com.norlazo.online.invitegift.R;

import java.util.List;

public class RegisterListAdapter extends BaseQuickAdapter<InviteUserListBean.DatasBean, BaseViewHolder> {

    public RegisterListAdapter(@Nullable List data) {
        super(R.layout.invite_item_register, data);
    }



    @Override
    protected void convert(BaseViewHolder helper,  InviteUserListBean.DatasBean item, int position) {
        bindItem(helper, item, position);
    }

    protected void bindItem(BaseViewHolder helper, InviteUserListBean.DatasBean datasBean, int position) {
        helper.setText(R.id.tv_phone, datasBean.getAccount());
        // Result 0 shows the not-ordered text and 1 the received text. Any other value, including
        // negative ones, falls through to the awaiting-receipt text.
        if(datasBean.getInviteResult() == 0){
            helper.setText(R.id.tv_state, "未下单");
        }else if(datasBean.getInviteResult() == 1){
            helper.setText(R.id.tv_state, "已收货");
        }else {
            helper.setText(R.id.tv_state, "待收货");
        }
    }
}
