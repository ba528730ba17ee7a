/*
 * Shows a two-button prompt with a title and a description. The cancel view notifies the listener
 * and then dismisses. The submit view dismisses first and then notifies. The views are looked up
 * only in onCreate, so any call that uses them has to come after the dialog is created.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlazo.online.corlib.R;

/**
 * 余额不足弹框
 */
public class YuerNotEnoughtDialog extends Dialog {
   private Context context;

    private TextView titleText;
    private TextView descText;
    private TextView cancelButton;
    private TextView submitButton;
    private OnTakePhotoClickListener listener;
    /**
     * descText is assigned in initView. Calling this before the dialog is created, for example
     * before show, dereferences null and throws NullPointerException.
     */
    public void setDescText(String descText) {
        this.descText.setText(descText);
    }

    public YuerNotEnoughtDialog(Context context) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
    }
    public YuerNotEnoughtDialog(Context context, int id) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corelib_yuer_not_enougth);
        initView();
    }
    private void initView() {
        titleText = (TextView) findViewById(R.id.common_dialog_title);
        descText = (TextView) findViewById(R.id.common_dialog_desc);
        cancelButton = (TextView) findViewById(R.id.common_dialog_cancle);
        submitButton = (TextView) findViewById(R.id.common_dialog_submit);
        submitButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

    }

    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The buttons are matched by reference against the fields set in initView rather than
            // by view id.
            if (v == cancelButton) {
                if (listener != null) {
                    listener.onCancle(v);
                }
                dismiss();

            } else if (v == submitButton) {
                dismiss();
                if (listener != null) {
                    listener.onSubmit(v);
                }
            }
        }
    };
    public void setOnTakePhotoClickListener(OnTakePhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnTakePhotoClickListener {
        void onCancle(View view);

        void onSubmit(View view);
    }
}
