/*
 * Binds one goods entry to a list row that can show up to two purchase units. Each unit has its
 * own add/reduce control, price label, promotion tip and bundle-purchase hint, and the row also
 * carries badges, a spec line, a stock status and remove and row-click hooks. bindGoodsItem first
 * hides the tips and both price blocks, wires the add/reduce views and their quantity callbacks,
 * and sets the badges. It then picks one price layout from getPageSize(), the goods state and
 * checkable. Remove and row clicks are wired only when selectable, and they report through
 * removeCallBack and itemClickListener, which callers install through the setters.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.R;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.corlib.view.CommonAddReduceView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品列表适配器
 */

public class GoodListAdapterRemove extends BaseAdapter<GoodsListBean, BaseViewHolder> {

    private OnClickCallBack callBack, callBack2;
    /**
     * Receives the goods id followed by the bound position when the remove view is tapped.
     */
    private OnClickCallBack removeCallBack;
    /**
     * Receives the bound position when the row itself is tapped; while it is null, taps do
     * nothing.
     */
    private GoodListAdapterRemove.ListItemClickListener itemClickListener;

    /**
     * Every row inflates the remove-variant item layout, and the given list is handed to the base
     * adapter as the row data.
     */
    public GoodListAdapterRemove(List<GoodsListBean> data) {
        super(R.layout.home_recommand_goodlist_item_remove, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsListBean item, int pos) {
        bindGoodsItem(holder, item, pos);
    }

    protected void bindGoodsItem(BaseViewHolder holder, GoodsListBean item, int pos) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.home_recommand_goodlist_item_rl);
        ImageView itemIcon = (ImageView) holder.getView(R.id.home_recommand_goodlist_item_iv);
        TextView xinpinIcon = (TextView) holder.getView(R.id.iv_xinpin);
        TextView youxuanIcon = (TextView) holder.getView(R.id.iv_youxuan);
        TextView itemName = (TextView) holder.getView(R.id.home_recommand_goodlist_item_name);
        TextView hongbaoIcon = (TextView) holder.getView(R.id.tv_hongbao);
        TextView miaoshaTv = (TextView) holder.getView(R.id.tv_miaosha);
        TextView sellOutTv = (TextView) holder.getView(R.id.item_sell_out);
        TextView tvSpec = (TextView) holder.getView(R.id.tv_spec);

        TextView desc2 = (TextView) holder.getView(R.id.home_recommand_goodlist_item_desc2);
        TextView miaoshaTv2 = (TextView) holder.getView(R.id.tv_miaosha2);
        TextView hongbaoIcon2 = (TextView) holder.getView(R.id.tv_hongbao2);

        TextView tvPrice1Flag = holder.getView(R.id.common_good_price_flag);
        TextView tvPrice2Flag = holder.getView(R.id.common_good_price_flag2);
        TextView tvPrice1Tip = holder.getView(R.id.common_good_price1_tip_tv);
        TextView tvPrice2Tip = holder.getView(R.id.common_good_price2_tip_tv);
        LinearLayout llPrice1 = holder.getView(R.id.common_good_price_desc_ll);
        LinearLayout llPrice2 = holder.getView(R.id.common_good_price_desc2_ll);
        TextView tvPrice1 = holder.getView(R.id.common_good_price_desc);
        TextView tvPrice2 = holder.getView(R.id.common_good_price_desc2);
        View line = holder.getView(R.id.common_good_price_line);
        TextView removeView = holder.getView(R.id.common_goods_remove_common);
        TextView selfSalesGoodIcon = holder.getView(R.id.home_recommand_goodlist_self_support_tv);
        CommonAddReduceView addReduceView = holder.getView(R.id.home_recommand_goodlist_item_add_reduce_view);
        CommonAddReduceView addReduceView2 = holder.getView(R.id.home_recommand_goodlist_item_add_reduce_view2);
        TextView kunBangInput = holder.getView(R.id.tv_kunbang_tip);
        TextView kunBangInput2 = holder.getView(R.id.tv_kunbang_tip2);

