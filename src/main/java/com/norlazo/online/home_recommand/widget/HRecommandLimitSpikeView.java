/*
 * Shows a horizontally scrolling strip of timed-sale goods under a countdown header. bindData
 * fills the adapter, labels the header from the activity state and restarts the countdown. When a
 * not-yet-started countdown ends, the listener sets the activity and every good's activity to
 * state 1 and calls bindData again, so the same view then counts down to the end. Add-to-cart taps
 * and typed quantities from the adapter go through addToCart, which runs the request on a worker
 * thread and posts the result back to update the cached price bean. updateSubscribe lets the host
 * change a price unit's subscribe flag in the shown list.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.bean.SecActivityBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.adapter.HRecommandSpikeItemViewAdapter;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.timer.SecondDownTimerView;
import com.norlazo.online.corlib.timer.base.OnCountDownTimerListener;
import com.norlazo.online.corlib.util.DateUtil;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.norlazo.online.home_recommand.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

/**
 * 首页推荐-秒杀
 */

public class HRecommandLimitSpikeView extends RelativeLayout {
    private RecyclerView rvSpike;
    private LinearLayout titleLayout;
    private TextView countDownTitle;
    private SecondDownTimerView countDownView;
    private HRecommandSpikeItemViewAdapter adapter;
    /**
     * Last activity that bindData accepted, kept only when it had at least one good; the header
     * click reads it.
     */
    private SecActivityBean activityBean;
    private OnClickCallBack clickCallBack;

    public HRecommandLimitSpikeView(Context context) {
        this(context, null);
    }

    public HRecommandLimitSpikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecommandLimitSpikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // Passing this as the root attaches the layout's views as children, so the findViewById
        // calls below can find them.
        inflate(getContext(), R.layout.home_recommand_limit_spike, this);
        rvSpike = findViewById(R.id.home_recommand_spike_rv);
        titleLayout = findViewById(R.id.home_recommand_spike_title_ll);
        countDownView = findViewById(R.id.second_view);
        countDownTitle = findViewById(R.id.home_recommand_spike_count_down_title);

