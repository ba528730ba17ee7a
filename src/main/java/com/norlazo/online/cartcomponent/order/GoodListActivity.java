/*
 * Lists the goods of a cart submission grouped by activity, with the total amount, the discount
 * and the item count. The caller passes the address id, the checked cart ids and a merchant id.
 * loadGoods submits these with the session's token, city and street on a worker thread, stores the
 * response in cartData and posts showGoods to the main thread. showGoods sets each goods entry's
 * input quantity, then fills the expandable list and the summary texts.
 */
package com.norlazo.online.cartcomponent.order;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.cart.ActivityListUseInCartBean;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.cartcomponent.adapter.ExpandableListViewAdapter;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class GoodListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backRl;
    private TextView titleTv;
    private ExpandableListView goodsList;
    private TextView moneyTv;
    private TextView countDownTv;
    private TextView countTv;
    /**
     * Cart entry ids chosen by the caller, sent unchanged in the submit request.
     */
    private ArrayList<String> checkedIds;
    private int addressId;
    /**
     * -1 both as the field default and when the caller passes no merchantId extra.
     */
    private int merchantId = -1;
    private SubmitCartBean.DatasBean cartData;
    private ExpandableListViewAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(CartResources.LayoutIds.cart_activty_good_list);
        initViews();
    }

    public void initViews() {
        Intent intent = getIntent();
        addressId = intent.getIntExtra("addressId", -1);
        checkedIds = intent.getStringArrayListExtra("checkedIds");
        merchantId = intent.getIntExtra("merchantId", -1);
        backRl = (RelativeLayout) findViewById(CartResources.IdRes.common_back_rl);
        titleTv = (TextView) findViewById(CartResources.IdRes.common_title_tv);
        titleTv.setText("商品清单");
        setTitleStyle(titleTv);
        countTv = (TextView) findViewById(CartResources.IdRes.tv_count);
        moneyTv = (TextView) findViewById(CartResources.IdRes.tv_money);
        countDownTv = (TextView) findViewById(CartResources.IdRes.tv_count_down);
        goodsList = (ExpandableListView) findViewById(CartResources.IdRes.rc_good_list);
        backRl.setOnClickListener(this);
        goodsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        goodsList.setGroupIndicator(null);
        loadGoods();
    }

    public void loadGoods() {
        LoadingUtils.showLoading(this);
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                // addressId and merchantId are still -1 here when the caller passed neither extra.
                final ServerResult result = ServerApi.submitCartByIdsWithType(UserSession.getToken(), UserSession.getCityId(), UserSession.getStreetId(), addressId, checkedIds, merchantId);
                if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtils.dismissLoading();
                        }
                    });
                    return;
                }
                // cartData is written on the worker thread before the post, so the posted
                // showGoods reads the new data.
                cartData = ((SubmitCartBean) result.itemList.get(0)).getDatas();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtils.dismissLoading();
                        if (result.isRequestSuccess()) {
                            showGoods();
                        } else {
                            ToastUtils.show(GoodListActivity.this, result.getCsResult().getResultMessage());
                        }
                    }

                });
            }
        });

    }

    /**
     * Reads the cartData stored by loadGoods. When the activity list is null, the adapter is
     * neither created nor updated, but the summary texts below are still filled.
     */
    public void showGoods() {
        List<ActivityListUseInCartBean> list = cartData.getActivityListUseInConfirmDetail();
        if (list != null) {
            List<ActivityListUseInCartBean> activityList = cartData.getActivityListUseInConfirmDetail();

            /**
             * 用价格列表中的购物车数量初始化内部goods的输入数量
             */
            if (activityList != null) {
                for (int i = 0; i < activityList.size(); i++) {
                    if (activityList.get(i).getGoodsList() != null) {
                        for (int j = 0; j < activityList.get(i).getGoodsList().size(); j++) {
                            if (activityList.get(i).getGoodsList().get(j) != null) {
                                if (activityList.get(i).getGoodsList().get(j).getPriceList() != null && !activityList.get(i).getGoodsList().get(j).getPriceList().isEmpty()) {
                                    if (activityList.get(i).getGoodsList().get(j).getPriceList().get(0) != null) {
                                        // Only the first price entry's cart count is used. A null
                                        // first entry gives 0, and a null or empty price list
                                        // leaves the input number unchanged.
                                        activityList.get(i).getGoodsList().get(j).setInputNum(activityList.get(i).getGoodsList().get(j).getPriceList().get(0).getCartNum());
                                    } else {
                                        activityList.get(i).getGoodsList().get(j).setInputNum(0);
                                    }

                                }
                            }

                        }
                    }

                }
            }


            // The adapter is created once, in mode 1 and editable; later loads only swap its data.
            if (adapter == null) {
                adapter = new ExpandableListViewAdapter(this, cartData.getActivityListUseInConfirmDetail(), cartData.getStockThresholdX(), 1);
                goodsList.setAdapter(adapter);
                adapter.setMode(1);
                adapter.setEditable(true);
            } else {
                adapter.setData(cartData.getActivityListUseInConfirmDetail());
            }
        }
        // The adapter null check covers a first load that had no activity list.
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            goodsList.expandGroup(i);
        }

        // The discount label is shown only for a positive cut amount and is cleared otherwise.
        if (cartData.getCutAmount() > 0) {
            countDownTv.setText("(已减" + CommonUtils.formatPrice(cartData.getCutAmount() + "") + ")");
        } else {
            countDownTv.setText("");
        }

        // A reduced amount of 85 is shown as the total. When the reduced amount is 0 or less, the
        // total falls back to the gross goods amount, such as 100.
        if (cartData.getGoodsAmountReductCutAmount() > 0) {
            moneyTv.setText(CommonUtils.formatPrice(cartData.getGoodsAmountReductCutAmount() + ""));
        } else {
            moneyTv.setText(CommonUtils.formatPrice(cartData.getGoodsAmount() + ""));
        }
        // The cart count is also passed through formatPrice.
        countTv.setText(CommonUtils.formatPrice(cartData.getCartNum() + ""));

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == CartResources.IdRes.common_back_rl) {
            finish();
        }
    }
}
