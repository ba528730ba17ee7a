/*
 * Shows the help center's common questions as a paged list with pull-to-refresh and load-more.
 * pageIndex, problemList and hasMore are shared between the callbacks. loadProblems with mode 0
 * replaces the list and sets up load-more again, and any other mode appends the next page. Pages
 * hold 20 items, and a shorter page ends paging. Tapping an item opens HelpCenterDetail with that
 * item's title and id.
 */
package com.norlazo.online.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.adapter.MyCommonProblemAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ProblemBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.my.MyResources;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 常见问题列表
 */

@RouteNode(path = "/my/helpcenterctivity",desc = "常见问题")
public class HelpCenterActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout backLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MyCommonProblemAdapter adapter;
    /**
     * Looked up with the same id as moreRedPointView, so it refers to the same view.
     */
    private View redPointView;
    /**
     * The one-based page sent to the server. A refresh sets it back to 1, and each load-more
     * increases it before the request.
     */
    private int pageIndex = 1;
    /**
     * This one list backs the adapter and the item click handler, so positions from the adapter
     * index straight into it.
     */
    private List<ProblemBean.DatasBean> problemList = new ArrayList<ProblemBean.DatasBean>();
    /**
     * Set from the size of the last page and read by the load-more listener.
     */
    private Boolean hasMore = true;
    private FrameLayout moreLayout;

    @Override
    protected void initContent() {
        setContentView(MyResources.layout.my_activity_help_center);
        initViews();
        // The first load uses replace mode, which also registers the load-more listener.
        loadProblems(0);
    }

    public void initViews() {
        backLayout = (RelativeLayout) findViewById(MyResources.id.common_back_rl);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(MyResources.id.common_title_tv);
        titleView.setText("常见问题");
        moreRedPointView = findViewById(MyResources.id.common_more_red_point_view);
        setTitleStyle(titleView);
        recyclerView = (RecyclerView) findViewById(MyResources.id.rc_list);
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        adapter = new MyCommonProblemAdapter(this,problemList);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout)findViewById(MyResources.id.swipe_refresh);
        // Passes the title and id under keys that HelpCenterDetail reads as a string and an int.
        // The id must be positive there, or no detail is loaded.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("title", problemList.get(position).getTitle());
                bundle.putSerializable("id", problemList.get(position).getId());
                Intent intent = new Intent(HelpCenterActivity.this, HelpCenterDetail.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1 and replaces the whole list.
                refreshLayout.setRefreshing(true);
                pageIndex = 1;
                loadProblems(0);
            }
        });
        redPointView = findViewById(MyResources.id.common_more_red_point_view);
        // It is hidden first, and initRedPoint below then decides what the red point shows.
        redPointView.setVisibility(View.GONE);

        moreLayout = (FrameLayout) findViewById(MyResources.id.common_more_fl);
        moreLayout.setOnClickListener(this);
        moreLayout.setVisibility(View.VISIBLE);
        initRedPoint(moreRedPointView);
    }

    /**加载常见问题**/
    public void loadProblems(final int mode) {

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The page size of 20 here must match the check below that decides hasMore.
                final ServerResult result = ServerApi.getProblemList(pageIndex,20);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner stops whatever the result is.
                        refreshLayout.setRefreshing(false);
                        // Cleared before parsing, so a failed or empty response stops further
                        // load-more requests until a full page arrives again.
                        hasMore = false;

                        if (result.itemList != null && result.itemList.size() > 0) {
                            List<ProblemBean.DatasBean> singleList = ((ProblemBean) result.itemList.get(0)).getDatas();
                            if (singleList != null) {
                                // A full page means there may be more. For example, 20 items on
                                // page 1 keep hasMore true, and 7 items set it to false.
                                if (singleList.size() < 20) {
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                }

                                // Replace mode clears and refills the shared list, hands it to the
                                // adapter, scrolls to the top and registers load-more again.
                                if (mode == 0) {
                                    problemList.clear();
                                    problemList.addAll(singleList);
                                    adapter.setNewData(problemList);
                                    recyclerView.scrollToPosition(0);
                                    initLoadMore();
                                } else {
                                    // Append mode adds the page to the same list and ends the
                                    // load-more spinner.
                                    problemList.addAll(singleList);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                }

                            } else {
                                // Null data still ends the load-more spinner, so the list does not
                                // stay stuck in loading.
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // A null or empty item list shows the server message instead.
                            ToastUtils.show(HelpCenterActivity.this, result.getCsResult().getResultMessage());
                            adapter.loadMoreComplete();
                        }
                    }
                });
            }
        });

    }

    /**
     * Each call replaces the adapter's load-more listener. When a page is requested, it loads the
     * next page in append mode if hasMore is set, and otherwise marks the end of the list. For
     * example, after a full first page, pageIndex becomes 2.
     */
    public void initLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    pageIndex ++ ;
                    loadProblems(1);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);

    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == moreLayout) {
            new PopupBuilder.Builder(this)
                    .setContentView(new MorePopupView(this, unreadMessageCount))
                    .setFocusable(true)
                    .create()
                    .showAsDropDown(moreLayout, 0,0);

        }
    }
}
