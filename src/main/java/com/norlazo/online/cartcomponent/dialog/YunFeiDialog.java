/*
 * Lets the user pick one freight red packet from the order's usable list, or clear the pick, and
 * hands the resulting request parameters back through YunfeiInterface. The caller sets the order
 * bean, the params map and the listener, then calls initDialog to build the view once and show to
 * display it. Tapping an item either shows a toast saying why the packet cannot be used, or
 * toggles the selection. A toggle updates the order bean, writes freightRedPacketId, autoChecked
 * and customerRedPacketId into the shared params map, notifies the listener and dismisses the
 * dialog. The exchange link dismisses the dialog and opens the points exchange page through the
 * router with request code 1007.
 */
package com.norlazo.online.cartcomponent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.bean.NewComfirmOrderBean;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.cartcomponent.adapter.DialogYunFeiAdapter;
import com.norlazo.online.corlib.util.DialogUtils;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;
import java.util.Map;

public class YunFeiDialog implements View.OnClickListener {
    private Context context;
    private View dialogView;
    private RecyclerView recyclerView;
    private DialogYunFeiAdapter adapter;
    private Dialog dialog;
    private NewComfirmOrderBean orderBean;
    /**
     * This map is mutated in place on each selection change and passed to the listener, so it must
     * be set before an item can be tapped, or the put calls throw NullPointerException.
     */
    private Map params;
    /**
     * Optional; when it is null, selections still update the order bean and the params map.
     */
    private YunfeiInterface listener;

    public void setListener(YunfeiInterface listener) {
        this.listener = listener;
    }

