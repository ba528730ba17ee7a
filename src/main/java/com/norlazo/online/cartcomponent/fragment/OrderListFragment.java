/*
 * Shows the user's orders for the tab given by the orderType argument, one page at a time, and
 * runs the actions on each row. Every server call runs on ThreadUtil's worker and posts its result
 * back through AppContext.post, where the adapter is updated or the server's message is shown.
 * loadOrders feeds showOrders, which keeps pageIndex, works out how rows of one pay batch join,
 * and ends load more on a short page. Row buttons reach textviewItemClick. Paying stores the batch
 * in payOrders, which refreshData later reads to open the success page. Confirming receipt and
 * cancelling an after-sale reload page 1.
 */
package com.norlazo.online.cartcomponent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CustomerMoneyBean;
import com.norlazo.online.baselib.bean.SaleOrderIdBean;
import com.norlazo.online.baselib.bean.cart.OrderDetailBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.cartcomponent.R;
import com.norlazo.online.cartcomponent.adapter.OrderListAdapter;
import com.norlazo.online.cartcomponent.order.OrderDetailActivity;
import com.norlazo.online.cartcomponent.order.PaySuccessActivity;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.dialog.PayDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of {@link com.norlazo.online.cartcomponent.order.OrderListActivity}: the orders of the
 * "orderType" argument (0 all, 1 unpaid, 3 to receive, 5 to evaluate, 6 cancelled and after-sale),
 * paged by pull-to-refresh and load more. A row opens the order detail; its buttons buy again,
 * evaluate, confirm receipt, pay or cancel the after-sale. Pay results come back through
 * {@link #refreshData(int, int)}, as in OrderDetailActivity.
 */
public class OrderListFragment extends BaseFragment implements OrderListAdapter.onOrderListClick, PayDialog.OnPayClickListener {
    /**
     * Sent as the page size of every list request and compared with the rows that come back: fewer
     * than 10 rows means there is no further page.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Read once from the arguments in onCreateView and sent with every list request; it is 0 when
     * no argument was given.
     */
    private int orderType;
    /**
     * Last page shown; load more asks for pageIndex + 1. It moves only when a page arrives, so a
     * failed load more asks for the same page again.
     */
    private int pageIndex = 1;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View emptyView;
    private OrderListAdapter adapter;
    private PayDialog payDialog;
    /**
     * Pay batch read by the last payOrder call. refreshData passes its order id list to the
     * success page, so it stays null until a pay dialog has been opened from this fragment.
     */
    private SaleOrderIdBean.DatasBean payOrders;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cart_fragment_order_list, container, false);
        orderType = getArguments() != null ? getArguments().getInt("orderType", 0) : 0;
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        recyclerView = rootView.findViewById(R.id.rc_order_list);
        emptyView = rootView.findViewById(R.id.ll_no_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty; the loadOrders(1) call at the end of this method fills it.
        adapter = new OrderListAdapter(getContext(), new ArrayList<OrderDetailBean.DatasBean>());
        adapter.setOrderType(orderType);
        adapter.setOrderListClickListener(this);
        recyclerView.setAdapter(adapter);
        // Load more is bound to recyclerView, so reaching the end of the list asks for the page
        // after the last one shown.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadOrders(pageIndex + 1);
            }
        }, recyclerView);
        // Pull to refresh starts again at page 1, which replaces the rows instead of adding to
        // them.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders(1);
            }
        });
        // The first load runs as page 1, so the pull spinner shows while it is in flight.
        loadOrders(1);
        return rootView;
    }

    /**
     * Loads one page; page 1 replaces the rows, later pages are appended. A page shorter than
     * PAGE_SIZE ends load more.
     */
    public void loadOrders(final int page) {
        // Only page 1 shows the pull spinner; a load-more request relies on the adapter's own
        // footer instead.
        refreshLayout.setRefreshing(page == 1);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The user id, tab type and paging go to the server, and
                // the result may be null.
                final ServerResult result = ServerApi.getOrderDatas(UserSession.getUserId(), orderType, page, PAGE_SIZE);
                // Views may only change on the main thread, so the reply is handled in a posted
                // task.
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment's view can be gone by the time the reply arrives; in that
                        // case nothing is touched.
                        if (getView() == null) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        // Only a successful reply with at least one bean counts, and its first
                        // bean carries the rows. Null rows become an empty page, which ends load
                        // more and, on page 1, shows the empty view.
                        if (result != null && result.isRequestSuccess() && result.itemList != null && result.itemList.size() > 0) {
                            List<OrderDetailBean.DatasBean> rows = ((OrderDetailBean) result.itemList.get(0)).getDatasList();
                            showOrders(page, rows == null ? new ArrayList<OrderDetailBean.DatasBean>() : rows);
                        } else {
                            // On failure the rows and pageIndex stay as they were, and
                            // loadMoreComplete lets the footer ask again. A null result fails
                            // without a message.
                            adapter.loadMoreComplete();
                            if (result != null) {
                                ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    private void showOrders(int page, List<OrderDetailBean.DatasBean> rows) {
        pageIndex = page;
        // Page 1 replaces the whole list, for example after a refresh or an action. Any later page
        // is appended after the rows already shown.
        if (page == 1) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
        }
        // Recomputed over the whole list, not only the new rows, because the first new row may
        // share a pay batch with the last row of the previous page, and then both rows need new
        // flags.
        markPayBatches(adapter.getData());
        // Example: page 3 returns 4 rows; 4 < 10, so loadMoreEnd(true) stops further requests and
        // hides the end footer. A page of 10 rows would allow another request.
        if (rows.size() < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        // The empty view depends on the whole list, so after a page 1 reply it means the server
        // returned no orders for this tab.
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Orders paid together (same payBatchNo) are drawn as one block: no gap between them, joined
     * by the dividers the row layout offers.
     */
    private void markPayBatches(List<OrderDetailBean.DatasBean> rows) {
        for (int i = 0; i < rows.size(); i++) {
            // Example with pay batches [A, A, B]: row 0 matches only the row after it, so it keeps
            // its top margin and gets the bottom image and line. Row 1 matches only row 0, so it
            // loses the margin and gets the top image. Row 2 stands alone, with a margin and no
            // joins.
            boolean samePrev = i > 0 && isSameBatch(rows.get(i - 1), rows.get(i));
            boolean sameNext = i < rows.size() - 1 && isSameBatch(rows.get(i), rows.get(i + 1));
            rows.get(i).setShowMarginTop(!samePrev);
            rows.get(i).setShowTopIv(samePrev);
            rows.get(i).setShowBottomIv(sameNext);
            rows.get(i).setShowLine(sameNext);
        }
    }

    private boolean isSameBatch(OrderDetailBean.DatasBean a, OrderDetailBean.DatasBean b) {
        // A row with a null payBatchNo never joins a neighbour. Only the earlier row is checked
        // for null; equals returns false when the later row's batch is null.
        return a.getPayBatchNo() != null && a.getPayBatchNo().equals(b.getPayBatchNo());
    }

    /**
     * The detail page's orderType: 1 a sale order, 2 a return, 3 an exchange, 4 a weight refund
     * (returnExchangeType 1, 2 and 3).
     */
    private int detailType(OrderDetailBean.DatasBean order) {
        // Example: returnExchangeType 0 or less gives 1, 1 gives 2, 2 gives 3 and 3 gives 4. The
        // same value is sent to the server in cancelAfterSale.
        return order.getReturnExchangeType() <= 0 ? 1 : order.getReturnExchangeType() + 1;
    }

    @Override
    public void orderListItemClick(OrderDetailBean.DatasBean order) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId", order.getId());
        intent.putExtra("orderType", detailType(order));
        // Started from the host activity, so the result with request code 1009 goes to the
        // activity rather than to this fragment.
        getActivity().startActivityForResult(intent, 1009);
    }

    @Override
    public void textviewItemClick(OrderDetailBean.DatasBean order, int type) {
        // Button types from the adapter: 1 buy again, 2 evaluate, 3 confirm receipt, 4 pay, 5
        // cancel after-sale. Any other value does nothing.
        if (type == 1) {
            buyAgain(order);
        } else if (type == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", order.getId());
            // The evaluate page gets the order id and type 1 in a bundle through the router.
            bundle.putInt("type", 1);
            UIRouter.getInstance().openUri(getActivity(), "JIMU://evaluate/evaluate/evaluateactivity", bundle);
        } else if (type == 3) {
            confirmReceipt(order);
        } else if (type == 4) {
            payOrder(order);
        } else if (type == 5) {
            cancelAfterSale(order);
        }
    }

    /** Puts the order's goods back in the cart and opens the cart. */
    private void buyAgain(final OrderDetailBean.DatasBean order) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getRepeatOrder(UserSession.getToken(), order.getId());
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            // Set only when the server accepted the repeat order, so the cart
                            // knows to reload when it opens.
                            AppConfig.refreshCart = true;
                            UIRouter.getInstance().openUri(getActivity(), "JIMU://cart/cart/cartctivity", null);
                        } else if (result != null) {
                            ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    private void confirmReceipt(final OrderDetailBean.DatasBean order) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getConfirmOrder(UserSession.getToken(), order.getId());
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            ToastUtils.show(getContext(), "已确认!");
                            // Page 1 is reloaded so the list shows the order's new state from the
                            // server. Rows beyond the first page are dropped until they are loaded
                            // again.
                            loadOrders(1);
                        } else if (result != null) {
                            ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    private void cancelAfterSale(final OrderDetailBean.DatasBean order) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Sends the order id together with the same detail type the detail page would get,
                // on the user's token.
                final ServerResult result = ServerApi.getOrderDetailByType(UserSession.getToken(), order.getId(), detailType(order));
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            ToastUtils.show(getContext(), "已中止售后");
                            loadOrders(1);
                        } else if (result != null) {
                            ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /** Reads the orders paid with this one (its pay batch) and the wallet, then opens the pay dialog. */
    private void payOrder(final OrderDetailBean.DatasBean order) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The two requests run one after the other on the worker thread. Their results are
                // checked on the main thread in the same order, so when both fail only the batch
                // request's message is shown.
                final ServerResult idResult = ServerApi.getSaleOrderId(order.getId());
                final ServerResult moneyResult = ServerApi.getCustomerMoney(UserSession.getToken());
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // The batch reply must succeed and carry a bean, and the same is checked
                        // for the wallet reply below. If either check fails, the dialog does not
                        // open.
                        if (idResult == null || !idResult.isRequestSuccess() || idResult.itemList.size() == 0) {
                            if (idResult != null) {
                                ToastUtils.show(getContext(), idResult.getCsResult().getResultMessage());
                            }
                            return;
                        }
                        if (moneyResult == null || !moneyResult.isRequestSuccess() || moneyResult.itemList.size() == 0) {
                            if (moneyResult != null) {
                                ToastUtils.show(getContext(), moneyResult.getCsResult().getResultMessage());
                            }
                            return;
                        }
                        // Kept in the field so refreshData can open the success page with this
                        // batch's order ids after the dialog reports back.
                        payOrders = ((SaleOrderIdBean) idResult.itemList.get(0)).getDatas();
                        CustomerMoneyBean.DatasBean money = ((CustomerMoneyBean) moneyResult.itemList.get(0)).getDatas();
                        showPayDialog(order, money);
                    }
                });
            }
        });
    }

    private void showPayDialog(OrderDetailBean.DatasBean order, CustomerMoneyBean.DatasBean money) {
        payDialog = new PayDialog(getActivity());
        // Both the balance-first flag and the balance option follow the batch's hasMerchant flag.
        payDialog.setUseBalanceFirst(payOrders.isHasMerchant());
        // The dialog shows the wallet balance against the batch amount and its earliest expiry.
        // For example, a batch of 3 orders passes true and 3, and a single order passes false and
        // 1.
        payDialog.showAmount(money.getBalance(), payOrders.getPayAmount(), payOrders.getMinTimeExpire(),
                payOrders.getSaleOrderIdList().size() > 1, payOrders.getSaleOrderIdList().size());
        payDialog.setOnPayClickListener(this);
        payDialog.setActivityId(order.getId());
        payDialog.setOrderNo(UserSession.getToken());
        payDialog.setOrderNos(payOrders.getSaleOrderIdList());
        payDialog.setBalanceEnabled(payOrders.isHasMerchant());
        payDialog.setExtData2(AppConfig.payPage);
        payDialog.setActivityTipVisible(false);
        payDialog.setActivities(null);
        payDialog.show();
    }

    /**
     * Pay results, as PayDialog and OrderListActivity report them: success 1 opens the pay success
     * page; type 3 opens the wallet (back with 1009); anything else reloads the first page.
     */
    @Override
    public void refreshData(int type, int success) {
        // Type 3 only opens the wallet, with request code 1009, and returns early, so the list is
        // not reloaded in that case.
        if (type == 3) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromPayActivity", true);
            UIRouter.getInstance().openUri(getActivity(), "JIMU://my/my/mywalletactivity", bundle, 1009);
            return;
        }
        // The success page needs the batch's order ids, so it opens only after a payOrder call has
        // stored payOrders. A success value other than 1 skips it.
        if (success == 1 && payOrders != null) {
            Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
            intent.putExtra("saleOrderIdList", (Serializable) payOrders.getSaleOrderIdList());
            intent.putExtra("fromType", 1);
            startActivity(intent);
        }
        // Reloads only while the view exists, since loadOrders touches refreshLayout straight
        // away.
        if (getView() != null) {
            loadOrders(1);
        }
    }

    @Override
    public void onPayClick(int payWay) {
    }

    @Override
    public void closeListner() {
        // Nothing happens if no dialog was ever opened.
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }
}
