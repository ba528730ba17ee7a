/*
 * Shows the freight rules for the delivery city passed in by the caller, as a numbered list of
 * text lines. initViews reads the delivery fee object from the intent, fills the heading and
 * starts loadRules. loadRules fetches the rules on a worker thread and posts the result to the
 * main thread. showRules then builds one line for the daily time periods, one per fee segment and
 * one closing line, numbered by a running counter.
 */
package com.norlazo.online.cartcomponent.order;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.cart.FreightRuleBean;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;

public class FreightRuleActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backRl;
    private TextView titleTv;
    private FrameLayout moreFrame;
    private View moreRedPoint;
    private TextView deliverTitle;
    /**
     * Intent extra under the key deliveryRule; only its city name is used, for the heading.
     */
    private SubmitCartBean.DatasBean.DeliverFeeBean deliverFee;
    private LinearLayout ruleLayout;

    @Override
    protected void initLayout() {
        setContentView(CartResources.LayoutIds.cart_activty_freight_rule);
        initViews();
    }

    public void initViews() {
        backRl = (RelativeLayout) findViewById(CartResources.IdRes.common_back_rl);
        backRl.setOnClickListener(this);
        titleTv = (TextView) findViewById(CartResources.IdRes.common_title_tv);
        titleTv.setText("运费规则");
        setTitleStyle(titleTv);
        deliverTitle = (TextView) findViewById(CartResources.IdRes.tv_deliver_title);
        ruleLayout = (LinearLayout) findViewById(CartResources.IdRes.ll_rule);
        // getExtras and the serializable extra are dereferenced directly, so this screen must be
        // started with that extra.
        deliverFee = (SubmitCartBean.DatasBean.DeliverFeeBean) getIntent().getExtras().getSerializable("deliveryRule");
        deliverTitle.setText(deliverFee.getCity().getName() + "运费收取标准如下:");
        moreRedPoint = (View) findViewById(CartResources.IdRes.common_more_red_point_view);
        moreRedPoint.setVisibility(View.GONE);
        moreFrame = (FrameLayout) findViewById(CartResources.IdRes.common_more_fl);
        moreFrame.setOnClickListener(this);
        // The more button is shown on this screen, and its red point is hidden before initRedPoint
        // is given the view.
        moreFrame.setVisibility(View.VISIBLE);
        initRedPoint(moreRedPoint);
        loadRules();
    }

    /**
     * Every path dismisses the loading indicator shown here: the empty-response path posts only
     * the dismiss, and the normal path dismisses before showing rules or the error message.
     */
    public void loadRules() {
        LoadingUtils.showLoading(this);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getFreightRule();
                if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtils.dismissLoading();
                        }
                    });
                    return;
                }
                // The rules are unpacked on the worker thread; only the view work is posted.
                final FreightRuleBean.DatasBean datas = ((FreightRuleBean) result.itemList.get(0)).getDatas();

                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtils.dismissLoading();
                        if (result.isRequestSuccess()) {
                            showRules(datas);
                        } else {
                            ToastUtils.show(FreightRuleActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Clears the container first, so each call rebuilds the list instead of adding to it. count
     * holds the number of the next line, so segment lines start at 2 when an hour line was written
     * and at 1 otherwise.
     */
    public void showRules(FreightRuleBean.DatasBean datas) {
        ruleLayout.removeAllViews();
        int count = 1;
        if (datas.getHourList() != null) {
            TextView tv1 = new TextView(this);
            int size = datas.getHourList().size();
            // For an hour list of 8, 14 and 20, the text names three periods: 8:00 to 14:00, 14:00
            // to 20:00, and 20:00 to 8:00 of the next day.
            String tips = "1、每日有" + size + "时间段,";
            // the last period runs until the first hour of the next day
            for (int i = 0; i < size; i++) {
                int next = i + 1;
                if (next < size) {
                    tips = tips + addColon(datas.getHourList().get(i)) + "至" + addColon(datas.getHourList().get(next)) + ",";
                } else {
                    tips = tips + addColon(datas.getHourList().get(i)) + "至次日" + addColon(datas.getHourList().get(0)) + "。";
                }

            }
            tips = tips + "同一个时间段，同一收货地址，只收取一次运费。";
            tv1.setText(tips);
            tv1.setTextColor(Color.parseColor("#666666"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = DisplayUtils.dp2px(this, 10f);
            tv1.setLayoutParams(params);
            ruleLayout.addView(tv1);
            count = 2;
        }

        // Each segment is described from its own minimum amount and the next segment's minimum.
        // Take minimums 0, 30 and 60 with fees 5, 3 and 0. The lines then read: under 30 pays 5;
        // over 30 but under 60 adds 3; over 60 has no delivery fee.
        if (datas.getDeliverFeeSegmentList() != null) {
            for (int i = 0; i < datas.getDeliverFeeSegmentList().size(); i++) {
                TextView tv1 = new TextView(this);
                String tips = "";
                FreightRuleBean.DatasBean.DeliverFeeSegmentListBean info = datas.getDeliverFeeSegmentList().get(i);
                int n = i + 1;
                // Stays null for the last segment, which then takes the open-ended branch below.
                FreightRuleBean.DatasBean.DeliverFeeSegmentListBean nextInfo = null;
                if (n < datas.getDeliverFeeSegmentList().size()) {

                    nextInfo = datas.getDeliverFeeSegmentList().get(n);
                }

                // A middle segment, bounded below by its own minimum and above by the next
                // segment's minimum.
                if (info.getMinAmount() > 0 && nextInfo != null && nextInfo.getMinAmount() > 0) {
                    tips = count + "、同一时间段内，首单商品金额（未扣满减、红包优惠）超过" + CommonUtils.formatPrice(info.getMinAmount() + "") + "元,未满" + CommonUtils.formatPrice(nextInfo.getMinAmount() + "")
                            + "元,加收" + CommonUtils.formatPrice(info.getDeliverFee() + "") + "元运费;";
                }

                // The base segment starts at zero, so the text gives only the next minimum as its bound.
                if (info.getMinAmount() <= 0 && nextInfo != null) {
                    tips = count + "、同一时间段内，首单商品金额（未扣满减、红包优惠）未满" + CommonUtils.formatPrice(nextInfo.getMinAmount() + "")
                            + "元,收取" + CommonUtils.formatPrice(info.getDeliverFee() + "") + "元运费;";
                }

                // The last segment has no upper bound, and a fee of zero or less is shown as free
                // delivery. A segment with a minimum of zero or less and no next segment matches
                // none of the three branches, so its text stays empty.
                if (info.getMinAmount() > 0 && nextInfo == null) {
                    tips = count + "、同一时间段内，首单商品金额（未扣满减、红包优惠）超过" + CommonUtils.formatPrice(info.getMinAmount() + "") + "元";
                    if (info.getDeliverFee() > 0) {
                        tips = tips + ",加收" + CommonUtils.formatPrice(info.getDeliverFee() + "") + "元运费";
                    } else {
                        tips = tips + ",免配送费;";
                    }

                }

                // A segment that produced no text adds no line and uses up no number.
                if (tips.isEmpty()) {
                    continue;
                }
                tv1.setText(tips);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DisplayUtils.dp2px(this, 10f);
                tv1.setLayoutParams(params);
                ruleLayout.addView(tv1);
                count++;
            }
        }

        // The closing line is always added, with the number count has reached; after an hour line
        // and three segment lines it is numbered 5.
        TextView tv2 = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dp2px(this, 10f);
        tv2.setLayoutParams(params);
        tv2.setTextColor(Color.parseColor("#666666"));
        tv2.setText(count + "、同一时间段内，同一收货地址，如果满足已收运费或免运费条件，可以任意加单，0元起送，免运费。且加单到免运费条件，确认收货后，收取的运费会退还至余额。");
        ruleLayout.addView(tv2);

    }

    /**
     * Appends ":00" to an hour value, so 8 becomes 8:00.
     */
    public String addColon(String content) {
        return content + ":00";
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == CartResources.IdRes.common_back_rl) {
            finish();
        } else if (view == moreFrame) {
            // The popup is given unreadMessageCount and drops down under the more button, closing
            // on a touch outside it.
            MorePopupView morePopView = new MorePopupView(this, unreadMessageCount);
            PopupBuilder.Builder builder = new PopupBuilder.Builder(this);
            PopupBuilder builderu = builder.setContentView(morePopView).setDismissOnTouchOutside(true).create();
            builderu.showAsDropDown(moreFrame, 0, 0);
        }
    }
}
