/*
 * Shows the partner's income. One request fills today's, yesterday's and total rebate as well as
 * the record list. initView binds the views, sets the shared adapter to mode 0 with an empty view,
 * and starts loadIncome. That method's request runs through ThreadUtil.execute, and its answer is
 * applied in a Runnable posted with AppContext.post.
 */
package com.norlazo.online.my.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.MemberPartnerIncomBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.adapter.MemberPartnerIncomeAdapter;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.util.AppInitUtil;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.my.MyResources;

/**
 * 我的收益: today's, yesterday's and total rebate, then every rebate record (adapter mode 0).
 */
public class MemberPartnerIncomeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView todayTv;
    private TextView yesterdayTv;
    private TextView totalTv;
    private MemberPartnerIncomeAdapter adapter;

    @Override
    protected void initView() {
        setContentView(MyResources.layout.my_activity_member_partner_income);
        backLayout = findViewById(MyResources.id.common_back_rl);
        TextView titleTv = findViewById(MyResources.id.common_title_tv);
        titleTv.setText("我的收益");
        setTitleStyle(titleTv);
        todayTv = findViewById(MyResources.id.my_member_partner_today_tv);
        yesterdayTv = findViewById(MyResources.id.my_member_partner_yesterday_tv);
        totalTv = findViewById(MyResources.id.my_member_partner_total_tv);
        RecyclerView recyclerView = findViewById(MyResources.id.my_member_partner_income_rv);
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        adapter = new MemberPartnerIncomeAdapter(null);
        // Mode 0 selects the record layout; the apprentice screen uses the same adapter class with
        // mode 1.
        adapter.setMode(0);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(AppInitUtil.createEmptyView(this, 0, "暂无收益"));
        backLayout.setOnClickListener(this);
        // Loads once per initView; there is no retry path on this screen.
        loadIncome();
    }

    private void loadIncome() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchMemberIncomeSummary();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both the bean and its datas must be present. Otherwise only a server
                        // message, if any, is shown as a toast, and the amounts and list stay
                        // unchanged.
                        if (result != null && result.isRequestSuccess() && result.getResultBean() != null
                                && ((MemberPartnerIncomBean) result.getResultBean()).getDatas() != null) {
                            MemberPartnerIncomBean.DatasBean datas = ((MemberPartnerIncomBean) result.getResultBean()).getDatas();
                            // Each amount is turned into a string and passed through formatPrice,
                            // the same formatting the partner screen uses for its total.
                            todayTv.setText(CommonUtils.formatPrice("" + datas.getTodayRebateAmount()));
                            yesterdayTv.setText(CommonUtils.formatPrice("" + datas.getYesterdayRebateAmount()));
                            totalTv.setText(CommonUtils.formatPrice("" + datas.getTotalRebateAmount()));
                            // The records come from the same answer as the three amounts, so the
                            // summary and the list always match one request.
                            adapter.setNewData(datas.getPartnerRebateRecordModelList());
                        } else if (result != null && result.getCsResult() != null) {
                            ToastUtils.show(MemberPartnerIncomeActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back is the only clickable view and simply closes the screen.
        if (v == backLayout) {
            finish();
        }
    }
}
