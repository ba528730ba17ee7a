/*
 * Shows one credit-limit repayment record. initView builds the screen and reads the int extra
 * "id". loadDetail then fetches the record on a worker thread through ThreadUtil and hands the
 * result back to the main thread, where showDetail fills the text views, the voucher image and a
 * list of state lines. The views found in initView are the state these steps share, which is why
 * loadDetail is started only at the end of initView.
 */
package com.norlazo.online.my.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CreditLimitPayDetailBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ApiService;
import com.norlazo.online.my.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One repayment record, opened from the repay records with the int extra "id": amount, pay way,
 * state, order number, time, the transfer voucher when there is one, and the state history.
 */
public class CreDitLimitRepayRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View references set once in initView and read later by showDetail and onClick.
     */
    private RelativeLayout backRl;
    private TextView amountTv;
    private TextView payWayTv;
    private TextView stateTv;
    private TextView orderNoTv;
    private TextView timeTv;
    private ImageView voucherIv;
    private LinearLayout stateListLl;

    @Override
    protected void initView() {
        setContentView(R.layout.my_activity_credit_limit_repay_record_detail);
        backRl = findViewById(R.id.common_back_rl);
        TextView titleView = findViewById(R.id.common_title_tv);
        titleView.setText("还款详情");
        setTitleStyle(titleView);
        amountTv = findViewById(R.id.credit_repay_detail_amount_tv);
        payWayTv = findViewById(R.id.credit_repay_detail_pay_way_tv);
        stateTv = findViewById(R.id.credit_repay_detail_state_tv);
        orderNoTv = findViewById(R.id.credit_repay_detail_order_no_tv);
        timeTv = findViewById(R.id.credit_repay_detail_time_tv);
        voucherIv = findViewById(R.id.credit_repay_detail_voucher_iv);
        stateListLl = findViewById(R.id.credit_repay_detail_state_list_ll);
        backRl.setOnClickListener(this);
        // A missing extra yields 0, and that 0 is still sent to the server as the record id.
        loadDetail(getIntent().getIntExtra("id", 0));
    }

    private void loadDetail(final int id) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // This call runs off the main thread so the network wait does not stall the UI.
                // The result goes back through runOnUiThread because views may only be touched on
                // the main thread.
                final ServerResult response = ApiService.getCreditRepayDetail(id);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response, a failed request or an empty bean all leave the screen
                        // as laid out, with no message and no retry.
                        if (response != null && response.isRequestSuccess() && response.getResultBean() != null) {
                            // The cast assumes the service returned a CreditLimitPayDetailBean for
                            // this request.
                            showDetail(((CreditLimitPayDetailBean) response.getResultBean()).getDatas());
                        }
                    }
                });
            }
        });
    }

    private void showDetail(CreditLimitPayDetailBean.DatasBean datas) {
        if (datas == null) {
            return;
        }
        // Appending "" turns the amount into a string before formatting, and the yuan sign is put
        // in front of the formatted result.
        amountTv.setText("￥" + CommonUtils.formatPrice(datas.getAmount() + ""));
        payWayTv.setText(datas.getPayWayText());
        stateTv.setText(datas.getStateText());
        orderNoTv.setText(datas.getOrderNo());
        timeTv.setText(datas.getCreTime());
        // The voucher image appears only when a voucher URL is present. Otherwise it is set to
        // GONE so it takes no space in the layout.
        if (!TextUtils.isEmpty(datas.getFromPayVoucher())) {
            voucherIv.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(datas.getFromPayVoucher(), voucherIv);
        } else {
            voucherIv.setVisibility(View.GONE);
        }
        // Clearing first keeps the list from growing if showDetail runs more than once.
        stateListLl.removeAllViews();
        List<CreditLimitPayDetailBean.DatasBean.StateListBean> stateList = datas.getStateList();
        if (stateList != null) {
            for (CreditLimitPayDetailBean.DatasBean.StateListBean state : stateList) {
                TextView stateLine = new TextView(this);
                // Each state becomes one plain TextView with the operate time, two spaces, then
                // the description; a time of 10:00 and a description of Paid give "10:00  Paid".
                stateLine.setText(state.getOperateTime() + "  " + state.getStateDesc());
                stateListLl.addView(stateLine);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back row has this listener, so clicks from any other view are ignored.
        if (v == backRl) {
            finish();
        }
    }
}
