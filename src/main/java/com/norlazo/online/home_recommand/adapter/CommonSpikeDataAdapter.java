/*
 * Binds each activity item of the list to the one CommonActivityDataView in its row layout, using
 * the display type set through setDisplayParams. convert casts every item to
 * ActivityListBean.DatasBean, so the list must hold only that type.
 */
package com.norlazo.online.home_recommand.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.ActivityListBean;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.adapter.BaseAdapter;
import com.norlazo.online.home_recommand.R;
import com.norlazo.online.home_recommand.fragment.CommonActivityDataView;

import java.util.List;

public class CommonSpikeDataAdapter extends BaseAdapter {
    /**
     * Passed to bindData for every row. A change through setDisplayParams only shows in rows bound
     * after it, unless the data is refreshed.
     */
    private int displayType;
    private int displayPosition;

    @Override
    protected void convert(BaseViewHolder helper, Object item, int pos) {
        convertSpike(helper, (ActivityListBean.DatasBean) item, pos);
    }

    public CommonSpikeDataAdapter(@Nullable List data) {
        super(R.layout.home_activity_data_view, data);
    }

    protected void convertSpike(BaseViewHolder helper, ActivityListBean.DatasBean item, int position) {

        CommonActivityDataView commonActivityDataView = helper.getView(R.id.home_activity_data_view);
        // Only the item's id, its state, the display type and the item itself are passed from the
        // data; the other arguments are fixed at 0 and null.
        commonActivityDataView.bindData(0, item.getId(), 0, item.getState(),
                displayType, item, null);
        LogUtils.debug("======", "======0activity-index:" + position + "--name:" + item.getName());
    }

    public void setDisplayParams(int displayType, int displayPosition) {
        this.displayType=displayType;
        this.displayPosition=displayPosition;
    }
}
