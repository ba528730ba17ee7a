/*
 * Defines shared Universal Image Loader display presets that callers pass when loading images. All
 * of them cache in memory and on disk. They differ in bitmap config, placeholders and the
 * displayer that shapes the image. The fields are built during class initialization, and several
 * call AppContext.getContext() to convert dp, so the app context must be available before this
 * class is first used.
 */
package com.norlazo.online.corlib.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.view.CornerDisplayer;
import com.norlazo.online.corlib.view.RoundedScaleDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageOptions {

    /**
     * Uses library defaults apart from caching: no placeholders, and the default bitmap config and
     * scaling.
     */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * ImageScaleType.NONE decodes at full size with no subsampling, and ARGB_8888 keeps alpha at
     * four bytes per pixel.
     */
    public static final DisplayImageOptions argbOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .imageScaleType(ImageScaleType.NONE)
            .build();

    /**
     * One placeholder covers loading, an empty URI and a failure, and EXIF orientation is applied.
     */
    public static final DisplayImageOptions loadingOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnLoading(ResourceIds.DrawableRes.ic_loading_placehold_light)
            .showImageForEmptyUri(ResourceIds.DrawableRes.ic_loading_placehold_light)
            .showImageOnFail(ResourceIds.DrawableRes.ic_loading_placehold_light)
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();

    /**
     * Uses a 1000 dp corner radius with no margin, and the logged-out background serves as every
     * placeholder.
     */
    public static final DisplayImageOptions roundedAvatarOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnLoading(ResourceIds.DrawableRes.my_center_unlogin_bg)
            .showImageForEmptyUri(ResourceIds.DrawableRes.my_center_unlogin_bg)
            .showImageOnFail(ResourceIds.DrawableRes.my_center_unlogin_bg)
            .displayer(new RoundedBitmapDisplayer(DisplayUtils.dp2px(AppContext.getContext(), 1000.0F),0))
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();

    /**
     * Rounds the corners by 10 dp while the custom displayer crops the image to fill the view.
     */
    public static final DisplayImageOptions centerCropOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnLoading(ResourceIds.DrawableRes.ic_loading_placehold_light)
            .showImageForEmptyUri(ResourceIds.DrawableRes.ic_loading_placehold_light)
            .showImageOnFail(ResourceIds.DrawableRes.ic_loading_placehold_light)
            .displayer(new RoundedScaleDisplayer(DisplayUtils.dp2px(AppContext.getContext(), 10.0F),
                    0,
                    ImageView.ScaleType.CENTER_CROP))
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();

    /**
     * Same placeholders as centerCropOptions, but the image is shaped by CornerDisplayer with a 10
     * dp radius and center crop.
     */
    public static final DisplayImageOptions cornerOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnLoading(ResourceIds.DrawableRes.ic_loading_placehold_light)
            .showImageForEmptyUri(ResourceIds.DrawableRes.ic_loading_placehold_light)
            .showImageOnFail(ResourceIds.DrawableRes.ic_loading_placehold_light)
            .displayer(new CornerDisplayer(DisplayUtils.dp2px(AppContext.getContext(), 10.0F),
                    3, ImageView.ScaleType.CENTER_CROP))
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();


    /**
     * A non-static inner class, so creating one needs an enclosing ImageOptions instance; it only
     * forwards both constructors to RoundedBitmapDisplayer.
     */
    public class RoundedDisplayer extends RoundedBitmapDisplayer{

        public RoundedDisplayer(int roundPixels) {
            super(roundPixels);
        }

        public RoundedDisplayer(int roundPixels, int margin) {
            super(roundPixels, margin);
        }
    }
}
