/*
 * A filter panel for search results that sits in a drawer. The user can exclude out-of-stock
 * goods, pick a three-level category chain, and choose brands from a six-item grid or from a full
 * list grouped by key. loadFilterData fills the category and brand lists from the server, and each
 * adapter holds its own selection. buildFilterParams reads those selections back into a JSON
 * string, which submitFilter hands to the registered callback before closing the drawer. Brand
 * choices are copied between the grid adapter and the full-list adapter whenever either side
 * changes, so the two stay in step.
 */
package com.norlazo.online.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BrandBean;
import com.norlazo.online.baselib.bean.SearchResultFilterBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.view.GridItemDecoration;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.search.adapter.SearchRightBigTypeListAdapter;
import com.norlazo.online.search.adapter.SearchRightBrandListAdapter;
import com.norlazo.online.search.adapter.SearchRightMiddleTypeListAdapter;
import com.norlazo.online.search.adapter.SearchRightMoreKeyListAdapter;
import com.norlazo.online.search.adapter.SearchRightMoreListAdapter;
import com.norlazo.online.search.adapter.SearchRightSmallTypeListAdapter;
import com.norlazo.online.search.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts two overlapping screens: the main filter scroll view and the brand "more" panel
 * (brandMoreRl). The brand panel is shown on top when opened and hidden again by most brand
 * actions.
 */
public class SearchDrawerLayoutRightView extends RelativeLayout implements View.OnClickListener {

    private TextView brandDescText;
    private RecyclerView typeBigList, typeMiddleList, typeSmallList, brandList;
    private TextView goodTypeTv, bigTypeTv, middleTypeTv, smallTypeTv, brandMoreTv;
    private RelativeLayout emptyRl;
    private ScrollView filterScrollView;
    private RelativeLayout brandMoreToolbar;
    private TextView submitTv, resetTv, brandMoreSubmitTv, brandMoreResetTv;
    private LinearLayout bigTypeLl, middleTypeLl, smallTypeLl;
    private SearchRightBigTypeListAdapter bigTypeAdapter;
    private SearchRightMiddleTypeListAdapter middleTypeAdapter;
    private SearchRightSmallTypeListAdapter smallTypeAdapter;
    private SearchRightBrandListAdapter brandAdapter;
    private SearchRightMoreListAdapter brandMoreAdapter;
    private RelativeLayout brandMoreRl, brandMoreBackRl;
    private RecyclerView brandMoreList, brandMoreKeyList;
    private SearchRightMoreKeyListAdapter brandMoreKeyAdapter;
    /**
     * Brand groups kept from the last successful load. showBrandMore flattens them into the full
     * brand list, and its size decides whether the "more" link shows.
     */
    private List<SearchResultFilterBean.DatasBean.GroupBrandModelListBean> groupBrandList;
    private OnClickCallBack filterCallback;
    /**
     * Whether out-of-stock goods are excluded. It goes into the JSON as excludeOutOfStock and also
     * counts toward hasFilter.
     */
    private boolean goodType = false;
    private EditText searchEditText;
    /**
     * The same list instance is handed to the key adapter when it is first created. showBrandMore
     * clears and refills it in place on each opening.
     */
    private List<String> brandKeys = new ArrayList<>();
    /**
     * Set by buildFilterParams and passed to the callback. It is true only when a selection made
     * in this panel narrows the result.
     */
    private boolean hasFilter;
    private DrawerLayout drawerLayout;
    /**
     * The four values below are remembered from the last buildFilterParams call, so that
     * submitFilter can rebuild the same request with only the panel selections changed.
     */
    private int activityIdValue;
    private int activityTypeValue;
    private int redPacketValue;
    private int merchantValue;
    /**
     * When null, the keyword sent is taken from the search box instead.
     */
    private String keyword = null;

    public SearchDrawerLayoutRightView(Context context) {
        this(context, null);
    }

