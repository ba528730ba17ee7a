/*
 * Binds credit-limit history entries to list rows in one of two modes chosen by showDetail. When
 * the flag is off, a row shows the change type text, change limit and change time. When it is on,
 * a row shows the pay-way text, amount, creation time and state text, with the arrow visible. The
 * flag is read on each convert call, so only rows bound after enableDetail switch mode.
 */
package com.norlazo.online.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.base.res.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.CreditLimitHistoryBean;
import com.norlazo.online.baselib.utils.CommonUtils;

import java.util.List;

public class MyCreditLimitDetailAdapter extends BaseQuickAdapter<CreditLimitHistoryBean.DatasBean, BaseViewHolder> {

    /**
     * Starts false, and only enableDetail changes it; nothing sets it back.
     */
    private boolean showDetail = false;

    public MyCreditLimitDetailAdapter(List<CreditLimitHistoryBean.DatasBean> data) {
        super(R.layout.my_credit_limit_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditLimitHistoryBean.DatasBean item, int position) {
        TextView title = helper.getView(R.id.my_credit_limit_detail_title);
        TextView time = helper.getView(R.id.my_credit_limit_detail_desc);
        TextView money = helper.getView(R.id.my_credit_limit_detail_money);
        TextView desc = helper.getView(R.id.my_credit_limit_detail_money_desc);
        ImageView arrow = helper.getView(R.id.my_credit_limit_detail_money_arrow);
        // Hidden first because a reused row may still show the arrow from an earlier bind; only
        // the detail branch shows it again.
        arrow.setVisibility(View.GONE);
        if (showDetail) {
            desc.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
            // An order number "A1" becomes "(A1)"; a null or empty value adds nothing, so the
            // title is the label alone.
            String orderNo = TextUtils.isEmpty(item.getOrderNo()) ? "" : ("(" + item.getOrderNo() + ")");
            title.setText(item.getPayWayText() + orderNo);
            money.setText("￥" + CommonUtils.formatPrice("" + item.getAmount()));
            time.setText(item.getCreTime());
            desc.setText(item.getStateText());
        }else {
            // The arrow needs no change here because it was already hidden above.
            desc.setVisibility(View.GONE);
            String orderNo = TextUtils.isEmpty(item.getOrderNo()) ? "" : ("(" + item.getOrderNo() + ")");
            title.setText(item.getChnTypeText() + orderNo);
            money.setText("￥" + CommonUtils.formatPrice("" + item.getChnLimit()));
            time.setText(item.getChnTime());
        }
    }

    public void enableDetail() {
        this.showDetail = true;
    }
}
