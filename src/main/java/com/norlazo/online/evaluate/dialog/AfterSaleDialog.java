/*
 * Shows a bottom action sheet with return, exchange and cancel choices, passes the chosen option
 * to a caller-supplied listener, and then closes itself. Callers set the listener and the
 * non-standard-refund flag before the user taps. onCreate inflates the layout, wires all three
 * buttons to one shared click handler and stretches the window to full width. When the flag is
 * set, the return choice shows a toast instead of calling the listener.
 */
package com.norlazo.online.evaluate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.evaluate.R;

public class AfterSaleDialog extends Dialog {

    private TextView cancelText, returnMoneyText, returnGoodText;
    private AfterSaleReturnTypeClickListener returnTypeClickListener;
    private Context context;
    private boolean nonStandardRefunding;

    public AfterSaleDialog(Context context) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
    }

    public AfterSaleDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evaluate_choose_type_action_sheet);
        cancelText = (TextView) this.findViewById(R.id.tv_cancle);
        returnMoneyText = (TextView) this.findViewById(R.id.tv_dialog_return_money);
        returnGoodText = (TextView) this.findViewById(R.id.tv_dialog_return_good);
        returnMoneyText.setOnClickListener(onClickListener);
        returnGoodText.setOnClickListener(onClickListener);
        cancelText.setOnClickListener(onClickListener);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.x = 0;
        // Sets the window's y offset to the full display height. The cast requires an Activity
        // context; any other Context throws ClassCastException here.
        lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        // Applies the edited attributes, so the width, height and offset above take effect.
        this.onWindowAttributesChanged(lp);
    }

    public void setReturnTypeClickListener(AfterSaleReturnTypeClickListener listener) {
        this.returnTypeClickListener = listener;
    }

    /**
     * Stores the flag that the click handler reads. Its default is false, which lets the return
     * choice reach the listener.
     */
    public void setNonStandardRefunding(boolean splitRefunds) {
        this.nonStandardRefunding = splitRefunds;
    }

    public interface AfterSaleReturnTypeClickListener {
        void onReturnMoneyClick(View v);

        void onExchangeGoodClick(View v);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The return branch dismisses in both cases, so a blocked return still closes the
            // sheet after its toast.
            if (v.getId() == R.id.tv_dialog_return_money) { //选择了退货
                if (nonStandardRefunding) { // 如果正在非标退款
                    ToastUtils.show(context, "您的非标品差价正在受理退款中，请收到 退款后，再发起退货申请。");
                } else {
                    // The listener is optional. With none set, a tap on return or exchange only
                    // dismisses the sheet.
                    if (returnTypeClickListener != null) {
                        returnTypeClickListener.onReturnMoneyClick(v);
                    }
                }
                AfterSaleDialog.this.dismiss();
            } else if (v.getId() == R.id.tv_dialog_return_good) { //选择了换货
                if (returnTypeClickListener != null) {
                    returnTypeClickListener.onExchangeGoodClick(v);
                }
                AfterSaleDialog.this.dismiss();
            } else if (v.getId() == R.id.tv_cancle) {
                AfterSaleDialog.this.dismiss();
            }
        }
    };
}
