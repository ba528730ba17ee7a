/*
 * Shows a tip with submit and cancel buttons from the corelib_my_wallet_no_red_packet layout. Each
 * button tap goes to the listener and then closes the dialog. setUpgradeAmount builds the tip text
 * from a format string resource with two arguments, and it needs the views found in onCreate
 * first. The five-argument constructor only keeps its strings in fields.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.ResourceIds;

/**
 * 自定义dialog
 */
public class MyWalletNoRedPacketDialog extends Dialog {
    private TextView cancelView;
    private TextView submitView;
    private TextView tipView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout layout;

    private Context context;
    private onCommonClickListener listener;
    private String content, title, desc;
    private String hint;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Two separate ifs compared by reference; a view can equal only one of them, so at
            // most one branch runs. Both buttons call back first and then dismiss, even when no
            // listener is set.
            if (v == submitView) {
                if (listener != null) {
                    listener.onSubmitClick(v);
                }

                dismiss();

            }
            if (v == cancelView) {
                if (listener != null) {
                    listener.onCancleClick(v);
                }
                dismiss();
            }
        }
    };


    public MyWalletNoRedPacketDialog(Context context, String title, String desc, String content, String hint) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.content = content;
        this.hint = hint;
        initData();
    }

    public MyWalletNoRedPacketDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initData();
    }

    public MyWalletNoRedPacketDialog(Context context, int themeResId) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutRes2.corelib_my_wallet_no_red_packet);
        initViews();
    }

    /**
     * Fills my_center_upgrade_amout with money and then discountMoney, so ("99", "10") fill its
     * first and second placeholders in that order. Call it after onCreate, since tipView is null
     * before.
     */
    public void setUpgradeAmount(String money,String discountMoney)
    {
        tipView.setText(getContext().getString(ResourceIds.StringRes.my_center_upgrade_amout,money, discountMoney));
    }

    private void initViews() {
        tipView = findViewById(ResourceIds.IdRes.tv_activity_tip);
        cancelView = findViewById(ResourceIds.IdRes.common_dialog_cancle);
        submitView = findViewById(ResourceIds.IdRes.common_dialog_submit);

        submitView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);

    }

    private void initData() {
    }

    /**
     * 设置监听事件
     *
     * @param listener
     */
    public void setOnCommonClickListener(onCommonClickListener listener) {
        this.listener = listener;
    }

    public interface onCommonClickListener {
        /**
         * @param v 要执行的点击事件
         */

        void onSubmitClick(View v);

        /**
         * @param v 要执行的点击事件
         */
        void onCancleClick(View v);
    }
}
