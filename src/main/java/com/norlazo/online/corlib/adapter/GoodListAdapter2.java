/*
 * Fills each goods cell of the list: convert hands every row to bindItem, which sizes the image
 * box to half the screen width, sets the tag labels, divider lines, spec text and one or two price
 * rows, and wires two CommonAddReduceView quantity controls. bindPriceViews first attaches those
 * controls to price tiers, and bindItem then rebinds them based on the tier count and the
 * inherited checkable flag. When checkable, a single row shows the tier picked by getFirstPrice;
 * otherwise the rows show tiers 0 and 1. The quantity callbacks write the typed amount back into
 * the goods bean and refresh the matching price and promotion tip in place.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.corlib.view.CommonAddReduceView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter whose rows are GoodsListBean items; checkable, headerCount, footerCount,
 * addReduceAllLine, mContext, getPageSize and getStockThreshold are inherited from BaseAdapter.
 */
public class GoodListAdapter2 extends BaseAdapter<GoodsListBean, BaseViewHolder> {

    /**
     * Stored by setClickCallBack and setSecondClickCallBack.
     */
    private OnClickCallBack clickCallBack, secondClickCallBack;
    private int pageIndex2 = 0;

    /**
     * Called for each visible row; all binding lives in bindItem, so the position is passed along
     * to it.
     */
    @Override protected void convert(BaseViewHolder helper, GoodsListBean item, int position) {
        bindItem(helper, item, position);
    }

    /**
     * Every row inflates the same layout resource, and the given list becomes the adapter's data.
     */
    public GoodListAdapter2(List<GoodsListBean> data) {
        super(ResourceIds.LayoutRes2.home_recommand_goodlist_item2, data);
    }

