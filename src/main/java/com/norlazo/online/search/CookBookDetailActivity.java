/*
 * Shows one cookbook entry from the "cookbookId" and "cookbookName" intent extras: a picture
 * banner, a description, step pictures and a list of goods. initView binds the views and wires
 * their listeners. It then starts loadCookbookDetail, which fetches the goods list and the
 * cookbook model on a worker thread and applies both on the main thread through AppContext.post.
 * The banner scrolls by itself: `handler` and `adapterPosition_detail` are shared between the
 * loader, the banner's scroll-end listener and the handler callback. EventBus events refresh the
 * unread badge or update the goods list, and onDestroy unregisters the activity and clears pending
 * handler messages.
 */
package com.norlazo.online.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CookbookModelBeanParent;
import com.norlazo.online.baselib.bean.CookbookModelListBean;
import com.norlazo.online.baselib.bean.GoodListBeanList;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.adapter.GoodDetailIvAdapter;
import com.norlazo.online.corlib.adapter.GoodDetailRecommandListAdapter;
import com.norlazo.online.corlib.adapter.GoodListAdapter;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.CouponView;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.recyclerview.BannerScrollOptions;
import com.norlazo.online.corlib.view.recyclerview.DiscreteScrollView;
import com.norlazo.online.corlib.view.recyclerview.transform.ScaleTransformer;
import com.norlazo.online.search.adapter.LookImageRvAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@RouteNode(path = "/search/cookbookdetailactivity", desc = "快手菜详情页面")
public class CookBookDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private RelativeLayout backRl;
    private FrameLayout moreFl;
    private LoadStateView loadStateView;

    private TextView detailTitleTv;
    private TextView detailDescTv;

    private RelativeLayout cookingParentRl;
    private RecyclerView cookingRv;

    private RelativeLayout recommandParentRl;
    private RecyclerView recommandRv;

    private RelativeLayout menuParentRl;
    private LinearLayout menuLl;
    private RecyclerView menuRv;

    /**
     * Auto-scrolling picture carousel; it stays GONE until the model result brings at least one
     * picture.
     */
    private DiscreteScrollView banner;

    private GoodDetailRecommandListAdapter recommandAdapter;
    private LookImageRvAdapter lookImageAdapter;
    private GoodListAdapter menuAdapter;

    /**
     * Feeds `banner`; its URL list is also the source for the page indicator and for the
     * full-screen viewer.
     */
    private GoodDetailIvAdapter imageAdapter;
    private TextView pageIndexTv;
    private TextView pageTotalTv;

    /**
     * Set from the intent extra, or -1 when the extra is absent; only values above 0 start a load
     * or a retry.
     */
    private int cookbookId;
    private String cookbookName;

    private LinearLayout addShopCarLl;
    private TextView goToShopCarTv;
    private TextView shopCarCountTv;
    private LinearLayout bannerIndicatorLl;

    /**
     * Four coupon-styled decorations in the title area; initView only sets their color.
     */
    private CouponView titleCoupon1;
    private CouponView titleCoupon2;
    private CouponView titleCoupon3;
    private CouponView titleCoupon4;

    @Override
    protected void initView() {
        setContentView(R.layout.search_activity_cookbook_detail);
        // Registration pairs with the unregister in onDestroy; without it the @Subscribe method
        // never receives PageInfo events.
        EventBus.getDefault().register(this);

        titleTv = findViewById(R.id.common_title_tv);
        setTitleStyle(titleTv);
        backRl = findViewById(R.id.common_back_rl);
        detailTitleTv = findViewById(R.id.cookbook_detail_title);
        detailDescTv = findViewById(R.id.cookbook_detail_desc);
        loadStateView = findViewById(R.id.load_state_view);

        banner = findViewById(R.id.cookbook_detail_banner);

        cookingParentRl = findViewById(R.id.cookbook_detail_cooking_parent_rl);
        recommandParentRl = findViewById(R.id.cookbook_detail_recommand_parent_rl);
        recommandRv = findViewById(R.id.cookbook_detail_recommand_rv);
        cookingRv = findViewById(R.id.cookbook_detail_cooking_rv);
        menuParentRl = findViewById(R.id.cookbook_detail_menu_parent_rl);
        menuLl = findViewById(R.id.cookbook_detail_menu_ll);
        menuRv = findViewById(R.id.cookbook_detail_menu_rv);
        bannerIndicatorLl = findViewById(R.id.cook_detail_banner_indicator);

        addShopCarLl = findViewById(R.id.add_shop_car_ll);
        goToShopCarTv = findViewById(R.id.add_shop_car_go_to_shop_car);
        shopCarCountTv = findViewById(R.id.add_shop_car_count_tv);
        pageIndexTv = findViewById(R.id.cook_detail_rv_tex1);
        pageTotalTv = findViewById(R.id.cook_detail_rv_tex2);
        moreFl = findViewById(R.id.common_more_fl);

        titleCoupon1 = findViewById(R.id.cookbook_detail_title_coupon);
        titleCoupon2 = findViewById(R.id.cookbook_detail_title_coupon2);
        titleCoupon3 = findViewById(R.id.cookbook_detail_title_coupon3);
        titleCoupon4 = findViewById(R.id.cookbook_detail_title_coupon4);

        titleCoupon1.setCouponViewColor(Color.parseColor("#eeeeee"));
        titleCoupon2.setCouponViewColor(Color.parseColor("#eeeeee"));
        titleCoupon3.setCouponViewColor(Color.parseColor("#eeeeee"));
        titleCoupon4.setCouponViewColor(Color.parseColor("#eeeeee"));

        redPointView = findViewById(R.id.common_more_red_point_view);

        goToShopCarTv.setOnClickListener(this);
        addShopCarLl.setOnClickListener(this);
        // Every content section starts hidden, and the load result reveals only the sections that
        // have data.
        cookingParentRl.setVisibility(View.GONE);
        recommandParentRl.setVisibility(View.GONE);
        menuParentRl.setVisibility(View.GONE);
        banner.setVisibility(View.GONE);

        // The menu list does not scroll by itself, and nested scrolling is off for both vertical
        // lists, so each list shows its full height.
        WrapWrongLinearLayoutManger linearLayoutManger = new WrapWrongLinearLayoutManger(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManger.setScrollEnabled(false);
        menuRv.setLayoutManager(linearLayoutManger);
        cookingRv.setLayoutManager(new WrapWrongLinearLayoutManger(this, LinearLayoutManager.VERTICAL, false));

        menuAdapter = new GoodListAdapter(null);
        menuRv.setAdapter(menuAdapter);
        menuRv.setNestedScrollingEnabled(false);
        cookingRv.setNestedScrollingEnabled(false);
        lookImageAdapter = new LookImageRvAdapter(null);
        lookImageAdapter.setActivity(this);
        cookingRv.setAdapter(lookImageAdapter);

        imageAdapter = new GoodDetailIvAdapter(this);
        // The banner uses the shared image adapter with no top padding.
        imageAdapter.setTopPadding(0);

        banner.setAdapter(imageAdapter);

        banner.setItemTransitionTimeMillis(BannerScrollOptions.getTransitionTime());
        // A minimum scale of 1 keeps every page at full size during transitions, so pages do not
        // shrink as they move off centre.
        banner.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(1f)
                        .build());
        // The banner spans the screen width, with a height of 0.736 times that width. For example,
        // a 1080 px wide screen gives (int) 794.88 = 794 px.
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth(this);
        layoutParams.height = (int) (DisplayUtils.getScreenWidth(this) * 0.736f);
        banner.setLayoutParams(layoutParams);

        recommandRv.setLayoutManager(new WrapWrongLinearLayoutManger(this, LinearLayoutManager.HORIZONTAL, false));

        recommandAdapter = new GoodDetailRecommandListAdapter(null);
        recommandRv.setAdapter(recommandAdapter);
        recommandParentRl.setVisibility(View.GONE);

        initRedPoint(redPointView);

        // Both retry paths reload the same cookbook, guarded so that a missing id (-1) never
        // triggers a request.
        loadStateView.setOnRetryListener(new LoadStateView.OnRetryListener() {
            @Override
            public void onReload() {
                if (cookbookId > 0)
                    loadCookbookDetail(cookbookId);
            }

            @Override
            public void onNothingReload() {
                if (cookbookId > 0)
                    loadCookbookDetail(cookbookId);
            }
        });

        banner.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
            @Override
            public void onScroll(float position, int currentIndex, int newIndex, @Nullable RecyclerView.ViewHolder currentHolder, @Nullable RecyclerView.ViewHolder newCurrent) {

            }

            @Override
            public void onScrollStart(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {

            }

            // A scroll end is the only point where the carousel position is recorded, so manual
            // swipes and automatic advances both update `adapterPosition_detail` and the indicator
            // here.
            @Override
            public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                try {
                    // A single picture never scrolls, so neither the timer nor the indicator is
                    // touched for it.
                    if (imageAdapter.getImageUrls().size() > 1) {
                        adapterPosition_detail = adapterPosition;
                        // Clearing and re-posting restarts the 3000 ms countdown after every
                        // settle, so a manual swipe delays the next automatic advance instead of
                        // stacking a second timer.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(scrollMessageWhat, scrollDelayMillis);
                        // The banner is driven with very large positions, and modulo maps them
                        // back to a picture. For example, with 3 pictures, position 30001 % 3 = 1
                        // shows "2" and "/3".
                        int currentPosition = adapterPosition % imageAdapter.getImageUrls().size();
                        pageIndexTv.setText("" + (currentPosition + 1));
                        pageTotalTv.setText("/" + imageAdapter.getImageUrls().size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A tap on a banner picture opens ImageLookActivity at the tapped index. The cast expects
        // the adapter's URL list to be an ArrayList.
        imageAdapter.setOnClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objects) {
                int position = (int) objects[0];
                NavigationUtil.startPicActivity(getApplicationContext(), ImageLookActivity.class, position, (ArrayList<String>) imageAdapter.getImageUrls(), false);
            }
        });

        // Taps on recommended goods and on menu goods are handled the same way: debounce, stop at
        // delisted goods, then route to the goods detail page.
        recommandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isNotFastClick returning false means the tap came too soon after the previous
                // one, so it is dropped.
                if (!CommonUtils.isNotFastClick())
                    return;
                List datas = adapter.getData();
                if (datas != null && datas.size() > 0) {
                    GoodsListBean listBean = (GoodsListBean) datas.get(position);
                    // A goods state of 0 is reported with a "商品已下架" toast, and no navigation
                    // follows.
                    if (listBean.getGoodsState() == 0) {
                        ToastUtils.show(CookBookDetailActivity.this, "商品已下架");
                        return;
                    }
                    // The bean gets the current session's auth state before it is serialized into
                    // the bundle, so the detail page receives that value along with the goods id.
                    listBean.setAuthState(UserSession.getAuthState());
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodsId", listBean.getId());
                    bundle.putSerializable("goodBean", listBean);
                    UIRouter.getInstance().openUri(CookBookDetailActivity.this, "JIMU://search/search/gooddetailactivity", bundle);
                }
            }
        });

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CommonUtils.isNotFastClick())
                    return;
                List datas = adapter.getData();
                if (datas != null && datas.size() > 0) {
                    GoodsListBean listBean = (GoodsListBean) datas.get(position);
                    if (listBean.getGoodsState() == 0) {
                        ToastUtils.show(CookBookDetailActivity.this, "商品已下架");
                        return;
                    }
                    listBean.setAuthState(UserSession.getAuthState());
                    Bundle bundle = new Bundle();
                    bundle.putInt("goodsId", listBean.getId());
                    bundle.putSerializable("goodBean", listBean);
                    UIRouter.getInstance().openUri(CookBookDetailActivity.this, "JIMU://search/search/gooddetailactivity", bundle);
                }
            }
        });

        backRl.setOnClickListener(this);
        moreFl.setOnClickListener(this);
        // The "more" button is always shown on this page; its popup takes the unread message
        // count.
        moreFl.setVisibility(View.VISIBLE);

        // The title falls back to a fixed text when no name is passed. It may later be replaced by
        // the name from the model result.
        if (getIntent() != null) {
            cookbookId = getIntent().getIntExtra("cookbookId", -1);
            cookbookName = getIntent().getStringExtra("cookbookName");
            if (!TextUtils.isEmpty(cookbookName)) {
                titleTv.setText(cookbookName);
            } else {
                titleTv.setText("预制菜");
            }
            // An invalid id leaves every section hidden and sends no request at all, including the
            // unread-count request.
            if (cookbookId > 0) {
                loadCookbookDetail(cookbookId);
                loadUnreadMessageCount();
            }
        }
    }

    /**
     * Runs both requests one after the other on a ThreadUtil worker, then applies the results on
     * the main thread. The model result controls the load state, title, description, banner and
     * step pictures. The goods result controls only the menu section.
     */
    private void loadCookbookDetail(int cookbookId) {
        // State 1 is set while the requests run. It is later replaced by 0 when pictures exist, 3
        // when the model has none, or 2 when the model result is missing or failed.
        loadStateView.setState(1);
        try {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // Both calls block the worker thread, and each result is captured in a final
                    // local so the posted runnable can read it.
                    final ServerResult serverResult1 = ServerApi2.fetchGoodListByIndex(cookbookId);
                    final ServerResult serverResult2 = ServerApi2.fetchCookbookModel(cookbookId);
                    // View updates are posted back because the worker thread must not touch views.
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (serverResult2 != null && serverResult2.isRequestSuccess() && serverResult2.getResultBean() != null) {
                                CookbookModelBeanParent modelParent = (CookbookModelBeanParent) serverResult2.getResultBean();
                                CookbookModelListBean beanList = modelParent.getDatas();
                                if (beanList != null) {
                                    String name = beanList.getName();
                                    String des = beanList.getDescrip();
                                    // An empty name keeps the title set from the intent extra or
                                    // the fallback text.
                                    if (!TextUtils.isEmpty(name)) {
                                        titleTv.setText(name);
                                        detailTitleTv.setText(name);
                                    }
                                    detailDescTv.setText(des);

                                    // The load state is settled here by the picture list alone:
                                    // pictures present give state 0, none give state 3, even if
                                    // step pictures or goods arrive.
                                    if (beanList.getPicList() != null && beanList.getPicList().size() > 0) {
                                        loadStateView.setState(0);
                                        pageIndexTv.setText("1");
                                        pageTotalTv.setText("/" + beanList.getPicList().size());
                                        imageAdapter.setImageUrls(beanList.getPicList());
                                        if (beanList.getPicList().size() > 1) {
                                            pageIndexTv.setText("1");
                                            pageTotalTv.setText("/" + imageAdapter.getImageUrls().size());
                                            // Starting at count × 10000 leaves room to scroll far
                                            // in either direction, and that start is an exact
                                            // multiple of the count, so it maps to picture 1. For
                                            // example, 4 pictures start at 40000, and 40000 % 4 =
                                            // 0.
                                            adapterPosition_detail = beanList.getPicList().size() * 10000;
                                            banner.scrollToPosition(beanList.getPicList().size() * 10000);
                                            // This starts the self-repeating auto-advance loop in
                                            // `handler`; later scroll ends only restart its delay.
                                            handler.sendEmptyMessageDelayed(scrollMessageWhat, scrollDelayMillis);
                                        }
                                        banner.setVisibility(View.VISIBLE);
                                        bannerIndicatorLl.setVisibility(View.VISIBLE);
                                    } else {
                                        banner.setVisibility(View.GONE);
                                        bannerIndicatorLl.setVisibility(View.GONE);
                                        loadStateView.setState(3);
                                    }
                                    // The step-picture section appears only when the model has at
                                    // least one step picture.
                                    if (beanList.getMakeStepPicList() != null && beanList.getMakeStepPicList().size() > 0) {
                                        lookImageAdapter.setNewData(beanList.getMakeStepPicList());
                                        cookingParentRl.setVisibility(View.VISIBLE);
                                    } else {
                                        cookingParentRl.setVisibility(View.GONE);
                                    }
                                } else
                                    loadStateView.setState(2);
                            } else
                                loadStateView.setState(2);

                            // A failed or empty goods request leaves the menu section as it was,
                            // which is hidden on first load. An empty but successful list hides it
                            // explicitly.
                            if (serverResult1 != null && serverResult1.isRequestSuccess() && serverResult1.getResultBean() != null) {
                                GoodListBeanList listBeanList = (GoodListBeanList) serverResult1.getResultBean();
                                List<GoodsListBean> datas2 = listBeanList.getDatas();
                                if (datas2 != null && datas2.size() > 0) {
                                    // Auth state and stock threshold come from the list envelope,
                                    // and they are set before the data so the items are bound with
                                    // them.
                                    menuAdapter.setPaging(listBeanList.getAuthState(), listBeanList.getStockThreshold());
                                    menuAdapter.setNewData(datas2);
                                    menuParentRl.setVisibility(View.VISIBLE);
                                } else {
                                    menuParentRl.setVisibility(View.GONE);
                                }
                            }

                        }
                    });

                }
            });
        } catch (Exception e1) {
            // This catch sees only errors raised while handing the task to ThreadUtil, because the
            // runnable's work runs later outside this block.
            LogUtils.log("======", "======快手菜页面报错："+e1.toString());
            loadStateView.setState(2);
        }
    }


    /**
     * Message id used only for banner auto-advance messages.
     */
    protected int scrollMessageWhat = 1000;
    /**
     * Delay between automatic banner advances, also used after each manual scroll.
     */
    protected int scrollDelayMillis = 3000;
    /**
     * Last adapter position of the banner. It is seeded at load, updated on each scroll end and
     * incremented by the handler.
     */
    protected int adapterPosition_detail;
    /**
     * Handler bound to the thread that creates the activity. It advances the banner one position
     * and re-posts itself, so the loop runs until its messages are removed.
     */
    protected Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == scrollMessageWhat) {
                try {
                    LogUtils.log("======","======adapterPosition_detail:"+adapterPosition_detail);
                    // The pre-increment moves one picture forward; onScrollEnd then records the
                    // settled position and restarts the delay.
                    banner.smoothScrollToPosition(++adapterPosition_detail);
                    handler.sendEmptyMessageDelayed(scrollMessageWhat, scrollDelayMillis);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Receives PageInfo events on the main thread. The title is treated as a JSON string whose
     * "actionType" chooses the action: refresh the unread count, update cart numbers in the menu
     * list, or update subscription state in the menu list.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo pageInfo) {
        try {
            String json = pageInfo.getTitle();
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                // optInt returns 0 when "actionType" is absent or not numeric. Malformed JSON
                // throws and is caught below.
                int actionType = jsonObject.optInt("actionType");
                if (actionType == EventUtils.actionTypeSix) {//获取消息盒子未读的消息数量
                    loadUnreadMessageCount();
                } else if (actionType == EventUtils.actionTypeTwelve) {
                    EventUtils.updateGoodsCartNum(jsonObject, menuAdapter);
                } else if (actionType == EventUtils.actionTypeSixteen) {
                    EventUtils.updateGoodsSubscribe(jsonObject, menuAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backRl) {
            finish();
        } else if (view == goToShopCarTv || view == addShopCarLl) {
            // checkLogin must pass first; then only an auth state of 1 opens the cart, and any
            // other value shows the auth dialog.
            if (NavigationUtil.checkLogin(this)) {
                if (UserSession.getAuthState() == 1) {
                    UIRouter.getInstance().openUri(this, "JIMU://cart/cart/cartctivity", null);
                } else {
                    showAuthDialog();
                }
            }
        } else if (view == moreFl) {
            // The popup receives the unread count as it is when tapped; it is anchored under the
            // button with no offset.
            new PopupBuilder.Builder(this).setContentView(new MorePopupView(this, unreadMessageCount))
                    .setOutsideTouchable(true)
                    .create()
                    .showAsDropDown(moreFl, 0, 0);
        }
    }

    //消息未读数量状态：
    private void loadUnreadMessageCount() {
        // With no stored user token there is no request, and the badge keeps its current
        // visibility.
        if (TextUtils.isEmpty(AppPrefs.getInstance(this).getAppUserToken())) {
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi2.fetchMessageStatus();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request or a null bean leaves the badge unchanged; only a
                        // successful count updates it.
                        if (serverResult != null && serverResult.isRequestSuccess()) {
                            MessageUnReadBean data = (MessageUnReadBean) serverResult.getResultBean();
                            if (null != data) {
                                int params = data.getDatas();
                                if (params > 0) {
                                    shopCarCountTv.setVisibility(View.VISIBLE);
                                    // Counts above 99 are capped at "99" to fit the badge, for
                                    // example 150 shows "99"; a count of 0 or less hides the
                                    // badge.
                                    if (params > 99) {
                                        shopCarCountTv.setText("99");
                                    } else {
                                        shopCarCountTv.setText("" + params);
                                    }
                                } else {
                                    shopCarCountTv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Unregistering only when registered avoids EventBus errors; clearing the handler stops the
     * auto-advance loop from posting again after destruction.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
