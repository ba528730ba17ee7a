/*
 * Drives the home title bar. Each string item becomes a fixed-width cell, the tapped cell is
 * highlighted and reported through OnClickItemCallBack, and the layout type decides which parts of
 * a cell show. The width is computed once in the constructor and the selection lives in
 * selectedPosition, so a tap rebinds every cell to move the highlight.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;

import java.util.List;

/**
 * 主页顶部的自定义头部,支持TYPE_SINGLE等三种布局
 */
public class HomeTitleBarAdapter extends BaseQuickAdapter {

    private OnClickItemCallBack itemClickCallBack;

    /**
     * Index of the highlighted cell; it starts at the first cell and changes only on a tap while a
     * callback is set.
     */
    private int selectedPosition = 0;

    /**
     * 布局类型：TYPE_SINGLE、TYPE_DOUBLE、TYPE_TRIPLE
     */
    private int layoutType = 0;

    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_DOUBLE = 1;
    public static final int TYPE_TRIPLE = 2;

    /**
     * Cell width in pixels: the screen width divided by the item count, capped at three. For
     * example, a 1080-pixel screen gives 1080 for one item, 540 for two and 360 for three or more;
     * an empty or null list leaves 0.
     */
    private int itemWidth;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o, int position) {
        bindTitleBarItem(baseViewHolder, (String) o, position);
    }

    public HomeTitleBarAdapter(List<String> data,int layoutType) {
        super(ResourceIds.LayoutRes2.corelib_home_titlebar_item,data);

        this.layoutType = layoutType;
        if(data!=null){
            if(mData.size()==1){
                //计算view的宽度=屏幕宽度/单个view
                itemWidth = DisplayUtils.getScreenWidth(AppContext.getContext());
            }else if(data.size()==2){
                //计算view的宽度=屏幕宽度/单个view
                itemWidth = DisplayUtils.getScreenWidth(AppContext.getContext())/2;
            }else if(data.size()>=3){
                //计算view的宽度=屏幕宽度/单个view
                itemWidth = DisplayUtils.getScreenWidth(AppContext.getContext())/3;
            }

        }
    }

    protected void bindTitleBarItem(BaseViewHolder helper, String data, final int position) {

        RelativeLayout parentLL = helper.getView(ResourceIds.IdRes.corelib_home_titlebar_ll);
        ImageView valueTv = helper.getView(ResourceIds.IdRes.corelib_home_titlebar_title_tv);
        ImageView descTv = helper.getView(ResourceIds.IdRes.corelib_home_titlebar_desc_tv);
        TextView actionNameTv = helper.getView(ResourceIds.IdRes.corelib_home_titlebar_action_name_tv);
        ImageView markerIv = helper.getView(ResourceIds.IdRes.corelib_home_titlebar_marker_iv);
        // The selected cell gets the highlight colour and, except in the triple layout, the
        // marker; other cells get the dark colour and no marker.
        if(position==selectedPosition){
            parentLL.setBackgroundColor(Color.parseColor("#56CFE5"));
            if(layoutType==TYPE_TRIPLE){//三个的时候
                markerIv.setVisibility(View.GONE);
            }else{//单个或者两个

                markerIv.setVisibility(View.VISIBLE);
            }

        }else{
            parentLL.setBackgroundColor(Color.parseColor("#333333"));
            markerIv.setVisibility(View.GONE);
        }
        // Applies the constructor's width to every cell when it is bound.
        parentLL.getLayoutParams().width = itemWidth;
        // Only the single layout hides the action name; a type outside the three constants leaves
        // it as the previous bind set it.
        if(layoutType==TYPE_SINGLE){//图标
            actionNameTv.setVisibility(View.GONE);
        }else if(layoutType==TYPE_DOUBLE){
            actionNameTv.setVisibility(View.VISIBLE);
        }else if(layoutType==TYPE_TRIPLE){
            actionNameTv.setVisibility(View.VISIBLE);
        }


        parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, taps change nothing, not even the highlight; with one, the
                // position is passed as a string and all cells are rebound.
                if (itemClickCallBack != null) {
                    selectedPosition = position;
                    itemClickCallBack.onClickCallBack("" + selectedPosition);
                    notifyDataSetChanged();
                }
            }
        });


    }

    public void setItemClickCallBack(OnClickItemCallBack itemClickCallBack) {
        this.itemClickCallBack = itemClickCallBack;
    }


}
