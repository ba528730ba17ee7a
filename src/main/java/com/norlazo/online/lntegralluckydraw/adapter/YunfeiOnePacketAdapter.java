/*
 * Binds a list of freight templates into BaseQuickAdapter rows, each showing the value, the points
 * needed and the number of valid days, with an exchange button. convert casts each item and hands
 * off to bindView, which reads the template by position from this adapter's own list. The button
 * forwards the tapped template to a YunfeiCallbak set through setCallback.
 */
package com.norlazo.online.lntegralluckydraw.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.PointListBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.lntegralluckydraw.R;

import java.util.List;

public class YunfeiOnePacketAdapter extends BaseQuickAdapter{

    private Context context;
    private List<PointListBean.DatasBean.FreightTemplateListBean> freightTemplates;

    private YunfeiCallbak callback;
    public void setCallback(YunfeiCallbak callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        // The base adapter is raw-typed, so the item arrives as Object and is cast here; a list of
        // any other type fails with a ClassCastException.
        bindView(helper,(PointListBean.DatasBean.FreightTemplateListBean)item,position);

    }

    public YunfeiOnePacketAdapter(Context context,@Nullable List<PointListBean.DatasBean.FreightTemplateListBean> freightTemplates) {
        // The list given here is also kept in freightTemplates, which bindView indexes by
        // position.
        super(R.layout.integral_item_yunfei_one_packet,freightTemplates);
        this.context = context;
        this.freightTemplates = freightTemplates;
    }



    public void setFreightTemplates(List<PointListBean.DatasBean.FreightTemplateListBean> freightTemplates) {
        // Swaps only the reference bindView reads; the base adapter still counts rows from the
        // constructor's list, so the new list needs at least that many entries.
        this.freightTemplates = freightTemplates;
    }

        protected void bindView(BaseViewHolder holder, PointListBean.DatasBean.FreightTemplateListBean item, final int position) {

            TextView valueView = holder.getView(R.id.tv_value);
            TextView dateView = holder.getView(R.id.tv_date);
            TextView pointDescView = holder.getView(R.id.tv_point_desc);
            TextView exchangeView = holder.getView(R.id.tv_exchange);
            // The template is taken from freightTemplates by position instead of from the item
            // argument, so the two lists must line up row for row.
            final PointListBean.DatasBean.FreightTemplateListBean template = freightTemplates.get(position);
            valueView.setText(CommonUtils.formatPrice(""+template.getValue()));
            pointDescView.setText(CommonUtils.formatPrice(""+template.getNeedPoints()) + "积分兑换");
            dateView.setText("有效期："+template.getValidDays()+"天");
            // A new listener is set on each bind and captures this row's template, so a recycled
            // view always reports the template it now shows.
            exchangeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until a callback is set, and are dropped whenever
                    // CommonUtils.isNotFastClick() returns false.
                    if (callback != null && CommonUtils.isNotFastClick()) {
                        callback.yunfeiExchangePotin(template);
                    }
                }
            });
        }

    /**
     * Receives the template whose exchange button was tapped.
     */
    public interface YunfeiCallbak{
        void yunfeiExchangePotin(PointListBean.DatasBean.FreightTemplateListBean template);
    }

}
