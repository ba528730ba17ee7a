/*
 * Shows a looping image banner in a RecyclerView. setDatas stores the banner beans and refreshes
 * the list. getItemCount reports Integer.MAX_VALUE when there is more than one bean, and
 * onBindViewHolder folds each adapter position back onto a bean with a modulo. Each bound image
 * loads its bean's URL through the shared ImageLoader and passes taps to the OnClickCallBack if
 * one is set. While datas is null the adapter reports no items, so nothing is bound.
 */
package com.norlazo.online.corlib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlazo.online.baselib.bean.RecommandBannerBean;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MainBannerlIvAdapter extends RecyclerView.Adapter {
    private List<String> imageUrls = new ArrayList<>();
    private Context context;

    public MainBannerlIvAdapter(Context context) {
        this.context = context;
    }

    /**
     * Finds the item layout's image view once, when the holder is created, so binding can reuse
     * it.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(ResourceIds.IdRes.good_detail_rv_item_iv);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the view to the RecyclerView.
        View inflate = inflater.inflate(ResourceIds.LayoutRes2.corelib_good_detail_iv_item, parent, false);
        BannerViewHolder bannerViewHolder = new BannerViewHolder(inflate);
        return bannerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Folds the position into the list range: with 3 beans, position 7 gives 7 % 3 = 1, the
        // second bean. This is only reached when getItemCount is above zero, so datas is non-null
        // and non-empty here.
        final int offset = position % datas.size();
        final RecommandBannerBean.DatasBean datasBean = datas.get(offset);
        final String url = datasBean.getUrl();
        final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        // A new listener is set on every bind, so a recycled view reports the bean it shows now
        // and not an earlier one.
        bannerViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, so a callback set after binding still
                // gets the click.
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(datasBean);
                }

            }
        });
        ImageLoader.getInstance().displayImage(url, bannerViewHolder.imageView, ImageOptions.centerCropOptions, new ImageLoadingListener() {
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
    }

    private void handleUrl(String url) {
    }

    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        }
        // With two or more beans the count is effectively endless, and the modulo in
        // onBindViewHolder keeps cycling through them. A single bean is shown once and does not
        // loop.
        if (datas.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return datas.size();
        }
    }

    private List<RecommandBannerBean.DatasBean> datas;

    /**
     * Keeps the caller's list reference rather than a copy, and notifyDataSetChanged rebinds every
     * visible item.
     */
    public void setDatas(List<RecommandBannerBean.DatasBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<RecommandBannerBean.DatasBean> getDatas() {
        return datas;
    }

    private OnClickCallBack onClickCallBack;

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }
}
