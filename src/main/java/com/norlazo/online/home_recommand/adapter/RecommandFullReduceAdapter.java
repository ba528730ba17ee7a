/*
 * Binds goods items into tiles laid out two per row. Each tile gets margins that draw thin
 * dividers, a promotion tag chosen from the item's state, a sold-out or quantity-stepper state, a
 * title with an optional brand prefix, and the unit and price. convert casts each item to
 * GoodsListBean, and convertFullReduce does all of the view work for one position.
 */
package com.norlazo.online.home_recommand.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.adapter.BaseAdapter;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.home_recommand.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommandFullReduceAdapter extends BaseAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item, int pos) {
        convertFullReduce(helper, (GoodsListBean) item, pos);
    }

    public RecommandFullReduceAdapter(List list) {
        super(R.layout.home_recommand_full_reduce_view_item, list);
    }

    protected void convertFullReduce(BaseViewHolder helper, GoodsListBean item, int position) {
        LinearLayout goodsLL = helper.getView(R.id.homerecommand_full_reduce_item_ll);
        ImageView goodsPic = helper.getView(R.id.homerecommand_full_reduce_item_iv);
        TextView sellOutTv = helper.getView(R.id.homerecommand_full_reduce_item_sell_out);
        TextView descTv = helper.getView(R.id.homerecommand_full_reduce_item_desc);
        TextView priceTv = helper.getView(R.id.homerecommand_full_reduce_item_price);
        TextView unitTv = helper.getView(R.id.homerecommand_full_reduce_item_unit);
        TextView typeTv = helper.getView(R.id.homerecommand_full_reduce_item_type);
        TextView titleTv = helper.getView(R.id.homerecommand_full_reduce_item_title);


        TextView reducetv = helper.getView(R.id.btn_reduce);
        EditText numberet = helper.getView(R.id.et_num_input);
        TextView addtv = helper.getView(R.id.btn_add);

        // The margins assume two columns. Positions 0 and 1 are the first row and get no top
        // margin. Even positions are the left column and get a 1dp right margin. For example,
        // position 0 gets top 0 and right 1dp, and position 3 gets top 1dp and right 0. Together
        // these leave 1dp gaps between tiles.
        RecyclerView.LayoutParams linearLayoutParams = (RecyclerView.LayoutParams) goodsLL.getLayoutParams();
        if (position == 0 || position == 1) {
            linearLayoutParams.topMargin = 0;
        } else {
            linearLayoutParams.topMargin = DisplayUtils.dp2px(mContext, 1.0f);
        }
        if (position % 2 == 0) {
            linearLayoutParams.rightMargin = DisplayUtils.dp2px(mContext, 1.0f);
        } else {
            linearLayoutParams.rightMargin = 0;
        }

        if (item.getPicList() != null && item.getPicList().size() > 0) {
            //商品图片
            String goodsImgPath = item.getPicList().get(0);
            // The first picture is loaded with the rounded options. If the item has no pictures,
            // the ImageView is left as it was.
            ImageLoader.getInstance().displayImage(goodsImgPath, goodsPic, ImageOptions.roundedAvatarOptions);
        }

        //商品数量
        int saleNum = item.getSaleNum();

        //获取价格单位下表
        int primPriceId = item.getFirstPrice();

        String brandName = item.getBrand().getName();//品牌名称
        // The state picks the tag text, its colour and its border. States 0 and 1 use the orange
        // style, and states 2 and 8 use the red style. Any other value sets nothing, so a reused
        // tile keeps the tag from its previous item.
        int dataType = item.getState();
        if (dataType == 0) {
            typeTv.setText("秒杀");
            typeTv.setTextColor(Color.parseColor("#FF5722"));
            typeTv.setBackgroundResource(R.drawable.common_full_reduce_corner_border_8dip_orange);
        } else if (dataType == 1) {
            typeTv.setText("优惠");
            typeTv.setTextColor(Color.parseColor("#FF5722"));
            typeTv.setBackgroundResource(R.drawable.common_full_reduce_corner_border_8dip_orange);
        } else if (dataType == 2) {
            typeTv.setText("满返");
            typeTv.setTextColor(Color.parseColor("#E51C23"));
            typeTv.setBackgroundResource(R.drawable.common_full_reduce_corner_border_8dip_red);
        } else if (dataType == 8) {
            typeTv.setText("满减");
            typeTv.setTextColor(Color.parseColor("#E51C23"));
            typeTv.setBackgroundResource(R.drawable.common_full_reduce_corner_border_8dip_red);
        }
        // The quantity field is reset to "0" on every bind, so a count typed into a reused tile
        // does not carry over to another item.
        numberet.setText("0");
        // With stock (saleNum above 0), the sold-out label is hidden and the stepper is shown and
        // enabled. At 0 or below, the label is shown, the minus button and the input are hidden,
        // and the plus button stays visible but disabled.
        if (saleNum > 0) {
            sellOutTv.setVisibility(View.GONE);
            reducetv.setVisibility(View.VISIBLE);
            numberet.setVisibility(View.VISIBLE);
            addtv.setEnabled(true);
        } else {
            sellOutTv.setVisibility(View.VISIBLE);
            reducetv.setVisibility(View.GONE);
            numberet.setVisibility(View.GONE);
            addtv.setEnabled(false);
        }
        // With a brand, the title reads "[Brand]Name". With a null or empty brand name, only the
        // item name is shown.
        if (!TextUtils.isEmpty(brandName)) {
            titleTv.setText("[" + brandName + "]" + item.getName());

        } else {
            titleTv.setText(item.getName());
        }
        // getFirstPrice() is used as an index into the price list, whose entry gives the unit and
        // the sale price. If the list is missing or the index is out of range, the exception is
        // caught and only the spec is shown, without "/unit" and without a price.
        try {

            PriceListBean itemBean = item.getPriceList().get(primPriceId);
            unitTv.setText(item.getSpec() + "/" + itemBean.getUnitName());
            priceTv.setText(CommonUtils.formatPrice(itemBean.getTaxSalePrice()));
        } catch (Exception E) {
            E.printStackTrace();
            unitTv.setText(item.getSpec());
            priceTv.setText("");
        }


    }
}
