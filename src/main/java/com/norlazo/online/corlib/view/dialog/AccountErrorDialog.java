/*
 * Shows an account-error prompt with a logout button and a relogin button, built from the
 * corelib_account_error layout when the dialog is created. Taps on either button go through one
 * shared click listener, which routes by view id to the listener set with
 * setOnTakePhotoClickListener. Logout closes the dialog after the callback, while relogin leaves
 * it open. The listener is read at click time, so it can be set before or after show().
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
public class AccountErrorDialog extends Dialog {
    private LinearLayout buttonLayout;
    private TextView cancelView;

    private Context context;
    private OnTakePhotoClickListener listener;
    private String content, title, desc;
    private String hint;
    private TextView descText, logoutView;
    private TextView reloginView;

    /**
     * Routes by view id rather than by view reference, so it relies on the layout using these two
     * ids.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ResourceIds.IdRes.corelib_account_error_logout) {
                if (listener != null) {
                    listener.onLogout(v);
                }
                // Dismisses even when no listener is set, so a logout tap closes the dialog in
                // every case.
                dismiss();
            } else if (id == ResourceIds.IdRes.corelib_account_error_relogin) {
                // 重新登录
                if (listener != null) {
                    // Relogin does not dismiss, so the listener or caller decides when the dialog
                    // closes.
                    listener.onRelogin(v);
                }
            }
        }
    };

    public AccountErrorDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initData();
    }

    public AccountErrorDialog(Context context, int themeResId) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutRes2.corelib_account_error);
        initViews();
    }

    private void initViews() {
        // The views exist only after setContentView in onCreate, so these lookups must follow it;
        // before the first show the view fields are null.
        descText = findViewById(ResourceIds.IdRes.corelib_account_error_desc);
        logoutView = findViewById(ResourceIds.IdRes.corelib_account_error_logout);
        reloginView = findViewById(ResourceIds.IdRes.corelib_account_error_relogin);

        logoutView.setOnClickListener(clickListener);
        reloginView.setOnClickListener(clickListener);
    }

    private void initData() {
    }

    /**
     * 设置监听事件
     *
     * @param listener
     */
    public void setOnTakePhotoClickListener(OnTakePhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnTakePhotoClickListener {
        /**
         * @param v 要执行的点击事件
         */
        void onLogout(View v);

        void onRelogin(View v);
    }
}
