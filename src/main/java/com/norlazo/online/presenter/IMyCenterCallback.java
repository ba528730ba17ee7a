/*
 * Defines the callbacks that a my-center presenter calls to deliver each piece of loaded data,
 * such as unread count, customer info, business managers, recharge rules and member-partner
 * details, back to its view. Each method carries one result.
 */
package com.norlazo.online.presenter;

import android.content.Context;

import com.norlazo.online.baselib.MyMemberPartNerBean;
import com.norlazo.online.baselib.bean.BusinessManger;
import com.norlazo.online.baselib.bean.CumulativeDetailBean;
import com.norlazo.online.baselib.bean.CustomCenterBean;
import com.norlazo.online.baselib.bean.CustomInfoBean;
import com.norlazo.online.baselib.bean.MyHelpBean;
import com.norlazo.online.baselib.bean.RechargeRuleListBean;

import java.util.List;

public interface IMyCenterCallback {
    //显示设置加载完成
    void onGetShowSetting();

    /**
     * Lets the presenter get a Context from the view without keeping its own.
     */
    Context onGetContext();

    void onMessageUnreadcountCallBack(int count);

    void onBusinessManagerCallBack(List<BusinessManger.DatasBean> datas);

    void onGetCustomerInfoCallBack(CustomInfoBean customInfoBean);

    /**
     * The city id is passed along with the cumulative details.
     */
    void onGetCumulativeInfoCallBack(CumulativeDetailBean bean, int currentCityId);

    void onGetInviteAndSighListCallBack(List<MyHelpBean> list);

    void onGetCustomerCenterCallBack(CustomCenterBean customCenterBean);

    void onGetRechargeRuleListCallBack(List<RechargeRuleListBean.DatasBean> datas);

    /**
     * The server time is delivered alongside the partner data.
     */
    void onGetMyMemberPartnerInfoCallBack(MyMemberPartNerBean.DatasBean bean, String serverTime);
}
