/*
 * Shows a centered, full-width two-button dialog that cannot be cancelled and asks whether to
 * cancel an order, using the cart_dialog_giveup_order_pay layout. Continue dismisses. The give-up
 * button calls OnCancelDialogListener.cancelOrderCallRefresh() without dismissing, so the caller
 * performs the cancellation and closes the dialog. The subtitle starts blank and can be filled by
 * setSubTitle once onCreate has bound the views.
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

import com.norlazo.online.cartcomponent.CartResources;

/**
 *  主动取消订单dialog
 *
 */

public class CancelOrderAgainDialog extends Dialog {
    private TextView titleView;
    private TextView subTitleView;
    private TextView continueView, giveUpView;
    private String orderId;
    private int type;
    private LinearLayout rootLayout;
    private OnCancelDialogListener listener;
    private Context context;

    /**
     * Routes both button clicks by view id; with no listener set, the give-up click does nothing,
     * and no fast-click guard is applied here.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == CartResources.IdRes.tv_continue) {
                dismiss();
            } else if (id == CartResources.IdRes.tv_giveup) {
                if (listener != null)
                    listener.cancelOrderCallRefresh();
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
    public CancelOrderAgainDialog(Context paramContext, int themeId) {
        super(paramContext, CartResources.StyleIds.corelib_Dialog_No_Anim);
        context = paramContext;
        configureDialog();
    }

    public CancelOrderAgainDialog(Context context) {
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
        titleView.setText("确认取消订单?");
        // Clears whatever subtitle text the layout supplies, so the line stays empty unless
        // setSubTitle provides text later.
        subTitleView.setText("");
        continueView.setText("返回");
        giveUpView.setText("取消订单");
    }

    /**
     * subTitleView is assigned only in bindViews during onCreate, so call this after the dialog
     * has been created, for example after show(). A null or empty argument keeps the current text
     * rather than clearing it.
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

    public void setListener(OnCancelDialogListener listener) {
        this.listener = listener;
    }

    public interface OnCancelDialogListener {
        void cancelOrderCallRefresh();
    }
}