    public void setOrderBean(NewComfirmOrderBean orderBean) {
        this.orderBean = orderBean;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public YunFeiDialog(Context context) {
        this.context = context;
    }

    /**
     * Unlike ActivityPriceDialog, a repeat call does nothing at all, so use refreshData to rebind.
     * The context must be an Activity because of the cast below.
     */
    public void initDialog() {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(context)
                    .inflate(CartResources.layout.cart_dialog_yunfei_packet_prefrenial, null, false);
            dialog = DialogUtils.showNoAnimDialog((Activity) context, dialogView, true, false);
            TextView tv_yunfei_dialog_point_exchange =
                    dialogView.findViewById(CartResources.id.tv_yunfei_dialog_point_exchange);
            // Handled by this class's onClick, which dismisses the dialog and routes to points
            // exchange.
            tv_yunfei_dialog_point_exchange.setOnClickListener(this);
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
            recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(context));

            bindData(orderBean.getUsableFreightRedPacketList());
        }
    }

    /**
     * Redraws the existing adapter without rebuilding it, so the current selectedId is kept,
     * whereas refreshData rebuilds it from the order bean.
     */
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * Only the null check uses the argument, and the rows always come from the order bean's usable
     * freight packet list.
     */
    public void bindData(List dataList) {

        if (dataList != null) {//已经请求过数据
            adapter = new DialogYunFeiAdapter(orderBean.getUsableFreightRedPacketList(), context);
            // Preselects the packet the order already holds, and -1 is the no-selection value that
            // the toggle below also writes.
            if (orderBean.getFreightRedPacket() != null) {
                adapter.setSelectedId(orderBean.getFreightRedPacket().getId());

            } else {
                adapter.setSelectedId(-1);
            }
            recyclerView.setAdapter(adapter);
            adapter.removeAllFooterView();

            //加载没有更多的数据显示
            View noDataView = LayoutInflater.from(context)
                    .inflate(CartResources.layout.common_layout_recycler_nodata_view, null);
            TextView textView = noDataView.findViewById(CartResources.id.tv_nomore_data);
            textView.setText("没有更多券了");
            if (noDataView.getParent() != null) {
                ((ViewGroup) noDataView.getParent()).removeAllViews();
            }
            adapter.addFooterView(noDataView);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped item is looked up by position in the order bean's list, so that
                    // list must be the same, in the same order, as the adapter's rows.
                    SubmitCartBean.DatasBean.UsableFreightRedPacketListBean packetBean =
                            (SubmitCartBean.DatasBean.UsableFreightRedPacketListBean) orderBean
                                    .getUsableFreightRedPacketList().get(position);
                    // Reason flags 1 through 6 mark the packet as unusable. In that case the
                    // server's reason is shown, or a fixed fallback when it is empty, the
                    // selection is left unchanged and the dialog stays open.
                    if (packetBean.getReasonFlag() == 1 || packetBean.getReasonFlag() == 2
                            || packetBean.getReasonFlag() == 3 || packetBean.getReasonFlag() == 4
                            || packetBean.getReasonFlag() == 5 || packetBean.getReasonFlag() == 6) {
                        if (!TextUtils.isEmpty(packetBean.getReason())) {
                            ToastUtils.show(context, packetBean.getReason());
                        }
                        else {
                            ToastUtils.show(context, "运费券不可用");
                        }

                    } else {
                        // Toggle: tapping the selected packet clears it and sends id 0. For
                        // example, with packet 5 selected, tapping packet 12 sets the order's
                        // packet, selectedId and freightRedPacketId to 12, while tapping 5 again
                        // sets them to null, -1 and 0.
                        if (YunFeiDialog.this.adapter.getSelectedId() == packetBean.getId()) {
                            orderBean.setFreightRedPacket(null);
                            params.put("freightRedPacketId", 0);
                            YunFeiDialog.this.adapter.setSelectedId(-1);
                        } else {
                            orderBean.setFreightRedPacket(packetBean);
                            YunFeiDialog.this.adapter.setSelectedId(packetBean.getId());
                            params.put("freightRedPacketId", packetBean.getId());

                        }
                        YunFeiDialog.this.adapter.notifyDataSetChanged();
                        // autoChecked is reset to 0 on every change. customerRedPacketId is
                        // written only when the order holds a customer packet, so otherwise any
                        // earlier value in the map remains.
                        params.put("autoChecked", 0);
                        if(orderBean.getCustomerRedPacket()!=null) {
                            params.put("customerRedPacketId",orderBean.getCustomerRedPacket().getId());
                        }
                        if (listener != null) {
                            listener.YunfeiItemClick(params);
                        }
                        // Dismisses only after the listener has run with the updated params.
                        dialog.dismiss();
                    }
                }
            });
        } else {
            adapter = new DialogYunFeiAdapter(orderBean.getUsableFreightRedPacketList(), context);
            recyclerView.setAdapter(adapter);
        }
        View noDataView;
        noDataView = LayoutInflater.from(context).inflate(CartResources.layout.common_data_empty, null);
        noDataView.setBackgroundColor(Color.parseColor("#f7f7f7"));
        TextView tv_empty = noDataView.findViewById(CartResources.id.tv_empty);
        tv_empty.setText("暂无运费券");
        ImageView iv_empty_img = noDataView.findViewById(CartResources.id.iv_empty_img);
        iv_empty_img.setVisibility(View.GONE);
        if (noDataView.getParent() != null) {
            ((ViewGroup) noDataView.getParent()).removeAllViews();
        }
        adapter.setEmptyView(noDataView);
    }

    @Override
    public void onClick(View view) {
        // Either id is accepted, though only the freight dialog's exchange view is wired to this
        // listener here.
        if (CartResources.id.tv_dialog_point_exchange == view.getId()
                || view.getId() == CartResources.id.tv_yunfei_dialog_point_exchange) {
            dialog.dismiss();
            UIRouter.getInstance().openUri(context, "JIMU://integral/integral/integralactivity", null,
                    1007);//积分兑换
        }
    }

    /**
     * A no-op before the first bind, because the adapter is still null.
     */
    public void refreshData() {
        if (adapter != null) {
            bindData(orderBean.getUsableFreightRedPacketList());
        }
    }

    /**
     * The callback receives the same map instance that the dialog keeps and mutates.
     */
    public interface YunfeiInterface {
        void YunfeiItemClick(Map params);
    }
}
