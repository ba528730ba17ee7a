package com.norlazo.online.corlib.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.base.AppRegistry;
import com.norlazo.online.baselib.base.RequestHelper;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.base.ServerResultHeader;
import com.norlazo.online.baselib.bean.ActivityListBean;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.bean.BaseBean;
import com.norlazo.online.baselib.bean.CityZoneOvBean;
import com.norlazo.online.baselib.bean.CreditLimitBean;
import com.norlazo.online.baselib.bean.CreditLimitHistoryBean;
import com.norlazo.online.baselib.bean.CreditLimitPayDetailBean;
import com.norlazo.online.baselib.bean.CreditLimitPayResultBean;
import com.norlazo.online.baselib.bean.GroupActivityBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.corlib.http.NetErrorInterceptor;
import com.norlazo.online.corlib.util.UserSession;

import java.util.HashMap;

/**
 * API calls of the activity zones and the credit screens. Like ServerApi2 they run synchronously
 * and put the parsed bean into the result bean slot.
 */
public class ApiService {

    /** Changes the cart count of one goods unit; same request as ServerApi2.addShopCarNum. */
    public static ServerResult<AddShopCarNumBean> addShopCarNum(int goodsId, int unitId, int num, int customerShopId) {
        return ServerApi2.addShopCarNum(goodsId, unitId, num, customerShopId);
    }

    /** The running activities of the current city. */
    public static ServerResult<ActivityListBean> getActivityList() {
        return ServerApi2.fetchActivityList(0);
    }

    /** One page of a zone's goods: zoneGoodsListPath + city/street/zone/page/size. */
    public static ServerResult<CityZoneOvBean> getZoneGoodsList(int pageSize, int pageNumber, int zoneId) {
        String url = ApiConfig.zoneGoodsListPath + UserSession.getCityId() + "/" + UserSession.getStreetId() + "/" + zoneId + "/" + pageNumber + "/" + pageSize;
        return get(url, CityZoneOvBean.class);
    }

    /** A group activity with its goods: groupActivityDetailPath + activity/city/street. */
    public static ServerResult<GroupActivityBean> getGroupActivityDetail(int activityId) {
        String url = ApiConfig.groupActivityDetailPath + activityId + "/" + UserSession.getCityId() + "/" + UserSession.getStreetId();
        return get(url, GroupActivityBean.class);
    }

    /**
     * Checks the chosen goods of a group activity before ordering. checkedJson is a JSON array of
     * {"goodsId","num"} sent as the body.
     */
    public static ServerResult<BaseBean> checkGroupActivityGoods(String checkedJson, int groupActivityId) {
        String url = ApiConfig.groupActivityCheckPath + groupActivityId + "/" + UserSession.getCityId() + "/" + UserSession.getStreetId();
        return postJson(url, checkedJson, BaseBean.class);
    }

    /** The customer's credit figures. */
    public static ServerResult<CreditLimitBean> getCreditLimit() {
        return get(ApiConfig.creditLimitPath, CreditLimitBean.class);
    }

    /** One page of credit history: creditLimitHistoryPath + page/size. */
    public static ServerResult<CreditLimitHistoryBean> getCreditLimitHistory(int pageSize, int page) {
        return get(ApiConfig.creditLimitHistoryPath + page + "/" + pageSize, CreditLimitHistoryBean.class);
    }

    /** Repays credit; jsonInfo holds amount, payWay and, for transfers, fromPayVoucher. */
    public static ServerResult<CreditLimitPayResultBean> repayCreditLimit(String jsonInfo) {
        return postJson(ApiConfig.creditLimitRepayPath, jsonInfo, CreditLimitPayResultBean.class);
    }

    /** One repayment record with its state history: creditLimitRepayDetailPath + record id. */
    public static ServerResult<CreditLimitPayDetailBean> getCreditRepayDetail(int id) {
        return get(ApiConfig.creditLimitRepayDetailPath + id, CreditLimitPayDetailBean.class);
    }

    private static <T> ServerResult<T> get(String path, Class<T> type) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        AppRegistry appReg = new AppRegistry(ServerApi2.appendTokenUrl(path), new NetErrorInterceptor());
        return toResult(appReg.doGet(header, null), type);
    }

    private static <T> ServerResult<T> postJson(String path, String json, Class<T> type) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        AppRegistry appReg = new AppRegistry(ServerApi2.appendTokenUrl(path), new NetErrorInterceptor());
        return toResult(appReg.doPostJson(header, json), type);
    }

    private static <T> ServerResult<T> toResult(ServerResultHeader resultHeader, Class<T> type) {
        ServerResult<T> serviceResult = new ServerResult<T>();
        if (resultHeader != null) {
            serviceResult.setCsResult(resultHeader);
            String responseStr = resultHeader.getResponseJson();
            if (!TextUtils.isEmpty(responseStr)) {
                try {
                    serviceResult.setResultBean(new Gson().fromJson(responseStr, type));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
}
