/*
 * Drives a product search screen: a search box with a history and hot-keyword home, live
 * suggestions while typing, and a paged, sortable, filterable result list with cart and message
 * badges. Searches start from typed text, history or hot-keyword taps, suggestion taps, fragment
 * arguments, the sort controls or the filter drawer. Each of these paths ends in searchGoods,
 * which fetches one page on a worker thread and posts the result back to the main thread. The id
 * fields, keyword, hotKeyId, brandFilters, sortType and pageIndex are the shared search state that
 * every call building filter parameters reads, so they must be set before searchGoods runs;
 * resetSearchState and showLayout(4) clear parts of it. showLayout switches which panel is
 * visible, and searchTextChangeEnabled keeps text written by code from starting suggestion
 * lookups.
 */
package com.norlazo.online.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BrandBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.bean.SearchAssociationBean;
import com.norlazo.online.baselib.bean.SearchHotKeyBean;
import com.norlazo.online.baselib.bean.SearchResultBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.adapter.GoodListAdapter;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.AppInitUtil;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.KeyWordFlowLayoutView;
import com.norlazo.online.corlib.view.KeyWordFlowLayoutViewJson;
import com.norlazo.online.corlib.view.LoadMoreFooterView;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.search.GoodDetailActivity;
import com.norlazo.online.search.ResourceIds;
import com.norlazo.online.search.SearchMainActivity;
import com.norlazo.online.search.adapter.SearchAssociationListAdapter;
import com.norlazo.online.search.widget.SearchDrawerLayoutRightView;
import com.norlazo.online.search.widget.SearchSortPopView;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Listens for page info events on the bus while its view exists, and routes clicks from the views
 * registered in initListeners through onClick.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener {

    private KeyWordFlowLayoutViewJson historyFlowLayout;
    private KeyWordFlowLayoutView recommendFlowLayout;
    private TextView historyTitleText;
    private TextView recommendTitleText;
    //头部搜索框布局
    private RelativeLayout toolbarLeftLayout;
    private EditText searchEditText;
    private TextView keywordDisplayText;
    private TextView searchToolbarText;
    private TextView searchTitleText;
    private LinearLayout historyLayout;
    private LinearLayout recommendLayout;

    private RecyclerView associationRecycler;
    private RecyclerView resultRecycler;
    private ImageView toolbarLeftIcon;
    private ImageView discountSearchIcon;
    private SearchAssociationListAdapter associationAdapter;
    /**
     * Merged suggestion rows shown in the association list; after each response it is replaced by
     * a sublist of at most 10 entries.
     */
    private List<GoodsListBean> associationItems = new ArrayList<>();

    private SearchTextWatcher textWatcher;
    private GoodListAdapter goodListAdapter;
    //抽屉筛选布局
    private DrawerLayout drawerLayout;
    /**
     * Brand ids passed to buildFilterParams. A brand suggestion tap sets it to a single brand, and
     * showLayout(4) empties it. It is null until the first brand tap.
     */
    private List<String> brandFilters;//筛选
    private View rootView;
    private RelativeLayout searchHomeLayout;//搜索首页
    private RelativeLayout discountTitleLayout;
    private RelativeLayout searchResultLayout;
    private View resultFilterLine;
    private LinearLayout filterLayout;
    private LinearLayout sortLayout;
    private TextView sortText;
    private ImageView sortIcon;
    private TextView saleSortText;
    private TextView filterText;
    private ImageView filterIcon;
    private SearchSortPopView sortPopView;
    private SearchDrawerLayoutRightView rightDrawerView;
    private PopupBuilder filterPopup;
    private SwipeRefreshLayout refreshLayout;
    //购物车
    private TextView cartCountText;
    private TextView goToCartText;
    //更多
    private FrameLayout moreContainer;
    private View moreRedPointView;
    private TextView discountTipText;
    private LinearLayout cartLayout;
    private RelativeLayout associationLayout;

    /**
     * Page number sent with each request. Page 1 is a fresh list that replaces the rows, and
     * larger values append. Every handled level of resetSearchState sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Rows per page; a response with fewer rows than this ends load-more.
     */
    private int pageSize = 20;

    /**
     * Sort code sent to the server: the popup index, 4 for sales, or 0 after a level 1 or 2 reset.
     */
    private int sortType = 0;
    /**
     * Popup entry currently selected, or -1 while sales sorting is active.
     */
    private int sortPosition = 0;
    private RedPacketsBean redPacket;
    /**
     * Last unread message count stored by loadRedPointCount, shown by the more-menu popup when it
     * opens.
     */
    private int unreadCount = 0;
    /**
     * These ids use -1 as unset and are filled from fragment arguments; merchantId can also be set
     * by a shop suggestion tap.
     */
    private int groupId = -1;
    private int merchantId = -1;
    private int activityId = -1;
    private int activityType = -1;
    /**
     * Zone title from the arguments, shown as the activity tip line.
     */
    private String discountTip = null;
    /**
     * Keyword from the arguments, passed to buildFilterParams by most searches.
     */
    private String keyword;
    /**
     * Hot keyword id from a recommendation tap; -1 when unset.
     */
    private int hotKeyId = -1;

    /**
     * Category ids come from arguments or from category suggestion taps. Levels 1 and 2 of
     * resetSearchState clear the small and medium ids but keep the large one.
     */
    private int mediumCategoryId = -1;
    private int smallCategoryId = -1;
    private int largeCategoryId = -1;
    /**
     * While false, text changes request no suggestions. It is set false before code writes into
     * the box, and set back to true by suggestion responses and by resets.
     */
    private boolean searchTextChangeEnabled = true;
    /**
     * Set only by handleArguments, true for group and activity searches. It gates the tracker
     * page, hot keywords, the recommendation panel and the tip line.
     */
    private boolean isSpecialZone = false;//是否是优惠专区
    /**
     * Read together with isSpecialZone in searchGoods: the drawer reloads its filter data only
     * outside a zone, or inside one when this is true.
     */
    private boolean shouldRefreshZone = true;//搜索时是否刷新过滤条件

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view and all view lookups are kept when the view is recreated, so they run
        // only the first time. Everything after this block runs on every call, which is why
        // initListeners removes listeners before adding them and why the bus registration here is
        // paired with onDestroyView.
        if (rootView == null) {
            rootView = inflater.inflate(ResourceIds.layout.search_fargment_view, container, false);
            drawerLayout = (DrawerLayout) rootView.findViewById(ResourceIds.id.search_drawerLayout);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResourceIds.id.search_result_swiprefresh);
            historyFlowLayout = (KeyWordFlowLayoutViewJson) rootView.findViewById(ResourceIds.id.search_keyword_history);
            historyFlowLayout = (KeyWordFlowLayoutViewJson) rootView.findViewById(ResourceIds.id.search_keyword_history);
            historyTitleText = (TextView) rootView.findViewById(ResourceIds.id.search_keyword_history_tv);
            recommendFlowLayout = (KeyWordFlowLayoutView) rootView.findViewById(ResourceIds.id.search_keyword_recommend);
            recommendTitleText = (TextView) rootView.findViewById(ResourceIds.id.search_keyword_recommend_tv);

            searchToolbarText = (TextView) rootView.findViewById(ResourceIds.id.search_toolbar_search_tv);
            toolbarLeftLayout = (RelativeLayout) rootView.findViewById(ResourceIds.id.search_toolbar_left_rl);
            searchEditText = (EditText) rootView.findViewById(ResourceIds.id.search_toolbar_edittext);
            keywordDisplayText = (TextView) rootView.findViewById(ResourceIds.id.search_toolbar_edit_text);

            historyLayout = (LinearLayout) rootView.findViewById(ResourceIds.id.search_keyword_history_ll);
            recommendLayout = (LinearLayout) rootView.findViewById(ResourceIds.id.search_keyword_recommand_ll);

            toolbarLeftIcon = (ImageView) rootView.findViewById(ResourceIds.id.search_toolbar_left_iv);
            searchTitleText = (TextView) rootView.findViewById(ResourceIds.id.search_toolbar_search_tv);
            cartCountText = (TextView) rootView.findViewById(ResourceIds.id.add_shop_car_count_tv);
            goToCartText = (TextView) rootView.findViewById(ResourceIds.id.add_shop_car_go_to_shop_car);
            moreContainer = (FrameLayout) rootView.findViewById(ResourceIds.id.common_more_fl);
            moreRedPointView = rootView.findViewById(ResourceIds.id.common_more_red_point_view);

            searchHomeLayout = (RelativeLayout) rootView.findViewById(ResourceIds.id.app_home_search_rl);
            searchResultLayout = (RelativeLayout) rootView.findViewById(ResourceIds.id.search_result_rl);

            resultFilterLine = (View) rootView.findViewById(ResourceIds.id.search_result_toolbar_filter_line);
            filterLayout = (LinearLayout) rootView.findViewById(ResourceIds.id.search_result_toolbar_filter_ll);
            sortLayout = (LinearLayout) rootView.findViewById(ResourceIds.id.search_result_toolbar_all_sort_ll);
            sortText = (TextView) rootView.findViewById(ResourceIds.id.search_result_toolbar_all_sort_tv);
            sortIcon = (ImageView) rootView.findViewById(ResourceIds.id.search_result_toolbar_all_sort_iv);
            saleSortText = (TextView) rootView.findViewById(ResourceIds.id.search_result_toolbar_sale_sort_tv);
            filterText = (TextView) rootView.findViewById(ResourceIds.id.search_result_toolbar_filter_tv);
            filterIcon = (ImageView) rootView.findViewById(ResourceIds.id.search_result_toolbar_filter_iv);
            sortPopView = (SearchSortPopView) rootView.findViewById(ResourceIds.id.search_result_sort_pop_view);
            rightDrawerView = (SearchDrawerLayoutRightView) rootView.findViewById(ResourceIds.id.search_rightview);
            discountTipText = (TextView) rootView.findViewById(ResourceIds.id.search_result_discount_goods_tip_tv);
            discountTitleLayout = (RelativeLayout) rootView.findViewById(ResourceIds.id.app_home_search_discount_good_title_rl);
            discountSearchIcon = (ImageView) rootView.findViewById(ResourceIds.id.app_home_search_discount_good_search_iv);
            cartLayout = (LinearLayout) rootView.findViewById(ResourceIds.id.add_shop_car_ll);
            associationLayout = (RelativeLayout) rootView.findViewById(ResourceIds.id.search_association_rl);
            // The drawer view receives the drawer and the edit text before initListeners attaches
            // its filter callback.
            rightDrawerView.setDrawerLayout(drawerLayout);
            rightDrawerView.setSearchEditText(searchEditText);

            associationRecycler = (RecyclerView) rootView.findViewById(ResourceIds.id.search_association_rv);
            resultRecycler = (RecyclerView) rootView.findViewById(ResourceIds.id.search_result_rv);

            associationRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(getContext()));
            resultRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(getContext()));

        }
        // Paired with the unregister in onDestroyView; the bus throws if the same subscriber is
        // registered twice, so the two must stay balanced.
        EventBus.getDefault().register(this);
        initListeners();
        // State 1 hides every panel, resets the sort choice and the text box, then loads either
        // the argument-driven search or the history and hot keywords.
        setPageState(1);
        return rootView;
    }

    @Override
    public void onResume() {
        // The tracker page is reported only for special-zone searches. isSpecialZone changes only
        // in handleArguments, so it reflects how the screen was opened.
        super.onResume();
        if (isSpecialZone) {
            UmengTracker.startPage("ActivityPage");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so each started page is ended under the same condition.
        if (isSpecialZone) {
            UmengTracker.endPage("ActivityPage");
        }
    }

    @Override
    public void onDestroyView() {
        // Checking first keeps unregister paired with the register in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }


    /**
     * 通知广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo pageInfo) {
        // Runs on the main thread because of ThreadMode.MAIN. The page title carries a JSON string
        // whose actionType selects the update: one value reloads the cart badge, and the other two
        // patch matching goods in the result adapter. Empty titles are ignored, and malformed JSON
        // or any other failure is swallowed after printing the stack trace.
        try {
            String info = pageInfo.getTitle();
            if (!TextUtils.isEmpty(info)) {
                JSONObject jb = new JSONObject(info);
                int actionType = jb.optInt("actionType");
                if (actionType == EventUtils.actionTypeSix) {
                    loadCartCount();//更新小红点数量
                } else if (actionType == EventUtils.actionTypeTwelve) {//更新购物车
                    EventUtils.updateGoodsCartNum(jb, goodListAdapter);

                } else if (actionType == EventUtils.actionTypeSixteen) {//更新goods开售提醒
                    EventUtils.updateGoodsSubscribe(jb, goodListAdapter);

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the clicked view by identity, so only views registered in
        // initListeners reach here.
        if (v == toolbarLeftLayout) {//退出页面
            finishActivity();

        } else if (v == cartLayout) {
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    UIRouter.getInstance().openUri(getContext(), "JIMU://cart/cart/cartctivity", null);
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == goToCartText) {
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    UIRouter.getInstance().openUri(getContext(), "JIMU://cart/cart/cartctivity", null);
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == searchToolbarText) {
            submitSearch();

        } else if (v == discountSearchIcon) {
            setPageState(2);
            discountTitleLayout.setVisibility(View.GONE);
            searchHomeLayout.setVisibility(View.VISIBLE);
            searchTextChangeEnabled = true;

        } else if (v == moreContainer) {
            showMoreMenu();
        } else if (v == searchHomeLayout) {
            setPageState(1);
        } else if (v == sortLayout) {
            // The listener is replaced each time the popup opens. A choice copies the popup index
            // into both sortPosition and sortType and restarts at page 1; for example, picking
            // index 2 sends sortType 2.
            sortPopView.setVisibility(View.VISIBLE);
            sortPopView.setSelectPos(sortPosition);
            sortPopView.setPopViewCLickListener(new OnClickItemCallBack() {
                @Override
                public void onClickCallBack(String... items) {
                    sortPosition = Integer.parseInt(items[0]);
                    updateSortColor(0);
                    sortText.setText(sortPopView.getLabel(sortPosition));
                    sortType = sortPosition;
                    resetSearchState(0);
                    String searchKeyword = searchEditText.getText().toString();
                    searchGoods(searchKeyword, rightDrawerView.buildFilterParams(brandFilters, keyword, merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), false);
                }
            });

        } else if (v == filterLayout) {
            UmengTracker.recordEvent(getContext(), "search_result_filtrate");
            drawerLayout.openDrawer(Gravity.END);

        } else if (v == saleSortText) {
            // Sales sorting lives outside the popup. sortPosition -1 leaves no popup entry
            // selected, updateSortColor(1) highlights only the sales label, and sortType 4 is sent
            // to the server.
            sortPosition = -1;
            updateSortColor(1);
            sortType = 4;
            resetSearchState(0);
            String searchKeyword = searchEditText.getText().toString();
            searchGoods(searchKeyword, rightDrawerView.buildFilterParams(brandFilters, keyword, merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), false);
        }
    }

    /**
     * 提交搜索
     */
    private void submitSearch() {
        // Called from the search label and from the keyboard search action.
        try {
            String searchKeyword = searchEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(searchKeyword)) {
                JSONObject jb = new JSONObject();
                // "@@" separates stored history entries, so it is stripped from the keyword before
                // saving and searching; typing "a@@b" stores and searches "ab".
                if (searchKeyword.contains("@@")) {
                    searchKeyword = searchKeyword.replace("@@", "");
                }
                // History entries are JSON objects. Typed searches store only the name, while
                // suggestion taps may also store an id.
                jb.put("name", searchKeyword);
                saveSearchHistory(jb.toString());
                // Typed searches pass null brand filters and refresh=true, so paging, badges and
                // filter data are all reloaded.
                searchGoods(searchKeyword, rightDrawerView.buildFilterParams(null, keyword, merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), true);
            } else {
                // Whitespace-only input ends here, and clearing the box also removes the spaces.
                ToastUtils.show(getContext(), "请输入关键词");
                LogUtils.log("======", "======44444444:");
                searchEditText.setText("");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showMoreMenu() {
        // The popup shows the unread count held at the moment it opens, which is whatever
        // loadRedPointCount last stored.
        filterPopup = new PopupBuilder.Builder(getActivity())
                .setContentView(new MorePopupView(getContext(), unreadCount))
                .setFocusable(true)
                .create()
                .showAsDropDown(moreContainer, 0, 0);
    }


    public void setPageState(int state) {
        // Order matters here. showLayout(4) hides every panel and resets the sort selection and
        // brand filters. resetSearchState then applies the given reset level, and only after that
        // does loadSearchHistory decide what becomes visible.
        showLayout(4);
        resetSearchState(state);
        loadSearchHistory();//读取搜索历史和搜索推荐
    }

    private void searchGoods(final String searchText, final String filterParams, final boolean refresh) {
        // Only the first page shows the blocking loader, and the result handler dismisses it on
        // both success and failure.
        if (pageIndex == 1) {
            LoadingUtils.showLoading(getActivity());
        }
        // The watcher is disabled before setText, so writing the keyword into the box does not
        // start a suggestion lookup. Null or empty text leaves the box and label unchanged, which
        // is how filter-drawer searches keep the current display.
        if (!TextUtils.isEmpty(searchText)) {
            searchTextChangeEnabled = false;
            searchEditText.setText(searchText);
            searchEditText.setVisibility(View.GONE);
            keywordDisplayText.setVisibility(View.VISIBLE);
            keywordDisplayText.setText(searchText);
        }
        // A refresh restarts at page 1 and also reloads the message dot and the cart count.
        if (refresh) {
            resetSearchState(0);
            loadRedPointCount();//刷新小红点
            loadCartCount();//更新购物车数量
        }
        // The network calls run on a worker. sortType, pageSize and pageIndex are read when the
        // request is built there, so changes made before this runnable starts are included.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                //获取筛选数据
                if (refresh) {
                    // Filter data is reloaded on every refresh outside a special zone, and inside
                    // one only when shouldRefreshZone is true. Activity zones set it false, so
                    // their drawer is not reloaded.
                    if (!isSpecialZone || shouldRefreshZone) {
                        rightDrawerView.loadFilterData(filterParams);
                    }
                }
                final ServerResult result = ServerApi2.fetchSearchResults(filterParams, sortType, pageSize, pageIndex);
                // Results are applied on the main thread because they touch views and the adapter.
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            final SearchResultBean resultBean = (SearchResultBean) result.getResultBean();
                            SearchResultBean.DatasBean data = resultBean.getDatas();
                            int authState = resultBean.getAuthState();//授权状态
                            int stockThreshold = resultBean.getStockThreshold();//库存阈值
                            // The auth state and stock threshold from the response reach the
                            // adapter before any rows are bound.
                            goodListAdapter.setPaging(authState,stockThreshold);
                            // For a non-empty page, page 1 replaces the list and scrolls to the
                            // top, while later pages append.
                            if (data.getGoodsList() != null && data.getGoodsList().size() > 0) {
                                if (isSpecialZone) {
                                    discountTipText.setVisibility(View.VISIBLE);
                                }
                                showLayout(3);
                                if (pageIndex == 1) {
                                    goodListAdapter.setNewData(data.getGoodsList());
                                    resultRecycler.scrollToPosition(0);
                                } else {
                                    goodListAdapter.addData(data.getGoodsList());
                                }
                                // A short page means there is no more data. With pageSize 20, a
                                // page of 13 rows ends loading, while a full page of 20 leaves
                                // load-more enabled for the next pageIndex.
                                if (data.getGoodsList().size() < pageSize) {
                                    goodListAdapter.loadMoreEnd();
                                } else {
                                    goodListAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty first page shows an empty view, with its own icon and
                                // text in special zones. An empty later page only ends load-more
                                // and keeps the rows already shown.
                                if (pageIndex == 1) {
                                    showLayout(3);
                                    goodListAdapter.setNewData(null);
                                    if (isSpecialZone) {
                                        discountTipText.setVisibility(View.GONE);
                                        goodListAdapter.setEmptyView(AppInitUtil.createEmptyView(getActivity(), ResourceIds.drawable.common_icon_notgoods, "暂无专区商品"));
                                    } else {
                                        goodListAdapter.setEmptyView(ResourceIds.layout.common_data_empty, (ViewGroup) resultRecycler.getParent());
                                    }
                                    UmengTracker.recordEvent(getContext(), "search_click_recommend");
                                }else if(isSpecialZone){
                                    discountTipText.setVisibility(View.VISIBLE);
                                }
                                goodListAdapter.loadMoreEnd();
                            }
                            refreshLayout.setRefreshing(false);

                        } else {
                            // On failure the server message is shown as a toast. An error view
                            // with a reload button replaces the list only when this was page 1 and
                            // no rows are shown; otherwise the existing rows stay and load-more
                            // stops.
                            refreshLayout.setRefreshing(false);
                            ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                            boolean haveOwnData = (goodListAdapter != null && goodListAdapter.getData() != null && goodListAdapter.getData().size() > 0);
                            if (pageIndex == 1 && !haveOwnData) {
                                showLayout(3);
                                goodListAdapter.setNewData(null);
                                View emptyView = View.inflate(getContext(), ResourceIds.layout.common_data_error, null);
                                emptyView.findViewById(ResourceIds.id.btn_reload).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reload restarts at page 1 and uses the box text both as
                                        // the search text and as the keyword filter.
                                        if (goodListAdapter != null) {
                                            resetSearchState(0);
                                            searchGoods(searchEditText.getText().toString(), rightDrawerView.buildFilterParams(brandFilters, searchEditText.getText().toString(), merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), false);
                                        }
                                    }
                                });
                                if (isSpecialZone) {
                                    discountTipText.setVisibility(View.VISIBLE);
                                    goodListAdapter.setEmptyView(emptyView);
                                } else {
                                    goodListAdapter.setEmptyView(emptyView);
                                }

                            }
                            goodListAdapter.loadMoreEnd();

                        }
                        LoadingUtils.dismissLoading();
                    }
                });
            }

        });

    }

    /**
     * 搜索重置页数和筛选排序条件
     */
    private void resetSearchState(int pageType) {
        // Level 0 only rewinds paging. Levels 1 and 2 also clear the hot-key id, the small and
        // medium category ids, the sort type, and the drawer filters with their highlight, and
        // return the toolbar to an empty editable box with suggestions re-enabled. The large
        // category, merchant, activity and group ids are kept, and any other level changes
        // nothing.
        if (pageType == 0) {
            pageIndex = 1;
        } else if (pageType == 1) {
            pageIndex = 1;
            hotKeyId = -1;
            smallCategoryId = -1;
            mediumCategoryId = -1;
            sortType = 0;
            if (rightDrawerView != null) {
                rightDrawerView.resetFilter();
                filterText.setTextColor(Color.parseColor("#222222"));
                filterIcon.setBackgroundResource(ResourceIds.drawable.common_search_filter);
            }
            keywordDisplayText.setVisibility(View.GONE);
            searchEditText.setVisibility(View.VISIBLE);
            // Clearing the text fires the watcher if one is attached and suggestions are enabled
            // at that moment, and the empty text sends loadAssociation to showLayout(5).
            searchEditText.setText("");
            LogUtils.log("======", "======zz11");
            // Removing before adding keeps exactly one watcher attached, however often this runs.
            searchEditText.removeTextChangedListener(textWatcher);
            searchEditText.addTextChangedListener(textWatcher);
            searchTextChangeEnabled = true;
        } else if (pageType == 2) {
            pageIndex = 1;
            hotKeyId = -1;
            smallCategoryId = -1;
            mediumCategoryId = -1;
            sortType = 0;
            if (rightDrawerView != null) {
                rightDrawerView.resetFilter();
                filterText.setTextColor(Color.parseColor("#222222"));
                filterIcon.setBackgroundResource(ResourceIds.drawable.common_search_filter);
            }
            keywordDisplayText.setVisibility(View.GONE);
            searchEditText.setVisibility(View.VISIBLE);
            searchEditText.setText("");
            LogUtils.log("======", "======zz2");
            searchEditText.removeTextChangedListener(textWatcher);
            searchEditText.addTextChangedListener(textWatcher);
            searchTextChangeEnabled = true;
        }
    }

    /**
     * Each state sets only the panels it names. State 0 leaves recommendLayout untouched and state
     * 1 leaves historyLayout untouched, so history and hot keywords loaded one after the other
     * both stay visible. The drawer can be swiped open only in state 3, the result list.
     */
    private void showLayout(int state) {
        switch (state) {
            case 0://显示历史
                searchResultLayout.setVisibility(View.GONE);
                associationRecycler.setVisibility(View.GONE);
                historyLayout.setVisibility(View.VISIBLE);
                toolbarLeftIcon.setBackgroundResource(ResourceIds.drawable.corelib_close);
                searchTitleText.setVisibility(View.VISIBLE);
                moreContainer.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            case 1://显示推荐
                searchResultLayout.setVisibility(View.GONE);
                associationRecycler.setVisibility(View.GONE);
                if(!isSpecialZone){
                    recommendLayout.setVisibility(View.VISIBLE);
                }
                toolbarLeftIcon.setBackgroundResource(ResourceIds.drawable.corelib_close);
                searchTitleText.setVisibility(View.VISIBLE);
                moreContainer.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            case 2://显示联想
                searchResultLayout.setVisibility(View.GONE);
                associationRecycler.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
                toolbarLeftIcon.setBackgroundResource(ResourceIds.drawable.corelib_close);
                searchTitleText.setVisibility(View.VISIBLE);
                moreContainer.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            case 3://显示商品列表
                searchResultLayout.setVisibility(View.VISIBLE);
                associationRecycler.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
                toolbarLeftIcon.setBackgroundResource(ResourceIds.drawable.common_back_gray);
                searchTitleText.setVisibility(View.GONE);
                moreContainer.setVisibility(View.VISIBLE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                break;
            // State 4 hides everything without touching the toolbar. It resets the sort popup to
            // entry 0 and empties brandFilters, so the next search starts with the default sort
            // and no brand.
            case 4://初始化状态
                searchResultLayout.setVisibility(View.GONE);
                associationRecycler.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (sortPopView != null) {
                    sortPosition = 0;
                    sortPopView.setSelectPos(sortPosition);
                    sortText.setText(sortPopView.getLabel(sortPosition));
                }
                if (brandFilters != null && brandFilters.size() > 0) {
                    brandFilters.clear();
                }
                break;
            // Used when the box becomes empty; recommendations stay hidden inside special zones.
            case 5://没有搜索内容，显示历史和推荐
                searchResultLayout.setVisibility(View.GONE);
                associationRecycler.setVisibility(View.GONE);
                historyLayout.setVisibility(View.VISIBLE);
                if(!isSpecialZone){
                    recommendLayout.setVisibility(View.VISIBLE);
                }
                toolbarLeftIcon.setBackgroundResource(ResourceIds.drawable.corelib_close);
                searchTitleText.setVisibility(View.VISIBLE);
                moreContainer.setVisibility(View.GONE);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
        }
    }

    private void initListeners() {
        // The watcher is created once and reused, so the remove and add calls below always refer
        // to the same instance.
        if (textWatcher == null) {
            textWatcher = new SearchTextWatcher();
        }
        toolbarLeftLayout.setOnClickListener(this);
        searchToolbarText.setOnClickListener(this);
        moreContainer.setOnClickListener(this);
        searchHomeLayout.setOnClickListener(this);
        saleSortText.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        goToCartText.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        discountSearchIcon.setOnClickListener(this);
        LogUtils.log("======", "======zz33");
        // onCreateView calls this again when the cached view is reused, so the watcher is removed
        // before it is added to avoid duplicates.
        searchEditText.removeTextChangedListener(textWatcher);
        searchEditText.addTextChangedListener(textWatcher);
        // Starts with the default sort label highlighted.
        updateSortColor(0);

        // The drawer reports a filter params string and a Boolean selected flag. The filter label
        // is highlighted only when something is selected and the params are non-empty. The search
        // passes null text, so the toolbar keeps its keyword; it sends the drawer's params
        // unchanged and uses refresh=false, so the drawer data is not reloaded.
        rightDrawerView.setFileterDataCallback(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... items) {
                if (items != null && items.length > 0) {
                    String filterDate = (String) items[0];
                    boolean isSelected = (Boolean) items[1];
                    if (isSelected && !TextUtils.isEmpty(filterDate)) {
                        filterText.setTextColor(Color.parseColor("#40C1D9"));
                        filterIcon.setBackgroundResource(ResourceIds.drawable.common_search_filter_blue);
                    } else {
                        filterText.setTextColor(Color.parseColor("#222222"));
                        filterIcon.setBackgroundResource(ResourceIds.drawable.common_search_filter);
                    }
                    resetSearchState(0);
                    searchGoods(null, filterDate, false);
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //获取搜索
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
        // The adapter and its listeners are built once and survive view recreation together with
        // the cached root view.
        if (goodListAdapter == null) {
            goodListAdapter = new GoodListAdapter(null);
            goodListAdapter.setSelectedPosition(16);
            goodListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    UmengTracker.recordEvent(getContext(), "search_result_pullDown");
                    // The page number is advanced before the request, so searchGoods appends the
                    // next page. Any refresh or new search resets it to 1.
                    pageIndex += 1;
                    searchGoods(searchEditText.getText().toString(), rightDrawerView.buildFilterParams(brandFilters, keyword, merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), false);
                }
            }, resultRecycler);
            goodListAdapter.setLoadMoreView(new LoadMoreFooterView());
            resultRecycler.setAdapter(goodListAdapter);
            goodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        // When isNotFastClick returns false the click is dropped.
                        if (!CommonUtils.isNotFastClick()) {
                            return;
                        }
                        UmengTracker.recordEvent(getContext(), "search_result_clickGoods");

                        // The value from getPageSize is stored on the item as its auth state
                        // before the item is passed to the detail screen.
                        int authType = goodListAdapter.getPageSize();
                        GoodsListBean goodsListBean = (GoodsListBean) adapter.getData().get(position);
                        int goodsId = goodsListBean.getId();
                        goodsListBean.setAuthState(authType);
                        Intent intent = new Intent();
                        intent.putExtra("goodsId", goodsId);
                        intent.putExtra("goodBean", goodsListBean);
                        intent.setClass(getContext(), GoodDetailActivity.class);
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        // Pull-to-refresh reloads page 1 with the box text as both the search text and the keyword
        // filter, without reloading drawer data.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (goodListAdapter != null) {
                    resetSearchState(0);
                    searchGoods(searchEditText.getText().toString(), rightDrawerView.buildFilterParams(brandFilters, searchEditText.getText().toString(), merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), false);
                }
            }
        });

        associationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the suggestion area hides the keyboard when an input method is active.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * 读取历史
     */
    private void loadSearchHistory() {
        // When arguments start a search, history and hot keywords are skipped entirely.
        // handleArguments nulls the arguments, so later calls fall through to history.
        if (handleArguments()) {//传值搜索
            return;
        }
        final List<String> historyList = new ArrayList<>();
        historyFlowLayout.removeAllViews();
        historyFlowLayout.setMaxLines(2);
        // History is one preference string of JSON entries joined by "@@", newest first. At most
        // the first 20 entries are shown, within two lines of the flow layout.
        String searchHistory = AppPrefs.getInstance(getContext()).getAppSearchHistory();
        if (!TextUtils.isEmpty(searchHistory)) {
            if (searchHistory.contains("@@")) {
                String[] historyArray = searchHistory.split("@@");
                int minSize = historyArray.length < 20 ? historyArray.length : 20;
                String historyItem = "";
                for (int i = 0; i < minSize; i++) {
                    historyList.add(historyArray[i]);
                    historyItem += historyArray[i];
                }
            } else {
                // Without a separator, the whole string is a single entry.
                historyList.add(searchHistory);
            }
            historyTitleText.setVisibility(View.VISIBLE);
            // Taps report the text, goods id, small id and medium id, in that order. A positive
            // goods id opens that product and closes this screen; anything else searches the text
            // with refresh=true.
            historyFlowLayout.addKeyWords(historyList, new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... items) {
                    String historyItem = (String) items[0];
                    int goodsId = (int) items[1];
                    int smallCategoryId = (int) items[2];
                    int mediumCategoryId = (int) items[3];
                    searchTextChangeEnabled = false;
                    if (goodsId > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("goodsId", goodsId);
                        intent.setClass(getContext(), GoodDetailActivity.class);
                        startActivity(intent);
                        finishActivity();
                    } else {
                        // In a special zone, the zone title bar replaces the search home before
                        // searching.
                        if (isSpecialZone) {
                            discountTitleLayout.setVisibility(View.VISIBLE);
                            searchHomeLayout.setVisibility(View.GONE);
                        }
                        LogUtils.log("======", "======111111111111:" + historyItem);
                        searchEditText.setText(historyItem);
                        searchGoods(historyItem, rightDrawerView.buildFilterParams(brandFilters, keyword, merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), true);
                    }

                }
            });
            // History is shown only when something is stored.
            showLayout(0);
        }
        // Hot keywords are fetched only outside special zones, on a worker, with the result
        // applied on the main thread.
        if (!isSpecialZone) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final ServerResult result = ServerApi2.fetchSearchHotKeys();
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && result.isRequestSuccess()) {
                                SearchHotKeyBean resultBean = (SearchHotKeyBean) result.getResultBean();
                                final List<SearchHotKeyBean.DatasBean> datas = resultBean.getDatas();
                                if (datas != null && datas.size() > 0) {
                                    recommendFlowLayout.removeAllViews();
                                    // showLayout(1) leaves historyLayout as showLayout(0) set it,
                                    // so both sections appear.
                                    showLayout(1);
                                    List<String> hotDatas = new ArrayList<>();
                                    for (int i = 0; i < datas.size(); i++) {
                                        hotDatas.add(datas.get(i).getVal1Desc());
                                    }
                                    recommendTitleText.setVisibility(View.VISIBLE);

                                    //获取 城市
                                    String cityName = AppPrefs.getInstance(getContext()).getCityRecommandName();
                                    if (!TextUtils.isEmpty(cityName)) {//城市名称
                                        recommendTitleText.setText(cityName);
                                    }

                                    // Taps report a position in datas, which hotDatas mirrors
                                    // one-to-one. The hot-key id is stored before the params are
                                    // built, so the search carries it until a level 1 or 2 reset
                                    // clears it.
                                    recommendFlowLayout.setKeyWords(hotDatas, new OnClickCallBack() {
                                        @Override
                                        public void onClickCallBack(Object... items) {
                                            if(isSpecialZone){
                                                searchHomeLayout.setVisibility(View.GONE);
                                            }
                                            int position = (int) items[0];
                                            SearchHotKeyBean.DatasBean bean = datas.get(position);
                                            searchTextChangeEnabled = false;
                                            hotKeyId = bean.getVal1();
                                            searchEditText.setText(bean.getVal1Desc());
                                            LogUtils.log("======", "======22222222:" + bean.getVal1Desc());
                                            UmengTracker.recordEvent(getContext(), "search_click_recommend");
                                            searchGoods(bean.getVal1Desc(), rightDrawerView.buildFilterParams(brandFilters, keyword, merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), true);
                                        }
                                    });
                                }


                            }
                        }
                    });

                }

            });
        }

    }

    private boolean handleArguments() {

        // Arguments are checked in a fixed order: goods name, group id, merchant id, keyword, then
        // activity id. The first match starts a refresh search, sets the zone flags, nulls the
        // arguments so it runs once, and returns true; no match returns false. All ids are read
        // first with -1 meaning unset, so they stay in the search state whichever branch wins.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String valueDesc = bundle.getString(SearchMainActivity.goodsNameKey);
            smallCategoryId = bundle.getInt(SearchMainActivity.goodsSmallKey, -1);//三级Id
            mediumCategoryId = bundle.getInt(SearchMainActivity.goodsMiddleKey, -1);
            largeCategoryId = bundle.getInt(SearchMainActivity.goodsBigKey, -1);
            groupId = bundle.getInt(SearchMainActivity.redPackageIdKey, -1);//红包
            merchantId = bundle.getInt(SearchMainActivity.merchantIdKey, -1);//商店
            activityId = bundle.getInt(SearchMainActivity.activityIdKey, -1);//专区
            activityType = bundle.getInt(SearchMainActivity.activityTypeKey, -1);//类型
            discountTip = bundle.getString(SearchMainActivity.activityDescKey);//专区标题
            keyword = bundle.getString(SearchMainActivity.searchNameKey);//关键词
            // In the name branch, the name is shown as a label rather than passed as search text,
            // and the search uses the keyword and ids from the arguments. searchGoods with empty
            // text leaves the box alone, so the texts set after it stay.
            if (!TextUtils.isEmpty(valueDesc)) {
                searchTextChangeEnabled = false;
                isSpecialZone = false;
                shouldRefreshZone = true;
                searchGoods("", rightDrawerView.buildFilterParams(brandFilters, keyword, merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), true);
                searchEditText.setText(valueDesc);
                keywordDisplayText.setText(valueDesc);
                searchEditText.setVisibility(View.GONE);
                keywordDisplayText.setVisibility(View.VISIBLE);
                setArguments(null);
                resultFilterLine.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                return true;
            } else if (groupId != -1) {//红包搜索
                redPacket = (RedPacketsBean) bundle.getSerializable(SearchMainActivity.redPackageParentBeanKey);
                isSpecialZone = true;
                searchTextChangeEnabled = false;
                shouldRefreshZone = true;
                discountTitleLayout.setVisibility(View.VISIBLE);
                searchHomeLayout.setVisibility(View.GONE);
                searchEditText.setText("");
                keywordDisplayText.setText("");
                searchEditText.setVisibility(View.GONE);
                keywordDisplayText.setVisibility(View.VISIBLE);
                discountTipText.setVisibility(View.VISIBLE);
                searchGoods("", rightDrawerView.buildFilterParams(brandFilters, searchEditText.getText().toString(), merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), true);
                // When set, the theme replaces the type description as the displayed name. The tip
                // combines the name with the formatted order amount and value, and adds a short
                // begin-end date range only when both dates are present.
                String discountName = redPacket.getTypeDesc();//折扣名字
                String theme = redPacket.getRedPacketTheme();
                if (!TextUtils.isEmpty(theme)) {
                    discountName = theme;
                }
                if (TextUtils.isEmpty(redPacket.getBeginDate()) || TextUtils.isEmpty(redPacket.getEndDate())) {
                    discountTipText.setText(getContext().getString(ResourceIds.string.search_discount_good_tip_no_date, "“" + discountName + " 满" + CommonUtils.formatPrice("" + redPacket.getOrderAmount()) + "减" + CommonUtils.formatPrice(redPacket.getValue()) + "”"));
                } else {
                    discountTipText.setText(getContext().getString(ResourceIds.string.search_discount_good_tip, "“" + discountName + " 满" + CommonUtils.formatPrice("" + redPacket.getOrderAmount()) + "减" + CommonUtils.formatPrice(redPacket.getValue()) + "”", CartDisplayHelper.formatDateShort(redPacket.getBeginDate()) + "-" + CartDisplayHelper.formatDateShort(redPacket.getEndDate())));
                }

                setArguments(null);
                resultFilterLine.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                return true;
            } else if (merchantId != -1) {
                searchTextChangeEnabled = false;
                isSpecialZone = false;
                shouldRefreshZone = true;
                searchEditText.setText(valueDesc);
                keywordDisplayText.setText(valueDesc);
                searchEditText.setVisibility(View.GONE);
                keywordDisplayText.setVisibility(View.VISIBLE);
                searchGoods("", rightDrawerView.buildFilterParams(brandFilters, searchEditText.getText().toString(), merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), true);
                setArguments(null);
                resultFilterLine.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                return true;

            } else if (!TextUtils.isEmpty(keyword)) {
                searchTextChangeEnabled = false;
                isSpecialZone = false;
                shouldRefreshZone = true;
                searchEditText.setText("");
                keywordDisplayText.setText("");
                keyword = "";
                searchEditText.setVisibility(View.GONE);
                keywordDisplayText.setVisibility(View.VISIBLE);
                searchGoods("", rightDrawerView.buildFilterParams(brandFilters, "", merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), true);
                setArguments(null);
                resultFilterLine.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.VISIBLE);
                return true;

            } else if (activityId != -1) {
                isSpecialZone = true;
                searchTextChangeEnabled = false;
                shouldRefreshZone = false;
                discountTitleLayout.setVisibility(View.VISIBLE);
                searchHomeLayout.setVisibility(View.GONE);
                searchEditText.setText("");
                keywordDisplayText.setText("");
                searchEditText.setVisibility(View.GONE);
                keywordDisplayText.setVisibility(View.VISIBLE);
                discountTipText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(discountTip)) {
                    discountTipText.setText(discountTip);
                } else {
                    discountTipText.setText("优惠商品");//专区标题
                }
                searchGoods("", rightDrawerView.buildFilterParams(brandFilters, searchEditText.getText().toString(), merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), true);
                setArguments(null);
                resultFilterLine.setVisibility(View.GONE);
                filterLayout.setVisibility(View.GONE);
                return true;
            }
        }

        return false;
    }


    /**
     * 输入框监听事件
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only onTextChanged acts, and only while searchTextChangeEnabled is true; code that
            // writes into the box sets it false first.
            if (searchTextChangeEnabled) {
                loadAssociation(s);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    private void updateSortColor(int position) {
        // Both labels are first reset to the default color and the arrow to the dark icon.
        // Position 0 then highlights the sort label and arrow, 1 highlights the sales label, and
        // any other value, such as -1, leaves both plain.
        saleSortText.setTextColor(Color.parseColor("#222222"));
        sortText.setTextColor(Color.parseColor("#222222"));
        sortIcon.setBackgroundResource(ResourceIds.drawable.common_drop_down_black);
        if (position == 0) {
            sortText.setTextColor(Color.parseColor("#40C1D9"));
            sortIcon.setBackgroundResource(ResourceIds.drawable.common_drop_down_blue);
        } else if (position == 1) {
            saleSortText.setTextColor(Color.parseColor("#40C1D9"));
        }
    }


    private void loadAssociation(CharSequence s) {
        // Non-empty text waits 500 ms on the main thread, then fetches suggestions on a worker and
        // posts the result back; each change schedules its own request. Empty text makes no
        // request and shows history and recommendations through showLayout(5).
        if (!TextUtils.isEmpty(s)) {
            AppContext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log("======", "======onTextChanged-s:" + String.valueOf(s));
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            final ServerResult result = ServerApi2.fetchSearchAssociations(s.toString());
                            AppContext.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Suggestions are re-enabled when any response arrives, even a
                                    // failed one, before the early return.
                                    searchTextChangeEnabled = true;
                                    if (result.getResultBean() == null || !result.isRequestSuccess()) {
                                        return;
                                    }
                                    UmengTracker.recordEvent(getContext(), "search_keyword");
                                    // Goods, brands, categories and merchants are merged into one
                                    // list in that order.
                                    showLayout(2);
                                    SearchAssociationBean resultBean = (SearchAssociationBean) result.getResultBean();
                                    associationItems.clear();
                                    SearchAssociationBean.DatasBean datasBean = resultBean.getDatas();
                                    if(datasBean.getGoodsList()!=null){
                                        associationItems.addAll(datasBean.getGoodsList());
                                    }
                                    if(datasBean.getBrandList()!=null){
                                        associationItems.addAll(datasBean.getBrandList());

                                    }
                                    if (resultBean.getDatas().getGoodsCategoryList() != null) {
                                        associationItems.addAll(datasBean.getGoodsCategoryList());
                                    }
                                    // Merchant entries get merchantId copied from their id, which
                                    // is how the click handler tells a shop apart from the other
                                    // entries.
                                    if (resultBean.getDatas().getMerchantList() != null) {
                                        for (int i = 0; i < resultBean.getDatas().getMerchantList().size(); i++) {
                                            GoodsListBean bean = resultBean.getDatas().getMerchantList().get(i);
                                            bean.setMerchantId(bean.getId());
                                        }
                                        associationItems.addAll(datasBean.getMerchantList());
                                    }

                                    // Only the first 10 merged entries are kept; 6 goods and 5
                                    // brands give the 6 goods and the first 4 brands.
                                    if (associationItems.size() >= 10) {
                                        associationItems = associationItems.subList(0, 10);
                                    }
                                    // The adapter is created on the first response and refilled on
                                    // later ones, and the click listener is set again on every
                                    // response.
                                    if (associationAdapter == null) {
                                        associationAdapter = new SearchAssociationListAdapter(associationItems);
                                        associationRecycler.setAdapter(associationAdapter);
                                    } else {
                                        associationAdapter.setNewData(associationItems);
                                    }
                                    associationAdapter.setKeyword(s.toString());
                                    associationRecycler.setVisibility(View.VISIBLE);
                                    associationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            try {
                                                // For history, entries are classified in this order:
                                                // a positive merchantId is a shop; a positive level
                                                // is a category of level 1, 2 or 3; a non-null brand
                                                // is a goods item; anything else is a brand, which
                                                // also becomes the only brand filter. The saved JSON
                                                // holds the name plus the matching id key.
                                                GoodsListBean baseBean = (GoodsListBean) adapter.getData().get(position);
                                                String name = baseBean.getName();
                                                int categoryId = baseBean.getId();
                                                int merchantId = baseBean.getMerchantId();
                                                int type = baseBean.getLevel();
                                                BrandBean brand = baseBean.getBrand();
                                                if (!TextUtils.isEmpty(name)) {
                                                    LogUtils.log("======", "======333333333:" + name);
                                                    JSONObject jb = new JSONObject();
                                                    if (name.contains("@@")) {
                                                        name = name.replace("@@", "");
                                                    }
                                                    jb.put("name", name);
                                                    if (merchantId > 0) {
                                                        SearchFragment.this.merchantId = merchantId;
                                                    } else if (type > 0) {
                                                        if (type == 1) {
                                                            jb.put("largeCategoryId", categoryId);
                                                        } else if (type == 2) {
                                                            jb.put("mediumCategoryId", categoryId);
                                                        } else if (type == 3) {
                                                            jb.put("smallCategoryId", categoryId);
                                                        }
                                                    } else if(brand!=null){//商品
                                                        jb.put("goodId", categoryId);
                                                    }else{//品牌
                                                        jb.put("brandIds", categoryId);
                                                        brandFilters = new ArrayList<>();
                                                        brandFilters.add("" + categoryId);
                                                    }
                                                    saveSearchHistory(jb.toString());

                                                }
                                                // Suggestions are turned off before any search
                                                // writes the name into the box.
                                                searchTextChangeEnabled = false;
                                                // Navigation checks a non-null brand first. A goods
                                                // item opens its detail with the current auth state
                                                // and its single image URL as the picture list, then
                                                // closes this screen, behind the same fast-click
                                                // guard as the result list.
                                                if (baseBean.getBrand() != null) {
                                                    if (!CommonUtils.isNotFastClick()) {
                                                        return;
                                                    }
                                                    UmengTracker.recordEvent(getContext(), "search_click_goods");
                                                    baseBean.setAuthState(UserSession.getAuthState());//条目跳转到详情显示出来授权价
                                                    String goodsUrl = baseBean.getUrl();
                                                    List<String> goodsPic = new ArrayList<>();
                                                    goodsPic.add(goodsUrl);
                                                    baseBean.setPicList(goodsPic);
                                                    Intent intent = new Intent();
                                                    intent.putExtra("goodsId", baseBean.getId());
                                                    intent.putExtra("goodBean", baseBean);
                                                    intent.setClass(getContext(), GoodDetailActivity.class);
                                                    startActivity(intent);
                                                    finishActivity();
                                                } else if (type > 0) {
                                                    if (type == 1) {
                                                        largeCategoryId = categoryId;
                                                    } else if (type == 2) {
                                                        mediumCategoryId = categoryId;
                                                    } else if (type == 3) {
                                                        smallCategoryId = categoryId;
                                                    }
                                                    //点击分类
                                                    UmengTracker.recordEvent(getContext(), "search_click_cates");
                                                    searchGoods(name, rightDrawerView.buildFilterParams(brandFilters, keyword, SearchFragment.this.merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), true);
                                                } else if (merchantId > 0) {

                                                    //点击商店
                                                    searchEditText.setText("");
                                                    searchGoods(null, rightDrawerView.buildFilterParams(brandFilters, null, SearchFragment.this.merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), true);
                                                } else {
                                                    UmengTracker.recordEvent(getContext(), "search_click_brands");
                                                    searchGoods(name, rightDrawerView.buildFilterParams(brandFilters, keyword, SearchFragment.this.merchantId, activityId, activityType, groupId, largeCategoryId, mediumCategoryId, smallCategoryId, hotKeyId), true);
                                                }

                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            }, 500);

        } else {
            showLayout(5);
        }
    }

    public void loadRedPointCount() {
        // Fetches the message count on a worker and stores it in unreadCount for the more-menu
        // popup. Only the first item of the result list is read, and the dot is shown for any
        // count above 0.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchCachedMessage();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess() && result.itemList != null && result.itemList.size() > 0) {
                            MessageUnReadBean messageUnReadBean = (MessageUnReadBean) result.itemList.get(0);
                            unreadCount = messageUnReadBean.getDatas();
                            if (unreadCount > 0) {
                                moreRedPointView.setVisibility(View.VISIBLE);
                            } else {
                                moreRedPointView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        });

    }

    /* 保存搜索历史*/
    private void saveSearchHistory(String newHistory) {
        // Puts newHistory in front of the stored "@@"-joined list and drops exact duplicates. Up
        // to 20 stored entries are scanned, so the result holds at most 21. Example: stored
        // "a@@b@@c" with new entry "b" gives "b@@a@@c".
        String history = AppPrefs.getInstance(getContext()).getAppSearchHistory();
        // The first entry is stored as it is.
        if (TextUtils.isEmpty(history)) {
            AppPrefs.getInstance(getContext()).setAppSearchHistory(newHistory);
        } else {
            if (history.contains("@@")) {
                String[] historyArray = history.split("@@");
                int minSize = historyArray.length < 20 ? historyArray.length : 20;
                String historyItem = newHistory;
                for (int i = 0; i < minSize; i++) {
                    String str = historyArray[i];
                    if (!str.equals(newHistory)) {
                        if (historyItem.length() == 0) {
                            historyItem = str;
                        } else {
                            historyItem = historyItem + "@@" + str;
                        }
                    }
                }
                //Save history
                AppPrefs.getInstance(getContext()).setAppSearchHistory(historyItem);

            } else {
                // With one stored entry the new one goes before it: "a" then "b" gives "b@@a".
                // Saving the same single entry again changes nothing.
                if (!history.equals(newHistory)) {
                    String item = newHistory + "@@" + history;
                    AppPrefs.getInstance(getContext()).setAppSearchHistory(item);
                }
            }
        }
    }

    /**
     * Called by the host for the hardware back key. It closes the innermost overlay first, in the
     * order brand-more panel, filter drawer, sort popup, and returns true when one was closed. It
     * returns false to let the host handle back as usual.
     */
    public boolean handleBackPress() {//处理物理返回键
        if (rightDrawerView.isBrandMoreShowing()) {
            rightDrawerView.hideBrandMore();
            return true;
        }
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        if (sortPopView.getVisibility() == View.VISIBLE) {
            sortPopView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void finishActivity() {
        // getActivity() is null when the fragment is detached, and finishing is then skipped.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void loadCartCount() {
        // Without a stored user token, nothing is requested and the badge is left as it is.
        String token = AppPrefs.getInstance(getContext()).getAppUserToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // 获取商品购物车数量
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchMessageStatus();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            MessageUnReadBean messageUnReadBean = (MessageUnReadBean) result.getResultBean();
                            if (messageUnReadBean != null) {
                                int cartCount = messageUnReadBean.getDatas();
                                // Counts above 99 are shown as "99", so 150 shows 99; zero or less
                                // hides the badge.
                                if (cartCount > 0) {
                                    cartCountText.setVisibility(View.VISIBLE);
                                    if (cartCount > 99) {
                                        cartCountText.setText("99");
                                    } else {
                                        cartCountText.setText("" + cartCount);
                                    }
                                } else {
                                    cartCountText.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }

        });
    }

}
