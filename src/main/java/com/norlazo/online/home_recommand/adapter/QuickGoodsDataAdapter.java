/*
 * Fills one cookbook row per list item with its first picture, name, summary and labels. convert
 * casts each item to CookbookModelListBean and hands it to convertQuickGoods, which looks up the
 * four views in the row layout and sets them.
 */
package com.norlazo.online.home_recommand.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.CookbookModelListBean;
import com.norlazo.online.corlib.adapter.BaseAdapter;
import com.norlazo.online.home_recommand.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QuickGoodsDataAdapter extends BaseAdapter {
    private int position;

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        convertQuickGoods(helper, (CookbookModelListBean) item, position);
    }

    public QuickGoodsDataAdapter(@Nullable List data) {
        super(R.layout.home_activity_quick_view, data);
    }

    protected void convertQuickGoods(BaseViewHolder helper, CookbookModelListBean item, int position){
        ImageView foodIv = helper.getView(R.id.home_activity_quick_food_iv);
        TextView foodTitleTv = helper.getView(R.id.home_activity_quick_food_title_tv);
        TextView foodDescTv = helper.getView(R.id.home_activity_quick_food_desc_tv);
        TextView labelsTv = helper.getView(R.id.home_activity_quick_food_labels);
        // Only the first picture is shown. If the list is null or empty, or its first URL is
        // empty, no load is started, and a reused row keeps whatever image its ImageView already
        // had.
        List<String > picList=item.getPicList();
        if(picList!=null&&picList.size()>0){
            String imgUrl=picList.get(0);
            if(!TextUtils.isEmpty(imgUrl)){
                ImageLoader.getInstance().displayImage(imgUrl,foodIv);
            }
        }
        // The texts are set on every bind, so reused rows never keep the previous item's name,
        // summary or labels.
        foodTitleTv.setText(item.getName());
        foodDescTv.setText(item.getSummary());
        labelsTv.setText(item.getLabels());

    }
}
