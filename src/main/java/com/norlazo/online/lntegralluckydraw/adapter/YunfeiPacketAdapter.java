/*
 * Shows freight templates in a plain BaseAdapter list with a holder cached on each row view. Each
 * row shows the formatted value and one line combining the points needed and the valid days.
 * Tapping that line hands the row's template to a YunfeiCallbak once one is set through
 * setCallback. The adapter reads freightTemplates directly, so a list swapped in with
 * setFreightTemplates appears once the caller notifies the list of the change.
 */
package com.norlazo.online.lntegralluckydraw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.PointListBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.lntegralluckydraw.R;

import java.util.List;

public class YunfeiPacketAdapter extends BaseAdapter{

    private Context context;
    private List<PointListBean.DatasBean.FreightTemplateListBean> freightTemplates;

    private YunfeiCallbak callback;
    public void setCallback(YunfeiCallbak callback) {
        this.callback = callback;
    }

    public YunfeiPacketAdapter(Context context, List<PointListBean.DatasBean.FreightTemplateListBean> freightTemplates) {
        this.context = context;
        this.freightTemplates = freightTemplates;
    }

    public void setFreightTemplates(List<PointListBean.DatasBean.FreightTemplateListBean> freightTemplates) {
        // Only replaces the reference; nothing here tells the list view, so the caller must still
        // call notifyDataSetChanged.
        this.freightTemplates = freightTemplates;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        int size = 0;
        if(freightTemplates != null){
            size = freightTemplates.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null check and assumes the list is set.
        return freightTemplates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates against the parent without attaching it, so the parent's layout params
            // apply while ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_item_yunfei_packet, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
            viewHolder.leaderView = (TextView) convertView.findViewById(R.id.tv_leade);
            viewHolder.pointDescView = (TextView)convertView.findViewById(R.id.tv_point_desc);
            // The holder is stored as the view's plain tag and read back when the view is
            // recycled, which avoids calling findViewById again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PointListBean.DatasBean.FreightTemplateListBean template = freightTemplates.get(position);
        viewHolder.valueView.setText(CommonUtils.formatPrice(""+template.getValue()));
        // Joins the formatted points with the valid days into one line; with 300 points and 7 days
        // it reads "300积分兑换,7天有效", assuming formatPrice leaves a whole number unchanged.
        viewHolder.pointDescView.setText(CommonUtils.formatPrice(""+template.getNeedPoints()) + "积分兑换,"+template.getValidDays()+"天有效");
        // The listener is set again on each bind so it holds this row's template even after the
        // view is reused; taps are ignored until a callback is set or while
        // CommonUtils.isNotFastClick() returns false.
        viewHolder.pointDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && CommonUtils.isNotFastClick()) {
                    callback.yunfeiExchangePotin(template);
                }
            }
        });
            return convertView;
        }

    /**
     * Receives the template whose points line was tapped.
     */
    public interface YunfeiCallbak{
        void yunfeiExchangePotin(PointListBean.DatasBean.FreightTemplateListBean template);
    }

    /**
     * Caches the row's TextViews found in getView so recycled rows skip the lookup.
     */
    public class ViewHolder {
        TextView valueView;
        TextView leaderView;
        TextView pointDescView;
    }

}
