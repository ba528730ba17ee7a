/*
 * Shows the category screen: a left list of top-level category names and a right grid of
 * sub-categories for the selected one, with a search bar and pull-to-refresh. Category data comes
 * first from JSON cached in preferences and then from a background network call. Both feed
 * showCategories, which rebuilds the shared leftNames list and calls updateRightList to flatten
 * the chosen category into header and item sections. Left clicks switch the selection or open
 * special pages, and right clicks open search with the tapped category's ids.
 */
package com.norlazo.online.category.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.GoodCategoryBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.category.adapter.CategoryRightAdapter;
import com.norlazo.online.category.adapter.GoodCategoryLeftAdapter;
import com.norlazo.online.category.R;
import com.norlazo.online.category.bean.CategoryRightSection;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.VerticalSwipeRefreshLayout;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private List<GoodCategoryBean.DatasBean> categoryDatas;
    private CategoryRightAdapter rightAdapter;
    private GoodCategoryLeftAdapter leftAdapter;
    private RelativeLayout searchBar;
    private RelativeLayout searchTotalLayout;
    private VerticalSwipeRefreshLayout refreshLayout;
    private LoadStateView loadStateView;

    /**
     * Set by loadData and cleared only in the refresh callback. After the first load, later
     * loadData calls, such as those from a recreated view, return at once unless a pull-to-refresh
     * came first.
     */
    private boolean isRequesting = false;
    /**
     * These two lists are the adapters' data; showCategories and updateRightList clear and refill
     * them in place.
     */
    private List<String> leftNames = new ArrayList<>();
    private List<CategoryRightSection> rightSections = new ArrayList<>();
    /**
     * Index of the selected top-level category; it is also its position in leftNames, because the
     * names are added in the same order.
     */
    private int selectedIndex = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so the lookups run once; the
        // adapters, listeners and load below run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.category_fragment_view, container, false);
            loadStateView = rootView.findViewById(R.id.load_state_view);
            leftRecyclerView = rootView.findViewById(R.id.home_spike_titlebar_rv);
            rightRecyclerView = rootView.findViewById(R.id.home_spike_data_rv);
            searchTotalLayout = rootView.findViewById(R.id.app_home_search_total_rl);
            searchBar = rootView.findViewById(R.id.app_home_search_rl);
            refreshLayout = rootView.findViewById(R.id.home_spike_data_srl);
        }

        leftRecyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), LinearLayoutManager.VERTICAL, false));
        rightRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        leftAdapter = new GoodCategoryLeftAdapter(leftNames);
        leftRecyclerView.setAdapter(leftAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the flag first is what lets a pull-to-refresh load again.
                isRequesting = false;
                loadData();
            }
        });
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // leftNames holds the category names first, then optionally "预制菜", then "常用清单".
                // Example with 3 categories and the flag on: positions 0-2 are categories, 3 is
                // "预制菜" and 4 is "常用清单".
                String currentTitle = (String) adapter.getData().get(position);
                if (currentTitle.equals("预制菜")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_index", 5);
                    bundle.putString("tab_name", "预制菜");
                    UIRouter.getInstance().openUri(CategoryFragment.this.getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                    UmengTracker.recordEvent(getContext(), "cai_page");
                } else if (currentTitle.equals("常用清单")) {
                    if (NavigationUtil.checkLogin(getContext())) {
                        // Only auth state 1 posts the event; any other state shows the auth
                        // dialog, and a failed login check does nothing more here.
                        if (UserSession.getAuthState() == 1) {
                            PageInfo pageInfo = new PageInfo();
                            JsonObject obj = new JsonObject();
                            obj.addProperty("mainTabPos", 2);
                            obj.addProperty("actionType", 1);
                            // The request travels as JSON in the page title, here
                            // {"mainTabPos":2,"actionType":1}, posted on the default EventBus.
                            pageInfo.setTitle(obj.toString());
                            EventBus.getDefault().post(pageInfo);
                            UmengTracker.recordEvent(getContext(), "sort_click_collect");
                        } else {
                            showAuthDialog();
                        }
                    }
                } else {
                    // For ordinary entries the position is used directly as the index into
                    // categoryDatas.
                    updateRightList(position);
                    leftAdapter.setSelectedPosition(position);
                    selectedIndex = position;
                    UmengTracker.recordEvent(getContext(), "sort_selectFirstCate");
                }
            }
        });

        rightAdapter = new CategoryRightAdapter(R.layout.category_right_detail_item, R.layout.category_right_title_item, rightSections);
        rightRecyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CategoryRightSection> datas = adapter.getData();
                CategoryRightSection section = datas.get(position);
                // Header sections hold no bean, so item is null and taps on headers are ignored.
                GoodCategoryBean.DatasBean.ChildrenBeanX.ChildrenBean item = (GoodCategoryBean.DatasBean.ChildrenBeanX.ChildrenBean) section.t;
                if (item != null) {
                    String name = item.getName();
                    int bigInt = item.getBigInt();
                    int middleInt = item.getMiddleInt();
                    int smallId = item.getId();
                    Bundle bundle = new Bundle();
                    try {
                        // Example: for sections [header X (big 7, middle 12), "全部", a], tapping
                        // position 1 reads position 0 and sends big 7, middle 12 and name X with
                        // no small id. This depends on "全部" directly following its header.
                        if ("全部".equals(name)) {
                            // "all" entry: search by the category header just before it
                            int previousIndex = position - 1;
                            if (previousIndex <= 0) {
                                previousIndex = 0;
                            }
                            CategoryRightSection preSection = datas.get(previousIndex);
                            int middle = preSection.getMiddleId();
                            int big = preSection.getBigId();
                            String preName = preSection.header;
                            bundle.putInt("key_goods_big", big);
                            bundle.putInt("key_goods_middle", middle);
                            bundle.putString("key_goods_name", preName);
                        } else {
                            // updateRightList stamps bigInt and middleInt onto item beans, so the
                            // search gets the ids of all three levels.
                            bundle.putInt("key_goods_big", bigInt);
                            bundle.putInt("key_goods_middle", middleInt);
                            bundle.putInt("key_goods_small", smallId);
                            bundle.putString("key_goods_name", name);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UIRouter.getInstance().openUri(CategoryFragment.this.getContext(), "JIMU://search/search/seachmainactivity", bundle);
                    UmengTracker.recordEvent(getContext(), "home_click_search");
                    UmengTracker.recordEvent(getContext(), "sort_selectSecondCate");
                }
            }
        });

        searchBar.setOnClickListener(this);
        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onReload() {
                // Retry skips loadData, so it neither rereads the cache nor checks isRequesting.
                requestData();
            }

            @Override
            public void onNothingReload() {

            }
        });
        loadData();
        return rootView;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        LogUtils.log("======", "======77777777777777777777777");
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        LogUtils.log("======", "======666666666666666666666666");
    }

    private void loadData() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        // Cached JSON is shown first so the lists fill before the network answers; a parse error
        // is printed and the request still goes out.
        String categoryJson = AppPrefs.getInstance(getContext()).getAppMainCategoryJson();
        if (!TextUtils.isEmpty(categoryJson)) {
            try {
                Gson gson = new Gson();
                GoodCategoryBean goodCategoryBean = gson.fromJson(categoryJson, GoodCategoryBean.class);
                if (goodCategoryBean != null) {
                    showCategories(goodCategoryBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestData();
    }

    private void requestData() {
        // State 1 is set before the request; the result then sets 0 on success or 2 otherwise.
        loadStateView.setState(1);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread; only the posted runnable below touches views.
                final ServerResult<GoodCategoryBean> result = ServerApi2.fetchGoodCategory(1);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                        // Success needs a successful result with at least one item, and only the
                        // first item is used.
                        if (result.isRequestSuccess() && result.itemList != null && result.itemList.size() > 0) {
                            loadStateView.setState(0);
                            GoodCategoryBean goodCategoryBean = result.itemList.get(0);
                            showCategories(goodCategoryBean);
                        } else {
                            loadStateView.setState(2);
                        }
                    }
                });
            }
        });
    }

    private void showCategories(GoodCategoryBean goodCategoryBean) {
        categoryDatas = goodCategoryBean.getDatas();
        // With no categories, the old names stay and no special entries are added; updateRightList
        // then also leaves the right list as it was.
        if (categoryDatas != null && categoryDatas.size() > 0) {
            leftNames.clear();
            for (int i = 0; i < categoryDatas.size(); i++) {
                String name = categoryDatas.get(i).getName();
                leftNames.add(name);
            }
            LogUtils.log("======", "======qucinfoodShow:" + AppPrefs.getInstance(getContext()).getAppMainQuickfoodShow());
            // The "预制菜" entry depends on a preference flag, while "常用清单" is always appended last.
            if (AppPrefs.getInstance(getContext()).getAppMainQuickfoodShow()) {
                leftNames.add("预制菜");
            }
            leftNames.add("常用清单");
        }

        // selectedIndex is kept across reloads. If the new data has fewer categories, the
        // selection goes back to the first one.
        if (categoryDatas != null && categoryDatas.size() > 0 && selectedIndex >= categoryDatas.size()) {
            selectedIndex = 0;
            leftAdapter.setSelectedPosition(0);
        }
        // The right list is rebuilt for the kept selection before the left adapter gets the new
        // names.
        updateRightList(selectedIndex);
        leftAdapter.setNewData(leftNames);
    }

    private void updateRightList(int position) {
        try {
            if (categoryDatas != null && categoryDatas.size() > 0) {
                // Flattens one category into sections: for each child, a header with the big id,
                // the child id and -1, followed by one item per grandchild. Example: category 7
                // with child 12 holding a and b gives [header(7, 12, -1), a, b].
                rightSections.clear();
                GoodCategoryBean.DatasBean datasBean = categoryDatas.get(position);
                int big = datasBean.getId();
                List<GoodCategoryBean.DatasBean.ChildrenBeanX> childrenBeans = datasBean.getChildren();
                if (childrenBeans != null && childrenBeans.size() > 0) {
                    for (int i = 0; i < childrenBeans.size(); i++) {
                        GoodCategoryBean.DatasBean.ChildrenBeanX childrenBeanX = childrenBeans.get(i);
                        int middle = childrenBeanX.getId();
                        rightSections.add(new CategoryRightSection(true, childrenBeanX.getName(), big, middle, -1));

                        if (childrenBeanX != null && childrenBeanX.getChildren() != null && childrenBeanX.getChildren().size() > 0) {
                            for (int k = 0; k < childrenBeanX.getChildren().size(); k++) {
                                GoodCategoryBean.DatasBean.ChildrenBeanX.ChildrenBean children = childrenBeanX.getChildren().get(k);
                                // Stamping the parent ids onto each grandchild lets the click
                                // handler send them without looking up the header.
                                children.setBigInt(big);
                                children.setMiddleInt(middle);
                                rightSections.add(new CategoryRightSection(children));
                            }
                        }
                    }
                }
                rightAdapter.setNewData(rightSections);
                // Scrolls back to the top so a newly chosen category starts at its first section.
                rightRecyclerView.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == searchBar) {
            // The search bar opens search with no arguments, unlike a category tap.
            UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/seachmainactivity", null);
            UmengTracker.recordEvent(getContext(), "home_click_search");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with endPage in onPause, so time on the sort page is tracked while the fragment
        // is resumed.
        UmengTracker.startPage("SortPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengTracker.endPage("SortPage");
    }
}
