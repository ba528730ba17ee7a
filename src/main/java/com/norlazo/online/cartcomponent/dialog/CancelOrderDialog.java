/*
 * Asks for confirmation and, when the give-up button is pressed, sends the order request itself.
 * The click passes a fast-click guard, then cancelOrder runs ServerApi.confirmOrder with the
 * stored orderId and type on a ThreadUtil worker and posts the outcome to AppContext for the UI
 * work. When the server answers with items, the dialog is dismissed and either
 * OnCancelDialogListener.cancelOrderCallRefresh() is called or the server's message is toasted.
 * setOrderId and setType therefore need to be called before the user can press the button.
 */
package com.norlazo.online.cartcomponent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ComfirmOrderBeanComfrim;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.corlib.network.ServerApi;

/**
 * 主动取消订单 dialog
 *
 */

public class CancelOrderDialog extends Dialog {
    private TextView titleView;
    private TextView subTitleView;
    private TextView continueView, giveUpView;
    private String orderId;
    private int type;
    private LinearLayout rootLayout;
    private OnCancelDialogListener listener;
    private Context context;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that CommonUtils.isNotFastClick() rejects are dropped before either button acts.
            if(!CommonUtils.isNotFastClick()){
                return;
            }
            int id = v.getId();
            if (id == CartResources.IdRes.tv_continue) {
                dismiss();
            } else if (id == CartResources.IdRes.tv_giveup) {
                // Position 0 and confirm true are fixed here, and the dialog stays open until a
                // server answer with items arrives.
                cancelOrder(0,true);
            }
        }
    };

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Both constructors apply the same corelib_Dialog_No_Anim style and then configureDialog(), so
     * every instance starts non-cancellable.
     */
    public CancelOrderDialog(Context paramContext, int themeId) {
        super(paramContext, CartResources.StyleIds.corelib_Dialog_No_Anim);
        context = paramContext;
        configureDialog();
    }

    public CancelOrderDialog(Context context) {
        super(context, CartResources.StyleIds.corelib_Dialog_No_Anim);
        this.context = context;
        configureDialog();
    }

    /***
     * 忽略参数，始终禁止点击外部取消
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(false);
    }

    /**
     * 配置窗口
     */
    private void configureDialog() {
        // Through the override the outside-touch flag is always false, and setCancelable(false)
        // also blocks the back key.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CartResources.LayoutIds.cart_dialog_giveup_order_pay);
        bindViews();
    }

    private void bindViews() {
        titleView = findViewById(CartResources.IdRes.tv_title);
        subTitleView = findViewById(CartResources.IdRes.tv_sub_title);
        rootLayout = findViewById(CartResources.IdRes.ll_root);
        // Removes any background the layout gives the root container.
        rootLayout.setBackground(null);
        continueView = findViewById(CartResources.IdRes.tv_continue);
        giveUpView = findViewById(CartResources.IdRes.tv_giveup);
        giveUpView.setOnClickListener(clickListener);
        continueView.setOnClickListener(clickListener);
        // The subtitle is not touched here, so whatever text the layout gives it stays until
        // setSubTitle replaces it.
        titleView.setText("确认取消订单?");
        continueView.setText("返回");
        giveUpView.setText("取消订单");
    }

    /**
     * subTitleView exists only after onCreate has run bindViews, so call this once the dialog has
     * been created; a null or empty argument leaves the current text unchanged.
     */
    public void setSubTitle(String subTitle){
        if (!TextUtils.isEmpty(subTitle)){
            subTitleView.setText(subTitle);
        }
    }

    @Override
    public void show() {
        super.show();
        // After super.show() the window is centered at full width with wrapped height, and the
        // decor padding is zeroed so the content reaches both side edges.
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(localLayoutParams);

    }

    public void cancelOrder(final int position, final boolean confirm) {
        // 后台请求，结果回到主线程处理
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // This runs off the main thread and reads orderId and type at this moment, so a
                // later change to them does not affect a request already started.
                final ServerResult result = ServerApi.confirmOrder(orderId, type, confirm);
                // A null result or an empty itemList stops here without posting anything: the
                // dialog stays open and no message is shown.
                if (result != null) {
                    if (result.itemList != null && result.itemList.size() > 0) {
                        AppContext.post(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed before success is checked, so a failed
                                // request also closes it and only the toast reports the failure.
                                dismiss();
                                if (result.isRequestSuccess()) {
                                    // This treats the first item as a ComfirmOrderBeanComfrim. A
                                    // successful answer whose sale order id list holds, say, one
                                    // id triggers the listener, while a null bean or an empty list
                                    // falls through to the toast.
                                    ComfirmOrderBeanComfrim.DatasBean bean = ((ComfirmOrderBeanComfrim) result.itemList.get(0)).getDatas();
                                    if (bean != null && bean.getSaleOrderIdList() != null && bean.getSaleOrderIdList().size() > 0) {
                                        // Without a listener, a successful cancellation only
                                        // closes the dialog.
                                        if (listener != null)
                                            listener.cancelOrderCallRefresh();
                                    } else {
                                        ToastUtils.show(context, result.getCsResult().getResultMessage());
                                    }
                                } else {
                                    ToastUtils.show(context, result.getCsResult().getResultMessage());
                                }
                            }
                        });

                    }
                }

            }
        });
    }

    public void setListener(OnCancelDialogListener listener) {
        this.listener = listener;
    }

    public interface OnCancelDialogListener {
        void cancelOrderCallRefresh();
    }
}
