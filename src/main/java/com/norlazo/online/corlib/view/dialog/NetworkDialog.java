/*
 * Shows a network-error prompt with two buttons: one asks the listener to refresh, the other opens
 * the system network settings. The dialog is its own click handler. It cannot be cancelled by the
 * back key or an outside touch, and neither button dismisses it, so it stays until the caller
 * calls dismiss(), for example after a refresh succeeds. show() centres the window and widens it
 * to full width.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.utils.NetworkUtils;
import com.norlazo.online.corlib.ResourceIds;

/**
 * 自定义dialog
 */
public class NetworkDialog extends Dialog implements View.OnClickListener {
    private LinearLayout buttonLayout;
    private TextView refreshButton;
    private TextView networkSettingsButton;

    private Context context;
    private OnTakePhotoClickListener listener;
    private String content, title, desc;
    private String hint;
    private TextView messageView;
    private TextView hintView;

    public void setOnTakePhotoClickListener(OnTakePhotoClickListener listener) {
        this.listener = listener;
    }

    public NetworkDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        // Set in the constructor so the dialog is non-cancelable from its first show.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public NetworkDialog(Context context, int themeResId) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutRes2.corelib_network_error);
        initViews();
    }


    private void initViews() {
        // Uses the account-error button ids: refresh is found under the logout id and settings
        // under the relogin id.
        refreshButton = findViewById(ResourceIds.IdRes.corelib_account_error_logout);
        networkSettingsButton = findViewById(ResourceIds.IdRes.corelib_account_error_relogin);

        refreshButton.setOnClickListener(this);
        networkSettingsButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();

        // Applied after super.show() so these values replace the ones the window got when it was
        // attached.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v == networkSettingsButton) {
            // Casts the stored Context to Activity, so the dialog must be built with an Activity
            // context; any other context throws ClassCastException on this tap.
            NetworkUtils.openNetworkSettings((Activity) context);
        } else if (refreshButton == v) {
            // With no listener set, a refresh tap does nothing.
            if (listener != null)
                listener.refreshNetWork();
        }
    }

    public interface OnTakePhotoClickListener {
        void refreshNetWork();
    }
}
