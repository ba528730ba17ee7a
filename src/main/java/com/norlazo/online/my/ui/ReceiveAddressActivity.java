/*
 * Lists the user's receiving addresses in a paged RecyclerView with pull-to-refresh and load-more.
 * initView wires the views and listeners, then loadAddresses requests the page held in the page
 * field on a worker thread and applies the result on the UI thread. Refresh resets page to 1
 * before loading, while load-more increments it first, so page always names the page being
 * requested. Page 1 replaces the adapter data, later pages are appended, and a short or empty page
 * ends paging.
 */
package com.norlazo.online.my.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.adapter.ReceiveAddressAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ReceiveAddressBean;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.AppInitUtil;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.my.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

/***
 * 收货地址
 */
public class ReceiveAddressActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;
    private FrameLayout moreLayout;
    private TextView addShopView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ReceiveAddressAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.my_receive_address);

        backLayout = (RelativeLayout) findViewById(R.id.common_back_rl);
        titleView = (TextView) findViewById(R.id.common_title_tv);
        moreLayout = (FrameLayout) findViewById(R.id.common_more_fl);
        redPointView = findViewById(R.id.common_more_red_point_view);

        titleView.setText("收货地址");
        setTitleStyle(titleView);
        addShopView = (TextView) findViewById(R.id.my_receive_address_add_shop);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.my_receive_address_srl);
        recyclerView = (RecyclerView) findViewById(R.id.my_receive_address_rv);
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        // Starts with no data; the first loadAddresses call fills it.
        adapter = new ReceiveAddressAdapter(null);
        recyclerView.setAdapter(adapter);
        //事件监听
        moreLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        addShopView.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The order matters: page is reset before the request, so page 1 is fetched and
                // its response replaces the list instead of being appended.
                resetPage();
                loadAddresses();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before loading so the request asks for the next page; for example,
                // the first scroll to the end moves page from 1 to 2.
                page += 1;
                loadAddresses();
            }
        }, recyclerView);

        // The callback ignores its params and always opens the business info route, whichever item
        // triggered it.
        adapter.setClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... params) {
                UIRouter.getInstance().openUri(ReceiveAddressActivity.this, "JIMU://login/login/businessinfoactivity", null);
            }
        });

        initRedPoint(redPointView);
        // First load; page is still 1 here, so the response fills the list from scratch.
        loadAddresses();
    }

    /**
     * Sent to the server as the page size, and also compared against each response's row count to
     * detect the last page.
     */
    private int pageSize = 20;
    /**
     * One-based page counter shared by the refresh and load-more paths; it is read by the worker
     * when the request is built.
     */
    private int page = 1;
    private void loadAddresses() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchReceiveAddress(pageSize, page);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a null result or a failed request, only the spinner is stopped, and a
                        // toast is shown when a result exists.
                        if (result != null && result.isRequestSuccess()) {
                            ReceiveAddressBean resultBean = (ReceiveAddressBean) result.getResultBean();
                            List<ReceiveAddressBean.DatasBean> datas = resultBean.getDatas();
                            if (datas != null && datas.size() > 0) {
                                // The first page replaces the data and scrolls to the top, so a
                                // refreshed list starts at its first address.
                                if (page == 1) {
                                    adapter.setNewData(datas);
                                    recyclerView.scrollToPosition(0);
                                } else {
                                    adapter.addData(datas);
                                }
                                adapter.loadMoreComplete();
                                // A page shorter than pageSize is treated as the last one; for
                                // example, 7 rows against a size of 20 end loading, while a full
                                // 20 rows leave load-more on.
                                if (datas.size() < pageSize) {
                                    adapter.loadMoreEnd();
                                    adapter.setEnableLoadMore(false);
                                }

                            } else {
                                // An empty first page clears the list and shows the "暂无数据"
                                // placeholder; an empty later page only ends load-more.
                                if (page == 1) {
                                    //放置一个默认的显示View
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(AppInitUtil.createEmptyView(getApplicationContext(), 0, "暂无数据"));
                                }
                                // Passing true asks BaseQuickAdapter to hide its end-of-list
                                // footer.
                                adapter.loadMoreEnd(true);

                            }
                            // The spinner is stopped on both success paths, whether rows arrived
                            // or not.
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
    /**
     * Only the pull-to-refresh listener calls this.
     */
    private void resetPage() {
        page = 1;
    }
    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == moreLayout) {
            PopupBuilder.Builder popupBuilder = new PopupBuilder.Builder(this);
            popupBuilder.setContentView(new MorePopupView(this, unreadMessageCount)).setOutsideTouchable(true).create().showAsDropDown(moreLayout, 0, 0);
        } else if (v == addShopView) {
            // The add button opens the business route with no extras.
            UIRouter.getInstance().openUri(this, "JIMU://login/login/businessactivity", null);
        }
    }
}
