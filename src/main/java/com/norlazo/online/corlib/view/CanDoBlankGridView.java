/*
 * A GridView that takes the full height of its content and passes touches on empty space, outside
 * any item, to an optional listener.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 功能：可以支持空白处点击，移动等操作的GridView
 *
 */
public class CanDoBlankGridView extends GridView {

    public CanDoBlankGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CanDoBlankGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanDoBlankGridView(Context context) {
        this(context, null);
    }

    /**
     * The height spec is AT_MOST with a huge cap, so the grid measures every row instead of
     * scrolling; the cap is shifted right by two because MeasureSpec keeps its mode in the top two
     * bits of the int.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不做限制，让GridView展开显示全部条目
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * When null, touch handling is exactly GridView's.
     */
    OnTouchInvalidPositionListener invalidPositionListener;

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        invalidPositionListener = listener;
    }

    /**
     * 监听空白区域点击的接口
     *
     */
    public interface OnTouchInvalidPositionListener {
        /**
         * 对触摸事件进行判断,并给出返回值
         *
         * @param motionEvent 触摸事件的动作类型
         * @return 表示该触摸事件已完成,不需要冒泡出去被其他控件所执行
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (invalidPositionListener == null) {
            return super.onTouchEvent(event);
        }

        // A disabled grid does not reach the listener; it consumes the event only if clickable or
        // long-clickable.
        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }

        // pointToPosition gives INVALID_POSITION when the point falls on no child item, such as
        // the gaps or the area below the last row.
        final int motionPosition = pointToPosition((int) event.getX(), (int) event.getY());

        if (motionPosition == INVALID_POSITION) {
            // The superclass still sees the event so its own touch and scroll state keeps
            // updating, but the listener's return value decides whether the event is consumed.
            super.onTouchEvent(event);
            return invalidPositionListener.onTouchInvalidPosition(event.getActionMasked());
        }

        return super.onTouchEvent(event);
    }

}
