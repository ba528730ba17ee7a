/*
 * Binds flash-sale product rows in a home recommendation list. Each bind first resets the row's
 * views, then fills the picture, title, badges, stock label and price, and picks one purchase
 * control from the goods state, the activity state and the stock and cart counts of the starting
 * price unit. Purchase taps are not handled here: they go out through spikeClickCallBack with a
 * target count, and count-field taps go through numberInputCallBack, so the host must set these
 * callbacks before taps do anything. Arrival-reminder taps are handled here: toggleSubscribe calls
 * the server in the background, then flips the unit's flag and restyles the row through
 * setSubscribeStyle. The value passed to setState is shared by all rows and only changes rows in
 * the coming-soon branch.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.bean.cart.Activity;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.interfa.OnClickCallBackBoolean;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HRecommandSpikeItemViewAdapter extends BaseAdapter {

    /**
     * Receives buy, add and subtract taps as (price unit, target count, unit id, goods id); while
     * it is null those taps do nothing.
     */
    private OnClickCallBack spikeClickCallBack;
    private OnClickCallBackBoolean booleanClickCallBack;
    /**
     * Receives taps on the cart count field for units that allow manual input; while it is null
     * such taps do nothing.
     */
    private OnClickCallBack numberInputCallBack;

    /**
     * Page-wide mode read only in the coming-soon branch: the value 0 shows the price greyed and
     * struck through there, while the default -1 and every other value leave the row unchanged.
     */
    private int state = -1;



    /**
     * The adapter's list must hold GoodsListBean items; any other element type fails this cast.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o, int position) {
        bindSpikeItem(baseViewHolder, (GoodsListBean)o, position);
    }

    public HRecommandSpikeItemViewAdapter(List list) {
        super(ResourceIds.LayoutRes2.home_recommand_spike_item, list);
    }

    /**
     * Rows are recycled, so views whose look depends on the item are reset near the top before the
     * branches below set them again.
     */
    protected void bindSpikeItem(BaseViewHolder helper, GoodsListBean data, final int position) {
        final RelativeLayout homeRecommandItemLL = helper.getView(ResourceIds.IdRes.home_recommand_spike_item_ll);
        final TextView xinpinTv = helper.getView(ResourceIds.IdRes.iv_xinpin);
        final TextView yxTv = helper.getView(ResourceIds.IdRes.iv_youxuan);

        ImageView picIV = helper.getView(ResourceIds.IdRes.home_recommand_spike_pic);


        TextView titleTV = helper.getView(ResourceIds.IdRes.home_recommand_spike_item_title);
        TextView yuanJialTTV = helper.getView(ResourceIds.IdRes.common_good_price_flag);
        TextView priceUnitTv = helper.getView(ResourceIds.IdRes.common_good_price_unit_tv);
        TextView priceDescTV = helper.getView(ResourceIds.IdRes.common_good_price_desc);
        TextView price1TipTV = helper.getView(ResourceIds.IdRes.common_good_price1_tip_tv);
        RelativeLayout spikeTipTotalLL = helper.getView(ResourceIds.IdRes.common_good_spike_tip_total_rl);
        LinearLayout spikeTipLL = helper.getView(ResourceIds.IdRes.common_good_spike_tip_ll);
        TextView spikeTipAddTv = helper.getView(ResourceIds.IdRes.common_good_spike_tip_add_tv);
        TextView spikeTipTv = helper.getView(ResourceIds.IdRes.common_good_spike_tip_tv);
        TextView buhuozhongTv = helper.getView(ResourceIds.IdRes.common_good_coming_soon1);
        TextView tv_kunbang_tip = helper.getView(ResourceIds.IdRes.tv_kunbang_tip);
        TextView tv_tip_good_arrival = helper.getView(ResourceIds.IdRes.tv_tip_good_arrival);
        // The tag ties the reminder view to the goods now shown, so toggleSubscribe can tell
        // whether a late server reply still belongs to this row.
        tv_tip_good_arrival.setTag(data);
        LinearLayout ll_add_reduce = helper.getView(ResourceIds.IdRes.ll_add_reduce);



        //控制数量控件
        Button addBtn = helper.getView(ResourceIds.IdRes.btn_add);
        Button subBtn = helper.getView(ResourceIds.IdRes.btn_reduce);
        EditText numET = helper.getView(ResourceIds.IdRes.et_num_input);
        TextView buhuozhong = helper.getView(ResourceIds.IdRes.item_sell_out);
        // Resets the count colour, because bindCartControls turns it red when the cart holds more
        // than the unit sale number.
        numET.setTextColor(mContext.getResources().getColor(ResourceIds.ColorRes2.common_222));

        // Reset block: hides the count controls and restock label, restores the orange price
        // without strike-through and shows the unit, undoing what the coming-soon branch may have
        // set for an earlier item.
        ll_add_reduce.setVisibility(View.GONE);
        buhuozhongTv.setVisibility(View.GONE);
        priceDescTV.setTextColor(Color.parseColor("#FF5722"));
        yuanJialTTV.setTextColor(Color.parseColor("#FF5722"));
        priceDescTV.setPaintFlags(priceDescTV.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        yuanJialTTV.setPaintFlags(priceDescTV.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        priceUnitTv.setVisibility(View.VISIBLE);

        // Shows the first picture URL; getPicList() must hold at least one entry, or get(0)
        // throws.
        ImageLoader.getInstance().displayImage(data.getPicList().get(0), picIV);

        // A missing name or brand leaves the title blank; otherwise the title is the brand name in
        // brackets followed by the goods name.
        if (TextUtils.isEmpty(data.getName())||data.getBrand()==null) {
            titleTV.setText("");
        } else {

            titleTV.setText("[" + data.getBrand().getName() + "]" + data.getName());
        }


        spikeTipLL.setEnabled(true);
        // firstPrice is the index of the starting price unit in the price list; most price and
        // stock decisions below read only that unit.
        final List<PriceListBean> pbs = data.getPriceList();//所有商品单位
        final int firstPrice = data.getFirstPrice();
        /**
         * 起购
         */
        if (CartDisplayHelper.isMultipleBuy(data, firstPrice)) {
            // For a unit sold in packs, the tip joins the pack multiple, the unit name and the
            // fixed text; for example, a multiple of 6 with unit 箱 gives 6箱起购，乘倍数加购.
            tv_kunbang_tip.setVisibility(View.VISIBLE);
            tv_kunbang_tip.setText(data.getPriceList().get(firstPrice).getMultipleNum() + data.getPriceList().get(firstPrice).getUnitName() + "起购，乘倍数加购");
        } else {
            tv_kunbang_tip.setText("");
            tv_kunbang_tip.setVisibility(View.GONE);
        }

        // The badge shows when the goods carry a recommendation. Its text becomes the first two
        // characters of the stored city name, or the whole name if it is shorter, and keeps its
        // previous text when no city is stored.
        if (data.getGoodsRecommend() != null) {
            yxTv.setVisibility(View.VISIBLE);
            String currentCity = AppPrefs.getInstance(mContext).getCityRecommandName();

            if (!TextUtils.isEmpty(currentCity)) {
                String city = currentCity.substring(0, Math.min(2, currentCity.length()));
                if (!TextUtils.isEmpty(city)) {

                    yxTv.setText("" + city);
                }

            }


        } else {
            yxTv.setVisibility(View.GONE);
        }

        if (data.getGoodsNewRecommend() != null) {
            xinpinTv.setVisibility(View.VISIBLE);
        } else {
            xinpinTv.setVisibility(View.GONE);
        }
        // Stock label: goods state 0 shows 已下架; otherwise 补货中 shows when every price unit has a
        // unit sale number below 1. For example, units with 0 and 3 give a count of 1 out of 2, so
        // the label hides; an empty price list gives 0 out of 0 and shows 补货中.
        if (data.getGoodsState() == 0) {
            buhuozhong.setVisibility(View.VISIBLE);
            buhuozhong.setText("已下架");
        } else if (data.getPriceList() != null) {
            int count = 0;
            for (int i = 0; i < data.getPriceList().size(); i++) {
                if (data.getPriceList().get(i).getUnitSaleNum() < 1) {
                    count++;
                }
            }
            if (count == data.getPriceList().size()) {
                buhuozhong.setVisibility(View.VISIBLE);
                buhuozhong.setText("补货中");
            }else{
                buhuozhong.setVisibility(View.GONE);
            }

        }else{
            buhuozhong.setVisibility(View.GONE);
        }


        // Only a getPageSize() value of 1 shows the price and purchase controls; any other value
        // shows 价格认证可见 and hides them.
        if (getPageSize() == 1) {

            if (data.getGoodsState() == 0) { /**下架商品**/

                price1TipTV.setText("已下架");
                ll_add_reduce.setVisibility(View.GONE);
                spikeTipTotalLL.setVisibility(View.GONE);
                priceDescTV.setTextColor(Color.parseColor("#999999"));
            } else if (data.getPriceList() != null && data.getPriceList().size() > 0) {

                priceDescTV.setTextColor(Color.parseColor("#FF5722"));
                spikeTipTotalLL.setVisibility(View.VISIBLE);
                yuanJialTTV.setVisibility(View.VISIBLE);
                priceUnitTv.setVisibility(View.VISIBLE);



                Activity activity = data.getActivity();
                int whereUnitshowlowPrice = data.getFirstPrice(); //起购单位下标
                // The starting unit index must lie inside the price list; otherwise the price,
                // unit label and purchase controls are not filled for this row.
                if (pbs.size() > 0 && pbs.size() > whereUnitshowlowPrice) { //单位不为0的时候


                    final PriceListBean priceListBean = pbs.get(whereUnitshowlowPrice);//获得起购单位

                    final int unitSaleNum = priceListBean.getUnitSaleNum();
                    final int cartShoppingNum = priceListBean.getCartNum();
                    final int unitId = priceListBean.getUnitId();
                    final int goodsId = priceListBean.getGoodsId();
                    // Seeds the item's input count with the cart count of the starting unit.
                    data.setInputNum(priceListBean.getCartNum());
                    // Default price from CartDisplayHelper for the starting unit; the coming-soon
                    // branch with page state 0 replaces it with the tax sale price.
                    priceDescTV.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(data, whereUnitshowlowPrice)));
                    priceDescTV.setVisibility(View.VISIBLE);

                    // With no activity, or an activity state other than 0 or 1, the spike button
                    // stays hidden.
                    spikeTipLL.setVisibility(View.GONE);
                    if (null != activity ) {
                            // Coming soon: the button shows 即将秒杀 on a grey background and is
                            // disabled, and no buy listener is attached in this branch.
                            if (activity.getState() == 0) { //即将秒杀
                                spikeTipLL.setVisibility(View.VISIBLE);
                                ll_add_reduce.setVisibility(View.GONE);
                                spikeTipTv.setText("即将秒杀");
                                spikeTipAddTv.setVisibility(View.GONE);
                                tv_tip_good_arrival.setVisibility(View.GONE);
                                spikeTipLL.setBackgroundResource(ResourceIds.DrawableRes.common_spike_corner_gray_20);
                                spikeTipLL.setEnabled(false);
                                // With page state 0, the sale price is shown struck through in
                                // grey, the unit is hidden and the restock label is shown.
                                if(state==0){
                                    priceUnitTv.setVisibility(View.GONE);
                                    buhuozhongTv.setVisibility(View.VISIBLE);
                                    priceDescTV.setText(CommonUtils.formatPrice(priceListBean.getTaxSalePrice()+""));
                                    yuanJialTTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                                    priceDescTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                                    yuanJialTTV.setTextColor(Color.parseColor("#999999"));
                                    priceDescTV.setTextColor(Color.parseColor("#999999"));
                                }
                            } else if(activity.getState() == 1) {//秒杀中
                                spikeTipLL.setBackgroundResource(ResourceIds.DrawableRes.common_spike_corner_green_20);
                                spikeTipAddTv.setVisibility(View.VISIBLE);
                                //判断是否卖完
                                if ((Integer.parseInt(priceListBean.getNum()) - Integer.parseInt(priceListBean.getSelledNum()) > 0)&&unitSaleNum>0 && cartShoppingNum <= 0) {
                                    spikeTipLL.setEnabled(true);

                                    spikeTipTv.setText("抢购");

                                    spikeTipLL.setVisibility(View.VISIBLE);
                                    ll_add_reduce.setVisibility(View.GONE);
                                    tv_tip_good_arrival.setVisibility(View.GONE);

                                    spikeTipLL.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if(spikeClickCallBack!=null){
                                                int num = CartDisplayHelper.getNextMultipleCount(priceListBean);
                                                spikeClickCallBack.onClickCallBack(priceListBean,num,unitId,goodsId);
                                            }
                                        }
                                    });
                                } else if ((Integer.parseInt(priceListBean.getNum()) - Integer.parseInt(priceListBean.getSelledNum()) < 1)&&unitSaleNum>0 && cartShoppingNum <= 0) {//没有购物车
                                    // Flash stock gone but the unit sellable and the cart empty:
                                    // the button stays enabled, shows 抢光，原价加购 on a dimmed
                                    // background and sends the same callback as 抢购.
                                    ll_add_reduce.setVisibility(View.GONE);
                                    spikeTipTv.setText("抢光，原价加购");
                                    spikeTipLL.setBackgroundResource(ResourceIds.DrawableRes.common_spike_corner_green_20_unenable);
                                    spikeTipLL.setEnabled(true);
                                    spikeTipLL.setVisibility(View.VISIBLE);
                                    spikeTipAddTv.setVisibility(View.VISIBLE);
                                    tv_tip_good_arrival.setVisibility(View.GONE);
                                    spikeTipLL.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            if(spikeClickCallBack!=null){
                                                int num = CartDisplayHelper.getNextMultipleCount(priceListBean);
                                                spikeClickCallBack.onClickCallBack(priceListBean,num,unitId,goodsId);
                                            }
                                        }
                                    });
                                } else{
                                    // Reached when the cart already holds this unit or the unit
                                    // sale number is 0 or less; both cases where unitSaleNum is 0
                                    // swap the button for the arrival reminder, styled from the
                                    // unit's subscribe flag.
                                    if(unitSaleNum==0&&cartShoppingNum==0){
                                        ll_add_reduce.setVisibility(View.GONE);
                                        spikeTipLL.setVisibility(View.GONE);
                                        spikeTipAddTv.setVisibility(View.GONE);

                                        tv_tip_good_arrival.setVisibility(View.VISIBLE);
                                        setSubscribeStyle(priceListBean.isSubscribe(), tv_tip_good_arrival);
                                    }else if( unitSaleNum==0){
                                        ll_add_reduce.setVisibility(View.GONE);
                                        spikeTipLL.setVisibility(View.GONE);
                                        spikeTipAddTv.setVisibility(View.GONE);

                                        tv_tip_good_arrival.setVisibility(View.VISIBLE);
                                        setSubscribeStyle(priceListBean.isSubscribe(), tv_tip_good_arrival);
                                    }else{
                                        // The remaining cases, such as a sellable unit already in
                                        // the cart, swap the button for the add, subtract and
                                        // count controls.
                                        tv_tip_good_arrival.setVisibility(View.GONE);
                                        spikeTipLL.setEnabled(true);
                                        spikeTipLL.setVisibility(View.GONE);
                                        ll_add_reduce.setVisibility(View.VISIBLE);
                                        bindCartControls(addBtn, subBtn, numET, priceListBean);
                                    }
                                }

                            }
                        }
                    // These lines run for every activity state, and also when there is no
                    // activity.
                    priceUnitTv.setText("/" + priceListBean.getUnitName());
                    price1TipTV.setVisibility(View.VISIBLE);
                    CartDisplayHelper.showPromotionTip(mContext, price1TipTV, data,whereUnitshowlowPrice,getStockThreshold(),1);

                    // The listener closes over this row's goods and unit, and acts only while the
                    // reminder is visible and both ids are positive.
                    final TextView TV = tv_tip_good_arrival;
                    tv_tip_good_arrival.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(TV.getVisibility()==View.VISIBLE&&data!=null&&data.getId()>0&priceListBean!=null&&priceListBean.getUnitId()>0){
                                toggleSubscribe(data,priceListBean,TV);
                            }
                        }
                    });


                }


            }

        } else {
            // Also hides the multiple-buy tip set above, so no purchase hint shows without a
            // price.
            priceDescTV.setText("价格认证可见");
            priceDescTV.setTextColor(Color.parseColor("#999999"));

            ll_add_reduce.setVisibility(View.GONE);
            spikeTipTotalLL.setVisibility(View.GONE);
            spikeTipLL.setVisibility(View.GONE);

            price1TipTV.setVisibility(View.GONE);
            yuanJialTTV.setVisibility(View.GONE);
            priceUnitTv.setVisibility(View.GONE);
            tv_kunbang_tip.setVisibility(View.GONE);
        }

    }

    /**
     * Only takes effect when rows are next bound; rows already shown do not change until the list
     * is refreshed.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Sets up the add, subtract and count controls from the unit's cart count and unit sale
     * number; all three forward to callbacks and change nothing locally.
     */
    private void bindCartControls(Button addBtn, Button subtractBtn, EditText numET, final PriceListBean priceListBean) {

        final int unitSaleNum = priceListBean.getUnitSaleNum();
        final int cartShoppingNum = priceListBean.getCartNum();
        final int unitId = priceListBean.getUnitId();
        final int goodsId = priceListBean.getGoodsId();

        // Item in the cart: the count is shown read-only. Add is disabled when the unit sale
        // number is 0 or the cart already reaches it, and the count turns red when the cart
        // exceeds it, for example a cart of 5 with a sale number of 3.
        if (cartShoppingNum > 0) {
            if (unitSaleNum == 0) {
                //不让添加
                addBtn.setEnabled(false);
                addBtn.setVisibility(View.VISIBLE);
                subtractBtn.setVisibility(View.GONE);
            } else {

                if (cartShoppingNum >= unitSaleNum) {

                    addBtn.setEnabled(false);
                    addBtn.setVisibility(View.VISIBLE);
                    if (cartShoppingNum > unitSaleNum) {
                        numET.setTextColor(Color.RED);
                    }
                } else {
                    addBtn.setEnabled(true);
                    addBtn.setVisibility(View.VISIBLE);
                }
                subtractBtn.setVisibility(View.VISIBLE);

            }

            numET.setVisibility(View.VISIBLE);
            numET.setText(cartShoppingNum + "");
            // Not focusable, so no keyboard opens here; count changes go through the click
            // listener and numberInputCallBack.
            numET.setFocusable(false);
            numET.setFocusableInTouchMode(false);
        } else {
            // Empty cart: only the add button shows, and it is disabled when the unit sale number
            // is 0.
            if (unitSaleNum == 0) {//不可卖

                addBtn.setEnabled(false);
                addBtn.setVisibility(View.VISIBLE);
                subtractBtn.setVisibility(View.GONE);
                numET.setVisibility(View.GONE);
            } else {

                addBtn.setEnabled(true);
                addBtn.setVisibility(View.VISIBLE);
                subtractBtn.setVisibility(View.GONE);
                numET.setVisibility(View.GONE);
            }
        }

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add sends the count from getNextMultipleCount and subtract the count from
                // getPrevMultipleCount; both go to spikeClickCallBack together with the unit and
                // goods ids.
                if(spikeClickCallBack!=null){
                    int num = CartDisplayHelper.getNextMultipleCount(priceListBean);
                    spikeClickCallBack.onClickCallBack(priceListBean,num,unitId,goodsId);
                }
            }
        });

        subtractBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(spikeClickCallBack!=null){
                    int num = CartDisplayHelper.getPrevMultipleCount(priceListBean);
                    // Clamps the subtract target, so the callback never receives a negative count.
                    if(num<=0){
                        num = 0;
                    }
                    spikeClickCallBack.onClickCallBack(priceListBean,num,unitId,goodsId);
                }
            }
        });

        numET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pack units refuse manual entry with a toast and never reach the callback.
                if (CartDisplayHelper.isMultipleBuy(priceListBean)) {
                    ToastUtils.show(mContext, "该商品的包单位不支持手动修改购买数量");
                    return;
                }
                if(numberInputCallBack!=null){
                    int unitId = priceListBean.getUnitId();
                    int goodsId = priceListBean.getGoodsId();
                    numberInputCallBack.onClickCallBack(priceListBean,unitId,goodsId);
                }

            }
        });


    }

    /**
     * 到货提醒
     */
    private  void toggleSubscribe(final GoodsListBean goodsBean, final PriceListBean priceListBean, final TextView tv) {

        // Only the scheduling is inside the try block; exceptions thrown inside the runnables
        // happen on other call stacks and are not caught here.
        try {
            final int goodsId = goodsBean.getId();
            // The flag is read before the request, so the request asks for its opposite and the
            // reply handler applies that same opposite value.
            final boolean isSubscribe = priceListBean.isSubscribe();

            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on ThreadUtil's executor; the result is handed back through
                    // AppContext.post before any view or toast is touched.
                    final ServerResult result = ServerApi2.fetchSubscribeGoods(goodsId,priceListBean.getUnitId(),!isSubscribe);
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            // On a failed or null result nothing changes: the flag, the style and
                            // the toast all stay as they were.
                            if (result != null && result.isRequestSuccess()) {
                                // Restyles only if the view still carries this goods as its tag;
                                // if the row was rebound to other goods meanwhile, the flag is
                                // still saved and shows on that unit's next bind.
                                if (tv.getTag() == goodsBean) setSubscribeStyle(!isSubscribe,tv);

                                priceListBean.setSubscribe(!isSubscribe);
                                if(!isSubscribe){
                                    ToastUtils.show(mContext,"订阅成功",Toast.LENGTH_LONG, Gravity.CENTER);
                                }else{
                                    ToastUtils.show(mContext,"已取消提醒",Toast.LENGTH_LONG, Gravity.CENTER);
                                }
                            }
                        }
                    });
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 订阅到货
     */
    private  void setSubscribeStyle(boolean subscribe, TextView tv) {
        // True gives a grey 已订阅 and false an orange 到货提醒; the flag itself lives in PriceListBean,
        // and this method only draws it.
        if (subscribe) {
            tv.setBackgroundResource(ResourceIds.DrawableRes.common_full_reduce_corner_border_20dip_gray);
            tv.setTextColor(Color.parseColor("#9A9A9A"));
            tv.setText("已订阅");
        } else {
            tv.setBackgroundResource(ResourceIds.DrawableRes.common_full_reduce_corner_border_20dip_orange);
            tv.setTextColor(Color.parseColor("#fffd651b"));
            tv.setText("到货提醒");
        }
    }
    /**
     * The listeners read this field when a tap happens, so setting it later also reaches rows that
     * are already bound.
     */
    public void setSpikeClickCallBack(OnClickCallBack spikeClickCallBack) {
        this.spikeClickCallBack = spikeClickCallBack;
    }

    public void setBooleanClickCallBack(OnClickCallBackBoolean booleanClickCallBack) {
        this.booleanClickCallBack = booleanClickCallBack;
    }

    public void setNumberInputCallBack(OnClickCallBack numberInputCallBack) {
        this.numberInputCallBack = numberInputCallBack;
    }



}
