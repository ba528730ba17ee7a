/*
 * Binds the draw-winner list into rows of the lucky-gift item layout, each showing a customer name
 * and a styled sentence describing the prize won. The constructor keeps the same list it hands to
 * BaseQuickAdapter. convert casts each item and passes it to bindWinner. bindWinner reads its row
 * from that kept list by position and renders the markup built by buildPrizeText through
 * Html.fromHtml.
 */
package com.norlazo.online.lntegralluckydraw.adapter;

import android.content.Context;
import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.DrawActivityBean.DatasBean.PointDrawActivityCustomerListBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.IdRes;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.LayoutRes2;

import java.util.List;

/**
 * 获奖名单适配器
 */
public class MarqueeRecycleViewAdapter extends BaseQuickAdapter {

    private Context context;
    private List<PointDrawActivityCustomerListBean> beans;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindWinner(baseViewHolder, (PointDrawActivityCustomerListBean) o, i);
    }

    public MarqueeRecycleViewAdapter(List<PointDrawActivityCustomerListBean> datas, Context context) {
        super(LayoutRes2.integral_item_luck_gift, datas);
        this.context = context;
        this.beans = datas;
    }

    /**
     * Prize types 1 and 4 format the value field, type 2 formats the point field, and type 3 uses
     * the prize name with no unit. Any other type leaves both empty, so only the lead-in text
     * shows. For example, type 2 with point 500 becomes formatPrice("500") followed by 积分.
     */
    public String buildPrizeText(PointDrawActivityCustomerListBean bean) {
        String content = "";
        String unit = "";
        if (bean.getPrize().getPrizeType() == 1) {
            unit = "元红包";
            content = CommonUtils.formatPrice(bean.getPrize().getValue() + "");
        } else if (bean.getPrize().getPrizeType() == 2) {
            unit = "积分";
            content = CommonUtils.formatPrice(bean.getPrize().getPoint() + "");
        } else if (bean.getPrize().getPrizeType() == 3) {
            unit = "";
            content = bean.getPrize().getName();
        } else if (bean.getPrize().getPrizeType() == 4) {
            unit = "元运费券";
            content = CommonUtils.formatPrice(bean.getPrize().getValue() + "");
        }

        // These are plain font spans, so the string only renders as styled text after
        // Html.fromHtml.
        return "<font color='#3e3e3e'>抽中了</font>" +
                "<font color='#222' font-weight='bold'>" + content + "</font>" +
                "<font color='#3e3e3e'>" + unit + "</font>";
    }

    protected void bindWinner(BaseViewHolder holder, PointDrawActivityCustomerListBean bean, int position) {
        // Reads by position from the constructor's list rather than from the bean argument, so
        // that list must stay in step with the adapter's data.
        holder.setText(IdRes.tv_customer_name, beans.get(position).getCustomer().getName());
        holder.setText(IdRes.tv_price, Html.fromHtml(buildPrizeText(beans.get(position))));

    }
}
