package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.NewComfirmOrderBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.corlib.util.SpanTagHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

/**
 * Binds one row per merchant on the order confirmation screen. A row shows up to three goods
 * pictures, quantity, goods amount after the cut, original freight, the amount to pay, a discount
 * summary, a red-packet return line and a free-freight shortfall tip. setContext must be called
 * before any row is bound, because the context supplies sp-to-px sizes and string resources. Each
 * tappable area hands the row's bean to OnComfirmCallBackListener, which may be null, in which
 * case taps do nothing. redComposeTipVisible is read during binding, so it only affects rows bound
 * after it changes.
 */
public class ComfirmOrderAdapter extends BaseQuickAdapter<NewComfirmOrderBean, BaseViewHolder> {


    private OnComfirmCallBackListener callBackListener;
    /**
     * Set only through setContext; the constructor does not take a context.
     */
    private Context context;
    /**
     * It only matters for rows that show a discount; rows without one always hide the tip.
     */
    public boolean redComposeTipVisible=true;//可合成红包提示可见性

    /**
     * @param holder 具体的ViewHolder
     * @param item   对应数据的item
     */
    @Override
    protected void convert(BaseViewHolder holder, NewComfirmOrderBean item, int childPositon) {
        bindOrder(holder, item, childPositon);

    }

    /**
     * The raw List must hold NewComfirmOrderBean elements, because convert casts each one to that
     * type.
     */
    public ComfirmOrderAdapter(@Nullable List data) {
        super(CartResources.LayoutIds.cart_item_content_new_comfirm_order, data);
    }

    public boolean getRedComposeTipVisible() {
        return redComposeTipVisible;
    }

    public void setRedComposeTipVisible(boolean redComposeTipVisible) {
        this.redComposeTipVisible = redComposeTipVisible;
    }

    /**
     * Every callback receives the bean of the row that was tapped. The tap targets are tv_coudan,
     * iv_freight_rule, ll_yunfei_youhui, ll_activity_youhui, ll_hongbao_youhui and
     * ll_more_good_list, matched to the callbacks in that order.
     */
    public interface OnComfirmCallBackListener{
        void OnCoudanListner(NewComfirmOrderBean newComfirmOrderBean);
        void OnShowYixianTipListener(NewComfirmOrderBean newComfirmOrderBean);
        void OnShowYixianTYouhuiListner(NewComfirmOrderBean newComfirmOrderBean);
        void OnShowActivityYouhuiListner(NewComfirmOrderBean newComfirmOrderBean);
        void OnShowRedpacketYouhuiListner(NewComfirmOrderBean newComfirmOrderBean);

        void OnShowMoreGoodListner(NewComfirmOrderBean newComfirmOrderBean);
    }

