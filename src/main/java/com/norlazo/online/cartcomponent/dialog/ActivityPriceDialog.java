/*
 * Shows the order's activity statistics as a list in a dialog that reuses the freight red packet
 * layout, with its own fixed title and with the exchange link hidden. The caller sets the order
 * bean before calling initDialog. The first initDialog call inflates the view, creates the dialog
 * through DialogUtils and sets the layout manager. Every initDialog call then binds the list, and
 * refreshData rebinds it from the current bean. show only displays a dialog that initDialog has
 * already created.
 */
package com.norlazo.online.cartcomponent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.NewComfirmOrderBean;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.cartcomponent.adapter.DialogActivityPriceAdapter;
import com.norlazo.online.corlib.util.DialogUtils;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;

import java.util.List;
import java.util.Map;

public class ActivityPriceDialog {
    private Context context;
    private View dialogView;
    private RecyclerView recyclerView;
    private DialogActivityPriceAdapter adapter;
    private Dialog dialog;
    /**
     * Must be set before initDialog or refreshData, since every bind reads its activity statistics
     * list.
     */
    private NewComfirmOrderBean orderBean;
    private Map params;
    private TextView titleView;


    public void setOrderBean(NewComfirmOrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public void setParams(Map params) {
        this.params = params;
    }


    public ActivityPriceDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the view and dialog only on the first call, while each call rebinds the data, so a
     * changed order bean is picked up by calling this again.
     */
    public void initDialog() {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(context)
                    .inflate(CartResources.layout.cart_dialog_yunfei_packet_prefrenial, null, false);
            titleView = dialogView.findViewById(CartResources.id.tv_dialog_title);
            titleView.setText("活动奖励");
            TextView tv_yunfei_dialog_point_exchange =
                    dialogView.findViewById(CartResources.id.tv_yunfei_dialog_point_exchange);
            // The shared layout carries an exchange link that this dialog has no use for.
            tv_yunfei_dialog_point_exchange.setVisibility(View.GONE);
            // The context is cast to Activity, so constructing this with any other Context throws
            // ClassCastException here.
            dialog = DialogUtils.showNoAnimDialog((Activity) context, dialogView, true, false);
            recyclerView = dialogView.findViewById(CartResources.id.rc_dialog_view);

            ImageView iv_pop_close = dialogView.findViewById(CartResources.id.iv_yunfei_pop_close);
            iv_pop_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // The layout manager must be in place before bindData attaches the adapter.
            recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(context));
            bindData(orderBean.getActivityStatisticsList());
        } else {
            bindData(orderBean.getActivityStatisticsList());
        }
    }


    /**
     * Does nothing until initDialog has created the dialog.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * The argument is only checked for null, and the adapter is always built from the order bean's
     * list. A non-null list gets a footer with end-of-list text, a null list gets none, and both
     * cases get the empty view.
     */
    public void bindData(List dataList) {

        if (dataList != null) {//已经请求过数据
            adapter = new DialogActivityPriceAdapter(orderBean.getActivityStatisticsList(), context);
            recyclerView.setAdapter(adapter);
            adapter.removeAllFooterView();
            //加载没有更多的数据显示
            View noDataView = LayoutInflater.from(context)
                    .inflate(CartResources.layout.common_layout_recycler_nodata_view, null);
            TextView textView = noDataView.findViewById(CartResources.id.tv_nomore_data);
            textView.setText("没有更多数据了");
            if (noDataView.getParent() != null) {
                ((ViewGroup) noDataView.getParent()).removeAllViews();
            }
            adapter.addFooterView(noDataView);

        } else {
            adapter = new DialogActivityPriceAdapter(orderBean.getActivityStatisticsList(), context);
            recyclerView.setAdapter(adapter);
        }
        View noDataView;
        // The adapter shows this grey, image-free view when it has no rows.
        noDataView = LayoutInflater.from(context).inflate(CartResources.layout.common_data_empty, null);
        noDataView.setBackgroundColor(Color.parseColor("#f7f7f7"));
        TextView tv_empty = noDataView.findViewById(CartResources.id.tv_empty);
        tv_empty.setText("暂无数据");
        ImageView iv_empty_img = noDataView.findViewById(CartResources.id.iv_empty_img);
        iv_empty_img.setVisibility(View.GONE);
        if (noDataView.getParent() != null) {
            ((ViewGroup) noDataView.getParent()).removeAllViews();
        }
        adapter.setEmptyView(noDataView);
    }

    /**
     * Rebinds only after a first bind, so before initDialog this is a no-op.
     */
    public void refreshData() {
        if (adapter != null) {
            bindData(orderBean.getActivityStatisticsList());
        }
    }

}
