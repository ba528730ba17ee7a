/*
 * Binds each goods item into a list row that shows an image, a title, tag labels and up to two
 * price rows taken from the item's price list. bindItem first hides all optional views, because
 * rows are recycled, and then turns views on branch by branch. When getPageSize() is not 1 or the
 * goods state is 0 it shows a placeholder price and returns early. Otherwise it binds either one
 * row (isComplex, entry firstPrice) or rows for entries 0 and 1 through bindPriceItem.
 * setupAddReduce is called before that step, so the add/reduce controls already hold their goods
 * and unit ids when bindPriceItem attaches the cart-change callback that recomputes the shown
 * price.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.corlib.view.CommonAddReduceView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Each row is a GoodsListBean bound through the quick-adapter BaseViewHolder, using one layout for
 * every item.
 */
public class GoodListAdapter extends BaseAdapter<GoodsListBean, com.chad.library.adapter.base.BaseViewHolder> {

    private OnClickCallBack cartChangeCallBack;
    private OnClickCallBack clickCallBack;

    /**
     * Only the value 0 switches on, in bindPriceItem, the struck-through grey original price while
     * an activity has not started. The default of -1 keeps that path off until setPriceIndex(0) is
     * called.
     */
    private int priceIndex=-1;



    public GoodListAdapter(List<GoodsListBean> datas) {
        // Every row inflates the same layout, so each view looked up in bindItem must exist in it
        // or the cast or lookup fails inside bindItem's try block.
        super(ResourceIds.LayoutRes2.home_recommand_goodlist_item, datas);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, GoodsListBean item, int position) {
        // Delegates to bindItem, which is protected so a subclass can rebind rows its own way
        // while still reaching setupAddReduce and bindPriceItem.
        bindItem(helper,item,position);
    }