    public OnComfirmCallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(OnComfirmCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 绑定单个商家的订单数据
     */
    protected void bindOrder(BaseViewHolder holder, NewComfirmOrderBean item, int childPositon) {


        // All views are looked up again on each bind, because recycled rows carry the previous
        // merchant's state.
        TextView tv_store_name = holder.getView(CartResources.IdRes.tv_store_name);
        ImageView iv_freight_rule = holder.getView(CartResources.IdRes.iv_freight_rule);
        ImageView iv_more = holder.getView(CartResources.IdRes.iv_more);
        ImageView iv_good1 = holder.getView(CartResources.IdRes.iv_good1);
        ImageView iv_good2 = holder.getView(CartResources.IdRes.iv_good2);
        ImageView iv_good3 = holder.getView(CartResources.IdRes.iv_good3);
        TextView tv_good_count = holder.getView(CartResources.IdRes.tv_good_count);
        TextView tv_good_amount = holder.getView(CartResources.IdRes.tv_good_amount);
        TextView tv_good_cut_amount = holder.getView(CartResources.IdRes.tv_good_cut_amount);


        TextView tv_yunfei = holder.getView(CartResources.IdRes.tv_yunfei);

        LinearLayout ll_yunfei_tip = holder.getView(CartResources.IdRes.ll_yunfei_tip);
        TextView tv_yunfei_tip = holder.getView(CartResources.IdRes.tv_yunfei_tip);


        TextView tv_coudan = holder.getView(CartResources.IdRes.tv_coudan);
        TextView tv_activity_price = holder.getView(CartResources.IdRes.tv_activity_price);
        TextView tv_youhui = holder.getView(CartResources.IdRes.tv_youhui);
        TextView tv_real_price = holder.getView(CartResources.IdRes.tv_real_price);
        LinearLayout ll_yunfei_youhui = holder.getView(CartResources.IdRes.ll_yunfei_youhui);
        LinearLayout ll_activity_youhui = holder.getView(CartResources.IdRes.ll_activity_youhui);
        LinearLayout ll_hongbao_youhui = holder.getView(CartResources.IdRes.ll_hongbao_youhui);
        LinearLayout ll_more_good_list = holder.getView(CartResources.IdRes.ll_more_good_list);
        LinearLayout ll_youhui = holder.getView(CartResources.IdRes.ll_youhui);
        LinearLayout ll_activity = holder.getView(CartResources.IdRes.ll_activity);

        TextView tv_red_compose_tip = holder.getView(CartResources.IdRes.tv_red_compose_tip);//可合成红包提示

        //商家名
        if(item.getMerchantName()!=null){
            tv_store_name.setText(item.getMerchantName());
        }else{
            tv_store_name.setText("");
        }
        try{
            //商品图片
            if (item.getFinalGoodsList() != null && item.getFinalGoodsList().size() == 1) {
                // With one goods entry only the first thumbnail shows, with two the first two, and
                // with three or more the first three. Five goods therefore show the first three
                // pictures. A null or empty list hides all three.
                iv_good1.setVisibility(View.VISIBLE);
                iv_good2.setVisibility(View.GONE);
                iv_good3.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(item.getFinalGoodsList().get(0).getPicList().get(0), iv_good1);
            } else if (item.getFinalGoodsList() != null && item.getFinalGoodsList().size() == 2) {
                ImageLoader.getInstance().displayImage(item.getFinalGoodsList().get(0).getPicList().get(0), iv_good1);
                ImageLoader.getInstance().displayImage(item.getFinalGoodsList().get(1).getPicList().get(0), iv_good2);
                iv_good1.setVisibility(View.VISIBLE);
                iv_good2.setVisibility(View.VISIBLE);
                iv_good3.setVisibility(View.GONE);
            } else if (item.getFinalGoodsList() != null && item.getFinalGoodsList().size() > 2) {
                iv_good1.setVisibility(View.VISIBLE);
                iv_good2.setVisibility(View.VISIBLE);
                iv_good3.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.getFinalGoodsList().get(0).getPicList().get(0), iv_good1);
                ImageLoader.getInstance().displayImage(item.getFinalGoodsList().get(1).getPicList().get(0), iv_good2);
                ImageLoader.getInstance().displayImage(item.getFinalGoodsList().get(2).getPicList().get(0), iv_good3);
            } else {
                iv_good1.setVisibility(View.GONE);
                iv_good2.setVisibility(View.GONE);
                iv_good3.setVisibility(View.GONE);
            }
        }catch (Exception ex){

        }

        //商品数量
        tv_good_count.setText("数量    "+item.getCartNum());
        //满减
        if(item.getCutAmount()>0){
            tv_good_cut_amount.setVisibility(View.VISIBLE);
            // The cut is shown in brackets. The goods amount set just after subtracts it, so
            // goodsAmount 100 with cutAmount 10 displays 90 before formatting.
            tv_good_cut_amount.setText("(已满减"+ CommonUtils.formatPrice(""+item.getCutAmount())+")");
        }else{
            tv_good_cut_amount.setVisibility(View.GONE);
        }

        //商品金额总数
        tv_good_amount.setText(CommonUtils.formatPrice(""+CommonUtils.subtract(item.getGoodsAmount(),item.getCutAmount())));

        // The listener captures this bind's item, and every bind sets it again, so a recycled row
        // reports its current merchant.
        ll_yunfei_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBackListener!=null){
                    callBackListener.OnShowYixianTYouhuiListner(item);
                }
            }
        });

        // Order matters here: setOnClickListener turns clickable on, and this call turns it back
        // off. As a result, taps on this row do not reach the listener set above.
        ll_yunfei_youhui.setClickable(false);
        iv_more.setVisibility(View.GONE);
        //原运费
        double originalFreight=item.getOriginalFreight();
        // The text is built as HTML with custom myfont tags, which SpanTagHandler turns into
        // spans. This renders "+", "¥" and the formatted original freight in #222222, at 16sp,
        // 12sp and 16sp converted to pixels through the context.
        tv_yunfei.setText(Html.fromHtml("<myfont color='#222222' size='"+CommonUtils.spToPx(context,(float)16)+"px'>+</myfont><myfont color='#222222' size='"+CommonUtils.spToPx(context,(float)12)+"px'>¥</myfont><myfont color='#222222' size='"+CommonUtils.spToPx(context,(float)16)+"px'>" +CommonUtils.formatPrice(""+item.getOriginalFreight())+"</myfont>",
                null, new SpanTagHandler("myfont")));

        //实付金额
        tv_real_price.setText(CommonUtils.formatPrice(""+item.getRealAmount()));

        //单商家总优惠
        if((item.getFreightVoucherAmount()+item.getRedPacketAmount())>0){
            // The two amounts are summed as BigDecimal built from their string forms. This keeps
            // the decimal digits exact: 0.1 and 0.2 give 0.3 here, while adding them as doubles
            // gives 0.30000000000000004.
            tv_youhui.setText("-¥"+CommonUtils.formatPrice(""+ (new BigDecimal(""+item.getFreightVoucherAmount()).add(new BigDecimal(""+item.getRedPacketAmount())))));
            tv_youhui.setTextColor(Color.parseColor("#FF5722"));


            // The compose tip can only appear when some discount is applied, and then only if the
            // adapter flag allows it.
            if(redComposeTipVisible)
                tv_red_compose_tip.setVisibility(View.VISIBLE);
            else
                tv_red_compose_tip.setVisibility(View.GONE);
        }else{
            //无可合成
            tv_red_compose_tip.setVisibility(View.GONE);

            // With no discount, "未使用" shows if any customer red packet is usable. Otherwise it
            // shows if a freight red packet is usable and there is freight for it to offset. In
            // every other case the text is "暂无可用".
            if(item.getUsableCustomerRedPacketList()!=null&&item.getUsableCustomerRedPacketList().size()>0) {
                tv_youhui.setText("未使用");
                tv_youhui.setTextColor(Color.parseColor("#999999"));
            }else{
                if(item.getUsableFreightRedPacketList()!=null&&item.getUsableFreightRedPacketList().size()>0&&originalFreight>0){
                    tv_youhui.setText("未使用");
                    tv_youhui.setTextColor(Color.parseColor("#999999"));

                }else { //无可用
                    tv_youhui.setText("暂无可用");
                    tv_youhui.setTextColor(Color.parseColor("#999999"));
                }
            }
        }

        //全额返红包值
        double moneyTotal = 0.00;
        // The return total adds the full-give red packet amount, if positive, and the value of the
        // consume-activity red packet, if present. For example, 5.0 and 3.0 give 8.0.
        if (item.getTotalFullGiveRedPacketAmount() > 0.0) {
            moneyTotal+=item.getTotalFullGiveRedPacketAmount();
        }
        if (item.getConsumeActivityRedPacket() != null) {
            moneyTotal+= item.getConsumeActivityRedPacket().getValue();
        }


        //活动返红包
        if(item.getMerchantType()==1){
            // Only merchantType 1 can show the return line, and only with a positive total. Any
            // other type hides it whatever the total.
            if(moneyTotal>0){
                tv_activity_price.setText("返"+ context.getResources().getString(CartResources.StringIds.corelib_money_sigin)+CommonUtils.formatPrice(""+moneyTotal)+"元");
                ll_youhui.setVisibility(View.VISIBLE);
            }else{
                // "0" is set while the row is hidden, so no stale amount remains in the view.
                tv_activity_price.setText("0");
                ll_youhui.setVisibility(View.GONE);
            }

        }else{
            ll_youhui.setVisibility(View.GONE);
        }


        // Only a row bound with childPositon 1 shows the red packet and activity rows; every other
        // value hides both.
        if (childPositon == 1) {
            ll_hongbao_youhui.setVisibility(View.VISIBLE);
            ll_activity.setVisibility(View.VISIBLE);
        }else{
            ll_activity.setVisibility(View.GONE);
            ll_hongbao_youhui.setVisibility(View.GONE);
        }

        //还差运费弹层
        if(item.getFreeFreightAmount()>0){
            // The shortfall tip needs both a positive free-freight amount and a positive original
            // freight. Its text is cart_coudan_tip filled with the formatted shortfall.
            if(originalFreight>0){
                ll_yunfei_tip.setVisibility(View.VISIBLE);
                tv_yunfei_tip.setText((context.getResources().getString(CartResources.StringIds.cart_coudan_tip,CommonUtils.formatPrice(""+item.getFreeFreightAmount())) ));
            }else{
                ll_yunfei_tip.setVisibility(View.GONE);
            }

        }else{
            ll_yunfei_tip.setVisibility(View.GONE);
        }

        // These remaining listeners are also set again on each bind, and each one checks for a
        // missing callback listener before forwarding the item.
        iv_freight_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBackListener!=null){
                    callBackListener.OnShowYixianTipListener(item);
                }
            }
        });
        tv_coudan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBackListener!=null){
                    callBackListener.OnCoudanListner(item);
                }
            }
        });
        ll_activity_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBackListener!=null){
                    callBackListener.OnShowActivityYouhuiListner(item);
                }
            }
        });
        ll_hongbao_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBackListener!=null){
                    callBackListener.OnShowRedpacketYouhuiListner(item);
                }
            }
        });

        ll_more_good_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBackListener!=null){
                    callBackListener.OnShowMoreGoodListner(item);
                }
            }
        });


    }


}
