/*
 * Shows the prize records for one activity as a list paged 20 rows at a time, with pull-to-refresh
 * and scroll-to-load-more. The activity id comes from the launching Intent. Each fetch calls
 * ServerApi.getPriceRecords with that id, the current user id, a page size of 20 and the current
 * page, running on a ThreadUtil worker. The reply is applied through AppContext.post, which
 * updates the records list, hasMore, page and the requestSeq generation counter. The load-more
 * listener is bound only after a first-page reply that carries a data list, and a refresh resets
 * page to 1.
 */
package com.norlazo.online.lntegralluckydraw.luck;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.PriceRecordBean;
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
import com.norlazo.online.lntegralluckydraw.adapter.RecordDetailAdapter;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources;

import java.util.ArrayList;
import java.util.List;

public class LuckDetailActivtity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private RelativeLayout toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private View redPointView;
    private FrameLayout moreView;
    RecordDetailAdapter adapter;
    /**
     * A 1-based page number. Load-more raises it by one, refresh sets it back to 1, and the worker
     * thread reads it when it sends the request.
     */
    private int page = 1;
    /**
     * The list the adapter shows. A refresh replaces its contents and load-more appends to it.
     */
    private List<PriceRecordBean.DatasBean> records = new ArrayList<>();
    /**
     * True only after a reply with at least 20 rows. It decides whether the next load-more request
     * fetches or ends.
     */
    private Boolean hasMore = true;
    /**
     * Each refresh increments this counter. Posted replies carrying an older value are discarded.
     */
    private int requestSeq = 0;

    private TextView spareText ;
    /**
     * Read from the "activityId" extra in initViews; it is -1 when the extra is absent, and it
     * stays 0 if getIntent() returns null.
     */
    private int activityId ;

    @Override
    protected void initContent() {
        setContentView(LuckyDrawResources.LayoutRes2.integral_activity_point_detail);
        // Must come before loadData, because it sets activityId and creates the adapter and
        // refresh layout that the first reply uses.
        initViews();
        loadData(0);
        initRedPoint(redPointView);
    }

    // mode 0 reloads the first page, any other value appends the next page
    public void loadData(final int mode) {
        // A refresh takes a fresh generation number, and load-more keeps the current one. Example:
        // a load-more captures 3, a refresh then moves requestSeq to 4, and the late load-more
        // reply is dropped because 3 != 4.
        final int seq = mode == 0 ? ++requestSeq : requestSeq;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // This blocking request runs off the main thread and reads activityId and page as
                // they are now.
                final ServerResult result = ServerApi.getPriceRecords(UserSession.getUserId(),activityId,20, page);

                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (seq != requestSeq) {
                            return;
                        }
                        // Defaults to no more data, so every path except a full page stops further
                        // loading.
                        hasMore = false;
                        if (mode == 0) {
                            // Ends the pull-to-refresh spinner for every reply, including empty or
                            // failed ones.
                            refreshLayout.setRefreshing(false);
                        }

                        if (result != null && result.itemList != null && result.itemList.size() > 0) {
                            // The rows are inside the single bean at index 0 of itemList.
                            PriceRecordBean priceRecordBean = (PriceRecordBean) result.itemList.get(0);
                            List<PriceRecordBean.DatasBean> datasBeanList = priceRecordBean.getDatas();
                            if (result.isRequestSuccess()) {
                                if (datasBeanList != null) {
                                    // a full page means more data may follow
                                    if (datasBeanList.size() >= 20) {
                                        hasMore = true;
                                    } else {
                                        // Example: 7 rows means the last page was reached, so the
                                        // next bottom scroll calls loadMoreEnd and sends no
                                        // request.
                                        hasMore = false;
                                    }

                                    if (mode == 0) {
                                        records.clear();
                                        records.addAll(datasBeanList);
                                        adapter.setNewData(records);
                                        recyclerView.scrollToPosition(0);
                                        // Load-more is bound only once a first page with a data
                                        // list has been applied, so scrolling cannot request page
                                        // 2 before that.
                                        bindLoadMore();
                                    } else {
                                        records.addAll(datasBeanList);
                                        adapter.setNewData(records);
                                        adapter.loadMoreComplete();
                                    }
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // Shows the server's message and keeps the rows that are already
                                // shown.
                                ToastUtils.show(LuckDetailActivtity.this, result.getCsResult().getResultMessage());
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // Also covers a null reply or an empty itemList: loading stops and the
                            // list is left unchanged.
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
                    // Advanced before loadData(1) so that the worker requests the next page.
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
        setTitleStyle(titleText);
        titleText.setText("中奖记录");
        toolbar = findViewById(LuckyDrawResources.IdRes.common_toolbar_rl);
        recyclerView = findViewById(LuckyDrawResources.IdRes.rc_view);
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        refreshLayout = findViewById(LuckyDrawResources.IdRes.swipe_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Reset ahead of loadData(0), since the worker reads page only when it runs.
                page = 1;
                loadData(0);
            }
        });
        // Built over the records list that loadData fills, with an empty view shown when there are
        // no rows.
        adapter = new RecordDetailAdapter(this, records);
        adapter.setEmptyView(AppInitUtil.createEmptyView(this, LuckyDrawResources.DrawableRes.icon_noprize, "您还没有中奖记录"));
        recyclerView.setAdapter(adapter);
        toolbar.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            activityId = intent.getIntExtra("activityId",-1);
        }

        redPointView = findViewById(LuckyDrawResources.IdRes.common_more_red_point_view);
        redPointView.setVisibility(View.GONE);
        moreView = findViewById(LuckyDrawResources.IdRes.common_more_fl);
        moreView.setOnClickListener(this);
        moreView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The toolbar finishes the screen. The more button opens a focusable MorePopupView, given
        // unreadMessageCount, as a drop-down anchored below it.
        if (view.getId() == LuckyDrawResources.IdRes.common_toolbar_rl) {
            finish();
        }else if(view == moreView) {
            new PopupBuilder.Builder(LuckDetailActivtity.this)
                    .setContentView(new MorePopupView(LuckDetailActivtity.this,unreadMessageCount))
                    .setFocusable(true)
                    .create()
                    .showAsDropDown(moreView, 0, 0);
        }
    }

}
