/*
 * Count-down row of type 2: 12sp digits in 20dp square yellow oval boxes, with its own digit and
 * separator colors.
 */
package com.norlazo.online.corlib.timer;

import android.content.Context;
import android.util.AttributeSet;

import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.timer.base.CountDownBaseView;

public class SecondDownTimerView2 extends CountDownBaseView {

    public SecondDownTimerView2(Context context) {
        this(context, null);
    }

    public SecondDownTimerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondDownTimerView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getTextColor() {
        return ResourceIds.ColorRes2.good_detail_count_down_color;
    }

    @Override
    protected int getOtherTextColor() {
        return ResourceIds.ColorRes2.good_detail_count_down_yellow_color;
    }

    @Override
    protected int getTextWidth() {
        // Converted from dp to pixels for the current screen density, so boxes are 20dp on every
        // screen; the height works the same way.
        return DisplayUtils.dp2px(getContext(), 20);
    }

    @Override
    protected int getTextHeigh() {
        return DisplayUtils.dp2px(getContext(), 20);
    }

    @Override
    protected int getBackgroundResource() {
        return ResourceIds.DrawableRes.common_oval_yellow_8;
    }

    @Override
    protected int getCountTimerType() {
        // As with any type other than 3, every digit box uses getBackgroundResource regardless of
        // setmState.
        return 2;
    }

    @Override
    protected int getTextSize() {
        // Interpreted as sp by styleView.
        return 12;
    }
}
