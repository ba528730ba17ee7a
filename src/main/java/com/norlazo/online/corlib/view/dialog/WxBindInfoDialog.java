/*
 * Asks the user to confirm removing an account link. onCreate inflates a general-purpose layout
 * and then writes the title, description, button labels and button colours in code. Cancel
 * notifies the listener and then dismisses; submit dismisses first and then notifies. Both buttons
 * close the dialog even when no listener is set.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlazo.online.corlib.ResourceIds;

public class WxBindInfoDialog extends Dialog {
    private Context context;
    private TextView cancelView;
    private TextView submitView;
    /**
     * Views are matched by reference. The callback order differs by button: onCancle runs before
     * dismiss(), onSubmit after.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == cancelView){
                if(listener != null){
                    listener.onCancle(view);
                }
                dismiss();
            }else if (view == submitView) {
                dismiss();
                if(listener != null){
                    listener.onSubmit(view);
                }
            }
        }
    };
    private OnTakePhotoClickListener listener;
    private TextView titleView;
    private TextView descView;


    public WxBindInfoDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        init();
    }

    public WxBindInfoDialog(Context context, int theme) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        init();
    }

    private void init() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.corelib_business_edit_info);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(ResourceIds.IdRes.common_dialog_title);
        descView = (TextView) findViewById(ResourceIds.IdRes.common_dialog_desc);
        cancelView = (TextView) findViewById(ResourceIds.IdRes.common_dialog_cancle);
        submitView = (TextView) findViewById(ResourceIds.IdRes.common_dialog_submit);
        submitView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        // These texts and colours are set after inflation, so they replace whatever the shared
        // layout defines. "#00BCD4" is parsed into an ARGB colour with full alpha.
        titleView.setText("你是否要解除关联");
        descView.setText("解除后无法用您的微信账号\n登录示例商城APP");
        cancelView.setText("取消");
        cancelView.setTextColor(Color.parseColor("#00BCD4"));
        submitView.setText("解除关联");
        submitView.setTextColor(Color.parseColor("#00BCD4"));
    }
    /**
     * The listener is read at click time, so it can be set before or after show(). null leaves
     * both buttons as plain dismiss buttons.
     */
    public void setListener(OnTakePhotoClickListener listener){
        this.listener = listener;
    }

    /**
     * Each callback receives the button view that was clicked.
     */
    public interface OnTakePhotoClickListener{
        void onSubmit(View view);
        void onCancle(View view);
    }
}
