/*
 * Shows a paged list of messages of one category, chosen by the messageType intent extra, and
 * routes taps on an item's child views to other screens. initContentView builds the views and
 * starts the first load. loadData fetches a page of 20 on a worker thread and posts the result to
 * the main thread, where it either replaces or extends messageList, the list handed to the
 * adapter. Pull-to-refresh resets pageIndex and reloads; the adapter's load-more callback,
 * installed by initLoadMore after a refresh succeeds, advances pageIndex and appends.
 * loadGeneration lets a newer refresh discard responses from requests started before it.
 */
package com.norlazo.online.messagecomponent.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.MessageBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.AppInitUtil;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.LoadMoreFooterView;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.messagecomponent.R;
import com.norlazo.online.messagecomponent.adapter.MessageListPicAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Page number for the next request, starting at 1; only the load-more callback advances it and
     * only the refresh handler resets it.
     */
    private int pageIndex = 1;
    /**
     * Incremented by every refresh load (loadType 0). A response is applied only if this still
     * equals the value captured when its request started.
     */
    private int loadGeneration = 0;
    /**
     * Category sent with every request and used to pick the title; it stays -1 when the intent
     * lacks the extra, and then no title text is set.
     */
    private int messageType = -1;
    /**
     * Set by each applied response: true only when the last page held at least 20 items, the page
     * size that is requested.
     */
    private Boolean hasMore = true;
    private MessageListPicAdapter adapter;
    /**
     * Backing list given to the adapter. loadData clears or appends to it in place and then
     * notifies the adapter, and the click handler indexes it by adapter position.
     */
    private List<MessageBean.DatasBean> messageList = new ArrayList();

    @Override
    protected void initContentView() {
        setContentView(R.layout.message_activity_list);
        initViews();
        // Must run after initViews, because the request needs messageType read from the intent and
        // the posted callback uses swipeRefresh, adapter and recyclerView.
        loadData(0);
    }

    public void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        messageType = getIntent().getIntExtra("messageType", -1);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                // Resets to the first page so this refresh replaces the list instead of appending
                // to it.
                pageIndex = 1;
                loadData(0);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.rc_view);
        LinearLayoutManager mLayoutManager = new WrapWrongLinearLayoutManger(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MessageListPicAdapter(this, messageList);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        recyclerView.setAdapter(adapter);

        backLayout = (RelativeLayout) findViewById(R.id.common_back_rl);
        titleView = (TextView) findViewById(R.id.common_title_tv);
        setTitleStyle(titleView);
        backLayout.setOnClickListener(this);
        // Values 1, 2 and 3 each get a fixed title; any other value leaves the layout's default
        // text.
        if (messageType == 1) {
            titleView.setText("平台消息");
        } else if (messageType == 2) {
            titleView.setText("服务提醒");
        } else if (messageType == 3) {
            titleView.setText("红包提醒");
        }

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes messageList directly, so the list and the adapter must stay in
                // step; loadData keeps them in step by notifying the adapter after every change.
                int messType = messageList.get(position).getMessType();
                int eventType = messageList.get(position).getEventType();
                int activityType = messageList.get(position).getActivityType();
                int activityId = messageList.get(position).getActivityId();
                int activityState=messageList.get(position).getActivityState();
                String url = messageList.get(position).getUrl();
                // Platform messages are routed in three ways: a live activity (id above 0, state 0
                // or 1) by activityType; a non-expired item with a non-empty url by the url's
                // content; an expired activity (state 2) by a toast.
                if (messType == 1) {
                    if (activityId > 0&&(activityState==0||activityState==1)) {
                        // Activity types 0, 1, 8 and 2 all open the same prefecture screen and
                        // differ only in tab. Types 5 and any unlisted value fall through with no
                        // navigation.
                        if (activityType == 0 || activityType == 1 || activityType == 2 || activityType == 8) {
                            Bundle bundle = new Bundle();
                            // For example, activityType 8 with activityId 12 sends tab_index 3,
                            // its tab name, and activityId 12.
                            if (activityType == 0) {
                                bundle.putInt("tab_index", 1);
                                bundle.putString("tab_name", "秒杀专区");
                            } else if (activityType == 1) {
                                bundle.putInt("tab_index", 2);
                                bundle.putString("tab_name", "特价专区");
                            } else if (activityType == 8) {
                                bundle.putInt("tab_index", 3);
                                bundle.putString("tab_name", "满减专区");
                            } else if (activityType == 2) {
                                bundle.putInt("tab_index", 4);
                                bundle.putString("tab_name","满返专区");
                            }
                            bundle.putInt("activityId", activityId);
                            UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        } else if (activityType == 4) {
                            UmengTracker.recordEvent(MessageListActivity.this,"zhifu_activity");
                            NavigationUtil.openWebView(MessageListActivity.this,"支付奖励", UrlConfig.buildUrl(UrlConfig.paymentAwardPath));
                        } else if (activityType == 3) {
                            UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://my/my/mywalletactivity", null);
                        } else if (activityType == 5) {
                            // 类型5不跳转
                        } else if (activityType == 7) {//抽奖
                            Bundle bundle = new Bundle();
                            bundle.putInt("activityId", messageList.get(position).getActivityId());
                            UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://integral/luck/luckpanelactivity", bundle);
                        } else if (activityType == 9) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("siginId", messageList.get(position).getActivityId());
                            UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://integral/integral/integralactivity", bundle);
                        }
                    } else if (!(activityState == 2 && activityId > 0) && !TextUtils.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        if(activityId>0){
                            bundle.putInt("activityId", activityId);
                        }
                        // The checks are plain substring tests run in order, and the first match
                        // wins; a url holding both "type=zhibo" and "type=new" opens the live
                        // screen.
                        if (url.indexOf("type=zhibo") >= 0) {
                            UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://integral/integral/liveClientctivity", bundle);
                        } else if (url.indexOf("type=new") >= 0) {
                            bundle.putInt("tab_index", 6);
                            bundle.putString("tab_name", "新品推荐");
                            UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        } else if (url.indexOf("type=quality") >= 0) {
                            bundle.putInt("tab_index", 7);
                            bundle.putString("tab_name", ""+AppPrefs.getInstance(MessageListActivity.this).getCityRecommandName());
                            UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        } else if (url.indexOf("type=caipu") >= 0) {
                            bundle.putInt("tab_index", 5);
                            bundle.putString("tab_name", "预制菜");
                            UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                        } else if (url.indexOf("type=partner") >= 0) {//合伙人
                            // Only a user whose auth state is 1 is taken to the partner screen;
                            // anyone else gets no response to the tap.
                            if (UserSession.getAuthState() == 1) {
                                UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://my/my/memberpartneractivity", null);
                            }
                        } else {
                            // A url that matches none of the markers above is handed to whatever
                            // external app handles ACTION_VIEW. When no app can take it, the
                            // exception is caught and the tap has no effect.
                            Uri webpage = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }else if (activityState == 2 && activityId > 0) {//活动状态为2时提示消息已过期
                        ToastUtils.show(MessageListActivity.this, "消息已过期");
                    }

                } else if (messType == 2) {
                    // Service messages map eventType to an orderType for the order detail screen:
                    // 3 becomes 1, 1 becomes 2, 2 becomes 3 and 10 becomes 4. The bundle is
                    // created up front but only used by the order and goods branches.
                    Bundle bundle = new Bundle();
                    if (eventType == 1 || eventType == 2 || eventType == 3 || eventType == 10) {
                        if (eventType == 3) {
                            bundle.putInt("orderType", 1);
                        } else if (eventType == 1) {
                            bundle.putInt("orderType", 2);
                        } else if (eventType == 2) {
                            bundle.putInt("orderType", 3);
                        } else if (eventType == 10) {
                            bundle.putInt("orderType", 4);
                        }
                        // The same eventId field is read as an order id here and as a goods id for
                        // eventType 11.
                        bundle.putInt("orderId", messageList.get(position).getEventId());
                        UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://cart/order/orderdetailctivity", bundle);
                    } else if (eventType == 5) {
                        UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://login/login/businessinfoactivity", null);
                    } else if (eventType == 11) {
                        bundle.putInt("goodsId", messageList.get(position).getEventId());
                        UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://search/search/gooddetailactivity", bundle);
                    }
                } else if (messType == 3) {
                    // Red-packet messages all open one screen, whatever the item's other fields
                    // hold.
                    UIRouter.getInstance().openUri(MessageListActivity.this, "JIMU://my/my/redpackageactivity", null);
                }
            }
        });
    }

    public void loadData(final int loadType) {
        // The loading indicator is shown for every load. Each response dismisses it, including a
        // response that is then discarded as stale.
        LoadingUtils.showLoading(this);
        final int page = pageIndex;
        // Only a refresh starts a new generation. A load-more reuses the current one, so it is
        // dropped if a refresh begins before it returns. For example, a refresh at generation 3
        // makes a pending load-more tagged 2 return without touching the list.
        final int generation = loadType == 0 ? ++loadGeneration : loadGeneration;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // pageIndex is read when loadData is called and is 1-based. The refresh
                // handler resets it to 1 before calling loadData.
                final ServerResult result = ServerApi.getMessages(UserSession.getUserId(), messageType, 20, page);
                // The network call runs off the main thread; the view and list updates below are
                // posted back so they run on the main thread.
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtils.dismissLoading();
                        if (generation != loadGeneration) {
                            return;
                        }
                        swipeRefresh.setRefreshing(false);
                        // Cleared before inspecting the result, so any failed or empty response
                        // leaves no further pages to request.
                        hasMore = false;

                        // A null result or an empty itemList only ends the load-more spinner; a
                        // refresh that gets such a result leaves the current list on screen.
                        if (result != null && result.itemList != null && result.itemList.size() > 0) {
                            if (result.isRequestSuccess()) {
                                // The payload is read from the first element of itemList, which is
                                // cast to MessageBean.
                                MessageBean messageBean = (MessageBean) result.itemList.get(0);
                                List<MessageBean.DatasBean> dataList = messageBean.getDatas();
                                if (result.isRequestSuccess()) {
                                    if (dataList != null) {
                                        // The threshold matches the page size of 20 sent with the
                                        // request. A full page of 20 allows another load-more; a
                                        // page of 7 ends paging.
                                        if (dataList.size() >= 20) {
                                            hasMore = true;
                                        } else {
                                            hasMore = false;
                                        }
                                        // A refresh replaces the whole list, scrolls back to the
                                        // top and re-installs the load-more listener. This is the
                                        // only place the listener is set, so paging starts only
                                        // after a refresh succeeds.
                                        if (loadType == 0) {
                                            messageList.clear();
                                            messageList.addAll(dataList);
                                            adapter.setNewData(messageList);
                                            recyclerView.scrollToPosition(0);
                                            initLoadMore();
                                        } else {
                                            // A load-more appends the new page after the existing
                                            // items and then closes the footer's loading state.
                                            messageList.addAll(dataList);
                                            adapter.notifyDataSetChanged();
                                            adapter.loadMoreComplete();
                                        }
                                    } else {
                                        // A null data list shows the empty view only when nothing
                                        // has been loaded yet; otherwise it just closes the
                                        // load-more footer.
                                        if (messageList.size() == 0) {
                                            adapter.setEmptyView(AppInitUtil.createEmptyView(MessageListActivity.this, R.drawable.icon_notcoupon, "您还没收到消息~"));
                                        } else {
                                            adapter.loadMoreComplete();
                                        }
                                    }
                                } else {
                                    if (adapter != null) {
                                        adapter.loadMoreComplete();
                                    }
                                    ToastUtils.show(MessageListActivity.this, result.getCsResult().getResultMessage());
                                }
                            } else {
                                hasMore = false;
                                if (adapter != null) {
                                    adapter.loadMoreComplete();
                                }
                                ToastUtils.show(MessageListActivity.this, result.getCsResult().getResultMessage());
                            }
                        } else {
                            hasMore = false;
                            if (adapter != null) {
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                });
            }

        });

    }

    public void initLoadMore() {
        // The adapter calls this when the list scrolls near its end. Passing recyclerView attaches
        // the listener to that view.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is advanced before the request, so the page asked for is one past the
                // last page loaded. With no further pages, the footer is switched to its end state
                // instead.
                if (hasMore) {
                    pageIndex = pageIndex + 1;
                    loadData(1);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is registered with this listener, and it closes the screen.
        if (v == backLayout) {
            finish();
        }
    }
}
