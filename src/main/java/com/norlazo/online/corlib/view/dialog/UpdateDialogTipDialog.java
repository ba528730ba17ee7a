/*
 * Shows a tip dialog whose only control is a submit button. init turns off both back-key and
 * outside-touch cancellation, so the only path out in this code is pressing submit. Pressing it
 * notifies the registered listener and then dismisses.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlazo.online.corlib.ResourceIds;

public class UpdateDialogTipDialog extends Dialog {
    private Context context;
    private TextView submitView;
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The listener is notified before dismiss(). If none is set, the button simply closes
            // the dialog.
            if(id == ResourceIds.IdRes.corelib_goods_up_submit) {
                if(submitListener != null){
                    submitListener.onSubmit(view);
                }
                dismiss();
            }
        }
    };
    private OnTakePhotoClickListener submitListener;

    public UpdateDialogTipDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        init();
    }

    public UpdateDialogTipDialog(Context context, int theme) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        init();
    }

    /**
     * Every constructor calls this, so the dialog can never be cancelled, whichever constructor is
     * used.
     */
    private void init() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public UpdateDialogTipDialog(Context context, String title, String confirm, String content, String cancel) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        init();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.corelib_update_tip_dialog);
        initViews();
    }

    private void initViews() {
        submitView = (TextView) findViewById(ResourceIds.IdRes.corelib_goods_up_submit);
        submitView.setOnClickListener(clickListener);
    }
    /**
     * The listener is read at click time, so it may be set at any point before the button is
     * pressed.
     */
    public void setOnSubmitListener(OnTakePhotoClickListener onSubmitListener){
        this.submitListener = onSubmitListener;

    }

    public interface OnTakePhotoClickListener{
        void onSubmit(View view);
    }
}
