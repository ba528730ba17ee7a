/*
 * Feeds a grid of product pictures from a list of image URLs. Each cell inflates one layout
 * holding a single image and keeps that image view in a holder stored as the view's tag. It then
 * hands the URL for its position to the shared image loader, which fills the view.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norlazo.online.cartcomponent.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CartGoodPicAdapter extends BaseAdapter {

    private List<String> pictureUrls = null;
    private Context context = null;
    /**
     * The list is kept by reference. It must be non-null, because getCount and getView read it
     * directly.
     */
    public CartGoodPicAdapter(Context context,List<String> pictureUrls){
        this.pictureUrls = pictureUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pictureUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return pictureUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureHolder pictureHolder ;
      // A recycled view already carries its holder in the tag, so inflation and the view lookup
      // happen only for new cells.
      if(convertView == null){
          convertView = LayoutInflater.from(context).inflate(R.layout.cart_item_grid_layout,parent,false);
          pictureHolder = new PictureHolder();
          pictureHolder.picture = (ImageView) convertView.findViewById(R.id.iv_good_pic);
          convertView.setTag(pictureHolder);
      }else{
          pictureHolder = (PictureHolder) convertView.getTag();
      }

        ImageLoader.getInstance().displayImage(pictureUrls.get(position),pictureHolder.picture);
        return convertView;
    }

    public class PictureHolder{
        ImageView picture;
    }
}
