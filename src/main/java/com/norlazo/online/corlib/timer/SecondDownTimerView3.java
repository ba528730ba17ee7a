/*
 * Count-down row of type 3: white 13sp digits in 20 by 18dp dark rectangles. Only the seconds box
 * switches its background, according to the state given to setmState.
 */
package com.norlazo.online.corlib.timer;

import android.content.Context;
import android.util.AttributeSet;

import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.timer.base.CountDownBaseView;

public class SecondDownTimerView3 extends CountDownBaseView {

    public SecondDownTimerView3(Context context) {
        this(context, null);
    }

    public SecondDownTimerView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondDownTimerView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getTextColor() {
        return ResourceIds.ColorRes2.common_white;
    }

    @Override
    protected int getOtherTextColor() {
        return ResourceIds.ColorRes2.common_black_3333;
    }

    @Override
    protected int getTextWidth() {
        return DisplayUtils.dp2px(getContext(), 20);
    }

    @Override
    protected int getTextHeigh() {
        // Differs from the 20dp width, giving rectangular rather than square boxes.
        return DisplayUtils.dp2px(getContext(), 18);
    }

    @Override
    protected int getBackgroundResource() {
        return ResourceIds.DrawableRes.common_rectangle_black_3333;
    }

    @Override
    protected int getCountTimerType() {
        // Type 3 is the only value for which styleView asks the two seconds-state methods below
        // instead of getBackgroundResource.
        return 3;
    }

    @Override
    protected int getTextSize() {
        return 13;
    }

    @Override
    protected int getmSecondState1BackgroundResource() {
        // Seconds box background when the state is 1.
        return ResourceIds.DrawableRes.common_rectangle_yellow_3333;
    }

    @Override
    protected int getmSecondState02BackgroundResource() {
        // Seconds box background for any other state, including the default 0 used before
        // setmState.
        return ResourceIds.DrawableRes.common_rectangle_gray_3333;
    }
}
