package com.norlazo.online.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norlazo.online.baselib.MyMemberPartNerBean;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BusinessManger;
import com.norlazo.online.baselib.bean.CumulativeCityIdBean;
import com.norlazo.online.baselib.bean.CumulativeDetailBean;
import com.norlazo.online.baselib.bean.CustomCenterBean;
import com.norlazo.online.baselib.bean.CustomInfoBean;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.bean.MyHelpBean;
import com.norlazo.online.baselib.bean.RechargeRuleListBean;
import com.norlazo.online.baselib.bean.ShowSettingBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.my.MyResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Each loader fetches on a background thread and then posts its result back. callback is
 * dereferenced without a null check everywhere except in loadShowSettings.
 */
public class MyCenterPresenter {
    private IMyCenterCallback callback;
    private int pendingCount = -1;


    public MyCenterPresenter(IMyCenterCallback listener) {
        this.callback = listener;
    }

    /**
     * 加载显示活动的数据
     */
    public void loadShowSettings(final OnClickCallBack callBack) {
        // When the result or its bean is null, neither callback nor callBack fires, so anything
        // chained on callBack never runs.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerResult<ShowSettingBean> showSettingServerResult = ServerApi2.fetchShowSettings();

                if (showSettingServerResult != null && showSettingServerResult.getResultBean() != null) {
                    ShowSettingBean.DatasBean beanDatas = showSettingServerResult.getResultBean().getDatas();

                    if (beanDatas != null) {
                        boolean isCloseIntegral = beanDatas.isClosePoint();
                        boolean isCloseVip = beanDatas.isCloseVip();
                        boolean isShowPointExclusive = beanDatas.isShowPointExclusive();
                        boolean isShowSign = beanDatas.isShowSign();

                        if (callback != null) {
                            // buildHelpItems reads "app_show_sign" and "app_show_point_exclusive"
                            // with getBoolean, so a renamed key must change in both places.
                            AppPrefs.getInstance(callback.onGetContext()).putBoolean("app_close_point", isCloseIntegral);
                            AppPrefs.getInstance(callback.onGetContext()).putBoolean("app_close_VIP", isCloseVip);
                            AppPrefs.getInstance(callback.onGetContext()).putBoolean("app_show_point_exclusive", isShowPointExclusive);
                            AppPrefs.getInstance(callback.onGetContext()).putBoolean("app_show_sign", isShowSign);
                        }
                    }

                    // Both notifications fire on this background thread, after the flags are
                    // stored. They also fire when datas is null, as long as a result bean is
                    // present.
                    if (callback != null) {
                        callback.onGetShowSetting();
                    }

                    if (callBack != null) {
                        callBack.onClickCallBack("");
                    }
                }
            }
        });
    }

    /**
     * 商务经理
     */
    public void loadBusinessManagers() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi2.fetchBusinessManager();

                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the view gets null, so it can clear stale managers.
                        if (serverResult.isRequestSuccess() && serverResult.getResultBean() != null) {
                            BusinessManger businessManger = (BusinessManger) serverResult.getResultBean();
                            final List<BusinessManger.DatasBean> datas = businessManger.getDatas();

                            callback.onBusinessManagerCallBack(datas);
                        } else {
                            callback.onBusinessManagerCallBack(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取消息未读数
     */
    public void loadUnreadCount() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchCachedMessage();

                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request and an empty list both report 0 unread.
                        if (result.isRequestSuccess() && result.itemList != null && result.itemList.size() > 0) {
                            final MessageUnReadBean messageUnReadBean = (MessageUnReadBean) result.itemList.get(0);
                            int count = messageUnReadBean.getDatas();
                            callback.onMessageUnreadcountCallBack(count);

                        } else {
                            callback.onMessageUnreadcountCallBack(0);
                        }
                    }
                });
            }
        });
    }

    /**
     * 客户中心数据和客户信息数据
     */
    public void loadCustomerData() {
        //客户中心数据
        loadCustomerCenter();

        //客户信息数据
        loadCustomerInfo();
    }

    /**
     * 客户中心数据
     */
    public void loadCustomerCenter() {
        // The customer center is fetched only after the show settings are stored, so
        // buildHelpItems reads fresh sign-in and points flags. If the settings fetch yields no
        // bean, the center is never requested.
        loadShowSettings(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objs) {
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        final ServerResult result = ServerApi2.fetchCustomCenter();

                        AppContext.post(new Runnable() {
                            @Override
                            public void run() {
                                // On success with null datas, only
                                // onGetCustomerCenterCallBack(null) fires and the help list is not
                                // delivered. On failure, the help list is still delivered with the
                                // fixed entries.
                                if (result != null && result.isRequestSuccess()) {
                                    CustomCenterBean centerBean = (CustomCenterBean) result.getResultBean();

                                    //客户中心Bean
                                    if (centerBean != null && centerBean.getDatas() != null) {
                                        callback.onGetCustomerCenterCallBack(centerBean);
                                    } else {
                                        callback.onGetCustomerCenterCallBack(null);
                                    }

                                    if (centerBean != null && centerBean.getDatas() != null) {
                                        List<CustomCenterBean.DatasBean.InviteActivityListBean> inviteActivityList = centerBean.getDatas().getInviteActivityList();
                                        List<CustomCenterBean.DatasBean.SignActivityListBean> signActivityList = centerBean.getDatas().getSignActivityList();

                                        //生成帮助列表
                                        List<MyHelpBean> list = buildHelpItems(inviteActivityList, signActivityList);
                                        callback.onGetInviteAndSighListCallBack(list);
                                    }

                                } else {
                                    callback.onGetCustomerCenterCallBack(null);

                                    //生成帮助列表
                                    List<MyHelpBean> list = buildHelpItems(null, null);
                                    callback.onGetInviteAndSighListCallBack(list);

                                    ToastUtils.show(callback.onGetContext(), result.getCsResult().getResultMessage());
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 客户信息数据
     */
    public void loadCustomerInfo() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                //已登录时才请求客户信息
                if (!TextUtils.isEmpty(AppPrefs.getInstance(callback.onGetContext()).getAppUserToken())) {
                    final ServerResult result = ServerApi2.fetchCustomInfo();

                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            //客户信息Bean
                            if (result != null && result.isRequestSuccess()) {
                                CustomInfoBean infoBean = (CustomInfoBean) result.getResultBean();

                                if (infoBean != null && infoBean.getDatas() != null) {
                                    callback.onGetCustomerInfoCallBack(infoBean);
                                } else {
                                    callback.onGetCustomerInfoCallBack(null);
                                }
                            } else {
                                callback.onGetCustomerInfoCallBack(null);

                                ToastUtils.show(callback.onGetContext(), result.getCsResult().getResultMessage());
                            }

                        }
                    });
                } else {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onGetCustomerInfoCallBack(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取结算资金详情
     */
    public void loadCumulativeInfo(final int cityId) {
        // The fetch runs on the calling thread; loadCumulativeCityInfo calls this from its
        // background Runnable. A failed request or a null bean posts no callback.
        final ServerResult result = ServerApi2.fetchCumulativeDetail(cityId);

        AppContext.post(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.isRequestSuccess()) {
                    final CumulativeDetailBean infoBean = (CumulativeDetailBean) result.getResultBean();
                    if (infoBean != null) {
                        callback.onGetCumulativeInfoCallBack(infoBean, cityId);
                    }
                }
            }
        });
    }

    /**
     * 获取结算资金的城市ID
     */
    public void loadCumulativeCityInfo() {
        // Only user type 1 fetches. Any other type gets (null, -1) at once on the caller's thread.
        if (UserSession.getAuthState() == 1) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final ServerResult<CumulativeCityIdBean> result = ServerApi2.fetchCumulativeCityIds();

                    if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                        List<CumulativeCityIdBean.DatasBean> datas = result.getResultBean().getDatas();

                        // Only the first city is used. An empty list, a null entry or an id of 0
                        // or less ends here without any callback.
                        if (datas != null && datas.size() > 0) {
                            CumulativeCityIdBean.DatasBean datasBean = datas.get(0);
                            if (datasBean != null) {
                                int id = datasBean.getId();

                                if (id > 0) {
                                    loadCumulativeInfo(id);
                                }
                            }
                        }
                    } else {
                        AppContext.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onGetCumulativeInfoCallBack(null, -1);
                            }
                        });
                    }
                }
            });
        } else {
            callback.onGetCumulativeInfoCallBack(null, -1);
        }
    }

    /**
     * 初始化list数据
     */
    public List<MyHelpBean> buildHelpItems(List<CustomCenterBean.DatasBean.InviteActivityListBean> inviteActivityBean,
                                           List<CustomCenterBean.DatasBean.SignActivityListBean> signActivityList) {
        // Resulting order: invite (when present) first, then sign-in, points, address(2),
        // questions(3), feedback(4), register agreement(5), privacy(10), qualifications(6).
        // Sign-in and points share click type 1, and invite uses 0. The view routes taps by these
        // values.
        List<MyHelpBean> items = new ArrayList<>();

        // These flags come from preferences written by loadShowSettings, not from the lists passed
        // in.
        boolean isShowSighIn = AppPrefs.getInstance(callback.onGetContext()).getBoolean("app_show_sign");
        boolean isShowPointExclusive = AppPrefs.getInstance(callback.onGetContext()).getBoolean("app_show_point_exclusive");

        //是否显示签到有礼
        if (isShowSighIn && signActivityList != null && signActivityList.size() > 0) {
            MyHelpBean helpBean = new MyHelpBean();
            helpBean.setTipStr("送优惠");
            helpBean.setTitle("签到有礼");
            helpBean.setBitmapResouceId(MyResources.drawable.my_help_gift);

            // Only the first sign-in activity's id is kept.
            int id = signActivityList.get(0).getId();
            helpBean.setSiginId(id);

            helpBean.setClickType(1);

            items.add(helpBean);
        }

        //是否显示积分专享
        if (isShowPointExclusive) {
            MyHelpBean integralBean = new MyHelpBean();
            integralBean.setBitmapResouceId(MyResources.drawable.icon_points);
            integralBean.setTipStr("");
            integralBean.setBitmapResouceId(MyResources.drawable.icon_points);
            integralBean.setTitle("积分专享");
            integralBean.setClickType(1);

            items.add(integralBean);
        }

        //收货地址
        MyHelpBean helpBean1 = new MyHelpBean();
        helpBean1.setBitmapResouceId(MyResources.drawable.my_help_address);
        helpBean1.setTitle("收货地址");
        helpBean1.setClickType(2);

        items.add(helpBean1);

        //常见问题
        MyHelpBean helpBean2 = new MyHelpBean();
        helpBean2.setBitmapResouceId(MyResources.drawable.my_help_question);
        helpBean2.setTitle("常见问题");
        helpBean2.setClickType(3);

        items.add(helpBean2);

        //客服反馈
        MyHelpBean helpBean3 = new MyHelpBean();
        helpBean3.setBitmapResouceId(MyResources.drawable.my_help_feedback);
        helpBean3.setTitle("客服反馈");
        helpBean3.setClickType(4);

        items.add(helpBean3);

        //注册协议
        MyHelpBean helpBean4 = new MyHelpBean();
        helpBean4.setBitmapResouceId(MyResources.drawable.my_help_register_agreement);
        helpBean4.setTitle("注册协议");
        helpBean4.setClickType(5);

        items.add(helpBean4);

        //隐私协议 10
        MyHelpBean helpBean5 = new MyHelpBean();
        helpBean5.setBitmapResouceId(MyResources.drawable.my_help_register_privacy);
        helpBean5.setTitle("隐私协议");
        helpBean5.setClickType(10);

        items.add(helpBean5);

        //资质说明
        MyHelpBean helpBean6 = new MyHelpBean();
        helpBean6.setBitmapResouceId(MyResources.drawable.icon_zzsm);
        helpBean6.setTitle("资质说明");
        helpBean6.setClickType(6);

        items.add(helpBean6);

        // 邀请好友, 放在列表最前面
        if (inviteActivityBean != null && inviteActivityBean.size() > 0) {
            int id = inviteActivityBean.get(0).getId();

            MyHelpBean helpBean = new MyHelpBean();
            helpBean.setBitmapResouceId(MyResources.drawable.my_help_invite);
            helpBean.setTipStr("送红包");
            helpBean.setClickType(0);
            helpBean.setTitle("邀请好友");
            helpBean.setActivityId(id);

            // The invite entry is added last but inserted at index 0, so it always leads the list.
            items.add(0, helpBean);

        }

        return items;
    }

    /**
     * A count of 0 or less hides the badge.
     */
    public void showBadge(TextView v, int pendingNum) {
        if (pendingNum > 0) {
            v.setVisibility(View.VISIBLE);
            v.setText("" + pendingNum);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * 加载我的会员合伙人
     */
    public void loadMemberPartnerInfo() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchMyMemberPartner();

                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                            MyMemberPartNerBean memberPartNerBean = (MyMemberPartNerBean) result.getResultBean();
                            MyMemberPartNerBean.DatasBean datas = memberPartNerBean.getDatas();

                            // The server time is passed along with datas; both are null on
                            // failure.
                            String serverTime = memberPartNerBean.getServerTimeDate();
                            callback.onGetMyMemberPartnerInfoCallBack(datas, serverTime);
                        } else {
                            callback.onGetMyMemberPartnerInfoCallBack(null, null);
                        }
                    }
                });
            }
        });
    }

    public void loadRechargeRules() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Only logged-in users of type 1 fetch rules; others get a posted null. A failed
                // request posts no callback at all, while an empty list posts null.
                if (!TextUtils.isEmpty(UserSession.getToken()) && UserSession.getAuthState() == 1) {
                    final ServerResult result = ServerApi2.fetchRechargeRules();

                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result != null && result.isRequestSuccess() && result.getResultBean() != null) {
                                RechargeRuleListBean memberPartNerBean = (RechargeRuleListBean) result.getResultBean();
                                List<RechargeRuleListBean.DatasBean> datas = memberPartNerBean.getDatas();

                                if (datas != null && datas.size() > 0) {
                                    callback.onGetRechargeRuleListCallBack(datas);
                                } else {
                                    callback.onGetRechargeRuleListCallBack(null);
                                }
                            }
                        }
                    });
                } else {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onGetRechargeRuleListCallBack(null);
                        }
                    });
                }
            }
        });
    }
}
