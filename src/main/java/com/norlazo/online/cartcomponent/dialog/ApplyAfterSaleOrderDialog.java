/*
 * Shows a centered, full-width confirmation dialog that cannot be cancelled and has a title, a
 * subtitle and two buttons, with all of their texts set in code. The continue button only
 * dismisses. The give-up button calls OnAfterSaleDialogListener and leaves the dialog open, so the
 * listener decides whether to close it. Views are bound in onCreate, so they exist only after the
 * first show(), and show() resizes the window each time it runs.
 */
package com.norlazo.online.cartcomponent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.cartcomponent.CartResources;

/**
 *  确认收货dialog
 *
 */

public class ApplyAfterSaleOrderDialog extends Dialog {
    private TextView titleView;
    private TextView subTitleView;
    private TextView continueView, giveUpView;
    private LinearLayout rootLayout;
    private OnAfterSaleDialogListener listener;

    private Context context;

    /**
     * Both buttons share this listener and it routes by view id; with no listener set, the give-up
     * click has no visible effect.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == CartResources.IdRes.tv_continue) {
                dismiss();
            } else if (id == CartResources.IdRes.tv_giveup) {
                if (listener != null)
                    listener.comfirmApplySaleRefresh();
            }
        }
    };

    /**
     * Both constructors apply the same corelib_Dialog_No_Anim style and then configureDialog(), so
     * every instance starts non-cancellable.
     */
    public ApplyAfterSaleOrderDialog(Context paramContext, int themeId) {
        super(paramContext, CartResources.StyleIds.corelib_Dialog_No_Anim);
        context = paramContext;
        configureDialog();
    }

    public ApplyAfterSaleOrderDialog(Context context) {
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
        // This goes through the override above, so the outside-touch flag ends up false whatever
        // is passed; setCancelable(false) also stops the back key from closing the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CartResources.LayoutIds.cart_dialog_after_sale);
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

        titleView.setText("确认收货?");
        subTitleView.setText("请先确认收货，再发起售后");
        continueView.setText("返回");
        continueView.setTextColor(Color.parseColor("#666666"));

        giveUpView.setText("收货并申请售后");
        giveUpView.setTextColor(Color.parseColor("#ff0000"));

    }

    @Override
    public void show() {
        super.show();
        // This runs after super.show(), so the content view from onCreate is in place. The window
        // is centered, spans the full width and wraps its height, and the decor padding is zeroed
        // so the width is not inset.
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.CENTER;
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(localLayoutParams);

    }


    public void setListener(OnAfterSaleDialogListener listener) {
        this.listener = listener;
    }


    public interface OnAfterSaleDialogListener {
        void comfirmApplySaleRefresh();
    }


}
