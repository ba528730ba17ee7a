/*
 * Fills each help-menu row from a MyHelpBean. convert casts the item, and bindHelpItem sets the
 * icon, the title, the description and an optional tip badge.
 */
package com.norlazo.online.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.MyHelpBean;
import com.norlazo.online.my.MyResources;

import java.util.List;

public class MyHelpItemViewAdapter extends BaseQuickAdapter {

    public MyHelpItemViewAdapter( List data) {
        super(MyResources.layout.my_help_rv_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int pos) {
        MyHelpBean detailBean = (MyHelpBean) item;
        //数据绑定
        bindHelpItem(helper,detailBean,pos);
    }

    protected void bindHelpItem(BaseViewHolder holder, MyHelpBean detailBean,final int pos){
        LinearLayout linearLayout = (LinearLayout) holder.getView(MyResources.id.my_help_item_ll);//布局
        ImageView imageView = (ImageView) holder.getView(MyResources.id.my_help_item_iv);//图片
        TextView textHot = (TextView) holder.getView(MyResources.id.my_help_item_tip);//热门
        TextView textTitle = (TextView) holder.getView(MyResources.id.my_help_item_title);//标题
        TextView textDesc = (TextView) holder.getView(MyResources.id.my_help_item_desc);//描述文字

        // The badge is shown only when the tip text is not empty. INVISIBLE keeps its layout
        // space, unlike GONE. Visibility is set on every bind, so a recycled row never keeps an
        // earlier row's badge.
        if (!TextUtils.isEmpty(detailBean.getTipStr())){
            textHot.setVisibility(View.VISIBLE);
            textHot.setText(detailBean.getTipStr());
        }else {
            textHot.setVisibility(View.INVISIBLE);
        }

        // getBitmapResouceId must be a drawable resource ID, because it is applied as the view
        // background and not as the image source.
        imageView.setBackgroundResource(detailBean.getBitmapResouceId());
        textTitle.setText(detailBean.getTitle());
        textDesc.setText(detailBean.getDesc());
    }
}
