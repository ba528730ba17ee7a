package com.norlazo.online.corlib.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norlazo.online.corlib.util.OnStringCallBack;

/**
 * Lets the user choose how to repay credit: by transfer (pay way "5") or in cash to the driver or
 * salesperson (pay way "15"). The choice is passed to the callback and closes the dialog.
 */
public class PayWayDialog extends CardDialog {

    public static final String PAY_WAY_TRANSFER = "5";
    public static final String PAY_WAY_CASH = "15";

    private final TextView amountText;
    private OnStringCallBack callBack;

    public PayWayDialog(Context context) {
        super(context);
        addTitle("选择还款方式");
        amountText = addText("", 15, Color.parseColor("#d7101e"));
        amountText.setGravity(android.view.Gravity.CENTER);
        addButtonRow(new String[]{"转账还款", "现金还款"}, new View.OnClickListener[]{
                choose(PAY_WAY_TRANSFER), choose(PAY_WAY_CASH)});
    }

    private View.OnClickListener choose(final String payWay) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickCallBack(payWay);
                }
            }
        };
    }

    public void setRepayAmount(String amount) {
        amountText.setText("还款金额：¥" + amount);
    }

    public void setCallBack(OnStringCallBack callBack) {
        this.callBack = callBack;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
