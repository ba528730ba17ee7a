package com.norlazo.online.corlib.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Explains the merchant's credit limit with the remark the server sends; one button closes it.
 */
public class CreditTipsDialog extends CardDialog {

    private final TextView messageText;

    public CreditTipsDialog(Context context) {
        super(context);
        addTitle("信用额度说明");
        messageText = addText("", 14, Color.parseColor("#666666"));
        addButtonRow(new String[]{"我知道了"}, new View.OnClickListener[]{null});
    }

    /**
     * An empty remark shows a line saying there is none.
     */
    public void setMessage(String message) {
        messageText.setText(TextUtils.isEmpty(message) ? "暂无说明" : message);
    }
}
