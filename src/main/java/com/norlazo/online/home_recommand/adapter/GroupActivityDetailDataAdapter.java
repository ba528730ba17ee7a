/*
 * Binds each `ActivityListBean.DatasBean` into the `GroupActivityDataView` inside the
 * `group_activity_data_view` layout. It passes the item's id, state, main image and the item
 * itself, plus the adapter-wide `dataSource`. `setDataParams` stores the parameters. Because
 * `convert` reads `dataSource` at bind time, rows already on screen keep the old value until they
 * are bound again.
 */
package com.norlazo.online.home_recommand.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.ActivityListBean;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.adapter.BaseAdapter;
import com.norlazo.online.home_recommand.fragment.GroupActivityDataView;

import java.util.List;

public class GroupActivityDetailDataAdapter extends BaseAdapter<ActivityListBean.DatasBean, BaseViewHolder> {
    private int dataSource;
    private int statusFilter;

    public GroupActivityDetailDataAdapter(@Nullable List<ActivityListBean.DatasBean> data) {
        super(com.norlazo.online.home_recommand.R.layout.group_activity_data_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListBean.DatasBean item, int position) {
        GroupActivityDataView activityDataView = (GroupActivityDataView) helper.getView(com.norlazo.online.home_recommand.R.id.home_activity_data_view);
        activityDataView.bindData(0, item.getId(), 0, item.getState(), dataSource, item, item.getMainImage());
        // Logs each row's position and name at error level on every bind.
        LogUtils.e("======", "======0activity-index:" + position + "--name:" + item.getName());
    }

    /**
     * Call this before binding or refresh the adapter afterwards, since values are read only when
     * a row is bound.
     */
    public void setDataParams(int dataSource, int statusFilter) {
        this.dataSource = dataSource;
        this.statusFilter = statusFilter;
    }
}
