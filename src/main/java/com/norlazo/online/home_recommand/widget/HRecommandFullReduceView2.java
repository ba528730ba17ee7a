/*
 * Custom RelativeLayout that shows a resized banner image over a two-column grid of an activity's
 * goods, and turns taps into navigation or cart requests. initView sizes the banner from the
 * screen width. setData stores the activity bean, loads its picture and gives its goods to a
 * GoodListAdapter2. A tap on the banner or the more text reads the stored bean's type to choose
 * the listing page, so setData must come first. Adapter callbacks lead into addToCart, which sends
 * the request through ThreadUtil and posts the result through AppContext.post. updateCartNum and
 * updateSubscribe patch shown goods by goods id and unit id.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.adapter.GoodListAdapter2;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.norlazo.online.home_recommand.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HRecommandFullReduceView2 extends RelativeLayout implements View.OnClickListener {

    /**
     * Backs the grid; setData, addToCart, updateCartNum and updateSubscribe all change its data or
     * notify it.
     */
    private GoodListAdapter2 adapter;
    private RecyclerView recyclerView;
    /**
     * titleImageView and imageView are looked up with the same id, so both refer to one ImageView:
     * it gets the computed size, the picture and the tap listener.
     */
    private ImageView titleImageView, imageView;
    private TextView moreTextView;
    /**
     * Divisor that turns the banner's width into its height in initView.
     */
    private float discountRatio = 3.47f;
    /**
     * Set by setData and read by onClick. Before the first setData it is null, and the resulting
     * exception in onClick is caught by its try block.
     */
    private RecommandGoodIndexBean.DatasBean.ExcludeActivityBean excludeActivityBean;

    public HRecommandFullReduceView2(Context context) {
        this(context, null);
    }

    public HRecommandFullReduceView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so initView runs once per instance.
     */
    public HRecommandFullReduceView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.home_recommand_full_reduce_child_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.home_recommand_full_redcuce_rv);
        titleImageView = (ImageView) findViewById(R.id.home_recommand_full_redcuce_iv);
        moreTextView = (TextView) findViewById(R.id.home_recommand_full_redcuce_more_tv);
        imageView = (ImageView) findViewById(R.id.home_recommand_full_redcuce_iv);

        moreTextView.setOnClickListener(this);
        titleImageView.setOnClickListener(this);

        // Two columns, vertical, not reversed, so items fill left to right and then down.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();

        // Banner width is the screen width minus 24dp; its height is that width divided by
        // discountRatio and cut to int. Example: if the screen is 1080px and dp2px(24) returns 72,
        // the banner is 1008 wide and (int)(1008 / 3.47) = 290 high.
        int imageWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dp2px(getContext(), 24.0F);
        int imageHeight = (int) (imageWidth / discountRatio);

        // The cast requires the image's parent in the inflated layout to be a RelativeLayout. The
        // params are edited in place and set back so that the new size takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        imageView.setLayoutParams(layoutParams);

        // Created with no data; setData fills it later.
        adapter = new GoodListAdapter2(null);
        adapter.setExpanded(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tap is dropped whenever CommonUtils.isNotFastClick() returns false.
                if (!CommonUtils.isNotFastClick()) return;
                List<GoodsListBean> data = baseQuickAdapter.getData();
                if (data != null && data.size() > 0) {
                    // Position i indexes the adapter data directly; goods with state 0 only show
                    // the off-shelf toast and open nothing.
                    GoodsListBean goodsListBean = data.get(i);
                    if (goodsListBean.getGoodsState() == 0) {
                        //商品下架
                        ToastUtils.show(getContext(), "商品已下架");
                        return;
                    }
                    // The session's auth state is copied onto the bean before serialization, so
                    // the detail page receives it along with the goods.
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
                // The adapter must send four args in this order: the PriceListBean, the cart
                // count, the goods id and the unit id, or the casts fail. Example: (price, 2, 55,
                // 4) becomes addToCart(4, 55, 2, 0, price).
                PriceListBean priceListBean = (PriceListBean) args[0];
                int cartNum = (int) args[1];
                int goodId = (int) args[2];
                int unitId = (int) args[3];
                addToCart(unitId, goodId, cartNum, 0, priceListBean);
            }
        });

        adapter.setSecondClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... args) {
                // Three args (PriceListBean, goods id, unit id); the count comes from an
                // InputGoodDialog instead. The confirm handler sends it with resetNum 0 and then
                // closes the dialog.
                final PriceListBean priceListBean = (PriceListBean) args[0];
                final int goodId = (int) args[1];
                final int unitId = (int) args[2];
                final InputGoodDialog dialog = new InputGoodDialog(getContext());
                dialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
                    @Override
                    public void comfirm(int num) {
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
        // Type 2 records an event and opens the listing at tab index 4, and type 8 does the same
        // at tab index 3, both with the stored activity id; any other type does nothing.
        // Exceptions, including one from a null bean, are caught and printed.
        if (view == moreTextView || view == titleImageView) {
            //点击更多/title
            try {
                int type = excludeActivityBean.getType();
                int activityId = excludeActivityBean.getId();
                if (type == 2) {
                    UmengTracker.recordEvent(getContext(),"mz_page");
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_index", 4);
                    bundle.putString("tab_name", "满返专区");
                    bundle.putInt("activityId", activityId);
                    UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                } else if (type == 8) {
                    UmengTracker.recordEvent(getContext(),"mj_page");
                    Bundle bundle = new Bundle();
                    bundle.putInt("tab_index", 3);
                    bundle.putString("tab_name", "满减专区");
                    bundle.putInt("activityId", activityId);
                    UIRouter.getInstance().openUri(getContext(), "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the grid contents with the activity's goods; pageIndex and pageSize are only
     * forwarded to setPaging. Calling it again replaces the bean that onClick reads.
     */
    public void setData(RecommandGoodIndexBean.DatasBean.ExcludeActivityBean excludeActivityBean, int pageIndex, int pageSize) {
        this.excludeActivityBean = excludeActivityBean;
        final String pic = excludeActivityBean.getPic();    //图片
        ImageLoader.getInstance().displayImage(pic, imageView, ImageOptions.cornerOptions);
        adapter.setPaging(pageIndex, pageSize);
        adapter.setCheckable(true);
        adapter.setNewData(excludeActivityBean.getGoodsList());

    }

    /**
     * Callers pass the unit id as shopId, and resetNum is 0 in both shown callers. The request
     * runs inside ThreadUtil.execute; the bean, adapter and toast are touched only inside the
     * Runnable posted through AppContext.post.
     */
    private void addToCart(final int shopId, final int goodsId, final int cartNum, final int resetNum, final PriceListBean priceListBean) {
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                final ServerResult serverResult = ServerApi2.addShopCarNum(shopId, goodsId, cartNum, resetNum);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bean's count is set only when the request succeeds and the result
                        // bean carries non-null datas; otherwise the shown count stays as it was.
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

    /**
     * Updates the first price entry with a matching unitId inside the first goods with a matching
     * id, then refreshes the whole grid. The search stops at that goods even if no unit matches,
     * and in that case nothing is refreshed.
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
     * Uses the same lookup as updateCartNum, but refreshes only row i. It does so whenever the
     * goods id matches, even if no unit id did.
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
