/*
 * Shows a paged list of red packets (type 0) or shipping coupons (type 1). A flag switches between
 * two layouts: one with a load-more footer, and one whose footer links to
 * RedPackageInvalidActivity. Data is fetched lazily on the first onResume. refreshData runs the
 * chosen loader inside ThreadUtil.execute, and the loader hands its result to a Runnable given to
 * AppContext.post, which updates the adapter. The shared page field is raised by load-more, reset
 * to 1 by pull-to-refresh and lowered again when a later page fails; each reply checks it to drop
 * stale pages.
 */
package com.norlazo.online.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.RedPackageParentBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.adapter.RedPackageListAdapter;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.AppInitUtil;
import com.norlazo.online.corlib.view.LoadMoreFooterView;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.my.MyResources;
import com.norlazo.online.my.ui.RedPackageInvalidActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

public class RedPackageFragment extends BaseFragment {
    /**
     * Argument key for the int that picks the loader; when there are no arguments or the key is
     * missing, type stays 0.
     */
    public static String TYPE_KEY = "key_int_type";
    /**
     * Argument key for isValid; when arguments exist but lack this key, getBoolean yields false,
     * overriding the field's default of true.
     */
    public static String INVALID_KEY = "key_boolean_is_inValid";
    private int type;//0-红包 1-运费券
    private View rootView;
    private RecyclerView recyclerView;
    private RedPackageListAdapter adapter;
    /**
     * Footer linking to RedPackageInvalidActivity; once it is set, addInvalidFooter will not add a
     * second one.
     */
    private View footerView;
    private SwipeRefreshLayout refreshLayout;
    private View errorView;
    /**
     * Set on the first onResume, so the initial fetch runs once per fragment instance.
     */
    private boolean loaded = false;//延迟加载
    /**
     * Used both as the request size and as the end-of-data threshold: a reply shorter than this
     * marks the last page.
     */
    private int pageSize = 20;
    /**
     * 1-based page number shared by both loaders; page 1 replaces the list and later pages append.
     */
    private int page = 1;
    private boolean isValid = true;//是否为失效列表

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Arguments are read on every call, but the views below are built only while rootView is
        // null, so a new view hierarchy reuses the cached list and adapter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt(TYPE_KEY, 0);
            isValid = bundle.getBoolean(INVALID_KEY);
        }
        if (rootView == null) {
            rootView = inflater.inflate(MyResources.layout.my_fragment_red_package, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(MyResources.id.my_fragment_rv);
            recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(getContext()));
            adapter = new RedPackageListAdapter(null);
            recyclerView.setAdapter(adapter);
            // Only the list with isValid true gets the custom load-more view; the other list ends
            // paging with loadMoreEnd(true) instead.
            if (isValid) adapter.setLoadMoreView(new LoadMoreFooterView());
            adapter.setClickCallback(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... objects) {
                    // objects[0] must be the clicked RedPacketsBean; a failed cast or an empty
                    // argument array is caught below and only logged.
                    try {
                        RedPacketsBean info = (RedPacketsBean) objects[0];
                        int redPackageId = info.getId();
                        // Limit type 4 opens goods detail for the first rule's goodsId, sending 0
                        // when there are no rules; every other limit type opens search with the
                        // packet id and the whole bean.
                        if (info.getLimitType() == 4) {
                            List<RedPacketsBean.RedPacketRuleListBean> redPacketRuleList = info.getRedPacketRuleList();
                            int goodsId = 0;
                            if (redPacketRuleList != null && redPacketRuleList.size() > 0) {
                                goodsId = redPacketRuleList.get(0).getGoodsId();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("goodsId", goodsId);//商品详情
                            UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/gooddetailactivity", bundle);
                        } else {//跳转搜索
                            Bundle bundle = new Bundle();
                            bundle.putInt("redPackageId", redPackageId);
                            bundle.putSerializable("RedPackageParentBean", info);
                            String path = "JIMU://search/search/seachmainactivity";
                            UIRouter.getInstance().openUri(getContext(), path, bundle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Advance before fetching; if the request fails, the loader lowers page again
                    // so the next load-more asks for the same page, e.g. 2 -> 3 fails -> 2, then 3
                    // is requested again.
                    page++;
                    refreshData();
                }
            }, recyclerView);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(MyResources.id.common_swiprefresh);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Reset to page 1 first, so the reply replaces the list and any later page
                    // still in flight is treated as stale.
                    resetPage();
                    refreshData();
                }
            });
        }
        // Unlike the cached views, this is inflated on every onCreateView call; it becomes the
        // adapter's empty view after a failed request.
        errorView = LayoutInflater.from(getContext()).inflate(MyResources.layout.common_data_error, null);
        errorView.findViewById(MyResources.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload reuses the current page value without resetting it.
                refreshData();
            }
        });
        return rootView;
    }

    private void loadRedPackets() {
        // Capture the page now; the fetch below returns its result directly inside refreshData's
        // ThreadUtil task, and page may change before the posted Runnable applies the result.
        final int reqPage = page;
        final ServerResult result = ServerApi2.fetchRedPackageParentByFlag(pageSize, reqPage, isValid);
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                // A later page that a refresh has overtaken is dropped.
                if (reqPage > 1 && reqPage != page) return;
                // For example, page 3 is in flight when a pull-to-refresh sets page to 1; the page
                // 3 reply then has reqPage 3 != 1 and is ignored. Page 1 replies are always
                // applied. A null result counts as a failure.
                if (result != null && result.isRequestSuccess()) {
                    RedPackageParentBean parent = ((RedPackageParentBean) result.getResultBean());
                    if (parent.getDatas() != null && parent.getDatas().size() > 0) {
                        // Adds the link footer on the first non-empty reply, and only when isValid
                        // is false.
                        addInvalidFooter();
                        List<RedPacketsBean> reList = parent.getDatas();
                        // Page 1 replaces the rows and scrolls to the top; later pages append to
                        // what is shown.
                        if (reqPage == 1) {
                            adapter.setNewData(reList);
                            recyclerView.scrollToPosition(0);
                        } else {
                            adapter.addData(reList);
                        }
                        if (isValid) {//判断是否是“失效”红包列表，调用相应的loadMore设置方法
                            // With pageSize 20, a reply of 13 rows ends paging, while exactly 20
                            // keeps load-more open; a full last page therefore costs one extra
                            // request, whose empty reply reaches the else branch below.
                            if (reList.size() < pageSize)
                                adapter.loadMoreEnd();
                            else
                                adapter.loadMoreComplete();
                        } else {
                            // Passing true to loadMoreEnd hides the adapter's end view for this
                            // list.
                            if (reList.size() < pageSize)
                                adapter.loadMoreEnd(true);
                            else
                                adapter.loadMoreComplete();
                        }
                    } else {
                        // Only an empty first page clears the rows and swaps the empty view; an
                        // empty later page keeps the rows already shown and just ends paging.
                        if (reqPage == 1) {
                            adapter.setNewData(null);
                            if (isValid) {
                                View eptView = AppInitUtil.createEmptyView(getContext(),
                                        MyResources.drawable.corelib_redpackage_empty_bg, "\u6682\u65e0\u5931\u6548\u7ea2\u5305\u6570\u636e");
                                adapter.setEmptyView(eptView);
                            } else {
                                // With no rows the footer is never added, so the same link layout
                                // serves as the empty view and opens the same activity.
                                final View footView = AppInitUtil.inflateLayout(getContext(), MyResources.layout.my_red_package_footview);
                                adapter.setEmptyView(footView);
                                footView.findViewById(MyResources.id.my_red_packet_footview_invalid_tv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), RedPackageInvalidActivity.class);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                        if (isValid) adapter.loadMoreEnd();
                        else adapter.loadMoreEnd(true);
                    }
                    // Stops the spinner that refreshData started.
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setRefreshing(false);
                    // A failed later page undoes the load-more increment and marks load-more as
                    // failed; a failed first page just ends paging.
                    if (reqPage > 1) {
                        page--;
                        adapter.loadMoreFail();
                    } else if (isValid) adapter.loadMoreEnd();
                    else adapter.loadMoreEnd(true);
                    // The error view with its reload button becomes the adapter's empty view.
                    adapter.setEmptyView(errorView);
                    // A null result means there was no response, so no toast is shown.
                    if (result != null) {
                        ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                    }
                }
            }
        });


    }

    /**
     * Same flow as loadRedPackets, but it fetches with fetchRedPackageParent instead of the ByFlag
     * variant and uses the second footer layout and its own empty-list text.
     */
    private void loadShippingCoupons() {
        final int reqPage = page;
        final ServerResult result = ServerApi2.fetchRedPackageParent(pageSize, reqPage, isValid);
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                // A later page that a refresh has overtaken is dropped.
                if (reqPage > 1 && reqPage != page) return;
                if (result != null && result.isRequestSuccess()) {
                    RedPackageParentBean parent = ((RedPackageParentBean) result.getResultBean());
                    if (parent.getDatas() != null && parent.getDatas().size() > 0) {
                        addInvalidFooter();
                        List<RedPacketsBean> reList = parent.getDatas();
                        if (reqPage == 1) {
                            adapter.setNewData(reList);
                            recyclerView.scrollToPosition(0);
                        } else {
                            adapter.addData(reList);
                        }
                        if (isValid) {//判断是否是“失效”红包列表，调用相应的loadMore设置方法
                            if (reList.size() < pageSize)
                                adapter.loadMoreEnd();
                            else
                                adapter.loadMoreComplete();
                        } else {
                            if (reList.size() < pageSize)
                                adapter.loadMoreEnd(true);
                            else
                                adapter.loadMoreComplete();
                        }
                    } else {
                        if (reqPage == 1) {
                            adapter.setNewData(null);
                            if (isValid) {
                                View eptView = AppInitUtil.createEmptyView(getContext(),
                                        MyResources.drawable.corelib_redpackage_empty_bg, "\u6682\u65e0\u5931\u6548\u8fd0\u8d39\u5238\u6570\u636e");
                                adapter.setEmptyView(eptView);
                            } else {
                                // Uses the second layout, matching what createFooterView inflates
                                // for non-zero types.
                                final View footView = AppInitUtil.inflateLayout(getContext(), MyResources.layout.my_red_package_footview2);
                                adapter.setEmptyView(footView);
                                footView.findViewById(MyResources.id.my_red_packet_footview_invalid_tv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getContext(), RedPackageInvalidActivity.class);
                                        intent.putExtra("type", type);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                        if (isValid) adapter.loadMoreEnd();
                        else adapter.loadMoreEnd(true);
                    }
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setRefreshing(false);
                    if (reqPage > 1) {
                        page--;
                        adapter.loadMoreFail();
                    } else if (isValid) adapter.loadMoreEnd();
                    else adapter.loadMoreEnd(true);
                    adapter.setEmptyView(errorView);
                    if (result != null) {
                        ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                    }
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after onCreateView has run; loaded makes this block run once, so
        // later resumes do not refetch. The display state reaches the adapter before the first
        // rows do.
        if (!loaded && adapter != null) {
            loaded = true;
            adapter.setDisplayState(type, isValid);
            refreshData();
        }
    }

    public void refreshData() {
        // The spinner is shown on the calling thread, then the fetch runs in ThreadUtil; any type
        // other than 0 or 1 issues no request.
        refreshLayout.setRefreshing(true);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    loadRedPackets();
                } else if (type == 1) {
                    loadShippingCoupons();
                }
            }
        });
    }

    private void addInvalidFooter() {
        // Called on every non-empty reply, but the footerView check adds the footer at most once;
        // index 0 places it first among the adapter's footers.
        if (!isValid && footerView == null) {
            footerView = createFooterView(type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), RedPackageInvalidActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            });
            adapter.addFooterView(footerView, 0);
        }
    }

    private void resetPage() {
        page = 1;
    }

    private View createFooterView(int type, View.OnClickListener clickListener) {
        View v = null;
        // Type 0 inflates the first footer layout and every other type the second; the list's
        // parent supplies layout params only, since false leaves the view unattached for the
        // adapter to add.
        if (type == 0) {
            v = getLayoutInflater().inflate(MyResources.layout.my_red_package_footview,
                    (ViewGroup) recyclerView.getParent(), false);
        } else
            v = getLayoutInflater().inflate(MyResources.layout.my_red_package_footview2,
                    (ViewGroup) recyclerView.getParent(), false);
        v.findViewById(MyResources.id.my_red_packet_footview_invalid_tv).setOnClickListener(clickListener);
        return v;
    }
}
