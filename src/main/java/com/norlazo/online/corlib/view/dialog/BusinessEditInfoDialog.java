/*
 * Shows a two-button confirmation with a title and a description, and picks one of three preset
 * text sets from string resources according to the int passed as the second constructor argument.
 * That value is kept in state and read in initViews during onCreate, so the preset texts are
 * applied when the dialog is first shown. The public setters write straight to the views, so they
 * work only after onCreate and then replace the preset texts. Clicks are matched by view reference
 * and forwarded to the listener set with setOnTakePhotoClickListener.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.norlazo.online.corlib.ResourceIds;

/**
 * 自定义dialog
 */
public class BusinessEditInfoDialog extends Dialog {
    private TextView cancelView;
    private TextView submitView;
    private TextView titleView;
    private TextView descView;

    private Context context;
    /**
     * Selects the text set: 0, 1, or any other value. It stays 0 with the one-argument
     * constructor.
     */
    private int state;

    private OnTakePhotoClickListener listener;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compares view references, which match only after initViews has assigned these
            // fields.
            if (v == cancelView) {
                if (listener != null) {
                    listener.onCancle(v);
                }
                // Cancel calls back and then dismisses. Submit, below, dismisses first and then
                // calls back.
                dismiss();
            } else if (v == submitView) {
                dismiss();
                if (listener != null) {
                    listener.onSubmit(v);
                }
            }
        }
    };

    /**
     * Like the other setters, needs onCreate to have run; the view fields are null before that.
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDescSpannable(SpannableString spannable) {
        descView.setText(spannable);
    }


    public void setSubmitText(String text) {
        submitView.setText(text);
    }
    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for a string it cannot parse.
     */
    public void setCancelColor(String color){
        cancelView.setTextColor(Color.parseColor(color));
    }
    public void setSubmitColor(String color){
        submitView.setTextColor(Color.parseColor(color));
    }


    public BusinessEditInfoDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initData();
    }

    public BusinessEditInfoDialog(Context context, int themeResId) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        // The second argument is kept as the text-set selector; the dialog style stays
        // corelib_Dialog_No_Anim.
        this.state = themeResId;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutRes2.corelib_business_edit_info);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(ResourceIds.IdRes.common_dialog_title);
        descView = findViewById(ResourceIds.IdRes.common_dialog_desc);
        cancelView = findViewById(ResourceIds.IdRes.common_dialog_cancle);
        submitView = findViewById(ResourceIds.IdRes.common_dialog_submit);

        submitView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        // Example: state 1 uses the state_1 title, description and submit text but shares the
        // state_0 cancel text. State 2, or any value such as -1, takes the last branch, which
        // reuses the state_0 title with the state_2 description and submit text.
        if (state == 0) {
            titleView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_title_state_0));
            descView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_desc_state_0));
            cancelView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_cancle_state_0));
            submitView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_submit_state_0));
        } else if (state == 1) {
            titleView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_title_state_1));
            descView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_desc_state_1));
            cancelView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_cancle_state_0));
            submitView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_sbumit_state_1));
        } else {
            titleView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_title_state_0));
            descView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_desc_state_2));
            cancelView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_cancle_state_0));
            submitView.setText(context.getString(ResourceIds.StringRes.corelib_business_edit_info_dialog_submit_state_2));
        }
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
        void onSubmit(View v);

        /**
         * @param v 要执行的点击事件
         */
        void onCancle(View v);


    }
}
