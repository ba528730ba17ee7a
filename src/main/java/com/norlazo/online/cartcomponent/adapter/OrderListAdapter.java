/*
 * Binds each order into a list row: convert casts the item and hands it to bindOrderItem, which
 * fills the title, the status, up to four goods pictures, an amount label chosen from the
 * return/exchange type and the state, and a bar of action buttons. Every click, whether on the
 * row, the picture grid or a button, goes to the single onOrderListClick listener set through
 * setOrderListClickListener. The buttons are told apart by an integer code from 1 to 5. orderType,
 * set by setOrderType, switches the button rules and part of the amount label between the value 6
 * and all other values. Divider lines and the top margin come from flags carried by each order.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.cart.DetailsBean;
import com.norlazo.online.baselib.bean.cart.OrderDetailBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.corlib.view.CanDoBlankGridView;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter {
    List<OrderDetailBean.DatasBean> orders;
    private Context context;
    /**
     * Receives all click callbacks; while it is null, every click handler below does nothing.
     */
    public onOrderListClick orderListClickListener;
    //我的订单选中
    int orderType = 0;

    /**
     * Passes the orders list to the base adapter, which inflates the cart_item_order_list layout
     * for every row.
     */
    public OrderListAdapter(Context context, List<OrderDetailBean.DatasBean> orders) {
        super(CartResources.LayoutIds.cart_item_order_list, orders);
        this.orders = orders;
    }

    /**
     * Only stores the value; rows already on screen keep their old buttons and labels until the
     * adapter is told to rebind them.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderListClickListener(onOrderListClick orderListClickListener) {
        this.orderListClickListener = orderListClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        // The base adapter hands over untyped items, so each is cast to an order; any other item
        // type in the list would throw ClassCastException here.
        OrderDetailBean.DatasBean carsBean = (OrderDetailBean.DatasBean) item;
        bindOrderItem(helper, carsBean, position);
    }

    //绑定数据
    protected void bindOrderItem(BaseViewHolder holder, final OrderDetailBean.DatasBean order, int position) {
        // Registers the row container with the base adapter's child-click mechanism; a direct
        // click listener is also set on the same view further down.
        holder.addOnClickListener(CartResources.IdRes.ll_item);
        //标题
        if (order.getMerchantName() != null) {
            holder.setText(CartResources.IdRes.tv_date, order.getMerchantName());
        } else {
            // Without a merchant name the title falls back to the creation time cut to its first
            // ten characters, e.g. a value shaped yyyy-MM-dd HH:mm:ss shows only the yyyy-MM-dd
            // part; substring(0, 10) needs at least ten characters.
            if (order.getCreTime() != null) {
                String date = order.getCreTime().substring(0, 10);
                holder.setText(CartResources.IdRes.tv_date, date);
            } else {
                // Setting empty text when both values are null stops a recycled row from keeping
                // the previous order's title.
                holder.setText(CartResources.IdRes.tv_date, "");
            }
        }
        //状态
        if (order.getStateDesc() != null) {
            holder.setText(CartResources.IdRes.tv_order_state, order.getStateDesc());
        } else {
            // Clearing the status for a null description likewise resets a recycled row.
            holder.setText(CartResources.IdRes.tv_order_state, "");
        }

        //商品图片
        CanDoBlankGridView gridView = holder.getView(CartResources.IdRes.gridView);
        List<String> picList = new ArrayList<>();
        if (order.getDetails() != null) {
            // Stops at index 3, so at most four pictures are shown, e.g. six details give four
            // picture URLs.
            for (int i = 0; i < order.getDetails().size() && i < 4; i++) {
                picList.add(((DetailsBean) order.getDetails().get(i)).getGoodsPic());
            }
        } else {
            picList.clear();
        }
        // A new picture adapter is built on every bind, so the grid never keeps pictures from the
        // order last bound to this recycled row.
        CartGoodPicAdapter cartGoodPicAdapter = new CartGoodPicAdapter(mContext, picList);
        gridView.setAdapter(cartGoodPicAdapter);

        gridView.setOnTouchInvalidPositionListener(new CanDoBlankGridView.OnTouchInvalidPositionListener() {
            @Override
            public boolean onTouchInvalidPosition(int motionEvent) {
                return false;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any picture opens the whole order with the same callback as a row tap;
                // the picture position is ignored and there is no fast-click guard here.
                if (orderListClickListener != null) {
                    orderListClickListener.orderListItemClick(order);
                }
            }
        });

        TextView tv_amount_lable = holder.getView(CartResources.IdRes.tv_amount_lable);
        TextView tv_count_money = holder.getView(CartResources.IdRes.tv_count_money);
        TextView tv_good_cout_flag_tv = holder.getView(CartResources.IdRes.tv_good_cout_flag_tv);
        // Both amount views are made visible first because type 2 hides them and this row view may
        // be recycled from such an order.
        tv_amount_lable.setVisibility(View.VISIBLE);
        tv_count_money.setVisibility(View.VISIBLE);
        // These texts are defaults; the branches below overwrite the label, and for type 3 also
        // the money, the count and the count title.
        tv_count_money.setText("¥" + CommonUtils.formatPrice("" + order.getRealAmount()));
        tv_good_cout_flag_tv.setText("数量");
        tv_amount_lable.setText("应退金额");
        holder.setText(CartResources.IdRes.tv_good_count, "" + order.getGoodsNum());
        //待处理状态就是0或者-1或者没有
        if (order.getReturnExchangeType() == 0 || order.getReturnExchangeType() == -1) {
            // Types 0 and -1 are ordinary orders: state 1 always shows the payable label, while
            // other states show the paid label only when a pay time is present.
            if (order.getState() == 1) {
                tv_amount_lable.setText("应付款:");
            } else {
                if (order.getPayTime() != null) {//支付了
                    tv_amount_lable.setText("实付款:");
                } else {
                    tv_amount_lable.setText("应付款:");
                }
            }
        } else {
            if (order.getReturnExchangeType() == 1) {//退款
                // For refunds, only state 5 gets the refunded-amount label; every other state
                // shows the amount-due label.
                if (order.getState() == 5) {//退款完成
                    tv_amount_lable.setText("实退金额:");
                } else {//1,3,2
                    tv_amount_lable.setText("应退金额:");
                }
            } else if (order.getReturnExchangeType() == 3) {//称重退款
                // For weighing refunds the count title switches to a weight difference; states 1
                // and 2 show pending text for amount and count, other states show the amount and
                // CommonUtils.subtract of sold weight and actual out-of-stock weight with a kg
                // suffix.
                tv_good_cout_flag_tv.setText("实差重量");
                if (order.getState() == 1 || order.getState() == 2) {//已提交/已受理
                    tv_count_money.setText("待确认");
                    tv_amount_lable.setText("应退金额");
                    holder.setText(CartResources.IdRes.tv_good_count, "待确认");
                } else {
                    tv_amount_lable.setText("实退金额");
                    tv_count_money.setText("¥" + CommonUtils.formatPrice("" + order.getRealAmount()));
                    holder.setText(CartResources.IdRes.tv_good_count,
                            CommonUtils.subtract(order.getSelledWeight(), order.getActualOutstockWeight()) + "kg");
                }
            } else if (order.getReturnExchangeType() == 2) {
                // Type 2 shows no amount at all.
                tv_amount_lable.setVisibility(View.GONE);
                tv_count_money.setVisibility(View.GONE);
            } else {
                // Any other type: state 1 gets the payable label only when orderType is not 6, so
                // with orderType 6 the paid label is used for every state.
                if (order.getState() == 1 && orderType != 6) {
                    tv_amount_lable.setText("应付款:");
                } else {
                    tv_amount_lable.setText("实付款:");
                }
            }
        }
        LinearLayout ll_bottom_btn = holder.getView(CartResources.IdRes.ll_bottom_btn);
        TextView tv_bug_again = holder.getView(CartResources.IdRes.tv_bug_again);
        TextView tv_pingjia = holder.getView(CartResources.IdRes.tv_pingjia);
        TextView tv_comfirm = holder.getView(CartResources.IdRes.tv_comfirm);
        TextView tv_fukuan = holder.getView(CartResources.IdRes.tv_fukuan);
        TextView tv_tuihuan = holder.getView(CartResources.IdRes.tv_tuihuan);

        //再次购买点击
        tv_bug_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button sends its own code to textviewItemClick (1 buy again, 2 evaluate, 3
                // confirm receipt, 4 pay, 5 return/exchange), and isNotFastClick drops rapid
                // repeated taps.
                if (CommonUtils.isNotFastClick()) {
                    if (orderListClickListener != null) {
                        orderListClickListener.textviewItemClick(order, 1);
                    }
                }
            }
        });
        //评价点击
        tv_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNotFastClick()) {
                    if (orderListClickListener != null) {
                        orderListClickListener.textviewItemClick(order, 2);
                    }
                }
            }
        });
        //确认收货
        tv_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNotFastClick()) {
                    if (orderListClickListener != null) {
                        orderListClickListener.textviewItemClick(order, 3);
                    }
                }
            }
        });
        //去支付
        tv_fukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNotFastClick()) {
                    if (orderListClickListener != null) {
                        orderListClickListener.textviewItemClick(order, 4);
                    }
                }
            }
        });
        //退换货
        tv_tuihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNotFastClick()) {
                    if (orderListClickListener != null) {
                        orderListClickListener.textviewItemClick(order, 5);
                    }
                }
            }
        });

        //点击条目
        holder.getView(CartResources.IdRes.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps use the same orderListItemClick as picture taps, but are guarded
                // against fast repeats.
                if (CommonUtils.isNotFastClick()) {
                    if (orderListClickListener != null) {
                        orderListClickListener.orderListItemClick(order);
                    }
                }
            }

        });

        ImageView iv_line_top = holder.getView(CartResources.IdRes.iv_line_top);
        ImageView iv_line_bottom = holder.getView(CartResources.IdRes.iv_line_bottom);
        // For orderType other than 6 the state picks the buttons: 1 pay, 7 confirm, 0 buy again, 9
        // buy again plus evaluate when evaluateState is 0; any other state hides the whole bar.
        if (orderType != 6) {//全部，售后状态显示不一样的
            // The bar is made visible first because a recycled row may come from an order whose
            // branch hid it.
            ll_bottom_btn.setVisibility(View.VISIBLE);
            if (order.getState() == 1) {//待付款
                tv_bug_again.setVisibility(View.GONE);
                tv_pingjia.setVisibility(View.GONE);
                tv_comfirm.setVisibility(View.GONE);
                tv_fukuan.setVisibility(View.VISIBLE);
                tv_tuihuan.setVisibility(View.GONE);
                tv_fukuan.setSelected(true);
            } else if (order.getState() == 7) {//待收货
                tv_bug_again.setVisibility(View.GONE);
                tv_pingjia.setVisibility(View.GONE);
                tv_comfirm.setVisibility(View.VISIBLE);
                tv_fukuan.setVisibility(View.GONE);
                tv_tuihuan.setVisibility(View.GONE);
                tv_comfirm.setSelected(true);
            } else if (order.getState() == 0) {//已取消
                tv_bug_again.setVisibility(View.VISIBLE);//再来一单
                tv_pingjia.setVisibility(View.GONE);//评价
                tv_comfirm.setVisibility(View.GONE);//确认收货
                tv_fukuan.setVisibility(View.GONE);//付款
                tv_tuihuan.setVisibility(View.GONE);//退换货
            } else if (order.getState() == 9) {
                tv_bug_again.setVisibility(View.GONE);
                tv_pingjia.setVisibility(View.GONE);
                tv_comfirm.setVisibility(View.GONE);
                tv_fukuan.setVisibility(View.GONE);
                // State 9 starts with every button hidden; evaluateState 1 shows only buy again, 0
                // adds evaluate, and any other value leaves the bar visible but empty.
                tv_tuihuan.setVisibility(View.GONE);
                //订单状态为9的时候, 需要进一步根据评价状态来展示评价按钮
                if (order.getEvaluateState() == 1) {//已评价
                    tv_bug_again.setVisibility(View.VISIBLE);
                } else if (order.getEvaluateState() == 0) {//待评价
                    tv_bug_again.setVisibility(View.VISIBLE);
                    tv_pingjia.setVisibility(View.VISIBLE);
                    tv_pingjia.setSelected(true);
                }
            } else { //不显示按钮
                ll_bottom_btn.setVisibility(View.GONE);
            }
        } else {
            // For orderType 6 every button is reset to hidden, then state 1 shows only
            // return/exchange, state 0 shows buy again only for types -1 and 0, and any other
            // state hides the bar.
            ll_bottom_btn.setVisibility(View.VISIBLE);
            tv_bug_again.setVisibility(View.GONE);//再来一单
            tv_pingjia.setVisibility(View.GONE);//评价
            tv_comfirm.setVisibility(View.GONE);//确认收货
            tv_fukuan.setVisibility(View.GONE);//付款
            tv_tuihuan.setVisibility(View.GONE);//退换货
            if (order.getState() == 1) {//待审核，退款
                tv_tuihuan.setVisibility(View.VISIBLE);
            } else {
                if (order.getState() == 0) {//已取消
                    //待处理状态不显示
                    if (order.getReturnExchangeType() == -1 || order.getReturnExchangeType() == 0) {
                        tv_bug_again.setVisibility(View.VISIBLE);//再来一单
                    }
                } else {
                    ll_bottom_btn.setVisibility(View.GONE);
                }
            }
        }

        // Divider visibility comes precomputed on each order; both branches set it so recycled
        // rows are reset.
        if (order.isShowTopIv()) {
            iv_line_top.setVisibility(View.VISIBLE);
        } else {
            iv_line_top.setVisibility(View.GONE);
        }
        if (order.isShowBottomIv()) {
            iv_line_bottom.setVisibility(View.VISIBLE);
        } else {
            iv_line_bottom.setVisibility(View.GONE);
        }
        View v_line = holder.getView(CartResources.IdRes.v_line);
        if (order.isShowLine()) {
            v_line.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
        }
        try {
            LinearLayout ll_item = holder.getView(CartResources.IdRes.ll_item);
            // The cast assumes ll_item is the row root laid out directly in the RecyclerView; if
            // any step here throws, the exception is dropped and the row keeps its previous
            // margin.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll_item.getLayoutParams();
            if (order.isShowMarginTop()) {
                layoutParams.topMargin = DisplayUtils.dp2px(mContext, 10);
            } else {
                layoutParams.topMargin = DisplayUtils.dp2px(mContext, 0);
            }
            ll_item.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    /**
     * textviewItemClick receives the order with a button code from 1 to 5, and orderListItemClick
     * receives the order for row and picture taps.
     */
    public interface onOrderListClick {
        /**
         * 点击按钮
         *
         * @param order
         * @param type
         */
        void textviewItemClick(OrderDetailBean.DatasBean order, int type);

        /**
         * 点击条目
         *
         * @param order
         */
        void orderListItemClick(OrderDetailBean.DatasBean order);

    }
}
