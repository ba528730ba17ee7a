/*
 * Shows recommended goods in a two-column grid under a title that comes from the city
 * recommendation name in AppPrefs. Both "more" links open the prefecture screen on tab index 7
 * with that same name as the tab title. Tapping a good opens its detail screen, and the adapter's
 * two callbacks send a tapped or typed quantity through addToCart, which runs the request on a
 * worker thread and posts the result back to update the cached price bean. updateCartNum and
 * updateSubscribe let the host push cart counts and subscribe flags into the goods already shown.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.adapter.GoodListAdapter2;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.norlazo.online.home_recommand.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.List;

/**
 * 首页推荐- 品质
 */


public class HRecommandQualityyView extends RelativeLayout implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView moreTop;
    private TextView moreBottom;
    private TextView titleView;
    private GoodListAdapter2 adapter;
    private OnClickCallBack clickCallBack;

    public HRecommandQualityyView(Context context) {
        this(context, null);
    }

    public HRecommandQualityyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecommandQualityyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        inflate(getContext(), R.layout.home_recommand_quality_view, this);
        recyclerView = findViewById(R.id.home_recommand_quelity_rv);
        moreTop = findViewById(R.id.home_recommand_quality_more_top);
        moreBottom = findViewById(R.id.home_recommand_qulity_more_bottom_tv);
        titleView = findViewById(R.id.home_recommand_quality_more_top_title);
        // Both more links share this view's onClick, which tells them apart by reference.
        moreTop.setOnClickListener(this);
        moreBottom.setOnClickListener(this);

        // Two columns laid out vertically, so goods fill row by row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(),2,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GoodListAdapter2(null);
        adapter.setExpanded(true);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the grid scrolls with its parent instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter.setCheckable(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps that CommonUtils.isNotFastClick rejects are dropped before any data is read.
                if(!CommonUtils.isNotFastClick() ){
                    return;
                }
                List<GoodsListBean> goodBeans = adapter.getData();
                if (goodBeans != null && goodBeans.size() > 0) {
                    // The position indexes the adapter's current list directly, so the list must
                    // be non-empty first.
                    GoodsListBean digBean = goodBeans.get(position);
                    // A good in state 0 only shows an off-shelf toast and does not open the detail
                    // screen.
                    if (digBean.getGoodsState() == 0) {
                        ToastUtils.show(getContext(), "商品已下架");
                    } else {
                        // The current auth state is written into the bean before it is serialized
                        // into the bundle for the detail screen.
                        digBean.setAuthState(UserSession.getAuthState());
                        Bundle bundle = new Bundle();
                        bundle.putInt("goodsId", digBean.getId());
                        bundle.putSerializable("goodBean", digBean);
                        UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/gooddetailactivity", bundle);
                    }
                }
            }
        });

        adapter.setClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objects) {
                // The adapter must pass price bean, quantity, good id, merchant id in this order;
                // other types make the casts throw ClassCastException.
                PriceListBean priceBean = (PriceListBean) objects[0];
                int num = (Integer) objects[1];
                int goodId = (Integer) objects[2];
                int merchantId = (Integer) objects[3];
                // A cart id of 0 is always sent from this view.
                addToCart(merchantId, goodId, num, 0, priceBean);


            }
        });
        adapter.setSecondClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objects) {
                // The typed-quantity callback passes price bean, good id, merchant id; the
                // quantity itself comes from the dialog.
                PriceListBean priceBean = (PriceListBean)  objects[0];
                    int goodId = (Integer) objects[1];
                int merchantId = (Integer)objects[2];
                InputGoodDialog dialog = new InputGoodDialog(getContext());
                dialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
                    @Override
                    public void comfirm(int inputNum) {
                        addToCart(merchantId, goodId, inputNum, 0, priceBean);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The input is cleared after show, so each opening starts empty.
                dialog.clearInput();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        if (v == moreTop || v == moreBottom) {
            UmengTracker.recordEvent(getContext(), "yx_page");
            Bundle bundle = new Bundle();
            bundle.putInt("tab_index", 7);
            // Concatenating with an empty string turns a null city name into the text "null"
            // instead of passing null.
            bundle.putString("tab_name", ""+AppPrefs.getInstance(getContext()).getCityRecommandName());
            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);

        }
    }

    /**
     * No null check is made here; qualityBeans replaces the whole adapter list.
     */
    public void bindData(List<GoodsListBean> qualityBeans, int pageIndex, int pageSize) {

        // The title is re-read from AppPrefs on each bind, so a changed city name appears on the
        // next bind.
        titleView.setText("" + AppPrefs.getInstance(getContext()).getCityRecommandName());
        adapter.setPaging(pageIndex, pageSize);
        adapter.setCheckable(true);
        adapter.setNewData(qualityBeans);
    }

    //添加商品到购物车
    private void addToCart(final int merchantId, final int goodId, final int num, final int cartId, final PriceListBean priceBean) {
        //添加购物车到服务器
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The blocking server call runs through ThreadUtil, and its result goes through
                // AppContext.post before the adapter or a toast is touched.
                final ServerResult result = ServerApi2.addShopCarNum(merchantId, goodId, num, cartId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            AddShopCarNumBean shopCarNumBean = (AddShopCarNumBean) result.getResultBean();
                            if (shopCarNumBean != null && shopCarNumBean.getDatas() != null) {
                                // The cart count is set to the requested quantity, not increased
                                // by it, and only when the response carries data; then the whole
                                // grid redraws and actionTypeSix is posted.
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

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.clickCallBack = onClickCallBack;
    }


    /**
     * Sets the cart count on the first price of the first good matching both ids and redraws the
     * grid; it returns after the first good with the id even when no unit matched, and then
     * nothing is redrawn.
     */
    public void updateCartNum(int num, int goodId, int unitId) {

        if (adapter != null) {
            List<GoodsListBean> oldGoods = adapter.getData();
            if (oldGoods != null && oldGoods.size() > 0) {
                for (int i = 0; i < oldGoods.size(); i++) {
                    GoodsListBean dig = oldGoods.get(i);
                    if (dig.getId() == goodId) {


                        List<PriceListBean> priceListBeen = dig.getPriceList();
                        if (priceListBeen != null && priceListBeen.size() > 0) {

                            for (int a = 0; a < priceListBeen.size(); a++) {
                                PriceListBean priceListBeen1 = priceListBeen.get(a);
                                if (priceListBeen1.getUnitId() == unitId) {

                                    // The count is written into the bean inside the adapter's own
                                    // list, so the redraw shows it without new data being set.
                                    priceListBeen.get(a).setCartNum(num);

                                    adapter.notifyDataSetChanged();

                                    break;


                                }
                            }
                        }


                        return;
                    }


                }
            }

        }

    }


    /**
     * Only the first good with the id and its first price with the unit id are changed, and that
     * row is redrawn even when no unit matched.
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
                                    LogUtils.log("======", "======todo-I:" + a);
                                    break;
                                }
                            }
                        }
                        // notifyItemChanged redraws just this row, since only one good's data
                        // changed.
                        adapter.notifyItemChanged(i);
                        break;
                    }


                }
            }

        }

    }

}
