/*
 * Shows the user's delivery addresses in a paged, pull-to-refresh list and returns the one the
 * user picks to the calling screen. Pages are fetched on a worker thread through ThreadUtil and
 * applied on the main thread through AppContext.post. The refresh listener, the load-more listener
 * and loadAddresses share pageIndex, hasMore and the addresses list. A load of type 0 replaces the
 * list and installs the load-more listener; each later load-more request advances pageIndex and
 * appends. A server call confirms a picked entry before its ids go back as the activity result.
 */
package com.norlazo.online.cartcomponent.order;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddressBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.cartcomponent.adapter.CartAddressAdpater;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.AppInitUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backRl;
    private TextView titleTv;
    private RecyclerView addressList;
    private SwipeRefreshLayout swipeRefresh;
    private CartAddressAdpater adapter;

    /**
     * One-based page number sent with each request; refresh resets it to 1 and each load-more
     * request adds one before loading.
     */
    private int pageIndex = 1;
    /**
     * The adapter is given this same list instance, so the list is cleared and refilled in place
     * rather than replaced.
     */
    private List<AddressBean.DatasBean> addresses = new ArrayList<>();
    /**
     * Set from the size of the last page received; the load-more listener reads it to decide
     * between fetching the next page and ending load-more.
     */
    private Boolean hasMore = true;


    @Override
    protected void initLayout() {
        setContentView(CartResources.LayoutIds.cart_activty_addr_select);
        initViews();
        // Type 0 means replace, so the first page also installs the load-more listener.
        loadAddresses(0);
    }

    public void initViews() {
        backRl = (RelativeLayout) findViewById(CartResources.IdRes.common_back_rl);
        titleTv = (TextView) findViewById(CartResources.IdRes.common_title_tv);
        addressList = (RecyclerView) findViewById(CartResources.IdRes.rc_address);
        swipeRefresh = (SwipeRefreshLayout) findViewById(CartResources.IdRes.swipe_refresh);
        addressList.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        adapter = new CartAddressAdpater(addresses, this);
        setTitleStyle(titleTv);
         // Id of the address the caller already uses, or -1 when none is passed; the adapter marks
         // the matching entry as selected.
         int  addressId = getIntent().getIntExtra("addressId",-1);
        adapter.setSelectedAddressId(addressId);
        addressList.setAdapter(adapter);
        titleTv.setText("选择收货地址");
        backRl.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                // Restarts from the first page, since a type-0 load replaces everything shown.
                pageIndex = 1;
                loadAddresses(0);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // The position indexes the shared addresses list that backs the adapter.
                final AddressBean.DatasBean item = addresses.get(position);
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The server check runs on the worker thread, and the address is handed
                        // back only when it succeeds.
                        final ServerResult result = ServerApi.getLeaveMessage(item.getId());
                        if(result.isRequestSuccess()){
                            Intent intent =new Intent();
                            intent.putExtra("addressId",item.getId());
                            intent.putExtra("storageId",item.getStorageId());
                           // The chosen street area id is also stored in app preferences before
                           // returning.
                           AppPrefs.getInstance(getApplicationContext()).setAppStreetId(item.getStreetArea().getId());
                            // The caller receives result code 1000, with extras addressId and
                            // storageId for the picked address.
                            setResult(1000,intent);
                            finish();
                        }else {
                            // The failure message is posted to the main thread to be shown as a
                            // toast; nothing is shown when the result carries no csResult.
                            AppContext.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(result.getCsResult()!= null){
                                        ToastUtils.show(AddressSelectActivity.this, result.getCsResult().getResultMessage());
                                    }


                                }
                            });
                        }

                    }
                });
            }
        });
    }

    /**
     * loadType 0 replaces the list with the page and scrolls to the top; any other value appends
     * the page to what is shown. It requests page pageIndex with a page size of 20 for the session
     * token, and stops the refresh spinner once the response is back.
     */
    public void loadAddresses(final int loadType) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getAddress(UserSession.getToken(), pageIndex, 20);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                        hasMore = false;
                        // An empty or missing response leaves the shown list untouched and only
                        // ends the load-more state.
                        if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                            hasMore = false;
                            if (adapter != null) {
                                adapter.loadMoreComplete();
                            }
                            return;
                        }
                        final List<AddressBean.DatasBean> datas = ((AddressBean) result.itemList.get(0)).getDatas();
                        if (result.isRequestSuccess()) {
                            if (datas != null) {
                                // A full page means more may exist. With 20 entries hasMore stays
                                // true, so the next request asks for page pageIndex + 1. With 7
                                // entries it becomes false, and the next load-more request ends
                                // the list.
                                if (datas.size() >= 20) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }
                                if (loadType == 0) {
                                    addresses.clear();
                                    addresses.addAll(datas);
                                    adapter.setNewData(addresses);
                                    addressList.scrollToPosition(0);
                                    // Installed again after every replace-mode load.
                                    initLoadMore();
                                } else {
                                    addresses.addAll(datas);
                                    adapter.notifyDataSetChanged();
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                // When the response has no data and nothing is shown yet, an
                                // empty-list placeholder is set on the adapter.
                                if (addresses.size() == 0) {
                                    adapter.setEmptyView(AppInitUtil.createEmptyView(AddressSelectActivity.this, CartResources.DrawableIds.common_icon_notgoods, "暂无地址"));

                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                        } else {
                            if (adapter != null) {
                                adapter.loadMoreComplete();
                            }
                            ToastUtils.show(AddressSelectActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });

            }
        });
    }

    /**
     * Registers the listener the adapter calls when the list is scrolled to its end; it reads
     * hasMore as set by the latest loadAddresses response.
     */
    public void initLoadMore() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (hasMore) {
                    pageIndex += 1;
                    loadAddresses(1);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, addressList);
    }


    @Override
    public void onClick(View view) {
        if (CartResources.IdRes.common_back_rl == view.getId()) {
            finish();
        }
    }
}
