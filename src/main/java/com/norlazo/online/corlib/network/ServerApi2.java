/*
 * Wraps the app's server endpoints as synchronous static calls: each method builds a URL from an
 * ApiConfig path plus path segments, sends a GET or POST through a new AppRegistry with the
 * headers RequestHelper adds, and turns the JSON reply into a bean with Gson. Where a method needs
 * the city id, street id or login token, it reads them from AppPrefs at call time, so a value
 * stored there applies to the next request. A few methods also write raw reply JSON back into
 * AppPrefs. Results come back in a ServerResult whose csResult holds the reply header, while the
 * parsed bean goes into either resultBean or itemList depending on the method. Parse failures are
 * printed and swallowed, so no exception reaches callers.
 */
package com.norlazo.online.corlib.network;

import android.text.TextUtils;

import com.norlazo.online.baselib.MyMemberPartNerBean;
import com.norlazo.online.baselib.ShopInfo;
import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.base.AppRegistry;
import com.norlazo.online.baselib.base.RequestHelper;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.base.ServerResultHeader;
import com.norlazo.online.baselib.bean.ActivityListBean;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.bean.BaseBean;
import com.norlazo.online.baselib.bean.BusinessAddressBean;
import com.norlazo.online.baselib.bean.BusinessAddressChildrenBean;
import com.norlazo.online.baselib.bean.BusinessCertificationBean;
import com.norlazo.online.baselib.bean.BusinessManger;
import com.norlazo.online.baselib.bean.BusinessShopBean;
import com.norlazo.online.baselib.bean.BusinessTypeBean;
import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.baselib.bean.CommonGoodsBean;
import com.norlazo.online.baselib.bean.CommonGoodsListBean;
import com.norlazo.online.baselib.bean.CookbookModelBeanParent;
import com.norlazo.online.baselib.bean.CookbookModelListBeanParent;
import com.norlazo.online.baselib.bean.CumulativeCityIdBean;
import com.norlazo.online.baselib.bean.CumulativeDetailBean;
import com.norlazo.online.baselib.bean.CustomCenterBean;
import com.norlazo.online.baselib.bean.CustomInfoBean;
import com.norlazo.online.baselib.bean.DataBean;
import com.norlazo.online.baselib.bean.DataStringBean;
import com.norlazo.online.baselib.bean.DefaultStreetBean;
import com.norlazo.online.baselib.bean.DeliverFeeDatasBean;
import com.norlazo.online.baselib.bean.GoodCategoryBean;
import com.norlazo.online.baselib.bean.GoodDetailTuwenBean;
import com.norlazo.online.baselib.bean.GoodListBeanList;
import com.norlazo.online.baselib.bean.GoodsDetailBean;
import com.norlazo.online.baselib.bean.InviteListBean;
import com.norlazo.online.baselib.bean.LoginImeiValidateBean;
import com.norlazo.online.baselib.bean.MainTabBean;
import com.norlazo.online.baselib.bean.MemberPartnerIncomBean;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.bean.MyBalanceDetailBean;
import com.norlazo.online.baselib.bean.PayActivityInfo;
import com.norlazo.online.baselib.bean.QualificationBran;
import com.norlazo.online.baselib.bean.QuickAuthBean;
import com.norlazo.online.baselib.bean.ReceiveAddressBean;
import com.norlazo.online.baselib.bean.RechargeRuleListBean;
import com.norlazo.online.baselib.bean.RecommandBannerBean;
import com.norlazo.online.baselib.bean.RecommandGoodIndexBean;
import com.norlazo.online.baselib.bean.RedPackageAuthBean;
import com.norlazo.online.baselib.bean.RedPackageMainBean;
import com.norlazo.online.baselib.bean.RedPackageParentBean;
import com.norlazo.online.baselib.bean.RegisterRedAmountBean;
import com.norlazo.online.baselib.bean.ResetPasswordBean;
import com.norlazo.online.baselib.bean.SearchAssociationBean;
import com.norlazo.online.baselib.bean.SearchHotKeyBean;
import com.norlazo.online.baselib.bean.SearchResultBean;
import com.norlazo.online.baselib.bean.SearchResultFilterBean;
import com.norlazo.online.baselib.bean.ShowSettingBean;
import com.norlazo.online.baselib.bean.SignlistBean;
import com.norlazo.online.baselib.bean.SlideVerifyImageBean;
import com.norlazo.online.baselib.bean.SystemConstantBean;
import com.norlazo.online.baselib.bean.UserLoginBean;
import com.norlazo.online.baselib.bean.UserRegisterCompleteBean;
import com.norlazo.online.baselib.bean.UserRegisterPhoneExistBean;
import com.norlazo.online.baselib.bean.UserRegisterSendCodeBean;
import com.norlazo.online.baselib.bean.booleanBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.http.NetErrorInterceptor;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Holder of static request methods with no fields of its own, so every call rebuilds its header
 * map, URL, interceptor and AppRegistry from scratch, and nothing carries over between calls
 * except what is stored in AppPrefs.
 */
public class ServerApi2 {

    /**
     * Turns a relative path into a full URL under ApiConfig.testAppBaseUrl and opens its query
     * string. With a stored token the query is token plus time, otherwise time alone; path goods/5
     * with token ab at time 1000 gives the base followed by goods/5?token=ab&time=1000. Because
     * the result always contains a '?', callers may append more parameters with '&', as
     * fetchRedPackageByCity does. The millisecond time makes successive URLs differ. The method is
     * package-private, so other classes in this package can reuse it.
     */
    static String appendTokenUrl(String pathUrl){
        String token = AppPrefs.getInstance(AppContext.getContext()).getAppUserToken();
        // TextUtils.isEmpty treats a null token and an empty one alike, so a logged-out user still
        // gets a well-formed URL, just without the token parameter.
        if(!TextUtils.isEmpty(token)){
            pathUrl = pathUrl+"?token="+token+"&time="+System.currentTimeMillis();
        } else {
            pathUrl = pathUrl+"?time="+System.currentTimeMillis();
        }
        // The base URL is prefixed last, so the path passed in must be relative to
        // ApiConfig.testAppBaseUrl, not a full address.
        return ApiConfig.testAppBaseUrl + pathUrl;
    }

    /**
     * Same URL shape as appendTokenUrl but never adds the token, even when one is stored. Used by
     * loginUser and fetchDefaultStreet; the query still starts with '?' and holds only the time,
     * so '&' may also be appended to its result.
     */
    private static String buildTimeUrl(String pathUrl){
        pathUrl = pathUrl+"?time="+System.currentTimeMillis();
        return ApiConfig.testAppBaseUrl + pathUrl;
    }

