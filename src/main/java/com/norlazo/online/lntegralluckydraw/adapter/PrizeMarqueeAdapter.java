/*
 * Feeds prize-winner rows to an XMarqueeView, one row per customer record. onCreateView inflates a
 * row layout. onBindView fills the winner's name and a prize line that buildPrizeHtml turns into
 * coloured HTML text. Positions past the end of the list are shown blank rather than failing.
 */
package com.norlazo.online.lntegralluckydraw.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.DrawActivityBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.lntegralluckydraw.R;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class PrizeMarqueeAdapter extends XMarqueeViewAdapter<DrawActivityBean.DatasBean.PointDrawActivityCustomerListBean> {

    private Context context;
    private List<DrawActivityBean.DatasBean.PointDrawActivityCustomerListBean> customers;

    public PrizeMarqueeAdapter(List<DrawActivityBean.DatasBean.PointDrawActivityCustomerListBean> feeds, Context context) {
        super(feeds);
        this.context = context;
        // The same list is handed to the base adapter and kept here, so both see the same entries.
        customers = feeds;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the marquee view supplies the layout params when it adds
        // the row.
        return inflater.inflate(R.layout.integral_item_luck_gift, null);
    }

    @Override
    public void onBindView(View parent, View view, int position) {
        TextView customView = (TextView)view.findViewById(R.id.tv_customer_name);
        TextView priceView = (TextView)view.findViewById(R.id.tv_price);

        // A position beyond the list clears both texts, so a reused row never shows a stale
        // winner.
        if(position<customers.size()) {
            customView.setText(customers.get(position).getCustomer().getName());

            priceView.setText(Html.fromHtml(buildPrizeHtml(customers.get(position))));
        }else{
            customView.setText("");
            priceView.setText("");
        }
    }

    public String buildPrizeHtml(DrawActivityBean.DatasBean.PointDrawActivityCustomerListBean customerBean){
        String content = "";
        final String title = "<font color='#3e3e3e'>抽中了</font>";
        String unit = "";
        //内容
        if(customerBean.getPrize().getPrizeType() == 1){
            //红包
            content = CommonUtils.formatPrice(""+customerBean.getPrize().getValue());
            unit = "元红包";
        }else if(customerBean.getPrize().getPrizeType() == 2){
            //积分
            content = CommonUtils.formatPrice(""+customerBean.getPrize().getPoint());
            unit = "积分";
        }else if(customerBean.getPrize().getPrizeType() == 3){
            //实物
            content = customerBean.getPrize().getName();
            unit = "";
        }else if(customerBean.getPrize().getPrizeType() == 4){
            //运费券
            content = CommonUtils.formatPrice(""+customerBean.getPrize().getValue());
            unit = "元运费券";
        }

        // The title, the amount and the unit each get their own font tag, which Html.fromHtml
        // turns into coloured spans in onBindView.
        return title + "<font color='#222' font-weight='bold'>" + content + "</font><font color='#3e3e3e'>" + unit +"</font>";
    }
}
