/*
 * Count-down row of type 1: white 13sp digits in 23dp square dark oval boxes, with dark colons and
 * day label.
 */
package com.norlazo.online.corlib.timer;

import android.content.Context;
import android.util.AttributeSet;

import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.timer.base.CountDownBaseView;

public class SecondDownTimerView extends CountDownBaseView {

    public SecondDownTimerView(Context context) {
        this(context, null);
    }

    public SecondDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondDownTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getTextColor() {
        // Digit text color; getOtherTextColor colors the colons and day label instead.
        return ResourceIds.ColorRes2.common_white;
    }

    @Override
    protected int getOtherTextColor() {
        return ResourceIds.ColorRes2.common_black_3333;
    }

    @Override
    protected int getTextWidth() {
        return DisplayUtils.dp2px(getContext(), 23);
    }

    @Override
    protected int getTextHeigh() {
        return DisplayUtils.dp2px(getContext(), 23);
    }

    @Override
    protected int getBackgroundResource() {
        return ResourceIds.DrawableRes.common_oval_black_3333;
    }

    @Override
    protected int getCountTimerType() {
        // Type 1 is not 3, so all four digit boxes, seconds included, share getBackgroundResource
        // and the state setting has no effect.
        return 1;
    }

    @Override
    protected int getTextSize() {
        // Read by styleView as sp, not px.
        return 13;
    }
}
