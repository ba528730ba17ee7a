/*
 * Binds goods rows for a dialog list. Each row gets a picture, a brand-prefixed name, new and
 * recommended badges, an activity tag, spec and unit, price, quantity and a cut tip. Most text
 * comes from the first entry of the goods' price list. Activity tags are styled through
 * CartDisplayHelper, and the recommended badge shows a short label taken from the city name in
 * AppPrefs.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DialogCanUseGoodAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {

    /**
     * It is stored and exposed through its accessors. Binding itself uses the adapter's inherited
     * mContext.
     */
    private Context cartContext;


    public DialogCanUseGoodAdapter(@Nullable List<GoodsListBean> data, Context context) {
        super(CartResources.LayoutIds.cart_dialog_item_good_list, data);
        this.cartContext=context;
    }

    public Context getCartContext() {
        return cartContext;
    }

    public void setCartContext(Context cartContext) {
        this.cartContext = cartContext;
    }

    /**
     * @param holder 具体的ViewHolder
     * @param item 对应数据的item
     */
    @Override
    protected void convert(BaseViewHolder holder, GoodsListBean item,int childPositon) {
        bindGood(holder,item,childPositon);

    }

    protected void bindGood(BaseViewHolder holder, GoodsListBean item, int childPositon) {

        final ImageView iv_good_pic= holder.getView(CartResources.IdRes.iv_good_pic);
        // The first picture is read with no guard, so each item must carry at least one picture.
        ImageLoader.getInstance().displayImage(item.getPicList().get(0),iv_good_pic);

        //商品名
        if (!TextUtils.isEmpty(item.getName()) && item.getBrand() != null) {
            // The name shows only when both the goods name and the brand exist. For example, brand
            // "Acme" and name "Tea" give "[Acme]Tea".
            holder.setText(CartResources.IdRes.tv_good_name,"["+item.getBrand().getName()+"]"+item.getName());
        } else {
            holder.setText(CartResources.IdRes.tv_good_name,"");
        }

        TextView tv_miaosha= holder.getView(CartResources.IdRes.tv_miaosha);
        TextView tv_hongbao= holder.getView(CartResources.IdRes.tv_hongbao);
        TextView tv_spec= holder.getView(CartResources.IdRes.tv_spec);
        TextView tv_price= holder.getView(CartResources.IdRes.tv_price);
        TextView tv_unit= holder.getView(CartResources.IdRes.tv_unit);
        TextView tv_ziyin= holder.getView(CartResources.IdRes.tv_ziyin);
        TextView iv_youxuan= holder.getView(ResourceIds.IdRes.iv_youxuan);
        // The self-run label is made visible on every row.
        tv_ziyin.setVisibility(View.VISIBLE);

        if (item.getGoodsNewRecommend() != null) {
            // In this adapter library setGone(id, true) makes the view visible. The new badge
            // therefore shows whenever a new-recommend object exists.
            holder.setGone(CartResources.IdRes.iv_xinpin,true);
        } else {
            holder.setGone(CartResources.IdRes.iv_xinpin,false);
        }

        if (item.getGoodsRecommend() != null) {
            iv_youxuan.setVisibility(View.VISIBLE);
            String cityName= AppPrefs.getInstance(mContext).getCityRecommandName();
            if(!TextUtils.isEmpty(cityName)){
                // The label keeps at most the first two characters of the city name. A
                // one-character name stays whole, since min(2, 1) is 1.
                String tag=cityName.substring(0,Math.min(2,cityName.length()));
                if(!TextUtils.isEmpty(tag)){
                    iv_youxuan.setText(""+tag);
                }
            }
        } else {
            iv_youxuan.setVisibility(View.GONE);
        }

        if (item.getActivity() != null) {
            tv_miaosha.setVisibility(View.VISIBLE);
            // Types 0 and 1 get a tag only when the first price entry has a positive
            // activityGoodsId. Types 2 and 8 always get a tag, and any other type hides it.
            if (item.getActivity().getType() == 0) {
                if (item.getPriceList() != null && item.getPriceList().get(0).getActivityGoodsId() > 0) {
                    CartDisplayHelper.applyActivityTag(item.getActivity().getType(), item.getActivity().getId(), tv_miaosha,mContext);
                } else {
                    tv_miaosha.setVisibility(View.GONE);
                }
            } else if (item.getActivity().getType() == 1) {
                if (item.getPriceList() != null && item.getPriceList().get(0).getActivityGoodsId() > 0) {
                    CartDisplayHelper.applyActivityTag(item.getActivity().getType(), item.getActivity().getId(), tv_miaosha,mContext);
                } else {
                    tv_miaosha.setVisibility(View.GONE);
                }
            } else if (item.getActivity().getType() == 2) {
                CartDisplayHelper.applyActivityTag(item.getActivity().getType(), item.getActivity().getId(), tv_miaosha,mContext);
            } else if (item.getActivity().getType() == 8) {
                CartDisplayHelper.applyActivityTag(item.getActivity().getType(), item.getActivity().getId(), tv_miaosha,mContext);
            } else {
                tv_miaosha.setVisibility(View.GONE);
            }
        } else {
            tv_miaosha.setVisibility(View.GONE);
        }



        if (item.isSingleRedPacket()) {
            // The red packet label never becomes visible here. Single-red-packet goods keep its
            // space with INVISIBLE, and others collapse it with GONE.
            tv_hongbao.setVisibility(View.INVISIBLE);
        } else {
            tv_hongbao.setVisibility(View.GONE);
        }

        // Spec text is "spec/unit" from the first price entry, and is hidden without a price entry.
        if (item.getPriceList() != null&&item.getPriceList().size()>0&&item.getPriceList().get(0)!=null) {
            tv_spec.setText(item.getPriceList().get(0).getSpec() + "/" + item.getPriceList().get(0).getUnitName());
        } else {
            tv_spec.setVisibility(View.GONE);
        }

        // The price always comes from CartDisplayHelper.getDisplayPrice with index 0, whatever the
        // price list holds.
        tv_price.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPrice(item,0)));

        if(item.getPriceList() != null&&item.getPriceList().size()>0){
            // The count text is cartNum followed directly by the unit name, so 3 and "box" give
            // "3box". Without a price entry it is empty.
            holder.setText(CartResources.IdRes.tv_count,item.getPriceList().get(0).getCartNum() + item.getPriceList().get(0).getUnitName());
        }else{
            holder.setText(CartResources.IdRes.tv_count,"");
        }

        if(item.getPriceList() != null&&item.getPriceList().size()>0&&item.getPriceList().get(0).getCutAmount()>0){
            // The cut tip shows only when the first price entry has a positive cut amount.
            holder.setGone(CartResources.IdRes.tv_manjian_tip, true);
        } else {
            holder.setGone(CartResources.IdRes.tv_manjian_tip, false);
        }

    }

}
