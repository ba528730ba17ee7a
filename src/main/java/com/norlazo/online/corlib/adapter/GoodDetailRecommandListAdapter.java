/*
 * Binds recommended goods into list items on the goods detail page. bindGoodsItem first hides the
 * cart stepper and the spike bar. It then sets the self-operated badge, picture, brand-prefixed
 * title and the new, preferred and spike tags, followed by a delisted or restocking label, and
 * finally the price area. The default price-spec index from getFirstPrice drives both the spike
 * tag key and the price shown. When getPageSize() is not 1, the price area shows placeholder text
 * instead of a price.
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

public class GoodDetailRecommandListAdapter extends BaseAdapter {

    public GoodDetailRecommandListAdapter(List data) {
        super(ResourceIds.LayoutRes2.corelib_good_detail_recommand_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item, int position) {
        // Every list element must be a GoodsListBean, otherwise the cast throws.
        bindGoodsItem(holder, (GoodsListBean) item, position);
    }


    protected void bindGoodsItem(BaseViewHolder holder, GoodsListBean item, int position) {
        LinearLayout itemLinearLayout = (LinearLayout) holder.getView(ResourceIds.IdRes.home_recommand_spike_item_ll);
        ImageView mIvItemSpikePic = (ImageView) holder.getView(ResourceIds.IdRes.home_recommand_spike_pic);
        TextView mTvItemSpikeTitle = (TextView) holder.getView(ResourceIds.IdRes.home_recommand_spike_item_title);
        TextView tvGoodPriceFlag = (TextView) holder.getView(ResourceIds.IdRes.common_good_price_flag);
        TextView tvGoodPriceUnit = (TextView) holder.getView(ResourceIds.IdRes.common_good_price_unit_tv);
        TextView tvGoodPriceDesc = (TextView) holder.getView(ResourceIds.IdRes.common_good_price_desc);
        TextView tvGoodPrice1Tip = (TextView) holder.getView(ResourceIds.IdRes.common_good_price1_tip_tv);
        //秒杀提示栏
        LinearLayout llSpikeTip = (LinearLayout) holder.getView(ResourceIds.IdRes.common_good_spike_tip_ll);
        TextView tvSpikeTip = (TextView) holder.getView(ResourceIds.IdRes.common_good_spike_tip_tv);

        LinearLayout llAddReduce = (LinearLayout) holder.getView(ResourceIds.IdRes.ll_add_reduce);
        Button btnAdd = (Button) holder.getView(ResourceIds.IdRes.btn_add);
        Button btnReduce = (Button) holder.getView(ResourceIds.IdRes.btn_reduce);
        final EditText et_num_input = (EditText) holder.getView(ResourceIds.IdRes.et_num_input);
        TextView iv_xinpin = (TextView) holder.getView(ResourceIds.IdRes.iv_xinpin);
        TextView iv_youxuan = (TextView) holder.getView(ResourceIds.IdRes.iv_youxuan);
        TextView tv_miaosha = (TextView) holder.getView(ResourceIds.IdRes.tv_miaosha);

        TextView item_sell_out = (TextView) holder.getView(ResourceIds.IdRes.item_sell_out);
        TextView tv_self = (TextView) holder.getView(ResourceIds.IdRes.home_recommand_spike_item_self_tv);

        RelativeLayout rlGoodSpikeTotal = (RelativeLayout) holder.getView(ResourceIds.IdRes.common_good_spike_tip_total_rl);

        //购物车数量增减
        llAddReduce.setVisibility(View.GONE);
        //秒杀提示栏
        llSpikeTip.setVisibility(View.GONE);
        //是否平台自营
        if (item.getMerchantType() == 1) {
            tv_self.setVisibility(View.VISIBLE);
        } else {
            tv_self.setVisibility(View.GONE);
        }
        // The picture list must hold at least one URL, since only element 0 is read.
        ImageLoader.getInstance().displayImage(item.getPicList().get(0), mIvItemSpikePic);
        //品牌 商品名称
        if (!TextUtils.isEmpty(item.getName()) && item.getBrand() != null) {
            // The title reads like [Brand]Name; if the name is empty or the brand is null, the
            // title is cleared rather than shown without a brand.
            String contentBrand = "[" + item.getBrand().getName() + "]" + item.getName();
            mTvItemSpikeTitle.setText(contentBrand);
        } else {
            mTvItemSpikeTitle.setText("");
        }
        //默认价格规格下标
        int minCount = item.getFirstPrice();
        //是否是新品
        if (item.getGoodsNewRecommend() != null) {
            iv_xinpin.setVisibility(View.VISIBLE);
        } else {
            iv_xinpin.setVisibility(View.GONE);
        }
        //是否是优选
        if (item.getGoodsRecommend() != null) {
            iv_youxuan.setVisibility(View.VISIBLE);
            String strRecommandName = AppPrefs.getInstance(mContext).getCityRecommandName();//获取推荐简称
            if (!TextUtils.isEmpty(strRecommandName)) {
                //显示前两个字
                String strRecomm = strRecommandName.substring(0, Math.min(2, strRecommandName.length()));
                if (!TextUtils.isEmpty(strRecomm)) {
                    iv_youxuan.setText("" + strRecomm);
                }
            }
        } else {
            iv_youxuan.setVisibility(View.GONE);
        }
        //是否是秒杀
        if (item.getActivity() != null) {
            tv_miaosha.setVisibility(View.VISIBLE);
            int type = item.getActivity().getType();
            //获取key
            int key = -1;
            // The key is the default spec's activity goods id when minCount is positive and in
            // range. Otherwise it is the first spec's id if that id is positive, and otherwise it
            // stays -1. Example: minCount 2 with three specs reads spec 2, while minCount 0 reads
            // spec 0 only if its id is above 0.
            if (minCount > 0 && item.getPriceList() != null && item.getPriceList().size() > minCount) {
                key = item.getPriceList().get(minCount).getActivityGoodsId();
            } else if (item.getPriceList() != null && item.getPriceList().size() > 0 && item.getPriceList().get(0) != null && item.getPriceList().get(0).getActivityGoodsId() > 0) {
                key = item.getPriceList().get(0).getActivityGoodsId();
            }
            //设置标签文案
            CartDisplayHelper.applyActivityTag(type, key, tv_miaosha, mContext);
        } else {
            tv_miaosha.setVisibility(View.GONE);
        }
        //是否售罄
        //商品已下架 未上架
        if (item.getGoodsState() == 0) {
            // Goods state 0 shows the delisted label and greys the price; any other state checks
            // stock spec by spec.
            item_sell_out.setVisibility(View.VISIBLE);
            item_sell_out.setText("已下架");
            tvGoodPriceDesc.setTextColor(Color.parseColor("#999999"));
        } else {
            if (item.getPriceList() != null) {
                // Counts the specs whose unit sale number is below 1; the restocking label appears
                // only when every spec is counted. A non-null but empty list also matches, since a
                // count of 0 equals a size of 0.
                int unSaleNumTotal = 0;
                for (int i = 0; i < item.getPriceList().size(); i++) {
                    if (item.getPriceList().get(i).getUnitSaleNum() < 1) {
                        unSaleNumTotal++;
                    }
                }
                if (unSaleNumTotal == item.getPriceList().size()) {
                    item_sell_out.setVisibility(View.VISIBLE);
                    item_sell_out.setText("补货中");
                } else {
                    item_sell_out.setVisibility(View.GONE);
                }
            } else {
                item_sell_out.setVisibility(View.GONE);
            }
        }
        // getPageSize() equal to 1 is the only case in which a price is shown; any other value
        // falls through to the placeholder branch at the end.
        if (this.getPageSize() == 1) {
            //已下架
            if (item.getGoodsState() == 0) {
                // Delisted goods show the label in the price slot and hide the flag, unit, tip and
                // spike total.
                tvGoodPriceDesc.setText("已下架");
                llAddReduce.setVisibility(View.GONE);
                rlGoodSpikeTotal.setVisibility(View.GONE);
                tvGoodPrice1Tip.setVisibility(View.GONE);
                tvGoodPriceFlag.setVisibility(View.GONE);
                tvGoodPriceUnit.setVisibility(View.GONE);
                tvGoodPriceDesc.setTextColor(Color.parseColor("#999999"));
            } else if (item.getPriceList() != null && item.getPriceList().size() > 0) {
                tvGoodPriceDesc.setTextColor(Color.parseColor("#FF5722"));
                //显示价格符号和单位
                tvGoodPriceFlag.setVisibility(View.VISIBLE);
                tvGoodPriceUnit.setVisibility(View.VISIBLE);
                tvGoodPrice1Tip.setVisibility(View.GONE);
                List<PriceListBean> priceBeans = item.getPriceList();
                // When minCount is past the end of the list, the price flag and unit are made
                // visible but the price and unit text are cleared.
                if (priceBeans.size() > 0 && priceBeans.size() > minCount) {
                    PriceListBean priceItem = priceBeans.get(minCount);
                    // Copies the spec's cart count into the bean, so the bound item is changed as
                    // a side effect of display.
                    item.setInputNum(priceItem.getCartNum());
                    //显示默认规格价格
                    String itemPriceDesc = CartDisplayHelper.getDisplayPriceAt(item, minCount);
                    String itemPriceUnit = priceItem.getUnitName();
                    tvGoodPriceDesc.setText(CommonUtils.formatPrice(itemPriceDesc));
                    tvGoodPriceDesc.setVisibility(View.VISIBLE);
                    tvGoodPriceUnit.setText("/" + itemPriceUnit);
                } else {
                    tvGoodPriceDesc.setText("");
                    tvGoodPriceUnit.setText("");
                }
            } else {
                // A null or empty price list clears the price and unit text but leaves their
                // visibility and the price colour as they were.
                tvGoodPriceDesc.setText("");
                tvGoodPriceUnit.setText("");
            }
        } else {
            //认证价格可见
            tvGoodPriceDesc.setText("价格认证可见");
            tvGoodPriceDesc.setTextColor(Color.parseColor("#999999"));
            llAddReduce.setVisibility(View.GONE);
            llSpikeTip.setVisibility(View.GONE);
            rlGoodSpikeTotal.setVisibility(View.GONE);
            tvGoodPrice1Tip.setVisibility(View.GONE);
            tvGoodPriceFlag.setVisibility(View.GONE);
            tvGoodPriceUnit.setVisibility(View.GONE);
        }

    }

    private OnClickCallBack onClickCallBack;

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }
}
