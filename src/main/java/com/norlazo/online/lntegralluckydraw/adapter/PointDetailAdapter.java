/*
 * Renders point-history rows: the channel type in brackets, an optional order number, the signed
 * point change coloured by direction, the running balance and the date. convert casts each item to
 * PointDetailBean.DatasBean and delegates to bindDetail. The list stored by setItems is kept, but
 * binding reads only the bean it is passed.
 */
package com.norlazo.online.lntegralluckydraw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.PointDetailBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.IdRes;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.LayoutRes2;

import java.util.List;

public class PointDetailAdapter extends BaseQuickAdapter {

    private Context context;
    private List<PointDetailBean.DatasBean> items;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindDetail(baseViewHolder, (PointDetailBean.DatasBean) o,i);
    }

    public void setItems(List<PointDetailBean.DatasBean> items) {
        this.items = items;
    }

    public PointDetailAdapter(Context context, List<PointDetailBean.DatasBean> datas) {
        super(LayoutRes2.integral_item_point_detail_list, datas);
        this.context = context;
    }


    protected void bindDetail(BaseViewHolder holder, PointDetailBean.DatasBean bean, int position) {
        holder.setText(IdRes.tv_chntype_text, "[" + bean.getChnTypeText() + "]");
        // BaseViewHolder.setGone takes a visible flag, so true shows the order-number view and
        // false hides it. The else branch also clears the text so a recycled row does not keep an
        // older number.
        if (bean.getOrderNo() != null) {//有值
            holder.setGone(IdRes.tv_order_no, true);
            holder.setText(IdRes.tv_order_no, "订单编号" + bean.getOrderNo());
        } else {
            holder.setGone(IdRes.tv_order_no, false);
            holder.setText(IdRes.tv_order_no, "");
        }
        // Only positive changes get a plus sign and the first colour. Zero and negative values
        // fall to the else branch, where a negative number already carries its minus sign from
        // string conversion. For example, -30 shows as "-30" and 0 shows as "0", both in the
        // second colour.
        if (bean.getChange() > 0) {
            holder.setText(IdRes.tv_change, "+" + bean.getChange());
            TextView changeView = holder.getView(IdRes.tv_change);
            changeView.setTextColor(Color.parseColor("#42c2da"));

        } else {
            holder.setText(IdRes.tv_change, bean.getChange() + "");
            TextView changeView = holder.getView(IdRes.tv_change);
            changeView.setTextColor(Color.parseColor("#d6121d"));
        }
        holder.setText(IdRes.tv_current_point, CommonUtils.formatPrice(bean.getCurrPoint() + ""));
        // Keeps the leading ten characters of the time string. A string shorter than ten
        // characters makes substring throw StringIndexOutOfBoundsException.
        holder.setText(IdRes.tv_date, bean.getChnTime().substring(0, 10));

    }
}
