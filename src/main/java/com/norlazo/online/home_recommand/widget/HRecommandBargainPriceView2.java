/*
 * Custom RelativeLayout that shows one activity's banner image above a vertical list of goods, and
 * turns taps into navigation or cart requests. bindData stores the activity bean, loads its
 * picture and hands its goods to a GoodListAdapter. bindData must run before any tap on the banner
 * or the bottom text, because onClick reads the stored bean's id. Adapter callbacks lead into
 * addToCart, which sends the request through ThreadUtil and posts the outcome through
 * AppContext.post to update the price entry and refresh the list. updateCartNum and
 * updateSubscribe let outside code patch the shown goods in place by goods id and unit id.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.bean.RecommandGoodIndexBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.adapter.GoodListAdapter;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.norlazo.online.home_recommand.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HRecommandBargainPriceView2 extends RelativeLayout implements View.OnClickListener {

    /**
     * Backs the RecyclerView; bindData, addToCart, updateCartNum and updateSubscribe all change
     * its data or notify it.
     */
    private GoodListAdapter adapter;
    /**
     * Set by bindData and null until then; onClick reads its id.
     */
    private RecommandGoodIndexBean.DatasBean.ExcludeActivityBean excludeActivityBean;
    private TextView moreTextView;
    /**
     * Both are looked up with the same view id in initView, so they name one ImageView: the banner
     * picture is loaded into it and it also receives taps.
     */
    private ImageView picImageView, imageView;
    private OnClickCallBack clickCallBack;
    private RecyclerView recyclerView;

    public HRecommandBargainPriceView2(Context context) {
        this(context, null);
    }

    public HRecommandBargainPriceView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so the layout is inflated and wired exactly once
     * per instance whichever constructor is used.
     */
    public HRecommandBargainPriceView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflates with this view as the root, so the findViewById calls below search the freshly
        // attached children.
        View.inflate(getContext(), R.layout.home_recommand_bargain_price_child_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.home_recommand_bargain_price_more_rv);
        imageView = (ImageView) findViewById(R.id.home_recommand_bargain_price_iv);
        moreTextView = (TextView) findViewById(R.id.home_recommand_bargain_price_more_bottom);
        picImageView = (ImageView) findViewById(R.id.home_recommand_bargain_price_iv);

        moreTextView.setOnClickListener(this);
        imageView.setOnClickListener(this);

        // Starts with no data; bindData supplies the goods later through setNewData.
        adapter = new GoodListAdapter(null);
        adapter.setExpanded(true);
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(getContext()));
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off, so scroll gestures on this list are not passed to a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tap is dropped whenever CommonUtils.isNotFastClick() returns false.
                if (!CommonUtils.isNotFastClick()) return;
                List<GoodsListBean> data = baseQuickAdapter.getData();
                if (data != null && data.size() > 0) {
                    // Position i indexes the adapter's data list directly.
                    GoodsListBean goodsListBean = data.get(i);
                    // A goods state of 0 shows the off-shelf toast and returns, so no detail page
                    // opens.
                    if (goodsListBean.getGoodsState() == 0) {
                        //商品下架
                        ToastUtils.show(getContext(), "商品已下架");
                        return;
                    }
                    // The session's auth state is written onto the bean before it is serialized
                    // into the bundle, so the detail page receives it with the goods.
                    goodsListBean.setAuthState(UserSession.getAuthState());
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodsId", goodsListBean.getId());
                    bundle.putSerializable("goodBean", goodsListBean);
                    UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/gooddetailactivity", bundle);
                }
            }
        });

        adapter.setClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... args) {
                // The adapter must pass four args in this order: the PriceListBean, the cart
                // count, the goods id and the unit id, or the casts fail. Example: args (price, 3,
                // 101, 7) become addToCart(7, 101, 3, 0, price).
                PriceListBean priceListBean = (PriceListBean) args[0];
                int cartNum = (int) args[1];
                int goodId = (int) args[2];
                int unitId = (int) args[3];
                addToCart(unitId, goodId, cartNum, 0, priceListBean);
            }
        });

        adapter.setCartChangeCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... args) {
                // This callback carries three args (PriceListBean, goods id, unit id) and takes
                // the count from an InputGoodDialog instead of from the adapter.
                final PriceListBean priceListBean = (PriceListBean) args[0];
                final int goodId = (int) args[1];
                final int unitId = (int) args[2];
                final InputGoodDialog dialog = new InputGoodDialog(getContext());
                dialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
                    @Override
                    public void comfirm(int num) {
                        // The entered num is sent as the cart count with resetNum 0, as on the
                        // direct path; the dialog closes right away, before the request result is
                        // known.
                        addToCart(unitId, goodId, num, 0, priceListBean);
                        dialog.dismiss();
                    }
                });

                dialog.show();
                dialog.clearInput();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the bottom text and the banner image use this listener; both open tab index 2 with
        // the stored activity's id.
        if (view == moreTextView || view == imageView) {
            //更多/title
            int activityId = excludeActivityBean.getId();
            Bundle bundle = new Bundle();
            bundle.putInt("tab_index", 2);
            bundle.putString("tab_name", "特价专区");
            bundle.putInt("activityId", activityId);
            UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
        }
    }

    /**
     * Replaces the list contents with the activity's goods; pageIndex and pageSize are only
     * forwarded to setPaging. Calling it again swaps the stored bean, so later banner taps open
     * the new activity.
     */
    public void bindData(RecommandGoodIndexBean.DatasBean.ExcludeActivityBean excludeActivityBean, int pageIndex, int pageSize) {
        //活动数据设置/分页数
        this.excludeActivityBean = excludeActivityBean;
        final String pic = excludeActivityBean.getPic();    //图片
        ImageLoader.getInstance().displayImage(pic, picImageView, ImageOptions.cornerOptions);
        adapter.setPaging(pageIndex, pageSize);
        adapter.setCheckable(true);
        adapter.setNewData(excludeActivityBean.getGoodsList());
    }

    /**
     * Callers pass the unit id as shopId. The network call runs inside ThreadUtil.execute, and
     * everything that touches the bean, the adapter or a toast is posted through AppContext.post.
     */
    private void addToCart(final int shopId, final int goodsId, final int cartNum, final int resetNum, final PriceListBean priceListBean) {
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                final ServerResult serverResult = ServerApi2.addShopCarNum(shopId, goodsId, cartNum, resetNum);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bean's cart count changes only when the request succeeds and the
                        // result bean has non-null datas, so any other outcome leaves the shown
                        // count unchanged.
                        if (serverResult != null && serverResult.isRequestSuccess()) {
                            AddShopCarNumBean resultBean = (AddShopCarNumBean) serverResult.getResultBean();
                            if (resultBean != null && resultBean.getDatas() != null) {
                                priceListBean.setCartNum(cartNum);
                                adapter.notifyDataSetChanged();
                                EventUtils.postAction(EventUtils.actionTypeSix);
                            }
                        } else if (serverResult != null) {
                            ToastUtils.show(getContext(), serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        clickCallBack = onClickCallBack;
    }

    /**
     * Patches the first goods whose id equals good_id, and within it the first price entry whose
     * unit id equals unitId. The outer loop stops at that goods even when no unit matches, and in
     * that case nothing is refreshed. Example: with goods ids [5, 9], good_id 9 and unitId 2, the
     * count is set on the unit-2 entry of goods 9 and the whole list is refreshed.
     */
    public void updateCartNum(int num, int good_id, int unitId) {
        if (adapter != null) {
            List<GoodsListBean> good_list = adapter.getData();
            if (good_list != null && good_list.size() > 0) {
                for (int i = 0; i < good_list.size(); i++) {
                    GoodsListBean goodsListBean2 = good_list.get(i);
                    if (goodsListBean2.getId() == good_id) {
                        List<PriceListBean> priceList2 = goodsListBean2.getPriceList();
                        if (priceList2 != null && priceList2.size() > 0) {
                            for (int j = 0; j < priceList2.size(); j++) {
                                if (priceList2.get(j).getUnitId() == unitId) {
                                    priceList2.get(j).setCartNum(num);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }

                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Finds the goods and unit the same way as updateCartNum, but refreshes only row i. It does so
     * as soon as the goods id matches, whether or not any unit id matched.
     */
    public void updateSubscribe(int good_id, int unitId, boolean isSubscribe) {
        if (adapter != null) {
            List<GoodsListBean> good_list = adapter.getData();
            if (good_list != null && good_list.size() > 0) {
                for (int i = 0; i < good_list.size(); i++) {
                    GoodsListBean goodsListBean1 = good_list.get(i);
                    if (goodsListBean1.getId() == good_id) {
                        if (goodsListBean1.getPriceList() != null && goodsListBean1.getPriceList().size() > 0) {
                            for (int j = 0; j < goodsListBean1.getPriceList().size(); j++) {
                                PriceListBean priceListBean2 = goodsListBean1.getPriceList().get(j);
                                if (priceListBean2.getUnitId() == unitId) {
                                    priceListBean2.setSubscribe(isSubscribe);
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