    public SearchDrawerLayoutRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchDrawerLayoutRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflates the layout with this view as the parent, so every findViewById below searches
        // the inflated children.
        inflate(getContext(), ResourceIds.layout.search_drawerlayout_right, this);
        brandDescText = findViewById(ResourceIds.id.search_drawerLayout_right_type_brand_desc);
        typeBigList = findViewById(ResourceIds.id.search_drawerLayout_right_type_big);
        typeMiddleList = findViewById(ResourceIds.id.search_drawerLayout_right_type_middle);
        typeSmallList = findViewById(ResourceIds.id.search_drawerLayout_right_type_small);
        brandList = findViewById(ResourceIds.id.search_drawerLayout_right_type_brand);
        goodTypeTv = findViewById(ResourceIds.id.search_drawerLayout_right_ignor_no_good);
        bigTypeTv = findViewById(ResourceIds.id.search_drawerLayout_right_big_type_tv);
        middleTypeTv = findViewById(ResourceIds.id.search_drawerLayout_right_middle_type_tv);
        smallTypeTv = findViewById(ResourceIds.id.search_drawerLayout_right_small_type_tv);
        brandMoreTv = findViewById(ResourceIds.id.search_drawerLayout_right_type_brand_more);
        brandMoreRl = findViewById(ResourceIds.id.search_drawerLayout_right_type_brand_more_rl);
        brandMoreList = findViewById(ResourceIds.id.search_drawerLayout_right_brand_more_rv);
        brandMoreKeyList = findViewById(ResourceIds.id.search_drawerLayout_right_brand_more_key_rv);
        brandMoreBackRl = findViewById(ResourceIds.id.search_drawerLayout_right_brand_more_toolbar_back);
        bigTypeLl = findViewById(ResourceIds.id.search_drawerLayout_right_big_type_ll);
        middleTypeLl = findViewById(ResourceIds.id.search_drawerLayout_right_middle_type_ll);
        smallTypeLl = findViewById(ResourceIds.id.search_drawerLayout_right_small_type_ll);
        submitTv = findViewById(ResourceIds.id.search_drawerLayout_right_submit);
        resetTv = findViewById(ResourceIds.id.search_drawerLayout_right_reset);
        brandMoreSubmitTv = findViewById(ResourceIds.id.search_drawerLayout_right_brand_more_submit);
        brandMoreResetTv = findViewById(ResourceIds.id.search_drawerLayout_right_brand_more_reset);
        emptyRl = findViewById(ResourceIds.id.search_drawerLayout_empty_rl);
        filterScrollView = findViewById(ResourceIds.id.search_drawerLayout_right_sv);
        brandMoreToolbar = findViewById(ResourceIds.id.search_drawerLayout_right_brand_more_toolbar);


        // From API 19 upward, both the filter scroll view and the brand-panel toolbar get a top
        // margin equal to the status bar height, so their content starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
            RelativeLayout.LayoutParams filterLayoutParam = (RelativeLayout.LayoutParams) filterScrollView.getLayoutParams();
            filterLayoutParam.topMargin = statusBarHeight;

            filterScrollView.setLayoutParams(filterLayoutParam);


