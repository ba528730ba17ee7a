/*
 * Shows the user's prize-record rows: a title sentence chosen by prize type, a delivery-time line
 * only for type 3 prizes, and the receive time. convert casts each item to
 * PriceRecordBean.DatasBean and delegates to bindRecord. The items field and setItems hold a
 * PointDetailBean list that bindRecord does not read.
 */
package com.norlazo.online.lntegralluckydraw.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.PointDetailBean;
import com.norlazo.online.baselib.bean.PriceRecordBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.IdRes;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.LayoutRes2;

import java.util.List;

public class RecordDetailAdapter extends BaseQuickAdapter {

    private Context context;
    private List<PointDetailBean.DatasBean> items;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindRecord(baseViewHolder, (PriceRecordBean.DatasBean) o, i);
    }

    public void setItems(List<PointDetailBean.DatasBean> items) {
        this.items = items;
    }

    public RecordDetailAdapter(Context context, List<PriceRecordBean.DatasBean> datas) {
        super(LayoutRes2.integral_item_luck_price_record, datas);
        this.context = context;
    }


    protected void bindRecord(BaseViewHolder holder, PriceRecordBean.DatasBean bean, int position) {
        // Hides the description line before the type check, so a recycled row that earlier showed
        // a delivery note is reset; only type 3 turns it back on.
        holder.setGone(IdRes.tv_content_desc, false);

        // Type 3 shows the prize name, types 1 and 4 the formatted value with a red-packet or
        // freight-coupon unit, and type 2 the formatted point amount. Any other type sets no
        // title, so the view keeps whatever text it last held.
        if (bean.getPrize().getPrizeType() == 3) {
            holder.setText(IdRes.tv_title_desc, "抽中了" + bean.getPrize().getName());
            holder.setGone(IdRes.tv_content_desc, true);
            // For example, deliverDayNum 3 gives "3个工作日内送达".
            holder.setText(IdRes.tv_content_desc,  bean.getPrize().getDeliverDayNum() + "个工作日内送达");

        } else if (bean.getPrize().getPrizeType() == 1) {
            holder.setText(IdRes.tv_title_desc, "抽中" + CommonUtils.formatPrice(bean.getPrize().getValue() + "") + "元红包!");

        } else if (bean.getPrize().getPrizeType() == 4) {
            holder.setText(IdRes.tv_title_desc, "抽中" + CommonUtils.formatPrice(bean.getPrize().getValue() + "") + "元运费券!");

        } else if (bean.getPrize().getPrizeType() == 2) {
            holder.setText(IdRes.tv_title_desc, "抽中" + CommonUtils.formatPrice(bean.getPrize().getPoint() + "") + "积分!");

        }
        holder.setText(IdRes.tv_date, bean.getReceiveTime());

    }
}
