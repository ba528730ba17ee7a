package com.norlazo.online.corlib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.ActivityListBean;
import com.norlazo.online.baselib.utils.DisplayUtils;

import java.util.List;

/**
 * The tabs above an activity zone, one per activity: its name and, for timed activities (type 0),
 * whether it is running. The selected tab is drawn larger, bold and red. The row views are built
 * in code.
 */
public class CommonActivityTitleAdapter extends BaseAdapter<ActivityListBean.DatasBean, BaseViewHolder> {

    /** Tabs of timed activities, which show their state under the name. */
    public static final int TYPE_TIMED = 0;

    private static final int COLOR_SELECTED = Color.parseColor("#FF3C4A");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final int type;
    private int selectedIndex = 0;

    public CommonActivityTitleAdapter(@Nullable List<ActivityListBean.DatasBean> data) {
        this(data, TYPE_TIMED);
    }

    /**
     * @param type TYPE_TIMED, or any other value for tabs that show the name only
     */
    public CommonActivityTitleAdapter(@Nullable List<ActivityListBean.DatasBean> data, int type) {
        super(0, data);
        this.type = type;
    }

    /** Marks the tab at index as selected and redraws all tabs. */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int horizontal = DisplayUtils.dp2px(context, 12);
        int vertical = DisplayUtils.dp2px(context, 6);
        tab.setPadding(horizontal, vertical, horizontal, vertical);
        tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        tab.addView(name);
        TextView state = new TextView(context);
        state.setGravity(Gravity.CENTER);
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tab.addView(state);
        return createBaseViewHolder(tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListBean.DatasBean item, int position) {
        LinearLayout tab = (LinearLayout) helper.itemView;
        TextView name = (TextView) tab.getChildAt(0);
        TextView state = (TextView) tab.getChildAt(1);
        boolean selected = position == selectedIndex;
        int color = selected ? COLOR_SELECTED : COLOR_NORMAL;

        name.setText(item.getName());
        name.setTextColor(color);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 16 : 14);
        name.getPaint().setFakeBoldText(selected);

        if (type == TYPE_TIMED) {
            state.setVisibility(View.VISIBLE);
            state.setTextColor(color);
            state.setText(stateText(item.getState()));
        } else {
            state.setVisibility(View.GONE);
        }
    }

    /** State 0: not started, 1: running, anything else: ended. */
    private static String stateText(int state) {
        if (state == 0) {
            return "即将开始";
        } else if (state == 1) {
            return "进行中";
        }
        return "已结束";
    }
}