    /**
     * Fetches one goods' detail for the stored city and street. The segments after goodsDetailPath
     * are goodsId, cityId, streetId and customShopId in that order, joined by File.separator,
     * which is '/' on Android; goodsId 5, city 3, street 7 and shop 9 give a path ending in
     * 5/3/7/9. The parsed bean goes into resultBean.
     */
    public static final ServerResult<GoodsDetailBean> fetchGoodsDetail(int customShopId,int goodsId) {
        HashMap<String, String> header = new HashMap<String, String>();
        // addGetHeaders is handed the empty map to fill before the same map is passed to doGet;
        // the later methods here build their headers the same way.
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        String url = ApiConfig.goodsDetailPath +goodsId+ File.separator+cityId+File.separator+streetId+File.separator+customShopId;
        // A fresh AppRegistry and NetErrorInterceptor are created for this single request; the
        // full URL, token and time included, is fixed at construction.
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        // The result object is created only after the request returns, so it never holds data from
        // an earlier call.
        ServerResult<GoodsDetailBean> serviceResult = new ServerResult<GoodsDetailBean>();
        // When doGet returns null, parsing is skipped and the caller gets a ServerResult with
        // neither csResult nor a bean set, so callers should check csResult before reading the
        // bean.
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            // csResult is set before the body is examined, so callers still see the reply header
            // when the body is empty or fails to parse.
            serviceResult.setCsResult(resultHeader);
            // An empty body leaves resultBean unset while csResult stays filled.
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    GoodsDetailBean storeListBeanList = new Gson().fromJson(responseStr, GoodsDetailBean.class);
                    serviceResult.setResultBean(storeListBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Fetches the text-and-picture detail of one goods. Only goodsId is appended after
     * goodsDetailTextPath, so goodsId 5 gives a path ending in 5; the token and time query follow.
     * The parsed bean goes into resultBean, and the null-reply, empty-body and parse-failure cases
     * behave as in fetchGoodsDetail.
     */
    public static final ServerResult<GoodDetailTuwenBean> fetchGoodDetailTuwen(int goodsId) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        String url = ApiConfig.goodsDetailTextPath +goodsId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<GoodDetailTuwenBean> serviceResult = new ServerResult<GoodDetailTuwenBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    // Parsing yields one GoodDetailTuwenBean; a reply that is not a JSON object of
                    // that shape ends in the catch with resultBean unset.
                    GoodDetailTuwenBean storeListBeanList = new Gson().fromJson(responseStr, GoodDetailTuwenBean.class);
                    serviceResult.setResultBean(storeListBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
    /**
     * 获取热门搜索关键字
     */
    public static final ServerResult<SearchHotKeyBean> fetchSearchHotKeys() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        // The city id is read fresh from AppPrefs, so switching city before this call changes
        // which keywords are requested.
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        String url = ApiConfig.hotKeywordPath +cityId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<SearchHotKeyBean> serviceResult = new ServerResult<SearchHotKeyBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    SearchHotKeyBean storeListBeanList = new Gson().fromJson(responseStr, SearchHotKeyBean.class);
                    serviceResult.setResultBean(storeListBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
    /**
     * 获取主页面分类列表
     */
    public static final ServerResult<GoodCategoryBean> fetchGoodCategory(int level) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.goodsCategoryTreePath +level;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<GoodCategoryBean> serviceResult = new ServerResult<GoodCategoryBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    // The raw reply is cached in AppPrefs before parsing, so any non-empty body
                    // replaces the stored main-category JSON, even one that then fails to parse
                    // below.
                    AppPrefs.getInstance(AppContext.getContext()).setAppMainCategoryJson(responseStr);
                    GoodCategoryBean systemConstantBean = new Gson().fromJson(responseStr, GoodCategoryBean.class);
                    // Each call adds one element at most, since the list belongs to the
                    // ServerResult created just above.
                    serviceResult.itemList.add(systemConstantBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Pages through goods matching a keyword. The segments after goodsSearchResultPath are
     * keyword, cityId, streetId, pageNum and pageCount, with the keyword concatenated as given;
     * keyword milk, city 3, street 7, page 1 and size 20 give milk/3/7/1/20. The bean goes into
     * resultBean.
     */
    public static final ServerResult<GoodListBeanList> fetchGoodListByKeyword(String keyword,int pageNum,int pageCount) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        // City and street come from AppPrefs, while the paging values come from the caller; the
        // order of segments here is what the server path expects.
        String url = ApiConfig.goodsSearchResultPath +keyword+File.separator+cityId+File.separator+streetId+File.separator+pageNum+File.separator+pageCount;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<GoodListBeanList> serviceResult = new ServerResult<GoodListBeanList>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    GoodListBeanList storeListBeanList = new Gson().fromJson(responseStr, GoodListBeanList.class);
                    serviceResult.setResultBean(storeListBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Pages through the collected-goods list filtered by two category levels. The segments after
     * goodsCustomerCollectPath are cityId, streetId, cateIdLevel1, cateIdLevel2, pageNum and
     * pageCount; city 3, street 7, levels 10 and 11, page 1 of 20 give 3/7/10/11/1/20. cateId is
     * not sent; it only decides whether the reply is cached.
     */
    public static final ServerResult<CommonGoodsListBean> fetchCommonGoodsList(int pageNum,int pageCount,int cateIdLevel1,int cateIdLevel2,int cateId) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int pCityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int pStreetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();

        String url = ApiConfig.goodsCustomerCollectPath + pCityId + File.separator + pStreetId + File.separator + cateIdLevel1 + File.separator + cateIdLevel2 + File.separator + pageNum + File.separator + pageCount;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<CommonGoodsListBean> serviceResult = new ServerResult<CommonGoodsListBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    // A result code of 10013 in the reply header yields a null resultBean and
                    // skips both caching and parsing; callers can still tell this case apart
                    // through csResult.
                    if(resultHeader.getResultCode()== 10013){
                        serviceResult.setResultBean(null);
                    } else {
                        // Only a call with cateId 0 refreshes the cached list JSON, and it is
                        // written before parsing, so a body that then fails to parse still
                        // replaces the cache.
                        if(cateId == 0){
                            AppPrefs.getInstance(AppContext.getContext()).setAppMainCategoryListJson(responseStr);
                        }
                        // For any other result code, including failures other than 10013, the body
                        // is parsed into a CommonGoodsListBean.
                        CommonGoodsListBean commonGoodsBean = new Gson().fromJson(responseStr, CommonGoodsListBean.class);
                        serviceResult.setResultBean(commonGoodsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests goodsActivityPath with no extra segments, so the only inputs are the token and time
     * query. The bean goes into resultBean.
     */
    public static final ServerResult<CommonGoodsBean> fetchCommonGoods() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.goodsActivityPath ;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<CommonGoodsBean> serviceResult = new ServerResult<CommonGoodsBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    // The raw reply is cached as the main-category title JSON before parsing, so a
                    // body that fails to parse still overwrites that cache.
                    AppPrefs.getInstance(AppContext.getContext()).setAppMainCategoryTitleJson(responseStr);
                    CommonGoodsBean commonGoodsBean = new Gson().fromJson(responseStr, CommonGoodsBean.class);
                    serviceResult.setResultBean(commonGoodsBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * 取消常用: takes one goods out of the user's frequently-bought list. The goods id goes in the
     * form body, as when collecting it; the reply's datas is true once it is removed.
     */
    public static final ServerResult<UserRegisterPhoneExistBean> cancelCommonGoods(int goodsId) {
        // Shares the whole request, parse and error path with fetchGoodsExistence through
        // postGoodsId; only the endpoint path differs.
        return postGoodsId(ApiConfig.collectRemoveAltPath, goodsId);
    }

    /**
     * Reads the customer-centre data for the stored city and street, appended as cityId then
     * streetId after customerCenterPath; city 3 and street 7 give 3/7. The bean goes into
     * resultBean.
     */
    public static final ServerResult<CustomCenterBean> fetchCustomCenter() {
        HashMap<String, String> header = new HashMap<String, String>();
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.customerCenterPath+cityId+ File.separator+streetId ;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<CustomCenterBean> serviceResult = new ServerResult<CustomCenterBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    CustomCenterBean signListBean = new Gson().fromJson(responseStr, CustomCenterBean.class);
                    serviceResult.setResultBean(signListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests customerInfoPath with no path segments and no body, so apart from the headers the
     * request differs between users only through the token query that appendTokenUrl adds. The
     * bean goes into resultBean.
     */
    public static final ServerResult<CustomInfoBean> fetchCustomInfo() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.customerInfoPath ;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<CustomInfoBean> serviceResult = new ServerResult<CustomInfoBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    CustomInfoBean signListBean = new Gson().fromJson(responseStr, CustomInfoBean.class);
                    serviceResult.setResultBean(signListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Pages through one of two lists chosen by isInvalid: false uses unuseFreightListPath and true
     * uses invalidFreightListPath, each followed by pageNum and pageCount; page 2 of 10 gives
     * 2/10. The bean goes into resultBean.
     */
    public static final ServerResult<RedPackageParentBean> fetchRedPackageParent(int pageNum, int pageCount, boolean isInvalid) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.unuseFreightListPath +pageNum+File.separator+pageCount;

        // The first URL is built unconditionally and replaced whole when isInvalid is true, so
        // both branches carry the same paging suffix.
        if(isInvalid){
            url = ApiConfig.invalidFreightListPath +pageNum+File.separator+pageCount;
        }


        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<RedPackageParentBean> serviceResult = new ServerResult<RedPackageParentBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    RedPackageParentBean redPackageParentBean = new Gson().fromJson(responseStr, RedPackageParentBean.class);
                    serviceResult.setResultBean(redPackageParentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Same shape as fetchRedPackageParent but over unuseRedPacketListPath and
     * invalidRedPacketListPath; with isInvalid true, page 1 of 20 gives invalidRedPacketListPath
     * followed by 1/20. The bean goes into resultBean as a RedPackageParentBean.
     */
    public static final ServerResult<RedPackageParentBean> fetchRedPackageParentByFlag(int pageNum, int pageCount, boolean isInvalid) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.unuseRedPacketListPath +pageNum+File.separator+pageCount;

        // As in fetchRedPackageParent, the URL is overwritten whole, so the paging values must be
        // rebuilt in both branches when either path changes.
        if(isInvalid){
            url = ApiConfig.invalidRedPacketListPath +pageNum+File.separator+pageCount;
        }

        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<RedPackageParentBean> serviceResult = new ServerResult<RedPackageParentBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    RedPackageParentBean redPackageParentBean = new Gson().fromJson(responseStr, RedPackageParentBean.class);
                    serviceResult.setResultBean(redPackageParentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Takes the city id as an argument instead of reading AppPrefs, and sends it as a query
     * parameter rather than a path segment. The bean goes into resultBean.
     */
    public static final ServerResult<RedPackageParentBean> fetchRedPackageByCity(int cityId) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.cityRedPacketListPath;
        // cityId is joined with '&' because appendTokenUrl always leaves a query open after '?';
        // city 3 gives a URL ending in time=<millis>&cityId=3.
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url)+"&cityId="+cityId, new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<RedPackageParentBean> serviceResult = new ServerResult<RedPackageParentBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    RedPackageParentBean redPackageParentBean = new Gson().fromJson(responseStr, RedPackageParentBean.class);
                    serviceResult.setResultBean(redPackageParentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The stored city id is the only segment after luckRedPacketListPath; city 3 gives a path
     * ending in 3. The reply is parsed into a RedPackageMainBean and set as resultBean.
     */
    public static final ServerResult<RedPackageMainBean> fetchRedPackageMain() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);

        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        String url = ApiConfig.luckRedPacketListPath +cityId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<RedPackageMainBean> serviceResult = new ServerResult<RedPackageMainBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    RedPackageMainBean redPackageMainBean = new Gson().fromJson(responseStr, RedPackageMainBean.class);
                    serviceResult.setResultBean(redPackageMainBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Uses bannerClickPath with customerShopId as the only segment, shop 9 giving a path ending in
     * 9, and reads the reply into the same RedPackageMainBean type as fetchRedPackageMain, set as
     * resultBean.
     */
    public static final ServerResult<RedPackageMainBean> fetchRedPackageMainById(int customerShopId) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);

        String url = ApiConfig.bannerClickPath +customerShopId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<RedPackageMainBean> serviceResult = new ServerResult<RedPackageMainBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    RedPackageMainBean redPackageMainBean = new Gson().fromJson(responseStr, RedPackageMainBean.class);
                    serviceResult.setResultBean(redPackageMainBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The segments after singleRedPacketListPath are the stored city id and then userId; city 3
     * and user 42 give 3/42. The bean goes into resultBean.
     */
    public static final ServerResult<RedPackageParentBean> fetchRedPackageByUser(int userId) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);

        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        String url = ApiConfig.singleRedPacketListPath +cityId+File.separator+userId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<RedPackageParentBean> serviceResult = new ServerResult<RedPackageParentBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    RedPackageParentBean redPackageParentBean = new Gson().fromJson(responseStr, RedPackageParentBean.class);
                    serviceResult.setResultBean(redPackageParentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The segments after activityListPath are cityId, lastMessageId, cityId, streetId, sequence
     * and pageCount; city 3, last id 0, street 7, sequence 1 and size 20 give 3/0/3/7/1/20. The
     * bean is added to itemList rather than set as resultBean.
     */
    public static final ServerResult<MessageUnReadBean> fetchMessageByIds(int lastMessageId,int sequence,int pageCount) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();

        String url = ApiConfig.activityListPath +cityId+ File.separator+lastMessageId+File.separator+cityId+File.separator+streetId+File.separator+sequence+File.separator+pageCount;

        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());

        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<MessageUnReadBean> serviceResult = new ServerResult<MessageUnReadBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MessageUnReadBean unreadMsg = new Gson().fromJson(responseStr, MessageUnReadBean.class);
                    // Callers of this method read the bean from itemList; resultBean is never set
                    // here.
                    serviceResult.itemList.add(unreadMsg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Posts the keyword as a form field named keyword instead of putting it in the path; the
     * stored city id is the only path segment after goodsSearchCascadePath. Although this is a
     * POST, its headers come from addGetHeaders like every other method in this class. The bean
     * goes into resultBean.
     */
    public static final ServerResult<SearchAssociationBean> fetchSearchAssociations(String keyword) {
        // A LinkedHashMap keeps insertion order, so buildParams receives the fields in the order
        // they are put; the other form-building methods rely on the same type.
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("keyword",keyword);
        String body = RequestHelper.buildParams(params);
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        String url = ApiConfig.goodsSearchCascadePath +cityId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        // doPost receives the encoded body string produced by buildParams, not the map itself.
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<SearchAssociationBean> serviceResult = new ServerResult<SearchAssociationBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    SearchAssociationBean searchAssociationBean = new Gson().fromJson(responseStr, SearchAssociationBean.class);
                    serviceResult.setResultBean(searchAssociationBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Sends the keyword as the raw request body through doPostString rather than as a form-encoded
     * field, with cityId and streetId after goodsSearchFilterPath; city 3 and street 7 give 3/7.
     * The bean goes into resultBean.
     */
    public static final ServerResult<SearchResultFilterBean> fetchSearchFilter(String keyword) {
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);

        String url = ApiConfig.goodsSearchFilterPath +cityId+ File.separator+streetId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPostString(header, keyword);
        ServerResult<SearchResultFilterBean> serviceResult = new ServerResult<SearchResultFilterBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    SearchResultFilterBean searchAssociationBean = new Gson().fromJson(responseStr, SearchResultFilterBean.class);
                    serviceResult.setResultBean(searchAssociationBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * As in fetchSearchFilter, the keyword is the raw string body. The segments after
     * goodsSearchPath are cityId, streetId, lastMessageId, i and pageCount; city 3, street 7 and
     * arguments 0, 1, 20 give 3/7/0/1/20. The bean goes into resultBean.
     */
    public static final ServerResult<SearchResultBean> fetchSearchResults(String keyword,int lastMessageId, int i, int pageCount) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();

        String url = ApiConfig.goodsSearchPath +cityId+ File.separator+streetId+File.separator+lastMessageId+File.separator+i+File.separator+pageCount;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPostString(header, keyword);
        ServerResult<SearchResultBean> serviceResult = new ServerResult<SearchResultBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    SearchResultBean searchAssociationBean = new Gson().fromJson(responseStr, SearchResultBean.class);
                    serviceResult.setResultBean(searchAssociationBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }


    /**
     * Posts goodsId as a form field to goodsStatusPath, with the stored cityId and streetId as
     * path segments, and reads the reply as a MessageUnReadBean set as resultBean.
     */
    public static final ServerResult<MessageUnReadBean> fetchGoodsStatus(int goodsId) {
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();

        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        // Concatenating with "" turns the int into its decimal string because the map holds only
        // strings; goodsId 7 is sent as "7".
        params.put("goodsId",""+goodsId);
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.goodsStatusPath +cityId+File.separator+streetId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<MessageUnReadBean> serviceResult = new ServerResult<MessageUnReadBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MessageUnReadBean unreadMsg = new Gson().fromJson(responseStr, MessageUnReadBean.class);
                    serviceResult.setResultBean(unreadMsg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }


    /**
     * Delegates to postGoodsId with goodsExistPath, so it differs from cancelCommonGoods only in
     * the path; the goods id is the only input, and no city or street is sent.
     */
    public static final ServerResult<UserRegisterPhoneExistBean> fetchGoodsExistence(int goodsId) {
        return postGoodsId(ApiConfig.goodsExistPath, goodsId);
    }

    /** Posts the goods id as a form field to the path and reads a true/false reply. */
    private static ServerResult<UserRegisterPhoneExistBean> postGoodsId(String path, int goodsId) {
        // The body holds one field, goodsId, in decimal; 12 becomes goodsId with value 12 after
        // buildParams.
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("goodsId",""+goodsId);
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        // The path is used exactly as given, with no segments added; the token and time query is
        // still appended.
        AppRegistry appReg = new AppRegistry(appendTokenUrl(path), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<UserRegisterPhoneExistBean> serviceResult = new ServerResult<UserRegisterPhoneExistBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    UserRegisterPhoneExistBean existBean = new Gson().fromJson(responseStr, UserRegisterPhoneExistBean.class);
                    // The bean goes into resultBean, so both callers read the reply from there.
                    serviceResult.setResultBean(existBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }


    /**
     * 增加购物车数量
     */
    public static final ServerResult<AddShopCarNumBean> addShopCarNum(int goodsId,int pageNum,int pageCount,int customerShopId) {
        // The form fields are goodsId, unitId taken from pageNum and num taken from pageCount;
        // goodsId 5, pageNum 2 and pageCount 3 send goodsId 5, unitId 2 and num 3.
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("goodsId",""+goodsId);
        params.put("unitId",""+pageNum);
        params.put("num",""+pageCount);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        // The segments after setShoppingCartPath are customerShopId, cityId and streetId in that
        // order, so the shop id leads; shop 9, city 3, street 7 give 9/3/7. The reply goes into
        // resultBean as an AddShopCarNumBean.
        String url = ApiConfig.setShoppingCartPath + customerShopId + File.separator + cityId + File.separator + streetId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<AddShopCarNumBean> serviceResult = new ServerResult<AddShopCarNumBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    AddShopCarNumBean redPackageAuthBean = new Gson().fromJson(responseStr, AddShopCarNumBean.class);
                    serviceResult.setResultBean(redPackageAuthBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Posts account, the pwd argument under the field name code, imei, the given cityId and a
     * fixed registerSource of 0 to simpleRegisterPath. The city comes from the argument, not from
     * AppPrefs. The bean goes into resultBean.
     */
    public static final ServerResult<RedPackageAuthBean> fetchRedPackageAuth(String account,String pwd,String imei,int cityId,double lat,double lng) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("account",account);
        params.put("code",pwd);
        params.put("imei",imei);
        params.put("cityId", ""+cityId);
        params.put("registerSource",""+0);
        // Coordinates are sent only when both are strictly positive, so a caller passes 0 for
        // either to leave both out; lat 1.5 with lng 0 sends neither.
        if(lng > 0 && lat > 0){
            // lng is put before lat, so in the encoded body lng comes first.
            params.put("lng",""+lng);
            params.put("lat",""+lat);
        }
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.simpleRegisterPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<RedPackageAuthBean> serviceResult = new ServerResult<RedPackageAuthBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    RedPackageAuthBean redPackageAuthBean = new Gson().fromJson(responseStr, RedPackageAuthBean.class);
                    serviceResult.setResultBean(redPackageAuthBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Posts type and then content as form fields to assistSubmitPath. A null content is sent as
     * the text null, because it is concatenated with an empty string before being put. The reply
     * goes into resultBean as a MessageUnReadBean.
     */
    public static final ServerResult<MessageUnReadBean> submitFeedback(String content,int type) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("type",type+"");
        params.put("content",""+content);
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.assistSubmitPath ;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<MessageUnReadBean> serviceResult = new ServerResult<MessageUnReadBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MessageUnReadBean unreadMsg = new Gson().fromJson(responseStr, MessageUnReadBean.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * 获取现金记录
     */
    public static final ServerResult<MyBalanceDetailBean> fetchBalanceDetail(int pageNumber,int pageSize) {

        // pageNumber and pageSize are the only segments after balanceChangeListPath; page 1 of 20
        // gives 1/20. No city or street is sent, and the bean goes into resultBean.
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.balanceChangeListPath +pageNumber+File.separator+pageSize;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<MyBalanceDetailBean> serviceResult = new ServerResult<MyBalanceDetailBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MyBalanceDetailBean unreadMsg = new Gson().fromJson(responseStr, MyBalanceDetailBean.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Pages the address list with pageNumber and pageSize after addressListPath, page 2 of 10
     * giving 2/10; no city or street is involved. The bean goes into resultBean.
     */
    public static final ServerResult<ReceiveAddressBean> fetchReceiveAddress(int pageNumber,int pageSize) {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.addressListPath +pageNumber+File.separator+pageSize;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<ReceiveAddressBean> serviceResult = new ServerResult<ReceiveAddressBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    ReceiveAddressBean unreadMsg = new Gson().fromJson(responseStr, ReceiveAddressBean.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The stored city id is the only segment after signListPath; the reply is parsed as a
     * SignlistBean and set as resultBean.
     */
    public static final ServerResult<SignlistBean> fetchSignList() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();

        String url = ApiConfig.signListPath +cityId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<SignlistBean> serviceResult = new ServerResult<SignlistBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    SignlistBean signListBean = new Gson().fromJson(responseStr, SignlistBean.class);
                    serviceResult.setResultBean(signListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests inviteListPath with no segments, so the token and time query are the only
     * request-specific inputs besides the headers. The bean goes into resultBean.
     */
    public static final ServerResult<InviteListBean> fetchInviteList() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.inviteListPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<InviteListBean> serviceResult = new ServerResult<InviteListBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    InviteListBean unreadMsg = new Gson().fromJson(responseStr, InviteListBean.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
    /**
     * 查询主页活动入口tab
     */
    public static final ServerResult<MainTabBean> fetchMainTabs() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        // The segments after activityExistPath are the stored cityId and streetId, city 3 and
        // street 7 giving 3/7; the bean goes into resultBean.
        String url = ApiConfig.activityExistPath + cityId+ File.separator+streetId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<MainTabBean> serviceResult = new ServerResult<MainTabBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MainTabBean unreadMsg = new Gson().fromJson(responseStr, MainTabBean.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Takes the city id as the argument rebateCityId rather than reading the stored one; it is the
     * only segment after cumulativeDetailPath. The bean goes into resultBean.
     */
    public static final ServerResult<CumulativeDetailBean> fetchCumulativeDetail(int rebateCityId) {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.cumulativeDetailPath+rebateCityId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<CumulativeDetailBean> serviceResult = new ServerResult<CumulativeDetailBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    CumulativeDetailBean systemConstantBean = new Gson().fromJson(responseStr, CumulativeDetailBean.class);

                    serviceResult.setResultBean(systemConstantBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Uses the stored city id as the only segment after cumulativeCityDetailPath; the reply is
     * parsed as a CumulativeCityIdBean into resultBean.
     */
    public static final ServerResult<CumulativeCityIdBean> fetchCumulativeCityIds() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        String url = ApiConfig.cumulativeCityDetailPath+cityId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<CumulativeCityIdBean> serviceResult = new ServerResult<CumulativeCityIdBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    CumulativeCityIdBean systemConstantBean = new Gson().fromJson(responseStr, CumulativeCityIdBean.class);

                    serviceResult.setResultBean(systemConstantBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests customerShopListPath with no segments and parses the reply as a BusinessShopBean
     * into resultBean.
     */
    public static final ServerResult<BusinessShopBean> fetchBusinessShops() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.customerShopListPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<BusinessShopBean> serviceResult = new ServerResult<BusinessShopBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    BusinessShopBean systemConstantBean = new Gson().fromJson(responseStr, BusinessShopBean.class);

                    serviceResult.setResultBean(systemConstantBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
    /**
     * 根据商户类型查询优惠活动
     */
    public static final ServerResult<ActivityListBean> fetchActivityList(int customerTypeId) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int city = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        String url;
        // customerTypeId 0 selects activityListSecPath with only the city; any other value,
        // negative included, uses activityListPath with the city and type joined by a literal '/',
        // so city 3 and type 4 give 3/4.
        if(customerTypeId == 0){
            url = ApiConfig.activityListSecPath +city;
        } else {
            url = ApiConfig.activityListPath + city+"/"+customerTypeId;
        }

        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<ActivityListBean> serviceResult = new ServerResult<ActivityListBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    ActivityListBean activityListBean = new Gson().fromJson(responseStr, ActivityListBean.class);

                    serviceResult.setResultBean(activityListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests cartMerchantCountPath with the stored cityId and streetId, city 3 and street 7
     * giving 3/7, and reads the reply as a MessageUnReadBean set as resultBean.
     */
    public static final ServerResult<MessageUnReadBean> fetchMessageStatus() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        String url = ApiConfig.cartMerchantCountPath + cityId+File.separator+streetId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<MessageUnReadBean> serviceResult = new ServerResult<MessageUnReadBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MessageUnReadBean unreadMsg = new Gson().fromJson(responseStr, MessageUnReadBean.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Posts the message id under the field name id to cumulativeDonePath. The stored token is put
     * into the form body as a token field and also goes into the query through appendTokenUrl,
     * which reads it again. The bean goes into resultBean.
     */
    public static final ServerResult<MessageUnReadBean> fetchMessageDetail(int messageId) {
        String userToken = AppPrefs.getInstance(AppContext.getContext()).getAppUserToken();
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        // The token field is put first, so it leads the encoded body, followed by id.
        params.put("token",userToken);
        params.put("id",messageId+"");
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.cumulativeDonePath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<MessageUnReadBean> serviceResult = new ServerResult<MessageUnReadBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MessageUnReadBean unreadMsg = new Gson().fromJson(responseStr, MessageUnReadBean.class);
                    serviceResult.setResultBean(unreadMsg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Same token-in-body-and-query pattern as fetchMessageDetail, posting singleRedPacketId to
     * singleRedPacketReceivePath; the reply is parsed as a DataBean into resultBean.
     */
    public static final ServerResult<DataBean> fetchRedPacketData(int singleRedPacketId) {
        String userToken = AppPrefs.getInstance(AppContext.getContext()).getAppUserToken();
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("token",userToken);
        params.put("singleRedPacketId",singleRedPacketId+"");
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.singleRedPacketReceivePath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<DataBean> serviceResult = new ServerResult<DataBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    DataBean unreadMsg = new Gson().fromJson(responseStr, DataBean.class);
                    serviceResult.setResultBean(unreadMsg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
    /**
     * 绑定合伙人/代表
     */
    public static final ServerResult<MessageUnReadBean> fetchMessageByPartnerFlag(int partnerFlag) {
        // partnerFlag is the only form field, sent as its decimal string; no path segments are
        // added to partnerAddPath. The reply goes into resultBean as a MessageUnReadBean.
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("partnerFlag",partnerFlag+"");
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.partnerAddPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<MessageUnReadBean> serviceResult = new ServerResult<MessageUnReadBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MessageUnReadBean unreadMsg = new Gson().fromJson(responseStr, MessageUnReadBean.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
    /**
     * 修改密码
     */
    public static final ServerResult<ResetPasswordBean> resetPassword(String account, String pwd,int identifyCodeId) {
        // Sends account, password and identifyCodeId as form fields in that order; the id goes as
        // its decimal string.
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("account",account);
        params.put("password",pwd);
        params.put("identifyCodeId",""+identifyCodeId);
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        // A null is passed where most requests pass a NetErrorInterceptor, as several other calls
        // in this class do, so that interceptor is not involved in this request.
        AppRegistry appReg = new AppRegistry(appendTokenUrl(ApiConfig.passwordResetPath), null);
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<ResetPasswordBean> serviceResult = new ServerResult<ResetPasswordBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    ResetPasswordBean resetPwd = new Gson().fromJson(responseStr, ResetPasswordBean.class);
                    // The bean is added to itemList rather than set as resultBean, so callers read
                    // it from there.
                    serviceResult.itemList.add(resetPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * registerSource is sent twice: as a form field and as the last path segment after
     * customerRegisterPath, so source 2 posts to customerRegisterPath followed by 2. No
     * interceptor is attached, and the bean goes into itemList.
     */
    public static final ServerResult<UserRegisterCompleteBean> registerUser(String account, String pwd,int identifyCodeId,String registerSource,String imei) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("account",account);
        params.put("password",pwd);
        // The form order is account, password, identifyCodeId, registerSource and imei.
        params.put("identifyCodeId",identifyCodeId+"");
        params.put("registerSource",registerSource);
        params.put("imei",imei);
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        AppRegistry appReg = new AppRegistry(appendTokenUrl(ApiConfig.customerRegisterPath+registerSource), null);
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<UserRegisterCompleteBean> serviceResult = new ServerResult<UserRegisterCompleteBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    UserRegisterCompleteBean userRegisterBean = new Gson().fromJson(responseStr, UserRegisterCompleteBean.class);

                    serviceResult.itemList.add(userRegisterBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Posts account and code to fastAuthPath. The identifyCodeId argument is sent under the field
     * name customerShopId, and only when it is positive, so 0 or a negative value leaves that
     * field out. No interceptor is attached, and the bean goes into itemList.
     */
    public static final ServerResult<QuickAuthBean> fetchQuickAuth(String account, int efficacyType, String code,int identifyCodeId) {
        // efficacyType becomes the last path segment.
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("account",account);
        params.put("code",code);
        // With identifyCodeId 15 the body carries account, code and customerShopId 15; with 0 it
        // carries only account and code.
        if(identifyCodeId >0){
            params.put("customerShopId",identifyCodeId+"");
        }
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        AppRegistry appReg = new AppRegistry(appendTokenUrl(ApiConfig.fastAuthPath+efficacyType), null);
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<QuickAuthBean> serviceResult = new ServerResult<QuickAuthBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    QuickAuthBean userRegisterBean = new Gson().fromJson(responseStr, QuickAuthBean.class);

                    serviceResult.itemList.add(userRegisterBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }



    /**
     * Posts the account under the field name phone, plus code, to useCodePath with type as the
     * last path segment; type 3 posts to useCodePath followed by 3. No interceptor is attached,
     * and the BaseBean goes into itemList.
     */
    public static final ServerResult<BaseBean> fetchBaseByPhoneCode(String account, int type, String code) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("phone",account);
        params.put("code",code);
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        AppRegistry appReg = new AppRegistry(appendTokenUrl(ApiConfig.useCodePath+type), null);
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<BaseBean> serviceResult = new ServerResult<BaseBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    BaseBean baseBean = new Gson().fromJson(responseStr, BaseBean.class);

                    serviceResult.itemList.add(baseBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }


    /**
     * 创建商户
     */
    public static final ServerResult<BusinessCertificationBean> submitBusinessCertification(int type,int customerShopId,String customerShopName,int customerTypeId,int streetId,String address,String contactName,String mobile,
                                                                                            String storePic,String license,String idCardFront,String idCardBack) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        // The shop name, type id, area, address, contact name and mobile are always put into the
        // form; only customerShopId and the four picture fields are conditional.
        params.put("name",customerShopName);
        // customerShopId is sent only when positive, so passing 0 leaves it out of the body.
        if(customerShopId > 0){
            params.put("customerShopId",customerShopId+"");
        }
        params.put("customerTypeId",customerTypeId+"");
        // The streetId argument is sent under the field name areaId.
        params.put("areaId",""+streetId);
        params.put("addr", address);
        params.put("contactName", contactName);
        params.put("mobile", mobile);
        // Each picture field is added only when non-empty, in the order storePic, idCardBack,
        // idCardFront, busiLicense; the license argument is the one sent as busiLicense.
        if(!TextUtils.isEmpty(storePic)) {
            params.put("storePic",storePic);
        }
        if(!TextUtils.isEmpty(idCardBack)) {
            params.put("idCardBack",idCardBack);
        }
        if(!TextUtils.isEmpty(idCardFront)) {
            params.put("idCardFront",idCardFront);
        }
        if(!TextUtils.isEmpty(license)) {
            params.put("busiLicense",license);
        }
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        // type becomes the last path segment after businessCertificationPath, and unlike the other
        // itemList-returning POSTs near it, this request attaches a NetErrorInterceptor.
        AppRegistry appReg = new AppRegistry(appendTokenUrl(ApiConfig.businessCertificationPath+type), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<BusinessCertificationBean> serviceResult = new ServerResult<BusinessCertificationBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    BusinessCertificationBean businessCertificationBean = new Gson().fromJson(responseStr, BusinessCertificationBean.class);

                    // The bean is added to itemList rather than set as resultBean.
                    serviceResult.itemList.add(businessCertificationBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * 用户登录
     */
    public static final ServerResult<UserLoginBean> loginUser(String loginName, String loginPwd, String imei, String code) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("account",loginName);
        params.put("password",loginPwd);
        params.put("imei",imei);
        // code is optional: null or empty leaves the field out entirely instead of sending an
        // empty value.
        if(!TextUtils.isEmpty(code)) {
            params.put("code",code);
        }
        String body = RequestHelper.buildParams(params);

        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(),header);
        // buildTimeUrl keeps the login URL free of any stored token, even one left from an earlier
        // session, and no interceptor is attached.
        AppRegistry appReg = new AppRegistry(buildTimeUrl(ApiConfig.loginPath), null);
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<UserLoginBean> serviceResult = new ServerResult<UserLoginBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    UserLoginBean userRegisterBean = new Gson().fromJson(responseStr, UserLoginBean.class);

                    // The bean goes into itemList, so callers read the login reply from there.
                    serviceResult.itemList.add(userRegisterBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
    /**
     * 获取客户注册短信验证码
     */
    public static final ServerResult<UserRegisterSendCodeBean> sendRegisterCode(boolean isSubscribe, String phoneNumber, int authImagecodeId, float xPercent) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("phone",phoneNumber);
        // authImagecodeId is sent under the field name type, after phone.
        params.put("type",authImagecodeId+"");
        // xPercent is sent only when zero or greater, so a caller passes a negative value such as
        // -1 to leave it out; 0.5 is sent as 0.5.
        if(xPercent>=0){
            params.put("xPercent",xPercent+"");
        }
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.sendCode2Path;
        // isSubscribe true switches to sendCode1Path; false keeps sendCode2Path. Neither branch
        // attaches an interceptor.
        if(isSubscribe){
            url = ApiConfig.sendCode1Path;
        }
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), null);
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<UserRegisterSendCodeBean> serviceResult = new ServerResult<UserRegisterSendCodeBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    UserRegisterSendCodeBean userRegisterBean = new Gson().fromJson(responseStr, UserRegisterSendCodeBean.class);

                    // The bean goes into itemList.
                    serviceResult.itemList.add(userRegisterBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Posts phone and isCheck to initSlideVerifyImagePath, with the boolean written as true or
     * false. A null account is sent as the text null because of the string concatenation. The bean
     * goes into resultBean.
     */
    public static final ServerResult<SlideVerifyImageBean> fetchSlideVerifyImage(String account, boolean status) {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.initSlideVerifyImagePath;
        // The AppRegistry is created before the body is built; only the doPost call uses both, so
        // the two steps may be reordered.
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());

        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("phone",""+account);
        params.put("isCheck",""+status);
        String body = RequestHelper.buildParams(params);
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<SlideVerifyImageBean> serviceResult = new ServerResult<SlideVerifyImageBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            // The raw reply is logged through LogUtils before csResult is set and before parsing.
            LogUtils.log("======", "======responseStr1:" + responseStr);
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    SlideVerifyImageBean slideVerifyImageBean = new Gson().fromJson(responseStr, SlideVerifyImageBean.class);
                    serviceResult.setResultBean(slideVerifyImageBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Posts phone and an optional xPercent, sent only when zero or greater as in sendRegisterCode,
     * to goodsSearchAssociatePathLogin. The URL still comes from appendTokenUrl, so a stored token
     * is included, and no interceptor is attached. The bean goes into itemList.
     */
    public static final ServerResult<LoginImeiValidateBean> fetchLoginImeiValidate(String phone ,float xPercent) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("phone",phone);
        if(xPercent>=0){
            params.put("xPercent",xPercent+"");
        }
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        AppRegistry appReg = new AppRegistry(appendTokenUrl(ApiConfig.goodsSearchAssociatePathLogin), null);
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<LoginImeiValidateBean> serviceResult = new ServerResult<LoginImeiValidateBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    LoginImeiValidateBean loginImeiValidateBean = new Gson().fromJson(responseStr, LoginImeiValidateBean.class);

                    serviceResult.itemList.add(loginImeiValidateBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * customerShopId becomes the last path segment after loginValidateShopPath, so shop 9 posts to
     * that path followed by 9. phone and the optional xPercent go into the form as in
     * fetchLoginImeiValidate, no interceptor is attached, and the bean goes into itemList.
     */
    public static final ServerResult<LoginImeiValidateBean> fetchLoginImeiValidateWithShop(String phone, int customerShopId, int streetId, float xPercent) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("phone",phone);
        if(xPercent>=0){
            params.put("xPercent",xPercent+"");
        }
        if(streetId>0){
            params.put("customerShopId",streetId+"");
        }
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        AppRegistry appReg = new AppRegistry(appendTokenUrl(ApiConfig.loginValidateShopPath+customerShopId), null);
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<LoginImeiValidateBean> serviceResult = new ServerResult<LoginImeiValidateBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    LoginImeiValidateBean loginImeiValidateBean = new Gson().fromJson(responseStr, LoginImeiValidateBean.class);

                    serviceResult.itemList.add(loginImeiValidateBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Posts phone, typeId under the field name type, and the optional xPercent to sendCode8Path.
     * Unlike the other two methods returning LoginImeiValidateBean, this one sets the bean as
     * resultBean instead of adding it to itemList, so callers must read it from there.
     */
    public static final ServerResult<LoginImeiValidateBean> fetchLoginImeiValidateByType(String phone, int typeId, float xPercent) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("phone",phone);
        params.put("type",typeId+"");
        if(xPercent>=0){
            params.put("xPercent",xPercent+"");
        }
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        AppRegistry appReg = new AppRegistry(appendTokenUrl(ApiConfig.sendCode8Path), null);
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<LoginImeiValidateBean> serviceResult = new ServerResult<LoginImeiValidateBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    LoginImeiValidateBean loginImeiValidateBean = new Gson().fromJson(responseStr, LoginImeiValidateBean.class);

                    serviceResult.setResultBean(loginImeiValidateBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests authRedPacketAmountPath with no segments and parses the reply as a
     * RegisterRedAmountBean into resultBean.
     */
    public static final ServerResult<RegisterRedAmountBean> fetchRegisterRedAmount() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.authRedPacketAmountPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<RegisterRedAmountBean> serviceResult = new ServerResult<RegisterRedAmountBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    RegisterRedAmountBean registerRedAmountBean = new Gson().fromJson(responseStr, RegisterRedAmountBean.class);

                    serviceResult.setResultBean(registerRedAmountBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The stored city id is the only segment after themeRedPacketListPath. Instead of mapping the
     * whole reply, only the datas object is turned into the nested bean, which goes into
     * resultBean.
     */
    public static final ServerResult<ComBineDataBean.DatasBean.ThemeRedPacketModelBean> fetchThemeRedPackets() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        String url = ApiConfig.themeRedPacketListPath+cityId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<ComBineDataBean.DatasBean.ThemeRedPacketModelBean> serviceResult = new ServerResult<ComBineDataBean.DatasBean.ThemeRedPacketModelBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    // the bean is parsed from the "datas" object of the response
                    JSONObject object = new JSONObject(responseStr);
                    // optJSONObject returns null when datas is absent or not an object; the
                    // toString call below then throws, the catch swallows it, and resultBean stays
                    // unset.
                    JSONObject object2 = object.optJSONObject("datas");

                    // The object is re-serialised to a string so Gson can map it onto the nested
                    // ThemeRedPacketModelBean type.
                    ComBineDataBean.DatasBean.ThemeRedPacketModelBean bean = new Gson().fromJson(object2.toString(), ComBineDataBean.DatasBean.ThemeRedPacketModelBean.class);
                    serviceResult.setResultBean(bean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
    /**
     * 获取首页广告轮播图片列表
     */
    public static final ServerResult<RecommandBannerBean> fetchRecommendBanners() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        // The stored city id is the only segment after bannerListPath, and the bean is added to
        // itemList before anything else reads it.
        String url = ApiConfig.bannerListPath+cityId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<RecommandBannerBean> serviceResult = new ServerResult<RecommandBannerBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    RecommandBannerBean recommandBannerBean = new Gson().fromJson(responseStr, RecommandBannerBean.class);
                    serviceResult.itemList.add(recommandBannerBean);
                    for (int i =0 ; i < recommandBannerBean.getDatas().size();i++) {
                        RecommandBannerBean.DatasBean bannerImg = recommandBannerBean.getDatas().get(i);
                        String urlImg = bannerImg.getUrl();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
    /**
     * 获取首页推荐商品
     */
    public static final ServerResult<RecommandGoodIndexBean> fetchRecommendGoodIndex() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        // The stored cityId and streetId are joined with a literal '/' after
        // recommendGoodIndexPath; city 3 and street 7 give 3/7.
        String url = ApiConfig.recommendGoodIndexPath+cityId+"/"+streetId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<RecommandGoodIndexBean> serviceResult = new ServerResult<RecommandGoodIndexBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    RecommandGoodIndexBean userRegisterBean = new Gson().fromJson(responseStr, RecommandGoodIndexBean.class);

                    // The bean is added to itemList before the log line, so a failure while
                    // logging leaves it in the list.
                    serviceResult.itemList.add(userRegisterBean);

                    LogUtils.log("=====", "======userRegisterBean:" + userRegisterBean.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    public static final ServerResult<ComBineDataBean> fetchCombineData() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        // As in fetchRecommendGoodIndex, cityId and streetId are joined with a literal '/' after
        // combineIndexPath.
        String url = ApiConfig.combineIndexPath+cityId+"/"+streetId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<ComBineDataBean> serviceResult = new ServerResult<ComBineDataBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    ComBineDataBean combineDataBean = new Gson().fromJson(responseStr, ComBineDataBean.class);
                    // The bean is set as resultBean before being logged through toString, so a
                    // failure while logging leaves it set.
                    serviceResult.setResultBean(combineDataBean);
                    LogUtils.log("======", "======getCombineDataList:" + combineDataBean.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests companyAptitudePath with no segments; the parsed QualificationBran is added to
     * itemList.
     */
    public static final ServerResult<QualificationBran> fetchQualifications() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.companyAptitudePath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<QualificationBran> serviceResult = new ServerResult<QualificationBran>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    QualificationBran loginMobileExistBean = new Gson().fromJson(responseStr, QualificationBran.class);

                    serviceResult.itemList.add(loginMobileExistBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests constantPath with no segments; the parsed SystemConstantBean is added to itemList
     * rather than set as resultBean.
     */
    public static final ServerResult<SystemConstantBean> fetchSystemConstants() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.constantPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<SystemConstantBean> serviceResult = new ServerResult<SystemConstantBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    SystemConstantBean systemConstantBean = new Gson().fromJson(responseStr, SystemConstantBean.class);

                    serviceResult.itemList.add(systemConstantBean);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
    /**
     * 获取未读消息数量
     */
    public static final ServerResult<MessageUnReadBean> fetchCachedMessage() {
        String userToken = AppPrefs.getInstance(AppContext.getContext()).getAppUserToken();
        // The result is created before the token check so that a logged-out call still returns a
        // non-null, empty ServerResult without any network request.
        ServerResult<MessageUnReadBean> serviceResult = new ServerResult<MessageUnReadBean>();
        // Only with a stored token is the request sent, and appendTokenUrl then includes that
        // token in the query.
        if(!TextUtils.isEmpty(userToken)) {
            HashMap<String, String> header = new HashMap<String, String>();
            RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
            String url = ApiConfig.unreadMessageCountPath;
            AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
            ServerResultHeader resultHeader = appReg.doGet(header, null);
            if(resultHeader != null) {
                String responseStr = resultHeader.getResponseJson();
                serviceResult.setCsResult(resultHeader);
                if(!TextUtils.isEmpty(responseStr)) {
                    try {
                        MessageUnReadBean unreadMsg = new Gson().fromJson(responseStr, MessageUnReadBean.class);
                        // The bean goes into itemList, unlike fetchUnreadMessages, which sets
                        // resultBean.
                        serviceResult.itemList.add(unreadMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests showSettingPath with no segments and parses the reply as a ShowSettingBean into
     * resultBean.
     */
    public static final ServerResult<ShowSettingBean> fetchShowSettings() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.showSettingPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<ShowSettingBean> serviceResult = new ServerResult<ShowSettingBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    ShowSettingBean unreadMsg = new Gson().fromJson(responseStr, ShowSettingBean.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Built with buildTimeUrl, as loginUser is, so no token is sent even when one is stored; the
     * stored city id is the only segment after streetDefaultPath. Unlike loginUser, this request
     * keeps a NetErrorInterceptor. The bean goes into resultBean.
     */
    public static final ServerResult<DefaultStreetBean> fetchDefaultStreet() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        String url = ApiConfig.streetDefaultPath +cityId;
        AppRegistry appReg = new AppRegistry(buildTimeUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<DefaultStreetBean> serviceResult = new ServerResult<DefaultStreetBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    DefaultStreetBean systemConstantBean = new Gson().fromJson(responseStr, DefaultStreetBean.class);
                    serviceResult.setResultBean(systemConstantBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The stored cityId and streetId follow deliverFeePath, city 3 and street 7 giving 3/7; the
     * reply is parsed as a DeliverFeeDatasBean into resultBean.
     */
    public static final ServerResult<DeliverFeeDatasBean> fetchDeliverFee() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        String url = ApiConfig.deliverFeePath +cityId+ File.separator+streetId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<DeliverFeeDatasBean> serviceResult = new ServerResult<DeliverFeeDatasBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    DeliverFeeDatasBean systemConstantBean = new Gson().fromJson(responseStr, DeliverFeeDatasBean.class);
                    serviceResult.setResultBean(systemConstantBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The stored city id is the only segment after rechargeRuleListPath; the reply becomes a
     * RechargeRuleListBean set as resultBean.
     */
    public static final ServerResult<RechargeRuleListBean> fetchRechargeRules() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        String url = ApiConfig.rechargeRuleListPath+cityId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<RechargeRuleListBean> serviceResult = new ServerResult<RechargeRuleListBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    RechargeRuleListBean systemConstantBean = new Gson().fromJson(responseStr, RechargeRuleListBean.class);
                    serviceResult.setResultBean(systemConstantBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * customerShopId is the only segment after payMethodSelectPath, shop 9 giving a path ending in
     * 9; the reply becomes a PayActivityInfo set as resultBean.
     */
    public static final ServerResult<PayActivityInfo> fetchPayActivity(int customerShopId) {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.payMethodSelectPath+customerShopId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<PayActivityInfo> serviceResult = new ServerResult<PayActivityInfo>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    PayActivityInfo systemConstantBean = new Gson().fromJson(responseStr, PayActivityInfo.class);
                    serviceResult.setResultBean(systemConstantBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests businessManagerPath with no segments and parses the reply as a BusinessManger into
     * resultBean.
     */
    public static final ServerResult<BusinessManger> fetchBusinessManager() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.businessManagerPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<BusinessManger> serviceResult = new ServerResult<BusinessManger>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    BusinessManger unreadMsg = new Gson().fromJson(responseStr, BusinessManger.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Posts a fixed form body built from the second map, with the first map joined into a Cookie
     * header. No value depends on the arguments or on AppPrefs apart from the token and time query
     * that appendTokenUrl adds. The reply is read as a MessageUnReadBean into resultBean.
     */
    public static final ServerResult<MessageUnReadBean> fetchExternalMerchantList() {
        // values sent as the Cookie header
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("_lx_utm","utm_source%3D60030");
        params.put("_lxsdk_cuid","16a4e35b034c8-09f29db939c24f-366b7e01-384000-16a4e35b034c8");
        params.put("iuuid","39618C2DD7F69525A69EEB9F1EE7A083506B668D6EBA848A024C907A00C9AEC1");
        params.put("ci","44");
        params.put("cityname","%E7%A6%8F%E5%B7%9E");
        params.put("_lxsdk","39618C2DD7F69525A69EEB9F1EE7A083506B668D6EBA848A024C907A00C9AEC1");
        params.put("wm_order_channel","mtib");
        params.put("_hc.v","d9b53a43-388e-e7cf-ed47-fec2b8ab2d88.1556091200");
        params.put("IJSESSIONID","SESSION_ID_PLACEHOLDER");
        params.put("__utma","74597006.152668506.1556090309.1556090309.1556421751.2");
        params.put("__utmc","74597006");
        params.put("__utmz","74597006.1556421751.2.2.utmcsr=baidu|utmccn=(organic)|utmcmd=organic");
        params.put("ci3","1");
        params.put("au_trace_key_net","default");
        params.put("latlng","26.082675,119.258846,1556423892896");
        params.put("i_extend","C_b1Gimthomepagecategory1394H__a");
        params.put("showTopHeader","show");
        params.put("_lxsdk_s","16a6352a26c-275-99f-122%7C%7C116");
        params.put("openh5_uuid","39618C2DD7F69525A69EEB9F1EE7A083506B668D6EBA848A024C907A00C9AEC1");
        params.put("uuid","97ad6a44-b85a-4b49-ad51-14b775980e7a");

        LinkedHashMap<String,String> params2 = new LinkedHashMap<String,String>();
        params2.put("startIndex","1");
        params2.put("sortId","0");
        params2.put("multiFilterIds","");
        params2.put("sliderSelectCode","");
        params2.put("sliderSelectMin","");
        params2.put("sliderSelectMax","");
        params2.put("geoType","2");
        params2.put("rankTraceId","CCE19AF2ECB52BA531D6351290F3DBD8");
        params2.put("uuid","39618C2DD7F69525A69EEB9F1EE7A083506B668D6EBA848A024C907A00C9AEC1");
        params2.put("platform","3");
        params2.put("partner","4");
        params2.put("originUrl","https://h5.waimai.meituan.com/waimai/mindex/home");
        params2.put("riskLevel","71");
        params2.put("optimusCode","10");
        params2.put("wm_latitude","26080213");
        params2.put("wm_longitude","119275166");
        params2.put("wm_actual_latitude","0");
        params2.put("wm_actual_longitude","0");
        params2.put("_token","");
        String body = RequestHelper.buildParams(params2);
        String cookieVal = RequestHelper.buildCookie(params);
        HashMap<String,String> header = new HashMap<String,String>();
        header.put("Cookie",cookieVal);
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.meituanPoiListUrl;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<MessageUnReadBean> serviceResult = new ServerResult<MessageUnReadBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MessageUnReadBean unreadMsg = new Gson().fromJson(responseStr, MessageUnReadBean.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Posts goodsId, subscribe written as true or false, and unitId to goodsSubscribePath, with
     * the stored cityId and streetId as path segments. The raw reply is logged before parsing into
     * a BaseBean set as resultBean.
     */
    public static final ServerResult<BaseBean> fetchSubscribeGoods(int goodsId,int unitId,boolean subscribe) {

        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();

        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("goodsId",""+goodsId);
        params.put("subscribe",subscribe+"");
        params.put("unitId",unitId+"");
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);

        String url = ApiConfig.goodsSubscribePath + cityId + File.separator + streetId;

        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<BaseBean> serviceResult = new ServerResult<BaseBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            LogUtils.log("======", "======responseStr1:" + responseStr);
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    BaseBean recommandBannerBean = new Gson().fromJson(responseStr, BaseBean.class);

                    serviceResult.setResultBean(recommandBannerBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The phone number is concatenated into the path after phoneExistPath as given, so phone 123
     * gives a path ending in 123. This GET attaches no interceptor, and the bean goes into
     * itemList.
     */
    public static final ServerResult<UserRegisterPhoneExistBean> fetchPhoneExist(String phone) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        AppRegistry appReg = new AppRegistry(appendTokenUrl(ApiConfig.phoneExistPath+phone), null);
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<UserRegisterPhoneExistBean> serviceResult = new ServerResult<UserRegisterPhoneExistBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    UserRegisterPhoneExistBean phoneExistBean = new Gson().fromJson(responseStr, UserRegisterPhoneExistBean.class);
                    serviceResult.itemList.add(phoneExistBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests areaTreePath with no segments; the parsed BusinessAddressBean is added to itemList.
     */
    public static final ServerResult<BusinessAddressBean> fetchBusinessAddresses() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.areaTreePath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<BusinessAddressBean> serviceResult = new ServerResult<BusinessAddressBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    BusinessAddressBean businessAddressBeanList = new Gson().fromJson(responseStr, BusinessAddressBean.class);
                    serviceResult.itemList.add(businessAddressBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * pcId is the only segment after areaChildrenPath, so pcId 4 gives a path ending in 4; the
     * parsed bean is added to itemList.
     */
    public static final ServerResult<BusinessAddressChildrenBean> fetchBusinessAddressChildren(int pcId) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.areaChildrenPath+pcId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<BusinessAddressChildrenBean> serviceResult = new ServerResult<BusinessAddressChildrenBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    BusinessAddressChildrenBean businessTypeBeanList = new Gson().fromJson(responseStr, BusinessAddressChildrenBean.class);
                    serviceResult.itemList.add(businessTypeBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests customerTypeListPath with no segments; the parsed BusinessTypeBean is added to
     * itemList.
     */
    public static final ServerResult<BusinessTypeBean> fetchBusinessTypes() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.customerTypeListPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<BusinessTypeBean> serviceResult = new ServerResult<BusinessTypeBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    BusinessTypeBean businessTypeBeanList = new Gson().fromJson(responseStr, BusinessTypeBean.class);
                    serviceResult.itemList.add(businessTypeBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * cookbookId is the only segment after cookbookDetailPath; the reply becomes a
     * CookbookModelBeanParent set as resultBean.
     */
    public static final ServerResult<CookbookModelBeanParent> fetchCookbookModel(int cookbookId) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.cookbookDetailPath+cookbookId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<CookbookModelBeanParent> serviceResult = new ServerResult<CookbookModelBeanParent>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    CookbookModelBeanParent mainTabBean = new Gson().fromJson(responseStr, CookbookModelBeanParent.class);
                    serviceResult.setResultBean(mainTabBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The street id comes from the argument, not from AppPrefs, while the city is still read from
     * AppPrefs; the segments are cityId, streetId and level, so city 3, street 7 and level 2 give
     * 3/7/2. The bean goes into resultBean.
     */
    public static final ServerResult<CookbookModelListBeanParent> fetchCookbookModelList(int streetId,int level) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        String url = ApiConfig.cookbookListPath+cityId+ File.separator+streetId+File.separator+level;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<CookbookModelListBeanParent> serviceResult = new ServerResult<CookbookModelListBeanParent>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    CookbookModelListBeanParent mainTabBean = new Gson().fromJson(responseStr, CookbookModelListBeanParent.class);
                    serviceResult.setResultBean(mainTabBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The stored cityId and streetId follow hotSalePath, city 3 and street 7 giving 3/7; the reply
     * becomes a GoodListBeanList set as resultBean.
     */
    public static final ServerResult<GoodListBeanList> fetchGoodList() {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        String url = ApiConfig.hotSalePath +cityId+ File.separator+streetId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<GoodListBeanList> serviceResult = new ServerResult<GoodListBeanList>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    GoodListBeanList goodListBeanList = new Gson().fromJson(responseStr, GoodListBeanList.class);
                    serviceResult.setResultBean(goodListBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * type 1 uses goodsNewRecommendPath and type 2 goodsRecommendPath, each followed by cityId,
     * streetId, pageNum and pageCount; city 3, street 7, page 1 and size 20 give 3/7/1/20. The
     * bean goes into resultBean.
     */
    public static final ServerResult<GoodListBeanList> fetchGoodListByType(int type,int pageNum,int pageCount) {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        String url = null;
        if(type == 1) {
           url = ApiConfig.goodsNewRecommendPath + cityId + File.separator + streetId + File.separator + pageNum + File.separator + pageCount;
        } else if(type == 2) {
           url = ApiConfig.goodsRecommendPath + cityId +File.separator + streetId + File.separator + pageNum + File.separator + pageCount;
        }
        // Any other type returns null, not an empty ServerResult, and sends no request, so callers
        // must null-check this method's result, unlike the rest of this class.
        if(url == null){
            return null;
        }
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<GoodListBeanList> serviceResult = new ServerResult<GoodListBeanList>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    GoodListBeanList goodListBeanList = new Gson().fromJson(responseStr, GoodListBeanList.class);
                    serviceResult.setResultBean(goodListBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The segments after merchantTopPath put level1Id first, then cityId, streetId, level2Id,
     * level3Id and level4Id; levels 1, 2, 3, 4 in city 3 and street 7 give 1/3/7/2/3/4. The bean
     * goes into resultBean.
     */
    public static final ServerResult<GoodListBeanList> fetchGoodListByCategory(int level1Id,int level2Id,int level3Id,int level4Id) {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        String url = ApiConfig.merchantTopPath+level1Id+File.separator+cityId+File.separator+streetId+File.separator+level2Id+File.separator+level3Id+File.separator+level4Id;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<GoodListBeanList> serviceResult = new ServerResult<GoodListBeanList>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    GoodListBeanList goodDeatilBeanList = new Gson().fromJson(responseStr, GoodListBeanList.class);
                    serviceResult.setResultBean(goodDeatilBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The segments after goodsCookbookPath are goodsId, then the stored city and street; goods 5
     * in city 3 and street 7 give 5/3/7. The bean goes into resultBean.
     */
    public static final ServerResult<GoodListBeanList> fetchGoodListByIndex(int goodsId) {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        String url = ApiConfig.goodsCookbookPath +goodsId+File.separator+cityId+File.separator+streetId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<GoodListBeanList> serviceResult = new ServerResult<GoodListBeanList>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    GoodListBeanList goodDeatilBeanList = new Gson().fromJson(responseStr, GoodListBeanList.class);
                    serviceResult.setResultBean(goodDeatilBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Same segment order as fetchGoodListByIndex, with the argument named goodsId first, but after
     * goodsAssociatePath; the reply is parsed into the same GoodListBeanList type and set as
     * resultBean.
     */
    public static final ServerResult<GoodListBeanList> fetchGoodListByShop(int goodsId) {
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        int streetId = AppPrefs.getInstance(AppContext.getContext()).getAppStreetId();
        String url = ApiConfig.goodsAssociatePath +goodsId+File.separator+cityId+File.separator+streetId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<GoodListBeanList> serviceResult = new ServerResult<GoodListBeanList>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    GoodListBeanList goodDeatilBeanList = new Gson().fromJson(responseStr, GoodListBeanList.class);
                    serviceResult.setResultBean(goodDeatilBeanList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * id is the only segment after dataStringPath; the reply becomes a DataStringBean set as
     * resultBean.
     */
    public static final ServerResult<DataStringBean> fetchDataString(int id) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.dataStringPath+id;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<DataStringBean> serviceResult = new ServerResult<DataStringBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    DataStringBean dataStringBean = new Gson().fromJson(responseStr, DataStringBean.class);
                    serviceResult.setResultBean(dataStringBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * 获取合伙人统计
     */
    public static final ServerResult<MemberPartnerIncomBean> fetchMemberIncome() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        // Requests partnerRebateSumPath with no segments; the bean goes into resultBean.
        String url = ApiConfig.partnerRebateSumPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<MemberPartnerIncomBean> serviceResult = new ServerResult<MemberPartnerIncomBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MemberPartnerIncomBean mainTabBean = new Gson().fromJson(responseStr, MemberPartnerIncomBean.class);
                    serviceResult.setResultBean(mainTabBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Parses into the same MemberPartnerIncomBean type as fetchMemberIncome but from
     * partnerRebateRecordPath, with no segments; the bean goes into resultBean.
     */
    public static final ServerResult<MemberPartnerIncomBean> fetchMemberIncomeSummary() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.partnerRebateRecordPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<MemberPartnerIncomBean> serviceResult = new ServerResult<MemberPartnerIncomBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MemberPartnerIncomBean mainTabBean = new Gson().fromJson(responseStr, MemberPartnerIncomBean.class);
                    serviceResult.setResultBean(mainTabBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Requests unuseRedPacketCountPath and reads the reply as a MessageUnReadBean into resultBean.
     * Unlike fetchCachedMessage, it sends the request even when no token is stored and uses
     * resultBean instead of itemList.
     */
    public static final ServerResult<MessageUnReadBean> fetchUnreadMessages() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.unuseRedPacketCountPath;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<MessageUnReadBean> serviceResult = new ServerResult<MessageUnReadBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MessageUnReadBean unreadMsg = new Gson().fromJson(responseStr, MessageUnReadBean.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * The stored city id is the only segment after partnerInfoPath; the reply becomes a
     * MyMemberPartNerBean set as resultBean.
     */
    public static final ServerResult<MyMemberPartNerBean> fetchMyMemberPartner() {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        int cityId = AppPrefs.getInstance(AppContext.getContext()).getAppCityId();
        String url = ApiConfig.partnerInfoPath +cityId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<MyMemberPartNerBean> serviceResult = new ServerResult<MyMemberPartNerBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MyMemberPartNerBean mainTabBean = new Gson().fromJson(responseStr, MyMemberPartNerBean.class);
                    serviceResult.setResultBean(mainTabBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * customerShopId is the only segment after customerShopDetailAltPath, shop 9 giving a path
     * ending in 9; the reply becomes a ShopInfo set as resultBean.
     */
    public static final ServerResult<ShopInfo> fetchShopInfo(int customerShopId) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.customerShopDetailAltPath + customerShopId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<ShopInfo> serviceResult = new ServerResult<ShopInfo>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {

                    ShopInfo shopInfo = new Gson().fromJson(responseStr, ShopInfo.class);
                    serviceResult.setResultBean(shopInfo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * Posts the goodListId argument as the form field id to customerShopRemovePath with no
     * interceptor attached; the reply is read as a MessageUnReadBean into resultBean.
     */
    public static final ServerResult<MessageUnReadBean> fetchMessageById(int goodListId) {
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("id",""+goodListId);
        String body = RequestHelper.buildParams(params);
        HashMap<String,String> header = new HashMap<String,String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        AppRegistry appReg = new AppRegistry(appendTokenUrl(ApiConfig.customerShopRemovePath), null);
        ServerResultHeader resultHeader = appReg.doPost(header, body);
        ServerResult<MessageUnReadBean> serviceResult = new ServerResult<MessageUnReadBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    MessageUnReadBean unreadMsg = new Gson().fromJson(responseStr, MessageUnReadBean.class);
                    serviceResult.setResultBean(unreadMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }

    /**
     * customerShopId is the only segment after nonstandardRefundExistPath; the reply is parsed
     * into a booleanBean and set as resultBean.
     */
    public static final ServerResult<booleanBean> fetchBooleanStatus(int customerShopId) {
        HashMap<String, String> header = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), header);
        String url = ApiConfig.nonstandardRefundExistPath+customerShopId;
        AppRegistry appReg = new AppRegistry(appendTokenUrl(url), new NetErrorInterceptor());
        ServerResultHeader resultHeader = appReg.doGet(header, null);
        ServerResult<booleanBean> serviceResult = new ServerResult<booleanBean>();
        if(resultHeader != null) {
            String responseStr = resultHeader.getResponseJson();
            serviceResult.setCsResult(resultHeader);
            if(!TextUtils.isEmpty(responseStr)) {
                try {
                    booleanBean booleanStatus = new Gson().fromJson(responseStr, booleanBean.class);

                    serviceResult.setResultBean(booleanStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return serviceResult;
    }
}