            RelativeLayout.LayoutParams moreLayoutParam = (RelativeLayout.LayoutParams) brandMoreToolbar.getLayoutParams();
            moreLayoutParam.topMargin = statusBarHeight;
            brandMoreToolbar.setLayoutParams(moreLayoutParam);
        }

        // The category rows stay hidden until data arrives. The middle and small rows appear only
        // after a parent category with children is picked.
        bigTypeLl.setVisibility(GONE);
        middleTypeLl.setVisibility(GONE);
        smallTypeLl.setVisibility(GONE);
        // All four selection lists use three-column vertical grids. The two brand-panel lists are
        // plain vertical lists, which scrollToPosition relies on when it casts to
        // LinearLayoutManager.
        typeBigList.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        typeMiddleList.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        typeSmallList.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        brandList.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        brandMoreList.setLayoutManager(new WrapWrongLinearLayoutManger(getContext()));
        brandMoreKeyList.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), RecyclerView.VERTICAL, false));
        // One decoration instance is shared by all four grids.
        GridItemDecoration gridItemDecoration = new GridItemDecoration();
        gridItemDecoration.setOffsetsDp(0, 0, 15, 0);
        typeBigList.addItemDecoration(gridItemDecoration);
        typeMiddleList.addItemDecoration(gridItemDecoration);
        typeSmallList.addItemDecoration(gridItemDecoration);
        brandList.addItemDecoration(gridItemDecoration);
        goodTypeTv.setOnClickListener(this);
        brandMoreTv.setOnClickListener(this);
        brandMoreBackRl.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        resetTv.setOnClickListener(this);
        brandMoreResetTv.setOnClickListener(this);
        brandMoreSubmitTv.setOnClickListener(this);
        // Created with no data. It stays empty until showBrandMore first fills it, and
        // updateBrandDesc and the grid click handler test that emptiness to decide whether the
        // panel is in use.
        brandMoreAdapter = new SearchRightMoreListAdapter(null);
        brandMoreList.setAdapter(brandMoreAdapter);
        brandMoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrandBean brandBean = (BrandBean) adapter.getData().get(position);
                brandMoreAdapter.toggleBrand(brandBean.getId(), brandBean);
            }
        });
        brandAdapter = new SearchRightBrandListAdapter(null);
        brandList.setAdapter(brandAdapter);
        // A grid brand click toggles that brand. If the brand panel has been filled, the change is
        // copied into it: a selection pushes every selected grid brand into the panel adapter, and
        // a deselection removes just the clicked brand.
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                boolean brand = brandAdapter.toggleSelection(position, true);
                if (brandMoreAdapter.getData().size() > 0) {
                    if (brand) {

                        List<BrandBean> selectedBrands = brandAdapter.getSelectedBrands();
                        brandMoreAdapter.addBrands(selectedBrands);
                    } else {


                        BrandBean brandBean = (BrandBean) brandAdapter.getData().get(position);
                        brandMoreAdapter.removeBrand(brandBean);

                    }
                }
                // Refreshes the selected-names text. As a side effect it also hides the brand
                // panel.
                updateBrandDesc();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Reset clears every selection and then submits straight away, so the host receives the
        // empty filter and the drawer closes.
        if (view == resetTv) {
            resetAll();
            submitFilter();

        } else if (view == submitTv) {
            submitFilter();

        } else if (view == brandMoreResetTv) {
            // Clears only the brand panel's own selection. The grid keeps its state until the
            // panel is submitted or closed.
            clearMoreBrands();

        } else if (view == brandMoreSubmitTv) {
            // Submitting the brand panel copies its selection back into the grid. The panel is
            // closed through updateBrandDesc.
            clearBrandSelection();
        } else if (view == goodTypeTv) {
            // Flips the field first and then passes the new value in, so the stored flag and the
            // highlight stay in step.
            goodType = !goodType;
            setGoodType(goodType);

        } else if (view == brandMoreTv) {
            showBrandMore();

        } else if (view == brandMoreBackRl) {
            // Closing with the back control still copies the panel selection to the grid, just
            // like submitting.
            brandMoreRl.setVisibility(GONE);
            clearBrandSelection();
        }
    }

    /**
     * Rebuilds the grid selection from the brand panel's selected ids. The grid is cleared first,
     * and then each id is matched against the grid's brands and the first match is selected. Ids
     * missing from the grid's six shown brands stay selected only in the panel adapter. For
     * example, panel ids [3, 9] against grid ids [1, 3, 5] select only the grid item at index 1.
     */
    private void clearBrandSelection() {
        List<Integer> selectedIdList = brandMoreAdapter.getSelectedIdList();
        if (selectedIdList != null && selectedIdList.size() > 0) {
            brandAdapter.clearSelection();
            for (int i = 0; i < selectedIdList.size(); i++) {
                Integer brandId = selectedIdList.get(i);
                List<BrandBean> datas = brandAdapter.getData();

                if (datas != null && datas.size() > 0) {
                    for (int j = 0; j < datas.size(); j++) {
                        BrandBean data = datas.get(j);
                        if (data.getId() == brandId) {
                            brandAdapter.toggleSelection(j, false);
                            break;
                        }
                    }
                }
            }
            // Every toggle above passes false as its second argument, and the grid is redrawn once
            // after the whole batch.
            brandAdapter.notifyDataSetChanged();
        } else {
            // When the panel has nothing selected, the grid gets the same toggleSelection(-1,
            // true) call that resetFilter uses.
            brandAdapter.toggleSelection(-1, true);
        }
        updateBrandDesc();
    }

    /**
     * Builds the request JSON from the arguments and the adapters' current selections. It also
     * stores the activity, red packet, merchant and keyword values for later use by submitFilter.
     * Adapter selections replace the caller's category ids whenever that adapter exists. Brand ids
     * are gathered from the panel adapter first and then from the grid.
     */
    public String buildFilterParams(List<String> selectBrandItemId, String keyword, int merchantId,
                                    int activityId, int activityType, int redPacketId, int bigItemId,
                                    int middleItemId, int smallItemId, int citySearchHotId) {
        List<String> selectIds = new ArrayList<>();
        this.activityIdValue = activityId;
        this.activityTypeValue = activityType;
        this.redPacketValue = redPacketId;
        this.merchantValue = merchantId;
        this.keyword = keyword;
        if (brandMoreAdapter != null) {
            List<String> ids = brandMoreAdapter.getSelectedIds();
            selectIds.addAll(ids);
        }
        if (brandAdapter != null) {
            List<String> ids = brandAdapter.getSelectedBrandIds();
            selectIds.addAll(ids);
        }
        if (bigTypeAdapter != null) {
            bigItemId = bigTypeAdapter.getSelectedId();
        }
        if (middleTypeAdapter != null) {
            middleItemId = middleTypeAdapter.getSelectedId();
        }
        if (smallTypeAdapter != null) {
            smallItemId = smallTypeAdapter.getSelectedId();
        }
        // hasFilter is worked out before the caller's selectBrandItemId is merged in. So brand ids
        // passed in from outside reach the JSON but do not count as a filter. Example: goodType
        // false, no category picked, no brand selected, selectBrandItemId ["7"] gives hasFilter
        // false and "brandIds":[7].
        if (goodType || smallItemId > 0 || middleItemId > 0 ||
                bigItemId > 0 || selectIds.size() > 0) {
            hasFilter = true;
        } else {
            hasFilter = false;
        }
        if (selectBrandItemId != null && selectBrandItemId.size() > 0) {
            selectIds.addAll(selectBrandItemId);
        }
        // Every id must parse as an int. toJsonArray calls Integer.parseInt outside any try block,
        // so a non-numeric id throws out of this method.
        JSONArray jsonArray = toJsonArray(selectIds);
        // Once this.keyword has just been set from the argument, a null keyword falls back to the
        // search box text. That fallback needs setSearchEditText to have been called first.
        return buildFilterJson(jsonArray, merchantId, activityId, activityType, redPacketId, citySearchHotId,
                goodType, this.keyword == null ? searchEditText.getText().toString() : this.keyword,
                bigItemId, middleItemId, smallItemId);
    }

    /**
     * Replays the values stored by the last buildFilterParams call and passes -1 for every
     * category id and for citySearchHotId. The category ids are then replaced by any existing
     * category adapter's selection, and intOrEmpty turns the -1 citySearchHotId into an empty
     * string.
     */
    private void submitFilter() {
        String params = buildFilterParams(null, keyword, merchantValue, activityIdValue,
                activityTypeValue, redPacketValue, -1, -1, -1, -1);
        if (filterCallback != null) {
            filterCallback.onClickCallBack(params, hasFilter);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    /**
     * Turns the numeric ids into JSON values through intOrEmpty, so unset ids stay present as
     * empty strings. If any put throws, the error is printed and an empty string is returned
     * instead of JSON.
     */
    public String buildFilterJson(JSONArray selectIds, int merchantId, int activityId, int activityType,
                                  int redPacketId, int citySearchHotId, boolean goodType, String keyword,
                                  int bigItemId, int middleItemId, int smallItemId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activityId", intOrEmpty(activityId));
            jsonObject.put("activityType", intOrEmpty(activityType));
            jsonObject.put("brandIds", selectIds);
            jsonObject.put("citySearchHotId", "");
            jsonObject.put("customerRedPacketId", intOrEmpty(redPacketId));
            jsonObject.put("excludeOutOfStock", goodType);
            // In org.json, putting a null value removes the key instead of writing a JSON null.
            jsonObject.put("keyword", keyword);
            // merchantId is left out entirely when it is -1 or below, but 0 is written as the
            // number 0. This differs from the intOrEmpty handling used for the other ids.
            if (merchantId > -1) {
                jsonObject.put("merchantId", merchantId);
            }
            jsonObject.put("largeCategoryId", intOrEmpty(bigItemId));
            jsonObject.put("mediumCategoryId", intOrEmpty(middleItemId));
            jsonObject.put("smallCategoryId", intOrEmpty(smallItemId));
            // JSONObject keeps one value per key, so this put replaces the empty string written
            // earlier for the same key.
            jsonObject.put("citySearchHotId",intOrEmpty(citySearchHotId));
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    // 0 或 -1 表示未设置，传空字符串
    private Object intOrEmpty(int value) {
        // Any other value, negative ones included, passes through as a number. For example, 12
        // gives "largeCategoryId":12, -1 gives "largeCategoryId":"", and -2 stays -2.
        return value == 0 || value == -1 ? "" : value;
    }

    /**
     * A null or empty list gives an empty JSON array, not a missing key.
     */
    private JSONArray toJsonArray(List<String> selectIds) {
        JSONArray jsonArray = new JSONArray();
        if (selectIds != null && selectIds.size() > 0) {
            for (int i = 0; i < selectIds.size(); i++) {
                jsonArray.put(Integer.parseInt(selectIds.get(i)));
            }
        }
        return jsonArray;
    }


    /**
     * Takes the names from the brand panel adapter once that adapter holds data, and from the grid
     * adapter otherwise. After the panel has been opened, it is the panel's selection that is
     * shown.
     */
    private void updateBrandDesc() {

        String selectedNames;
        if (brandMoreAdapter != null && brandMoreAdapter.getData().size() > 0) {
            selectedNames = brandMoreAdapter.getSelectedNames();
        } else {
            selectedNames = brandAdapter.getSelectedNames();
        }
        if (!TextUtils.isEmpty(selectedNames)) {
            brandDescText.setText(selectedNames);
        } else {
            brandDescText.setText("");
        }
        // Every call hides the brand panel, including calls made from the grid click handler.
        brandMoreRl.setVisibility(GONE);
    }

    /**
     * brandMoreAdapter is created in initView, so the null check only guards against being called
     * before the constructor finishes.
     */
    private void clearMoreBrands() {
        if (brandMoreAdapter != null) {
            brandMoreAdapter.clearSelection();
        }
    }

    /**
     * The fetch runs on the calling thread. Every view update happens inside the Runnable given to
     * AppContext.post, which reads the captured result.
     */
    public void loadFilterData(String keyword) {
        final ServerResult result = ServerApi2.fetchSearchFilter(keyword);
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.isRequestSuccess()) {
                    SearchResultFilterBean filterBean = (SearchResultFilterBean) result.getResultBean();
                    if (filterBean != null && filterBean.getDatas() != null) {
                        SearchResultFilterBean.DatasBean datas = filterBean.getDatas();
                        List<BrandBean> brandList = datas.getBrandList();
                        List<SearchResultFilterBean.DatasBean.GoodsCategoryListBean> goodsCategoryList = datas.getGoodsCategoryList();
                        // Stored before the empty-category check, so a later showBrandMore uses
                        // the newest groups even if the category list came back empty.
                        groupBrandList = datas.getGroupBrandModelList();
                        // With no categories the panel shows its empty view and returns early. The
                        // brand grid then keeps whatever data it had before.
                        if (goodsCategoryList == null || goodsCategoryList.size() == 0) {
                            emptyRl.setVisibility(VISIBLE);
                            return;
                        }
                        emptyRl.setVisibility(GONE);
                        // The "more" link depends on the number of brand groups, not the number of
                        // brands. Seven or more groups show it.
                        if (groupBrandList != null && groupBrandList.size() > 6) {
                            brandMoreTv.setVisibility(VISIBLE);
                        } else {
                            brandMoreTv.setVisibility(GONE);
                        }
                        List<SearchResultFilterBean.DatasBean.GoodsCategoryListBean> goodsCategoryListSub = new ArrayList<>();
                        // Only the first six categories are shown at every level. The same cut to
                        // six applies to middle categories, small categories and grid brands.
                        if (goodsCategoryList.size() > 6) {
                            for (int i = 0; i < 6; i++) {
                                goodsCategoryListSub.add(goodsCategoryList.get(i));
                            }
                        } else {
                            goodsCategoryListSub.addAll(goodsCategoryList);
                        }
                        // The category adapters and their click listeners are created only on the
                        // first load. Later loads replace the data through setNewData, so the
                        // listeners below are attached once.
                        if (bigTypeAdapter == null) {
                            bigTypeAdapter = new SearchRightBigTypeListAdapter(goodsCategoryListSub);
                            typeBigList.setAdapter(bigTypeAdapter);
                            bigTypeLl.setVisibility(VISIBLE);
                            bigTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // selectItem returns the name of the picked category. Whatever
                                    // it returns, the lower levels are cleared first, so a changed
                                    // or removed top choice never leaves stale middle or small
                                    // selections behind.
                                    String itemName = bigTypeAdapter.selectItem(position);
                                    bigTypeTv.setText(itemName);
                                    UmengTracker.recordEvent(getContext(), "sort_selectFirstCate");
                                    middleTypeTv.setText("");
                                    smallTypeTv.setText("");
                                    middleTypeLl.setVisibility(GONE);
                                    smallTypeLl.setVisibility(GONE);
                                    if (smallTypeAdapter != null) {
                                        smallTypeAdapter.setNewData(null);
                                    }
                                    if (middleTypeAdapter != null) {
                                        middleTypeAdapter.setNewData(null);
                                    }
                                    // An empty name stops here, after the lower rows have already
                                    // been hidden and emptied.
                                    if (TextUtils.isEmpty(itemName)) {
                                        return;
                                    }
                                    SearchResultFilterBean.DatasBean.GoodsCategoryListBean goodsCategoryListBean = (SearchResultFilterBean.DatasBean.GoodsCategoryListBean) adapter.getData().get(position);
                                    if (goodsCategoryListBean != null && (goodsCategoryListBean.getChildren() != null && goodsCategoryListBean.getChildren().size() > 0)) {
                                        List<SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX> children = goodsCategoryListBean.getChildren();
                                        if (children == null || children.size() == 0) {
                                            return;
                                        }
                                        List<SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX> children1 = new ArrayList<>();
                                        if (children.size() > 6) {
                                            for (int i = 0; i < 6; i++) {
                                                children1.add(children.get(i));
                                            }
                                        } else {
                                            children1.addAll(children);
                                        }
                                        // The middle adapter is created on the first top-level
                                        // pick that has children. Later picks only swap its data.
                                        if (middleTypeAdapter == null) {
                                            middleTypeAdapter = new SearchRightMiddleTypeListAdapter(children1);
                                            typeMiddleList.setAdapter(middleTypeAdapter);
                                            middleTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                    // Works like the top-level handler, one level down:
                                                    // it clears the small level, then shows up to six
                                                    // small categories when the picked middle category
                                                    // has children.
                                                    String itemName = middleTypeAdapter.selectItem(position);
                                                    middleTypeTv.setText(itemName);
                                                    UmengTracker.recordEvent(getContext(), "sort_selectSecondCate");
                                                    smallTypeTv.setText("");
                                                    smallTypeLl.setVisibility(GONE);
                                                    if (smallTypeAdapter != null) {
                                                        smallTypeAdapter.setNewData(null);
                                                    }
                                                    if (TextUtils.isEmpty(itemName)) {
                                                        return;
                                                    }
                                                    SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX childrenBeanX = (SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX) adapter.getData().get(position);
                                                    if (childrenBeanX != null && childrenBeanX.getChildren() != null && childrenBeanX.getChildren().size() > 0) {
                                                        List<SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX.ChildrenBean> childrenSmall = childrenBeanX.getChildren();
                                                        if (childrenSmall == null || childrenSmall.size() == 0) {
                                                            return;
                                                        }
                                                        List<SearchResultFilterBean.DatasBean.GoodsCategoryListBean.ChildrenBeanX.ChildrenBean> children1 = new ArrayList<>();
                                                        if (childrenSmall.size() > 6) {
                                                            for (int i = 0; i < 6; i++) {
                                                                children1.add(childrenSmall.get(i));
                                                            }
                                                        } else {
                                                            children1.addAll(childrenSmall);
                                                        }
                                                        if (smallTypeAdapter == null) {
                                                            smallTypeAdapter = new SearchRightSmallTypeListAdapter(children1);
                                                            typeSmallList.setAdapter(smallTypeAdapter);
                                                            smallTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                                @Override
                                                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                                    // The small level toggles instead of selecting.
                                                                    // Tapping the selected item again returns an empty
                                                                    // name, which clears the label and skips the
                                                                    // tracking event.
                                                                    String itemName = smallTypeAdapter.toggleSelectAt(position);
                                                                    smallTypeTv.setText(itemName);
                                                                    if (!TextUtils.isEmpty(itemName)) {
                                                                        UmengTracker.recordEvent(getContext(), "sort_selectThirdCate");
                                                                    }
                                                                }
                                                            });
                                                        } else {
                                                            smallTypeAdapter.setNewData(children1);
                                                        }
                                                        smallTypeLl.setVisibility(VISIBLE);
                                                    }
                                                }
                                            });
                                        } else {
                                            middleTypeAdapter.setNewData(children1);
                                        }
                                        middleTypeLl.setVisibility(VISIBLE);
                                    }
                                }
                            });
                        } else {
                            bigTypeAdapter.setNewData(goodsCategoryListSub);
                        }
                        // A null brand list leaves brandList1 empty, and the grid is then cleared
                        // through setNewData.
                        List<BrandBean> brandList1 = new ArrayList<>();
                        if (brandList != null && brandList.size() > 6) {
                            for (int i = 0; i < 6; i++) {
                                brandList1.add(brandList.get(i));
                            }
                        } else if (brandList != null) {
                            brandList1.addAll(brandList);
                        }
                        brandAdapter.setNewData(brandList1);
                        emptyRl.setVisibility(GONE);
                    } else {
                        emptyRl.setVisibility(VISIBLE);
                    }
                } else {

                    ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                }
            }
        });
    }

    /**
     * Opens the brand panel and rebuilds its contents from groupBrandList on every opening. With
     * no groups, the panel is shown with whatever it held before.
     */
    private void showBrandMore() {
        brandMoreRl.setVisibility(VISIBLE);
        brandKeys.clear();

        if (groupBrandList != null && groupBrandList.size() > 0) {
            List<BrandBean> brand = new ArrayList<>();
            for (int i = 0; i < groupBrandList.size(); i++) {
                SearchResultFilterBean.DatasBean.GroupBrandModelListBean groupBrandModelListBean = groupBrandList.get(i);
                if (groupBrandModelListBean != null) {
                    String key = groupBrandModelListBean.getKey();
                    brandKeys.add(key);

                    if (groupBrandModelListBean.getData() != null && groupBrandModelListBean.getData().size() > 0) {
                        for (int j = 0; j < groupBrandModelListBean.getData().size(); j++) {
                            BrandBean brandBean = (BrandBean) groupBrandModelListBean.getData().get(j);
                            // Only the first brand of each group carries the group's key. The
                            // brands are collected into one flat list in group order.
                            if (j == 0) {
                                brandBean.setKey(key);
                            }
                            brand.add(brandBean);
                        }
                    }
                }
            }
            brandMoreAdapter.setNewData(brand);
            if (brandMoreKeyAdapter == null) {
                brandMoreKeyAdapter = new SearchRightMoreKeyListAdapter(brandKeys);
                brandMoreKeyList.setAdapter(brandMoreKeyAdapter);
                brandMoreKeyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Jumps to the first brand whose pinyin starts with the lower-cased key;
                        // for example, key "B" matches pinyin "bao". If nothing matches,
                        // adapterPosition stays 0 and the list scrolls to the top. A null or empty
                        // pinyin throws inside the try and is only printed.
                        try {
                            String data = (String) adapter.getData().get(position);
                            int adapterPosition = 0;
                            for (int j = 0; j < brandMoreAdapter.getData().size(); j++) {
                                BrandBean brandBean = (BrandBean) brandMoreAdapter.getData().get(j);
                                String brandKey = brandBean.getPinyin().charAt(0) + "";
                                if (brandKey.equals(data.toLowerCase())) {
                                    adapterPosition = j;
                                    break;
                                }
                            }
                            scrollToPosition(adapterPosition, brandMoreList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                brandMoreKeyAdapter.setNewData(brandKeys);
            }
            // Adds the brands already selected in the grid to the panel's freshly replaced data,
            // so the panel opens showing them.
            List<BrandBean> selectedBrands = brandAdapter.getSelectedBrands();
            brandMoreAdapter.addBrands(selectedBrands);
        }

    }

    /**
     * Set only when the target lies below the visible range. It tells the scroll listener to
     * finish the top alignment once the list settles.
     */
    private boolean pendingScroll;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Brings the item at position to the top of the list. For example, with items 10 to 18 visible
     * and position 14, the child at index 4 is found and the list scrolls by that child's top
     * offset. A target above the visible range uses scrollToPosition directly.
     */
    private void scrollToPosition(int position, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // A target below the visible range first brings it on screen with scrollToPosition.
            // pendingScroll lets the listener pull it up to the top later.
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        }

        // Only one such listener is kept registered at a time. Each call replaces the previous
        // one, which had captured an older target position.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs only when the list reports the idle state while a scroll is pending. It
                // recomputes the child index from the current first visible item and leaves the
                // list alone if the target is still not laid out.
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    int n = position - layoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.smoothScrollBy(0, top);
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }


    /**
     * Clears every panel selection and label but does not notify the callback. onClick follows it
     * with submitFilter.
     */
    private void resetAll() {
        hasFilter = false;
        setGoodType(false);
        if (brandAdapter != null) {
            brandAdapter.clearSelection();
        }
        brandDescText.setText("");
        bigTypeTv.setText("");
        middleTypeTv.setText("");
        smallTypeTv.setText("");
        middleTypeLl.setVisibility(GONE);
        smallTypeLl.setVisibility(GONE);
        if (smallTypeAdapter != null) {
            smallTypeAdapter.setNewData(null);
        }
        if (middleTypeAdapter != null) {
            middleTypeAdapter.setNewData(null);
        }
        if (bigTypeAdapter != null) {
            bigTypeAdapter.selectItem(-1);
        }
        if (brandMoreAdapter != null) {
            // Passes -1 and null to the panel adapter's toggleBrand, unlike the per-item clicks,
            // which pass a real id and brand.
            brandMoreAdapter.toggleBrand(-1, null);
        }
    }

    /**
     * 设置是否排除无货商品
     */
    private void setGoodType(boolean goodType) {
        // Stores the flag and redraws the chip. The check icon and the highlighted border appear
        // only while exclusion is on. The drawable padding of 5 is in pixels.
        this.goodType = goodType;
        if (goodType) {
            final Drawable selected = getContext().getResources().getDrawable(ResourceIds.drawable.search_drawerlayout_right_selected);
            goodTypeTv.setCompoundDrawablesWithIntrinsicBounds(selected, null, null, null);
            goodTypeTv.setCompoundDrawablePadding(5);
            goodTypeTv.setBackgroundResource(ResourceIds.drawable.search_drawerlayout_right_bg_corner_border_16dip);
            goodTypeTv.setTextColor(Color.parseColor("#40C1D9"));
        } else {
            goodTypeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            goodTypeTv.setBackgroundResource(ResourceIds.drawable.search_drawerlayout_right_bg_corner_border_16dip_gray);
            goodTypeTv.setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * 设置DrawerLayout，提交筛选后用于关闭抽屉
     */
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        // Without a drawer layout, submitting still notifies the callback but leaves the drawer
        // open.
        this.drawerLayout = drawerLayout;
    }

    public boolean isBrandMoreShowing() {
        // VISIBLE here means the brand panel is currently covering the filter view.
        return brandMoreRl.getVisibility() == VISIBLE;
    }

    public void hideBrandMore() {
        // Hides the panel without copying its selection back to the grid, unlike the panel's back
        // and submit buttons.
        brandMoreRl.setVisibility(GONE);
    }

    /**
     * 设置点击筛选后的回调
     */
    public void setFileterDataCallback(OnClickCallBack callBack) {
        // The callback receives the JSON params string and the hasFilter flag on every submit and
        // every reset.
        this.filterCallback = callBack;
    }

    /**
     * 设置搜索框，用于构建筛选参数
     */
    public void setSearchEditText(EditText editText) {
        // Must be set before any buildFilterParams call whose keyword is null, because the search
        // box text is then read directly.
        this.searchEditText = editText;
    }

    /**
     * 重置筛选
     */
    public void resetFilter() {
        goodType = false;
        setGoodType(goodType);
        if (bigTypeAdapter != null) {
            bigTypeAdapter.selectItem(-1);
        }
        if (middleTypeAdapter != null) {
            middleTypeAdapter.selectItem(-1);
        }
        if (smallTypeAdapter != null) {
            smallTypeAdapter.toggleSelectAt(-1);
        }
        if (brandAdapter != null) {
            brandAdapter.toggleSelection(-1, true);
        }
        bigTypeTv.setText("");
        middleTypeTv.setText("");
        smallTypeTv.setText("");
        brandDescText.setText("");
    }
}
