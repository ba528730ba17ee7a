/*
 * Shows each of the user's business shops as its own page in a horizontal, snapping RecyclerView,
 * with a tab strip that appears only when there are two or more shops. loadShops fetches the list
 * on a worker thread and rebuilds pages, titles and tabs on the UI thread. It reruns on retry, on
 * a PageInfo event bus message, when a shop view asks for a refresh, and when a local delete
 * fails. customerShopId carries a shop id across reloads so its page is reopened, and leaving
 * through back first posts an event when the page was opened with isH5Refresh.
 */
package com.norlazo.online.logincomponent.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BusinessShopBean;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.adapter.RecyclerViewFullAdapter;
import com.norlazo.online.corlib.adapter.SnapPageScrollListener;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.logincomponent.LoginRes;
import com.norlazo.online.logincomponent.widget.BusinessInfoView;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Description: 商户信息
 */
@RouteNode(path = "/login/businessinfoactivity", desc = "商户信息页面")
public class BusinessInfoActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backRl;
    private TextView addShopTv;
    private TextView titleTv;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private RecyclerViewFullAdapter adapter;
    /**
     * pageViews and pageTitles run in parallel: index i holds the view and tab title of the same
     * shop, and a delete removes from both at the same index.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private LoadStateView loadStateView;
    /**
     * Set from the isH5Refresh extra; when true, exitPage posts an action event before finishing.
     */
    private boolean fromH5Refresh = false;
    private List<BusinessShopBean.DatasBean> shopList;
    /**
     * Shop id to reopen after a load, taken from the customerShopId extra or a view's refresh
     * callback, with -1 meaning none; selectedPosition is the page index found for it.
     */
    private int customerShopId = -1;
    private int selectedPosition = -1;

    @Override
    protected void initView() {
        setContentView(LoginRes.LayoutRes2.login_register_business_info_activity);

        recyclerView = findViewById(LoginRes.IdRes.login_register_business_rv);
        tabLayout = findViewById(LoginRes.IdRes.tl_tabs);
        backRl = findViewById(LoginRes.IdRes.common_back_rl);
        titleTv = findViewById(LoginRes.IdRes.common_title_tv);
        addShopTv = findViewById(LoginRes.IdRes.common_more_add_shop_tv);

        setTitleStyle(titleTv);

        loadStateView = findViewById(LoginRes.IdRes.load_state_view);
        // The load view starts at state 1. loadShops later sets 0 when shops exist and 3 for an
        // empty list or a failed request, and both retry callbacks reload.
        loadStateView.setState(1);

        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onReload() {
                loadShops();
            }

            @Override
            public void onNothingReload() {
                loadShops();
            }
        });

        if (getIntent() != null) {
            fromH5Refresh = getIntent().getBooleanExtra("isH5Refresh", false);
            customerShopId = getIntent().getIntExtra("customerShopId", -1);
        }
        backRl.setOnClickListener(this);
        addShopTv.setOnClickListener(this);
        titleTv.setText("商户信息");
        addShopTv.setVisibility(View.GONE);

        // Started before the adapter is attached below; this works because the results are posted
        // to the UI thread and applied only after initView returns.
        loadShops();

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        WrapWrongLinearLayoutManger layoutManager = new WrapWrongLinearLayoutManger(
                this, WrapWrongLinearLayoutManger.HORIZONTAL, false);
        // Swiping is switched off through the layout manager's own flag, and PagerSnapHelper below
        // snaps the list to one whole page at a time.
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives pageViews itself, and loadShops refills that same list before
        // calling setNewData.
        adapter = new RecyclerViewFullAdapter(pageViews);
        recyclerView.setAdapter(adapter);


        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Reloads from scratch when the PageInfo title holds JSON whose actionType is 10088, clearing
     * the remembered shop so the list opens on its first page. An empty title is ignored, and a
     * title that is not JSON throws inside the try and is only printed.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo pageInfo) {
        try {
            String header = pageInfo.getTitle();
            if (TextUtils.isEmpty(header)) {
                return;
            }
            JSONObject body = new JSONObject(header);
            int actionType = body.optInt("actionType");
            if (actionType == 10088) {
                customerShopId = -1;
                selectedPosition = -1;
                loadShops();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadShops() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi2.fetchBusinessShops();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request goes to the else branch, which shows the server message
                        // and sets the load view to 3.
                        if (serverResult != null && serverResult.isRequestSuccess()) {
                            BusinessShopBean businessShopBeanBase = (BusinessShopBean) serverResult.getResultBean();
                            shopList = businessShopBeanBase.getDatas();


                            // authState decides further down whether the add-shop button is shown.
                            int authState = businessShopBeanBase.getAuthState();

                            // A missing or empty list clears every page, title and tab; the
                            // setNewData call further down then shows no pages.
                            if (shopList == null || shopList.size() <= 0) {
                                loadStateView.setState(3);
                                pageViews.clear();
                                pageTitles.clear();
                                tabLayout.removeAllTabs();

                            } else {
                                loadStateView.setState(0);

                                if (pageViews != null) {
                                    pageViews.clear();

                                    tabLayout.removeAllTabs();
                                    pageTitles.clear();
                                }

                                for (int i = 0; i < shopList.size(); i++) {
                                    BusinessShopBean.DatasBean datasBean = shopList.get(i);

                                    // Matching customerShopId against shop ids finds the page to
                                    // reopen; for example, id 57 found at index 2 sets
                                    // selectedPosition to 2.
                                    if (customerShopId > -1 && customerShopId == datasBean.getId()) {
                                        selectedPosition = i;
                                    }

                                    final BusinessInfoView businessInfoView = new BusinessInfoView(BusinessInfoActivity.this, i);
                                    businessInfoView.setData(datasBean, BusinessInfoActivity.this);

                                    businessInfoView.setOnDelteListener(new BusinessInfoView.onDelteListener() {
                                        @Override
                                        public void onDeleteListener(int position) {
                                            try {
                                                // The position argument is ignored and the view's
                                                // current index is looked up instead, because
                                                // earlier deletes shift later pages: with pages A, B
                                                // and C, removing A moves C from index 2 to 1.
                                                int index = pageViews.indexOf(businessInfoView);
                                                if (index >= 0) {
                                                    pageViews.remove(index);
                                                    pageTitles.remove(index);
                                                    // The tab is removed only if it exists, because no
                                                    // tabs are built when there is a single page.
                                                    if (index < tabLayout.getTabCount()) {
                                                        tabLayout.removeTabAt(index);
                                                    }


                                                    adapter.setNewData(pageViews);
                                                    adapter.notifyDataSetChanged();

                                                    // Once one page or none is left, the strip is
                                                    // emptied and hidden, matching the single-page
                                                    // layout loadShops builds.
                                                    if (pageViews.size() <= 1) {
                                                        tabLayout.removeAllTabs();
                                                        tabLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // Any failure during the local delete falls back to
                                                // rebuilding everything from the server.
                                                loadShops();
                                            }
                                        }
                                    });

                                    businessInfoView.setOnRefreshCallBack(new OnClickCallBack() {
                                        @Override
                                        public void onClickCallBack(Object... params) {
                                            // The view's first param is the shop id to keep open;
                                            // storing it before reloading makes the new list
                                            // scroll back to that shop.
                                            customerShopId = (int) params[0];
                                            loadShops();
                                        }
                                    });

                                    pageViews.add(businessInfoView);
                                    pageTitles.add(datasBean.getName());

                                }
                            }

                            // Adding a shop is offered only when authState is 1 and at least one
                            // shop page was built.
                            if (authState == 1 && pageViews.size() >= 1) {
                                addShopTv.setVisibility(View.VISIBLE);
                            } else {
                                addShopTv.setVisibility(View.GONE);
                            }

                            // With zero or one page, tabs stay hidden and unbuilt. Otherwise one
                            // tab per title is added in page order, so tab i and page i refer to
                            // the same shop.
                            if (pageViews.size() <= 1) {
                                tabLayout.setVisibility(View.GONE);
                            } else {
                                tabLayout.setVisibility(View.VISIBLE);

                                for (int i = 0; i < pageTitles.size(); i++) {
                                    tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(i)));
                                }

                                // These two listeners keep tab and page in step: a settled page
                                // moves the tab indicator, and a tab pick scrolls to its page.
                                recyclerView.addOnScrollListener(new SnapPageScrollListener() {
                                    @Override
                                    public void onPageSelected(int position) {
                                        super.onPageSelected(position);
                                        tabLayout.setScrollPosition(position, 0, true);
                                    }
                                });

                                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        int position = tab.getPosition();
                                        recyclerView.scrollToPosition(position);
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                            }
                            adapter.setNewData(pageViews);
                            // Position 0 is already the first page, so only a later match scrolls;
                            // -1, meaning no match, also skips this.
                            if(selectedPosition>0){
                                tabLayout.setScrollPosition(selectedPosition,0,true);
                                recyclerView.scrollToPosition(selectedPosition);
                            }
                        } else {
                            ToastUtils.show(getApplicationContext(), serverResult.getCsResult().getResultMessage());
                            loadStateView.setState(3);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // exitPage runs after the normal back handling so the isH5Refresh event is still posted.
        super.onBackPressed();
        exitPage();
    }

    private void exitPage() {
        if (fromH5Refresh) {
            EventUtils.postActionSimple(EventUtils.actionTypeEleven);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check lets this run whether or not the activity was registered; Event
        // above receives PageInfo messages only while registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backRl) {
            exitPage();
        } else if (v == addShopTv) {
            // Opens the shop form through the router with authType 3, isErr 0 and code 4. It
            // prefills mobile and contact name from the first shop of the last loaded list; this
            // button is visible only when at least one page was built.
            Bundle bundle = new Bundle();
            bundle.putSerializable("authType", 3);
            bundle.putInt("isErr", 0);
            bundle.putInt("code", 4);

            BusinessShopBean.DatasBean datasBean = new BusinessShopBean.DatasBean();
            if (shopList != null) {
                datasBean.setMobile(shopList.get(0).getMobile());
                datasBean.setContactName(shopList.get(0).getContactName());
            }
            bundle.putSerializable("datasBean", datasBean);
            UIRouter.getInstance().openUri(this, "JIMU://login/login/businessactivity", bundle);
        }
    }

    //统计使用
    @Override
    protected void onResume() {
        super.onResume();
        // Page timing and session tracking are paired: started here and ended in onPause under the
        // same page name.
        UmengTracker.startPage("UserInfoPage");
        UmengTracker.resumeSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengTracker.endPage("UserInfoPage");
        UmengTracker.pauseSession(this);
    }


}