        WrapWrongLinearLayoutManger wrapWrongLinearLayoutManger = new WrapWrongLinearLayoutManger(getContext());
        // Horizontal orientation makes the goods scroll sideways in one row.
        wrapWrongLinearLayoutManger.setOrientation(RecyclerView.HORIZONTAL);
        rvSpike.setLayoutManager(wrapWrongLinearLayoutManger);
        // Starts with no data; bindData supplies the list through setNewData.
        adapter = new HRecommandSpikeItemViewAdapter(null);
        rvSpike.setAdapter(adapter);
        rvSpike.setFocusableInTouchMode(false);
        rvSpike.requestFocus();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that CommonUtils.isNotFastClick rejects are dropped before any data is read.
                if(!CommonUtils.isNotFastClick() ){
                    return;
                }
                // The position indexes the adapter's current list directly, so the list must be
                // non-empty before get(position).
                List<GoodsListBean> goodBeans = adapter.getData();
                if (goodBeans != null && goodBeans.size() > 0) {
                    GoodsListBean digBean = goodBeans.get(position);
                    // A good in state 0 only shows an off-shelf toast and does not open the detail
                    // screen.
                    if (digBean.getGoodsState() == 0) {
                        ToastUtils.show(getContext(), "商品已下架");
                    } else {
                        // The current auth state is copied into the bean before it is serialized
                        // into the bundle, so the detail screen gets it with the good.
                        digBean.setAuthState(UserSession.getAuthState());
                        Bundle bundle = new Bundle();
                        bundle.putInt("goodsId", digBean.getId());
                        bundle.putSerializable("goodBean", digBean);
                        UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/gooddetailactivity", bundle);
                    }
                }
            }
        });

        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengTracker.recordEvent(getContext(), "ms_page");
                if (activityBean != null) {
                    activityBean.getId();
                }
                Bundle bundle = new Bundle();
                // The header always opens the prefecture screen on tab index 1, whatever activity
                // is bound.
                bundle.putInt("tab_index", 1);
                bundle.putString("tab_name", "秒杀专区");
                UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
            }
        });

        adapter.setSpikeClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objects) {
                // The adapter must pass its arguments in this order: price bean, quantity, good
                // id, merchant id; any other types make these casts throw ClassCastException.
                PriceListBean priceBean = (PriceListBean) objects[0];
                int num = (Integer) objects[1];
                int goodId = (Integer) objects[2];
                int merchantId = (Integer) objects[3];
                // A cart id of 0 is always sent from this view.
                addToCart(merchantId, goodId, num, 0, priceBean);

            }
        });

        adapter.setNumberInputCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objects) {
                // For typed quantities the order is price bean, good id, merchant id, and the
                // quantity comes from the dialog instead.
                PriceListBean priceBean = (PriceListBean) objects[0];
                int goodId = (Integer) objects[1];
                int merchantId = (Integer) objects[2];
                InputGoodDialog dialog = new InputGoodDialog(getContext());
                dialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
                    @Override
                    public void comfirm(int inputNum) {
                        addToCart(merchantId, goodId, inputNum, 0, priceBean);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The input is cleared after show, so each opening starts without the previously
                // typed number.
                dialog.clearInput();
            }
        });

    }

    /**
     * pageIndex and pageSize go to the adapter's paging; isRefreshTime true recomputes the
     * countdown from the begin and end times in place of the server's offset.
     */
    public void bindData(SecActivityBean activity, int pageIndex, int pageSize,boolean isRefreshTime) {
        // With a null activity or an empty goods list, only the countdown is stopped; the adapter
        // keeps its old goods and activityBean is not replaced.
        if (activity != null && activity.getGoodsList() != null && activity.getGoodsList().size() > 0) {
            activityBean = activity;
            // The state is captured at bind time, so the finish listener acts on the state the
            // countdown was started for.
            final int state = activity.getState();
            long count_down_time = activity.getOffsetTime();
            LogUtils.log("======", "======000offsetTime:" + count_down_time + "--innerRefresh:" + isRefreshTime);
            if(isRefreshTime) {
                count_down_time = DateUtil.getCountDownTime(activity.getBeginTime(),activity.getEndTime());
            }
            if (state == 0) {
                //倒计时
                countDownTitle.setText("距开始");
            } else if (state == 1) {
                countDownTitle.setText("距结束");

            } else {
                // Any state other than 0 or 1 returns after activityBean is replaced but before
                // the adapter or the timer is touched, so the previous list and countdown stay as
                // they were.
                return;

            }
            // The adapter receives the activity's show-price value, not its countdown state.
            adapter.setState(activity.getShowPrice());
            adapter.setPaging(pageIndex, pageSize);
            adapter.setNewData(activity.getGoodsList());
            // Each bind replaces the listener, so only the latest bound activity reacts when the
            // timer finishes.
            countDownView.setDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onFinish() {
                    LogUtils.log("======", "======000state:" + state);
                    // Example: bound with state 0, when the timer reaches zero every state becomes
                    // 1 and bindData reruns with isRefreshTime true, so the header changes to the
                    // end label and the time is recomputed from the begin and end times.
                    if (state == 0) {
                        activity.setState(1);
                        List<GoodsListBean> oldBeans = activity.getGoodsList();
                        for (int i = 0; i < oldBeans.size(); i++) {
                            GoodsListBean beanDig = oldBeans.get(i);
                            beanDig.getActivity().setState(1);
                        }

                        bindData(activity, pageIndex, pageSize,true);
                    } else {
                        // A finished end countdown re-binds nothing here; it only posts
                        // actionTypeSeven for listeners elsewhere.
                        EventUtils.postAction(EventUtils.actionTypeSeven);
                    }


                }
            });
            // The running countdown is stopped before the new time is set, so two countdowns never
            // run on the same view after a rebind.
            if(countDownView!=null)
            {   countDownView.stop();}
            countDownView.setDownTime(count_down_time);
            countDownView.start();
        }else {
            stopCountDown();
        }
    }


    //添加商品到购物车
    private void addToCart(final int merchantId, final int goodId, final int num, final int cartId, final PriceListBean priceBean) {
        //添加购物车到服务器
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The blocking server call runs through ThreadUtil, and its result is handed to
                // AppContext.post before the adapter or a toast is touched.
                final ServerResult result = ServerApi2.addShopCarNum(merchantId, goodId, num, cartId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            AddShopCarNumBean shopCarNumBean = (AddShopCarNumBean) result.getResultBean();
                            if (shopCarNumBean != null && shopCarNumBean.getDatas() != null) {
                                // The requested quantity replaces the price bean's cart count
                                // rather than adding to it, and only when the response carries
                                // data; then the whole list redraws and actionTypeSix is posted.
                                priceBean.setCartNum(num);
                                adapter.notifyDataSetChanged();
                                EventUtils.postAction(EventUtils.actionTypeSix);
                            }
                        } else {
                            // A failed request shows the server's own message.
                            ToastUtils.show(getContext(), result.getCsResult().getResultMessage());

                        }
                    }
                });
            }
        });
    }

    /**
     * Called by bindData when there is nothing to show; the host can also call it to halt the
     * timer.
     */
    public void stopCountDown() {
        if(countDownView!=null)
        {   countDownView.stop();}
    }
    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.clickCallBack = onClickCallBack;
    }

    /**
     * Only the first good with the id is changed, and within it only the first price with the unit
     * id; the row is redrawn even when no unit matched.
     */
    public void updateSubscribe(int goodsId, int unitId, boolean isSubscribe) {
        if (adapter != null) {
            List<GoodsListBean> oldGoods = adapter.getData();
            if (oldGoods != null && oldGoods.size() > 0) {
                for (int i = 0; i < oldGoods.size(); i++) {
                    GoodsListBean dig = oldGoods.get(i);
                    if (dig.getId() == goodsId) {
                        if (dig.getPriceList() != null && dig.getPriceList().size() > 0) {
                            for (int a = 0; a < dig.getPriceList().size(); a++) {
                                PriceListBean priceListBeen = dig.getPriceList().get(a);
                                if (priceListBeen.getUnitId() == unitId) {
                                    priceListBeen.setSubscribe(isSubscribe);
                                    break;
                                }
                            }
                        }
                        adapter.notifyItemChanged(i);
                        break;
                    }


                }
            }

        }

    }

}
