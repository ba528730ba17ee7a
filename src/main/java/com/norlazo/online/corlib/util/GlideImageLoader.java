/*
 * Loads banner images with Glide from any path Glide accepts, center-cropped and then blurred.
 */
package com.norlazo.online.corlib.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norlazo.online.corlib.util.image.transform.BlurTransformation;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader  extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Transformations run in array order, so the blur works on the cropped bitmap; ALL keeps
        // both the source and the transformed result in the disk cache.
        com.bumptech.glide.Glide.with(context).load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new BlurTransformation(context, 10)})
                .into(imageView);

    }
}
