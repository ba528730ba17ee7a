/*
 * Builds a looping image banner from loop-picture config beans given to the constructor. Each item
 * is a plain ImageView created in code and sized to fill the RecyclerView. bindItem loads the
 * bean's URL with the current DisplayImageOptions and reports taps to the banner click listener
 * with the bean and its list index. With more than one bean, getItemCount reports
 * Integer.MAX_VALUE and positions are folded back into range with a modulo.
 */
package com.norlazo.online.corlib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.corlib.view.RecyclerViewBannerBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class NormalRecyclerAdapter extends RecyclerView.Adapter {

    private List<String> imageUrls = new ArrayList<>();
    private Context context;
    private List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> bannerItems;
    /**
     * Starts as the shared center-crop options. setDisplayOptions affects only items bound after
     * the call.
     */
    private DisplayImageOptions displayOptions = ImageOptions.centerCropOptions;

    public NormalRecyclerAdapter(Context context, List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> bannerItems, RecyclerViewBannerBase.OnBannerItemClickListener itemClickListener) {
        this.context = context;
        this.bannerItems = bannerItems;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from createItemView, so each one is an ImageViewHolder.
        bindItem((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView;
            // Match-parent params make each image fill the banner, and center crop fills it
            // without distortion.
            final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    public void setDisplayOptions(DisplayImageOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    public ImageViewHolder createItemView(ViewGroup parent, int viewType) {
        final ImageView imageView = new ImageView(context);
        return new ImageViewHolder(imageView);
    }

    public void bindItem(ImageViewHolder holder, final int position) {
        // Returns without loading anything when the list is null or empty.
        if (bannerItems == null || bannerItems.isEmpty())
            return;
        // With 4 banners, position 10 gives 10 % 4 = 2, the third bean.
        final int offset = position % bannerItems.size();
        final ComBineDataBean.DatasBean.LoopPicConfigModelListBean banner = bannerItems.get(offset);
        final String url = banner.getUrl();
        final ImageView imageView = (ImageView) holder.itemView;
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The index is computed again from the list size at tap time; while the list
                    // is unchanged it equals offset.
                    itemClickListener.onItemClick(banner, position % bannerItems.size());
                }
            }
        });
    }

    private void handleUrl(String url) {
    }

    @Override
    public int getItemCount() {
        // A null list gives no items. A list of one, or an empty one, reports its own size and
        // does not loop.
        if (bannerItems == null) {
            return 0;
        }
        if (bannerItems.size() > 1) {
            return Integer.MAX_VALUE; // loop
        } else {
            // no loop for single one.
            return bannerItems.size();
        }
    }

    private RecyclerViewBannerBase.OnBannerItemClickListener itemClickListener;
}
