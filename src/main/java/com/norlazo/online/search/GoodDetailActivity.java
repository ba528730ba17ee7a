/*
 * Builds the goods detail screen in two passes. An optional list copy from the intent is shown
 * first, then loadDetail fetches the detail, picture-text and recommended goods and replaces it.
 * showGoods stores the bean in goods, which the collect and share clicks require. showUnits builds
 * one row per unit, and each row's add/reduce count drives showPrice. authState is set from the
 * list copy or the detail answer before showGoods runs, and it decides whether prices show. The
 * cart count is loaded separately and reloaded when a PageInfo event with actionTypeSix arrives.
 * Network calls run through ThreadUtil.execute, and their answers are applied in Runnables posted
 * with AppContext.post.
 */
package com.norlazo.online.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.GoodDetailTuwenBean;
import com.norlazo.online.baselib.bean.GoodListBeanList;
import com.norlazo.online.baselib.bean.GoodsDetailBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.adapter.GoodDetailRecommandListAdapter;
import com.norlazo.online.corlib.adapter.GoodDetailReportAdapter;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.CommonAddReduceView;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.GoodsShareDialog;
import com.norlazo.online.search.widget.GoodsDetailViewBanner;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Goods detail. Opened with the "goodsId" extra and, from goods lists, the list's GoodsListBean as
 * "goodBean", which is shown at once while the server's detail loads. Shows the picture banner,
 * name, price and ladder prices, the add/reduce count (which changes the cart), collecting into
 * the frequently-bought list, sharing, the picture-text detail and the recommended goods.
 */
