/*
 * Binds message rows that can carry a title, an image and an underlined detail suffix. Every
 * visibility and colour is set in both branches, so a recycled row never keeps the previous item's
 * state. The content text is built from the item's content plus a suffix chosen by its activity,
 * URL and type fields.
 */
package com.norlazo.online.messagecomponent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.MessageBean;
import com.norlazo.online.messagecomponent.MessageResources;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 消息列表的控件
 */
public class MessageListPicAdapter extends BaseQuickAdapter<MessageBean.DatasBean, BaseViewHolder> {

    public MessageListPicAdapter(Context context, @Nullable List<MessageBean.DatasBean> data) {
        super(MessageResources.layout.message_item_list_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DatasBean item, int position) {
        bindItem(helper, item, position);
    }

    /**
     * 控件和内容绑定逻辑
     */
    protected void bindItem(BaseViewHolder holder, MessageBean.DatasBean item, int position) {
        holder.addOnClickListener(MessageResources.id.ll_item_root);//控件监听
        TextView tvTheme = holder.getView(MessageResources.id.tv_theme);//主题
        TextView tvContent = holder.getView(MessageResources.id.tv_content);//内容
        FrameLayout flPic = holder.getView(MessageResources.id.fl_pic);//图片
        // The overlay is shown only when activityId is positive and activityState is neither 0 nor
        // 1.
        FrameLayout flCover = holder.getView(MessageResources.id.fl_pic_gone);//蒙板
        ImageView ivPic = holder.getView(MessageResources.id.iv_pic);//图片
        holder.setText(MessageResources.id.tv_cre_time, item.getCreTime());//时间
        //主题
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvTheme.setText(item.getTitle());
            tvTheme.setVisibility(View.VISIBLE);
        } else {
            tvTheme.setText("");
            tvTheme.setVisibility(View.GONE);
        }
        //内容
        String themeContent = "";
        if (!TextUtils.isEmpty(item.getContent())) {
            themeContent = item.getContent();
        }
        String themeDetail = "";
        //活动图片
        if (!TextUtils.isEmpty(item.getContentLink())) {
            flPic.setVisibility(View.VISIBLE);
            // The image loads from contentLink through the shared ImageLoader instance, which
            // fills ivPic asynchronously.
            ImageLoader.getInstance().displayImage(item.getContentLink(), ivPic);
        } else {
            flPic.setVisibility(View.GONE);
        }
        //活动状态
        int activityState = item.getActivityState();
        //活动id大于0，优先显示查看详情和活动是否结束
        if (item.getActivityId() > 0) {
            themeDetail = "查看详情>>";
            // States 0 and 1 keep the normal colours; any other state greys the title and content
            // to #BBBBBB and shows the cover.
            if (activityState == 1 || activityState == 0) {
                flCover.setVisibility(View.GONE);
                tvTheme.setTextColor(Color.parseColor("#333333"));
                tvContent.setTextColor(Color.parseColor("#999999"));
            } else {
                flCover.setVisibility(View.VISIBLE);
                tvTheme.setTextColor(Color.parseColor("#BBBBBB"));
                tvContent.setTextColor(Color.parseColor("#BBBBBB"));
            }
        } else {
            flCover.setVisibility(View.GONE);
            tvTheme.setTextColor(Color.parseColor("#333333"));
            tvContent.setTextColor(Color.parseColor("#999999"));
        }
        // The suffix conditions are independent: any one being true adds it, and each sets the
        // same text, so overlaps are harmless.
        if (!TextUtils.isEmpty(item.getUrl())) {
            themeDetail = "查看详情>>";
        }
        int eventType = item.getEventType();
        // For messType 2 only these event types add the suffix; for example, eventType 4 or 6 adds
        // nothing on its own.
        if (item.getMessType() == 2 && (eventType == 1
                || eventType == 2
                || eventType == 3
                || eventType == 5
                || eventType == 10
                || eventType == 11)) {
            themeDetail = "查看详情>>";
        }
        if (item.getMessType() == 3) {
            themeDetail = "查看详情>>";
        }
        if (!TextUtils.isEmpty(themeDetail)) {
            // Example: content "abc" plus the six-character suffix gives "abc查看详情>>", underlined
            // from index 3 to 9, so only the suffix is underlined; with empty content the span
            // runs from 0 to 6.
            SpannableStringBuilder nowCotent = new SpannableStringBuilder(themeContent + themeDetail);
            //设置为下划线样式
            nowCotent.setSpan(new UnderlineSpan(), themeContent.length(), themeContent.length() + themeDetail.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setHighlightColor(Color.TRANSPARENT);//清除点击时的高亮色彩
            tvContent.setText(nowCotent);
        } else {
            // Without a suffix the plain content is set, which also replaces any spanned text left
            // from a recycled row.
            tvContent.setText(themeContent);
        }
    }
}
