/*
 * Fills a shopping-cart list from one flat list of CartStoreBean items, where each item's view
 * type picks its row kind: a store header, an activity (promotion) header or a goods row. convert
 * sends every row to bindItem, whose branches read the shared fields hostContext, editable,
 * viewMode, sourceType and listener, so these should be set before rows bind. Checkbox, quantity
 * and swipe actions go out to the OnClickCallBackListener, while page jumps go through UIRouter
 * URIs. The arrival-reminder toggle runs its request through ThreadUtil.execute and applies the
 * result in a Runnable posted with AppContext.post. showTipDialog builds one dialog on first use
 * and reuses it after that.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CartStoreBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.cart.ActivityFullRuleBean;
import com.norlazo.online.baselib.bean.cart.DeliverFeeBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.corlib.util.DialogUtils;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.SwipeLayout;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Multi-item adapter with view types 1, 2 and 3, registered in the constructor; bindItem switches
 * on the same numbers, so a new row kind needs both a layout registration and a case.
 */
public class CartStoreAdapter extends BaseMultiItemQuickAdapter<CartStoreBean, BaseViewHolder> {
    private Context hostContext;
    /**
     * In edit mode, off-shelf or unpriced goods keep a visible checkbox so they can be selected,
     * and tapping a goods row no longer opens the detail page.
     */
    private boolean editable = false;//是否处于编辑状态
    /**
     * The same list reference given to the base adapter, returned by getData.
     */
    private List<CartStoreBean> cartStores;
    /**
     * May be null; every callback path checks it first, so with no listener the checkbox, quantity
     * and swipe actions do nothing.
     */
    private OnClickCallBackListener listener;
    /**
     * Passed unchanged to CartDisplayHelper.showPromotionTip and showStockStatus when goods rows
     * bind.
     */
    private int sourceType;
    /**
     * Created on the first showTipDialog call and kept for later calls; dismissing it does not
     * clear the field.
     */
    private Dialog tipDialog;
    /**
     * At 0, activity headers append the next-tier hint and get a click handler, and goods rows
     * show promotion tips; when it is 1, the sold-out tip text and the next-tier hint are
     * suppressed.
     */
    private int viewMode = 0;
    /**
     * Message view inside tipDialog, assigned in the same block that creates the dialog, so it is
     * non-null whenever tipDialog is.
     */
    private TextView tipMessageView;

    /**
     * Keeps the list in cartStores and maps each item type to its layout: 1 to the store header, 2
     * to the activity header, 3 to a goods row.
     */
    public CartStoreAdapter(List<CartStoreBean> data) {
        super(data);
        this.cartStores = data;
        addItemType(1, CartResources.LayoutIds.cart_item_store_header);
        addItemType(2, CartResources.LayoutIds.cart_item_header);
        addItemType(3, CartResources.LayoutIds.cart_item_goodlist);
    }

    /**
     * Passes the holder, bean and position straight to bindItem, which does all the binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, CartStoreBean item, int adapterPosition) {
        bindItem(helper, item, adapterPosition);
    }

    /**
     * Changes only how rows bind from now on; rows already on screen keep their look until the
     * adapter rebinds them.
     */
    public void setEditable(boolean b) {
        editable = b;
    }

