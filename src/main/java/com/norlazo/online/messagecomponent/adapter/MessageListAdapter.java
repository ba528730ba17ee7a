/*
 * Binds plain-text message rows. Each row gets a click target on its root, the creation time and
 * the content, plus a divider and detail area whose setGone flag depends on the item's activity
 * and type fields.
 */
package com.norlazo.online.messagecomponent.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.MessageBean;
import com.norlazo.online.messagecomponent.MessageResources;

import java.util.List;

/**
 * 消息列表控件的适配器
 */
public class MessageListAdapter extends BaseQuickAdapter<MessageBean.DatasBean, BaseViewHolder> {


    public MessageListAdapter(Context context, @Nullable List<MessageBean.DatasBean> data) {
        super(MessageResources.layout.message_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DatasBean item, int position) {
        bindItem(helper, item, position);
    }

    protected void bindItem(BaseViewHolder holder, MessageBean.DatasBean item, int position) {
        // Registers ll_item_root as a child click target, so taps arrive through the adapter's
        // child click listener rather than an item click.
        holder.addOnClickListener(MessageResources.id.ll_item_root);//控件监听
        holder.setText(MessageResources.id.tv_cre_time, item.getCreTime());//时间
        holder.setText(MessageResources.id.tv_content, item.getContent());//内容
        // An activityType of 0 already counts here. The first three branches pass true for both
        // views and the last passes false. For example, messType 2 with eventType 6 or 0 falls
        // through to false unless activityType is at least 0.
        if (item.getActivityType() >= 0) {//如果链接了活动数据
            holder.setGone(MessageResources.id.view_line, true);
            holder.setGone(MessageResources.id.ll_show_detail, true);
        } else if (item.getMessType() == 2
                && item.getEventType() > 0 && item.getEventType() != 6) {
            holder.setGone(MessageResources.id.view_line, true);
            holder.setGone(MessageResources.id.ll_show_detail, true);
        } else if (item.getMessType() == 3) {
            holder.setGone(MessageResources.id.view_line, true);
            holder.setGone(MessageResources.id.ll_show_detail, true);
        } else {
            holder.setGone(MessageResources.id.view_line, false);
            holder.setGone(MessageResources.id.ll_show_detail, false);
        }
    }
}
