/*
 * Shows the after-sale choice screen for one order, where the user picks return or exchange and
 * AfterSaleApplayActivity opens with that choice. initViews reads orderId, merchantType and a
 * refunding flag from the launch extras and disables exchange for merchant type 2. It then starts
 * a background query for whether the order has a non-standard refund. The query result sets
 * hasNonStandardRefund, which blocks the return option and is also passed to the apply screen. A
 * result code 1003 from the apply screen is passed to this screen's caller as 1004 before this
 * screen closes.
 */
package com.norlazo.online.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.booleanBean;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.evaluate.R;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/aftersale/aftersaleactivity", desc = "申请售后界面")

public class AfterSaleActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private RelativeLayout backLayout;
    private int orderId;
    private LinearLayout returnMoneyLayout, returnGoodLayout;
    private boolean hasNonStandardRefund = false, nonStandardRefunding = false;
    private int merchantType;
    private TextView tipText1, tipText2;
    private View returnGoodDisableLayout; // 退货按钮不可点击

    @Override
    protected void initContentView() {
        setContentView(R.layout.evaluate_activity_after_sale);
        initViews();
    }

    public void initViews() {
        backLayout = findViewById(R.id.common_back_rl);
        titleText = findViewById(R.id.common_title_tv);
        tipText1 = findViewById(R.id.tv_huan_tip1);
        tipText2 = findViewById(R.id.tv_huan_tip2);
        returnGoodDisableLayout = findViewById(R.id.ll_return_good_disable);
        titleText.setText("售后申请");
        setTitleStyle(titleText);
        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null, or this line throws. Missing keys read as 0 or false.
        orderId = bundle.getInt("orderId");
        nonStandardRefunding = bundle.getBoolean("nonStandardRefunding");
        merchantType = bundle.getInt("merchantType");
        returnMoneyLayout = findViewById(R.id.ll_return_money);
        returnGoodLayout = findViewById(R.id.ll_return_good);
        returnMoneyLayout.setOnClickListener(this);
        returnGoodLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // 如果是第三方商品，只能退货，不能换货
        if(merchantType == 2){
            tipText2.setVisibility(View.GONE);
            tipText1.setText("第三方暂不支持换货，如果有质量问题请申请退货退款");
            // setOnClickListener above already made the row clickable, so this call must come
            // after it to stick. The overlay view then shows the disabled state.
            returnGoodLayout.setClickable(false);
            returnGoodDisableLayout.setVisibility(View.VISIBLE);
        }
        loadAfterSaleStatus();
    }

    private void loadAfterSaleStatus() {

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // 判断一下这个 订单状态
                final ServerResult<booleanBean> result = ServerApi2.fetchBooleanStatus(orderId);
                if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                    // Written from the background thread. Until the request returns,
                    // hasNonStandardRefund keeps its false default, so a tap before then opens the
                    // apply screen. A null, failed or empty response leaves both flags unchanged.
                    hasNonStandardRefund = result.getResultBean().isDatas();
                    nonStandardRefunding = hasNonStandardRefund;
                }
            }
        });

    }

    /**
     * type is 1 for return and 2 for exchange, as passed from onClick. The request code is 1002,
     * but onActivityResult checks only the result code.
     */
    public void openApplyActivity(int type) {

        Intent applyIntent = new Intent(this, AfterSaleApplayActivity.class);
        applyIntent.putExtra("type", type);
        applyIntent.putExtra("orderId", orderId);
        applyIntent.putExtra("isNonStandard", hasNonStandardRefund);
        startActivityForResult(applyIntent, 1002);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1003 closes this screen, and it forwards the same data Intent upward as
        // 1004. Any other result, including back from the apply screen, leaves this screen open.
        if (resultCode == 1003) {
            setResult(1004, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.ll_return_money == v.getId()) {
            // Uses the server-derived flag, not the nonStandardRefunding value read from the
            // extras.
            if (hasNonStandardRefund) { // 如果正在非标退款
                ToastUtils.show(this, "您的非标品差价正在受理退款中，请收到 退款后，再发起退货申请。");
            } else {
                openApplyActivity(1);
            }
        } else if (R.id.ll_return_good == v.getId()) {
            openApplyActivity(2);
        } else if (R.id.common_back_rl == v.getId()) {
            this.finish();
        }
    }
}
