/*
 * Shows one group-buy activity: a header, a list of required goods, a footer of optional goods and
 * a bottom bar with the discounted total, a discount tip, the delivery fee and a checkout button.
 * bindData stores the activity id and request type, builds the adapter with its header and footer
 * once, then calls loadData. loadData fetches the detail through ThreadUtil.execute, and
 * handleGroupActivityResult fills the views inside MainThreadExecutor.post. updateFullRuleTip sets
 * ruleText, discountAmount and showGoOrder, which the bottom bar, the footer and checkout read
 * later. EventBus refresh events reload the totals without replacing the list, and quantity edits
 * go through CartAddTask.
 */
package com.norlazo.online.home_recommand.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ActivityListBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.GroupActivityBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.MainThreadExecutor;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.adapter.GoodListAdapter;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.corlib.network.ApiService;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.util.CartActionUtils;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.SpanUtils;
import com.norlazo.online.corlib.view.CustomLoadMoreView;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.norlazo.online.home_recommand.R;
import com.norlazo.online.home_recommand.widget.GroupActivityFooterView;
import com.norlazo.online.home_recommand.widget.GroupActivityHeaderView;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

import com.norlazo.online.corlib.event.JsonEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class GroupActivityDataView extends RelativeLayout {

    /**
     * Id passed to bindData and used only to request the activity detail. groupActivityId, taken
     * from the response, is the one used for checkout, events and the adapter.
     */
    private int activityId;

    //RecyclerView
    private RecyclerView dataRecyclerView;
    /**
     * Package-private so CartAddResultTask can redraw the list after a quantity change.
     */
    GoodListAdapter goodsAdapter;

    private GroupActivityHeaderView headerView; //header
    private GroupActivityFooterView footerView; //footer
    private LoadStateView loadStateView;
    private OnClickItemCallBack reLoadCallback;

    private TextView discountTipText;
    private RelativeLayout discountTipLayout, discountCloseLayout;
    private TextView moneyText, discountText, deliverFeeText, cartNumText;
    private RelativeLayout dataLayout;
    private LinearLayout bottomLayout;

    /**
     * Only a short first page ends load-more (see handleGroupActivityResult). pageIndex is set to
     * 1 on each bind, so every load replaces the list.
     */
    private int pageSize = 20;
    private int pageIndex = 1;
    private int requestType;
    /**
     * Stays 0 until the first successful load, so refresh events and checkout before then use id
     * 0.
     */
    private int groupActivityId = 0;
    /**
     * Once the close button is tapped, showDiscountTip stays false for later loads of this view.
     * updateFullRuleTip writes showGoOrder, and it is passed to the order screen.
     */
    private boolean showDiscountTip = true, showGoOrder = true;
    /**
     * -1 means no tier is met. The "已减" text is shown only while this is above 0.
     */
    private double discountAmount = -1;
    /**
     * Rebuilt on each tip update and handed to the footer, which receives it after
     * updateFullRuleTip runs in the same load.
     */
    private String ruleText = "";

    public GroupActivityDataView(Context context) {
        this(context, null);
    }

    public GroupActivityDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupActivityDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.home_activity_data_view_item, this);
        // Registered here at construction. bindData registers again only if onDetachedFromWindow
        // has unregistered the view.
        EventBus.getDefault().register(this);
        discountTipText = findViewById(R.id.item_group_activity_car_discount_tip_tv);
        discountTipLayout = findViewById(R.id.item_group_activity_car_discount_tip_rl);
        discountCloseLayout = findViewById(R.id.item_group_activity_car_discount_close_rl);
        moneyText = findViewById(R.id.item_group_activity_car_money_tv);
        discountText = findViewById(R.id.item_group_activity_car_discount_tv);
        deliverFeeText = findViewById(R.id.item_group_activity_car_deliverfee_tv);
        cartNumText = findViewById(R.id.item_group_activity_car_num_tv);
        dataLayout = findViewById(R.id.home_common_data_rl);
        bottomLayout = findViewById(R.id.home_main_super_affordable_bottom_ll);

        loadStateView = findViewById(R.id.load_state_view);
        dataRecyclerView = findViewById(R.id.home_common_data_rv_list);
        dataRecyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), RecyclerView.VERTICAL, false));
        // Starts in state 1, the same state set while checkout validation runs.
        loadStateView.setState(1);
        loadStateView.setNothingButtonVisibility(View.GONE);
        loadStateView.setRetryButtonVisibility(View.VISIBLE);
        loadStateView.setNothingImage(R.drawable.common_super_discount_nothing_bg);
        loadStateView.setErrorImage(R.drawable.common_super_discount_nothing_bg);
        loadStateView.setNothingTip("暂无活动");

        dataLayout.setFocusableInTouchMode(true);
        dataLayout.requestFocus();

        // The empty-state retry always reloads. The error retry defers to reLoadCallback when one
        // is set, so the owner decides how to recover.
        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onNothingReload() {
                loadData(true);
            }

            @Override
            public void onReload() {
                if (!(reLoadCallback == null)) {
                    reLoadCallback.onClickCallBack("");
                } else {
                    loadData(true);
                }
            }
        });

        // Hides only the tip row. The tip text keeps updating because its own visibility is
        // unchanged.
        discountCloseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                discountTipLayout.setVisibility(GONE);
                showDiscountTip = false;
            }
        });

        cartNumText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped while CommonUtils.isNotFastClick() reports false.
                if (!CommonUtils.isNotFastClick()) {
                    return;
                }
                // Any exception here is printed and the tap is ignored, including one from an item
                // whose price list is empty or a failed JSON put.
                try {
                    List<GoodsListBean> list = new ArrayList<>();
                    List<GoodsListBean> requiredGoodsList = goodsAdapter.getData();
                    List<GoodsListBean> optionalGoodsList = footerView.getBottomListData();
                    // Required goods come first, so index 0 is the first required item and every
                    // later index is another required item or an optional one.
                    list.addAll(requiredGoodsList);
                    list.addAll(optionalGoodsList);
                    if (list.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        boolean isSelectedOptionalGoods = false;
                        for (int j = 0; j < list.size(); j++) {
                            GoodsListBean goodsListBean = list.get(j);
                            int id = goodsListBean.getId();
                            // Each item must have at least one price entry, and only the first
                            // entry's quantity is sent.
                            PriceListBean priceBean = goodsListBean.getPriceList().get(0);
                            // The first item is sent whenever its quantity is positive, with no
                            // state or stock check. Later items also need a non-zero goods state
                            // and a unit sale count of at least 1.
                            if (j == 0) {
                                int cartNum = goodsListBean.getPriceList().get(0).getCartNum();
                                if (cartNum > 0) {
                                    if (j > 0 && !isSelectedOptionalGoods) {
                                        isSelectedOptionalGoods = true;
                                    }
                                    JSONObject jsonOBject = new JSONObject();
                                    jsonOBject.put("goodsId", id);
                                    jsonOBject.put("num", cartNum);
                                    jsonArray.put(jsonOBject);
                                }
                            } else {
                                if (goodsListBean.getGoodsState() == 0 || priceBean.getUnitSaleNum() < 1) {
                                    //商品状态为0或可售数量不足时跳过
                                } else {
                                    int cartNum = goodsListBean.getPriceList().get(0).getCartNum();
                                    if (cartNum > 0) {
                                        if (j > 0 && !isSelectedOptionalGoods) {
                                            isSelectedOptionalGoods = true;
                                        }
                                        JSONObject jsonOBject = new JSONObject();
                                        jsonOBject.put("goodsId", id);
                                        jsonOBject.put("num", cartNum);
                                        jsonArray.put(jsonOBject);
                                    }
                                }
                            }
                        }
                        // Checkout needs at least one item after index 0 with a positive quantity.
                        // For example, only the first item at quantity 2 gives this toast and
                        // sends no request.
                        if (!isSelectedOptionalGoods) {
                            ToastUtils.show(getContext(), "您还未搭配其他商品，请加购后，在结算");
                            return;
                        }
                        // Holds entries such as {"goodsId":12,"num":2}, one per counted item, in
                        // list order.
                        final String checkedJson = jsonArray.toString();
                        loadStateView.show();
                        loadStateView.setState(1);
                        ThreadUtil.execute(new Runnable() {
                            @Override
                            public void run() {
                                // The server validates this selection against the activity before
                                // the order screen opens.
                                final ServerResult serverResult = ApiService.checkGroupActivityGoods(checkedJson, groupActivityId);
                                MainThreadExecutor.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadStateView.setState(0);
                                        // On a failed check the activity is reloaded so quantities
                                        // and totals match the server again before the message is
                                        // shown.
                                        if (!(serverResult != null && serverResult.isRequestSuccess() && serverResult.getResultBean() != null)) {
                                            loadData(true);
                                            ToastUtils.show(getContext(), serverResult.getCsResult().getResultMessage());
                                            return;
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("groupActivityId", groupActivityId);
                                        bundle.putString("checkedGoodsList", checkedJson);
                                        bundle.putBoolean("showGoOrder", showGoOrder);
                                        // The order screen gets the current tip text as shown, not
                                        // recomputed values.
                                        bundle.putString("delevefeeTip", discountTipText.getText().toString());
                                        UIRouter.getInstance().openUri(getContext(), "JIMU://cart/order/newcorfirmorderactivity", bundle);
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * isReset true rebuilds the list, header and footer. False refreshes only totals, tips and the
     * checkout count.
     */
    private void loadData(final boolean isReset) {
        LogUtils.e("======", "======requestTypeIdgroupActivity=" + requestType);
        // These images and texts replace the ones set in initView on every load.
        loadStateView.setErrorImage(R.drawable.common_icon_notgoods_new);
        loadStateView.setNothingImage(R.drawable.icon_activity_spike);
        loadStateView.setErrorCause("前方堵车，请稍后再试");
        loadStateView.setNothingTip("暂无数据");

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerResult<GroupActivityBean> serverResult = ApiService.getGroupActivityDetail(activityId);
                handleGroupActivityResult(serverResult, isReset);
            }
        });
    }

    /**
     * Every view change is made inside the posted Runnable, after the request has finished.
     */
    private void handleGroupActivityResult(final ServerResult<GroupActivityBean> serverResult, final boolean isReset) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // A failed request clears the list and sets state 2 only for the first page.
                // Load-more is ended either way, so it does not keep retrying.
                if (!(serverResult != null && serverResult.isRequestSuccess() && serverResult.getResultBean() != null)) {
                    ToastUtils.show(getContext(), serverResult.getCsResult().getResultMessage());
                    if (pageIndex == 1) {
                        goodsAdapter.setNewData(null);
                        loadStateView.setState(2);
                    }
                    goodsAdapter.loadMoreEnd();
                    return;
                }
                GroupActivityBean groupActivityBean = serverResult.getResultBean();
                final GroupActivityBean.DatasBean datasBean = groupActivityBean.getDatas();
                int cardNum = datasBean.getCartNum();
                double freight = datasBean.getFreight();
                double freeFreightAmount = datasBean.getFreeFreightAmount();
                double goodsAmountReductCutAmount = datasBean.getGoodsAmountReductCutAmount();
                double goodsAmount = datasBean.getGoodsAmount();
                final GroupActivityBean.DatasBean.DeliverFeeBean deliverFeeBean = datasBean.getDeliverFee();
                GroupActivityBean.DatasBean.GroupActivityVOBean groupActivityVOBean = datasBean.getGroupActivityVO();
                final int goodsType = groupActivityVOBean.getState();
                List<GoodsListBean> requiredGoodsList = groupActivityVOBean.getRequriedGoodsList();
                List<GroupActivityBean.DatasBean.GroupActivityVOBean.GroupActivityStrategListBean> strateList = groupActivityVOBean.getGroupActivityStrategList();
                final String imageUrl = groupActivityVOBean.getMainImage();
                final List<ActivityListBean.DatasBean.ActivityFullRuleListBean> activityFullRuleList = groupActivityVOBean.getActivityFullRuleList();
                final List<GoodsListBean> optionalGoodsList = groupActivityVOBean.getOptionalGoodsList();
                // Updated on every successful load, before the adapter, header, footer or events
                // use it.
                groupActivityId = groupActivityVOBean.getId();
                if (requiredGoodsList != null && requiredGoodsList.size() > 0) {
                    loadStateView.setState(0);
                    // The tip is recomputed only while the tip text itself is visible, and before
                    // the footer reads ruleText below.
                    if (discountTipText.getVisibility() == View.VISIBLE) {
                        updateFullRuleTip(activityFullRuleList, goodsAmount, false);
                    }
                    if (isReset) {
                        // The multiple of the first required item's first price becomes the
                        // adapter-wide step for quantities in this activity.
                        GoodsListBean goodsListBean = requiredGoodsList.get(0);
                        PriceListBean priceListBean = goodsListBean.getPriceList().get(0);
                        int multipleNum = priceListBean.getMultipleNum();
                        goodsAdapter.setGroupActivity(groupActivityId, multipleNum);
                        goodsAdapter.setPaging(groupActivityBean.getAuthState(), groupActivityBean.getStockThreshold());
                        if (pageIndex == 1) {
                            goodsAdapter.setNewData(requiredGoodsList);
                        } else {
                            goodsAdapter.addData(requiredGoodsList);
                        }
                        final GoodsListBean goodsListBean2 = requiredGoodsList.get(0);
                        goodsAdapter.loadMoreComplete();
                        // Type 100 ends load-more after one page. Other types end it only when
                        // fewer than pageSize items arrive, for example 12 of 20.
                        if (requestType == 100) {
                            goodsAdapter.loadMoreEnd(false);
                        } else {
                            if (requiredGoodsList.size() < pageSize) {
                                goodsAdapter.loadMoreEnd();
                            }
                        }
                        // The header and footer exist only when bindData ran with a type other
                        // than 100.
                        if (headerView != null) {
                            headerView.setRuleList(groupActivityId, activityFullRuleList);
                            headerView.setData(true, goodsType, groupActivityVOBean, strateList, imageUrl);
                        }
                        if (footerView != null) {
                            footerView.setData(groupActivityId, goodsType, groupActivityBean.getAuthState(), groupActivityBean.getStockThreshold(), goodsListBean2, ruleText, optionalGoodsList);
                        }
                    }
                    if (showDiscountTip) {
                        discountTipLayout.setVisibility(VISIBLE);
                    } else {
                        discountTipLayout.setVisibility(GONE);
                    }
                    // The total shown is the reduced amount from the server. discountAmount only
                    // adds the "已减" note.
                    moneyText.setText("¥" + CommonUtils.formatPrice(goodsAmountReductCutAmount + ""));
                    if (discountAmount > 0) {
                        discountText.setVisibility(View.VISIBLE);
                        discountText.setText("(已减" + CommonUtils.formatPrice(discountAmount + "") + "）");
                    } else {
                        discountText.setVisibility(View.GONE);
                    }
                    cartNumText.setText("去结算（" + cardNum + "）");

                    // The delivery fee text is left unchanged when the response has no fee data.
                    if (deliverFeeBean != null) {
                        String deliverTipText = getDeliverFeeText(deliverFeeBean, goodsAmount, freight, freeFreightAmount);
                        deliverFeeText.setText(deliverTipText);
                    }
                } else {
                    // An empty required list sets state 3 on the first page instead of showing
                    // goods.
                    if (pageIndex == 1) {
                        loadStateView.setState(3);
                    }
                    goodsAdapter.loadMoreEnd();
                }
                // The bottom bar follows the activity state: hidden when it is 0, shown otherwise.
                if (goodsType == 0) {
                    bottomLayout.setVisibility(GONE);
                } else {
                    bottomLayout.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * The result depends on the free-delivery threshold and the goods total. With a threshold of
     * 50 and a total of 30, it reads "满¥50起送". With a total of 60, a freight of 5 and a
     * free-freight amount of 99, it reads "另收运费¥5,满¥99免运费". A threshold of 0 or less, or a freight
     * of 0 or less once the threshold is met, gives "免运费" (exact numbers depend on
     * CommonUtils.formatPrice).
     */
    private String getDeliverFeeText(GroupActivityBean.DatasBean.DeliverFeeBean deliverFeeBean, double goodsAmount, double freight, double freeFreightAmount) {
        StringBuilder builder = new StringBuilder();
        if (deliverFeeBean.getFreeAmount() > 0) {
            if (goodsAmount < deliverFeeBean.getFreeAmount()) {
                builder.append("满¥" + CommonUtils.formatPrice(deliverFeeBean.getFreeAmount() + ""));
                builder.append("起送");
            } else {
                if (freight > 0) {
                    if (freeFreightAmount > 0) {
                        builder.append("另收运费¥" + CommonUtils.formatPrice(freight + ""));
                        builder.append(",满¥" + CommonUtils.formatPrice(freeFreightAmount + ""));
                        builder.append("免运费");
                    } else {
                        builder.append("另收运费¥" + CommonUtils.formatPrice(freight + ""));
                    }
                } else {
                    builder.append("免运费");
                }
            }
        } else {
            builder.append("免运费");
        }
        return builder.toString();
    }

    /**
     * The code treats index 0 as the best tier and the last index as the first one to reach. The
     * scan leaves lastIndex at the lowest index whose amount the total reaches. For tiers [300/50,
     * 200/30, 100/10] and a total of 250, lastIndex ends at 1. With isGetRuleStatus false it also
     * sets ruleText, the tip text and discountAmount. The tip string is returned either way, and
     * "" if the list is null or empty.
     */
    private String updateFullRuleTip(List<ActivityListBean.DatasBean.ActivityFullRuleListBean> activityFullRuleList, double goodsAmount, boolean isGetRuleStatus) {
        String mTips = "";
        try {
            if (activityFullRuleList != null && activityFullRuleList.size() > 0) {
                List<ActivityListBean.DatasBean.ActivityFullRuleListBean> list = new ArrayList<>();
                list.addAll(activityFullRuleList);
                int size = list.size();
                int lastIndex = -1;
                for (int i = size - 1; i >= 0; i--) {
                    ActivityListBean.DatasBean.ActivityFullRuleListBean activityFullRuleListBean = list.get(i);
                    String price = CommonUtils.formatPrice(activityFullRuleListBean.getAmount() + "");
                    String cutPrice = CommonUtils.formatPrice(activityFullRuleListBean.getCutAmount() + "");
                    if (!isGetRuleStatus) {
                        // ruleText is restarted at the last element, so tiers are joined from the
                        // last element back to the first and never pile up across calls.
                        if (i == (list.size() - 1)) {
                            ruleText = "满" + price + "减" + cutPrice;
                        } else {
                            ruleText = ruleText + "," + "满" + price + "减" + cutPrice;
                        }
                    }
                    if (goodsAmount >= activityFullRuleListBean.getAmount()) {
                        lastIndex = i;
                    }
                }
                if (lastIndex > -1) {  //已满减
                    // Reaching tier 0 hides the go-to-order prompt, since no higher tier remains.
                    if (lastIndex == 0) {  //已满足最大限度优惠
                        showGoOrder = false;
                        String mFullPrice = CommonUtils.formatPrice(list.get(0).getAmount() + "");
                        String mCutPrice = CommonUtils.formatPrice(list.get(0).getCutAmount() + "");
                        mTips = "已满" + mFullPrice + "元减" + mCutPrice + "元";
                        if (!isGetRuleStatus) {
                            SpannableString spanString = SpanUtils.getHighlightText(Color.parseColor("#FFA800"), mTips, new String[]{mFullPrice, mCutPrice});
                            discountTipText.setText(spanString);
                            discountAmount = list.get(0).getCutAmount();
                        }
                    } else {
                        // Continuing the example, the tip says 200/30 is met and that 50 more (300
                        // minus 250) reaches the cut of 50 from index 0.
                        showGoOrder = true;
                        String mFullPrice = CommonUtils.formatPrice(list.get(lastIndex).getAmount() + "");
                        String mCutPrice = CommonUtils.formatPrice(list.get(lastIndex).getCutAmount() + "");
                        String mLastCutPrice = CommonUtils.formatPrice(list.get(lastIndex - 1).getCutAmount() + "");
                        String mNeedPrice = CommonUtils.formatPrice(CommonUtils.subtract(list.get(lastIndex - 1).getAmount(), goodsAmount) + "");
                        mTips = "已满足满" + mFullPrice + "减" + mCutPrice + ",再购买"+ CommonUtils.formatPrice(mNeedPrice) + "元可减" + mLastCutPrice + "元";
                        if (!isGetRuleStatus) {
                            SpannableString spanString = SpanUtils.getHighlightText(Color.parseColor("#FFA800"), mTips, new String[]{mFullPrice, mCutPrice, mNeedPrice, mLastCutPrice});
                            discountTipText.setText(spanString);
                            discountAmount = list.get(lastIndex).getCutAmount();
                        }
                    }
                } else {  //未满减
                    // No tier is met, so the gap is measured to the last element. With a total of
                    // 80 against the 100/10 tier, 20 more unlocks a cut of 10.
                    showGoOrder = true;
                    String mPrice = CommonUtils.formatPrice(activityFullRuleList.get(activityFullRuleList.size() - 1).getCutAmount() + "");
                    String mNeedPrice = CommonUtils.formatPrice(CommonUtils.subtract(list.get(list.size() - 1).getAmount(), goodsAmount) + "");
                    mTips = "再购买" + CommonUtils.formatPrice(mNeedPrice) + "元，可减" + mPrice + "元";
                    if (!isGetRuleStatus) {
                        SpannableString spanString = SpanUtils.getHighlightText(Color.parseColor("#FFA800"), mTips, new String[]{mNeedPrice, mPrice});
                        discountTipText.setText(spanString);
                        discountAmount = -1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mTips;
    }

    /**
     * EventBus delivers this on the main thread. The payload is a JSON string in the event title,
     * and a parse failure is printed and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(JsonEvent event) {
        try {
            String info = event.getTitle();
            if (!TextUtils.isEmpty(info)) {
                JSONObject json = new JSONObject(info);
                // This local shadows the activityId field and is compared with groupActivityId
                // from the last response.
                int activityId = json.optInt("groupActivityVOId");
                int actionType = json.optInt("actionType");
                if (actionType == CartActionUtils.REFRESH_ACTIVITY && activityId == groupActivityId) {
                    LogUtils.e("======", "======刷新活动页面=-活动id:" + activityId);
                    // A refresh for this activity reloads without isReset, so the list and scroll
                    // position stay as they are.
                    loadData(false);
                } else if (actionType == CartActionUtils.SUPER_DISCOUNT) {
                    EventUtils.updateGoodsCartNum(json,goodsAdapter);
                    if(footerView != null){
                        footerView.setRequestSuperDiscount(json);
                    }
                } else if(actionType == CartActionUtils.SUBSCRIBE){
                    EventUtils.updateGoodsSubscribe(json,goodsAdapter);
                    if(footerView != null){
                        footerView.setRequestSubscribe(json);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called again on the same view. The adapter, header and footer are created only once,
     * while the ids, type, listeners and data are set again and a full reload starts.
     */
    public void bindData(int type, int id,int firstCategoryId,int secondCategoryId,int thirdCategoryId,ActivityListBean.DatasBean data,String imgUrl) {
        this.activityId = id;
        this.requestType = type;
        pageIndex = 1;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if(goodsAdapter == null){
            goodsAdapter = new GoodListAdapter(null);
            dataRecyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setLoadMoreView(new CustomLoadMoreView());
            // Load-more stays off while the first page does not fill the RecyclerView.
            goodsAdapter.disableLoadMoreIfNotFullPage(dataRecyclerView);
        }
        // Type 100 shows a plain list with no header or footer. A later bind with another type
        // adds them then.
        if(type !=  100){
            if(headerView == null) {
                headerView = new GroupActivityHeaderView(getContext());
                goodsAdapter.addHeaderView(headerView);
            }
            if(footerView == null) {
                footerView = new GroupActivityFooterView(getContext());
                goodsAdapter.addFooterView(footerView, 0);
            }
        }
        if(type == 0 && goodsAdapter != null){
            // For type 0 the adapter first gets the category ids. A full load overwrites them with
            // the activity id and multiple.
            goodsAdapter.setGroupActivity(firstCategoryId,secondCategoryId);
        }
        // The tapped item gets the current auth state before it is passed to the goods detail
        // screen.
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CommonUtils.isNotFastClick()) {
                    return;
                }
                List<GoodsListBean> list = adapter.getData();
                if (list != null && list.size() > 0) {
                    GoodsListBean item = list.get(position);
                    item.setAuthState(UserSession.getAuthState());
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodsId", item.getId());
                    bundle.putSerializable("goodBean", item);
                    UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/gooddetailactivity", bundle);
                }
            }
        });
        goodsAdapter.setClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(final Object... object) {
                // The adapter must pass the price bean, the goods id and the brand id in this
                // order, or these casts fail.
                final PriceListBean priceBean = (PriceListBean) object[0];
                final int goodsId = (int) object[1];
                final int brandId = (int) object[2];
                final InputGoodDialog dialog = new InputGoodDialog(getContext());
                dialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
                    @Override
                    public void comfirm(int goodsNumber) {
                        // The number typed in the dialog is sent as the new cart quantity with an
                        // extra value of 0.
                        updateCartNum(brandId, goodsId, goodsNumber,0, priceBean);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.clearInput();
            }
        });
        loadData(true);
    }

    private void updateCartNum(final int brandId, final int goodsId, final int cartNum,final int groupActivityVO, final PriceListBean priceBean){
        // CartAddTask holds this view so its result can update priceBean and redraw goodsAdapter.
        ThreadUtil.execute(new CartAddTask(this, brandId, goodsId, cartNum, groupActivityVO, priceBean));
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.e("======", "======onDetachedFromWindow:" + requestType);
        // Unregistered on detach. bindData registers again if the view is bound after it returns.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * When set, the error-state retry calls this instead of reloading.
     */
    public void setReLoadCallback(OnClickItemCallBack reLoadCallback) {
        this.reLoadCallback = reLoadCallback;
    }

    /**
     * Only toggles the load-state view's visibility, without changing its state.
     */
    public void setShowLoading(boolean showLoading) {
        if (showLoading) {
            loadStateView.setVisibility(VISIBLE);
        } else {
            loadStateView.setVisibility(GONE);
        }
    }

}