    /**
     * Most labels are set to visible or gone on every call because the row may be recycled from
     * another item. Final locals are captured by the two quantity callbacks, which outlive this
     * call.
     */
    protected void bindItem(BaseViewHolder holder, final GoodsListBean goods, int position) {
        RelativeLayout rl = (RelativeLayout) holder.getView(ResourceIds.IdRes.home_recommand_goodlist_item_ll);
        ImageView iv = (ImageView) holder.getView(ResourceIds.IdRes.home_recommand_goodlist_item_iv);
        RelativeLayout imageIv = (RelativeLayout) holder.getView(ResourceIds.IdRes.home_recommand_goodlist_iv_rl);
        TextView xinpin_iv = (TextView) holder.getView(ResourceIds.IdRes.iv_xinpin);
        TextView youxuan_iv = (TextView) holder.getView(ResourceIds.IdRes.iv_youxuan);
        TextView name_tv = (TextView) holder.getView(ResourceIds.IdRes.home_recommand_goodlist_item_name);

        TextView hongbao_tv = (TextView) holder.getView(ResourceIds.IdRes.tv_hongbao);
        TextView miaosha_tv = (TextView) holder.getView(ResourceIds.IdRes.tv_miaosha);
        TextView sellout_tv = (TextView) holder.getView(ResourceIds.IdRes.item_sell_out);
        TextView tv_spec = (TextView) holder.getView(ResourceIds.IdRes.tv_spec);
        TextView desc2_tv = (TextView) holder.getView(ResourceIds.IdRes.home_recommand_goodlist_item_desc2);
        final TextView price1TipTv = (TextView) holder.getView(ResourceIds.IdRes.common_good_price1_tip_tv);
        final TextView price2TipTv = (TextView) holder.getView(ResourceIds.IdRes.common_good_price2_tip_tv);
        final LinearLayout price_ll = (LinearLayout) holder.getView(ResourceIds.IdRes.common_good_price_desc_ll);
        final LinearLayout price2_ll = (LinearLayout) holder.getView(ResourceIds.IdRes.common_good_price_desc2_ll);
        TextView price1_tv = (TextView) holder.getView(ResourceIds.IdRes.common_good_price_flag);
        TextView price2_tv = (TextView) holder.getView(ResourceIds.IdRes.common_good_price_flag2);
        TextView price_desc1_tv = (TextView) holder.getView(ResourceIds.IdRes.common_good_price_desc);
        TextView price_desc2_tv = (TextView) holder.getView(ResourceIds.IdRes.common_good_price_desc2);
        View line1 = holder.getView(ResourceIds.IdRes.common_good_price_line);
        View line_1 = holder.getView(ResourceIds.IdRes.home_recommand_goodlist_line_1);
        View line_2 = holder.getView(ResourceIds.IdRes.home_recommand_goodlist_line_2);

        final CommonAddReduceView addReduceView1 = (CommonAddReduceView) holder.getView(ResourceIds.IdRes.home_recommand_goodlist_item_add_reduce_view);
        final CommonAddReduceView addReduceView2 = (CommonAddReduceView) holder.getView(ResourceIds.IdRes.home_recommand_goodlist_item_add_reduce_view2);

        TextView kunbang_tv = (TextView) holder.getView(ResourceIds.IdRes.tv_kunbang_tip);
        TextView kunbang_tv2 = (TextView) holder.getView(ResourceIds.IdRes.tv_kunbang_tip2);
        TextView self_support_tv = (TextView) holder.getView(ResourceIds.IdRes.home_recommand_goodlist_self_support_tv);
        // Merchant type 1 shows the self-support label; any other value hides it.
        if (goods.getMerchantType() == 1) {
            self_support_tv.setVisibility(View.VISIBLE);
        } else {
            self_support_tv.setVisibility(View.GONE);
        }
        // Both quantity controls receive the same inherited addReduceAllLine setting.
        addReduceView1.setAddReduceAllLine(addReduceAllLine);
        addReduceView2.setAddReduceAllLine(addReduceAllLine);
        // Page position handed to showPromotionTip from the callbacks; it is always 0 here.
        final int pagePos = 0;
        RelativeLayout.LayoutParams f = (RelativeLayout.LayoutParams) imageIv.getLayoutParams();
        // The first two positions get no top margin and all later ones get 15dp, so the top pair
        // has no gap above it.
        if (position == 0 || position == 1) {
            f.topMargin = DisplayUtils.dp2px(mContext, 0);
        } else {
            f.topMargin = DisplayUtils.dp2px(mContext, 15);
        }
        // Height is half the screen width minus 34dp; on a 1080px wide screen at density 3 that is
        // 540 - 102 = 438px.
        f.height = DisplayUtils.getScreenWidth(mContext) / 2 - DisplayUtils.dp2px(mContext, 34);
        imageIv.setLayoutParams(f);
        // Both tips start hidden; the branches below turn them INVISIBLE or visible as needed.
        price1TipTv.setVisibility(View.GONE);
        price2TipTv.setVisibility(View.GONE);
        // Index of the tier shown in the single row when checkable.
        int curPriceIndex = goods.getFirstPrice();
        //此处一定要用final
        final int final_curPriceIndex = curPriceIndex;
        // objects[0] carries the new amount as an Integer, and negative amounts are ignored. The
        // captured goods gets the amount, then the first row's tip and price are recomputed.
        addReduceView1.setOnCarNumberChangeCallBack(new OnClickCallBack() {
            @Override public void onClickCallBack(Object... objects) {
                int amount = (int) objects[0];
                if (amount >= 0) {
                    goods.setInputNum(amount);
                    // checkable is read when the amount changes, not when the row was bound, so
                    // the tier used follows the flag at that moment.
                    if (checkable) {
                        CartDisplayHelper.showPromotionTip(mContext, price1TipTv, goods, final_curPriceIndex, goods.getStockThreshold(), pagePos);
                        price_desc1_tv.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(goods, final_curPriceIndex)));
                    } else {
                        CartDisplayHelper.showPromotionTip(mContext, price1TipTv, goods, 0, goods.getStockThreshold(), pagePos);
                        price_desc1_tv.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(goods, 0)));
                    }
                    // A GONE tip is switched to INVISIBLE so its space stays reserved in the row.
                    if (price1TipTv.getVisibility() == View.GONE) {

                        price1TipTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // Unlike the first callback, this one takes the goods from objects[2] rather than the
        // captured item, skips a null one, and always refreshes tier 1.
        addReduceView2.setOnCarNumberChangeCallBack(new OnClickCallBack() {
            @Override public void onClickCallBack(Object... objects) {
                int amount = (int) objects[0];
                GoodsListBean goods = (GoodsListBean) objects[2];
                if (amount >= 0 && goods != null) {
                    goods.setInputNum(amount);
                    price_desc2_tv.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(goods, 1)));
                    CartDisplayHelper.showPromotionTip(mContext, price2TipTv, goods, 1, goods.getStockThreshold(), pagePos);
                    if (price2TipTv.getVisibility() == View.GONE) {

                        price2TipTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        List<PriceListBean> list2 = goods.getPriceList();
        // Fixed page position passed to every setGoods call below.
        int pagePosEx = 0;
        // bindPriceViews runs first, and the block below then calls setGoods again on both views.
        // With two or more tiers, the first view is rebound to tier 0 only when not checkable,
        // and the second view to tier 1.
        bindPriceViews(goods, list2, curPriceIndex, addReduceView1, addReduceView2);
        if (list2 != null && list2.size() > 1) {// 一价多规
            // Unit ids of tiers 0 and 1 are passed as the price ids for the two controls.
            int priceId1 = list2.get(0).getUnitId(), priceId2 = list2.get(1).getUnitId();
            if (!checkable) addReduceView1.setGoods(goods, getPageSize(), headerCount, footerCount, checkable, priceId1, 0, pagePosEx);
            addReduceView2.setGoods(goods, getPageSize(), headerCount, footerCount, checkable, priceId2, 1, pagePosEx);
        } else if (list2 != null && !list2.isEmpty()) {
            int priceId1 = list2.get(0).getUnitId();
            addReduceView1.setGoods(goods, getPageSize(), headerCount, footerCount, checkable, priceId1, 0, pagePosEx);
            addReduceView2.setGoods(null, -1, headerCount, footerCount, checkable, -1, 1, pagePosEx);
        }
        // A null or empty price list keeps what bindPriceViews set: both views without goods.

        if (position % 2 == 1) {
            line_1.setVisibility(View.INVISIBLE);
        } else {
            line_1.setVisibility(View.VISIBLE);
        }

        try {
            // line_2 is hidden on the last row: with 5 items only position 4 hides it, with 6
            // items positions 4 and 5 do.
            if (getData().size() % 2 == 1) { //单数图片
                if (position == getData().size() - 1) line_2.setVisibility(View.INVISIBLE);
                else line_2.setVisibility(View.VISIBLE);
            } else {
                if (position == getData().size() - 1 || position == getData().size() - 2)
                    line_2.setVisibility(View.INVISIBLE);
                else line_2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception from the size checks is printed, and binding goes on.
            e.printStackTrace();
        }
        // Only the first picture is loaded, so the picture list needs at least one entry.
        ImageLoader.getInstance().displayImage(goods.getPicList().get(0), iv);
        // Brand and name are joined as "[brand]name", so brand A and name B give "[A]B"; an empty
        // name or a missing brand clears the text.
        if (!TextUtils.isEmpty(goods.getName()) && goods.getBrand() != null)
            name_tv.setText("[" + goods.getBrand().getName() + "]" + goods.getName());
        else name_tv.setText("");
        // Any non-null new-goods recommendation shows the new tag.
        if (goods.getGoodsNewRecommend() != null) {
            xinpin_iv.setVisibility(View.VISIBLE);
        } else {
            xinpin_iv.setVisibility(View.GONE);
        }
        if (goods.getGoodsRecommend() != null) {
            youxuan_iv.setVisibility(View.VISIBLE);
            // The first two characters of the stored city recommendation name replace the tag
            // text; an empty name leaves the layout's own text.
            String recommand = AppPrefs.getInstance(mContext).getCityRecommandName();
            if (!TextUtils.isEmpty(recommand)) {
                recommand = recommand.substring(0, 2);
                if (!TextUtils.isEmpty(recommand)) {
                    youxuan_iv.setText("" + recommand);
                }
            }
        } else {
            youxuan_iv.setVisibility(View.GONE);
        }
        if (goods.getActivity() != null) {
            miaosha_tv.setVisibility(View.VISIBLE);
            int activityType = goods.getActivity().getType();
            // The activity id comes from the selected tier when checkable, else from tier 0, and
            // the tag is styled only when that index lies inside the price list; the tag stays
            // visible either way.
            if (goods.getPriceList() != null && goods.getPriceList().size() > (checkable ? final_curPriceIndex : 0)) {
                int activityId = checkable ? goods.getPriceList().get(final_curPriceIndex).getActivityGoodsId() : goods.getPriceList().get(0).getActivityGoodsId();
                CartDisplayHelper.applyActivityTag(activityType, activityId, miaosha_tv, mContext);
            }
        } else {
            miaosha_tv.setVisibility(View.GONE);
        }
        if (goods.isSingleRedPacket()) {
            hongbao_tv.setVisibility(View.VISIBLE);
        } else {
            hongbao_tv.setVisibility(View.GONE);
        }

        //下架或补货中提示
        if (goods.getGoodsState() == 0) {
            sellout_tv.setVisibility(View.VISIBLE);
            sellout_tv.setText("已下架");
        } else {
            if (goods.getPriceList() != null) {
                // Counts tiers with fewer than one unit for sale; when all are out, the restocking
                // label (补货中) shows. Sale counts 0 and 3 give 1 of 2, so the label hides; an empty
                // list gives 0 of 0 and shows it.
                int noneStock = 0;
                for (int i = 0; i < goods.getPriceList().size(); i++) {
                    if (goods.getPriceList().get(i).getUnitSaleNum() < 1) {
                        noneStock++;
                    }
                }
                if (noneStock == goods.getPriceList().size()) {
                    sellout_tv.setVisibility(View.VISIBLE);
                    sellout_tv.setText("补货中");
                } else {
                    sellout_tv.setVisibility(View.GONE);
                }
            } else {
                sellout_tv.setVisibility(View.GONE);
            }
        }
        //规格信息
        if (goods.getPriceList() != null && !goods.getPriceList().isEmpty() && goods.getPriceList().get(0) != null) {
            // Standard 0 prints weight and unit, so 2.5 and box give "2.5kg/box"; other values
            // print spec and unit name.
            if (goods.getStandard() == 0) { //称重
                tv_spec.setText(goods.getPriceList().get(0).getWeight() + "kg/" + goods.getPriceList().get(0).getUnitName());
            } else {//非称重
                tv_spec.setText(goods.getPriceList().get(0).getSpec() + "/" + goods.getPriceList().get(0).getUnitName());
            }
        } else {
            tv_spec.setVisibility(View.GONE);
        }

        //价格信息
        if (getPageSize() == 1) {
            // Off-sale goods show the grey 12sp no-quote text (暂无报价) in place of prices, and a
            // second tier still gets its own placeholder row with spec and unit.
            if (goods.getGoodsState() == 0) {
                price_desc1_tv.setText("暂无报价");
                price_desc1_tv.setTextColor(Color.parseColor("#999999"));
                price_desc1_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                price1_tv.setVisibility(View.GONE);
                price2_tv.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                price2_ll.setVisibility(View.GONE);
                price_desc2_tv.setVisibility(View.GONE);
                desc2_tv.setVisibility(View.GONE);
                kunbang_tv.setVisibility(View.GONE);
                kunbang_tv2.setVisibility(View.GONE);
                if (goods.getPriceList() != null && goods.getPriceList().size() > 1) {
                    price_desc2_tv.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                    desc2_tv.setVisibility(View.VISIBLE);
                    price_desc2_tv.setText("暂无报价");
                    desc2_tv.setText(goods.getPriceList().get(1).getSpec() + "/" + goods.getPriceList().get(1).getUnitName());
                    price_desc2_tv.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                // On-sale prices use orange 16sp text on both rows.
                price_desc1_tv.setTextColor(Color.parseColor("#FF5722"));
                price_desc2_tv.setTextColor(Color.parseColor("#FF5722"));
                price_desc1_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                price_desc2_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                if (goods.getPriceList() != null && goods.getPriceList().size() > 0) {
                    price_ll.setVisibility(View.VISIBLE);
                    // Checkable mode shows one row for the selected tier and hides the whole
                    // second row below.
                    if (checkable) {
                        // An index past the end hides the price row; otherwise the input number is
                        // set from that tier's cart count before the price is formatted.
                        if (list2.size() > 0 && list2.size() > curPriceIndex) {
                            goods.setInputNum(list2.get(curPriceIndex).getCartNum());
                            price_desc1_tv.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(goods, curPriceIndex)));
                            price_desc1_tv.setVisibility(View.VISIBLE);
                            price1_tv.setVisibility(View.VISIBLE);
                            CartDisplayHelper.showPromotionTip(mContext, price1TipTv, goods, curPriceIndex, getStockThreshold(), 0);
                            if (price1TipTv.getVisibility() == View.GONE) {
                                price1TipTv.setVisibility(View.INVISIBLE);
                            }
                            // A bundle notice such as "6box起购，乘倍数加购" (buy from 6, add in
                            // multiples), built from multiple number 6 and unit box, goes on the
                            // second label when the selected tier is above 0 and on the first
                            // label for tier 0.
                            if (curPriceIndex > 0) {
                                if (CartDisplayHelper.isMultipleBuy(goods, curPriceIndex)) {
                                    kunbang_tv2.setVisibility(View.VISIBLE);
                                    kunbang_tv2.setText(goods.getPriceList().get(curPriceIndex).getMultipleNum()
                                            + goods.getPriceList().get(curPriceIndex).getUnitName() + "起购，乘倍数加购");
                                } else {
                                    kunbang_tv2.setText("");
                                    kunbang_tv2.setVisibility(View.GONE);
                                }
                            } else if (CartDisplayHelper.isMultipleBuy(goods, curPriceIndex)) {
                                kunbang_tv.setVisibility(View.VISIBLE);
                                kunbang_tv.setText(goods.getPriceList().get(curPriceIndex).getMultipleNum()
                                        + goods.getPriceList().get(curPriceIndex).getUnitName() + "起购，乘倍数加购");
                            } else {
                                kunbang_tv.setText("");
                                kunbang_tv.setVisibility(View.GONE);
                            }
                        } else {
                            price_ll.setVisibility(View.GONE);
                        }
                        desc2_tv.setVisibility(View.GONE);
                        price2_ll.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                        price2TipTv.setVisibility(View.GONE);
                        // Spec text is rewritten for the selected tier, replacing the tier 0 text
                        // set above.
                        if (goods.getPriceList() != null && goods.getPriceList().size() > curPriceIndex && goods.getPriceList().get(curPriceIndex) != null) {
                            if (goods.getStandard() == 0) { //称重
                                tv_spec.setText(goods.getPriceList().get(curPriceIndex).getWeight() + "kg/" + goods.getPriceList().get(curPriceIndex).getUnitName());
                            } else {//非称重
                                tv_spec.setText(goods.getPriceList().get(curPriceIndex).getSpec() + "/" + goods.getPriceList().get(curPriceIndex).getUnitName());
                            }
                        } else {
                            tv_spec.setVisibility(View.GONE);
                        }
                    } else {
                        // Tier 0 fills the first row only when its spec text is non-empty;
                        // otherwise the row is hidden.
                        if (list2.size() > 0 && list2.get(0) != null && !TextUtils.isEmpty(list2.get(0).getSpec())) {
                            goods.setInputNum(list2.get(0).getCartNum());
                            price_desc1_tv.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(goods, 0)));
                            price_desc1_tv.setVisibility(View.VISIBLE);
                            price1_tv.setVisibility(View.VISIBLE);
                            CartDisplayHelper.showPromotionTip(mContext, price1TipTv, goods, 0, getStockThreshold(), 0);
                            if (price1TipTv.getVisibility() == View.GONE) {
                                price1TipTv.setVisibility(View.INVISIBLE);
                            }
                            if (CartDisplayHelper.isMultipleBuy(goods, 0)) {
                                kunbang_tv.setVisibility(View.VISIBLE);
                                kunbang_tv.setText(goods.getPriceList().get(0).getMultipleNum()
                                        + goods.getPriceList().get(0).getUnitName() + "起购，乘倍数加购");
                            } else {
                                kunbang_tv.setText("");
                                kunbang_tv.setVisibility(View.GONE);
                            }
                        } else {
                            price_ll.setVisibility(View.GONE);
                        }
                        LogUtils.debug("======", "======Name:" + goods.getName() + "--size：" + list2.size());
                        // The second row shows tier 1 under the same non-empty spec rule, with its
                        // own tip and bundle notice.
                        if (list2.size() > 1 && list2.get(1) != null && !TextUtils.isEmpty(list2.get(1).getSpec())) {
                            price_desc2_tv.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(goods, 1)));
                            price_desc2_tv.setVisibility(View.VISIBLE);
                            PriceListBean secondPrice = list2.get(1);
                            if (goods.getPriceList() != null && goods.getPriceList().get(1) != null) {
                                desc2_tv.setVisibility(View.VISIBLE);
                                // This runs after the tier 0 call above, so an item with two rows
                                // keeps tier 1's cart count as its input number.
                                goods.setInputNum(secondPrice.getCartNum());
                                desc2_tv.setText(goods.getPriceList().get(1).getSpec() + "/" + goods.getPriceList().get(1).getUnitName());
                            } else {
                                desc2_tv.setVisibility(View.GONE);
                            }
                            price2_tv.setVisibility(View.VISIBLE);
                            price2_ll.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);
                            CartDisplayHelper.showPromotionTip(mContext, price2TipTv, goods, 1, getStockThreshold(), 0);
                            if (price2TipTv.getVisibility() == View.GONE) {
                                price2TipTv.setVisibility(View.INVISIBLE);
                            }
                            if (CartDisplayHelper.isMultipleBuy(goods, 1)) {
                                kunbang_tv2.setVisibility(View.VISIBLE);
                                kunbang_tv2.setText(goods.getPriceList().get(1).getMultipleNum()
                                        + goods.getPriceList().get(1).getUnitName() + "起购，乘倍数加购");
                            } else {
                                kunbang_tv2.setText("");
                                kunbang_tv2.setVisibility(View.GONE);
                            }
                        } else {
                            desc2_tv.setVisibility(View.GONE);
                            price2_ll.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // Any page size other than 1 replaces the price with the certification notice (价格认证可见)
            // and hides the flags and the second row.
            price_desc1_tv.setText("价格认证可见");
            price_desc1_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            price_desc1_tv.setTextColor(Color.parseColor("#999999"));
            price1_tv.setVisibility(View.GONE);
            price2_tv.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            price2_ll.setVisibility(View.GONE);
            price_desc2_tv.setVisibility(View.GONE);
            kunbang_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the add/reduce views to price tiers. With two or more tiers and checkable, only the
     * first view is set; a selected tier outside the list binds tiers 0 and 1 instead. With fewer
     * than two tiers, the second view gets null goods, page size -1 and unit id -1.
     */
    public void bindPriceViews(GoodsListBean goods, List<PriceListBean>
            list2, int curPriceIndex, CommonAddReduceView addReduceView1, CommonAddReduceView addReduceView2) {
        // A list of one entry falls to the single-tier branch, which reads get(0). A null or
        // empty list binds no goods.
        if (list2 != null && list2.size() > 1) {
            // Checkable with the selected index in range binds only the first control, to that
            // tier: with 3 tiers and index 2, it passes tier 2's unit id and index 2. The second
            // control keeps its earlier binding until bindItem rebinds it.
            if (checkable && curPriceIndex < list2.size()) {
                int priceId1 = list2.get(curPriceIndex).getUnitId();
                addReduceView1.setGoods(goods, getPageSize(), headerCount, footerCount, checkable, priceId1, curPriceIndex, 0); // 选中的价位放第一个
            } else {
                // Not checkable, or an index at or past the size (2 tiers and index 2), binds
                // tiers 0 and 1 in order.
                int priceId1 = list2.get(0).getUnitId(), priceId2 = list2.get(1).getUnitId();
                addReduceView1.setGoods(goods, getPageSize(), headerCount, footerCount, checkable, priceId1, 0, 0);
                addReduceView2.setGoods(goods, getPageSize(), headerCount, footerCount, checkable, priceId2, 1, 0);
            }
        } else if (list2 != null && !list2.isEmpty()) {
            int priceId1 = list2.get(0).getUnitId();
            addReduceView1.setGoods(goods, getPageSize(), headerCount, footerCount, checkable, priceId1, 0, 0);
            addReduceView2.setGoods(null, -1, headerCount, footerCount, checkable, -1, 1, 0);
        } else {
            addReduceView1.setGoods(null, -1, headerCount, footerCount, checkable, -1, 0, 0);
            addReduceView2.setGoods(null, -1, headerCount, footerCount, checkable, -1, 1, 0);
        }
    }

    /**
     * Stores the callback; a null value is accepted and replaces any earlier one.
     */
    public void setClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Stores into secondClickCallBack, even though the parameter has the same name as the first
     * setter's.
     */
    public void setSecondClickCallBack(OnClickCallBack clickCallBack) {
        this.secondClickCallBack = clickCallBack;
    }
}
