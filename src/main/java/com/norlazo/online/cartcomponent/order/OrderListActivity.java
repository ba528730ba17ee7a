/*
 * Shows the user's orders in five tabs, each an order list fragment given an order type through
 * its arguments, paged by a ViewPager linked to a tab layout. The adapter stores whichever
 * fragment the pager makes primary in currentFragment, and page changes, restarts and returned
 * results ask that fragment to refresh. After the tabs exist, a background request fetches order
 * counts and the response puts number badges on three of the tabs. Launch extras pick the starting
 * tab, and back navigation either opens the main screen or just finishes.
 */
package com.norlazo.online.cartcomponent.order;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.OrderCountBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.cartcomponent.fragment.OrderListFragment;
import com.norlazo.online.cartcomponent.view.cn.mycommons.tablayoutplus.library.TabLayoutPlus;
import com.norlazo.online.cartcomponent.view.cn.mycommons.tablayoutplus.library.TabItemView;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.UserSession;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/order/orderlist", desc = "购物车页面")
public class OrderListActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout backLayout;
    private TextView titleView;
    private TabLayoutPlus tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitles = new ArrayList<>();
    private List<OrderListFragment> fragments = new ArrayList<>();
    /**
     * Set only by the adapter's setPrimaryItem, so it stays null until the pager has shown a page;
     * every use checks for null first.
     */
    private OrderListFragment currentFragment;
    /**
     * Scratch value reused while building fragments in initTabs; after the loop it holds the last
     * tab's type.
     */
    private int orderType = 0;
    /**
     * Index of the tab whose label is made bold at startup; chosen from the launch extras in
     * initTabs, defaulting to 0.
     */
    private int selectedTabIndex = 0;
    /**
     * Replaced by each successful count response; read only while setting the badges.
     */
    private OrderCountBean.DatasBean orderCounts;

    /**
     * Inflates the layout and then wires the views; initViews must run after setContentView
     * because it looks every view up by id.
     */
    @Override
    protected void setLayout() {
        setContentView(CartResources.LayoutIds.cart_activity_order_list);
        initViews();
    }

    public void initViews() {
        titleView =  (TextView) findViewById(CartResources.IdRes.common_title_tv);
        titleView.setText("我的订单");
        tabLayout = (TabLayoutPlus) findViewById(CartResources.IdRes.tabLayout);
        viewPager = (ViewPager) findViewById(CartResources.IdRes.viewPager);
        backLayout = (RelativeLayout) findViewById(CartResources.IdRes.common_back_rl);
        backLayout.setOnClickListener(this);
        setTitleStyle(titleView);
        // Tabs are built before the count request starts because the response writes badges onto
        // tab views by index.
        initTabs();
        loadOrderCounts();
    }

    public void loadOrderCounts(){
        // The network call runs inside ThreadUtil.execute, and all view work is handed to
        // AppContext.post rather than done on that worker thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getOrderCount(UserSession.getUserId());
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.itemList != null && result.itemList.size() > 0) {
                            // Counts are read from the first item before the success flag is
                            // checked; a failed result then shows the server message instead of
                            // updating badges.
                            orderCounts = ((OrderCountBean) result.itemList.get(0)).getDatas();
                            if (result.isRequestSuccess()) {
                                // Walks the five tabs by index: tab 1 shows unpaid orders, tab 2
                                // awaiting receipt, tab 3 awaiting review; tabs 0 and 4, and any
                                // of those three whose count is zero, get 0 so an earlier badge is
                                // cleared.
                                for (int i=0;i<5;i++) {
                                    TabItemView tabItem = tabLayout.getTabView(i);
                                    if(i == 1 && orderCounts.getUnpaidCount() > 0){ // 待付款
                                        if(tabItem!=null) {
                                            // Counts are capped at 99: 150 unpaid shows 99, 42
                                            // shows 42, and exactly 99 takes the else branch and
                                            // also shows 99.
                                            if(orderCounts.getUnpaidCount() < 99)
                                                tabItem.setTabCount(orderCounts.getUnpaidCount());
                                            else
                                                tabItem.setTabCount(99);
                                        }
                                    }else if(i == 2 && orderCounts.getWaitRecCount() > 0){ // 待收货
                                        if(tabItem!=null) {
                                            if(orderCounts.getWaitRecCount() < 99)
                                                tabItem.setTabCount(orderCounts.getWaitRecCount());
                                            else
                                                tabItem.setTabCount(99);
                                        }
                                    }else if(i == 3 && orderCounts.getWaitEvaluateCount() > 0){ // 待评价
                                        if(tabItem!=null) {
                                            if(orderCounts.getWaitEvaluateCount() < 99)
                                                tabItem.setTabCount(orderCounts.getWaitEvaluateCount());
                                            else
                                                tabItem.setTabCount(99);
                                        }
                                    }else {
                                        if(tabItem!=null){
                                            tabItem.setTabCount(0);
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.show(OrderListActivity.this, result.getCsResult().getResultMessage());
                            }
                        } else {
                            ToastUtils.show(OrderListActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Two kinds of return are handled: request and result codes both equal to 1009 refresh the
     * current list; any other result is read as a payment outcome from the pay_result extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1009 && resultCode == 1009) {
            if(currentFragment != null) currentFragment.refreshData(0, -1);
        } else {
            // A result without data is ignored, so there is no toast and no refresh.
            if (intent == null) return;
            String msg = "";
            String str = intent.getStringExtra("pay_result");
            // Matching ignores case; only success passes 1 as the second argument to refreshData,
            // while every other outcome passes -1.
            if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("success")) {
                msg = "支付成功";
                if(currentFragment != null) currentFragment.refreshData(0, 1);
            } else if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
                if(currentFragment != null) currentFragment.refreshData(0, -1);
            } else if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
                if(currentFragment != null) currentFragment.refreshData(0, -1);
            } else {
                msg = "支付失败！";
                if (currentFragment != null) currentFragment.refreshData(0, -1);
            }
            ToastUtils.show(OrderListActivity.this, msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so the two pairs of tracker calls must
        // stay matched.
        UmengTracker.startPage("MyOrderPage");
        UmengTracker.resumeSession(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this activity from another screen reloads the visible list with the
        // arguments (0, -1).
        if(currentFragment != null) currentFragment.refreshData(0, -1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengTracker.endPage("MyOrderPage");
        UmengTracker.pauseSession(this);
    }

    /**
     * Titles and fragments are built in the same order, and the adapter reads both lists by
     * position, so a tab added to one list must be added to the other at the same index.
     */
    public void initTabs() {
        tabTitles.add("所有订单");
        tabTitles.add("待付款");
        tabTitles.add("待收货");
        tabTitles.add("待评价");
        tabTitles.add("取消/售后");
        for (int i = 0; i < tabTitles.size(); i++) {
            OrderListFragment frag = new OrderListFragment();
            Bundle bundle = new Bundle();
            // Tab index to order type: 0 to 0, 1 to 1, 2 to 3, 3 to 5, 4 to 6; the fragment
            // receives it under the key orderType.
            if(i == 0){
                orderType = 0;
            }else if(i == 1){
                orderType = 1;
            }else if(i == 2){
                orderType = 3;
            }else if(i == 3){
                orderType = 5;
            }else if(i == 4){
                orderType = 6;
            }
            bundle.putInt("orderType", orderType);
            frag.setArguments(bundle);
            fragments.add(frag);
        }

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance from the list rather than creating a new fragment
                // per call.
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The pager passes the fragment of its current page here; storing it is how the
                // rest of the activity reaches the visible list.
                currentFragment = (OrderListFragment) object;
                super.setPrimaryItem(container, position, object);
            }
        };

        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter has to
        // be set first.
        viewPager.setAdapter(adapter);
        //将TabLayout和viewpager关联起来。
        tabLayout.setupWithViewPager(viewPager);
        //设置为固定模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A newly selected page refreshes with first argument 1, while the other callers
                // pass 0.
                if(currentFragment != null) currentFragment.refreshData(1, -1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Types 0, 1, 3 and 5 select the tab whose fragment was built with that type, 4
            // selects the last tab, and anything else, including a missing key read as -1, selects
            // the first; with no extras at all the index stays 0.
            int orderType = bundle.getInt("orderType",-1);
            if(orderType == 0){
                viewPager.setCurrentItem(0);
                selectedTabIndex = 0;
            }else if(orderType == 1){
                viewPager.setCurrentItem(1);
                selectedTabIndex = 1;
            }else if(orderType == 3){
                viewPager.setCurrentItem(2);
                selectedTabIndex = 2;
            }else if(orderType == 5){
                viewPager.setCurrentItem(3);
                selectedTabIndex = 3;
            }else if(orderType == 4){
                viewPager.setCurrentItem(4);
                selectedTabIndex = 4;
            }else{
                viewPager.setCurrentItem(0);
                selectedTabIndex = 0;
            }
        }
        // The starting tab is styled by hand because the selection listener is only added below
        // and never sees the initial selection.
        TabLayout.Tab tabItem = tabLayout.getTabAt(selectedTabIndex);
        if(tabItem.getCustomView() == null){
            tabItem.setCustomView(CartResources.LayoutIds.cart_tablayoutplus_custom_view);
        }
        TextView textView = (TextView) tabItem.getCustomView().findViewById(CartResources.IdRes.tvTabText);
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is inflated on demand so the text lookup always has a view to
                // search.
                if(tab.getCustomView() == null){
                    tab.setCustomView(CartResources.LayoutIds.cart_tablayoutplus_custom_view);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(CartResources.IdRes.tvTabText);
                textView.setTextColor(Color.parseColor("#222222"));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab.getCustomView() == null){
                    tab.setCustomView(CartResources.LayoutIds.cart_tablayoutplus_custom_view);
                }
                TextView textView = (TextView) tab.getCustomView().findViewById(CartResources.IdRes.tvTabText);
                textView.setTextColor(Color.parseColor("#222222"));
                // Selected and unselected tabs share one colour; only the bold weight marks the
                // selection.
                textView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * A positive fromPage extra opens the main activity through the router with mainTabPos 4
     * before finishing; a missing extra reads as -1 and the activity simply finishes.
     */
    public void goBack() {
        int fromPage = getIntent().getIntExtra("fromPage", -1);
        if(fromPage > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("mainTabPos", 4);
            UIRouter.getInstance().openUri(this, "JIMU://app/app/mainactivity",bundle);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == CartResources.IdRes.common_back_rl) {
            goBack();
        }
    }

    /**
     * The new intent is not stored with setIntent, so goBack still reads fromPage from the
     * launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            String fromType = intent.getStringExtra("fromType");
            // Only a fromType equal to AppConfig.FROM_TYPE_ALL_ORDERS has an effect, moving the
            // pager back to the first tab.
            if(!TextUtils.isEmpty(fromType) && AppConfig.FROM_TYPE_ALL_ORDERS.equals(fromType)){
                if(viewPager != null) {
                    viewPager.setCurrentItem(0);
                    selectedTabIndex = 0;
                }
            }
        }

    }
}
