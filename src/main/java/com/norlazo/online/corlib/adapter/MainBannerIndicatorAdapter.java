/*
 * Draws a row of page dots for a banner, one dot per banner. The dot at currentIndex is larger and
 * white, and the others are smaller and grey. setBanners sets the dot count and setCurrentIndex
 * moves the highlight, and both rebind all dots.
 */
package com.norlazo.online.corlib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlazo.online.baselib.bean.RecommandBannerBean;
import com.norlazo.online.baselib.utils.DisplayUtils;

import java.util.List;

public class MainBannerIndicatorAdapter extends RecyclerView.Adapter{

    private List<RecommandBannerBean.DatasBean> banners;
    private Context context;
    /**
     * Position of the highlighted dot; it has no range check, so an index outside the list
     * highlights no dot.
     */
    int currentIndex = 0;

    protected Drawable selectedDrawable;
    protected Drawable unselectedDrawable;

    /**
     * Builds both dot drawables once, a white 7dp oval and a grey 5dp oval, each wrapped in a
     * LayerDrawable and shared by all dots.
     */
    public MainBannerIndicatorAdapter(Context context) {
        this.context = context;
        if(selectedDrawable==null){
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(Color.WHITE);
            gd.setSize(DisplayUtils.dp2px(context,7), DisplayUtils.dp2px(context,7));
            gd.setCornerRadius(DisplayUtils.dp2px(context,7)/2);
            selectedDrawable = new LayerDrawable(new Drawable[]{gd});
        }
        if(unselectedDrawable==null){
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(Color.GRAY);
            gd.setSize(DisplayUtils.dp2px(context,5), DisplayUtils.dp2px(context,5));
            gd.setCornerRadius(DisplayUtils.dp2px(context,5)/2);
            unselectedDrawable = new LayerDrawable(new Drawable[]{gd});
        }
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(context,20)));
        ImageView indicator = new ImageView(context);
        frameLayout.addView(indicator);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = DisplayUtils.dp2px(context,4);
        params.setMargins(padding,padding,padding,padding);
        params.gravity = Gravity.CENTER;
        indicator.setLayoutParams(params);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(frameLayout) {

        };
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Swaps only the drawable; for example, with three banners and currentIndex 1, the middle
        // dot is the large white one. A holder view not shaped as built above is caught and logged
        // rather than crashing.
        try {
            FrameLayout frameLayout = (FrameLayout) holder.itemView;
            ImageView indicator = (ImageView) frameLayout.getChildAt(0);
            indicator.setImageDrawable(currentIndex == position ? selectedDrawable : unselectedDrawable);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // No banners set yet means no dots.
        if(banners==null){
            return 0;
        }else{
            return banners.size();
        }
    }

    public void setBanners(List<RecommandBannerBean.DatasBean> banners){
        this.banners = banners;
        notifyDataSetChanged();
    }

}
