/*
 * Feeds an image carousel that loops endlessly. With two or more URLs the item count is
 * Integer.MAX_VALUE and each position is mapped back onto the list by modulo, so the pager can
 * keep scrolling. Each image gets top padding, by default the status bar height, and clicks report
 * the real image index to an optional callback. setImageUrls replaces the list and refreshes every
 * item.
 */
package com.norlazo.online.corlib.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GoodDetailIvAdapter extends RecyclerView.Adapter {

    private List<String> imageUrls;

    private Context context;
    private int topPadding;

    public GoodDetailIvAdapter(Context context) {
        this.context = context;
        // The context must be an Activity, since it is cast to read the status bar height.
        topPadding=ImmersionBar.getStatusBarHeight((Activity)context);
    }

    /**
     * A value of zero or less stops later binds from applying any top padding.
     */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.corelib_good_detail_iv_item, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(ResourceIds.IdRes.good_detail_rv_item_iv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //循环轮播：位置取模映射到实际图片
        final int index = position % imageUrls.size();
        String url = imageUrls.get(index);
        if(topPadding>0) {
            ((ImageViewHolder) holder).imageView.setPadding(0,topPadding,0,0);
        }
        if (holder instanceof ImageViewHolder) {
            ImageLoader.getInstance().displayImage(url, ((ImageViewHolder) holder).imageView, ImageOptions.loadingOptions);
        }
        ((ImageViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickCallBack != null) {
                    // Reports the wrapped index rather than the adapter position, so callers can
                    // use it directly on imageUrls.
                    onClickCallBack.onClickCallBack(index);
                }
            }
        });
    }

    private OnClickCallBack onClickCallBack;

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    @Override
    public int getItemCount() {
        if (imageUrls == null) {
            return 0;
        }
        if (imageUrls.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return imageUrls.size();
        }
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
