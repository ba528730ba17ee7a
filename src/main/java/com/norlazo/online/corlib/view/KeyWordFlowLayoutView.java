/*
 * Turns a list of keywords into clickable tag TextViews added to a WarpLinearLayout. setKeyWords
 * makes one listener per keyword and passes it to addTag, which builds, styles and adds each tag.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.norlazo.online.corlib.interfa.OnClickCallBack;

import java.util.List;

/**
 * Search keywords as rounded grey tags that wrap into rows. A tap on a tag passes its position in
 * the given list to the callback.
 */
public class KeyWordFlowLayoutView extends WarpLinearLayout {

    public KeyWordFlowLayoutView(Context context) {
        this(context, null);
    }

    public KeyWordFlowLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyWordFlowLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setHorizontalSpace gets 10dp converted to pixels.
        setHorizontalSpace(dp(10));
    }

    /**
     * Adds one tag per keyword after the tags already shown.
     */
    public void setKeyWords(List<String> keyWords, final OnClickCallBack callBack) {
        if (keyWords == null) {
            return;
        }
        for (int i = 0; i < keyWords.size(); i++) {
            // The index is copied into a final local so each listener reports its own keyword. It
            // is the index within this call's list, so tags from a second call start again at 0.
            final int position = i;
            addTag(keyWords.get(i), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onClickCallBack(position);
                    }
                }
            });
        }
    }

    /**
     * The tag is returned so subclasses can adjust it after it has been added.
     */
    protected TextView addTag(String text, OnClickListener listener) {
        TextView tag = new TextView(getContext());
        tag.setText(text);
        tag.setSingleLine(true);
        tag.setEllipsize(TextUtils.TruncateAt.END);
        // Long keywords are capped at 240dp and end in an ellipsis on a single line.
        tag.setMaxWidth(dp(240));
        tag.setTextColor(Color.parseColor("#333333"));
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tag.setPadding(dp(12), dp(5), dp(12), dp(5));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#f2f2f2"));
        background.setCornerRadius(dp(14));
        tag.setBackground(background);
        tag.setOnClickListener(listener);
        addView(tag);
        return tag;
    }
}
