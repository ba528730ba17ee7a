/*
 * Shows a list of picked images. Each row's PicBean URI string is parsed and decoded into a bitmap
 * through ImageUtils while the row is bound.
 */
package com.norlazo.online.evaluate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.corlib.util.ImageUtils;
import com.norlazo.online.evaluate.EvaluateResources;
import com.norlazo.online.evaluate.bean.PicBean;

import java.util.List;

public class LookImageRvAdapter extends BaseQuickAdapter<PicBean,BaseViewHolder> {
    private List<PicBean> pics;
    private Context context;
    protected  Drawable defaultDrawable;
    protected  Drawable loadingDrawable;


    /**
     * The same list object is handed to the base adapter and kept in pics.
     */
    public LookImageRvAdapter(List<PicBean> pics, Context context) {
        super(EvaluateResources.layout.search_look_image_item, pics);
        this.pics = pics;
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PicBean item, int i) {
        bindImage(baseViewHolder, item,i);
    }

    /**
     * Decoding happens inside the bind call for every row shown. Element 0 of the array that
     * decodeUri returns is cast to Bitmap and wrapped in a BitmapDrawable for the row's image
     * view.
     */
    protected void bindImage(BaseViewHolder holder,PicBean banner,int position)
    {
        ImageView iv=holder.getView(EvaluateResources.id.app_welcom_guide_iv);
        Uri uri = Uri.parse(banner.getUriString());
        Bitmap bitmap=(Bitmap) ImageUtils.decodeUri(uri, context)[0];
        BitmapDrawable bd=new BitmapDrawable(bitmap);
        iv.setImageDrawable(bd);
    }

}
