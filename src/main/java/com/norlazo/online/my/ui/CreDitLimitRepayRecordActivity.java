/*
 * Lists credit-limit repayment records in pages of twenty, fetched on a worker thread and handed
 * to a MyCreditLimitDetailAdapter on the UI thread. Pull-to-refresh resets page to 1 and replaces
 * the list, while the adapter's load-more callback advances page and appends to it. Each reply is
 * matched to the page number captured when its request started, and a failed later page rolls page
 * back so the next load-more asks for it again. Tapping a row opens the detail screen with the
 * record's id.
 */
package com.norlazo.online.my.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.adapter.MyCreditLimitDetailAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CreditLimitHistoryBean;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ApiService;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.my.R;

public class CreDitLimitRepayRecordActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout backRl;
    private TextView titleView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recordRecycler;
    private MyCreditLimitDetailAdapter adapter;
    private View emptyView;
    /**
     * A reply with fewer items than this marks the end of the list.
     */
    private int pageSize = 20;
    /**
     * 1-based page number, changed on the UI thread by refresh, load-more and onLoadFailed.
     */
    private int page = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.my_activity_credit_limit_repay_record);
        backRl = findViewById(R.id.common_back_rl);
        titleView = findViewById(R.id.common_title_tv);
        titleView.setText("还款记录");
        setTitleStyle(titleView);
        refreshLayout = findViewById(R.id.swipe_refresh);
        recordRecycler = findViewById(R.id.credit_litmit_record_rv);

        WrapWrongLinearLayoutManger layoutManger = new WrapWrongLinearLayoutManger(this);
        recordRecycler.setLayoutManager(layoutManger);
        // The adapter starts empty; the first page arrives from the loadRecords call at the end of
        // initView.
        adapter = new MyCreditLimitDetailAdapter(null);
        recordRecycler.setAdapter(adapter);

        backRl.setOnClickListener(this);
        backRl.setOnClickListener(this);

        // Shown by the adapter whenever its data list is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.common_data_empty, null);
        TextView emptyTv = emptyView.findViewById(R.id.tv_empty);
        emptyTv.setText("暂无数据");

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    resetPage();
                    loadRecords();
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, because loadRecords reads page when it
                // is called.
                page = page + 1;
                loadRecords();
            }
        }, recordRecycler);
        adapter.setEmptyView(emptyView);
        adapter.enableDetail();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data, whose items are the
                // CreditLimitHistoryBean.DatasBean objects added in loadRecords; the id goes out
                // as the "id" int extra.
                int recordId = ((CreditLimitHistoryBean.DatasBean)CreDitLimitRepayRecordActivity.this.adapter.getData().get(position)).getId();
                Intent intent = new Intent(CreDitLimitRepayRecordActivity.this,CreDitLimitRepayRecordDetailActivity.class);
                intent.putExtra("id",recordId);
                startActivity(intent);
            }
        });
        loadRecords();
    }

    @Override
    public void onClick(View v) {
        if (v == backRl) {
            finish();
        }
    }


    private void loadRecords() {
        // page is captured before the background call so its reply can be matched to this request.
        // Example: load-more sets page to 3, then a refresh sets it back to 1 before page 3
        // replies; the page 3 reply sees 3 differing from 1 and is dropped.
        final int requestPage = page;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult response = ApiService.getCreditLimitHistory(pageSize, requestPage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response for a page that is no longer current is dropped.
                        if (requestPage != page) {
                            return;
                        }
                        // Refreshing stops on every current response, including failures.
                        refreshLayout.setRefreshing(false);
                        if (response != null && response.isRequestSuccess()) {
                            if (response.getResultBean() != null) {
                                CreditLimitHistoryBean bean = (CreditLimitHistoryBean) response.getResultBean();
                                if (bean.getDatas() != null) {
                                    // The first page replaces the list, and later pages append to
                                    // it.
                                    if (requestPage == 1) {
                                        adapter.setNewData(bean.getDatas());
                                    } else {
                                        adapter.addData(bean.getDatas());
                                    }
                                    // With pageSize 20, a reply of 20 items keeps load-more on,
                                    // while 13 items ends it.
                                    if (bean.getDatas().size() < pageSize) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreComplete();
                                    }
                                } else {
                                    // A successful reply with no datas also ends paging.
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                onLoadFailed(requestPage);
                            }
                        } else {
                            onLoadFailed(requestPage);
                        }

                    }
                });
            }
        });
    }

    private void resetPage() {
        page = 1;
    }

    /**
     * A failed later page steps page back by one, say from 3 to 2, so the next load-more asks for
     * 3 again; a failed first page leaves page and the current list unchanged.
     */
    private void onLoadFailed(int requestPage) {
        if (requestPage > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }
}
