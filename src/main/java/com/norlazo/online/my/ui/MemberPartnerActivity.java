/*
 * Shows the member-partner screen from one server call and lets a user who is not yet a partner
 * join. initView binds the views, routes the four clickable views to onClick and starts
 * loadPartnerInfo. Each request runs through ThreadUtil.execute, and its answer is applied in a
 * Runnable posted with AppContext.post, where the views are touched. showPartnerInfo chooses
 * between the partner overview and the join state. A successful join reloads the same info, so the
 * screen switches to the overview.
 */
package com.norlazo.online.my.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.MyMemberPartNerBean;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.DateUtil;
import com.norlazo.online.my.MyResources;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * 会员合伙人: the partner rule's end time and, once the user has joined, the partner's apprentice
 * count and total income (each opening its list). A user who has not joined can join while the
 * rule runs.
 */
@RouteNode(path = "/my/memberpartneractivity", desc = "会员合伙人")
public class MemberPartnerActivity extends BaseActivity implements View.OnClickListener {

    /** The partnerFlag sent when joining as a partner. */
    public static final int PARTNER_FLAG_PARTNER = 1;

    private RelativeLayout backLayout;
    private TextView stateTv;
    private TextView endTimeTv;
    private TextView joinTv;
    /**
     * Holds the income and apprentice rows; it is only made visible when the answer carries a
     * partner model.
     */
    private LinearLayout partnerLl;
    private TextView incomeTv;
    private TextView apprenticeTv;
    private LinearLayout incomeLl;
    private LinearLayout apprenticeLl;

    @Override
    protected void initView() {
        setContentView(MyResources.layout.my_activity_member_partner);
        backLayout = findViewById(MyResources.id.common_back_rl);
        TextView titleTv = findViewById(MyResources.id.common_title_tv);
        titleTv.setText("会员合伙人");
        setTitleStyle(titleTv);
        stateTv = findViewById(MyResources.id.my_member_partner_state_tv);
        endTimeTv = findViewById(MyResources.id.my_member_partner_end_time_tv);
        joinTv = findViewById(MyResources.id.my_member_partner_join_tv);
        partnerLl = findViewById(MyResources.id.my_member_partner_info_ll);
        incomeTv = findViewById(MyResources.id.my_member_partner_income_tv);
        apprenticeTv = findViewById(MyResources.id.my_member_partner_apprentice_tv);
        incomeLl = findViewById(MyResources.id.my_member_partner_income_ll);
        apprenticeLl = findViewById(MyResources.id.my_member_partner_apprentice_ll);

        backLayout.setOnClickListener(this);
        joinTv.setOnClickListener(this);
        incomeLl.setOnClickListener(this);
        apprenticeLl.setOnClickListener(this);
        // The first load starts once the views and listeners are ready; joinPartner calls this
        // method again after a successful join.
        loadPartnerInfo();
    }

    private void loadPartnerInfo() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchMyMemberPartner();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful request with a bean is shown. A failure that carries a
                        // server message shows that message as a toast, and any other failure,
                        // such as a null result, leaves the screen as it was.
                        if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                            MyMemberPartNerBean bean = (MyMemberPartNerBean) result.getResultBean();
                            // The server's own time is passed along, so the end-time test in
                            // showPartnerInfo compares server time with the rule's end time rather
                            // than using the device clock.
                            showPartnerInfo(bean.getDatas(), bean.getServerTimeDate());
                        } else if (result != null && result.getCsResult() != null) {
                            ToastUtils.show(MemberPartnerActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * A partner sees the overview. A non-partner sees the join button while the rule has not
     * ended (same end-time test as the my tab), else that the activity has ended.
     */
    private void showPartnerInfo(MyMemberPartNerBean.DatasBean datas, String nowTime) {
        // A null datas makes both models null, which leads to the non-partner branch with the
        // activity treated as ended.
        MyMemberPartNerBean.DatasBean.PartnerRuleModelBean rule = datas == null ? null : datas.getPartnerRuleModel();
        MyMemberPartNerBean.DatasBean.PartnerModelBean partner = datas == null ? null : datas.getPartnerModel();
        // A missing rule counts as ended. If the server time is 2 ms past the end time, ended is
        // true; equal times are not past, so joining is still offered.
        boolean ended = rule == null || DateUtil.toTimeMillis(nowTime) > DateUtil.toTimeMillis(rule.getEndTime());
        endTimeTv.setText(rule == null ? "" : "活动截止：" + rule.getEndTime());
        // The branch depends on the partner model, not on the end time, so a partner still sees
        // the overview after the rule has ended.
        if (partner != null) {
            stateTv.setText("您已成为会员合伙人");
            joinTv.setVisibility(View.GONE);
            partnerLl.setVisibility(View.VISIBLE);
            // Both values are turned into strings and passed through formatPrice, the apprentice
            // count as well as the amount.
            incomeTv.setText(CommonUtils.formatPrice("" + partner.getTotalRebateAmount()));
            apprenticeTv.setText(CommonUtils.formatPrice("" + partner.getDevelopCustomerNum()));
        } else {
            partnerLl.setVisibility(View.GONE);
            stateTv.setText(ended ? "活动已结束" : "加入会员合伙人，邀请好友下单得收益");
            // The join button only shows while the rule runs; in the partner branch it is always
            // hidden.
            joinTv.setVisibility(ended ? View.GONE : View.VISIBLE);
        }
    }

    private void joinPartner() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Sends PARTNER_FLAG_PARTNER. The answer's datas is read as a number, and only a
                // value above zero counts as a successful join.
                final ServerResult result = ServerApi2.fetchMessageByPartnerFlag(PARTNER_FLAG_PARTNER);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess() && result.getResultBean() != null
                                && ((MessageUnReadBean) result.getResultBean()).getDatas() > 0) {
                            ToastUtils.show(MemberPartnerActivity.this, "加入成功");
                            // Reloading fetches the partner model again, so the screen moves from
                            // the join state to the overview.
                            loadPartnerInfo();
                        } else if (result != null && result.getCsResult() != null) {
                            ToastUtils.show(MemberPartnerActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in initView.
        if (v == backLayout) {
            finish();
        } else if (v == joinTv) {
            joinPartner();
        } else if (v == incomeLl) {
            startActivity(new Intent(this, MemberPartnerIncomeActivity.class));
        } else if (v == apprenticeLl) {
            startActivity(new Intent(this, MemberPartnerApprenticeActivity.class));
        }
    }
}
