/*
 * Binds each image URL to an ImageView by having Glide download the file and then setting the view
 * from the local file URI. Because a recycled view can start a new load before an old one
 * finishes, the URL is stored as a tag on the view and checked again when the download completes.
 * A late result for a previous URL is dropped, so a row shows only the image of its current item.
 */
package com.norlazo.online.search.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.search.R;

import java.io.File;
import java.util.List;

/**
 * 查看大图的列表适配器
 */

public class LookImageRvAdapter extends BaseQuickAdapter {

    public Activity activity;
    protected Drawable placeholderDrawable;
    protected Drawable errorDrawable;
    private List<String> imageList;

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        loadImage(helper, (String) item, position);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public LookImageRvAdapter(List data) {
        super(R.layout.cook_look_image_item, data);
        this.imageList = data;
    }

    protected void loadImage(final BaseViewHolder helper, final String url, final int position) {
        final ImageView imageView = helper.getView(R.id.app_welcom_guide_iv);
        // The tag key is the view's own id; onResourceReady reads the same key back to match the
        // finished download to the view's current URL.
        imageView.setTag(R.id.app_welcom_guide_iv, url);
        Glide.with(mContext).load(url).downloadOnly(new SimpleTarget() {

            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                if (!TextUtils.equals(url, (String) imageView.getTag(R.id.app_welcom_guide_iv))) {
                    return;
                }
                setImageFromFile((File) resource, glideAnimation);
            }

            // The ImageView decodes the image itself from the cached file URI, so no Glide
            // transformation or drawable target is involved in displaying it.
            public void setImageFromFile(File resource, GlideAnimation<? super File> glideAnimation) {
                Uri uri = Uri.fromFile(resource);
                imageView.setImageURI(uri);
            }
        });
    }

}