        // The tips and both price blocks start hidden on every bind, so a reused row shows only
        // what the chosen branch below turns back on. For example, a page size of 1 with a
        // non-zero goods state and no price units leaves both blocks hidden.
        tvPrice1Tip.setVisibility(View.GONE);
        tvPrice2Tip.setVisibility(View.GONE);

        llPrice1.setVisibility(View.GONE);
        llPrice2.setVisibility(View.GONE);

        //如果是自营，就显示自营身份
        if (item.getMerchantType() == 1) {
            selfSalesGoodIcon.setVisibility(View.VISIBLE);
        } else {
            selfSalesGoodIcon.setVisibility(View.GONE);
        }

        // With two or more price units, the first two feed the two add/reduce views as index 0 and
        // 1. Otherwise the second view gets null goods and -1 ids, and the first view the unit of
        // entry 0, or -1 when the price list is null or empty.
        List<PriceListBean> listBeans = item.getPriceList();
        if (listBeans != null && listBeans.size() > 1) {
            int pricegType1 = listBeans.get(0).getUnitId();
            int pricegType2 = listBeans.get(1).getUnitId();
            addReduceView
                    .setGoods(item, getPageSize(), headerCount, footerCount, checkable, (int) pricegType1, 0, 0);
            addReduceView2
                    .setGoods(item, getPageSize(), headerCount, footerCount, checkable, (int) pricegType2, 1, 0);
        } else {
            int pricegType1 = listBeans != null && !listBeans.isEmpty() ? listBeans.get(0).getUnitId() : -1;
            addReduceView
                    .setGoods(item, getPageSize(), headerCount, footerCount, checkable, (int) pricegType1, 0, 0);
            addReduceView2
                    .setGoods(null, -1, headerCount, footerCount, checkable, -1, 1, 0);
        }

