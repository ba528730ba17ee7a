/*
 * Shows the current user's point history as a list paged 20 rows at a time, with pull-to-refresh
 * and scroll-to-load-more. Each fetch calls ServerApi.getPointDetail on a ThreadUtil worker. The
 * reply is posted back through AppContext.post, and there the page number, the hasMore flag, the
 * shared items list and the requestSeq counter are read and updated. A refresh sets page back to 1
 * and starts a new request generation, while load-more raises page by one. The load-more listener
 * is attached only after a first-page reply that carries a data list.
 */
package com.norlazo.online.lntegralluckydraw.integral;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.PointDetailBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.AppInitUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.lntegralluckydraw.adapter.PointDetailAdapter;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources;

import java.util.ArrayList;
import java.util.List;

public class IntergralDetailActivtity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private RelativeLayout toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View redPointView;
    private FrameLayout moreView;
    PointDetailAdapter adapter;
    /**
     * A 1-based page index sent with each request. It goes up by one before each load-more and
     * back to 1 on refresh, and the worker thread reads it when the request runs.
     */
    private int page = 1;
    /**
     * The list the adapter is built over. A refresh clears and refills it, and load-more appends
     * to it.
     */
    private List<PointDetailBean.DatasBean> items = new ArrayList<>();
    /**
     * Records whether the last applied reply was a full page of 20 rows. The load-more listener
     * reads it to choose between fetching again and calling loadMoreEnd.
     */
    private Boolean hasMore = true;
    /**
     * A generation counter. Each refresh increments it, and a posted reply whose captured value no
     * longer matches is dropped.
     */
    private int requestSeq = 0;

    @Override
    protected void initContent() {
        setContentView(LuckyDrawResources.LayoutRes2.integral_activity_point_detail);
        // initViews must run before loadData and initRedPoint, because it creates the adapter,
        // refresh layout and redPointView that both of them use.
        initViews();
        loadData(0);
        initRedPoint(redPointView);
    }

    // mode 0 reloads the first page, any other value appends the next page
    public void loadData(final int mode) {
        // Only a refresh starts a new generation; load-more reuses the current one, so a load-more
        // still in flight when a refresh starts is also dropped. Example: requestSeq is 1 and a
        // load-more captures 1; a refresh then makes it 2, and when the load-more reply arrives, 1
        // != 2, so it is ignored.
        final int seq = mode == 0 ? ++requestSeq : requestSeq;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // This blocking call runs on the worker thread. It uses the value page has at this
                // moment, not the value it had when loadData was called.
                final ServerResult result = ServerApi.getPointDetail(UserSession.getUserId(), 20, page);

                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Cleared first so that every path below that does not see a full page
                        // leaves load-more stopped.
                        hasMore = false;
                        if (mode == 0) {
                            // Stops the refresh spinner whether or not the reply holds rows.
                            refreshLayout.setRefreshing(false);
                        }

                        if (result != null && result.itemList != null && result.itemList.size() > 0) {
                            // The reply carries one bean in itemList, and its getDatas() returns
                            // the rows.
                            PointDetailBean pointDetailBean = (PointDetailBean) result.itemList.get(0);

                            List<PointDetailBean.DatasBean> datasBeanList = pointDetailBean.getDatas();
                            if (result.isRequestSuccess()) {

                                if (datasBeanList != null) {
                                    // a full page means more data may follow
                                    if (datasBeanList.size() >= 20) {
                                        hasMore = true;
                                    } else {
                                        // Example: with 13 rows the list is treated as complete,
                                        // so the next scroll to the bottom calls loadMoreEnd
                                        // instead of sending a request.
                                        hasMore = false;
                                    }

                                    if (mode == 0) {
                                        items.clear();
                                        items.addAll(datasBeanList);
                                        adapter.setNewData(items);
                                        recyclerView.scrollToPosition(0);
                                        // Binding here means load-more cannot fire until a
                                        // first-page reply with a data list has been applied.
                                        bindLoadMore();
                                    } else {
                                        items.addAll(datasBeanList);
                                        adapter.setNewData(items);
                                        adapter.loadMoreComplete();
                                    }
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // Shows the server's message and leaves the current rows
                                // unchanged.
                                ToastUtils.show(IntergralDetailActivtity.this, result.getCsResult().getResultMessage());
                                adapter.loadMoreComplete();
                            }
                        } else {
                            hasMore = false;
                            adapter.loadMoreComplete();
                        }
                    }
                });
            }
        });
    }

    public void bindLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    // page is advanced before the request so that the worker fetches the following
                    // page.
                    page = page + 1;
                    loadData(1);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    public void initViews() {
        titleText = findViewById(LuckyDrawResources.IdRes.common_title_tv);
        toolbar = findViewById(LuckyDrawResources.IdRes.common_toolbar_rl);
        recyclerView = findViewById(LuckyDrawResources.IdRes.rc_view);
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        titleText.setText("积分明细");
        setTitleStyle(titleText);

        refreshLayout = findViewById(LuckyDrawResources.IdRes.swipe_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Must be reset before loadData(0), because the worker reads page only when it
                // runs.
                page = 1;
                loadData(0);
            }
        });
        // The adapter wraps the same items list that loadData later clears and fills.
        adapter = new PointDetailAdapter(this, items);
        adapter.setEmptyView(AppInitUtil.createEmptyView(this, LuckyDrawResources.DrawableRes.common_icon_notgoods, "暂无数据~"));
        recyclerView.setAdapter(adapter);
        toolbar.setOnClickListener(this);
        redPointView = findViewById(LuckyDrawResources.IdRes.common_more_red_point_view);
        redPointView.setVisibility(View.GONE);
        moreView = findViewById(LuckyDrawResources.IdRes.common_more_fl);
        moreView.setOnClickListener(this);
        moreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Tapping the toolbar closes the screen. Tapping the more button shows a focusable
        // MorePopupView, given unreadMessageCount, as a drop-down below that button.
        if (view.getId() == LuckyDrawResources.IdRes.common_toolbar_rl) {
            finish();
        }else if(view == moreView) {
            new PopupBuilder.Builder(IntergralDetailActivtity.this)
                    .setContentView(new MorePopupView(IntergralDetailActivtity.this,unreadMessageCount))
                    .setFocusable(true)
                    .create()
                    .showAsDropDown(moreView, 0, 0);
        }
    }

}
