/*
 * Binds a mixed list for a dialog: type 1 rows are section headers, type 2 rows show a red packet,
 * and type 3 rows show a yunfei packet, each taken from the wrapping item. One adapter-wide
 * unavailable flag switches every packet row between two looks. The unavailable look shows why the
 * packet cannot be used, while the available look marks the packet whose id matches the stored
 * selected id. Taps are forwarded to an optional listener. The expand state of a red packet's rule
 * text lives in its bean, so recycled rows redraw it correctly.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.RedPacketAndYunfeiBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.cartcomponent.R;
import com.norlazo.online.corlib.util.CartDisplayHelper;

import java.util.List;

public class RedpacketAndYunfeiAdapter extends BaseMultiItemQuickAdapter<RedPacketAndYunfeiBean, BaseViewHolder> {
  /**
   * This boxed flag is unboxed in convertItem, so setting it to null would throw when a packet row
   * binds. It applies to all rows at once.
   */
  private   Boolean unavailable  = false;
  private Context cartContext;
  private RedPacketAdapterListner listener;
  /**
   * Both ids are compared against each bound packet to place the selection mark and start at 0
   * until set. The setters only store the value, so rows change only when they are bound again.
   */
  private int selectedRedPacketId;
  private int selectedYunfeiId;

  @Override
  protected void convert(BaseViewHolder helper, RedPacketAndYunfeiBean item, int position) {
      convertItem(helper,item,position);
  }


  public RedpacketAndYunfeiAdapter(List<RedPacketAndYunfeiBean> data,Context context) {
    super(data);
    cartContext = context;
    // These numbers are the view types convertItem switches on, so each bean's item type must be
    // one of them to get a layout.
    addItemType(1, R.layout.cart_dialog_repaket_header);
    addItemType(2, R.layout.cart_dialog_item_red_packet_enable_list);
    addItemType(3, R.layout.cart_dialog_new_item_yunfei_packet_enable_list);
  }

  public Context getCartContext() {
    return cartContext;
  }

  public void setCartContext(Context cartContext) {
    this.cartContext = cartContext;
  }

  /**
   * Each callback runs only when a listener has been set; without one, these taps do nothing.
   */
  public interface RedPacketAdapterListner{
    void couDanClick(RedPacketsBean bean);
    void redItemClick(RedPacketsBean bean);
    void canUserGoodClick(RedPacketsBean bean);
    void yunfeiItemClick(SubmitCartBean.DatasBean.UsableFreightRedPacketListBean usableCouponsBean);
  }

  public int getSelectedRedPacketId() {
    return selectedRedPacketId;
  }

  public void setSelectedRedPacketId(int selectedRedPacketId) {
    this.selectedRedPacketId = selectedRedPacketId;
  }

  public int getSelectedYunfeiId() {
    return selectedYunfeiId;
  }

  public void setSelectedYunfeiId(int selectedYunfeiId) {
    this.selectedYunfeiId = selectedYunfeiId;
  }

  public Boolean getUnavailable() {
    return unavailable;
  }

  public void setUnavailable(Boolean unavailable) {
    this.unavailable = unavailable;
  }

  public RedPacketAdapterListner getListener() {
    return listener;
  }

  public void setListener(RedPacketAdapterListner listener) {
    this.listener = listener;
  }


  protected void convertItem(final BaseViewHolder helper, final RedPacketAndYunfeiBean item,int position) {

    // Dispatching on the registered view type rather than the position lets headers and packets
    // appear in any order.
    switch (helper.getItemViewType()) {
      case 1:
        TextView header = helper.getView(R.id.tv_header);
        if(item.isShowRedpacketHeaderTip()){//展示红包提示
          // Both branches set the tip visibility, because a recycled header may still show the tip
          // from an earlier item.
          helper.getView(R.id.tv_redpacket_tip).setVisibility(View.VISIBLE);
        }else{
          helper.getView(R.id.tv_redpacket_tip).setVisibility(View.GONE);
        }
        header.setText(item.getHeaderName());
        break;
      case 2:
        //红包
        final RedPacketsBean redPacketsBean = item.getRedPacketsBean();
        helper.addOnClickListener(R.id.ll_red_item);
        // Amounts are turned into strings by concatenation before formatting, so a value of 5 is
        // passed to formatPrice as "5".
        helper.setText(R.id.tv_rp_value, CommonUtils.formatPrice("" + redPacketsBean.getValue() ));
        helper.setText(R.id.tv_rp_reach, "满" + CommonUtils.formatPrice("" + redPacketsBean.getOrderAmount()) + "可用");

        // The theme line falls back from the theme to the type description to empty text. The
        // empty case clears text left over from a recycled row.
        if(redPacketsBean.getRedPacketTheme() != null && !TextUtils.isEmpty(redPacketsBean.getRedPacketTheme())){
          helper.setText(R.id.tv_theme,redPacketsBean.getRedPacketTheme());
        }else {
          if(redPacketsBean.getTypeDesc() != null) {
            helper.setText(R.id.tv_theme, redPacketsBean.getTypeDesc());
          }
          else{
            helper.setText(R.id.tv_theme, "");
          }
        }

        helper.setText(R.id.tv_limit, CartDisplayHelper.getLimitTypeName(redPacketsBean.getLimitType()));
        helper.setText(R.id.tv_validay_date, CartDisplayHelper.getValidityText(redPacketsBean, (TextView) helper.getView(R.id.tv_date_lable)));

        // In the unavailable state the select mark is removed, the reason row is shown with the
        // reason or empty text, and the can-use-goods row appears only when the bean has a usable
        // goods list.
        if (unavailable) {
          if( redPacketsBean.getReasonFlag() ==6){
            //可凑单
            helper.setGone(R.id.ll_red_coudan, true);
          }else{
            helper.setGone(R.id.ll_red_coudan, false);
          }
          helper.setGone(R.id.ll_unuse_reason, true);
          helper.setGone(R.id.ll_red_select, false);


          ((TextView)helper.getView(R.id.tv_amount_symbol)).setTextColor(Color.parseColor("#FFAB91"));
          ((TextView)helper.getView(R.id.tv_rp_value)).setTextColor(Color.parseColor("#FFAB91"));
          ((TextView)helper.getView(R.id.tv_rp_reach)).setTextColor(Color.parseColor("#999999"));

          ((TextView)helper.getView(R.id.tv_theme)).setTextColor(Color.parseColor("#999999"));
          ((TextView)helper.getView(R.id.tv_date_lable)).setTextColor(Color.parseColor("#999999"));
          ((TextView)helper.getView(R.id.tv_validay_date)).setTextColor(Color.parseColor("#999999"));
          ((TextView)helper.getView(R.id.tv_limit_type_desc)).setTextColor(Color.parseColor("#999999"));

          // Every text color and the limit tag's background are set in both branches, so a
          // recycled row never keeps the other state's look.
          helper.getView(R.id.tv_limit).setBackgroundDrawable(cartContext.getResources().getDrawable(R.drawable.common_cart_bg_corner_border_8dip_light));

          if(redPacketsBean.getReason() != null) {
            helper.setText(R.id.tv_reason,redPacketsBean.getReason());
          }
          else{
            helper.setText(R.id.tv_reason,"");
          }

          if(redPacketsBean.getUsableInFinalGoodList() != null){
            helper.setGone(R.id.ll_show_canuse_good, true);
          }else{
            helper.setGone(R.id.ll_show_canuse_good, false);
          }
        }
        else {
          // setGone(false) removes these views from the layout, while the setVisible call below
          // only switches between visible and invisible. As a result, the select mark keeps its
          // space in available rows.
          helper.setGone(R.id.ll_red_coudan, false);
          helper.setGone(R.id.ll_unuse_reason, false);
          helper.setGone(R.id.ll_red_select, false);
          //如果是选中的
          if (redPacketsBean.getId() == selectedRedPacketId) {
            helper.setVisible(R.id.ll_red_select, true);
          } else {
            helper.setVisible(R.id.ll_red_select, false);
          }

          ((TextView)helper.getView(R.id.tv_amount_symbol)).setTextColor(Color.parseColor("#FF5722"));
          ((TextView)helper.getView(R.id.tv_rp_value)).setTextColor(Color.parseColor("#FF5722"));
          ((TextView)helper.getView(R.id.tv_rp_reach)).setTextColor(Color.parseColor("#666666"));

          ((TextView)helper.getView(R.id.tv_theme)).setTextColor(Color.parseColor("#666666"));
          ((TextView)helper.getView(R.id.tv_date_lable)).setTextColor(Color.parseColor("#666666"));
          ((TextView)helper.getView(R.id.tv_validay_date)).setTextColor(Color.parseColor("#666666"));
          ((TextView)helper.getView(R.id.tv_limit_type_desc)).setTextColor(Color.parseColor("#666666"));

          helper.getView(R.id.tv_limit).setBackgroundDrawable(cartContext.getResources().getDrawable(R.drawable.common_cart_bg_corner_border_8dip));
        }

         final LinearLayout tipLayout = helper.getView(R.id.ll_tip);
         final LinearLayout brandLayout = helper.getView(R.id.ll_brand_desc);
         final ImageView moreImage = helper.getView(R.id.iv_limit_more);
         final TextView limitBrand = helper.getView(R.id.tv_limit_brand);
        // The brand row is hidden only for limit type 0. Any other type shows it with the rule
        // text set below.
        if(redPacketsBean.getLimitType() == 0 ){
          brandLayout.setVisibility(View.GONE);
        }else{
          brandLayout.setVisibility(View.VISIBLE);
        }

        //限制条件设置
        String limitDesc =  CartDisplayHelper.getRedPacketRuleText(redPacketsBean, true,9);
        limitBrand.setText(limitDesc);

        // Visibility comes from the bean rather than the view, since this row may have shown
        // another packet before.
        tipLayout.setVisibility(redPacketsBean.isExpand() ? View.VISIBLE : View.GONE);
        // Clearing the old animation and then applying a zero-length 180-to-180 rotation with
        // fill-after turns the arrow instantly to its flipped pose for an expanded bean. A
        // collapsed bean is left in the unrotated pose by clearAnimation alone.
        moreImage.clearAnimation();
        if (redPacketsBean.isExpand()) {
          RotateAnimation expanded = new RotateAnimation(180.0F,180.0F,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
          expanded.setDuration(0);
          expanded.setFillAfter(true);
          moreImage.startAnimation(expanded);
        }

        //所有限制条件都展开或者收起
        helper.getView(R.id.ll_limit_more).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    // The toggle writes back to the bean first so the next bind sees the new
                    // state. The arrow then animates over 100 ms, from 0 to 180 degrees when
                    // opening or from 180 to 0 when closing, and fill-after holds the end angle.
                    redPacketsBean.setExpand(!redPacketsBean.isExpand());
                    float fromDegrees = 0.0F;
                    float toDegrees = 0.0F;

                    if (redPacketsBean.isExpand()) {
                      tipLayout.setVisibility(View.VISIBLE);
                      fromDegrees = 0.0F;
                      toDegrees = 180.0F;
                    } else {
                      tipLayout.setVisibility(View.GONE);
                      fromDegrees = 180.0F;
                      toDegrees = 0.0F;

                    }
                    RotateAnimation rotate = new RotateAnimation(fromDegrees,toDegrees,RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f);
                    rotate.setDuration(100);
                    rotate.setFillAfter(true);
                    moreImage.startAnimation(rotate);
                  }
                });

                // These listeners are set again on every bind, so each one captures the packet now
                // shown rather than the one the recycled view showed before.
                helper.getView(R.id.ll_red_coudan).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    if(listener != null){
                      listener.couDanClick(redPacketsBean);
                    }
                  }
                });

                helper.getView(R.id.ll_red_item).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    if(listener != null){
                      listener.redItemClick(redPacketsBean);
                    }
                  }
                });

                helper.getView(R.id.ll_show_canuse_good).setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    if(listener != null){
                      listener.canUserGoodClick(redPacketsBean);
                    }
                  }
                });
        break;
      case 3:
        // Yunfei rows use the same theme fallback as red packets but have no order threshold,
        // limit tag or expandable rules.
        final SubmitCartBean.DatasBean.UsableFreightRedPacketListBean freightRedPacketListBean = item.getFreightRedPacketListBean();
        helper.addOnClickListener(R.id.ll_yunfei_item);
        helper.setText(R.id.tv_yf_money,CommonUtils.formatPrice("" + freightRedPacketListBean.getValue()));

          if(freightRedPacketListBean.getRedPacketTheme() != null && !TextUtils.isEmpty(freightRedPacketListBean.getRedPacketTheme())){
            helper.setText(R.id.tv_theme,freightRedPacketListBean.getRedPacketTheme());
          }else {
            if(freightRedPacketListBean.getTypeDesc() != null) {
              helper.setText(R.id.tv_theme, freightRedPacketListBean.getTypeDesc());
            }
            else{
              helper.setText(R.id.tv_theme, "");
            }
          }

        helper.setText(R.id.tv_validay_date, CartDisplayHelper.getValidityText(freightRedPacketListBean, (TextView) helper.getView(R.id.tv_date_lable)));

        // The reason row shows only when a reason text exists and the flag is one of 1 to 6. In
        // that case the validity date is recolored with the common red resource.
        if (freightRedPacketListBean.getReason() != null && (
            freightRedPacketListBean.getReasonFlag() == 1 || freightRedPacketListBean.getReasonFlag() == 2 || freightRedPacketListBean.getReasonFlag() == 3 || freightRedPacketListBean.getReasonFlag() == 4 || freightRedPacketListBean.getReasonFlag() == 5 || freightRedPacketListBean.getReasonFlag() == 6)){
          helper.setGone(R.id.ll_unuse_reason, true);
          helper.setText(R.id.tv_reason, freightRedPacketListBean.getReason());
          helper.setTextColor(R.id.tv_validay_date, cartContext.getResources().getColor(R.color.common_red));
        } else {
          helper.setGone(R.id.ll_unuse_reason, false);
        }

        // Setting a click listener makes the view clickable, so the setClickable calls below must
        // come after it to take effect.
        helper.getView(R.id.ll_yunfei_item).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if(listener != null){
              listener.yunfeiItemClick(freightRedPacketListBean);
            }
          }
        });

        TextView moneySymbol = (TextView) helper.getView(R.id.tv_montey_symbol);
        TextView money = (TextView) helper.getView(R.id.tv_yf_money);
        TextView theme = (TextView) helper.getView(R.id.tv_theme);
        TextView dateLable = (TextView) helper.getView(R.id.tv_date_lable);
        TextView validate = (TextView) helper.getView(R.id.tv_validay_date);
        TextView limitTypeTip = (TextView) helper.getView(R.id.tv_tip_limit_type);

        if(unavailable){
          helper.getView(R.id.ll_yunfei_item).setClickable(false);
          moneySymbol.setTextColor(Color.parseColor("#ADE3EA"));
          money.setTextColor(Color.parseColor("#ADE3EA"));
          theme.setTextColor(Color.parseColor("#999999"));
          dateLable.setTextColor(Color.parseColor("#BBBBBB"));
          // When the reason row is visible, the validity date keeps the color the reason branch
          // gave it; otherwise it gets this state's default. This depends on the reason block
          // running first.
          validate.setTextColor(helper.getView(R.id.ll_unuse_reason).getVisibility() == View.VISIBLE ? validate.getCurrentTextColor() : Color.parseColor("#BBBBBB"));
          limitTypeTip.setTextColor(Color.parseColor("#BBBBBB"));

          // Unavailable yunfei rows make the mark invisible, whereas unavailable red packet rows
          // remove it from the layout.
          helper.setVisible(R.id.ll_red_select, false);
        }else {
          helper.getView(R.id.ll_yunfei_item).setClickable(true);
          moneySymbol.setTextColor(Color.parseColor("#00BCD4"));
          money.setTextColor(Color.parseColor("#00BCD4"));
          theme.setTextColor(Color.parseColor("#222222"));
          dateLable.setTextColor(Color.parseColor("#999999"));
          validate.setTextColor(helper.getView(R.id.ll_unuse_reason).getVisibility() == View.VISIBLE ? validate.getCurrentTextColor() : Color.parseColor("#999999"));
          limitTypeTip.setTextColor(Color.parseColor("#666666"));


          //如果是选中的
          if (freightRedPacketListBean.getId() == selectedYunfeiId) {
            helper.setVisible(R.id.ll_red_select, true);
          } else {
            helper.setVisible(R.id.ll_red_select, false);
          }
        }
        break;
    }
  }
}
