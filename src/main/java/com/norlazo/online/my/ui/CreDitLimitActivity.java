/*
 * Shows the user's credit amounts and a paged list of credit history, and links to repayment,
 * repayment records and a tips dialog. initView wires the views and listeners, reads the merchant
 * remark from the intent and loads the first history page. onResume reloads the three credit
 * amounts each time the screen comes back, so returning from the repay screen shows fresh values.
 * Both loads make a network call on a worker thread through ThreadUtil and post the result back
 * with runOnUiThread. Pull-to-refresh, load-more and the response handler share pageIndex, which
 * the handler uses to drop stale pages and roll back failed ones.
 */
package com.norlazo.online.my.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.res.my.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.adapter.MyCreditLimitDetailAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CreditLimitBean;
import com.norlazo.online.baselib.bean.CreditLimitHistoryBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ApiService;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.CreditTipsDialog;

public class CreDitLimitActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleTv;
    private ImageView tipsIv;
    private ImageView historyIv;
    private TextView usedLimitTv;
    private TextView creditLimitTv;
    private TextView creditTv;

    private TextView repayTv;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView detailRecyclerView;

    private View emptyView;
    private MyCreditLimitDetailAdapter creditDetailAdapter;
    /**
     * Rows asked for in each history request; a reply with fewer rows than this is taken as the
     * last page.
     */
    private int pageSize = 10;
    /**
     * 1-based number of the history page most recently requested: load-more advances it, refresh
     * resets it, and onHistoryLoadFailed steps it back.
     */
    private int pageIndex = 1;
    /**
     * Text for the tips dialog, taken from the launching intent's merchantCreditRemark extra; it
     * is null if that extra is absent.
     */
    private String merchantRemark;

    @Override
    protected void initView() {
        setContentView(R.layout.my_activity_credit_limit);

        backLayout = findViewById(R.id.common_back_rl);
        titleTv = findViewById(R.id.common_title_tv);
        titleTv.setText("信用额度");
        setTitleStyle(titleTv);


        historyIv = findViewById(R.id.history_iv);
        tipsIv = findViewById(R.id.tv_tips);
        usedLimitTv = findViewById(R.id.tv_used_limit);
        creditLimitTv = findViewById(R.id.tv_creditLimit);
        creditTv = findViewById(R.id.tv_credit);
        refreshLayout = findViewById(R.id.swipe_refresh);
        repayTv = findViewById(R.id.my_credit_limit_repay_tv);
        detailRecyclerView = findViewById(R.id.credit_litmit_detail_rv);
        detailRecyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        // Starts with no rows; all rows arrive later from loadRepayHistory.
        creditDetailAdapter = new MyCreditLimitDetailAdapter(null);
        detailRecyclerView.setAdapter(creditDetailAdapter);

        backLayout.setOnClickListener(this);
        repayTv.setOnClickListener(this);
        tipsIv.setOnClickListener(this);
        historyIv.setOnClickListener(this);
        // Inflated without a parent and handed to the adapter below as the placeholder shown while
        // the list has no rows.
        emptyView = LayoutInflater.from(this).inflate(R.layout.common_data_empty, null);
        TextView emptyTv = emptyView.findViewById(R.id.tv_empty);
        emptyTv.setText("暂无数据");

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 so that the reply replaces the list through
                // setNewData instead of being appended.
                if (creditDetailAdapter != null) {
                    resetPageIndex();
                    loadRepayHistory();
                }
            }
        });

        creditDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number moves forward before the request. loadRepayHistory() reads
                // pageIndex when it is called, so it fetches the next page.
                pageIndex++;
                loadRepayHistory();
            }
        }, detailRecyclerView);

        creditDetailAdapter.disableLoadMoreIfNotFullPage(detailRecyclerView);
        creditDetailAdapter.setEmptyView(emptyView);
        if (getIntent() != null) {
            merchantRemark = getIntent().getStringExtra("merchantCreditRemark");
        }
        // Loads the first history page here; the credit amounts are loaded separately in onResume.
        loadRepayHistory();
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            this.finish();
        } else if (v == repayTv) {
            Intent repayIntent = new Intent(this, CreDitLimitRepayActivity.class);
            // Passes the used amount from the last successful loadCreditLimit, or 0 if none has
            // succeeded yet.
            repayIntent.putExtra("usedLimit", usedLimit);
            startActivity(repayIntent);
        } else if (v == tipsIv) {
            CreditTipsDialog creditTipsDialog = new CreditTipsDialog(CreDitLimitActivity.this);
            creditTipsDialog.show();
            // The message is set after show(); it is null when the intent carried no remark.
            creditTipsDialog.setMessage(merchantRemark);
        } else if (v == historyIv) {
            Intent historyIntent = new Intent(this, CreDitLimitRepayRecordActivity.class);
            startActivity(historyIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadCreditLimit();
    }

    /**
     * Used credit from the latest credit-limit response; it is read when starting the repay
     * screen.
     */
    private double usedLimit;

    /**
     * Fetches credit, credit limit and used limit and writes each one as ￥ followed by
     * CommonUtils.formatPrice of the number. A null or failed result at any level leaves the
     * labels and usedLimit unchanged.
     */
    private void loadCreditLimit() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult response = ApiService.getCreditLimit();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != response) {
                            if (response.isRequestSuccess() && response.getResultBean() != null) {
                                CreditLimitBean creditLimitBean = (CreditLimitBean) response.getResultBean();
                                if (creditLimitBean != null) {
                                    CreditLimitBean.DatasBean datasBean = creditLimitBean.getDatas();
                                    if (datasBean != null) {
                                        double credit = datasBean.getCredit();
                                        double creditLimit = datasBean.getCreditLimit();
                                        usedLimit = datasBean.getUsedLimit();
                                        // The double becomes a string by concatenation before
                                        // formatting, so 1500.5 is passed as "1500.5".
                                        usedLimitTv.setText("￥" + CommonUtils.formatPrice(usedLimit + ""));
                                        creditTv.setText("￥" + CommonUtils.formatPrice(credit + ""));
                                        creditLimitTv.setText("￥" + CommonUtils.formatPrice(creditLimit + ""));

                                    }
                                }

                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Requests one page of history for the current pageIndex and merges it into the adapter. Page
     * 1 replaces the rows, later pages are appended, and the number of rows decides whether
     * load-more stays open.
     */
    private void loadRepayHistory() {
        // A fixed copy of the page for this call, used both for the request and, when the reply
        // lands, to check whether the page is still current.
        final int requestPage = pageIndex;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult response = ApiService.getCreditLimitHistory(pageSize, requestPage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response for a page that is no longer current is dropped.
                        if (requestPage != pageIndex) {
                            return;
                        }
                        // Stops the refresh spinner on every current response, including null or
                        // failed ones, so it never keeps spinning.
                        refreshLayout.setRefreshing(false);
                        if (null != response) {
                            if (response.isRequestSuccess() && response.getResultBean() != null) {
                                CreditLimitHistoryBean creditLimitHistoryBean = (CreditLimitHistoryBean) response.getResultBean();
                                if (creditLimitHistoryBean.getDatas() != null) {
                                    if (requestPage == 1) {
                                        creditDetailAdapter.setNewData(creditLimitHistoryBean.getDatas());
                                    } else {
                                        creditDetailAdapter.addData(creditLimitHistoryBean.getDatas());
                                    }
                                    // With pageSize 10, a reply of 7 rows ends load-more, while a
                                    // reply of 10 rows keeps it open for the next page.
                                    if (creditLimitHistoryBean.getDatas().size() < pageSize) {
                                        creditDetailAdapter.loadMoreEnd();
                                    } else {
                                        creditDetailAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // A successful reply with no data list is treated as the end
                                    // of the history.
                                    creditDetailAdapter.loadMoreEnd();
                                }

                            } else {
                                onHistoryLoadFailed(requestPage);
                            }
                        }
                    }
                });
            }
        });

    }

    private void resetPageIndex() {
        pageIndex = 1;
    }

    /**
     * Undoes the load-more increment after a failed page above 1, so the next load-more asks for
     * the same page again. For example, if page 3 fails, pageIndex goes back to 2 and the next
     * load-more requests 3. A failed page 1 changes nothing.
     */
    private void onHistoryLoadFailed(int requestPage) {
        if (requestPage > 1) {
            pageIndex--;
            creditDetailAdapter.loadMoreFail();
        }
    }
}
