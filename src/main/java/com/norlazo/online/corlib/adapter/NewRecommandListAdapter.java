/*
 * Binds goods beans into recommendation list items. convert casts each item to GoodsListBean and
 * passes it to convertGoods. That method fills the image, the branded title, the label and tag
 * badges, and a sold-out or restocking badge. It then shows either the first price entry or a
 * placeholder, depending on whether getPageSize() returns 1. The cart editor and tips row stay
 * hidden for every item.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewRecommandListAdapter extends BaseAdapter {

    public NewRecommandListAdapter(List datas) {
        super(ResourceIds.LayoutRes2.corelib_new_recommand_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int index) {
        GoodsListBean goodsListBean = (GoodsListBean) item;
        convertGoods(helper, goodsListBean, index);
    }

    protected void convertGoods(BaseViewHolder baseViewHolder, final GoodsListBean goodBean, final int position) {
        RelativeLayout mItem = (RelativeLayout) baseViewHolder.getView(ResourceIds.IdRes.home_recommand_spike_item_ll);
        ImageView mIvImg = (ImageView) baseViewHolder.getView(ResourceIds.IdRes.home_recommand_spike_pic);
        TextView mTvTitle = (TextView) baseViewHolder.getView(ResourceIds.IdRes.home_recommand_spike_item_title);
        TextView mTvRmb = (TextView) baseViewHolder.getView(ResourceIds.IdRes.common_good_price_flag);
        TextView mTvPrice = (TextView) baseViewHolder.getView(ResourceIds.IdRes.common_good_price_unit_tv);
        TextView mTvUnit = (TextView) baseViewHolder.getView(ResourceIds.IdRes.common_good_price_weigh_tv);
        TextView mPriceDesc = (TextView) baseViewHolder.getView(ResourceIds.IdRes.common_good_price_desc);//价格描述
        TextView mBrowsePrice1 = (TextView) baseViewHolder.getView(ResourceIds.IdRes.common_good_price1_tip_tv);
        LinearLayout xItemTipsLl = (LinearLayout) baseViewHolder.getView(ResourceIds.IdRes.common_good_spike_tip_ll);
        TextView xItemTipsTv = (TextView) baseViewHolder.getView(ResourceIds.IdRes.common_good_spike_tip_tv);
        LinearLayout cartEditLl = (LinearLayout) baseViewHolder.getView(ResourceIds.IdRes.ll_add_reduce);
        Button plusBtn = (Button) baseViewHolder.getView(ResourceIds.IdRes.btn_add);
        Button grailBtn = (Button) baseViewHolder.getView(ResourceIds.IdRes.btn_reduce);
        EditText mEtInput = (EditText) baseViewHolder.getView(ResourceIds.IdRes.et_num_input);
        TextView mTvLabel = (TextView) baseViewHolder.getView(ResourceIds.IdRes.home_new_recommand_lable);
        TextView mIvSellOut = (TextView) baseViewHolder.getView(ResourceIds.IdRes.item_sell_out);
        TextView xinpinIv = (TextView) baseViewHolder.getView(ResourceIds.IdRes.iv_xinpin);
        TextView youxuanIv = (TextView) baseViewHolder.getView(ResourceIds.IdRes.iv_youxuan);
        TextView tvHomeRecommandGoodlistSelfSupport = (TextView) baseViewHolder.getView(ResourceIds.IdRes.home_recommand_goodlist_self_support_tv);

        // Hidden on each bind because recycled views may arrive with them visible.
        cartEditLl.setVisibility(View.GONE);
        xItemTipsLl.setVisibility(View.GONE);

        GoodsListBean.GoodsNewRecommend goodsNewRecommend = goodBean.getGoodsNewRecommend();
        // The label shows only when the recommend object exists and its labels text is non-empty.
        if (goodsNewRecommend != null && !TextUtils.isEmpty(goodsNewRecommend.getLabels())) {
            mTvLabel.setVisibility(View.VISIBLE);
            mTvLabel.setText(goodsNewRecommend.getLabels());
        } else {
            mTvLabel.setVisibility(View.GONE);
        }

        // Loads the first picture, so picList must be non-null and non-empty or binding throws.
        ImageLoader.getInstance().displayImage(goodBean.getPicList().get(0), mIvImg);
        // The title is "[brand]name" only when the name is non-empty and a brand exists; otherwise
        // it is cleared.
        if (!TextUtils.isEmpty(goodBean.getName()) && goodBean.getBrand() != null) {
            mTvTitle.setText("[" + goodBean.getBrand().getName() + "]" + goodBean.getName());
        } else {
            mTvTitle.setText("");
        }
        // This tag depends only on the recommend object existing, not on its labels.
        if (goodBean.getGoodsNewRecommend() != null) {
            xinpinIv.setVisibility(View.VISIBLE);
        } else {
            xinpinIv.setVisibility(View.GONE);
        }
        if (goodBean.getGoodsRecommend() != null) {
            youxuanIv.setVisibility(View.VISIBLE);
            // The tag text is the first two characters of the stored city name, or the whole name
            // if it has one character. With an empty name the tag keeps its earlier text.
            String cityName = AppPrefs.getInstance(mContext).getCityRecommandName();
            if (!TextUtils.isEmpty(cityName)) {
                String substring = cityName.substring(0, Math.min(2, cityName.length()));
                if (!TextUtils.isEmpty(substring)) {
                    youxuanIv.setText(substring + "");
                }
            }
        } else {
            youxuanIv.setVisibility(View.GONE);
        }
        if (goodBean.getMerchantType() == 1) {
            tvHomeRecommandGoodlistSelfSupport.setVisibility(View.VISIBLE);
        } else {
            tvHomeRecommandGoodlistSelfSupport.setVisibility(View.GONE);
        }
        // State 0 shows the delisted text. Otherwise the badge shows only when every price entry
        // has unitSaleNum below 1: entries 0 and 0 show it, entries 0 and 3 hide it. An empty
        // price list gives 0 == 0 and also shows it.
        if (goodBean.getGoodsState() == 0) {  //商品状态 0:下架
            mIvSellOut.setVisibility(View.VISIBLE);
            mIvSellOut.setText("已下架");
        } else {
            if (goodBean.getPriceList() != null) {
                int count = 0;
                for (int i = 0; i < goodBean.getPriceList().size(); i++) {
                    if (goodBean.getPriceList().get(i).getUnitSaleNum() < 1) {
                        count++;
                    }
                }
                if (count == goodBean.getPriceList().size()) {
                    mIvSellOut.setVisibility(View.VISIBLE);
                    mIvSellOut.setText("补货中");
                } else {
                    mIvSellOut.setVisibility(View.GONE);
                }
            } else {
                mIvSellOut.setVisibility(View.GONE);
            }


        }

        // Only a page size of 1 shows real prices; any other value shows the placeholder branch
        // below.
        if (getPageSize() == 1) { // 需要展示价格
            if (goodBean.getGoodsState() == 0) {
                mPriceDesc.setText("已下架");

                cartEditLl.setVisibility(View.GONE);

                mPriceDesc.setTextColor(Color.parseColor("#999999"));
                mTvPrice.setVisibility(View.GONE);
                mTvUnit.setVisibility(View.GONE);
                mTvRmb.setVisibility(View.GONE);
                mBrowsePrice1.setVisibility(View.GONE);
            } else if (goodBean.getPriceList() != null && goodBean.getPriceList().size() > 0) {
                mPriceDesc.setTextColor(Color.parseColor("#FF5722"));
                mTvRmb.setVisibility(View.VISIBLE);
                mTvPrice.setVisibility(View.VISIBLE);
                mTvUnit.setVisibility(View.VISIBLE);

                List<PriceListBean> priceListBeans = goodBean.getPriceList();

                // firstPrice is an index into the price list and is used only when it is in range.
                // When it is out of range the price texts keep their earlier values.
                int firstPrice = goodBean.getFirstPrice();
                if (priceListBeans.size() > 0 && priceListBeans.size() > firstPrice) {
                    final PriceListBean firstPriceListBean = priceListBeans.get(firstPrice);
                    // Writes the entry's cart count back into the bean, so the data changes as a
                    // side effect of binding.
                    goodBean.setInputNum(firstPriceListBean.getCartNum());
                    mPriceDesc.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(goodBean,
                            firstPrice)));
                    mPriceDesc.setVisibility(View.VISIBLE);

                    // Both branches set the same unit text; the spec is added in parentheses only
                    // when present. Unit "box" with spec "12 pcs" gives "/box" and "(12 pcs)".
                    if (!TextUtils.isEmpty(firstPriceListBean.getSpec())) { // 有显示规格的
                        mTvPrice.setText("/" + firstPriceListBean.getUnitName());
                        mTvUnit.setText("(" + firstPriceListBean.getSpec() + ")");
                    } else {
                        mTvPrice.setText("/" + firstPriceListBean.getUnitName());
                        mTvUnit.setText("");
                    }
                }
            }
        } else {
            // Prices are not shown here: a fixed placeholder text in grey replaces them, and every
            // price, unit and cart view is hidden.
            mPriceDesc.setText("价格认证可见");
            mPriceDesc.setTextColor(Color.parseColor("#999999"));
            mTvPrice.setVisibility(View.GONE);
            mTvUnit.setVisibility(View.GONE);
            cartEditLl.setVisibility(View.GONE);
            xItemTipsLl.setVisibility(View.GONE);
            mBrowsePrice1.setVisibility(View.GONE);
            mTvRmb.setVisibility(View.GONE);
            mTvPrice.setVisibility(View.GONE);
        }
    }

    private OnClickCallBack onClickCallBack;

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }
}