        // First-unit quantity changes arrive with the count in objs[0] and the goods in objs[2]. A
        // count of 0 or below is dropped, so the label keeps the price from the last positive
        // count. The count is stored on the goods before the price is recomputed, and the tip uses
        // the goods' own stock threshold rather than the adapter's.
        addReduceView.setOnCarNumberChangeCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objs) {
                int num = (int) objs[0];
                GoodsListBean good = (GoodsListBean) objs[2];

                if (num <= 0) {
                    return;
                }

                // 有值时：更新价格显示
                if (good != null) {
                    good.setInputNum(num);
                    tvPrice1.setText(CommonUtils.formatPrice(
                            CartDisplayHelper.getDisplayPriceAt(good, 0)));
                    CartDisplayHelper.showPromotionTip(
                            mContext, tvPrice1Tip, good, 0,
                            good.getStockThreshold(), 0);
                }
            }
        });
        // Second-unit changes use the same payload, but the goods is dereferenced without a null
        // check whenever the count is positive, so this view must pass a goods object. The
        // promotion tip is refreshed only when the goods has at least two price units.
        addReduceView2.setOnCarNumberChangeCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objs) {
                int num = (int) objs[0];
                GoodsListBean good = (GoodsListBean) objs[2];
                if (num > 0) {
                    good.setInputNum(num);
                    tvPrice2.setText(CommonUtils.formatPrice(
                            CartDisplayHelper.getDisplayPriceAt(good, 1)));
                    if (good.getPriceList().size() > 1) {
                        CartDisplayHelper.showPromotionTip(
                                mContext, tvPrice2Tip, good, 1,
                                good.getStockThreshold(), 0);
                    }
                }
            }
        });

        // Both handlers capture item and pos as they were at bind time, so a callback reports the
        // position the row had when it was last bound.
        if (selectable) {
            removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (removeCallBack != null) {
                        // The remove callback gets two values in this order: item.getId(), then
                        // pos.
                        removeCallBack.onClickCallBack(item.getId(), pos);
                    }
                }
            });
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClickListener(pos);
                    }
                }
            });

        }


        // The goods must carry at least one picture entry; only the first entry is loaded into the
        // icon.
        String pic = item.getPicList().get(0);
        ImageLoader.getInstance().displayImage(pic, itemIcon);

        // Brand and name are joined as "[brand]name", so brand X with name Rice gives "[X]Rice". A
        // goods with an empty name or no brand gets an empty label rather than a name-only one.
        if (!TextUtils.isEmpty(item.getName()) && null != item.getBrand()) {
            itemName.setText("[" + item.getBrand().getName() + "]" + item.getName());
        } else {
            itemName.setText("");
        }

        // The new-goods badge shows whenever a new-recommend object exists, whatever that object
        // holds.
        if (null != item.getGoodsNewRecommend()) {
            xinpinIcon.setVisibility(View.VISIBLE);
        } else {
            xinpinIcon.setVisibility(View.GONE);
        }

        if (null != item.getGoodsRecommend()) {
            youxuanIcon.setVisibility(View.VISIBLE);
            // The preferred-goods badge shows at most the first two characters of the saved city
            // name. A five-character name yields its first two characters, and a one-character
            // name yields itself. With no saved name, the badge keeps whatever text it had.
            String cityName = AppPrefs.getInstance(mContext).getCityRecommandName();
            if (!TextUtils.isEmpty(cityName)) {
                String city = cityName.substring(0, Math.min(2, cityName.length()));
                if (!TextUtils.isEmpty(city)) {
                    youxuanIcon.setText("" + city);
                }
            }
        } else {
            youxuanIcon.setVisibility(View.GONE);
        }

        // The index from getFirstPrice is used only by the checkable single-unit layout further
        // down.
        int priceIndex = item.getFirstPrice();
        // With an activity, the first tag is shown at once. With exactly one price unit, that tag
        // is styled from unit 0's activity goods id. With two or more units, a second tag is also
        // shown and styled from unit 1. With a null or empty price list, the first tag stays
        // visible but applyActivityTag is never called for it.
        if (item.getActivity() != null) {
            miaoshaTv.setVisibility(View.VISIBLE);
            miaoshaTv2.setVisibility(View.GONE);

            int type = item.getActivity().getType();
            if (item.getPriceList() != null) {
                if (item.getPriceList().size() == 1) {
                    CartDisplayHelper.applyActivityTag(type, item.getPriceList().get(0).getActivityGoodsId(), miaoshaTv, mContext);
                    miaoshaTv.setVisibility(View.VISIBLE);
                } else if (item.getPriceList().size() > 1) {
                    CartDisplayHelper.applyActivityTag(type, item.getPriceList().get(0).getActivityGoodsId(), miaoshaTv, mContext);
                    int activityGoodsId1 = item.getPriceList().get(1).getActivityGoodsId();
                    miaoshaTv2.setVisibility(View.VISIBLE);
                    CartDisplayHelper.applyActivityTag(type, activityGoodsId1, miaoshaTv2, mContext);
                }
            }
        } else {
            miaoshaTv.setVisibility(View.GONE);
            miaoshaTv2.setVisibility(View.GONE);
        }

        // The second red-packet icon needs the red-packet flag, checkable off and at least two
        // price units; in every other case, at most the first icon shows.
        if (item.isSingleRedPacket()) {
            hongbaoIcon.setVisibility(View.VISIBLE);
            if (checkable) {
                hongbaoIcon2.setVisibility(View.GONE);
            } else if (item.getPriceList() != null && item.getPriceList().size() > 1) {
                hongbaoIcon2.setVisibility(View.VISIBLE);
            } else {
                hongbaoIcon2.setVisibility(View.GONE);
            }
        } else {
            hongbaoIcon.setVisibility(View.GONE);
            hongbaoIcon2.setVisibility(View.GONE);
        }

        // The spec line reads "spec/unit" when standard is non-zero and weight + "kg/" + unit
        // otherwise, so weight 2.5 with unit box gives "2.5kg/box". The checkable layout below
        // rewrites this line from the first-price unit.
        if (item.getPriceList() != null && !item.getPriceList().isEmpty() && item.getPriceList().get(0) != null) {
            if (item.getStandard() != 0) {
                tvSpec.setText(item.getPriceList().get(0).getSpec() + "/" + item.getPriceList().get(0).getUnitName());
            } else {
                tvSpec.setText(item.getPriceList().get(0).getWeight() + "kg/" + item.getPriceList().get(0).getUnitName());
            }
        } else {
            tvSpec.setVisibility(View.GONE);
        }


        // Goods state 0 shows the delisted label (已下架). Otherwise jj counts the units whose sale
        // number is below 1, and the restocking label (补货中) appears only when every unit is
        // counted. For example, sale numbers 0 and 3 give jj 1 of 2, so the label is hidden. An
        // empty price list gives 0 of 0, which shows the label.
        if (item.getGoodsState() == 0) {
            sellOutTv.setVisibility(View.VISIBLE);
            sellOutTv.setText("已下架");
        } else if (item.getPriceList() != null) {
            int jj = 0;
            for (int i = 0; i < item.getPriceList().size(); i++) {
                if (item.getPriceList().get(i).getUnitSaleNum() < 1) {
                    jj++;
                }
            }
            if (jj == item.getPriceList().size()) {
                sellOutTv.setVisibility(View.VISIBLE);
                sellOutTv.setText("补货中");
            } else {
                sellOutTv.setVisibility(View.GONE);
            }
        } else {
            sellOutTv.setVisibility(View.GONE);
        }


        // Only a page size of 1 selects the real price layouts; any other value falls through to
        // the verification-required text at the end.
        if (getPageSize() == 1) {
            // Delisted goods show the no-quote text (暂无报价) in grey, with no price flag or bundle
            // hints. When there are two or more units, the same text is repeated for unit 1
            // alongside that unit's "spec/unit".
            if (item.getGoodsState() == 0) {
                llPrice1.setVisibility(View.VISIBLE);
                tvPrice1.setVisibility(View.VISIBLE);
                tvPrice1.setText("暂无报价");
                tvPrice1.setTextColor(Color.parseColor("#999999"));

                tvPrice1Flag.setVisibility(View.GONE);
                kunBangInput.setVisibility(View.GONE);
                kunBangInput2.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                if (item.getPriceList() != null && item.getPriceList().size() > 1) {

                    line.setVisibility(View.VISIBLE);

                    desc2.setVisibility(View.VISIBLE);
                    desc2.setText(item.getPriceList().get(1).getSpec() + "/" + item.getPriceList().get(1).getUnitName());

                    tvPrice2.setVisibility(View.VISIBLE);
                    tvPrice2.setText("暂无报价");
                    tvPrice2.setTextColor(Color.parseColor("#999999"));

                    llPrice2.setVisibility(View.VISIBLE);
                    tvPrice2Flag.setVisibility(View.GONE);

                } else {

                    desc2.setVisibility(View.GONE);
                    tvPrice2.setVisibility(View.GONE);
                    llPrice2.setVisibility(View.GONE);
                    tvPrice2Flag.setVisibility(View.GONE);


                    line.setVisibility(View.GONE);
                }

            } else if (item.getPriceList() != null && item.getPriceList().size() > 0) {
                llPrice1.setVisibility(View.VISIBLE);
                // Checkable rows show a single unit, chosen by getFirstPrice. The index must be
                // below the list size; otherwise the whole first price block is hidden.
                if (checkable) {
                    if (listBeans.size() > 0 && listBeans.size() > priceIndex) {
                        // The item's input count is set to that unit's cart count before the price
                        // and tip are computed from the item.
                        item.setInputNum(listBeans.get(priceIndex).getCartNum());

                        // The bundle hint goes to the second hint view for a non-zero index and to
                        // the first view otherwise. Its text is the multiple, then the unit name,
                        // then the fixed suffix, so multiple 6 and unit box give "6box起购，倍数加购".
                        if (priceIndex > 0) {
                            if (CartDisplayHelper.isMultipleBuy(item, priceIndex)) {
                                kunBangInput2.setVisibility(View.VISIBLE);
                                kunBangInput2.setText(item.getPriceList().get(priceIndex).getMultipleNum() + item.getPriceList().get(priceIndex).getUnitName() + "起购，倍数加购");
                            } else {
                                kunBangInput2.setText("");
                                kunBangInput2.setVisibility(View.GONE);
                            }

                        } else {
                            if (CartDisplayHelper.isMultipleBuy(item, priceIndex)) {
                                kunBangInput.setVisibility(View.VISIBLE);
                                kunBangInput.setText(item.getPriceList().get(priceIndex).getMultipleNum() + item.getPriceList().get(priceIndex).getUnitName() + "起购，倍数加购");
                            } else {
                                kunBangInput.setText("");
                                kunBangInput.setVisibility(View.GONE);
                            }
                        }


                        if ("暂无报价".equals(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(item, 0)))) {
                            tvPrice1.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(item, 0)));
                        } else {
                            tvPrice1.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(item, 0)));
                        }

                        // The flag and the orange price color are set again here because the
                        // no-quote and verification branches leave grey text on reused rows.
                        tvPrice1Flag.setVisibility(View.VISIBLE);
                        tvPrice1.setVisibility(View.VISIBLE);
                        tvPrice1.setTextColor(Color.parseColor("#FF5722"));

                        // 显示促销文案
                        CartDisplayHelper.showPromotionTip(
                                mContext, tvPrice1Tip, item, 0, getStockThreshold(), 0);


                    } else {

                        llPrice1.setVisibility(View.GONE);
                    }

                    // Checkable rows never show the second unit, its spec text or the divider.
                    desc2.setVisibility(View.GONE);
                    llPrice2.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);


                    // The spec line is rebuilt from the chosen unit, replacing the unit 0 text set
                    // earlier; an out-of-range index hides the line.
                    if (item.getPriceList() != null && priceIndex < item.getPriceList().size() && item.getPriceList().get(priceIndex) != null) {
                        if (item.getStandard() != 0) {
                            tvSpec.setText(item.getPriceList().get(priceIndex).getSpec() + "/" + item.getPriceList().get(priceIndex).getUnitName());
                        } else {
                            tvSpec.setText(item.getPriceList().get(priceIndex).getWeight() + "kg/" + item.getPriceList().get(priceIndex).getUnitName());
                        }
                    } else {

                        tvSpec.setVisibility(View.GONE);
                    }
                } else {

                    // Without checkable, each of the two units is shown only when its entry exists
                    // and has a non-empty spec. showFlag1 and showFlag2 record which blocks
                    // appeared.
                    boolean showFlag1 = false, showFlag2 = false;
                    if (listBeans.size() > 0 && listBeans.get(0) != null && !TextUtils.isEmpty(listBeans.get(0).getSpec())) {
                        // The input count is set to unit 0's cart count just before unit 0's price
                        // and tip are computed. Unit 1 overwrites it later, so after two valid
                        // units the item holds unit 1's cart count.
                        item.setInputNum(listBeans.get(0).getCartNum());

                        if ("暂无报价".equals(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(item, 0)))) {

                            tvPrice1.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(item, 0)));
                        } else {
                            tvPrice1.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(item, 0)));
                        }

                        if (CartDisplayHelper.isMultipleBuy(item, 0)) {
                            kunBangInput.setVisibility(View.VISIBLE);
                            kunBangInput.setText(item.getPriceList().get(0).getMultipleNum() + item.getPriceList().get(0).getUnitName() + "起购，倍数加购");
                        } else {
                            kunBangInput.setText("");
                            kunBangInput.setVisibility(View.GONE);
                        }

                        tvPrice1Flag.setVisibility(View.VISIBLE);
                        tvPrice1.setVisibility(View.VISIBLE);
                        tvPrice1.setTextColor(Color.parseColor("#FF5722"));
                        tvPrice1Tip.setVisibility(View.VISIBLE);
                        CartDisplayHelper.showPromotionTip(
                                mContext, tvPrice1Tip, item, 0, getStockThreshold(), 0);
                        showFlag1 = true;

                    } else {

                        llPrice1.setVisibility(View.GONE);
                        tvPrice1Tip.setVisibility(View.GONE);
                    }
                    // The second block is made visible first, then hidden again below when entry 1
                    // is missing or has no spec.
                    llPrice2.setVisibility(View.VISIBLE);
                    if (listBeans.size() > 1 && listBeans.get(1) != null && !TextUtils.isEmpty(listBeans.get(1).getSpec())) {
                        item.setInputNum(listBeans.get(1).getCartNum());

                        if ("暂无报价".equals(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(item, 1)))) {

                            tvPrice2.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(item, 1)));
                        } else {
                            tvPrice2.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(item, 1)));
                        }

                        tvPrice2Flag.setVisibility(View.VISIBLE);
                        tvPrice2.setVisibility(View.VISIBLE);
                        tvPrice2.setTextColor(Color.parseColor("#FF5722"));

                        if (CartDisplayHelper.isMultipleBuy(item, 1)) {
                            kunBangInput2.setVisibility(View.VISIBLE);
                            kunBangInput2.setText(item.getPriceList().get(1).getMultipleNum() + item.getPriceList().get(1).getUnitName() + "起购，倍数加购");
                        } else {
                            kunBangInput2.setText("");
                            kunBangInput2.setVisibility(View.GONE);
                        }

                        // Unit 1's spec text uses the same "spec/unit" form as the delisted
                        // layout.
                        if (item.getPriceList() != null && item.getPriceList().get(1) != null) {

                            desc2.setVisibility(View.VISIBLE);
                            desc2.setText(item.getPriceList().get(1).getSpec() + "/" + item.getPriceList().get(1).getUnitName());
                        } else {
                            desc2.setVisibility(View.GONE);
                        }
                        llPrice2.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        tvPrice2Tip.setVisibility(View.VISIBLE);

                        CartDisplayHelper.showPromotionTip(
                                mContext, tvPrice2Tip, item, 1, getStockThreshold(), 0);
                        showFlag2 = true;
                    } else {

                        desc2.setVisibility(View.GONE);
                        llPrice2.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        tvPrice2Tip.setVisibility(View.GONE);
                    }

                    // The divider appears only when both blocks were shown; for example, unit 1
                    // with an empty spec leaves block one alone and no divider.
                    if (showFlag2 && showFlag1) {
                        line.setVisibility(View.VISIBLE);
                    } else {
                        line.setVisibility(View.GONE);
                    }
                }
            }
        } else {

            // Any page size other than 1 hides every unit price and shows the
            // verification-required text (价格认证可见) in grey. The second activity tag and the second
            // red-packet icon are hidden here too, even if they were shown above.
            llPrice1.setVisibility(View.VISIBLE);
            tvPrice1.setVisibility(View.VISIBLE);
            tvPrice1.setText("价格认证可见");
            tvPrice1.setTextColor(Color.parseColor("#999999"));

            tvPrice1Flag.setVisibility(View.GONE);
            tvPrice2Flag.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

            tvPrice2.setVisibility(View.GONE);
            kunBangInput.setVisibility(View.GONE);


            desc2.setVisibility(View.GONE);

            miaoshaTv2.setVisibility(View.GONE);
            hongbaoIcon2.setVisibility(View.GONE);

            tvPrice2Tip.setVisibility(View.GONE);
            llPrice2.setVisibility(View.GONE);
        }
    }

    public void setCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallBack2(OnClickCallBack callBack2) {
        this.callBack2 = callBack2;
    }

    /**
     * This callback is invoked only from rows bound while selectable is true.
     */
    public void setRemoveCallBack(OnClickCallBack callBack) {
        this.removeCallBack = callBack;
    }


    public void setItemClickListener(ListItemClickListener goodsClickListener) {
        this.itemClickListener = goodsClickListener;
    }

    /**
     * Reports the position captured when the row was bound.
     */
    public interface ListItemClickListener {
        void onItemClickListener(int pos);
    }
}
