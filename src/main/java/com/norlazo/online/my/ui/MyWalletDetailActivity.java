package com.norlazo.online.my.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.adapter.MyWalletDetailAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.bean.MyBalanceDetailBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.AppInitUtil;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.my.R;

import java.util.List;

/**
 * 我的钱包 明细
 */
public class MyWalletDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private RelativeLayout backLayout;
    private FrameLayout moreLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyWalletDetailAdapter adapter;
    private int unreadCount = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.my_activity_my_wallet_detail);
        titleView = (TextView) findViewById(R.id.common_title_tv);
        backLayout = (RelativeLayout) findViewById(R.id.common_back_rl);
        moreLayout = (FrameLayout) findViewById(R.id.common_more_fl);

        titleView.setText("钱包明细");
        setTitleStyle(titleView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.my_wallet_result_swiprefresh);
        recyclerView = (RecyclerView) findViewById(R.id.my_wallet_detail_rv);
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        adapter = new MyWalletDetailAdapter(null);
        recyclerView.setAdapter(adapter);

        backLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        loadUnreadCount();
        loadDetails();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (adapter != null) {
                    resetPage();
                    loadDetails();
                }

            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page += 1;
                loadDetails();
            }
        }, recyclerView);

        adapter.disableLoadMoreIfNotFullPage(recyclerView);
    }

    private int pageSize = 20;
    private int page = 1;
    private void loadDetails() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchBalanceDetail(pageSize, page);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            MyBalanceDetailBean resultBean = (MyBalanceDetailBean) result.getResultBean();
                            List<MyBalanceDetailBean.DatasBean> datas = resultBean.getDatas();
                            if (datas != null && datas.size() > 0) {
                                if (page == 1) {
                                    adapter.setNewData(datas);
                                    recyclerView.scrollToPosition(0);
                                } else {
                                    adapter.addData(datas);
                                }
                                adapter.loadMoreComplete();
                                if (datas.size() < pageSize) {
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                }

                            } else {
                                if (page == 1) {
                                    //放置一个默认的显示View
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(AppInitUtil.createEmptyView(getApplicationContext(), 0, "暂无数据"));
                                }
                                adapter.loadMoreEnd(true);

                            }
                            refreshLayout.setRefreshing(false);
                        } else {
                            refreshLayout.setRefreshing(false);
                            if (result != null) {
                                ToastUtils.show(getApplicationContext(), result.getCsResult().getResultMessage());
                            }
                        }

                    }
                });
            }
        });
    }

    private void resetPage() {
        page = 1;
    }
    @Override
    public void onClick(View v) {
        if (v == moreLayout) {
            PopupBuilder.Builder popupBuilder = new PopupBuilder.Builder(this);
            popupBuilder.setContentView(new MorePopupView(this, unreadCount)).setOutsideTouchable(true).create().showAsDropDown(moreLayout, 0, 0);
        } else if (v == backLayout) {
            finish();
        }
    }

    /**
     * 获得未读通知消息的个数
     */
    public void loadUnreadCount() {

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchCachedMessage();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess()) {
                            if (result.itemList != null) {
                                if (result.itemList.size() > 0) {
                                    MessageUnReadBean unReadBean = (MessageUnReadBean) result.itemList.get(0);
                                    unreadCount = unReadBean.getDatas();

                                    if (unreadCount > 0) {
                                        moreLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                });

            }
        });
    }
}
