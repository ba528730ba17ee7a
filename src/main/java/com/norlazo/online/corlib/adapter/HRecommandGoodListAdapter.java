/*
 * Binds goods entries into a compact recommendation row that holds only a picture, a name and a
 * spec line; convert hands each entry straight to bindGoodsItem, with no click handling or shared
 * state.
 */
package com.norlazo.online.corlib.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.corlib.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品列表适配器
 */

public class HRecommandGoodListAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {


    public HRecommandGoodListAdapter(List<GoodsListBean> data) {
        super(R.layout.home_recommand_goodlist_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsListBean item, int pos) {

        bindGoodsItem(holder, item, pos);

    }

    /**
     * Views are cleared when data is absent, and nothing here hides them. Reading entry 0
     * requires a non-empty picture list and a non-empty price list whenever those lists are
     * non-null.
     */
    protected void bindGoodsItem(BaseViewHolder holder, GoodsListBean item, int pos) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.home_recommand_goodlist_item_rl);
        ImageView itemIcon = (ImageView) holder.getView(R.id.home_recommand_goodlist_item_iv);
        TextView itemName = (TextView) holder.getView(R.id.home_recommand_goodlist_item_name);
        TextView tvSpec = (TextView) holder.getView(R.id.tv_spec);

        // A missing or empty first picture cancels any pending load on the reused icon and clears
        // it. This keeps an image meant for an earlier goods from showing or arriving late.
        if (null != item.getPicList() && !TextUtils.isEmpty(item.getPicList().get(0))) {
            String pic = item.getPicList().get(0);
            ImageLoader.getInstance().displayImage(pic, itemIcon);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(itemIcon);
            itemIcon.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(item.getName())) {
            itemName.setText(item.getName());
        } else {
            itemName.setText("");
        }

        // The spec text is blanked first, so a reused row shows nothing when entry 0 has no spec.
        // When a spec exists, it is shown alone, without a unit name.
        tvSpec.setText("");
        if (item.getPriceList() != null && item.getPriceList().get(0) != null) {
            if (!TextUtils.isEmpty(item.getPriceList().get(0).getSpec())) {
                tvSpec.setText(item.getPriceList().get(0).getSpec());
            }
        }
    }
}