@RouteNode(path = "/search/gooddetailactivity", desc = "商品详情页面")
public class GoodDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backRl;
    private TextView titleTv;
    private FrameLayout moreFl;
    private LoadStateView loadStateView;

    private GoodsDetailViewBanner banner;
    private TextView nameTv;
    private TextView specTv;
    /** One row per unit: its spec, price, ladder prices and its own add/reduce count. */
    private LinearLayout unitLl;
    private TextView collectTv;
    private TextView shareTv;

    private LinearLayout tuwenLl;
    private TextView tuwenTv;
    private GoodDetailReportAdapter tuwenAdapter;

    private LinearLayout recommandLl;
    private GoodDetailRecommandListAdapter recommandAdapter;

    private LinearLayout addShopCarLl;
    private TextView goToShopCarTv;
    private TextView shopCarCountTv;

    /**
     * -1 when the intent has no goodsId; only values above zero start the detail and cart loads.
     */
    private int goodsId;
    /**
     * Null until showGoods first runs. While it is null, loadDetail shows the loading state, and a
     * failed detail shows the error state instead of a toast.
     */
    private GoodsListBean goods;
    /**
     * Auth state of the last answer: 1 shows prices and the count, anything else the
     * certification text.
     */
    private int authState;

    @Override
    protected void initView() {
        setContentView(R.layout.search_activity_good_detail);
        backRl = findViewById(R.id.common_back_rl);
        titleTv = findViewById(R.id.common_title_tv);
        moreFl = findViewById(R.id.common_more_fl);
        redPointView = findViewById(R.id.common_more_red_point_view);
        loadStateView = findViewById(R.id.load_state_view);
        banner = findViewById(R.id.good_detail_banner);
        nameTv = findViewById(R.id.good_detail_name_tv);
        specTv = findViewById(R.id.good_detail_spec_tv);
        unitLl = findViewById(R.id.good_detail_unit_ll);
        collectTv = findViewById(R.id.good_detail_collect_tv);
        shareTv = findViewById(R.id.good_detail_share_tv);
        tuwenLl = findViewById(R.id.good_detail_tuwen_ll);
        tuwenTv = findViewById(R.id.good_detail_tuwen_tv);
        RecyclerView tuwenRv = findViewById(R.id.good_detail_tuwen_rv);
        recommandLl = findViewById(R.id.good_detail_recommand_ll);
        RecyclerView recommandRv = findViewById(R.id.good_detail_recommand_rv);
        addShopCarLl = findViewById(R.id.add_shop_car_ll);
        goToShopCarTv = findViewById(R.id.add_shop_car_go_to_shop_car);
        shopCarCountTv = findViewById(R.id.add_shop_car_count_tv);

        setTitleStyle(titleTv);
        titleTv.setText("商品详情");
        // Both the picture-text and recommended sections stay hidden until their answers have
        // content.
        tuwenLl.setVisibility(View.GONE);
        recommandLl.setVisibility(View.GONE);

        tuwenRv.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        // Nested scrolling is off, so the picture-text list moves with the page instead of
        // scrolling on its own.
        tuwenRv.setNestedScrollingEnabled(false);
        tuwenAdapter = new GoodDetailReportAdapter(null);
        tuwenRv.setAdapter(tuwenAdapter);

        // Recommended goods scroll horizontally in a single row.
        recommandRv.setLayoutManager(new WrapWrongLinearLayoutManger(this, LinearLayoutManager.HORIZONTAL, false));
        recommandAdapter = new GoodDetailRecommandListAdapter(null);
        recommandRv.setAdapter(recommandAdapter);
        initListeners();

        goodsId = getIntent().getIntExtra("goodsId", -1);
        // The list copy may be absent when the page is opened with goodsId alone; the loading
        // state then shows until the detail arrives.
        GoodsListBean listBean = (GoodsListBean) getIntent().getSerializableExtra("goodBean");
        if (listBean != null) {
            // The list's copy is shown until the server's detail arrives.
            authState = listBean.getAuthState();
            showGoods(listBean);
        }
        initRedPoint(redPointView);
        // Without a positive goodsId nothing is fetched and the nothing state replaces the
        // content, even when a list copy was shown.
        if (goodsId > 0) {
            loadDetail();
            // The cart count is fetched only here and on cart events, not on retry.
            loadCartCount();
        } else {
            loadStateView.setState(LoadStateView.STATE_NOTHING);
        }
    }

    private void initListeners() {
        backRl.setOnClickListener(this);
        moreFl.setOnClickListener(this);
        collectTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        addShopCarLl.setOnClickListener(this);
        goToShopCarTv.setOnClickListener(this);
        banner.setOnRvBannerClickListener(new GoodsDetailViewBanner.OnRvBannerClickListener() {
            @Override
            public void onClick(int pos) {
                // The banner's pictures are copied into a new ArrayList and opened in the picture
                // viewer at the tapped position.
                NavigationUtil.startPicActivity(GoodDetailActivity.this, ImageLookActivity.class, pos,
                        new ArrayList<>(banner.getmData()), false);
            }
        });
        recommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When isNotFastClick returns false, a repeated tap is dropped.
                if (!CommonUtils.isNotFastClick()) {
                    return;
                }
                GoodsListBean listBean = (GoodsListBean) adapter.getData().get(position);
                // A goodsState of 0 is treated as off the shelf: it shows a toast and stops
                // navigation.
                if (listBean.getGoodsState() == 0) {
                    ToastUtils.show(GoodDetailActivity.this, "商品已下架");
                    return;
                }
                // The session's current auth state is written into the tapped bean before it is
                // passed on. The next page's list copy therefore uses that value, not the one that
                // came with the recommended list.
                listBean.setAuthState(UserSession.getAuthState());
                Bundle bundle = new Bundle();
                bundle.putInt("goodsId", listBean.getId());
                bundle.putSerializable("goodBean", listBean);
                // Opens another instance of this page through the router, with the same two extras
                // that initView reads.
                UIRouter.getInstance().openUri(GoodDetailActivity.this, "JIMU://search/search/gooddetailactivity", bundle);
            }
        });
        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onReload() {
                // Both retry paths reload only the detail group; the cart count is not fetched
                // again.
                loadDetail();
            }

            @Override
            public void onNothingReload() {
                loadDetail();
            }
        });
    }

    /**
     * Detail, picture-text detail and recommended goods are fetched one after the other on a
     * worker thread and shown together.
     */
    private void loadDetail() {
        // The loading state only shows when nothing is on screen yet, so a list copy stays visible
        // during the load.
        if (goods == null) {
            loadStateView.setState(LoadStateView.STATE_LOADING);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The three requests run one after the other on the same worker. Their times add
                // up, and nothing updates until the last one returns.
                final ServerResult detailResult = ServerApi2.fetchGoodsDetail(UserSession.getShopId(), goodsId);
                final ServerResult tuwenResult = ServerApi2.fetchGoodDetailTuwen(goodsId);
                final ServerResult recommandResult = ServerApi2.fetchGoodListByShop(goodsId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // A late answer is dropped once the activity is finishing, so it does not
                        // touch a closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        // Each part is applied on its own. A failed picture-text or recommended
                        // request only hides its section and does not affect the detail.
                        showDetailResult(detailResult);
                        showTuwen(tuwenResult);
                        showRecommand(recommandResult);
                    }
                });
            }
        });
    }

    private void showDetailResult(ServerResult result) {
        GoodsDetailBean detailBean = result != null && result.isRequestSuccess() ? (GoodsDetailBean) result.getResultBean() : null;
        // A usable answer sets authState before showGoods, so the rebuilt price rows use the
        // server's state rather than the list copy's.
        if (detailBean != null && detailBean.getDatas() != null) {
            loadStateView.setState(LoadStateView.STATE_CONTENT);
            authState = detailBean.getAuthState();
            showGoods(detailBean.getDatas());
        } else if (goods == null) {
            loadStateView.setState(LoadStateView.STATE_ERROR);
        } else if (result != null && result.getCsResult() != null) {
            ToastUtils.show(this, result.getCsResult().getResultMessage());
        }
    }

    private void showGoods(GoodsListBean bean) {
        // goods is replaced first, because the collect, share and load paths read it.
        goods = bean;
        loadStateView.setState(LoadStateView.STATE_CONTENT);
        String name = bean.getName();
        if (bean.getBrand() != null && !TextUtils.isEmpty(bean.getBrand().getName())) {
            // The brand is prefixed only when its name is not empty. For example, brand A and name
            // Rice give [A]Rice.
            name = "[" + bean.getBrand().getName() + "]" + name;
        }
        nameTv.setText(name);
        specTv.setText(bean.getSpec());
        banner.setRvBannerData(bean.getPicList());
        // The collect button follows the bean's own flag, so the detail answer can overwrite what
        // the list copy showed.
        showCollect(bean.isInCollect());
        showUnits(bean);
    }

    /**
     * A row for each unit of the price list, as the list rows show them; goods without prices get
     * one row with the goods' price text.
     */
    private void showUnits(final GoodsListBean bean) {
        // Old rows are removed first, so the second showGoods (list copy, then detail) rebuilds
        // the rows instead of adding to them.
        unitLl.removeAllViews();
        List<PriceListBean> priceList = bean.getPriceList();
        boolean priced = priceList != null && !priceList.isEmpty();
        // The loop runs once per price entry, or exactly once when there is no price list; in that
        // case price is null for the single row.
        for (int i = 0; i < (priced ? priceList.size() : 1); i++) {
            final View row = getLayoutInflater().inflate(R.layout.search_item_good_detail_unit, unitLl, false);
            unitLl.addView(row);
            final PriceListBean price = priced ? priceList.get(i) : null;
            final int index = i;
            // The spec text is only set for priced rows; the single unpriced row keeps the
            // layout's own text.
            if (price != null) {
                ((TextView) row.findViewById(R.id.good_detail_unit_spec_tv)).setText(
                        (bean.getStandard() == 0 ? price.getWeight() + "kg" : price.getSpec()) + "/" + price.getUnitName());
            }
            CommonAddReduceView addReduceView = row.findViewById(R.id.good_detail_add_reduce_view);
            addReduceView.setOnCarNumberChangeCallBack(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... objs) {
                    // The count decides the ladder tier, so the unit's price follows it.
                    bean.setInputNum((int) objs[0]);
                    // The bean's input num is one value shared by all rows. Each row's callback
                    // overwrites it with its own count, then reprices only that row.
                    showPrice(row, bean, price, index);
                }
            });
            // 1 lets the count change the cart; the view follows the cart through page events.
            addReduceView.setGoods(bean, authState, -1, -1, false, price == null ? -1 : price.getUnitId(), index, 1);
            // Draws each row's starting price once at build time, before any count change.
            showPrice(row, bean, price, index);
        }
    }

    /**
     * Price of the row's unit for its current count, and the unit's ladder prices. Without
     * certification only the certification text shows.
     */
    private void showPrice(View row, GoodsListBean bean, PriceListBean price, int index) {
        TextView priceTv = row.findViewById(R.id.good_detail_price_tv);
        TextView priceUnitTv = row.findViewById(R.id.good_detail_price_unit_tv);
        TextView ladderTv = row.findViewById(R.id.good_detail_ladder_tv);
        // The page's authState field is used, not the bean's, so the state from the last answer
        // applies to every row. Any value other than 1 hides the unit and ladder texts.
        if (authState != 1) {
            priceTv.setText("价格认证可见");
            priceUnitTv.setVisibility(View.GONE);
            ladderTv.setVisibility(View.GONE);
            return;
        }
        // On the unpriced row, the helper's display text is shown as it is, with no unit or
        // ladder.
        if (price == null) {
            priceTv.setText(CartDisplayHelper.getDisplayPrice(bean));
            priceUnitTv.setVisibility(View.GONE);
            ladderTv.setVisibility(View.GONE);
            return;
        }
        // The price is looked up by row index, so the row order must match the order of the bean's
        // price list.
        priceTv.setText("¥" + CommonUtils.formatPrice(CartDisplayHelper.getDisplayPriceAt(bean, index)));
        priceUnitTv.setVisibility(View.VISIBLE);
        priceUnitTv.setText("/" + price.getUnitName());
        // The ladder text shows only when the unit has at least one ladder entry; otherwise it is
        // hidden, so a reused row does not keep old text.
        if (price.getLadderPriceList() != null && price.getLadderPriceList().size() > 0) {
            ladderTv.setVisibility(View.VISIBLE);
            ladderTv.setText(CartDisplayHelper.buildLadderText(price.getLadderPriceList()));
        } else {
            ladderTv.setVisibility(View.GONE);
        }
    }

    private void showTuwen(ServerResult result) {
        GoodDetailTuwenBean tuwenBean = result != null && result.isRequestSuccess() ? (GoodDetailTuwenBean) result.getResultBean() : null;
        // A failed request or a missing datas hides the whole section.
        if (tuwenBean == null || tuwenBean.getDatas() == null) {
            tuwenLl.setVisibility(View.GONE);
            return;
        }
        GoodDetailTuwenBean.DatasBean datas = tuwenBean.getDatas();
        tuwenTv.setText(datas.getContent());
        // The adapter gets the picture list even when it is empty or null; visibility is decided
        // separately below.
        tuwenAdapter.setNewData(datas.getPicList());
        boolean hasPics = datas.getPicList() != null && datas.getPicList().size() > 0;
        // The section shows when there is at least one picture or non-empty text.
        tuwenLl.setVisibility(hasPics || !TextUtils.isEmpty(datas.getContent()) ? View.VISIBLE : View.GONE);
    }

    private void showRecommand(ServerResult result) {
        GoodListBeanList listBean = result != null && result.isRequestSuccess() ? (GoodListBeanList) result.getResultBean() : null;
        // A null, failed or empty answer hides the recommended row.
        if (listBean == null || listBean.getDatas() == null || listBean.getDatas().isEmpty()) {
            recommandLl.setVisibility(View.GONE);
            return;
        }
        // Auth state and stock threshold come from the recommended list's own answer, not from
        // this page's authState.
        recommandAdapter.setPaging(listBean.getAuthState(), listBean.getStockThreshold());
        recommandAdapter.setNewData(listBean.getDatas());
        recommandLl.setVisibility(View.VISIBLE);
    }

    private void showCollect(boolean inCollect) {
        collectTv.setSelected(inCollect);
        collectTv.setText(inCollect ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View view) {
        if (view == backRl) {
            finish();
        } else if (view == moreFl) {
            new PopupBuilder.Builder(this).setContentView(new MorePopupView(this, unreadMessageCount))
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(moreFl, 0, 0);
        } else if (view == collectTv) {
            // Collecting needs goods on screen and a login; when checkLogin returns false, no
            // request is made.
            if (goods != null && NavigationUtil.checkLogin(this)) {
                toggleCollect();
            }
        } else if (view == shareTv) {
            // Sharing needs goods on screen, because shareGoods reads its name and pictures.
            if (goods != null) {
                showShareDialog();
            }
        } else if (view == addShopCarLl || view == goToShopCarTv) {
            if (NavigationUtil.checkLogin(this)) {
                // The cart opens only when the session's auth state is 1; other states get the
                // auth dialog instead.
                if (UserSession.getAuthState() == 1) {
                    UIRouter.getInstance().openUri(this, "JIMU://cart/cart/cartctivity", null);
                } else {
                    showAuthDialog();
                }
            }
        }
    }

    /**
     * Collecting puts the goods into the frequently-bought list; collecting again takes it out.
     */
    private void toggleCollect() {
        // The target state is worked out before the request and only written into goods after
        // success, so a failed call leaves the flag and button as they were.
        final boolean collect = !goods.isInCollect();
        final String goodsIdText = "" + goods.getId();
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Adding sends the token, city id, shop id and goods id. Removing sends only the
                // token and goods id.
                final ServerResult result = collect
                        ? ServerApi.addCollectGood(UserSession.getToken(), UserSession.getCityId(), UserSession.getShopId(), goodsIdText)
                        : ServerApi.getCollect(UserSession.getToken(), goodsIdText);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            goods.setInCollect(collect);
                            showCollect(collect);
                            ToastUtils.show(GoodDetailActivity.this, collect ? "已加入常用" : "已取消收藏");
                        } else if (result != null && result.getCsResult() != null) {
                            ToastUtils.show(GoodDetailActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    private void showShareDialog() {
        GoodsShareDialog dialog = new GoodsShareDialog(this);
        dialog.setOnShareDialogClickListener(new GoodsShareDialog.onShareDialogClickListener() {
            @Override
            public void onSubmit(int type) {
                // Type 1 shares to WeChat moments; any other value shares to a WeChat chat.
                shareGoods(type == 1 ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onCancle(View v) {
            }
        });
        dialog.show();
    }

    /**
     * Shares the goods' first picture with its name and price to WeChat.
     */
    private void shareGoods(SHARE_MEDIA platform) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, true);
        // Stops with a toast before anything is built when WeChat is not installed.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show(this, "您还未安装微信客户端");
            return;
        }
        // Uses the first picture, or an empty url when there are none, both as the shared link and
        // as the thumbnail.
        String picUrl = goods.getPicList() != null && goods.getPicList().size() > 0 ? goods.getPicList().get(0) : "";
        UMWeb media = new UMWeb(picUrl);
        media.setTitle(goods.getName());
        media.setThumb(new UMImage(this, picUrl));
        // The description is the text of the first price view found in the unit rows. It is
        // whatever that row shows at the moment, which is the certification text for users without
        // auth.
        media.setDescription(((TextView) unitLl.findViewById(R.id.good_detail_price_tv)).getText().toString());
        new ShareAction(this).withMedia(media).setPlatform(platform).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.show(GoodDetailActivity.this, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.show(GoodDetailActivity.this, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        }).share();
    }

    /**
     * Number of goods in the cart, on the cart button. Needs a login.
     */
    private void loadCartCount() {
        // Without a token no request is made, and the badge keeps its current state.
        if (TextUtils.isEmpty(UserSession.getToken())) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchMessageStatus();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                            // The answer's datas is read as the number of goods in the cart.
                            int count = ((MessageUnReadBean) result.getResultBean()).getDatas();
                            shopCarCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                            // Counts above 99 are shown as 99, and zero or less hides the badge.
                            shopCarCountTv.setText(count > 99 ? "99" : "" + count);
                        }
                    }
                });
            }
        });
    }

    /**
     * A cart change anywhere (actionTypeSix) reloads the cart count.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo pageInfo) {
        try {
            String json = pageInfo.getTitle();
            // The event title is parsed as JSON. An empty title is ignored, and a title that does
            // not parse is caught below and its stack trace printed.
            if (!TextUtils.isEmpty(json) && new JSONObject(json).optInt("actionType") == EventUtils.actionTypeSix) {
                loadCartCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
