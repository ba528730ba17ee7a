package com.norlazo.online.common.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CommonGoodsBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.common.CommonRes;
import com.norlazo.online.common.adapter.CommonViewPagerAdapter;
import com.norlazo.online.common.view.CommonGoodsView;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.view.LoadStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用清单: the goods the user bought before. One tab per top-level category of those goods, each
 * page a CommonGoodsView that pages the goods of that category. The category tabs come from the
 * server; the copy cached by the last request is shown while it loads. Needs a login: without one
 * the login page opens.
 */
public class CommonFragment extends BaseFragment {

    private View rootView;
    private View backView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LoadStateView loadStateView;

    private CommonViewPagerAdapter pagerAdapter;
    private List<CommonGoodsView> goodsViews = new ArrayList<>();
    private List<CommonGoodsBean.DatasBean> categories = new ArrayList<>();
    /**
     * Pages whose goods were requested; a page loads the first time it is shown.
     */
    private List<Integer> loadedPages = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(CommonRes.layout.common_fragment_view, container, false);
            backView = rootView.findViewById(CommonRes.id.common_back_rl);
            TextView titleView = rootView.findViewById(CommonRes.id.common_title_tv);
            tabLayout = rootView.findViewById(CommonRes.id.common_tab_layout);
            viewPager = rootView.findViewById(CommonRes.id.common_view_pager);
            loadStateView = rootView.findViewById(CommonRes.id.load_state_view);
            setupTitleView(titleView);
            initListeners();
        }
        // MainActivity hands "hideBack" to the tab; the activity opened by the router keeps it.
        boolean hideBack = getArguments() != null && getArguments().getBoolean("hideBack", false);
        backView.setVisibility(hideBack ? View.GONE : View.VISIBLE);
        loadCategories();
        return rootView;
    }

    private void initListeners() {
        pagerAdapter = new CommonViewPagerAdapter(getContext(), goodsViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onReload() {
                loadCategories();
            }

            @Override
            public void onNothingReload() {
                loadCategories();
            }
        });
    }

    @Override
    public void refreshData() {
        if (rootView != null) {
            loadCategories();
        }
    }

    /**
     * Shows the cached categories at once, then asks the server for the current ones.
     */
    private void loadCategories() {
        if (!NavigationUtil.checkLogin(getContext())) {
            return;
        }
        String cacheJson = AppPrefs.getInstance(getContext()).getAppMainCategoryTitleJson();
        if (!TextUtils.isEmpty(cacheJson) && categories.isEmpty()) {
            try {
                showCategories(new Gson().fromJson(cacheJson, CommonGoodsBean.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (categories.isEmpty()) {
            loadStateView.setState(LoadStateView.STATE_LOADING);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchCommonGoods();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                            showCategories((CommonGoodsBean) result.getResultBean());
                        } else if (categories.isEmpty()) {
                            loadStateView.setState(LoadStateView.STATE_ERROR);
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the tabs and pages from the categories; no category shows the empty view.
     */
    private void showCategories(CommonGoodsBean bean) {
        List<CommonGoodsBean.DatasBean> datas = bean == null ? null : bean.getDatas();
        for (CommonGoodsView view : goodsViews) {
            view.unregisterEventBus();
        }
        categories.clear();
        loadedPages.clear();
        List<CommonGoodsView> views = new ArrayList<>();
        tabLayout.removeAllTabs();
        if (datas != null) {
            for (CommonGoodsBean.DatasBean category : datas) {
                categories.add(category);
                CommonGoodsView goodsView = new CommonGoodsView(getContext());
                goodsView.setRefreshDataListener(new OnClickCallBack() {
                    @Override
                    public void onClickCallBack(Object... obj) {
                        // The last goods of a page was removed: the categories may have changed.
                        loadCategories();
                    }
                });
                views.add(goodsView);
                tabLayout.addTab(tabLayout.newTab().setText(category.getName()), false);
            }
        }
        goodsViews = views;
        pagerAdapter.setViews(goodsViews);
        if (categories.isEmpty()) {
            loadStateView.setNothingTip("暂无常用商品");
            loadStateView.setState(LoadStateView.STATE_NOTHING);
            return;
        }
        loadStateView.setState(LoadStateView.STATE_CONTENT);
        int current = Math.min(viewPager.getCurrentItem(), categories.size() - 1);
        viewPager.setCurrentItem(current, false);
        tabLayout.getTabAt(current).select();
        showPage(current);
    }

    /**
     * Loads a page's goods the first time it is shown. The page index goes to the view as its
     * sort type: only the first page (0) shows the cached goods list while loading.
     */
    private void showPage(int position) {
        if (position < 0 || position >= goodsViews.size() || loadedPages.contains(position)) {
            return;
        }
        loadedPages.add(position);
        goodsViews.get(position).setData(categories.get(position), position);
    }

    @Override
    public void onDestroy() {
        for (CommonGoodsView view : goodsViews) {
            view.unregisterEventBus();
        }
        super.onDestroy();
    }
}
