/*
 * Builds one styled TextView tag whose background is a GradientDrawable. The constructor applies
 * defaults: white fill at alpha 128, a 1dp light-blue stroke, 1dp corners, 20px text and small
 * padding. Chainable setters then override text and colors. build attaches the background and
 * returns that same TextView each time it is called.
 */
package com.norlazo.online.corlib.timer.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class TagViewBuilder {
    private Context context;
    private GradientDrawable background;
    private TextView textView;

    public TagViewBuilder(Context context) {
        this.context = context;
        background = new GradientDrawable();
        textView = new TextView(this.context);

        applyStyle();
        applyTextStyle();
    }

    private void applyStyle() {
        background.setColor(context.getResources().getColor(android.R.color.white));
        background.setCornerRadius(dpToPx(1));
        background.setStroke(dpToPx(1), context.getResources().getColor(android.R.color.holo_blue_light));
        background.setAlpha(128);
    }

    private void applyTextStyle() {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        textView.setPadding(dpToPx(5), dpToPx(1), dpToPx(4), dpToPx(1));
    }

    private int dpToPx(float dpValue) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 1dp at density 2.75 gives 2.75 + 0.5 = 3.25, truncated to
        // 3.
        return (int) (dpValue * displayMetrics.density + 0.5f);
    }

    private boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    private int parseColor(String colorText) {
        // Colors are hex without the leading '#', e.g. "FF3300" or "80FF3300"; Color.parseColor
        // throws IllegalArgumentException for anything else.
        return Color.parseColor("#" + colorText);
    }

    public void setRadiusPx(int radius) {
        background.setCornerRadius(radius);
    }

    public TagViewBuilder setTextColor(String textColor) {
        if (!isEmptyText(textColor)) {
            // A bad color is ignored here and the previous text color stays, while
            // setBackgroundColor and setStrokeColor let the exception propagate.
            try {
                textView.setTextColor(parseColor(textColor));
            } catch (Exception e) {

            }
        }
        return this;
    }

    public TagViewBuilder setBackgroundColor(String backgroundColor) {
        if (!isEmptyText(backgroundColor)) {
            background.setColor(parseColor(backgroundColor));
        }
        return this;
    }

    public TagViewBuilder setStrokeColor(String strokeColor) {
        if (!isEmptyText(strokeColor)) {
            background.setStroke(dpToPx(1), parseColor(strokeColor));
        }
        return this;
    }

    public TagViewBuilder setRadius(int radiusPx) {
        // The value is converted from dp to pixels, unlike setRadiusPx, which uses it raw and does
        // not return the builder.
        background.setCornerRadius(dpToPx(radiusPx));
        return this;
    }

    public TagViewBuilder setText(String text) {
        if (!isEmptyText(text)) {
            textView.setText(text);
        }
        return this;
    }

    public TagViewBuilder setTextSize(int sizePx) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        return this;
    }

    public TextView build() {
        textView.setBackgroundDrawable(background);
        return textView;
    }
}