    public void setListener(OnClickCallBackListener listener) {
        this.listener = listener;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public Context getHostContext() {
        return hostContext;
    }

    /**
     * Used for dp conversion, colors, preferences, navigation, toasts and the tip dialog;
     * showTipDialog casts it to Activity, so it must be an Activity context when that dialog can
     * appear.
     */
    public void setHostContext(Context hostContext) {
        this.hostContext = hostContext;
    }

    /**
     * Returns the list kept from the constructor, so callers see and change the same items the
     * adapter binds.
     */
    @Override
    @NonNull
    public List<CartStoreBean> getData() {
        return cartStores;
    }

    /**
     * Binds one row by its view type; since holders are recycled, each branch sets both the shown
     * and hidden states of the views it touches. A view type other than 1, 2 or 3 leaves the row
     * untouched.
     */
    protected void bindItem(final BaseViewHolder holder, final CartStoreBean cartStore, final int adapterPosition) {
        switch (holder.getItemViewType()) {
            case 1:
                // The first header sits flush at the top; any later header, for example at
                // position 4, gets a 15dp top gap converted to pixels through hostContext.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getView(CartResources.IdRes.store_header).getLayoutParams();
                if (adapterPosition == 0) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, DisplayUtils.dp2px(hostContext, 15.0f), 0, 0);
                }
                CheckBox storeCb = holder.getView(CartResources.IdRes.cb_checkbox_store);
                TextView tvTime = holder.getView(CartResources.IdRes.tv_time);
                // A negative merchant type hides the checkbox, delivery text and reward tip and
                // greys the header; any other type gets the delivery line and a white background.
                if (cartStore.getMerchantType() < 0) {
                    storeCb.setVisibility(View.GONE);
                    tvTime.setVisibility(View.GONE);
                    holder.getView(CartResources.IdRes.tv_zhifu_tip).setVisibility(View.GONE);
                    holder.getView(CartResources.IdRes.store_header).setBackgroundColor(Color.parseColor("#f8f8f8"));
                } else {
                    storeCb.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                    String tvTimeText = "";

                    // Delivery text from reachDay: 0 or 1 gives the next-day label, 2 the
                    // day-after label, and any other value n gives n followed by the within-days
                    // suffix, e.g. 5 becomes "5日内达". Merchant type 1 also shows the reward tip
                    // here, but that view's visibility is set again from isShowConsumeActivity
                    // further down.
                    if (cartStore.getMerchantType() == 1) {
                        holder.getView(CartResources.IdRes.tv_zhifu_tip).setVisibility(View.VISIBLE);
                        if (cartStore.getReachDay() == 0 || cartStore.getReachDay() == 1) {
                            tvTimeText = "次日达";
                        } else {
                            if (cartStore.getReachDay() == 2) {
                                tvTimeText = "后日达";
                            } else {
                                tvTimeText = cartStore.getReachDay() + "日内达";
                            }
                        }
                    } else {
                        holder.getView(CartResources.IdRes.tv_zhifu_tip).setVisibility(View.GONE);
                        if (cartStore.getReachDay() == 0 || cartStore.getReachDay() == 1) {
                            tvTimeText = "次日达";
                        } else {
                            if (cartStore.getReachDay() == 2) {
                                tvTimeText = "后日达";
                            } else {
                                tvTimeText = cartStore.getReachDay() + "日内达";
                            }
                        }
                    }

                    // With a deliver-fee bean, the minimum order amount is appended first; when
                    // segments exist, the last one adds a free-shipping phrase if its fee parses
                    // to 0, otherwise its threshold followed by its fee.
                    if (cartStore.getDeliverFee() != null) {
                        tvTimeText = tvTimeText + ",满" + CommonUtils.formatPrice(cartStore.getDeliverFee().getFreeAmount()) + "元起送";
                        if (cartStore.getDeliverFee().getDeliverFeeSegmentList() != null && cartStore.getDeliverFee().getDeliverFeeSegmentList().size() > 0) {
                            // Only the final segment of the list is shown, so the server's segment
                            // order decides which tier appears.
                            DeliverFeeBean.DeliverFeeSegment lastSegment = cartStore.getDeliverFee().getDeliverFeeSegmentList().get(cartStore.getDeliverFee().getDeliverFeeSegmentList().size() - 1);
                            if (Double.parseDouble(lastSegment.getDeliverFee()) == 0) {
                                //满xx免运费
                                tvTimeText = tvTimeText + ",满" + CommonUtils.formatPrice(lastSegment.getMinAmount()) + "元免运费";
                            } else {
                                //满XX,运费多少元
                                tvTimeText = tvTimeText + ",满" + CommonUtils.formatPrice(lastSegment.getMinAmount()) + "元" + CommonUtils.formatPrice(lastSegment.getDeliverFee()) + "元运费";
                            }
                        }
                    }
                    tvTime.setText(tvTimeText);
                    holder.getView(CartResources.IdRes.store_header).setBackgroundColor(Color.parseColor("#ffffff"));
                }

                TextView store_name_tv = holder.getView(CartResources.IdRes.tv_store_name);
                // A null merchant name shows as empty text rather than binding null.
                String name = cartStore.getMerchantName() != null ? cartStore.getMerchantName() : "";
                store_name_tv.setText(name);

                // Merchant type 1 opens the main activity on tab 0; type 2 opens the search page
                // scoped to this merchantId with request code 1007; any other type ignores the
                // tap.
                store_name_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cartStore.getMerchantType() == 1){
                            Bundle bundle = new Bundle();
                            bundle.putInt("mainTabPos", 0);
                            UIRouter.getInstance().openUri(hostContext, "JIMU://app/app/mainactivity", bundle);
                        }else if (cartStore.getMerchantType() == 2){
                            Bundle bundle = new Bundle();
                            bundle.putInt("merchantId",cartStore.getMerchantId());
                            UIRouter.getInstance().openUri(hostContext, "JIMU://search/search/seachmainactivity",
                                    bundle, 1007);
                        }
                    }
                });

                TextView iv_zhifu = holder.getView(CartResources.IdRes.tv_zhifu_tip);

                // This visibility replaces the one set in the merchant-type branch above, so the
                // reward tip follows isShowConsumeActivity alone.
                if (cartStore.isShowConsumeActivity()) {
                    iv_zhifu.setVisibility(View.VISIBLE);
                } else {
                    iv_zhifu.setVisibility(View.GONE);
                }
                // The header checkbox mirrors isCheckHeader on every bind, so a recycled header
                // does not keep another store's state.
                if (cartStore.isCheckHeader()) {//已经全选了
                    storeCb.setChecked(true);
                } else {
                    storeCb.setChecked(false);
                }

                iv_zhifu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengTracker.recordEvent(hostContext, "zhifu_activity");
                        NavigationUtil.openWebView(hostContext, "支付奖励", UrlConfig.buildUrl(UrlConfig.paymentAwardPath));
                    }
                });

                // Only a real tap reports: setChecked above runs while the listener from the row's
                // previous binding is still attached, and isPressed is false then, so stale beans
                // are not reported.
                storeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (listener != null && buttonView.isPressed()) {
                            listener.OnCheckedAllChangeListener(cartStore, isChecked);
                        }
                    }
                });
                break;
            case 2:
                // Only activity types 2 and 8 fill the rule text; other types skip it and only get
                // the header click handler below.
                if (cartStore.getActivityType() == 2 || cartStore.getActivityType() == 8) {

                    final int type = cartStore.getActivityType();
                    // Tiers already reached: index 0 is shown as met and index 1, when present, as
                    // the next tier to reach.
                    final List<ActivityFullRuleBean> hasReachActivty = cartStore.getHasReachActivty();

                    TextView tv_reach = holder.getView(CartResources.IdRes.tv_reach);
                    TextView tv_unreach = holder.getView(CartResources.IdRes.tv_unreach);
                    TextView tv_activity_type = holder.getView(CartResources.IdRes.tv_activity_type);

                    LinearLayout llMore = holder.getView(CartResources.IdRes.ll_more_coudan);
                    // Resets both text colors and hides the more-link before the branches, since a
                    // recycled header may carry another activity's state.
                    tv_reach.setTextColor(hostContext.getResources().getColor(CartResources.ColorRes.common_666));
                    tv_unreach.setTextColor(hostContext.getResources().getColor(CartResources.ColorRes.common_666));
                    llMore.setVisibility(View.GONE);
                    if (type == 2 || type == 8) {
                        llMore.setVisibility(View.VISIBLE);
                        if (type == 2) {
                            tv_activity_type.setText("满返");
                        } else if (type == 8) {
                            tv_activity_type.setText("满减");
                        }

                        String textStr = "";
                        // No tier reached yet: the last rule of the full list supplies the
                        // remaining amount and its reward, a red-packet sum for type 2 or the cut
                        // amount for type 8, in orange text.
                        if (hasReachActivty == null || (hasReachActivty != null && hasReachActivty.size() == 0)) {
                            tv_unreach.setVisibility(View.GONE);
                            tv_reach.setVisibility(View.VISIBLE);
                            if (cartStore.getActivityFullRuleList() != null) {
                                ActivityFullRuleBean activityFullRuleBean = cartStore.getActivityFullRuleList().get(cartStore.getActivityFullRuleList().size() - 1);
                                if (type == 2) {
                                    textStr = "<font color='#FF5722'>再购" + CommonUtils.formatPrice(activityFullRuleBean.getRemainAmount()) + "元立享[满" + CommonUtils.formatPrice(activityFullRuleBean.getAmount()) + "返" + CommonUtils.formatPrice(CartDisplayHelper.sumRedPacketValue(activityFullRuleBean) + "") + "红包]</font>";
                                } else {
                                    textStr = "<font color='#FF5722'>再购" + CommonUtils.formatPrice(activityFullRuleBean.getRemainAmount()) + "元立享[满" + CommonUtils.formatPrice(activityFullRuleBean.getAmount()) + "减" + CommonUtils.formatPrice(activityFullRuleBean.getCutAmount()) + "]</font>";
                                }
                            }
                        } else {
                            // With exactly one reached tier there is no next tier to hint at, so
                            // only the met rule shows, in grey, and the more-link is hidden.
                            final ActivityFullRuleBean hasReachRuleBean = hasReachActivty.get(0);
                            if (hasReachActivty.size() == 1) {
                                tv_unreach.setVisibility(View.GONE);
                                tv_reach.setVisibility(View.VISIBLE);
                                if (type == 2) {
                                    textStr = "<font color='#666666'>已满足[满" + CommonUtils.formatPrice(hasReachRuleBean.getAmount()) + "返" + CommonUtils.formatPrice(CartDisplayHelper.sumRedPacketValue(hasReachRuleBean) + "") + "红包]</font>";
                                } else {
                                    textStr = "<font color='#666666'>已满足[满" + CommonUtils.formatPrice(hasReachRuleBean.getAmount()) + "减" + CommonUtils.formatPrice(hasReachRuleBean.getCutAmount()) + "]</font>";
                                }
                                // 满减和满返都只有一档  点击直接进 专区
                                llMore.setVisibility(View.GONE);
                            } else {
                                // Two or more reached tiers: the first shows as met, the second
                                // gives the remaining amount and reward. In viewMode 0 that hint
                                // is appended in orange to the same text.
                                final  ActivityFullRuleBean  unreachRuleBean = hasReachActivty.get(1);
                                tv_unreach.setVisibility(View.VISIBLE);
                                tv_reach.setVisibility(View.VISIBLE);
                                if (type == 2) {
                                    textStr = "<font color='#666666'>已满足[满" + CommonUtils.formatPrice(hasReachRuleBean.getAmount()) + "返" + CommonUtils.formatPrice(CartDisplayHelper.sumRedPacketValue(hasReachRuleBean) + "") + "红包]</font>";
                                    if (viewMode == 0) {
                                        textStr = textStr+ "<font color='#FF5722'>,再购" + CommonUtils.formatPrice(unreachRuleBean.getRemainAmount()) + "元可返" + CommonUtils.formatPrice(CartDisplayHelper.sumRedPacketValue(unreachRuleBean) + "") + "红包</font>";
                                    } else {
                                        tv_unreach.setVisibility(View.GONE);
                                    }

                                } else {
                                    textStr = "<font color='#666666'>已满足[满" + CommonUtils.formatPrice(hasReachRuleBean.getAmount()) + "减" + CommonUtils.formatPrice(hasReachRuleBean.getCutAmount()) + "]</font>";
                                    if (viewMode == 0) {
                                        textStr = textStr+ "<font color='#FF5722'>,再购" + CommonUtils.formatPrice(unreachRuleBean.getRemainAmount()) + "元可减" + CommonUtils.formatPrice(unreachRuleBean.getCutAmount()) + "</font>";
                                    } else {
                                        tv_unreach.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }

                        // The text is parsed as HTML for its font colors; a parse exception or
                        // empty text leaves the view blank instead of showing stale text from a
                        // recycled row.
                        if (!TextUtils.isEmpty(textStr)){
                            try {
                                tv_reach.setText(Html.fromHtml(textStr));
                            }catch (Exception e){
                                tv_reach.setText("");
                            }
                        }else{
                            tv_reach.setText("");
                        }


                        // Whatever branch ran above, tv_unreach ends hidden here, so all the rule
                        // text appears in tv_reach.
                        tv_unreach.setVisibility(View.GONE);
                    }
                }

                // In viewMode 0 a header tap opens the activity zone page: activityType 0 selects
                // tab 1, 1 tab 2, 8 tab 3 and 2 tab 4, each with its tab name; any other type
                // sends only activityId.
                if (viewMode == 0) {
                    RelativeLayout ll_header = holder.getView(CartResources.IdRes.ll_header);
                    ll_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            int activityType = cartStore.getActivityType();

                            if (activityType == 0) {
                                bundle.putInt("tab_index", 1);
                                bundle.putString("tab_name", "秒杀专区");
                            } else if (activityType == 1) {
                                bundle.putInt("tab_index", 2);
                                bundle.putString("tab_name", "特价专区");
                            } else if (activityType == 8) {
                                bundle.putInt("tab_index", 3);
                                bundle.putString("tab_name", "满减专区");
                            } else if (activityType == 2) {
                                bundle.putInt("tab_index", 4);
                                bundle.putString("tab_name", "满返专区");
                            }
                            bundle.putInt("activityId", cartStore.getActivityId());
                            UIRouter.getInstance().openUri(hostContext, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        }
                    });
                }
                break;
            case 3:

                TextView iv_good_arrival = holder.getView(CartResources.IdRes.tv_tip_good_arrival_cart);
                final GoodsListBean goods = cartStore.getGoodsListBean();
                // Clears any background left on the root by an earlier binding of this holder.
                holder.getView(CartResources.IdRes.ll_item_root).setBackground(null);
                // Goods that are off shelf (state 0) or have no price list are shown as invalid
                // outside edit mode: unchecked, checkbox hidden, invalid label shown and grey
                // background. In edit mode the checkbox stays so they can still be selected.
                if (goods.getGoodsState() == 0 || goods.getPriceList() == null) {
                    if (!editable) {//非编辑状态
                        ((CheckBox) holder.getView(CartResources.IdRes.checkbox1)).setChecked(false);
                        ((CheckBox) holder.getView(CartResources.IdRes.checkbox1)).setVisibility(View.GONE);
                        holder.getView(CartResources.IdRes.tv_shixiao).setVisibility(View.VISIBLE);
                        holder.getView(CartResources.IdRes.ll_cell).setBackgroundColor(Color.parseColor("#f8f8f8"));
                    } else {
                        ((CheckBox) holder.getView(CartResources.IdRes.checkbox1)).setVisibility(View.VISIBLE);
                        holder.getView(CartResources.IdRes.tv_shixiao).setVisibility(View.GONE);
                        // Both branches end with the checkbox equal to goods.isChecked().
                        if (!goods.isChecked()) {
                            ((CheckBox) holder.getView(CartResources.IdRes.checkbox1)).setChecked(false);
                        } else {
                            ((CheckBox) holder.getView(CartResources.IdRes.checkbox1)).setChecked(goods.isChecked());
                        }
                        holder.getView(CartResources.IdRes.ll_cell).setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    ((CheckBox) holder.getView(CartResources.IdRes.checkbox1)).setVisibility(View.VISIBLE);
                    holder.getView(CartResources.IdRes.tv_shixiao).setVisibility(View.GONE);
                    if (!goods.isChecked()) {
                        ((CheckBox) holder.getView(CartResources.IdRes.checkbox1)).setChecked(false);
                    } else {
                        ((CheckBox) holder.getView(CartResources.IdRes.checkbox1)).setChecked(goods.isChecked());
                    }
                    holder.getView(CartResources.IdRes.ll_cell).setBackgroundColor(Color.parseColor("#ffffff"));
                }


                // Only the first picture is shown; without one the image goes INVISIBLE, keeping
                // its space so the row layout does not shift.
                if (goods.getPicList() != null && !TextUtils.isEmpty(goods.getPicList().get(0))) {
                    holder.getView(CartResources.IdRes.iv_good_pic).setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(goods.getPicList().get(0), (ImageView) holder.getView(CartResources.IdRes.iv_good_pic));
                } else {
                    holder.getView(CartResources.IdRes.iv_good_pic).setVisibility(View.INVISIBLE);
                }

                // The name shows as "[brand]name" only when both are present; otherwise it is
                // cleared so a recycled row shows no old name.
                if (!TextUtils.isEmpty(goods.getName()) && goods.getBrand() != null) {
                    ((TextView) holder.getView(CartResources.IdRes.tv_good_name)).setText("[" + goods.getBrand().getName() + "]" + goods.getName());
                } else {
                    ((TextView) holder.getView(CartResources.IdRes.tv_good_name)).setText("");
                }
                // The new-product tag shows only when the goods carry a new-recommend object.
                if (goods.getGoodsNewRecommend() != null) {
                    holder.getView(CartResources.IdRes.iv_xinpin).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(CartResources.IdRes.iv_xinpin).setVisibility(View.GONE);
                }
                // The recommended tag takes its text from the stored recommend city name; with no
                // city stored the tag is shown with its layout text.
                if (goods.getGoodsRecommend() != null) {
                    holder.getView(CartResources.IdRes.iv_youxuan).setVisibility(View.VISIBLE);
                    String city = AppPrefs.getInstance(hostContext).getCityRecommandName();
                    if (!TextUtils.isEmpty(city)) {
                        // The tag shows at most the first two characters of the city name.
                        String yx = city.substring(0, Math.min(2, city.length()));
                        if (!TextUtils.isEmpty(yx)) {
                            ((TextView) holder.getView(CartResources.IdRes.iv_youxuan)).setText(yx + "");
                        }
                    }
                } else {
                    holder.getView(CartResources.IdRes.iv_youxuan).setVisibility(View.GONE);
                }
                // INVISIBLE rather than GONE keeps the divider's space, so row heights stay the
                // same.
                if (goods.isShowBottomLine()) {
                    holder.getView(CartResources.IdRes.v_line).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(CartResources.IdRes.v_line).setVisibility(View.INVISIBLE);
                }

                TextView miaosha = holder.getView(CartResources.IdRes.tv_miaosha);
                // The activity tag shows only for types 0 and 1 when the first price entry has an
                // activityGoodsId above 0, and CartDisplayHelper.applyActivityTag fills it; types
                // 2 and 8, any other type, or no activity, hide it.
                if (goods.getActivity() != null) {
                    miaosha.setVisibility(View.VISIBLE);
                    int type = goods.getActivity().getType();
                    if (type == 0 && goods.getPriceList() != null && goods.getPriceList().get(0).getActivityGoodsId() > 0) {
                        // 秒杀专区
                        CartDisplayHelper.applyActivityTag(goods.getActivity().getType(), goods.getActivity().getId(), miaosha, hostContext);
                    } else if (type == 1 && goods.getPriceList() != null && goods.getPriceList().get(0).getActivityGoodsId() > 0) {
                        // 特价专区
                        CartDisplayHelper.applyActivityTag(goods.getActivity().getType(), goods.getActivity().getId(), miaosha, hostContext);
                    } else if (type == 2) {
                        //满返专区
                        miaosha.setVisibility(View.GONE);
                    } else if (type == 8) {
                        //满减专区
                        miaosha.setVisibility(View.GONE);
                    } else {
                        miaosha.setVisibility(View.GONE);
                    }
                } else {
                    miaosha.setVisibility(View.GONE);

                }

                // The red-packet tag follows isSingleRedPacket.
                if (goods.isSingleRedPacket()){
                    holder.getView(CartResources.IdRes.tv_hongbao).setVisibility(View.VISIBLE);
                }
                else{
                    holder.getView(CartResources.IdRes.tv_hongbao).setVisibility(View.GONE);
                }

                TextView spec = holder.getView(CartResources.IdRes.tv_spec);
                spec.setVisibility(View.VISIBLE);
                // With standard 0 the spec reads weight plus "kg/" plus unit, e.g. 2.5 and "箱"
                // give "2.5kg/箱"; otherwise the first price's spec string replaces the weight.
                // Without a first price the spec view is hidden.
                if (goods.getPriceList() != null && goods.getPriceList().get(0) != null) {
                    if (goods.getStandard() == 0) {
                        spec.setText(goods.getPriceList().get(0).getWeight() + "kg/" + goods.getPriceList().get(0).getUnitName());
                    } else {
                        spec.setText(goods.getPriceList().get(0).getSpec() + "/" + goods.getPriceList().get(0).getUnitName());
                    }
                } else {
                    spec.setVisibility(View.GONE);
                }
                TextView tvPrice = holder.getView(CartResources.IdRes.tv_price);
                // When formatPrice throws on the display price, the raw display text is shown,
                // which lets the no-quote text reach the check below unchanged.
                try {
                    tvPrice.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPrice(goods)));
                } catch (Exception e) {
                    tvPrice.setText(CartDisplayHelper.getDisplayPrice(goods));
                }
                final TextView tvPriceLabel = holder.getView(CartResources.IdRes.tv_price_lable);
                // The no-quote text hides the price label and shows the price at 14sp in grey; any
                // other text shows the label and a 16sp orange price.
                if ("暂无报价".equals(tvPrice.getText().toString())) {
                    tvPriceLabel.setVisibility(View.GONE);
                    tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tvPrice.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvPriceLabel.setVisibility(View.VISIBLE);
                    tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tvPrice.setTextColor(Color.parseColor("#FF5722"));
                }
                final LinearLayout ll_sell_out = holder.getView(CartResources.IdRes.ll_sell_out);
                final CheckBox checkbox = holder.getView(CartResources.IdRes.checkbox1);
                final TextView tv_sell_out = holder.getView(CartResources.IdRes.tv_sell_out);
                // Overlay rule: state 0 shows the off-shelf label; otherwise, when every price
                // unit has unitSaleNum below 1, the restocking label. E.g. sale numbers 0, 0 and 5
                // count 2 of 3, so the goods stay sellable; an empty price list counts 0 of 0 and
                // so shows as restocking.
                if (goods.getGoodsState() == 0) {
                    ll_sell_out.setVisibility(View.VISIBLE);
                    tv_sell_out.setText("已下架");
                    checkbox.setVisibility(View.GONE);
                    holder.getView(CartResources.IdRes.tv_shixiao).setVisibility(View.VISIBLE);
                    holder.getView(CartResources.IdRes.ll_cell).setBackgroundColor(Color.parseColor("#f8f8f8"));
                } else if (goods.getPriceList() != null) {
                    int stockNum = 0;
                    for (int i = 0; i < goods.getPriceList().size(); i++) {
                        if (goods.getPriceList().get(i).getUnitSaleNum() < 1) {
                            stockNum = stockNum + 1;
                        }
                    }
                    if (stockNum == goods.getPriceList().size()) {
                        ll_sell_out.setVisibility(View.VISIBLE);
                        tv_sell_out.setText("补货中");
                        checkbox.setVisibility(View.GONE);
                        holder.getView(CartResources.IdRes.tv_shixiao).setVisibility(View.VISIBLE);
                        holder.getView(CartResources.IdRes.ll_cell).setBackgroundColor(Color.parseColor("#f8f8f8"));
                    } else {
                        ll_sell_out.setVisibility(View.GONE);
                        checkbox.setVisibility(View.VISIBLE);
                        holder.getView(CartResources.IdRes.tv_shixiao).setVisibility(View.GONE);
                        holder.getView(CartResources.IdRes.ll_cell).setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    ll_sell_out.setVisibility(View.GONE);
                    checkbox.setVisibility(View.VISIBLE);
                    holder.getView(CartResources.IdRes.tv_shixiao).setVisibility(View.GONE);
                }
                /* 显示优惠标签 */
                if (viewMode == 0 && ll_sell_out.getVisibility() == View.GONE) {
                    // Promotion tips show only in viewMode 0 when the sell-out overlay is hidden,
                    // for sourceType with mode 1.
                    CartDisplayHelper.showPromotionTip(hostContext, holder.getView(CartResources.IdRes.tv_youhui), goods, sourceType, 1);
                } else {
                    // Otherwise the same view shows the stock status in red through
                    // CartDisplayHelper.showStockStatus.
                    TextView tvTip = holder.getView(CartResources.IdRes.tv_youhui);
                    tvTip.setTextColor(Color.parseColor("#d7101e"));
                    CartDisplayHelper.showStockStatus(hostContext, tvTip, goods, sourceType);
                }

                TextView kunbang_tip = holder.getView(CartResources.IdRes.tv_kunbang_tip);
                // For multiple-buy goods the tip gives the first unit's minimum, e.g. multipleNum
                // 6 with unit "箱" reads "6箱起购，乘倍数加购"; otherwise the text is cleared and hidden.
                if (CartDisplayHelper.isMultipleBuy(goods, 0)) {
                    kunbang_tip.setVisibility(View.VISIBLE);
                    kunbang_tip.setText("" + goods.getPriceList().get(0).getMultipleNum() + goods.getPriceList().get(0).getUnitName() + "起购，乘倍数加购");
                } else {
                    kunbang_tip.setText("");
                    kunbang_tip.setVisibility(View.GONE);
                }

                final LinearLayout ll_add_reduce = holder.getView(CartResources.IdRes.ll_add_reduce);
                final TextView tv_tip = holder.getView(CartResources.IdRes.tv_tip);
                final Button btn_add = holder.getView(CartResources.IdRes.btn_add);
                Button btn_reduce = holder.getView(CartResources.IdRes.btn_reduce);
                EditText et_num_input = holder.getView(CartResources.IdRes.et_num_input);
                final TextView tv_simalar = holder.getView(CartResources.IdRes.tv_simalar);
                // tv_tip starts hidden; the branches below only set its text or hide it again.
                tv_tip.setVisibility(View.GONE);
                // Three states decide the quantity controls: off shelf, first unit sold out, or
                // purchasable. The first two hide the add/reduce controls and show the
                // similar-goods link.
                if (goods.getGoodsState() == 0) {
                    ll_add_reduce.setVisibility(View.GONE);
                    tv_simalar.setVisibility(View.VISIBLE);
                    iv_good_arrival.setVisibility(View.GONE);
                    tv_tip.setText("已下架");
                    if (viewMode == 1) {
                        tv_tip.setVisibility(View.GONE);
                    }
                } else if (goods.getPriceList() != null && goods.getPriceList().get(0) != null && goods.getPriceList().get(0).getUnitSaleNum() < 1) {
                    ll_add_reduce.setVisibility(View.GONE);
                    if (goods.getGoodsState() == 1) {
                        iv_good_arrival.setVisibility(View.VISIBLE);
                    } else {
                        iv_good_arrival.setVisibility(View.GONE);
                    }
                    tv_simalar.setVisibility(View.VISIBLE);
                    tv_tip.setText("售罄,补货中");
                    if (viewMode == 1) {
                        tv_tip.setVisibility(View.GONE);
                    }
                } else {
                    ll_add_reduce.setVisibility(View.VISIBLE);
                    tv_tip.setVisibility(View.GONE);
                    tv_simalar.setVisibility(View.GONE);
                    iv_good_arrival.setVisibility(View.GONE);
                    // Purchasable goods show the quantity controls, and the add button is enabled
                    // only when CartDisplayHelper.isPurchasable allows it.
                    btn_add.setEnabled(CartDisplayHelper.isPurchasable(goods));
                }
                et_num_input.setText(goods.getInputNum() + "");
                // The quantity turns red when it exceeds the first unit's sale number, e.g. 12
                // against 10, or when isLowStockRed is set; otherwise it is dark grey.
                if ((goods.getPriceList() != null && (goods.getInputNum() > goods.getPriceList().get(0).getUnitSaleNum())) || goods.isLowStockRed()) {
                    et_num_input.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    et_num_input.setTextColor(Color.parseColor("#222222"));
                }

                // Subscription state comes from the first price entry only, matching the unit that
                // requestSubscribe sends.
                boolean subscribe = goods.getPriceList() != null && goods.getPriceList().get(0) != null && goods.getPriceList().get(0).isSubscribe();
                setSubscribeStyle(subscribe, iv_good_arrival);
                // The tag records which goods this view shows, so the async result in
                // requestSubscribe can tell whether the recycled view now shows other goods.
                iv_good_arrival.setTag(goods);

                iv_good_arrival.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only acts on a visible button with a positive goods id and a first price
                        // entry, and passes that entry's unit and current subscribe flag.
                        if (iv_good_arrival.getVisibility() == View.VISIBLE) {
                            if (goods != null && goods.getId() > 0 && goods.getPriceList() != null && goods.getPriceList().get(0) != null) {
                                boolean subscribe = goods.getPriceList().get(0).isSubscribe();
                                int unitId = goods.getPriceList().get(0).getUnitId();
                                requestSubscribe(goods.getId(), unitId, subscribe, iv_good_arrival, goods);
                            }
                        }
                    }
                });

                // Opens search with the goods name and, when present, the category ids of the
                // first child at each level: big, then middle, then small. Each key is added only
                // if its level exists. Request code 1007 is the same one the store name link uses.
                tv_simalar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cartStore.getGoodsListBean() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("searchName", cartStore.getGoodsListBean().getName());
                            if (goods.getGoodsCategory() != null) {
                                bundle.putInt("key_goods_big", goods.getGoodsCategory().getId());
                            }

                            if (goods.getGoodsCategory() != null && goods.getGoodsCategory().getChildren() != null && goods.getGoodsCategory().getChildren().size() > 0) {
                                bundle.putInt("key_goods_middle", goods.getGoodsCategory().getChildren().get(0).getId());
                            }
                            if (goods.getGoodsCategory() != null && goods.getGoodsCategory().getChildren() != null && goods.getGoodsCategory().getChildren().size() > 0 && goods.getGoodsCategory().getChildren().get(0).getChildren() != null && goods.getGoodsCategory().getChildren().get(0).getChildren().size() > 0) {
                                bundle.putInt("key_goods_small", goods.getGoodsCategory().getChildren().get(0).getChildren().get(0).getId());
                            }
                            UIRouter.getInstance().openUri(hostContext, "JIMU://search/search/seachmainactivity",
                                    bundle, 1007);
                        }
                    }
                });

                // isPressed again filters the setChecked calls made above while the previous
                // binding's listener is attached, so only user taps reach OnCheckedChangeListener.
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (listener != null && buttonView.isPressed()) {
                            listener.OnCheckedChangeListener(cartStore, isChecked);
                        }
                    }
                });
                holder.getView(CartResources.IdRes.ll_item_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Off-shelf goods open the tip dialog even in edit mode. Otherwise the
                        // detail page opens only outside edit mode, and taps that isNotFastClick rejects
                        // are dropped.
                        if (goods.getGoodsState() == 0) {
                            showTipDialog("商品已下架");
                        } else if (!editable) {
                            if (!CommonUtils.isNotFastClick()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("goodsId", goods.getId());
                            // The current auth state is stored on the bean before it is passed as
                            // a Serializable, so the detail page receives it with the goods.
                            goods.setAuthState(UserSession.getAuthState());
                            bundle.putSerializable("goodBean", goods);
                            UIRouter.getInstance().openUri(hostContext, "JIMU://search/search/gooddetailactivity", bundle);
                        }
                    }
                });
                // Swipe actions report code 0 for the favourite toggle and 1 for delete, then
                // close the swipe layout; with no listener the tap neither reports nor closes.
                final TextView tv_add_collect = holder.getView(CartResources.IdRes.tv_add_collect);
                tv_add_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnSwipLayoutClickListener(0, goods);
                            ((SwipeLayout) holder.getView(CartResources.IdRes.swipe_out)).close();
                        }
                    }
                });

                // The favourite button label follows isInCollect: remove when already in
                // favourites, add otherwise.
                if (goods.isInCollect()) {
                    tv_add_collect.setText("取消常用");
                } else {
                    tv_add_collect.setText("移入常用");
                }
                holder.getView(CartResources.IdRes.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.OnSwipLayoutClickListener(1, goods);
                            ((SwipeLayout) holder.getView(CartResources.IdRes.swipe_out)).close();
                        }
                    }
                });

                // Reduce, edit and add only pass the bean to the listener after isNotFastClick
                // lets the tap through; the listener works out and applies the new quantity.
                btn_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && CommonUtils.isNotFastClick())
                            listener.deletGoodNum(goods);
                    }
                });
                et_num_input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && CommonUtils.isNotFastClick())
                            listener.editGoodNum(goods);
                    }
                });
                btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && CommonUtils.isNotFastClick())
                            listener.addGoodNum(goods);
                    }
                });

                break;
        }
    }

    /**
     * The first call inflates the layout, builds the dialog with DialogUtils from hostContext cast
     * to Activity, and wires the confirm button to dismiss it. Later calls reuse that dialog and
     * only change the message before showing it.
     */
    public void showTipDialog(String message) {
        if (tipDialog == null) {
            View view = LayoutInflater.from(hostContext).inflate(CartResources.LayoutIds.cart_dialog_good_info_change, null, false);
            tipDialog = DialogUtils.showNoAnimDialog((Activity) hostContext, view, true, false);
            tipMessageView = (TextView) view.findViewById(CartResources.IdRes.tv_msg_tip);
            TextView tv = (TextView) view.findViewById(CartResources.IdRes.tv_confirm);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                }
            });
        }
        tipMessageView.setText(message);
        tipDialog.show();
    }

    /**
     * Subscribed goods get the grey border, grey text and subscribed label; otherwise the orange
     * border and arrival-reminder label. Called both when binding and after a successful toggle.
     */
    private void setSubscribeStyle(boolean subscribe, TextView iv_good_arrival) {
        if (subscribe) {
            iv_good_arrival.setBackgroundResource(ResourceIds.drawable.common_full_reduce_corner_border_20dip_gray);
            iv_good_arrival.setTextColor(Color.parseColor("#9A9A9A"));
            iv_good_arrival.setText("已订阅");
        } else {
            iv_good_arrival.setBackgroundResource(ResourceIds.drawable.common_full_reduce_corner_border_20dip_orange);
            iv_good_arrival.setTextColor(Color.parseColor("#fffd651b"));
            iv_good_arrival.setText("到货提醒");
        }
    }

    /**
     * goodsId, unitId and subscribe are taken at tap time, while textView and goods are compared
     * by identity in the posted Runnable to handle views that have since been recycled.
     */
    private void requestSubscribe(final int goodsId, final int unitId, final boolean subscribe, final TextView textView, final GoodsListBean goods) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Sends the opposite of the subscribe state captured at tap time. On success the
                // first price unit's flag is flipped, and the style too while the view still shows
                // these goods, so the next tap toggles back. On failure or a null result nothing
                // changes and no message is shown.
                final ServerResult result = ServerApi2.fetchSubscribeGoods(goodsId, unitId, !subscribe);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            // The style changes only if the view's tag is still this goods object;
                            // a recycled view showing other goods keeps its own style, while the
                            // bean's flag is still updated below.
                            if (textView.getTag() == goods) {
                                setSubscribeStyle(!subscribe, textView);
                            }
                            if (goods.getPriceList() != null && goods.getPriceList().get(0) != null) {
                                goods.getPriceList().get(0).setSubscribe(!subscribe);
                            }
                            // The toast follows the state before the request: not subscribed
                            // before gives the subscribed message, subscribed before gives the
                            // reminder-cancelled message.
                            if (!subscribe) {
                                ToastUtils.show(hostContext, "订阅成功", 1, 17);
                            } else {
                                ToastUtils.show(hostContext, "已取消提醒", 1, 17);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Callbacks from rows to the cart screen; every call passes the bean of the row that was
     * tapped.
     */
    public interface OnClickCallBackListener {
        void addGoodNum(GoodsListBean goodsListBean);

        void deletGoodNum(GoodsListBean goodsListBean);

        void editGoodNum(GoodsListBean goodsListBean);

        /*
         * @params position 0=收藏 1=删除
         * */
        void OnSwipLayoutClickListener(int position, GoodsListBean goodsListBean);

        /**
         * Reports a user tap on a goods row's checkbox with that row's CartStoreBean and the new
         * checked state.
         */
        void OnCheckedChangeListener(CartStoreBean companyListBean, boolean isChecked);

        /**
         * Reports a user tap on a store header's checkbox with that header's bean and the new
         * state.
         */
        void OnCheckedAllChangeListener(CartStoreBean cartStoreBean, boolean checked);
    }
}
