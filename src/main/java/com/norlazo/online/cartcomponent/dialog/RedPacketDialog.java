/*
 * Shows a bottom dialog where the user picks one red packet and one freight coupon for an order
 * being confirmed, and a second dialog that lists the goods a chosen red packet applies to. The
 * caller sets the parameter map and the order bean, then calls createDialog and show. Each pick is
 * written into the order bean, the adapter and the caller's parameter map. When the dialog is
 * closed, the listener is told if either coupon id now differs from the ids captured when the map
 * was set. The tab lists are rebuilt from the order bean into one shared row list, and the adapter
 * renders that list.
 */
package com.norlazo.online.cartcomponent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.NewComfirmOrderBean;
import com.norlazo.online.baselib.bean.RedPacketAndYunfeiBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.cartcomponent.adapter.DialogCanUseGoodAdapter;
import com.norlazo.online.cartcomponent.adapter.RedpacketAndYunfeiAdapter;
import com.norlazo.online.corlib.util.DialogUtils;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedPacketDialog implements View.OnClickListener, RedpacketAndYunfeiAdapter.RedPacketAdapterListner {

    private Context context;
    private ImageView closeButton;
    private TextView enableTab;
    private TextView disableTab;
    private TextView pointExchangeTab;
    private RecyclerView recyclerView;
    private View dialogView = null;
    private View goodsDialogView = null;
    /**
     * Source of both coupon lists, the original freight and the current picks; row building,
     * counting and every click handler read it, and clicks write the chosen coupons back into it.
     */
    private NewComfirmOrderBean orderBean;
    private int selectedTab = 0; // 默认选中第一个
    private Dialog dialog;
    private RedpacketAndYunfeiAdapter adapter;
    /**
     * A single list instance that each new adapter receives; fillItems clears and refills it in
     * place, so the rows change under the adapter until the next notifyDataSetChanged.
     */
    private List<RedPacketAndYunfeiBean> items = new ArrayList<>();
    /**
     * Optional; only the close branch of onClick calls it, and every call site checks it for null.
     */
    private RedPacketInterface listener;
    /**
     * The caller's own map: redItemClick and yunfeiItemClick write the new ids and autoChecked
     * into it directly, so the caller sees changes even if the listener is never called.
     */
    private Map params;

    public RedPacketDialog(Context context) {
        this.context = context;
    }

    public void setListener(RedPacketInterface listener) {
        this.listener = listener;
    }

    /**
     * Must run before the close button is tapped, because onClick unboxes both ids from this map
     * and from the snapshot taken here. The values are expected to be Integer.
     */
    public void setRedPacketParams(Map params) {
        this.params = params;

        selectedIds.clear();
        selectedIds.put("freightRedPacketId", params.get("freightRedPacketId"));
        selectedIds.put("customerRedPacketId", params.get("customerRedPacketId"));
    }

    /**
     * Snapshot of the two coupon ids as they were when setRedPacketParams ran; the close handler
     * compares it with the live map.
     */
    private Map selectedIds = new HashMap();

    /**
     * Replacing the bean only rebuilds the row list; counts and adapter selection catch up on the
     * next createDialog or refreshView.
     */
    public void setOrderBean(NewComfirmOrderBean orderBean) {
        this.orderBean = orderBean;

        // Prefills rows for the currently selected tab.
        fillItems(selectedTab);
    }

    // 条目类型：1 标题，2 红包，3 运费券
    public void fillItems(int type) {
        // Builds the rows for tab 0 (usable) or tab 1 (unusable); any other type, or a null bean,
        // leaves the list untouched. For example, two usable red packets and one freight coupon
        // with freight above zero give header, red packet, red packet, header, freight coupon,
        // which is five rows.
        if (orderBean == null)
            return;
        if (type == 0) {
            // 可用优惠券
            items.clear();
            if (orderBean.getUsableCustomerRedPacketList() != null && orderBean.getUsableCustomerRedPacketList().size() > 0) {
                RedPacketAndYunfeiBean headerItem = new RedPacketAndYunfeiBean(1);
                headerItem.setHeaderName("红包");
                headerItem.setShowRedpacketHeaderTip(true);
                items.add(headerItem);
                for (int i = 0; i < orderBean.getUsableCustomerRedPacketList().size(); i++) {
                    RedPacketAndYunfeiBean itemBean = new RedPacketAndYunfeiBean(2);
                    itemBean.setRedPacketsBean(orderBean.getUsableCustomerRedPacketList().get(i));
                    items.add(itemBean);
                }
            }

            if (orderBean.getUsableFreightRedPacketList() != null && orderBean.getUsableFreightRedPacketList().size() > 0) {
                // Freight coupons count as usable only when the order actually has freight to
                // cover; with freight at zero or below they move to the unusable tab instead.
                if (orderBean.getOriginalFreight() > 0) {
                    RedPacketAndYunfeiBean headerItem = new RedPacketAndYunfeiBean(1);
                    headerItem.setHeaderName("运费券");
                    items.add(headerItem);
                    for (int i = 0; i < orderBean.getUsableFreightRedPacketList().size(); i++) {

                        RedPacketAndYunfeiBean itemBean = new RedPacketAndYunfeiBean(3);

                        itemBean.setFreightRedPacketListBean(orderBean.getUsableFreightRedPacketList().get(i));
                        items.add(itemBean);
                    }
                }
            }
        } else if (type == 1) {
            items.clear();
            // 不可用优惠券
            if (orderBean.getUnsableCustomerRedPacketList() != null && orderBean.getUnsableCustomerRedPacketList().size() > 0) {
                RedPacketAndYunfeiBean headerItem = new RedPacketAndYunfeiBean(1);
                headerItem.setHeaderName("红包");
                headerItem.setShowRedpacketHeaderTip(true);
                items.add(headerItem);
                for (int i = 0; i < orderBean.getUnsableCustomerRedPacketList().size(); i++) {
                    RedPacketAndYunfeiBean itemBean = new RedPacketAndYunfeiBean(2);
                    itemBean.setRedPacketsBean(orderBean.getUnsableCustomerRedPacketList().get(i));
                    items.add(itemBean);
                }
            }

            if (orderBean.getUsableFreightRedPacketList() != null && orderBean.getUsableFreightRedPacketList().size() > 0) {
                // Mirror of the tab 0 test: the same usable freight list is shown here only when
                // the original freight is zero or less, so each freight coupon appears on exactly
                // one tab.
                if (orderBean.getOriginalFreight() <= 0) {
                    RedPacketAndYunfeiBean headerItem = new RedPacketAndYunfeiBean(1);
                    headerItem.setHeaderName("运费券");
                    items.add(headerItem);
                    for (int i = 0; i < orderBean.getUsableFreightRedPacketList().size(); i++) {

                        RedPacketAndYunfeiBean itemBean = new RedPacketAndYunfeiBean(3);

                        itemBean.setFreightRedPacketListBean(orderBean.getUsableFreightRedPacketList().get(i));

                        items.add(itemBean);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Close compares the ids now in params, which clicks have updated, with the snapshot in
        // selectedIds. The listener is called only when a choice actually changed; the dialog is
        // hidden, not dismissed, so it can be shown again.
        if (CartResources.IdRes.iv_red_pop_close == v.getId()) {
            // 关闭
            int originCustomerRedPacketId = (int) params.get("customerRedPacketId");
            int currentCustomerId = (int) selectedIds.get("customerRedPacketId");
            int originFreightId = (int) params.get("freightRedPacketId");
            int currentFreightId = (int) selectedIds.get("freightRedPacketId");
            if (currentCustomerId != originCustomerRedPacketId || currentFreightId != originFreightId) {
                if (listener != null) {
                    listener.redPacketItemClick(params);
                }
            }
            if (dialog != null) {
                dialog.hide();
            }
        } else if (CartResources.IdRes.tv_enable_tab == v.getId()) {
            selectTab(0);
        } else if (CartResources.IdRes.tv_disable_tab == v.getId()) {
            selectTab(1);
        } else if (CartResources.IdRes.tv_dialog_point_exchange == v.getId() || v.getId() == CartResources.IdRes.tv_yunfei_dialog_point_exchange) {
            // 跳转积分页面
            dialog.dismiss();
            // The dialog is dismissed before navigating, and the route is opened with a request
            // code so the hosting activity can receive the result.
            UIRouter.getInstance().openUri(context, "JIMU://integral/integral/integralactivity", null, 1007);
        }
    }

    /**
     * Requires createDialog to have run first, since the tab views and adapter are dereferenced
     * without null checks. Only 0 and 1 do anything.
     */
    public void selectTab(int tabItem) {
        selectedTab = tabItem;
        if (tabItem == 0) {
            enableTab.setBackgroundDrawable(context.getResources().getDrawable(CartResources.DrawableIds.cart_bg_border_bottom_highted));
            disableTab.setBackground(null);

            // The adapter is switched before the rows are refilled, so the rebuilt rows are drawn
            // in the matching available or unavailable style.
            adapter.setUnavailable(false);
            fillItems(0);
            adapter.setNewData(items);
            adapter.notifyDataSetChanged();
            showEmptyView("暂无可用优惠券");
            // Footer and empty view are reset after the data changes so the footer only appears
            // when rows exist.
            addNoMoreFooter(items);
        } else if (tabItem == 1) {
            disableTab.setBackgroundDrawable(context.getResources().getDrawable(CartResources.DrawableIds.cart_bg_border_bottom_highted));
            enableTab.setBackground(null);

            adapter.setUnavailable(true);
            fillItems(1);
            adapter.setNewData(items);
            adapter.notifyDataSetChanged();

            showEmptyView("暂无不可用优惠券");

            addNoMoreFooter(items);
        }
    }


    /**
     * Does nothing until createDialog has built the adapter. It recounts both tabs the same way
     * createDialog does and then replaces the adapter, so selection ids are read again from the
     * order bean.
     */
    public void refreshView() {
        if (adapter != null) {
            if (selectedTab == 0) {
                fillItems(0);
            } else if (selectedTab == 1) {
                fillItems(1);
            }
            // Tab counts use list sizes, not row counts, so header rows are not counted.
            int usableSize = 0;
            if (orderBean.getUsableCustomerRedPacketList() != null) {
                usableSize = orderBean.getUsableCustomerRedPacketList().size();
            }
            int unusableSize = 0;
            if (orderBean.getUnsableCustomerRedPacketList() != null) {
                unusableSize = orderBean.getUnsableCustomerRedPacketList().size();
            }

            // Same split as fillItems: the freight coupons are added to the unusable count when
            // freight is zero or less, and to the usable count otherwise. For example, 3 usable
            // packets, 2 unusable and 4 freight coupons with zero freight show (3) and (6).
            if (orderBean.getUsableFreightRedPacketList() != null && orderBean.getUsableFreightRedPacketList().size() > 0) {
                if (orderBean.getOriginalFreight() <= 0) {
                    unusableSize += orderBean.getUsableFreightRedPacketList().size();
                } else {
                    usableSize += orderBean.getUsableFreightRedPacketList().size();
                }
            } else if (orderBean.getUsableFreightRedPacketList() != null) {
                // Reached only for an empty, non-null list, so this adds zero.
                usableSize += orderBean.getUsableFreightRedPacketList().size();
            }

            enableTab.setText("可用优惠券 (" + usableSize + ")");
            disableTab.setText("不可用优惠券 (" + unusableSize + ")");
            // A new adapter is built rather than only notifying, which also re-reads the selected
            // ids from the order bean.
            initAdapter(selectedTab);
        }
    }

    /**
     * 创建红包对话框
     */
    public void createDialog() {
        // The views are inflated and wired once; later calls reuse them and only refresh counts
        // and the adapter. An order bean must be set beforehand, and the context must be an
        // Activity because of the cast.
        if (dialogView == null) {// 对话框未创建
            dialogView = LayoutInflater.from(context).inflate(CartResources.LayoutIds.cart_dialog_red_packet_prefrenial, null, false);
            // Keeps the returned dialog so show, hide and dismiss can act on it later.
            dialog = DialogUtils.showNoAnimDialog((Activity) context, dialogView, true, false);


            pointExchangeTab = (TextView) dialogView.findViewById(CartResources.IdRes.tv_dialog_point_exchange);
            pointExchangeTab.setOnClickListener(this);

            closeButton = dialogView.findViewById(CartResources.IdRes.iv_red_pop_close);
            closeButton.setOnClickListener(this);

            enableTab = dialogView.findViewById(CartResources.IdRes.tv_enable_tab);
            enableTab.setOnClickListener(this);

            // Counting happens before the disable tab view is looked up, which is why its text is
            // set further down.
            int usableSize = 0;
            if (orderBean.getUsableCustomerRedPacketList() != null) {
                usableSize = orderBean.getUsableCustomerRedPacketList().size();
            }
            int unusableSize = 0;
            if (orderBean.getUnsableCustomerRedPacketList() != null) {
                unusableSize = orderBean.getUnsableCustomerRedPacketList().size();
            }
            // Freight coupons go to one tab's count depending on whether the original freight is
            // above zero, matching fillItems.
            if (orderBean.getUsableFreightRedPacketList() != null && orderBean.getUsableFreightRedPacketList().size() > 0) {
                if (orderBean.getOriginalFreight() <= 0) {
                    unusableSize += orderBean.getUsableFreightRedPacketList().size();
                } else {
                    usableSize += orderBean.getUsableFreightRedPacketList().size();
                }
            } else if (orderBean.getUsableFreightRedPacketList() != null) {
                usableSize += orderBean.getUsableFreightRedPacketList().size();
            }
            enableTab.setText("可用优惠券 (" + usableSize + ")");

            // The disable tab is looked up only here, so selectTab and refreshView depend on this
            // first-time branch having run.
            disableTab = dialogView.findViewById(CartResources.IdRes.tv_disable_tab);
            disableTab.setOnClickListener(this);
            disableTab.setText("不可用优惠券 (" + unusableSize + ")");

            recyclerView = (RecyclerView) dialogView.findViewById(CartResources.IdRes.rc_dialog_view);
            recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(context));

            // initAdapter needs the RecyclerView and its layout manager set just above.
            initAdapter(selectedTab);
        } else {
            // 页面已创建 刷新一下数据
            int usableSize = 0;
            // Reuse path: recount both tabs from the possibly updated order bean and rebuild the
            // adapter for the current tab.
            if (orderBean.getUsableCustomerRedPacketList() != null) {
                usableSize = orderBean.getUsableCustomerRedPacketList().size();
            }
            int unusableSize = 0;
            if (orderBean.getUnsableCustomerRedPacketList() != null) {
                unusableSize = orderBean.getUnsableCustomerRedPacketList().size();
            }
            if (orderBean.getUsableFreightRedPacketList() != null && orderBean.getUsableFreightRedPacketList().size() > 0) {
                if (orderBean.getOriginalFreight() <= 0) {
                    unusableSize += orderBean.getUsableFreightRedPacketList().size();
                } else {
                    usableSize += orderBean.getUsableFreightRedPacketList().size();
                }
            } else if (orderBean.getUsableFreightRedPacketList() != null) {
                usableSize += orderBean.getUsableFreightRedPacketList().size();
            }

            enableTab.setText("可用优惠券 (" + usableSize + ")");
            disableTab.setText("不可用优惠券 (" + unusableSize + ")");

            initAdapter(selectedTab);
        }
    }

    /**
     * 显示红包dialog
     */
    public void show() {
        // Does nothing if createDialog has not built the dialog yet.
        if (dialog != null)
            dialog.show();
    }

    /**
     * A new empty view is inflated on every call and handed to the current adapter. The icon is
     * hidden so only the tip text shows on the light grey background.
     */
    public void showEmptyView(String emptyTips) {
        View emptyView = LayoutInflater.from(context).inflate(CartResources.LayoutIds.common_data_empty, null);
        emptyView.setBackgroundColor(Color.parseColor("#f7f7f7"));

        TextView innerText = (TextView) emptyView.findViewById(CartResources.IdRes.tv_empty);
        innerText.setText(emptyTips);

        ImageView emptyImg = emptyView.findViewById(CartResources.IdRes.iv_empty_img);

        // The parent check below only clears a wrapper if the inflated view already has one.
        emptyImg.setVisibility(View.GONE);
        if (emptyView.getParent() != null) {
            ViewGroup wrapper = (ViewGroup) emptyView.getParent();
            wrapper.removeAllViews();
        }

        adapter.setEmptyView(emptyView);
    }

    /**
     * A footer is added only when there is at least one row; an empty or null list adds none and
     * leaves any old footer in place.
     */
    public void addNoMoreFooter(List data) {
        if (data != null && data.size() > 0) {
            // All footers are removed first, so repeated tab switches never stack more than one
            // footer.
            adapter.removeAllFooterView();

            View footerView = LayoutInflater.from(context).inflate(CartResources.LayoutIds.common_layout_recycler_nodata_view, null);

            TextView tv_nomore_data = footerView.findViewById(CartResources.IdRes.tv_nomore_data);
            tv_nomore_data.setText("没有更多红包了");

            if (footerView.getParent() != null) {
                ViewGroup wrapper = (ViewGroup) footerView.getParent();
                wrapper.removeAllViews();
            }
            adapter.addFooterView(footerView);
        }
    }


    /**
     * Creates a fresh adapter over the shared row list. It marks the coupons already held by the
     * order bean as selected, with -1 meaning none, and chooses the available or unavailable style
     * from type: 0 is available, anything else is unavailable.
     */
    public void initAdapter(int type) {
        if (orderBean == null) {
            return;
        }
        adapter = new RedpacketAndYunfeiAdapter(items, context);

        // Selection comes from the order bean, not from params, so a rebuilt adapter shows
        // whatever the last click stored in the bean.
        if (orderBean.getCustomerRedPacket() != null) {
            adapter.setSelectedRedPacketId(orderBean.getCustomerRedPacket().getId());
        } else {
            adapter.setSelectedRedPacketId(-1);
        }
        if (orderBean.getFreightRedPacket() != null) {
            adapter.setSelectedYunfeiId(orderBean.getFreightRedPacket().getId());
        } else {
            adapter.setSelectedYunfeiId(-1);
        }
        adapter.setListener(this);

        if (type == 0) {
            adapter.setUnavailable(false);
        } else {
            adapter.setUnavailable(true);
        }

        // The adapter is attached before the footer and empty view are added.
        recyclerView.setAdapter(adapter);

        addNoMoreFooter(items);

        showEmptyView(type == 0 ? "暂无可用优惠券" : "暂无不可用优惠券");
    }

    @Override
    public void canUserGoodClick(RedPacketsBean redPacketsBean) {
        // Opens the second dialog listing the goods this red packet applies to.
        showCanUseGoods(redPacketsBean);
    }

    @Override
    public void couDanClick(RedPacketsBean redPacketsBean) {
        // Hands the packet id and the whole packet to the search page so it can list goods that
        // help reach the packet's threshold.
        Bundle bundle = new Bundle();
        bundle.putInt("redPackageId", redPacketsBean.getId());
        bundle.putSerializable("RedPackageParentBean", redPacketsBean);
        UIRouter.getInstance().openUri(context, "JIMU://search/search/seachmainactivity", bundle);
    }

    @Override
    public void redItemClick(RedPacketsBean redPacketsBean) {
        // Picks only work on the usable tab; taps on tab 1 rows change nothing.
        if (selectedTab == 0) {
            // Tapping the selected packet again clears it: the bean loses it, params stores 0 and
            // the adapter uses -1. Any other packet replaces the current pick.
            if (adapter.getSelectedRedPacketId() == redPacketsBean.getId()) {
                // 取消选择
                orderBean.setCustomerRedPacket(null);
                params.put("customerRedPacketId", 0);
                adapter.setSelectedRedPacketId(-1);
            } else {
                orderBean.setCustomerRedPacket(redPacketsBean);
                adapter.setSelectedRedPacketId(redPacketsBean.getId());
                params.put("customerRedPacketId", redPacketsBean.getId());
            }
            adapter.notifyDataSetChanged();
            // Marks the choice as manual. The freight id is copied from the bean so params carries
            // both current picks together.
            params.put("autoChecked", 0);
            if (orderBean.getFreightRedPacket() != null) {
                params.put("freightRedPacketId", orderBean.getFreightRedPacket().getId());
            }
        }
    }

    @Override
    public void yunfeiItemClick(SubmitCartBean.DatasBean.UsableFreightRedPacketListBean usableFreightRedPacketListBean) {

        // Reason flags 1 to 6 block selection. A toast shows the coupon's own reason, or a generic
        // unusable message when the reason is empty, and nothing else changes.
        if (usableFreightRedPacketListBean.getReasonFlag() == 1 || usableFreightRedPacketListBean.getReasonFlag() == 2
                || usableFreightRedPacketListBean.getReasonFlag() == 3 || usableFreightRedPacketListBean.getReasonFlag() == 4
                || usableFreightRedPacketListBean.getReasonFlag() == 5 || usableFreightRedPacketListBean.getReasonFlag() == 6
        ) {
            if (TextUtils.isEmpty(usableFreightRedPacketListBean.getReason())) {
                ToastUtils.show(context, "运费券不可用");
            } else {
                ToastUtils.show(context, usableFreightRedPacketListBean.getReason());
            }
            return;
        }

        // Same toggle rule as red packets: tapping the selected coupon clears it (0 in params, -1
        // in the adapter), and any other coupon replaces it. Unlike redItemClick, there is no tab
        // check here.
        if (adapter.getSelectedYunfeiId() == usableFreightRedPacketListBean.getId()) {
            // 取消选择
            orderBean.setFreightRedPacket(null);
            params.put("freightRedPacketId", 0);
            adapter.setSelectedYunfeiId(-1);
        } else {
            orderBean.setFreightRedPacket(usableFreightRedPacketListBean);
            adapter.setSelectedYunfeiId(usableFreightRedPacketListBean.getId());
            params.put("freightRedPacketId", usableFreightRedPacketListBean.getId());
        }
        adapter.notifyDataSetChanged();
        params.put("autoChecked", 0);
        // Copies the current red packet id so params holds both picks after a freight change.
        if (orderBean.getCustomerRedPacket() != null) {
            params.put("customerRedPacketId", orderBean.getCustomerRedPacket().getId());
        }
    }


    /**
     * Callback for the hosting screen, which receives the updated parameter map.
     */
    public interface RedPacketInterface {
        void redPacketItemClick(Map params);

        void YunfeiItemClick(Map params);
    }


    /**
     * State for the goods dialog; it is built the first time showCanUseGoods runs and reused
     * afterwards.
     */
    private Dialog goodsDialog;
    private DialogCanUseGoodAdapter goodsAdapter;
    private List<GoodsListBean> canUseGoods;
    private RecyclerView goodsRecyclerView;
    private TextView remainAmountView;
    private TextView totalView;

    public void showCanUseGoods(final RedPacketsBean redPacketsBean) {
        // Refills one list in place so the adapter created on first use keeps pointing at current
        // data.
        if (canUseGoods == null) {
            canUseGoods = new ArrayList<>();
        }
        canUseGoods.clear();
        if (orderBean.getFinalGoodsList() != null) {
            for (int i = 0; i < orderBean.getFinalGoodsList().size(); i++) {
                for (int j = 0; j < redPacketsBean.getUsableInFinalGoodShoppingCartIdList().size(); j++) {
                    // Each order good whose shopping cart id, parsed as an int, appears in the
                    // packet's id list is kept. A good is added once for each matching id, and a
                    // non-numeric cart id throws NumberFormatException.
                    if (redPacketsBean.getUsableInFinalGoodShoppingCartIdList().get(j) == Integer.parseInt(orderBean.getFinalGoodsList().get(i).getShoppingCartId())) {
                        canUseGoods.add(orderBean.getFinalGoodsList().get(i));
                    }
                }

            }
        }

        // The goods dialog and its views are built once, and later calls only swap in the new
        // data.
        if (goodsDialogView == null) {
            goodsDialogView = LayoutInflater.from(context).inflate(CartResources.LayoutIds.cart_dialog_cansuse_good, null, false);
            goodsDialog = DialogUtils.showCenterDialog((Activity) context, goodsDialogView, true, false);

            ImageView close = (ImageView) goodsDialogView.findViewById(CartResources.IdRes.iv_canuse_close);
            goodsRecyclerView = goodsDialogView.findViewById(CartResources.IdRes.rc_canuse_dialog_view);

            remainAmountView = goodsDialogView.findViewById(CartResources.IdRes.tv_remain_amount);
            totalView = goodsDialogView.findViewById(CartResources.IdRes.tv_total);

            goodsAdapter = new DialogCanUseGoodAdapter(canUseGoods, context);
            goodsRecyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(context));

            goodsRecyclerView.setAdapter(goodsAdapter);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsDialog != null) {
                        goodsDialog.dismiss();
                    }
                }
            });
        } else {
            // Reuse path: the refilled list is passed to the existing adapter.
            goodsAdapter.setNewData(canUseGoods);
        }

        // The amounts go through Double.toString into BigDecimal so the subtraction is
        // decimal-exact. For example, a threshold of 99.0 with 80.5 of eligible goods gives 18.5
        // still needed.
        remainAmountView.setText("还差" + CommonUtils.formatPrice(new BigDecimal(Double.toString(redPacketsBean.getOrderAmount())).subtract(new BigDecimal((Double.toString(redPacketsBean.getSaleOrderGoodsAmount())))) + "") + "元可用");
        totalView.setText("" + CommonUtils.formatPrice(redPacketsBean.getSaleOrderGoodsAmount() + "") + "元");
        // The dialog is shown after the texts are set, both on first build and on reuse.
        goodsDialog.show();
    }

}
