package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.R;

/**
 * Base of the small dialogs built in code: a white rounded card holding a title, a message and a
 * row of buttons, in the app's plain dialog style.
 */
abstract class CardDialog extends Dialog {

    protected final LinearLayout card;

    CardDialog(Context context) {
        super(context, R.style.corelib_Dialog_No_Anim);
        card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        card.setBackground(background);
        setContentView(card, new ViewGroup.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels - dp(80), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    protected TextView addTitle(String text) {
        TextView title = addText(text, 17, Color.parseColor("#333333"));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        return title;
    }

    protected TextView addText(String text, int sizeSp, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setLineSpacing(dp(4), 1f);
        textView.setPadding(dp(20), dp(16), dp(20), 0);
        card.addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * A row of equal buttons under a divider; a null listener just closes the dialog.
     */
    protected LinearLayout addButtonRow(String[] labels, View.OnClickListener[] listeners) {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#eeeeee"));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.topMargin = dp(20);
        card.addView(divider, dividerParams);

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < labels.length; i++) {
            TextView button = new TextView(getContext());
            button.setText(labels[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(Color.parseColor(i == labels.length - 1 ? "#d7101e" : "#666666"));
            final View.OnClickListener listener = listeners[i];
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, dp(48), 1f));
        }
        card.addView(row, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