    /**
     * Binds one row in a fixed order: reset visibility, add/reduce setup, image and title, tag
     * labels, divider, activity and red-packet tags, sell-out label, spec, then prices. Later
     * steps overwrite the visibility set by earlier ones, so moving a block can change what shows.
     */
    protected void  bindItem(com.chad.library.adapter.base.BaseViewHolder helper,final GoodsListBean bean,final int index){
        // Any exception stops binding for this row and only prints a stack trace. Views not yet
        // reached keep whatever state the recycled row had.
        try {
            final RelativeLayout mRelativeLayout = (RelativeLayout) helper.getView(ResourceIds.IdRes.home_recommand_goodlist_item_rl);
            final ImageView ivGoodImage= (ImageView) helper.getView(ResourceIds.IdRes.home_recommand_goodlist_item_iv);
            final View viewLine= helper.getView(ResourceIds.IdRes.home_recommand_goodlist_item_line);
            TextView iv_xinpin = (TextView) helper.getView(ResourceIds.IdRes.iv_xinpin);
            TextView  iv_youxuan= (TextView) helper.getView(ResourceIds.IdRes.iv_youxuan);
            TextView tvItemTitle= (TextView) helper.getView(ResourceIds.IdRes.home_recommand_goodlist_item_name);
            TextView tvPackage= (TextView) helper.getView(ResourceIds.IdRes.tv_hongbao);
            TextView tvActivity = (TextView) helper.getView(ResourceIds.IdRes.tv_miaosha);
            final TextView tvSellOut = (TextView) helper.getView(ResourceIds.IdRes.item_sell_out);
            final TextView tvSepc = (TextView) helper.getView(ResourceIds.IdRes.tv_spec);
            final TextView comingSoonTv = (TextView) helper.getView(ResourceIds.IdRes.common_good_coming_soon1);
            final TextView comingSoonTv2 = (TextView) helper.getView(ResourceIds.IdRes.common_good_coming_soon2);

            // Views whose names end in 2 belong to the second price row, which is driven by price
            // entry 1 in the non-complex layout.
            final TextView tvSepc2 = (TextView) helper.getView(ResourceIds.IdRes.home_recommand_goodlist_item_desc2);
            TextView tvActivity2 = (TextView) helper.getView(ResourceIds.IdRes.tv_miaosha2);
            TextView tvPackage2= (TextView) helper.getView(ResourceIds.IdRes.tv_hongbao2);

            TextView  unstartTv = (TextView) helper.getView(ResourceIds.IdRes.common_activity_unstart);
            TextView  unstartTv2 = (TextView) helper.getView(ResourceIds.IdRes.common_activity_unstart2);
            final TextView tvKunbangTip = (TextView) helper.getView(ResourceIds.IdRes.tv_kunbang_tip);
            final TextView tvKunbangTip2 = (TextView) helper.getView(ResourceIds.IdRes.tv_kunbang_tip2);

            final CommonAddReduceView addReduceView= (CommonAddReduceView) helper.getView(ResourceIds.IdRes.home_recommand_goodlist_item_add_reduce_view);
            final CommonAddReduceView addReduceView2= (CommonAddReduceView) helper.getView(ResourceIds.IdRes.home_recommand_goodlist_item_add_reduce_view2);
            final TextView priceTip= (TextView) helper.getView(ResourceIds.IdRes.common_good_price1_tip_tv);
            final TextView priceTip2= (TextView) helper.getView(ResourceIds.IdRes.common_good_price2_tip_tv);
            final LinearLayout priceLayout= (LinearLayout) helper.getView(ResourceIds.IdRes.common_good_price_desc_ll);
            final LinearLayout priceLayout2= (LinearLayout) helper.getView(ResourceIds.IdRes.common_good_price_desc2_ll);
            final TextView priceFlag= (TextView) helper.getView(ResourceIds.IdRes.common_good_price_flag);
            final TextView priceFlag2= (TextView) helper.getView(ResourceIds.IdRes.common_good_price_flag2);
            final TextView priceDesc= (TextView) helper.getView(ResourceIds.IdRes.common_good_price_desc);
            final TextView priceDesc2= (TextView) helper.getView(ResourceIds.IdRes.common_good_price_desc2);
            final View priceLine= helper.getView(ResourceIds.IdRes.common_good_price_line);

            final TextView tvNewRecommandTip= (TextView) helper.getView(ResourceIds.IdRes.home_recommand_goodlist_item_new_recommand_tip);
            final TextView tvNewRecommandDesc= (TextView) helper.getView(ResourceIds.IdRes.home_recommand_goodlist_item_new_recommand_desc);
            final TextView homeRecommandGoodlistSelfSupportTv= (TextView) helper.getView(ResourceIds.IdRes.home_recommand_goodlist_self_support_tv);

            // Recycled rows may still show labels from another item, so these start hidden and are
            // shown again only by the branches below that apply to this item.
            priceTip.setVisibility(View.GONE);
            priceTip2.setVisibility(View.GONE);

            tvPackage.setVisibility(View.GONE);
            tvPackage2.setVisibility(View.GONE);
            tvActivity.setVisibility(View.GONE);
            tvActivity2.setVisibility(View.GONE);
            tvNewRecommandTip.setVisibility(View.GONE);
            tvNewRecommandDesc.setVisibility(View.GONE);

            priceLayout.setVisibility(View.GONE);
            priceLayout2.setVisibility(View.GONE);
            // A merchant type of 1 shows the self-support label. Every other value hides it.
            if (bean.getMerchantType() == 1) {
                homeRecommandGoodlistSelfSupportTv.setVisibility(View.VISIBLE);
            } else {
                homeRecommandGoodlistSelfSupportTv.setVisibility(View.GONE);
            }

            // Index of the price entry that complex rows display. When it is above 0 and within
            // the list, it also picks the entry used for the spec and for the second activity tag.
            final int firstPrice  = bean.getFirstPrice();
            final List<PriceListBean> dataList = bean.getPriceList();
            // The line setting goes to both controls before setupAddReduce hands them their goods.
            addReduceView.setAddReduceAllLine(addReduceAllLine);
            addReduceView2.setAddReduceAllLine(addReduceAllLine);
            setupAddReduce(bean,dataList,firstPrice,addReduceView,addReduceView2);

            // Only the first picture is loaded. With a null or empty list no load is started, so
            // the image view keeps whatever it showed before.
            if (bean.getPicList() != null && bean.getPicList().size() > 0) {
                ImageLoader.getInstance().displayImage(bean.getPicList().get(0), ivGoodImage);
            }

            // Title is the brand name in brackets followed by the goods name, e.g. brand B and
            // name Milk give "[B]Milk". An empty name or a null brand clears the title.
            if(!TextUtils.isEmpty(bean.getName())&&!(bean.getBrand()==null)){
                tvItemTitle.setText("["+bean.getBrand().getName()+ "]" +bean.getName());
            }else {
                tvItemTitle.setText("");
            }
            // A new-recommend object shows its tag, and each of its description and labels text
            // only when non-empty.
            if (bean.getGoodsNewRecommend() != null) {
                iv_xinpin.setVisibility(View.VISIBLE);
                GoodsListBean.GoodsNewRecommend goodsNewRecommend = bean.getGoodsNewRecommend();
                String descrip = goodsNewRecommend.getDescrip();
                String labels = goodsNewRecommend.getLabels();
                if (!TextUtils.isEmpty(descrip)) {
                    tvNewRecommandDesc.setVisibility(View.VISIBLE);
                    tvNewRecommandDesc.setText(descrip);
                } else {
                    tvNewRecommandDesc.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(labels)) {
                    tvNewRecommandTip.setVisibility(View.VISIBLE);
                    tvNewRecommandTip.setText(labels);
                } else {
                    tvNewRecommandTip.setVisibility(View.GONE);
                }
            } else {
                iv_xinpin.setVisibility(View.GONE);
                tvNewRecommandTip.setVisibility(View.GONE);
                tvNewRecommandDesc.setVisibility(View.GONE);
            }
            if (bean.getGoodsRecommend() != null) {
                iv_youxuan.setVisibility(View.VISIBLE);
                // The label shows at most the first two characters of the stored city name, e.g.
                // "ABCD" becomes "AB" and "A" stays "A". An empty name leaves the label's existing
                // text.
                String cityName = AppPrefs.getInstance(mContext).getCityRecommandName();
                if(!TextUtils.isEmpty(cityName)){
                    String shortCityName = cityName.substring(0, Math.min(2, cityName.length()));
                    if(!TextUtils.isEmpty(shortCityName)){
                        iv_youxuan.setText(""+shortCityName);
                    }
                }
            } else {
                iv_youxuan.setVisibility(View.GONE);
            }
            // Kept in its own try so a divider failure does not abort the rest of the row. In
            // complex mode the divider is hidden under the last item, e.g. index 4 of 5 items.
            // Otherwise it always shows.
            try {
                if (!isComplex){
                    viewLine.setVisibility(View.VISIBLE);
                }else {
                    if (index ==  getData().size()-1){
                        viewLine.setVisibility(View.GONE);
                    }else {
                        viewLine.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // Choosing where the activity tag goes: complex rows tag the first row from entry
            // firstPrice. Non-complex rows with firstPrice above 0 and in range tag only the
            // second row. A single entry tags the first row from entry 0. Several entries tag the
            // first row from entry 0 and, only when getPageSize() is 1, the second row from entry
            // 1.
            if (bean.getActivity() != null) {
                tvActivity2.setVisibility(View.GONE);
                tvActivity.setVisibility(View.VISIBLE);
                int type = bean.getActivity().getType();
                if (bean.getPriceList()!=null){
                    if (isComplex){
                        CartDisplayHelper.applyActivityTag(type, bean.getPriceList().get(firstPrice).getActivityGoodsId(), tvActivity, mContext);
                        tvActivity2.setVisibility(View.GONE);
                    }else if (firstPrice>0&&bean.getPriceList().size()>firstPrice){
                        CartDisplayHelper.applyActivityTag(type, bean.getPriceList().get(firstPrice).getActivityGoodsId(), tvActivity2, mContext);
                        tvActivity.setVisibility(View.GONE);
                        tvActivity2.setVisibility(View.VISIBLE);
                    }else if (bean.getPriceList().size()==1){
                        tvActivity.setVisibility(View.VISIBLE);
                        CartDisplayHelper.applyActivityTag(type, bean.getPriceList().get(0).getActivityGoodsId(), tvActivity, mContext);
                    }else if (bean.getPriceList().size()>1){
                        CartDisplayHelper.applyActivityTag(type, bean.getPriceList().get(0).getActivityGoodsId(), tvActivity, mContext);
                        int activityGoodsId = bean.getPriceList().get(1).getActivityGoodsId();
                        if (getPageSize() == 1){
                            tvActivity2.setVisibility(View.VISIBLE);
                            CartDisplayHelper.applyActivityTag(type, activityGoodsId , tvActivity2, mContext);
                        }else {
                            tvActivity2.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                tvActivity.setVisibility(View.GONE);
                tvActivity2.setVisibility(View.GONE);
            }

            // The red-packet label always shows on the first row. The second row gets it only in
            // the non-complex layout, with getPageSize() of 1 and more than one price entry.
            if (bean.isSingleRedPacket()) {
                tvPackage.setVisibility(View.VISIBLE);
                if (isComplex){
                    tvPackage2.setVisibility(View.GONE);
                }else {
                    if (getPageSize()==1&&bean.getPriceList() != null && bean.getPriceList().size() > 1){
                        tvPackage2.setVisibility(View.VISIBLE);
                    }else {
                        tvPackage2.setVisibility(View.GONE);
                    }
                }
            }else {
                tvPackage.setVisibility(View.GONE);
                tvPackage2.setVisibility(View.GONE);
            }

            // Goods state 0 shows "已下架". Otherwise the "补货中" label shows only when every entry has
            // a unit sale number below 1. For example, sale numbers 0, 0 and 2 give allSell 2,
            // which is not 3, so the label stays hidden. An empty list gives 0 == 0 and shows the
            // label.
            if(bean.getGoodsState()==0){
                tvSellOut.setVisibility(View.VISIBLE);
                tvSellOut.setText("已下架");
            }else if(bean.getPriceList() == null){
                tvSellOut.setVisibility(View.GONE);
            }else {
                int allSell=0;
                for (int i = 0; i <bean.getPriceList().size() ; i++) {
                    if (bean.getPriceList().get(i).getUnitSaleNum()<1){
                        allSell++;
                    }
                }
                if (allSell==bean.getPriceList().size()){
                    tvSellOut.setVisibility(View.VISIBLE);
                    tvSellOut.setText("补货中");
                }else {
                    tvSellOut.setVisibility(View.GONE);
                }
            }

            // Spec text comes from entry firstPrice when it is above 0 and in range, otherwise
            // from entry 0. Standard 0 renders weight as "2.5kg/box", and any other value renders
            // spec and unit as "500g/box".
            if (firstPrice > 0 && bean.getPriceList().size() > firstPrice) {
                tvSepc.setVisibility(View.VISIBLE);
                tvSepc.setVisibility(View.VISIBLE);
                if(bean.getStandard()==0){
                    tvSepc.setText(bean.getPriceList().get(firstPrice).getWeight()+"kg"+"/"+bean.getPriceList().get(firstPrice).getUnitName());
                }else {
                    tvSepc.setText(bean.getPriceList().get(firstPrice).getSpec()+"/"+bean.getPriceList().get(firstPrice).getUnitName());
                }
            } else if (bean.getPriceList() != null && !bean.getPriceList().isEmpty() && bean.getPriceList().get(0) != null) {
                tvSepc.setVisibility(View.VISIBLE);
                if(bean.getStandard()==0){
                    tvSepc.setText(bean.getPriceList().get(0).getWeight()+"kg"+"/"+bean.getPriceList().get(0).getUnitName());
                }else {
                    tvSepc.setText(bean.getPriceList().get(0).getSpec()+"/"+bean.getPriceList().get(0).getUnitName());
                }
            } else {
                tvSepc.setVisibility(View.GONE);
            }

            // With a page size other than 1, only a grey 16sp placeholder text shows in the first
            // price row. The second row is hidden and the method returns, so no real price is
            // bound.
            if(getPageSize()!=1){
                priceLayout.setVisibility(View.VISIBLE);
                priceDesc.setVisibility(View.VISIBLE);
                priceDesc.setText("价格认证可见");
                priceDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                priceDesc.setTextColor(Color.parseColor("#999999"));
                priceFlag.setVisibility(View.GONE);
                priceFlag2.setVisibility(View.GONE);
                priceLine.setVisibility(View.GONE);
                priceDesc2.setVisibility(View.GONE);
                tvKunbangTip.setVisibility(View.GONE);

                // Activity type 0 with status 0 or 2 shows the status text in place of the
                // add/reduce control. The same test decides this in the goods-state branch and in
                // bindPriceItem.
                if (activityType==0&&(activityStatus==0||activityStatus==2)) {
                    if (activityStatus==0) {
                        unstartTv.setText("即将开始");
                    }else if (activityStatus==2){
                        unstartTv.setText("已结束");
                    }
                    unstartTv.setVisibility(View.VISIBLE);
                    addReduceView.setViewVisible(View.GONE);
                } else {
                    unstartTv.setVisibility(View.GONE);
                    addReduceView.setViewVisible(View.VISIBLE);
                }
                priceLayout2.setVisibility(View.GONE);
                tvSepc2.setVisibility(View.GONE);
                tvActivity2.setVisibility(View.GONE);
                tvPackage2.setVisibility(View.GONE);
                priceTip2.setVisibility(View.GONE);
                return;
            }

            // Goods state 0 shows "暂无报价" for the first row and, when there are at least two
            // entries, also for the second row with entry 1's spec. The method then returns before
            // any price is formatted.
            if (bean.getGoodsState()==0){
                priceLayout.setVisibility(View.VISIBLE);
                priceDesc.setVisibility(View.VISIBLE);
                priceDesc.setText("暂无报价");
                tvKunbangTip.setVisibility(View.GONE);
                tvKunbangTip2.setVisibility(View.GONE);
                priceDesc.setTextColor(Color.parseColor("#999999"));
                priceFlag.setVisibility(View.GONE);
                priceLine.setVisibility(View.GONE);
                if (activityType==0&&(activityStatus==0||activityStatus==2)) {
                    if (activityStatus==0) {
                        unstartTv.setText("即将开始");
                        // Only status 0 (not started) in this branch also reveals the first row's
                        // coming-soon label.
                        comingSoonTv.setVisibility(View.VISIBLE);
                    }else if (activityStatus==2){
                        unstartTv.setText("已结束");
                    }
                    unstartTv.setVisibility(View.VISIBLE);
                    addReduceView.setViewVisible(View.GONE);
                } else {
                    unstartTv.setVisibility(View.GONE);
                    addReduceView.setViewVisible(View.VISIBLE);
                }
                if (bean.getPriceList() != null&&bean.getPriceList().size()>1) {
                    priceLine.setVisibility(View.VISIBLE);
                    tvSepc2.setVisibility(View.VISIBLE);
                    if(bean.getStandard()==0){
                        tvSepc2.setText(bean.getPriceList().get(1).getWeight()+"kg"+"/"+bean.getPriceList().get(1).getUnitName());
                    }else {
                        tvSepc2.setText(bean.getPriceList().get(1).getSpec()+"/"+bean.getPriceList().get(1).getUnitName());
                    }
                    priceDesc2.setVisibility(View.VISIBLE);
                    priceDesc2.setText("暂无报价");
                    priceDesc2.setTextColor(Color.parseColor("#999999"));
                    priceLayout2.setVisibility(View.VISIBLE);
                    priceFlag2.setVisibility(View.GONE);
                }else {
                    tvSepc2.setVisibility(View.GONE);
                    priceDesc2.setVisibility(View.GONE);
                    priceLayout2.setVisibility(View.GONE);
                    priceFlag2.setVisibility(View.GONE);
                    priceLine.setVisibility(View.GONE);
                }
                return;
            }

            // The orange price color is set again on every bind because the placeholder branches
            // above, and earlier binds of a recycled row, leave it grey.
            priceDesc.setTextColor(Color.parseColor("#FF5722"));
            priceDesc2.setTextColor(Color.parseColor("#FF5722"));

            // A positive priceTextSize overrides the default 16sp for both price rows. Zero or a
            // negative value falls back to 16sp.
            if (priceTextSize>0){
                priceDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,priceTextSize);
                priceDesc2.setTextSize(TypedValue.COMPLEX_UNIT_SP,priceTextSize);
            }else {
                priceDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                priceDesc2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            }
            // num becomes non-zero once the first price row is bound, and num2 does the same for
            // the second row. Together they decide the divider at the end.
            int num = 0;
            if (bean.getPriceList() != null&&bean.getPriceList().size()>0) {
                priceLayout.setVisibility(View.VISIBLE);
                if (isComplex){
                    //复杂标准化
                    if (dataList.size()>0&&dataList.size()>firstPrice){
                        // Complex rows bind a single price row for entry firstPrice and hide the
                        // whole second row. If the list has no entry at that index, the first row
                        // is hidden instead.
                        PriceListBean item = dataList.get(firstPrice);
                        bean.setInputNum(item.getCartNum());
                        bindPriceItem(firstPrice,bean,item,comingSoonTv,tvKunbangTip,priceDesc,tvSepc,priceLayout,priceFlag,unstartTv,addReduceView,priceTip);
                    }else {
                        priceLayout.setVisibility(View.GONE);
                    }
                    tvSepc2.setVisibility(View.GONE);
                    priceLayout2.setVisibility(View.GONE);
                    priceLine.setVisibility(View.GONE);
                    priceTip2.setVisibility(View.GONE);
                    // Rewrites the first-row spec from entry firstPrice using the same
                    // weight-or-spec rule, and hides the spec when that entry is missing.
                    if (bean.getPriceList() != null&& bean.getPriceList().size()>firstPrice&& bean.getPriceList().get(firstPrice) != null) {
                        if(bean.getStandard()==0){
                            tvSepc.setText(bean.getPriceList().get(firstPrice).getWeight()+"kg"+"/"+bean.getPriceList().get(firstPrice).getUnitName());
                        }else {
                            tvSepc.setText(bean.getPriceList().get(firstPrice).getSpec()+"/"+bean.getPriceList().get(firstPrice).getUnitName());
                        }
                    } else {
                        tvSepc.setVisibility(View.GONE);
                    }
                }else {
                    //多规格标准化
                    if (dataList.size() > 0&& dataList.get(0) != null&&!TextUtils.isEmpty(dataList.get(0).getSpec())) {
                        // Entry 0 is used only when its spec is non-empty. With activityType of -1
                        // or less the row is always bound. With 0 or more it is bound only when
                        // the entry has an activity goods id above 0; otherwise the row and its
                        // spec, activity and red-packet labels are hidden.
                        PriceListBean bean0 = dataList.get(0);
                        if (activityType>-1){
                            if (bean0.getActivityGoodsId()>0){
                                num++;
                                priceLayout.setVisibility(View.VISIBLE);
                                priceLine.setVisibility(View.GONE);
                                priceTip.setVisibility(View.VISIBLE);
                            }else {
                                priceLayout.setVisibility(View.GONE);
                                priceTip.setVisibility(View.GONE);
                                priceLine.setVisibility(View.GONE);
                                tvSepc.setVisibility(View.GONE);
                                tvActivity.setVisibility(View.GONE);
                                tvPackage.setVisibility(View.GONE);
                            }
                        }else {
                            num++;
                        }
                        // The increment after binding only keeps num above 0. Its exact value is
                        // never compared.
                        if (num>0){
                            bindPriceItem(0,bean,bean0,comingSoonTv,tvKunbangTip,priceDesc,tvSepc,priceLayout,priceFlag,unstartTv,addReduceView,priceTip);
                            num++;
                        }
                    } else {
                        priceLayout.setVisibility(View.GONE);
                    }
                    int num2 = 0;
                    // Shown before the checks so that the branches below only need to hide it when
                    // entry 1 is unusable or has no activity goods id.
                    priceLayout2.setVisibility(View.VISIBLE);
                    // The second row needs a second entry with a non-empty spec, and is then
                    // filtered by activityType exactly as entry 0 is.
                    if (dataList.size() > 1&& dataList.get(1) != null&&!TextUtils.isEmpty(dataList.get(1).getSpec())) {
                        PriceListBean bean1 = dataList.get(1);
                        if (activityType > -1) {
                            if (bean1.getActivityGoodsId() > 0) {
                                num2++;
                                priceLayout2.setVisibility(View.VISIBLE);
                            } else {
                                priceLayout2.setVisibility(View.GONE);
                                tvSepc2.setVisibility(View.GONE);
                                tvActivity2.setVisibility(View.GONE);
                                tvPackage2.setVisibility(View.GONE);
                            }
                        } else {
                            num2++;
                        }
                        if (num2 > 0) {
                            // Passes the second-row views and index 1, so bindPriceItem reads
                            // entry 1 and the callback it attaches refreshes only this row's price
                            // and tip.
                            bindPriceItem(1, bean, bean1, comingSoonTv2, tvKunbangTip2, priceDesc2, tvSepc2, priceLayout2, priceFlag2, unstartTv2, addReduceView2, priceTip2);
                        }
                    } else {
                        // Without a usable entry 1, every second-row view is hidden, including its
                        // status text and add/reduce control.
                        tvSepc2.setVisibility(View.GONE);
                        priceLayout2.setVisibility(View.GONE);
                        priceLine.setVisibility(View.GONE);
                        unstartTv2.setVisibility(View.GONE);
                        addReduceView2.setViewVisible(View.GONE);
                    }
                    // the divider shows only when both price rows are bound
                    if (num > 0 && num2 > 0) {
                        priceLine.setVisibility(View.VISIBLE);
                    } else {
                        priceLine.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the add/reduce controls to price entries. The complex layout uses one control for
     * entry selectPrice. Otherwise, two or more entries drive two controls for entries 0 and 1.
     * With one entry or a null or empty list, the second control gets null goods and -1 for page
     * size and unit id.
     */
    public void setupAddReduce(GoodsListBean bean,List<PriceListBean> datas,int selectPrice, final CommonAddReduceView addReduceView, final CommonAddReduceView addReduceView2) {
        if (datas != null && !datas.isEmpty()) {
            if (datas.size() > 1) {
                if (isComplex) {
                    // selectPrice must be a valid index into datas, otherwise get throws. The
                    // complex layout drives only the first control, leaving the second as it was.
                    int unitId = datas.get(selectPrice).getUnitId();
                    addReduceView.setGoods(bean, getPageSize(), activityType, activityStatus,isComplex, unitId, selectPrice, 0);
                } else {
                    int unitId = datas.get(0).getUnitId();
                    int unitId2 = datas.get(1).getUnitId();
                    // The seventh argument is the price-entry index each control stands for: 0 for
                    // the first control and 1 for the second. It matches the index that
                    // bindPriceItem uses for the same row.
                    addReduceView.setGoods(bean, getPageSize(), activityType, activityStatus,isComplex, unitId, 0, 0);
                    addReduceView2.setGoods(bean, getPageSize(), activityType, activityStatus,isComplex, unitId2, 1, 0);
                }
            } else {
                int unitId = datas.get(0).getUnitId();
                addReduceView.setGoods(bean, getPageSize(), activityType, activityStatus,isComplex, unitId, 0, 0);
                addReduceView2.setGoods(null, -1, activityType, activityStatus,isComplex, -1, 1, 0);
            }
        } else {
            // A null or empty list still gives the first control its goods, but with unit id -1,
            // since there is no entry to read one from.
            addReduceView.setGoods(bean, getPageSize(), activityType, activityStatus,isComplex, -1, 0, 0);
            addReduceView2.setGoods(null, -1, activityType, activityStatus,isComplex, -1,1, 0);
        }
    }

    /**
     * Fills one price row for entry index. It sets the formatted price, the multiple-buy tip and
     * the spec, clears any strike-through, applies the activity status, attaches the cart-change
     * callback, and finally shows the promotion tip.
     */
    private void bindPriceItem(final int index, final GoodsListBean goods,PriceListBean item, final TextView comingSoon,final TextView kunBangTip
            ,final TextView priceDesc,final TextView tvSepc,final LinearLayout priceLayout,final TextView
            priceFlag,final TextView unstartTv,final CommonAddReduceView addReduceView,final TextView priceTip) {
        // inputNum is set to this entry's cart number before getDisplayPriceAt reads the goods.
        // The callback below updates it the same way whenever the quantity changes.
        goods.setInputNum(item.getCartNum());
        final String priceStr = CartDisplayHelper.getDisplayPriceAt(goods, index);
        final String fineFun = CommonUtils.formatPrice(priceStr);
        if ("暂无报价".equals(fineFun)) {
            priceDesc.setText(fineFun);
        } else {
            priceDesc.setText(fineFun);
        }
        // A multiple-buy entry shows its minimum quantity and unit, e.g. multiple number 6 and
        // unit "box" give "6box起购，乘倍数加购". Otherwise the tip is emptied and hidden.
        if (CartDisplayHelper.isMultipleBuy(goods,index)){
            kunBangTip.setVisibility(View.VISIBLE);
            kunBangTip.setText(goods.getPriceList().get(index).getMultipleNum()+goods.getPriceList().get(index).getUnitName()+"起购，乘倍数加购");
        }else {
            kunBangTip.setText("");
            kunBangTip.setVisibility(View.GONE);
        }
        priceDesc.setVisibility(View.VISIBLE);
        if (goods.getPriceList() != null && goods.getPriceList().get(index) != null) {
            tvSepc.setVisibility(View.VISIBLE);
            if(goods.getStandard()==0){
                tvSepc.setText(goods.getPriceList().get(index).getWeight()+"kg"+"/"+goods.getPriceList().get(index).getUnitName());
            }else {
                tvSepc.setText(goods.getPriceList().get(index).getSpec()+"/"+goods.getPriceList().get(index).getUnitName());
            }
        } else {
            tvSepc.setVisibility(View.GONE);
        }
        priceLayout.setVisibility(View.VISIBLE);
        priceFlag.setVisibility(View.VISIBLE);
        comingSoon.setVisibility(View.GONE);
        // Clears only the strike-through bit and keeps the other paint flags. A recycled row may
        // still carry the strike-through from the not-started path below.
        priceFlag.setPaintFlags(priceFlag.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        priceDesc.setPaintFlags(priceDesc.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        priceFlag.setTextColor(Color.parseColor("#FF5722"));
        priceDesc.setTextColor(Color.parseColor("#FF5722"));

        if (activityType==0&&(activityStatus==0||activityStatus==2)) {
            if (activityStatus==0) {
                unstartTv.setText("即将开始");
                // Only when priceIndex is 0 does a not-started activity replace the price with the
                // tax sale price, struck through and grey. setFlags replaces all paint flags with
                // strike-through plus anti-alias.
                if (priceIndex==0){
                    comingSoon.setVisibility(View.VISIBLE);
                    priceDesc.setText(CommonUtils.formatPrice(""+item.getTaxSalePrice()));
                    priceFlag.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    priceDesc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    priceFlag.setTextColor(Color.parseColor("#999999"));
                    priceDesc.setTextColor(Color.parseColor("#999999"));
                }
            }else if (activityStatus==2){
                unstartTv.setText("已结束");
            }
            unstartTv.setVisibility(View.VISIBLE);
            addReduceView.setViewVisible(View.GONE);
        } else {
            unstartTv.setVisibility(View.GONE);
            addReduceView.setViewVisible(View.VISIBLE);
        }
        LogUtils.log("======","======name:"+goods.getName()+"--index:"+index);
        // The callback is attached only while the control is visible, so a hidden control gets no
        // new callback in this call.
        if (addReduceView.getVisibility() == View.VISIBLE) {
            addReduceView.setOnCarNumberChangeCallBack(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... objects) {
                    // The callback reads the new quantity from argument 0 and the goods from
                    // argument 2. It writes the quantity into the goods and then recomputes this
                    // row's price and promotion tip for the same index.
                    int number = (int) objects[0];
                    GoodsListBean product = (GoodsListBean) objects[2];
                    if (product != null) {
                        product.setInputNum(number);
                        LogUtils.log("======","======name:"+goods.getName()+"--index:"+index);
                        priceDesc.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(product, index)));
                        CartDisplayHelper.showPromotionTip(mContext, priceTip, product, index,getStockThreshold(),0);
                        LogUtils.log("======","======name22:"+priceTip.getText().toString()+"--"+CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(product, index)));
                    }
                }
            });
        }
        // Shows the promotion tip for the initial quantity. Later quantity changes refresh it
        // through the callback above.
        CartDisplayHelper.showPromotionTip(mContext, priceTip, goods, index,getStockThreshold(),0);
    }

    public void setClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setCartChangeCallBack(OnClickCallBack cartChangeCallBack) {
        this.cartChangeCallBack = cartChangeCallBack;
    }

    /**
     * Takes effect on the next bind, so rows already on screen change only when they are bound
     * again.
     */
    public void setPriceIndex(int priceIndex) {
        this.priceIndex = priceIndex;
    }
}
