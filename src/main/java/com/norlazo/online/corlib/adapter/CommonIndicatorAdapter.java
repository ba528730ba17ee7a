package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.utils.DisplayUtils;

import java.util.List;

/**
 * Page indicator dots: one row per page, the row at the selected index drawn white and the
 * others grey. Each row's view (from the given layout) gets a round dot of the given size as
 * background.
 */
public class CommonIndicatorAdapter extends BaseAdapter<Integer, BaseViewHolder> {

    private final int dotSizeDp;
    private int selectedIndex = 0;

    /**
     * @param dotSizeDp diameter of a dot in dp
     */
    public CommonIndicatorAdapter(int layoutResId, @Nullable List<Integer> data, int dotSizeDp) {
        super(layoutResId, data);
        this.dotSizeDp = dotSizeDp;
    }

    /** Highlights the dot at index and redraws the others plain. */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item, int position) {
        int size = DisplayUtils.dp2px(mContext, dotSizeDp);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(position == selectedIndex ? Color.WHITE : Color.GRAY);
        dot.setSize(size, size);
        helper.itemView.setBackground(dot);
    }
}
