/*
 * Binds one row per message category: an icon chosen by type, the latest content, the category
 * name and an unread marker. The item root is registered as a child click target, which
 * MessageCenterActivity listens on.
 */
package com.norlazo.online.messagecomponent.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.MessageTypeBean;
import com.norlazo.online.messagecomponent.MessageResources;

import java.util.List;

/**
 * 消息类型列表展示的adapter
 */
public class MessageTypeAdapter extends BaseQuickAdapter<MessageTypeBean.DatasBean, BaseViewHolder> {
    private Context context;

    public MessageTypeAdapter(Context context, @Nullable List<MessageTypeBean.DatasBean> data) {
        super(MessageResources.layout.message_item_message_type, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageTypeBean.DatasBean item, int position) {
        bindItem(helper, item, position);
    }

    /**
     * 控件和内容绑定逻辑
     */
    protected void bindItem(BaseViewHolder holder, MessageTypeBean.DatasBean item, int position) {
        holder.addOnClickListener(MessageResources.id.ll_item);//控件监听
        //根据消息类型设置图标
        if (item.getType() == 1) {
            holder.setImageResource(MessageResources.id.iv_message_pic, MessageResources.drawable.message_icon_message);
        } else if (item.getType() == 2) {
            holder.setImageResource(MessageResources.id.iv_message_pic, MessageResources.drawable.message_icon_service);
        } else if (item.getType() == 3) {
            holder.setImageResource(MessageResources.id.iv_message_pic, MessageResources.drawable.message_icon_packet);
        }
        //设置内容
        if (!TextUtils.isEmpty(item.getContent())) {
            holder.setText(MessageResources.id.tv_content, item.getContent());//最新消息
        } else {
            holder.setText(MessageResources.id.tv_content, "");//最新消息为空
        }
        holder.setText(MessageResources.id.tv_type_name, item.getName());//消息名称
        //如果有未读次数
        if (item.getUnreadCount() > 0) {
            holder.setVisible(MessageResources.id.view_message_tip, true);
        } else {
            holder.setVisible(MessageResources.id.view_message_tip, false);
        }
    }
}
