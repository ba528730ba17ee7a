/*
 * Lists the partner's apprentices. One request fills both the count text and the adapter, which
 * initView sets to mode 1 and gives an empty view. The request runs through ThreadUtil.execute,
 * and its answer is applied in a Runnable posted with AppContext.post. Only the back view reacts
 * to clicks.
 */
package com.norlazo.online.my.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.MemberPartnerIncomBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.adapter.MemberPartnerIncomeAdapter;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.util.AppInitUtil;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.my.MyResources;

/**
 * 我的徒弟: how many customers the partner brought in and each one's total rebate (adapter mode 1).
 */
public class MemberPartnerApprenticeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView countTv;
    private MemberPartnerIncomeAdapter adapter;

    @Override
    protected void initView() {
        setContentView(MyResources.layout.my_activity_member_partner_apprentice);
        backLayout = findViewById(MyResources.id.common_back_rl);
        TextView titleTv = findViewById(MyResources.id.common_title_tv);
        titleTv.setText("我的徒弟");
        setTitleStyle(titleTv);
        countTv = findViewById(MyResources.id.my_member_partner_apprentice_count_tv);
        RecyclerView recyclerView = findViewById(MyResources.id.my_member_partner_apprentice_rv);
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        // The adapter starts with no data; rows arrive only through setNewData in loadApprentices.
        adapter = new MemberPartnerIncomeAdapter(null);
        // Mode 1 selects the apprentice layout of the adapter class that the income screen also
        // uses, with mode 0.
        adapter.setMode(1);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(AppInitUtil.createEmptyView(this, 0, "暂无徒弟"));
        backLayout.setOnClickListener(this);
        loadApprentices();
    }

    private void loadApprentices() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchMemberIncome();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both the bean and its datas must be present. Otherwise a server message,
                        // if there is one, is shown as a toast, and the count and list keep
                        // whatever they showed before.
                        if (result != null && result.isRequestSuccess() && result.getResultBean() != null
                                && ((MemberPartnerIncomBean) result.getResultBean()).getDatas() != null) {
                            MemberPartnerIncomBean.DatasBean datas = ((MemberPartnerIncomBean) result.getResultBean()).getDatas();
                            // The count is cast to int before String.valueOf, so the text has no
                            // decimal part.
                            countTv.setText(String.valueOf((int) datas.getDevlopCustomerNum()));
                            // Replaces the whole list with the server's list from the same answer
                            // as the count, so the two always match one request.
                            adapter.setNewData(datas.getPartnerDevelopCustomerRebateModelList());
                        } else if (result != null && result.getCsResult() != null) {
                            ToastUtils.show(MemberPartnerApprenticeActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back is the only clickable view, so no other branch is needed.
        if (v == backLayout) {
            finish();
        }
    }
}
