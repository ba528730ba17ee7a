/*
 * Builds the account tab of the app. onCreateView binds the header, balance, order,
 * purchase-reward, recharge, partner and help views, hides the sections that depend on data, and
 * wires one click listener plus the adapter callbacks. refreshData asks MyCenterPresenter for the
 * unread count, customer data, purchase rewards, recharge rules and partner info. The presenter
 * answers through the IMyCenterCallback methods below, and each of them fills or hides one
 * section. Refreshes come from onLazyLoad, onResume, later enter animations and PageInfo events on
 * EventBus, while fields such as customerInfo, customerCenter, businessManagers and helpBeans
 * carry results from those callbacks to clicks and later callbacks.
 */
package com.norlazo.online.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.adapter.MyGoodsRewardItemViewAdapter;
import com.norlazo.online.adapter.MyHelpItemViewAdapter;
import com.norlazo.online.adapter.MyRedBagItemViewAdapter;
import com.norlazo.online.baselib.MyMemberPartNerBean;
import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BusinessManger;
import com.norlazo.online.baselib.bean.CumulativeDetailBean;
import com.norlazo.online.baselib.bean.CustomCenterBean;
import com.norlazo.online.baselib.bean.CustomInfoBean;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.bean.MyHelpBean;
import com.norlazo.online.baselib.bean.RechargeRuleListBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.DateUtil;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.SpacesItemDecoration;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.BusinessManagerTelDialog;
import com.norlazo.online.corlib.view.dialog.VersionChangeDialog;
import com.norlazo.online.my.MyResources;
import com.norlazo.online.my.ui.HelpCenterActivity;
import com.norlazo.online.my.ui.KefuServiceActivity;
import com.norlazo.online.my.ui.MemberPartnerActivity;
import com.norlazo.online.my.ui.MemberPartnerApprenticeActivity;
import com.norlazo.online.my.ui.MemberPartnerIncomeActivity;
import com.norlazo.online.my.ui.MyWalletActivity;
import com.norlazo.online.my.ui.QualificationActivity;
import com.norlazo.online.my.ui.RedPackageActivity;
import com.norlazo.online.my.ui.SettingActivity;
import com.norlazo.online.presenter.IMyCenterCallback;
import com.norlazo.online.presenter.MyCenterPresenter;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the single click listener for every header, order and partner view bound in
 * onCreateView, and as the presenter's callback target, so every IMyCenterCallback result lands on
 * this instance and updates the views it holds.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, IMyCenterCallback {

    private View rootView;
    private ImageView userHeadIv;
    private RelativeLayout settingRl;
    private RelativeLayout messageRl;
    private TextView messageCountTv;
    private LinearLayout levelLl;
    private ImageView levelIconIv;
    private TextView levelNameTv;
    private LinearLayout balanceLl;
    private LinearLayout commonGoodsLl;
    private LinearLayout redPacketLl;
    private LinearLayout goodsRewardContainer;

    private RecyclerView redBagRv;
    private RecyclerView goodsRewardRv;
    private RecyclerView helpRv;
    private MyCenterPresenter presenter;
    private MyHelpItemViewAdapter helpAdapter;
    private MyGoodsRewardItemViewAdapter goodsRewardAdapter;
    private MyRedBagItemViewAdapter redBagAdapter;
    private TextView nameTv;
    private TextView nameSubTv;
    private TextView descTv;
    private TextView identificationTv;
    private TextView redPacketTv;
    private TextView commonGoodsTv;
    private TextView balanceTv;
    private TextView upgradeAmountTv;

    private TextView noPayRedTv;
    private TextView noReceivedRedTv;
    private TextView noEvaluateRedTv;
    private TextView afterSaleRedTv;
    private TextView allOrderRedTv;
    private ProgressBar upgradeProgressBar;
    /**
     * Latest member-center data from onGetCustomerCenterCallBack. It stays null until the first
     * successful load, and the balance click adds its balance to the wallet bundle only when it is
     * set.
     */
    private CustomCenterBean.DatasBean customerCenter;
    /**
     * Latest customer profile from onGetCustomerInfoCallBack. The wallet and red-bag clicks copy
     * its name and store picture into their bundles only when it is non-null.
     */
    private CustomInfoBean.DatasBean customerInfo;
    private RelativeLayout waitingPayRl;
    private RelativeLayout waitingGoodsRl;
    private RelativeLayout waitingEvaluateRl;
    private RelativeLayout afterServiceRl;
    private RelativeLayout allOrderRl;
    private RelativeLayout goodsRewardRl;
    private TextView goodsRewardNowTv;
    private TextView goodsRewardEndTv;
    private TextView goodsRewardDisparityTv;
    private TextView goodsRewardDisparityTitleTv;
    /**
     * Purchase-reward data kept from the most recent onGetCumulativeInfoCallBack that carried
     * data.
     */
    private CumulativeDetailBean.DatasBean cumulativeDetail;
    private LinearLayout userPart1Ll; // 未认证时显示内容
    private LinearLayout userPart2Ll; // 已认证时显示内容
    /**
     * Activity id from the last onGetCumulativeInfoCallBack. It is -1 until that callback runs,
     * and the reward-claim handler reloads reward info only when the value is above -1.
     */
    private int pendingActivityId=-1;
    private TextView noEvaluateTipTv;
    private int activityId;
    private String userId;
    /**
     * Cached by refreshData. The head, name and tag clicks treat an empty value as logged out, so
     * they act on the login state as of the last refresh, not the current session.
     */
    private String loginToken;
    /**
     * The first onCreateAnimation call clears this flag, so only the enter animations after it
     * trigger a refresh.
     */
    private boolean isFirstAnimation=true;
    private static int REQUEST_LOGIN =1000; // 登录请求code
    private RelativeLayout partnerRl;
    private TextView partnerShareTv;
    private ImageView partnerUnbeginIv;
    private TextView partnerIncomeTv;
    private LinearLayout partnerIncomeLl;
    private TextView partnerApprenticeTv;
    private LinearLayout partnerApprenticeLl;
    private TextView partnerOverdueTv;
    private RelativeLayout personTopRl;
    private LinearLayout goodsRewardInnerLl;
    private LinearLayout vipPointTotalLl;
    private LinearLayout vipLl;
    private LinearLayout vipPointLl;
    private RelativeLayout personDataTotalRl;
    private RelativeLayout personDataRl;
    private LinearLayout historyOrderLl;
    private TextView historyPriceTv;
    private TextView historyIntegralTv;
    /**
     * Null when the last onBusinessManagerCallBack returned no managers. updateBusinessManagerItem
     * keeps the manager entry in the help grid only while this is non-null, and the manager click
     * picks one entry from it.
     */
    private List<BusinessManger.DatasBean> businessManagers =null;
    /**
     * Shared list behind the help grid. onGetInviteAndSighListCallBack refills it, and
     * updateBusinessManagerItem appends or removes the manager entry in place.
     */
    private List<MyHelpBean> helpBeans=new ArrayList<>();

    /**
     * Set from AppPrefs in onGetShowSetting. isVipHidden also hides the level badge in
     * onGetCustomerInfoCallBack, which uses whatever value is stored at the moment the profile
     * arrives.
     */
    private boolean isVipHidden = false;
    private boolean isPointHidden = false;
    private boolean isSettingLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(MyResources.layout.my_fragment, container, false);
        // The presenter receives this fragment as its callback target, so every load it starts
        // reports back to the methods of this class.
        presenter = new MyCenterPresenter(this);
        vipPointTotalLl = (LinearLayout) rootView.findViewById(MyResources.id.my_fragment_vip_point_total_ll);
        personDataTotalRl = (RelativeLayout) rootView.findViewById(MyResources.id.my_fragment_person_data_total_rl);
        personDataRl = (RelativeLayout) rootView.findViewById(MyResources.id.my_fragment_person_data_rl);
        historyOrderLl = (LinearLayout) rootView.findViewById(MyResources.id.my_fragment_history_order_ll);

        userHeadIv = (ImageView) rootView.findViewById(MyResources.id.my_fragment_user_head); //头部用户头像
        settingRl = (RelativeLayout) rootView.findViewById(MyResources.id.my_fragment_setting_rl);
        messageRl = (RelativeLayout) rootView.findViewById(MyResources.id.my_fragment_message_rl);
        personTopRl = (RelativeLayout) rootView.findViewById(MyResources.id.my_fragment_person_top_rl);
        redBagRv = (RecyclerView) rootView.findViewById(MyResources.id.my_fragment_my_red_bag_rv);
        goodsRewardRv = (RecyclerView) rootView.findViewById(MyResources.id.my_fragment_my_goods_reward_rv);
        helpRv = (RecyclerView) rootView.findViewById(MyResources.id.my_fragment_my_help_rv);
        nameTv = (TextView) rootView.findViewById(MyResources.id.my_center_title_tv); //昵称或者手机号
        nameSubTv = (TextView) rootView.findViewById(MyResources.id.my_center_title_tv2);//身份昵称
        descTv = (TextView) rootView.findViewById(MyResources.id.my_center_desc_tv);//头像下面的文本账户信息

        messageCountTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_message_count_tv);//消息个数
        identificationTv = (TextView) rootView.findViewById(MyResources.id.my_center_identification_tv);

        levelLl = (LinearLayout) rootView.findViewById(MyResources.id.my_center_level_ll);//会员等级标识
        levelIconIv = (ImageView) rootView.findViewById(MyResources.id.my_center_level_iv);
        levelNameTv = (TextView) rootView.findViewById(MyResources.id.my_center_level_tv);
        redPacketTv = (TextView) rootView.findViewById(MyResources.id.my_center_red_packet_tv);
        commonGoodsTv = (TextView) rootView.findViewById(MyResources.id.my_center_common_goods_tv);
        balanceTv = (TextView) rootView.findViewById(MyResources.id.my_center_balance_tv);
        historyPriceTv = (TextView) rootView.findViewById(MyResources.id.my_fragmeng_order_history_price);
        historyIntegralTv = (TextView) rootView.findViewById(MyResources.id.my_fragmeng_order_history_integral);
        upgradeProgressBar= (ProgressBar) rootView.findViewById(MyResources.id.my_center_progressbar);
        upgradeAmountTv = (TextView) rootView.findViewById(MyResources.id.my_center_upgrade_amount_tv);
        noPayRedTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_my_order_no_pay_red_tv);
        noReceivedRedTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_my_order_no_received_red_tv);
        noEvaluateRedTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_my_order_no_evaluate_red_tv);
        afterSaleRedTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_my_order_after_sale_red_tv);
        allOrderRedTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_my_order_all_order_red_tv);
        noEvaluateTipTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_my_order_no_evaluate_tip);

        balanceLl = (LinearLayout) rootView.findViewById(MyResources.id.my_center_balance_ll);
        commonGoodsLl = (LinearLayout) rootView.findViewById(MyResources.id.my_center_common_goods_ll);
        redPacketLl = (LinearLayout) rootView.findViewById(MyResources.id.my_center_red_packet_ll);
        goodsRewardContainer=(LinearLayout)rootView.findViewById(MyResources.id.my_fragment_my_goods_reward);
        goodsRewardInnerLl = (LinearLayout) rootView.findViewById(MyResources.id.my_fragment_my_goods_reward_ll);
        goodsRewardEndTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_my_goods_reward_end_tv);
        goodsRewardNowTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_my_goods_reward_now);
        goodsRewardDisparityTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_my_goods_reward_disparity);
        goodsRewardDisparityTitleTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_my_goods_reward_disparity_title);
        userPart1Ll= (LinearLayout) rootView.findViewById(MyResources.id.my_fragment_user_1_part_ll);
        userPart2Ll= (LinearLayout) rootView.findViewById(MyResources.id.my_fragment_user_2_part_ll);

        goodsRewardRl=(RelativeLayout)rootView.findViewById(MyResources.id.my_fragment_my_goods_reward_rl);

        partnerShareTv = (TextView) rootView.findViewById(MyResources.id.my_fragment_my_partner_share_tv);
        partnerUnbeginIv = (ImageView) rootView.findViewById(MyResources.id.my_fragment_my_partner_unbegin_iv);
        partnerRl = (RelativeLayout) rootView.findViewById(MyResources.id.my_fragment_my_partner_rl);
        partnerApprenticeLl = (LinearLayout) rootView.findViewById(MyResources.id.my_fragment_my_partner_apprentice_ll);
        partnerIncomeLl = (LinearLayout) rootView.findViewById(MyResources.id.my_fragment_my_partner_income_ll);

        partnerOverdueTv=(TextView)rootView.findViewById(MyResources.id.my_fragment_my_partner_overdu_tv);
        partnerIncomeTv=(TextView)rootView.findViewById(MyResources.id.my_fragment_my_partner_income_tv);
        partnerApprenticeTv=(TextView)rootView.findViewById(MyResources.id.my_fragment_my_partner_apprentice_tv);
        vipLl = (LinearLayout) rootView.findViewById(MyResources.id.my_fragment_vip_ll);
        vipPointLl = (LinearLayout) rootView.findViewById(MyResources.id.my_fragment_vip_point_ll);
        // Sections whose content depends on loaded data start hidden here. The presenter callbacks
        // make each one visible only when there is something to show.
        partnerRl.setVisibility(View.GONE);

        goodsRewardContainer.setVisibility(View.GONE);
        noPayRedTv.setVisibility(View.GONE);
        noReceivedRedTv.setVisibility(View.GONE);
        noEvaluateRedTv.setVisibility(View.GONE);
        afterSaleRedTv.setVisibility(View.GONE);
        upgradeAmountTv.setVisibility(View.GONE); //距离会员文案
        identificationTv.setVisibility(View.GONE); //添加认证标签
        // The history-order block sits below the header, and its top margin is changed on its
        // existing layout params before the first layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) historyOrderLl.getLayoutParams();
        //4.4及以上才支持沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With a transparent status bar the header would run under it. The header therefore
            // gets top padding equal to the status-bar height, and the history block is pushed
            // down by that height plus 120 dp. For example, a 72 px status bar and 120 dp at 3x
            // density (360 px) give a 432 px margin.
            int statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
            personDataRl.setPadding(0, statusBarHeight, 0, 0);
            layoutParams.topMargin = statusBarHeight + DisplayUtils.dp2px(getContext(), 120);
        } else {
            layoutParams.topMargin = DisplayUtils.dp2px(getContext(), 120);
        }

        // Purchase rewards and recharge red bags scroll horizontally, while help entries are laid
        // out in a four-column vertical grid.
        goodsRewardRv.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL, false));
        redBagRv.setLayoutManager(new WrapWrongLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL, false));
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        helpRv.setLayoutManager(manager);

        // This fragment is the one listener for all of these views, and onClick tells them apart
        // by comparing view identity.
        userHeadIv.setOnClickListener(this);
        settingRl.setOnClickListener(this);
        messageRl.setOnClickListener(this);
        balanceLl.setOnClickListener(this);
        commonGoodsLl.setOnClickListener(this);
        redPacketLl.setOnClickListener(this);
        goodsRewardRl.setOnClickListener(this);
        levelLl.setOnClickListener(this);
        partnerShareTv.setOnClickListener(this);
        partnerOverdueTv.setOnClickListener(this);
        identificationTv.setOnClickListener(this);
        partnerUnbeginIv.setOnClickListener(this);
        partnerApprenticeLl.setOnClickListener(this);
        partnerIncomeLl.setOnClickListener(this);

        waitingPayRl = (RelativeLayout) rootView.findViewById(MyResources.id.rl_waiting_pay);
        waitingGoodsRl = (RelativeLayout) rootView.findViewById(MyResources.id.rl_waiting_goods);
        waitingEvaluateRl = (RelativeLayout) rootView.findViewById(MyResources.id.rl_waiting_evaluate);
        afterServiceRl = (RelativeLayout) rootView.findViewById(MyResources.id.rl_after_service);
        allOrderRl = (RelativeLayout) rootView.findViewById(MyResources.id.rl_all_order);
        waitingPayRl.setOnClickListener(this);
        waitingGoodsRl.setOnClickListener(this);
        waitingEvaluateRl.setOnClickListener(this);
        afterServiceRl.setOnClickListener(this);
        allOrderRl.setOnClickListener(this);
        nameTv.setOnClickListener(this);

        // Both horizontal adapters start with no data. Their rows arrive later through setNewData
        // in the reward and recharge callbacks, and both lists get the same spacing decoration.
        goodsRewardAdapter = new MyGoodsRewardItemViewAdapter(null);
        goodsRewardRv.setAdapter(goodsRewardAdapter);
        goodsRewardRv.addItemDecoration(new SpacesItemDecoration(10, 0, 0, 0));

        redBagAdapter = new MyRedBagItemViewAdapter(null);
        redBagRv.setAdapter(redBagAdapter);
        redBagRv.addItemDecoration(new SpacesItemDecoration(10, 0, 0, 0));

        redBagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转钱包红包页面
                Bundle bundle = new Bundle();
                // The tapped position goes to the wallet screen under "index". Name and storePic
                // are added only once a profile has loaded; before that the bundle carries the
                // index alone.
                bundle.putInt("index", position);
                if (customerInfo != null) {
                    String name = customerInfo.getName();
                    String storePic = customerInfo.getStorePic();
                    bundle.putString("name", name);
                    bundle.putString("storePic", storePic);
                }
                UIRouter.getInstance().openUri(getContext(), "JIMU://my/my/mywalletactivity", bundle);
            }
        });

        // The hidden server switch is wired only when the running package name differs from one
        // fixed id. For that package, taps on the top area do nothing.
        if (!getContext().getPackageName().equals("com.lanvaria.dpshop573861")) {
            // 连续点击5次切换环境
            personTopRl.setOnClickListener(new View.OnClickListener() {
                // The five most recent tap times, oldest first, kept across clicks by this
                // anonymous listener.
                long[] clickTimes = new long[5];

                @Override
                public void onClick(View v) {
                    // Shifts the times one slot left, dropping the oldest, and stores now in the
                    // last slot. The dialog opens when the oldest of the five is within 1500 ms of
                    // now. Taps at 0, 300, 600, 900 and 1200 ms qualify; five taps spread over 1.6
                    // s do not.
                    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                    if (clickTimes[0] >= (SystemClock.uptimeMillis() - 1500)) {
                        // Zeroing the slots means another five fresh taps are needed, because a
                        // zero time lies outside the window once uptime passes 1.5 s.
                        clickTimes = new long[5]; //重新初始化数组
                        showVersionChangeDialog();
                    }
                }
            });
        }

        goodsRewardAdapter.setClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... obj) {
                // The adapter passes the tapped rule in obj[0] and its adapter position in obj[1].
                // The position is captured as final so the posted runnable can mark the same row
                // later.
                CumulativeDetailBean.DatasBean.RulesBean rulesBean = (CumulativeDetailBean.DatasBean.RulesBean) obj[0];
                final int position = (int) obj[1];
                if (rulesBean != null) {
                    // The network request runs on a ThreadUtil worker. The result is then handed
                    // to AppContext.post, and only inside that runnable are the adapter and toast
                    // touched.
                    ThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            final ServerResult result = ServerApi2.fetchMessageDetail(rulesBean.getId());
                            AppContext.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                                        MessageUnReadBean resultBean = (MessageUnReadBean) result.getResultBean();
                                        //刷新状态
                                        int datas = resultBean.getDatas();
                                        // A positive datas count marks that rule as received in
                                        // the adapter's own data and redraws the list. It then
                                        // reloads reward info for the last known activity on a
                                        // worker thread, which ends in onGetCumulativeInfoCallBack
                                        // again.
                                        if (datas > 0) {
                                            ((CumulativeDetailBean.DatasBean.RulesBean) goodsRewardAdapter.getData().get(position)).setReceived(true); //已经领取了
                                            goodsRewardAdapter.notifyDataSetChanged();
                                            //刷新进货奖励
                                            if (pendingActivityId > -1) {
                                                ThreadUtil.execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        presenter.loadCumulativeInfo(pendingActivityId);
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        // Any unsuccessful or empty result shows the response's
                                        // own result message as a toast and leaves the row
                                        // unchanged.
                                        ToastUtils.show(getContext(), result.getCsResult().getResultMessage());
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        // Makes the status bar transparent with dark icons and lets content draw beneath it, which
        // is why personDataRl gets status-bar padding earlier in this method.
        com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f).init();

        // EventBus refuses a second registration of the same subscriber. The check keeps a
        // recreated view from registering this fragment twice, and onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * 切换版本
     */
    private void showVersionChangeDialog() {
        // Opens the switch dialog. Its listener stores an API host, an H5 base URL and a signing
        // key in AppPrefs according to the chosen row, then restarts the app.
        LogUtils.log("======", "======切换版本");
        VersionChangeDialog dialog = new VersionChangeDialog(getContext());
        dialog.show();
        dialog.setListener(new VersionChangeDialog.onclickListener() {
            @Override
            public void onclick(int position, String serverUrl, String h5Url, String signKey) {
                try {
                    // Rows 1, 2 and 3 copy the test, pre-release and release constants. Row 5
                    // saves only the non-empty custom fields and keeps the stored value for each
                    // empty one. Any other row saves nothing but still shows the toast and
                    // restarts.
                    if (position == 1) {
                        AppPrefs.getInstance(getContext()).setVersionChangeFwq(ApiConfig.testAppHostUrl); //日常环境地址 api
                        AppPrefs.getInstance(getContext()).setVersionChangeH5(UrlConfig.testBaseUrl);    // 日常环境地址 H5.
                        AppPrefs.getInstance(getContext()).setVersionChangeSing(ApiConfig.testHashKey); //日常加密
                    } else if (position == 2) {
                        AppPrefs.getInstance(getContext()).setVersionChangeFwq(ApiConfig.premallGatewayUrl); // 预生产环境地址 api
                        AppPrefs.getInstance(getContext()).setVersionChangeH5(UrlConfig.preBaseUrl);    // 预生产 H5.
                        AppPrefs.getInstance(getContext()).setVersionChangeSing(ApiConfig.preHashKey);
                    } else if (position == 3) {
                        AppPrefs.getInstance(getContext()).setVersionChangeFwq(ApiConfig.appHostUrl); // 正式地址
                        AppPrefs.getInstance(getContext()).setVersionChangeH5(UrlConfig.baseUrl);    //正式
                        AppPrefs.getInstance(getContext()).setVersionChangeSing(ApiConfig.releaseHashKey); //正式

                    } else if (position == 5) {
                        if (!TextUtils.isEmpty(serverUrl)) {
                            AppPrefs.getInstance(getContext()).setVersionChangeFwq(serverUrl); // 自定义接口地址
                        }

                        if (!TextUtils.isEmpty(h5Url)) {
                            AppPrefs.getInstance(getContext()).setVersionChangeH5(h5Url);    //自定义h5地址
                        }

                        if (!TextUtils.isEmpty(signKey)) {
                            AppPrefs.getInstance(getContext()).setVersionChangeSing(signKey); //自定义密钥
                        }
                    }
                    ToastUtils.show(getContext(), "切换成功，即将重启app");
                    // After 2.5 s, every activity in the task is finished and the process exits,
                    // as the toast announces. The saved endpoints therefore apply only from a
                    // fresh start.
                    AppContext.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().finishAffinity();
                            System.exit(0);
                        }
                    }, 2500);
                } catch (Exception e) {
                    // Any failure while saving is printed, and the toast and restart are then
                    // skipped.
                    e.printStackTrace();
                }
            }
        });
    }

    @Nullable
    @Override
    public Context onGetContext() {
        // Returns the fragment's context, which is null while the fragment is detached.
        return getContext();
    }

    @Override
    public void onLazyLoad() {
        // Runs after the base-class hook and starts the full refresh without a loading view.
        super.onLazyLoad();
        //加载数据
        refreshData(false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The first call is skipped, so refreshData runs only on later enter animations and not
        // on the first display.
        if (isFirstAnimation) {
            isFirstAnimation = false;
        } else {
            if (enter) { // 进入我的页面
                refreshData();
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for "MinePage" starts here and ends in onPause. Each resume also reloads all
        // sections without a loading view, so a resume that follows a lazy load requests the same
        // data twice.
        UmengTracker.startPage("MinePage");
        refreshData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengTracker.endPage("MinePage");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so PageInfo events stop reaching this
        // fragment once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //更新我的页面
    private void refreshData(boolean showLoadingView) {
        try {
            // A loading view opened here is closed by onGetCustomerCenterCallBack, which dismisses
            // it on every path it takes.
            if (showLoadingView) {
                LoadingUtils.showLoading(getContext());
            }
            // Session values are re-read on each refresh so that later clicks see the current
            // account and token.
            userId = AppPrefs.getInstance(getContext()).getLoginAccount();
            loginToken = UserSession.getToken();
            // Five independent loads. Each answers through its own callback, so each section
            // updates on its own when its result arrives.
            presenter.loadUnreadCount();
            presenter.loadCustomerData();//加载会员中心信息
            presenter.loadCumulativeCityInfo();//加载进货奖励
            presenter.loadRechargeRules(); //充值红包列表
            presenter.loadMemberPartnerInfo(); //加载合伙人信息
        } catch (Exception e) {
            // A failure anywhere in the refresh is printed, and any loads that had not started yet
            // are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // When isNotFastClick reports false, none of the branches below run.
        if (!CommonUtils.isNotFastClick()) {
            return;
        }

        // For head, name and tag clicks with a cached token, auth states 1, 2 and 3 open the
        // business info screen and any other state opens the authentication screen. Without a
        // token, the login screen opens with REQUEST_LOGIN as its request code.
        if (v == userHeadIv || v == nameTv || v == identificationTv) {
            if (!TextUtils.isEmpty(loginToken)) {
                int userType = UserSession.getAuthState();
                if (userType == 1 || userType == 2 || userType == 3) {
                    UIRouter.getInstance().openUri(getContext(), "JIMU://login/login/businessinfoactivity", null);
                    UmengTracker.recordEvent(getContext(), "my_userInfo");
                } else {
                    UIRouter.getInstance().openUri(getContext(), "JIMU://login/login/businessactivity", null);
                    UmengTracker.recordEvent(getContext(), "my_authentication");
                }

            } else {
                UIRouter.getInstance().openUri(getContext(), "JIMU://login/login/loginmain", null, REQUEST_LOGIN);
            }
        } else if (v == settingRl) {
            if (NavigationUtil.checkLogin(getContext())) {
                startActivity(new Intent(getContext(), SettingActivity.class));
            }
            // The setting event is recorded even when checkLogin declines; the message event below
            // behaves the same way.
            UmengTracker.recordEvent(getContext(), "my_setting");
        } else if (v == messageRl) {
            if (NavigationUtil.checkLogin(getContext())) {
                UIRouter.getInstance().openUri(getContext(), "JIMU://message/message/messageactivity", null);
            }
            UmengTracker.recordEvent(getContext(), "my_msgCenter");
        } else if (v == balanceLl) {
            //我的钱包 余额
            if (NavigationUtil.checkLogin(getContext())) {
                // The wallet needs auth state 1. The bundle carries the profile fields and the
                // balance that are already loaded, and leaves out each one whose source is still
                // null.
                if (UserSession.getAuthState() == 1) {
                    Bundle bundle = new Bundle();
                    if (customerInfo != null) {
                        String name = customerInfo.getName();
                        String storePic = customerInfo.getStorePic();
                        bundle.putString("name", name);
                        bundle.putString("storePic", storePic);
                    }

                    if (customerCenter != null) {
                        bundle.putDouble("balance", customerCenter.getBalance());
                    }
                    Intent intent = new Intent(getContext(), MyWalletActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    UmengTracker.recordEvent(getContext(), "my_walletBalance");
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == commonGoodsLl) {
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    // Instead of opening a screen, this posts a PageInfo on EventBus whose title
                    // is the JSON {"mainTabPos":2,"actionType":1}. This fragment's own onEvent
                    // also receives it, but actionType 1 matches neither of its branches.
                    PageInfo pageInfo = new PageInfo();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("mainTabPos", 2);
                    jsonObject.addProperty("actionType", 1); //跳转到常购商品
                    pageInfo.setTitle(jsonObject.toString());
                    EventBus.getDefault().post(pageInfo);
                    UmengTracker.recordEvent(getContext(), "my_commonCommodity");
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == redPacketLl) {
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    startActivity(new Intent(getContext(), RedPackageActivity.class));
                    UmengTracker.recordEvent(getContext(), "my_redCardVoucher");
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == waitingPayRl) { //待支付
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    // The order tab number given to openOrderList is 1 here, 3 for awaiting goods,
                    // 5 for awaiting evaluation, 4 for after-sale and 0 for all orders.
                    int tabType = 1;
                    openOrderList(tabType);
                    UmengTracker.recordEvent(getContext(), "my_substitutePayment");
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == waitingGoodsRl) {
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    int tabType = 3;
                    openOrderList(tabType);
                    UmengTracker.recordEvent(getContext(), "my_goodsToBeReceived");
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == waitingEvaluateRl) {
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    int tabType = 5;
                    openOrderList(tabType);
                    UmengTracker.recordEvent(getContext(), "my_toBeEvaluated");
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == afterServiceRl) {
            if (NavigationUtil.checkLogin(getContext())) {
                //售后
                if (UserSession.getAuthState() == 1) {
                    int tabType = 4;
                    openOrderList(tabType);
                    UmengTracker.recordEvent(getContext(), "my_cancelOrAfterSale");
                } else {
                    showAuthDialog();
                }
            }

        } else if (v == goodsRewardRl) {
            //查看进货奖励
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    // Opens the purchase-reward page in a web view, with the URL built by
                    // UrlConfig.buildUrl from the reward path.
                    NavigationUtil.openWebView(getContext(), "进货奖励", UrlConfig.buildUrl(UrlConfig.purchaseRewardPath));
                    UmengTracker.recordEvent(getContext(), "my_purchaseBonus");
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == allOrderRl) { //全部订单
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    int tabType = 0;
                    openOrderList(tabType);
                    UmengTracker.recordEvent(getContext(), "my_allOrder");
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == levelLl) { //会员等级图标
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    NavigationUtil.openWebView(getContext(), "会员规则", UrlConfig.buildUrl(UrlConfig.rulePagePath));
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == partnerShareTv || v == partnerOverdueTv) {
            // The share and overdue tags both open the partner screen.
            // onGetMyMemberPartnerInfoCallBack makes only one of them visible at a time.
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    startActivity(new Intent(getContext(), MemberPartnerActivity.class));
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == partnerUnbeginIv) {
            if (NavigationUtil.checkLogin(getContext())) {
                if (UserSession.getAuthState() == 1) {
                    // Started through the context with FLAG_ACTIVITY_NEW_TASK, rather than through
                    // the fragment's startActivity as the other partner entries are.
                    Intent intent = new Intent(getContext(), MemberPartnerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } else {
                    showAuthDialog();
                }
            }
        } else if (v == partnerIncomeLl) {
            // The income and apprentice entries open their screens directly, with no login or
            // auth-state check.
            startActivity(new Intent(getContext(), MemberPartnerIncomeActivity.class));
        } else if (v == partnerApprenticeLl) {
            startActivity(new Intent(getContext(), MemberPartnerApprenticeActivity.class));
        }
    }

    /**
     * Routes to the order list through UIRouter, with the tab number under "orderType". onClick
     * supplies 0, 1, 3, 4 or 5.
     */
    public void openOrderList(int tabType) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", tabType);
        UIRouter.getInstance().openUri(getContext(), "JIMU://cart/order/orderlist", bundle);
    }

    @Override
    public void onMessageUnreadcountCallBack(int count) {
        // Shows the message badge only for positive counts and caps the text at 99, so 150 unread
        // messages show "99". Zero or a negative count hides the badge.
        if (count > 0) {
            messageCountTv.setVisibility(View.VISIBLE);
            count = count > 99 ? 99 : count;
            messageCountTv.setText("" + count);
        } else {
            messageCountTv.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageInfo pageInfo) {
        // The event title must be a JSON object. optInt yields 0 when actionType is absent, and
        // malformed JSON is printed and ignored. Only 10086 reloads customer data and only 10087
        // reloads the unread count; any other value does nothing.
        String args = pageInfo.getTitle();
        if (!TextUtils.isEmpty(args)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(args);
                int actionType = jsonObject.optInt("actionType");
                if (actionType == 10086){
                    presenter.loadCustomerData();//加载会员中心信息
                }
                if (actionType == 10087){
                    presenter.loadUnreadCount();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetCustomerCenterCallBack(CustomCenterBean customCenterBean) {
        try {
            // Skips all view updates when the bean is null or the fragment has no activity, but
            // still reaches the dismissal of the loading view at the end.
            if (customCenterBean != null && getActivity() != null) {
                customerCenter = customCenterBean.getDatas();

                customerCenter.getInviteActivityList();

                // When auth red packets exist and the auth state is 0 or 9, a fixed invitation
                // text fills the tag. Otherwise getAuthStatusText decides, and its null result for
                // state 1 or any unknown state hides the tag.
                List<CustomCenterBean.DatasBean.AuthRedPacketListBean> authRedPacketList = customerCenter.getAuthRedPacketList();
                //要求认证
                if (authRedPacketList != null && authRedPacketList.size() > 0) {
                    if (UserSession.getAuthState() == 0 || UserSession.getAuthState() == 9) {
                        String codeStr = "立即认证得红包";
                        if (!TextUtils.isEmpty(codeStr)) {
                            identificationTv.setVisibility(View.VISIBLE);
                            identificationTv.setText(codeStr);
                        } else {
                            identificationTv.setVisibility(View.GONE);
                        }

                    } else {
                        String codeStr = getAuthStatusText(UserSession.getAuthState());
                        if (!TextUtils.isEmpty(codeStr)) {
                            identificationTv.setVisibility(View.VISIBLE);
                            identificationTv.setText(codeStr);
                        } else {
                            identificationTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    String codeStr = getAuthStatusText(UserSession.getAuthState());
                    if (!TextUtils.isEmpty(codeStr)) {
                        identificationTv.setVisibility(View.VISIBLE);
                        identificationTv.setText(codeStr);
                    } else {
                        identificationTv.setVisibility(View.GONE);
                    }
                }

                AppPrefs.getInstance(getContext()).setAppDpzxCityFlushregist(customerCenter.getCityFlushRegist()); //判断是否显示分享城市标签

                double balance = customerCenter.getBalance();   // 余额
                int customerCollectCount = customerCenter.getCustomerCollectCount(); // 常购商品数量
                customerCenter.isMaxCustomerLevel();
                double remainAmount = customerCenter.getRemainAmount(); // 距离升级的差额
                double reachAmountRate = customerCenter.getReachAmountRate(); // 达到升级额的百分比
                CustomCenterBean.DatasBean.NextCustomerLevelBean nextCustomerLevelBean = customerCenter.getNextCustomerLevel();
                // With a next level, the text shows the remaining amount and the level name, and
                // the bar shows reachAmountRate as a truncated percentage, so 0.456 gives 45 of
                // 100. Without one, the top level's name is shown, and the bar is filled only when
                // that level's maxAmount is above zero; otherwise the bar keeps its previous
                // value.
                if (nextCustomerLevelBean != null) {
                    String nextLevelBeanName = nextCustomerLevelBean.getName();
                    if (!TextUtils.isEmpty(nextLevelBeanName)) {
                        upgradeAmountTv.setVisibility(View.VISIBLE);
                        upgradeAmountTv.setText(getString(MyResources.string.my_center_upgrade_amout, CommonUtils.formatPrice("" + remainAmount), nextLevelBeanName));
                    } else {
                        upgradeAmountTv.setVisibility(View.GONE);
                    }
                    upgradeProgressBar.setMax(100);
                    //MAX需要放在PROGRESS前面
                    upgradeProgressBar.setProgress((int) (reachAmountRate * 100));
                } else {
                    upgradeAmountTv.setVisibility(View.VISIBLE);
                    CustomCenterBean.DatasBean.TopCustomerLevel topCustomerLevel = customerCenter.getTopCustomerLevel();
                    if (topCustomerLevel != null) {
                        String topCustomerLevelName = topCustomerLevel.getName();
                        if (!TextUtils.isEmpty(topCustomerLevelName)) {
                            upgradeAmountTv.setText("已达到" + topCustomerLevelName);
                        }

                        if (topCustomerLevel.getMaxAmount() > 0) {
                            upgradeProgressBar.setMax(100);
                            upgradeProgressBar.setProgress(100);
                        }
                    }

                }


                double orderAmount = customerCenter.getOrderAmount();
                double points = customerCenter.getPoints();
                customerCenter.getReachAmountRate();

                int usableRedPacketCount = customerCenter.getUsableRedPacketCount(); // 红包个数
                int waitEvaluateCount = customerCenter.getWaitEvaluateCount();
                customerCenter.getEvaluatedCount();
                int waitRecCount = customerCenter.getWaitRecCount();
                double evaluatePoint = customerCenter.getEvaluatePoint();
                int unpaidCount = customerCenter.getUnpaidCount();
                customerCenter.getRecCount();
                // Counts are shown as plain numbers, the balance with a ¥ prefix, and points and
                // order total through CommonUtils.formatPrice.
                commonGoodsTv.setText("" + customerCollectCount);
                balanceTv.setText("" + "¥" + CommonUtils.formatPrice("" + balance));
                redPacketTv.setText("" + usableRedPacketCount);
                historyIntegralTv.setText(CommonUtils.formatPrice("" + points));
                historyPriceTv.setText(CommonUtils.formatPrice("" + orderAmount));
                // presenter.showBadge draws the unpaid, awaiting-receipt and awaiting-evaluation
                // badges from their counts. The evaluation tip appears only when evaluatePoint is
                // positive.
                presenter.showBadge(noPayRedTv, unpaidCount);
                presenter.showBadge(noReceivedRedTv, waitRecCount);
                presenter.showBadge(noEvaluateRedTv, waitEvaluateCount);
                if (evaluatePoint > 0) {
                    noEvaluateTipTv.setVisibility(View.VISIBLE);
                } else {
                    noEvaluateTipTv.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try on every path, including a null bean or a caught exception, so a
        // loading view opened by refreshData(true) always closes.
        LoadingUtils.dismissLoading();

    }

    /**
     * 获取客户信息
     *
     * @param customerInfoBean
     */
    @Override
    public void onGetCustomerInfoCallBack(CustomInfoBean customerInfoBean) {
        try {
            if (customerInfoBean != null && customerInfoBean.getDatas() != null) {
                try {
                    // The auth state is saved to AppPrefs before any view work, so it is kept even
                    // if a later step throws.
                    int authState = customerInfoBean.getAuthState(); // 0未认证 1已认证 2审核中 3驳回
                    //保存用户认证状态
                    AppPrefs.getInstance(getContext()).setAppAuthState(authState);
                    customerInfo = customerInfoBean.getDatas();
                    String customerName = customerInfo.getName();  // 名称
                    String acount = customerInfo.getAccount(); // 账户
                    String headIconUrl = customerInfo.getStorePic();
                    AppPrefs.getInstance(getContext()).setAppDpzxFlushregist(customerInfo.getFlushRegist()); //是否显示发放城市标签

                    if (!TextUtils.isEmpty(headIconUrl)) {
                        ImageLoader.getInstance().displayImage(headIconUrl, userHeadIv, ImageOptions.roundedAvatarOptions);
                    }

                    // Certified users (state 1) see the second header part with name, level badge
                    // and masked account. Every other state sees the first part, with the account
                    // used as the name.
                    if (authState == 1) { //只有认证过的才需要身份标记
                        userPart1Ll.setVisibility(View.GONE);
                        userPart2Ll.setVisibility(View.VISIBLE);


                        CustomInfoBean.DatasBean.CustomerLevelBean customerLevelBean = customerInfo.getCustomerLevel();
                        if (customerLevelBean != null) {
                            customerLevelBean.getId(); //会员等级id
                            String levelName = customerLevelBean.getName(); //会员等级名称
                            String logo = customerLevelBean.getLogo(); //会员等级图片
                            // The badge shows only when a level name exists and isVipHidden is
                            // false. Its icon is loaded only when a logo URL is present.
                            if (!TextUtils.isEmpty(levelName) && !isVipHidden) {
                                levelLl.setVisibility(View.VISIBLE);
                                levelNameTv.setText(levelName);
                                if (!TextUtils.isEmpty(logo)) {  //显示等级图标
                                    levelIconIv.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(logo, levelIconIv);
                                } else {
                                    levelIconIv.setVisibility(View.GONE);
                                }
                            } else {
                                levelLl.setVisibility(View.GONE);
                            }
                        } else {
                            levelLl.setVisibility(View.GONE);
                        }

                        nameTv.setText(customerName);
                        nameSubTv.setText(customerName);
                        // The pattern masks the middle four of the first eleven consecutive
                        // digits, so 12345678901 becomes 123****8901. An account with no such run
                        // of digits is shown unchanged.
                        String processStr = acount.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        String showText = processStr;
                        descTv.setText(showText);
                    } else {
                        userPart1Ll.setVisibility(View.VISIBLE);
                        userPart2Ll.setVisibility(View.GONE);
                        nameTv.setVisibility(View.VISIBLE);
                        descTv.setVisibility(View.VISIBLE);
                        // In this branch, only accounts of exactly 11 characters go through the
                        // mask; any other length is shown as it is.
                        if (acount.length() == 11) {
                            String processStr = acount.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                            nameTv.setText(processStr);
                        } else {
                            nameTv.setText(acount);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A response with no profile data is treated as logged out: the first header part
                // shows, the tag hides, and a login/register prompt becomes the name.
                userPart1Ll.setVisibility(View.VISIBLE);
                userPart2Ll.setVisibility(View.GONE);
                identificationTv.setVisibility(View.GONE);  //禁止显示认证标识
                nameTv.setText("立即登录/注册");
                ImageLoader.getInstance().displayImage("", userHeadIv, ImageOptions.roundedAvatarOptions);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onGetCumulativeInfoCallBack(CumulativeDetailBean cumulativeDetailBean, int activityId) {
        // The activity id is kept even when the bean has no data, so a later reward claim can
        // still reload it.
        this.pendingActivityId = activityId;
        try {
            if (cumulativeDetailBean != null && cumulativeDetailBean.getDatas() != null) {
                cumulativeDetail = cumulativeDetailBean.getDatas();
                int state = cumulativeDetail.getState(); // 2已结束

                goodsRewardContainer.setVisibility(View.VISIBLE);
                double currActivityAmount = cumulativeDetail.getCurrActivityAmount();
                goodsRewardNowTv.setText("¥" + CommonUtils.formatPrice("" + currActivityAmount));

                List<CumulativeDetailBean.DatasBean.RulesBean> rules = cumulativeDetail.getRules();

                //进货奖励已结束状态
                if (state == 2) {
                    // State 2 is the ended state noted on the field. The progress area is replaced
                    // by the end text, and no gap is computed below.
                    goodsRewardInnerLl.setVisibility(View.GONE);
                    goodsRewardEndTv.setVisibility(View.VISIBLE);
                } else {
                    goodsRewardInnerLl.setVisibility(View.VISIBLE);
                    goodsRewardEndTv.setVisibility(View.GONE);

                }

                if (rules != null && rules.size() > 0) {
                    if (state != 2) {  //已结束不显示差距文本内容
                        goodsRewardDisparityTv.setVisibility(View.VISIBLE);
                        boolean isAllComplete = true;
                        // Rules are scanned in list order, and the first one whose amount exceeds
                        // the current total sets the gap, rounded half-up to two decimals. With
                        // 799.5 reached and rules of 500, 1000 and 2000, the gap is 200.5. If no
                        // rule exceeds the total, the gap text hides and the title says all
                        // rewards were earned.
                        for (int i = 0; i < rules.size(); i++) {
                            CumulativeDetailBean.DatasBean.RulesBean rulesBean = rules.get(i);
                            double ruleMoney = rulesBean.getAmount();
                            double disparityMoney = ruleMoney - currActivityAmount;
                            if (disparityMoney > 0) {
                                isAllComplete = false;
                                //保留两位小数
                                BigDecimal bg = new BigDecimal(disparityMoney);
                                double moneyText = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                goodsRewardDisparityTv.setText("¥" + CommonUtils.formatPrice("" + moneyText));
                                break;
                            }
                        }
                        if (isAllComplete) {
                            goodsRewardDisparityTv.setVisibility(View.GONE);
                            goodsRewardDisparityTitleTv.setText("已获得所有奖励");
                        }
                    }

                    // A non-empty rule list replaces the adapter data and shows the section. An
                    // empty or null list hides the whole section, even though it was made visible
                    // a few steps earlier.
                    goodsRewardRv.setVisibility(View.VISIBLE);
                    goodsRewardAdapter.setNewData(rules);
                    goodsRewardContainer.setVisibility(View.VISIBLE);
                } else {
                    goodsRewardRv.setVisibility(View.GONE);
                    goodsRewardContainer.setVisibility(View.GONE);
                }
            } else {
                goodsRewardContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onGetInviteAndSighListCallBack(List<MyHelpBean> myHelpBeans) {
        // The list is cleared first, so a null or empty result leaves it empty without redrawing
        // the grid or requesting managers. Otherwise the grid is rebuilt and business managers are
        // requested, and their callback may append the manager entry after these items.
        helpBeans.clear();
        if (myHelpBeans != null && myHelpBeans.size() > 0) {
            helpBeans.addAll(0,myHelpBeans);
            setupHelpList(helpBeans);
            presenter.loadBusinessManagers();
        }
    }

    /**
     * 专属业务经理
     */
    private void updateBusinessManagerItem() {
        // A fresh entry with click type 8 is built on each call. contains and remove match it
        // against the list through MyHelpBean.equals.
        MyHelpBean myHelpBean =new MyHelpBean();
        myHelpBean.setBitmapResouceId(MyResources.drawable.my_help_business_manager);
        myHelpBean.setTitle("专属业务经理");
        myHelpBean.setClickType(8);
        // With managers, the entry is appended at the end only when it is not already present, and
        // the grid is redrawn. Without managers, it is removed if present.
        if (businessManagers != null ) {
            if (!helpBeans.contains(myHelpBean)) {
                helpBeans.add(myHelpBean);
                setupHelpList(helpBeans);
            }
        } else {
            try {
                if (helpBeans.contains(myHelpBean)) {
                    helpBeans.remove(myHelpBean);
                    setupHelpList(helpBeans);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取业务经理
     *
     * @param datasBeans
     */
    @Override
    public void onBusinessManagerCallBack(List<BusinessManger.DatasBean> datasBeans) {

        // An empty list is stored as null, so updateBusinessManagerItem and the manager click
        // treat an empty list and a missing one the same way.
        if (datasBeans != null && datasBeans.size() > 0) {
            businessManagers = datasBeans;
        } else {
            businessManagers = null;
        }
        updateBusinessManagerItem();
    }

    @Override
    public void onGetRechargeRuleListCallBack(List<RechargeRuleListBean.DatasBean> list) {
        // Only null hides the red-bag list. An empty list keeps it visible with no items.
        if (list != null) {
            redBagRv.setVisibility(View.VISIBLE);
            redBagAdapter.setNewData(list);
        } else {
            redBagRv.setVisibility(View.GONE);
        }
    }

    /**
     * 我成为合伙人信息
     *
     * @param datasBean
     * @param nowTime
     */
    @Override
    public void onGetMyMemberPartnerInfoCallBack(MyMemberPartNerBean.DatasBean datasBean, String nowTime) {
        // The rule's end time is compared with the nowTime passed in, not with the device clock. A
        // current time strictly after the end counts as ended, so equal times still count as
        // running.
        if (datasBean != null) {
            MyMemberPartNerBean.DatasBean.PartnerRuleModelBean ruleModelBean = datasBean.getPartnerRuleModel();
            if (ruleModelBean != null) {
                String endTime = ruleModelBean.getEndTime();
                long nEndTime = DateUtil.toTimeMillis(endTime);
                long currTime = DateUtil.toTimeMillis(nowTime);
                // When ended, the overdue tag replaces the share tag, and when running it is the
                // reverse. Without a rule model, both tags keep their current visibility.
                if (currTime > nEndTime) { //结束了
                    partnerShareTv.setVisibility(View.GONE);
                    partnerOverdueTv.setVisibility(View.VISIBLE);
                } else {
                    partnerShareTv.setVisibility(View.VISIBLE);
                    partnerOverdueTv.setVisibility(View.GONE);
                }
            }


            //合伙人详情
            MyMemberPartNerBean.DatasBean.PartnerModelBean partnerModelBean = datasBean.getPartnerModel();
            // A partner model means the user is a partner: the promo image hides and the partner
            // section shows. The total rebate and the developed-customer count are both formatted
            // with formatPrice.
            if (partnerModelBean != null) {
                partnerUnbeginIv.setVisibility(View.GONE);
                partnerRl.setVisibility(View.VISIBLE);

                double developCustomerNum = partnerModelBean.getDevelopCustomerNum();
                double totalRebateAmount = partnerModelBean.getTotalRebateAmount();
                partnerIncomeTv.setText(CommonUtils.formatPrice("" + totalRebateAmount));
                partnerApprenticeTv.setText(CommonUtils.formatPrice("" + developCustomerNum));
            } else {
                //没成为合伙人
                MyMemberPartNerBean.DatasBean.PartnerRuleModelBean partnerRuleModel = datasBean.getPartnerRuleModel();
                // For someone who is not a partner, the section stays hidden and the promo image
                // shows only while the rule has not ended.
                if (partnerRuleModel != null) {
                    partnerRl.setVisibility(View.GONE); //合伙人信息不显示
                    String endTime = partnerRuleModel.getEndTime(); //结束时间小于当前时间，不显示
                    long nEndTime = DateUtil.toTimeMillis(endTime);
                    long currLongTime = DateUtil.toTimeMillis(nowTime);

                    if (currLongTime > nEndTime) { //结束了
                        partnerUnbeginIv.setVisibility(View.GONE);
                    } else {
                        partnerUnbeginIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    partnerRl.setVisibility(View.GONE); //合伙人信息不显示
                    partnerUnbeginIv.setVisibility(View.GONE);
                }
            }
        } else {
            partnerRl.setVisibility(View.GONE); //合伙人信息不显示
            partnerUnbeginIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetShowSetting() {
        // Both flags are read from AppPrefs here, while the view changes are posted through
        // AppContext.post. Hiding points also hides the total-points block.
        isVipHidden = AppPrefs.getInstance(getContext()).getBoolean("app_close_VIP");
        isPointHidden = AppPrefs.getInstance(getContext()).getBoolean("app_close_point");

        AppContext.post(new Runnable() {
            @Override
            public void run() {
                if (isVipHidden) {
                    vipLl.setVisibility(View.GONE);
                } else {
                    vipLl.setVisibility(View.VISIBLE);
                }

                if (isPointHidden) {
                    vipPointLl.setVisibility(View.GONE);
                    vipPointTotalLl.setVisibility(View.GONE);
                } else {
                    vipPointLl.setVisibility(View.VISIBLE);
                    vipPointTotalLl.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 更新帮助信息
     *
     * @param arrayList
     */
    private void setupHelpList(List<MyHelpBean> arrayList) {

        // The adapter and its item click listener are created on the first call only. Later calls
        // swap in the list with setNewData.
        if (helpAdapter == null) {
            helpAdapter = new MyHelpItemViewAdapter(arrayList);
            helpRv.setAdapter(helpAdapter);
            helpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicks inside the fast-click window are dropped. The item is read from the
                    // adapter's current data, so the position matches the row that was tapped.
                    if (CommonUtils.isNotFastClick()) {
                        MyHelpBean myHelpBean = (MyHelpBean) adapter.getData().get(position);
                        if (myHelpBean.getClickType() == 0) {
                            //邀请粉丝
                            if (UserSession.getAuthState() == 1) {
                                // The invite screen needs auth state 1 and receives the activityId
                                // field under "activityId".
                                Bundle bundle = new Bundle();
                                bundle.putInt("activityId", activityId);
                                UIRouter.getInstance().openUri(getContext(), "JIMU://invite/invite/inviteactivity", bundle);
                                UmengTracker.recordEvent(getContext(), "my_inviteFriends");
                            } else {
                                showAuthDialog();
                            }

                        } else if (myHelpBean.getClickType() == 1 || myHelpBean.getClickType() == 7) {
                            //每日签到
                            if (UserSession.getAuthState() == 1) {
                                // Types 1 and 7 both open the sign-in screen with the item's
                                // siginId. Type 7 also adds fromType 1.
                                Bundle bundle = new Bundle();
                                bundle.putInt("siginId", myHelpBean.getSiginId());
                                if (myHelpBean.getClickType() == 7) {
                                    bundle.putInt("fromType", 1);
                                }
                                UIRouter.getInstance().openUri(getContext(), "JIMU://integral/integral/integralactivity", bundle);
                                UmengTracker.recordEvent(getContext(), "my_attendanceIsPolite");
                            } else {
                                showAuthDialog();
                            }

                        } else if (myHelpBean.getClickType() == 2) {
                            //收货地址
                            NavigationUtil.openWebView(getContext(), "收货地址", UrlConfig.buildUrl(UrlConfig.addressPagePath));
                            UmengTracker.recordEvent(getContext(), "my_receivingAddress");
                        } else if (myHelpBean.getClickType() == 3) {
                            //常用问题
                            startActivity(new Intent(getContext(), HelpCenterActivity.class));
                            UmengTracker.recordEvent(getContext(), "my_commonProblem");
                        } else if (myHelpBean.getClickType() == 4) {
                            //客服服务
                            startActivity(new Intent(getContext(), KefuServiceActivity.class));
                            UmengTracker.recordEvent(getContext(), "my_customerService");
                        } else if (myHelpBean.getClickType() == 5) {
                            //用户协议
                            NavigationUtil.openWebViewWithIndex(getContext(), "用户注册协议", UrlConfig.buildUrl(UrlConfig.agreementPath), -1, 2);
                        } else if (myHelpBean.getClickType() == 6) {
                            //企业资质
                            startActivity(new Intent(getContext(), QualificationActivity.class));
                        } else if (myHelpBean.getClickType() == 10) {
                            //隐私政策
                            NavigationUtil.openWebViewWithIndex(getContext(), "隐私政策", UrlConfig.buildUrl(UrlConfig.privacyAgreementPath), -1, 2);

                        } else if (myHelpBean.getClickType() == 8) {
                            //专属业务经理，多个时随机选出一个
                            try {
                                // A single manager is shown directly. With several, nextInt(count)
                                // gives 0 to count-1, and the +1 and -1 keep the index in that
                                // range: for three managers, index 0, 1 or 2 comes up with equal
                                // chance.
                                if (businessManagers != null && businessManagers.size() > 0) {
                                    int count = businessManagers.size();
                                    if (count == 1) {
                                        showBusinessManagerDialog(0);
                                    } else {
                                        Random random =new Random();
                                        int randcount = random.nextInt(count);
                                        randcount += 1;
                                        LogUtils.log("======","======randcount:"+randcount);
                                        showBusinessManagerDialog(randcount - 1);
                                    }

                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });
        } else {
            // On later calls, the grid shows whatever the list holds now, including an appended or
            // removed manager entry.
            helpAdapter.setNewData(arrayList);
        }
    }

    /**
     * 显示业务经理联系方式弹窗
     */
    private void showBusinessManagerDialog(int index) {
        // The index must lie within businessManagers. The help-click handler passes only 0 or a
        // value below its size, and a null entry shows no dialog.
        BusinessManger.DatasBean datasBean = businessManagers.get(index);
        if (datasBean != null) {
            String userName = datasBean.getUserName();
            String phone = datasBean.getUserTel();
            BusinessManagerTelDialog dialog = new BusinessManagerTelDialog(getContext());
            dialog.setManagerInfo(phone,userName);
            dialog.show();
        }
    }

    /**
     * 获取认证状态的文本
     */
    private String getAuthStatusText(int authType) {
        // Maps the auth state to the tag text: 2 is under review, 3 is rejected and 0 is not yet
        // certified. Every other value, including 1, returns null, and callers then hide the tag.
        if (authType == 2) { //审核中
            return "实名审核中";
        } else if (authType == 3) { //驳回
            return "实名驳回";

        } else if (authType == 0) { //未认证
            return "立即认证";
        }
        return null;
    }

}
