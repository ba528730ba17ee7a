/*
 * Sends the app's requests to its backend and turns each JSON reply into a typed bean. Each public
 * static method fills a header map with RequestHelper.addGetHeaders and builds a URL, mostly
 * through buildUrlWithToken, which prefixes ApiConfig.testAppBaseUrl and appends the stored user
 * token and the current time in milliseconds. It then calls AppRegistry.doGet, doPost or
 * doPostJson and waits for the result. Most methods store the reply header in a new ServerResult
 * and parse a non-empty body with Gson into at most one bean in itemList; parse exceptions are
 * printed and leave the list empty. No state is kept inside the class, but every call reads the
 * token from AppPrefs and, where needed, the city and street ids from UserSession at that moment.
 */
package com.norlazo.online.corlib.network;

import android.net.Uri;
import android.text.TextUtils;

import com.norlazo.online.baselib.LeaveMessageBean;
import com.norlazo.online.baselib.OrderRepeatBean;
import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.base.AppRegistry;
import com.norlazo.online.baselib.base.RequestHelper;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.base.ServerResultHeader;
import com.norlazo.online.baselib.bean.AddCollectGood;
import com.norlazo.online.baselib.bean.AddressBean;
import com.norlazo.online.baselib.bean.AfterSaleProblemBean;
import com.norlazo.online.baselib.bean.AfterSaleSucessBean;
import com.norlazo.online.baselib.bean.AlipayBean;
import com.norlazo.online.baselib.bean.AutoPositionBean;
import com.norlazo.online.baselib.bean.BannerBean;
import com.norlazo.online.baselib.bean.ComfirmOrderBean;
import com.norlazo.online.baselib.bean.ComfirmOrderBeanComfrim;
import com.norlazo.online.baselib.bean.CustomerMoneyBean;
import com.norlazo.online.baselib.bean.DrawActivityBean;
import com.norlazo.online.baselib.bean.DrawSuccessBean;
import com.norlazo.online.baselib.bean.DriverCustomerPosition;
import com.norlazo.online.baselib.bean.EvaluateBean;
import com.norlazo.online.baselib.bean.EvaluateSubmitBean;
import com.norlazo.online.baselib.bean.ExchangePointBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.InviteActivityDetailBean;
import com.norlazo.online.baselib.bean.InviteActivityListBean;
import com.norlazo.online.baselib.bean.InviteCountBean;
import com.norlazo.online.baselib.bean.InviteUserListBean;
import com.norlazo.online.baselib.bean.LastSMSBean;
import com.norlazo.online.baselib.bean.LiveBgBean;
import com.norlazo.online.baselib.bean.LivePullStreamBean;
import com.norlazo.online.baselib.bean.LiveStreamBean;
import com.norlazo.online.baselib.bean.LoginImeiValidateBean;
import com.norlazo.online.baselib.bean.MessageBean;
import com.norlazo.online.baselib.bean.MessageTypeBean;
import com.norlazo.online.baselib.bean.OrderCountBean;
import com.norlazo.online.baselib.bean.OrderStateBean;
import com.norlazo.online.baselib.bean.PayActivityStateBean;
import com.norlazo.online.baselib.bean.PaySuccessRelaGoodBean;
import com.norlazo.online.baselib.bean.PointDetailBean;
import com.norlazo.online.baselib.bean.PointDrawBean;
import com.norlazo.online.baselib.bean.PointListBean;
import com.norlazo.online.baselib.bean.PriceRecordBean;
import com.norlazo.online.baselib.bean.ProblemBean;
import com.norlazo.online.baselib.bean.ProblemBeanDetail;
import com.norlazo.online.baselib.bean.QiniuPreBean;
import com.norlazo.online.baselib.bean.QiniuToken;
import com.norlazo.online.baselib.bean.SaleOrderIdBean;
import com.norlazo.online.baselib.bean.SiginInfoBean;
import com.norlazo.online.baselib.bean.SiginSeccessBean;
import com.norlazo.online.baselib.bean.SystemConstantBean;
import com.norlazo.online.baselib.bean.UnionCloud;
import com.norlazo.online.baselib.bean.UpdateBean;
import com.norlazo.online.baselib.bean.UserLoginBean;
import com.norlazo.online.baselib.bean.WechatBean;
import com.norlazo.online.baselib.bean.WxBindInfo;
import com.norlazo.online.baselib.bean.WxLoginBean;
import com.norlazo.online.baselib.bean.YuerBean;
import com.norlazo.online.baselib.bean.cart.CartShopBean;
import com.norlazo.online.baselib.bean.cart.CollectBean;
import com.norlazo.online.baselib.bean.cart.DetailsBean;
import com.norlazo.online.baselib.bean.cart.FreightRuleBean;
import com.norlazo.online.baselib.bean.cart.OrderBean;
import com.norlazo.online.baselib.bean.cart.OrderDetailBean;
import com.norlazo.online.baselib.bean.cart.RemoveGood;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;
import com.norlazo.online.baselib.bean.cart.TraceBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.corlib.http.NetErrorInterceptor;
import com.norlazo.online.corlib.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share nothing through this class; each call
 * makes its own header map, AppRegistry and Gson. A new endpoint fits in by keeping the same
 * order: headers, path with its segments, URL, request, then parse. Path segments have to be
 * appended before buildUrlWithToken is called, because it adds "?token=" or "?time=" to whatever
 * string it receives, and anything appended afterwards would land in the query.
 */
public class ServerApi {

    /**
     * 获取销售订单ID
     */
    public final static ServerResult<SaleOrderIdBean> getSaleOrderId(int page) {
        // The page number is appended directly after ApiConfig.sameBatchPath with no separator, so
        // page 3 gives sameBatchPath + "3"; any "/" must already be part of the configured path.
        String url;
        HashMap<String, String> headers = new HashMap<String, String>();
        // A fresh header map is filled from the application context for every call; the POST
        // methods below use this same GET-header helper.
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        url = ApiConfig.sameBatchPath + page;
        // buildUrlWithToken turns the relative path into a full URL, adding the token when one is
        // stored and a time value in every case; NetErrorInterceptor is handed to AppRegistry
        // together with the URL.
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        // doGet receives the headers and null as its second argument; its result can be null, and
        // the check below handles that case.
        result = appRegistry.doGet(headers, null);
        // The wrapper is created before the result is checked, so this method returns a
        // ServerResult object even when the request produced nothing.
        ServerResult<SaleOrderIdBean> clientResult = new ServerResult<>();
        // With a null result, csResult stays unset and itemList stays empty. Callers must check
        // both to tell a failed request from an empty or unparseable reply.
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            // TextUtils.isEmpty is true for both null and zero-length bodies, so neither one
            // reaches Gson.
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    // Gson maps the whole reply onto SaleOrderIdBean. JSON fields that the bean
                    // lacks are ignored, and bean fields that are absent from the JSON keep their
                    // default values.
                    SaleOrderIdBean bean = gson.fromJson(resultStr, SaleOrderIdBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    // A malformed body only prints the stack trace. Because csResult was set
                    // before parsing, the caller sees a reply header but no item.
                    e.printStackTrace();
                }

            }
        }
        // itemList receives at most one element, since add is called once and only after a
        // successful parse.
        return clientResult;
    }


    /**
     * 获取直播流地址
     */
    public final static ServerResult<LivePullStreamBean> getLivePullStream() {
        String url;
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        // The path is fixed and has no segments, so the only parts of the URL that change between
        // calls are the token and the time added by buildUrlWithToken.
        url = ApiConfig.liveStreamPullPath;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<LivePullStreamBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    // One LivePullStreamBean is parsed per reply, the same single-bean step as in
                    // getSaleOrderId; it is added only when parsing succeeds.
                    LivePullStreamBean bean = gson.fromJson(resultStr, LivePullStreamBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }

    /**
     * 获取直播间背景
     */
    public final static ServerResult<LiveBgBean> getLiveBackground() {
        String url;
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        // ApiConfig.liveBackgroundPicPath is used unchanged; the request, wrapper and parse follow
        // the same sequence as the live-stream GET above.
        url = ApiConfig.liveBackgroundPicPath;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<LiveBgBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    // The reply becomes one LiveBgBean; a reply with an empty body leaves itemList
                    // empty but keeps the header in csResult.
                    LiveBgBean bean = gson.fromJson(resultStr, LiveBgBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }


    /**
     * 获取留言
     */
    public final static ServerResult<LeaveMessageBean> getLeaveMessage(int status) {
        String url;
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        // status is appended straight onto ApiConfig.setDefaultAddressPath, so status 1 gives that
        // path followed by "1". The reply is then read as a LeaveMessageBean.
        url = ApiConfig.setDefaultAddressPath + status;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());

        result = appRegistry.doGet(headers, null);
        ServerResult<LeaveMessageBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    LeaveMessageBean bean = gson.fromJson(resultStr, LeaveMessageBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }

    /**
     * 获取留言列表
     */
    public final static ServerResult<LeaveMessageBean> getLeaveMessageList() {
        String url;
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        // There are no parameters: the path is ApiConfig.assistTypeListPath as it stands, and the
        // reply is read into the same LeaveMessageBean type that getLeaveMessage returns.
        url = ApiConfig.assistTypeListPath;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<LeaveMessageBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    LeaveMessageBean bean = gson.fromJson(resultStr, LeaveMessageBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }

    /**
     * 获取意见反馈详情
     */
    public final static ServerResult<ProblemBeanDetail> getProblemDetail(int page) {
        String url;
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        // The argument named page is appended as the final segment of ApiConfig.assistDetailPath,
        // so page 42 gives assistDetailPath + "42".
        url = ApiConfig.assistDetailPath + page;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<ProblemBeanDetail> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    // ProblemBeanDetail receives the whole reply; if parsing fails, itemList stays
                    // empty while csResult is already set.
                    ProblemBeanDetail bean = gson.fromJson(resultStr, ProblemBeanDetail.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }



    /**
     * 获取意见反馈列表
     */
    public final static ServerResult<ProblemBean> getProblemList(int status, int type) {
        String url;
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        // The segments go type first and then status, the reverse of the parameter order: status 2
        // and type 5 give assistListPath + "5/2". Swapping the arguments at a call site would
        // query the other combination without any error.
        url = ApiConfig.assistListPath + type+"/"+status;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<ProblemBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    ProblemBean bean = gson.fromJson(resultStr, ProblemBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }



    /**
     * 首页banners
     */
    public final static ServerResult<BannerBean> getBanners() {
        String url;
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        // The city segment comes from UserSession.getCityId() at call time, so the banners follow
        // whichever city the session holds when the call is made.
        url = ApiConfig.advListPath+ UserSession.getCityId();
        // buildUrlWithTime is used instead of buildUrlWithToken, so this request carries only the
        // time value and no user token, whether or not one is stored.
        appRegistry = new AppRegistry(buildUrlWithTime(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<BannerBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    BannerBean bean = gson.fromJson(resultStr, BannerBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }

    /**
     * 获取验证码
     */
    public final static ServerResult<LastSMSBean> getLastSms(int codeType,String oathCode,String account) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The path starts as latestCodeSendPath + codeType + "/" + oathCode; one more segment, for
        // the account, is added just below.
        String url = ApiConfig.latestCodeSendPath+codeType+"/"+oathCode;
        // A null or empty account is sent as the segment "0", so the path always has the same
        // number of segments. codeType 1, oathCode "abc" and no account give latestCodeSendPath +
        // "1/abc/0"; account "x" makes it end in "1/abc/x".
        if(TextUtils.isEmpty(account)){
            url = url+"/0";
        }else {
            url = url+"/"+account;
        }
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<LastSMSBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    // The reply is parsed into a LastSMSBean only when the body is non-empty;
                    // otherwise the wrapper holds just the header.
                    LastSMSBean bean = gson.fromJson(resultStr, LastSMSBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 登录
     */
    public final static ServerResult<UserLoginBean> getUserLogin(String userId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The path is fixed with no segments. Apart from the headers, the only request data is the
        // token and time that buildUrlWithToken appends, and with no stored token the query
        // carries the time alone.
        String url = ApiConfig.autoLoginPath;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<UserLoginBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    UserLoginBean bean = gson.fromJson(resultStr, UserLoginBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }
    /**
     * 获取积分兑换列表
     */
    public final static ServerResult<PointListBean> getPointList(String userId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // ApiConfig.exchangeListAltPath is used unchanged: no page or size segment is sent, so
        // every call asks the same path.
        String url = ApiConfig.exchangeListAltPath;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<PointListBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    PointListBean bean = gson.fromJson(resultStr, PointListBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 获取地址列表
     */
    public final static ServerResult<AddressBean> getAddress(String userId, int pageIndex, int size) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // pageIndex and size become two trailing segments, so pageIndex 1 and size 20 give
        // addressListAltPath + "1/20".
        String url = ApiConfig.addressListAltPath + pageIndex+"/"+size;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<AddressBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    AddressBean bean = gson.fromJson(resultStr, AddressBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     *  订单详情
     */
    public final static ServerResult<OrderDetailBean> getOrderDetail( String userId, int saleOrderId,  int type) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The path starts empty and is set only for type 1 to 4, each type choosing its own detail
        // path with saleOrderId appended. For any other type the empty string goes to
        // buildUrlWithToken, and the request is sent to ApiConfig.testAppBaseUrl with only the
        // query string.
        String url = "";
        if(type ==1){ // 销售订单
            url = ApiConfig.saleOrderDetailPath +saleOrderId;
        }else if(type ==2){//退货
            url = ApiConfig.saleReturnDetailPath +saleOrderId;
        }else if(type ==3){//换货
            url = ApiConfig.saleExchangeDetailPath +saleOrderId;
        }else if(type ==4){//非标退货
            url = ApiConfig.nonstandardRefundDetailPath +saleOrderId;
        }
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        // The chosen path gets the token and time, and the GET uses the same null and empty-body
        // checks as the simpler methods.
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<OrderDetailBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    // Parsing also branches on type because the reply shapes differ. For a sale
                    // order, datas is read as a JSON array; for returns and exchanges, datas is
                    // read as an object that holds a details array.
                    if(type ==1){ // 销售订单详情
                        JSONObject jsonObject1 = new JSONObject(resultStr);
                        // getJSONArray throws JSONException when datas is missing or is not an
                        // array; the catch below then drops the whole item and itemList stays
                        // empty.
                        JSONArray jsonArray = jsonObject1.getJSONArray("datas");
                        OrderDetailBean bean = new OrderDetailBean();
                        if(jsonArray!=null){
                            Gson gson = new Gson();
                            // Only the first array element is kept. It is turned back into a
                            // string and parsed as a DatasBean, and an empty array makes get(0)
                            // throw, so the item is dropped.
                            bean.setDatas(gson.fromJson(jsonArray.get(0).toString(), OrderDetailBean.DatasBean.class));
                        }
                        // The envelope fields are copied one by one because this bean was built by
                        // hand rather than by Gson. code arrives as a JSON int and is stored as
                        // its decimal string, so 200 becomes "200". Each getter throws if its key
                        // is missing, which also discards the item.
                        bean.setCode(""+jsonObject1.getInt("code"));
                        bean.setAuthState(jsonObject1.getInt("authState"));
                        bean.setMessage(jsonObject1.getString("message"));
                        bean.setServerTimeMillisecond(jsonObject1.getLong("serverTimeMillisecond"));
                        bean.setStockThreshold(jsonObject1.getInt("stockThreshold"));
                        clientResult.itemList.add(bean);
                    }else if(type ==4){//非标退货
                        // Non-standard refund details are parsed by Gson straight into
                        // OrderDetailBean, with no further steps.
                        Gson gson = new Gson();
                        OrderDetailBean bean = gson.fromJson(resultStr, OrderDetailBean.class);
                        clientResult.itemList.add(bean);
                    }else{
                        // For returns and exchanges, Gson first fills the bean from the whole
                        // reply; the details array is then read a second time below to build a
                        // group list.
                        Gson gson = new Gson();
                        OrderDetailBean bean = gson.fromJson(resultStr, OrderDetailBean.class);


                        // org.json reads the reply again to reach datas.details. A missing datas
                        // object or details array throws, and the item is dropped.
                        JSONObject object = new JSONObject(resultStr);
                        JSONObject obj = object.getJSONObject("datas");
                        JSONArray jsonArray = obj.getJSONArray("details");
                        // The anonymous TypeToken subclass keeps the List<DetailsBean> element
                        // type at run time, so Gson builds DetailsBean objects instead of generic
                        // maps.
                        List<DetailsBean> details = gson.fromJson(jsonArray.toString(), new TypeToken<List<DetailsBean>>() {
                        }.getType());

                        // Every detail goes into a single group with activity type -1 and an empty
                        // name, and that one-group list is set on datas. Code that reads
                        // giveAndCutDetailGroup therefore finds all details under one group.
                        List<OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean> groupBeans = new ArrayList<>();
                        OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean groupBean = new OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean();
                        groupBean.setActivityType(-1);
                        groupBean.setActivityName("");
                        groupBean.setDetails(details);
                        groupBeans.add(groupBean);
                        bean.getDatas().setGiveAndCutDetailGroup(groupBeans);
                        clientResult.itemList.add(bean);
                    }


                } catch (Exception e) {
                    // A parse failure in any of the three branches ends here, leaving itemList
                    // empty while csResult still holds the reply header.
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 物流跟踪
     */
    public final static ServerResult<TraceBean> getTrace(String userId, int saleOrderId, int type) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The trace path is chosen with the same type codes as getOrderDetail: 1 sale order, 2
        // return, 3 exchange, 4 non-standard refund. saleOrderId is the trailing segment, so type
        // 2 and id 88 give saleReturnTracePath + "88". Any other type leaves the path empty.
        String url = "";
        if(type ==1){ // 销售订单
            url = ApiConfig.saleOrderTracePath  +saleOrderId;
        }else if(type ==2){//退货
            url = ApiConfig.saleReturnTracePath +saleOrderId;
        }else if(type ==3){//换货
            url = ApiConfig.saleExchangeTracePath +saleOrderId;
        }else if(type ==4){//非标退货
            url = ApiConfig.nonstandardRefundTracePath +saleOrderId;
        }
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<TraceBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    // Unlike getOrderDetail, the reply for every type is parsed the same way,
                    // straight into one TraceBean.
                    TraceBean bean = gson.fromJson(resultStr, TraceBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 获取系统常量
     */
    public final static ServerResult<SystemConstantBean> getSystemConstant(String userId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The path is fixed at ApiConfig.constantAltPath. getQiniuPre below reads a different
        // constant path, constantAlt2Path, into its own bean.
        String url = ApiConfig.constantAltPath;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<SystemConstantBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    SystemConstantBean bean = gson.fromJson(resultStr, SystemConstantBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 获取客户余额信息
     */
    public final static ServerResult<CustomerMoneyBean> getCustomerMoney(String userId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The path is the same for every caller. The only per-user data in the URL is the stored
        // token that buildUrlWithToken adds.
        String url = ApiConfig.customerMoneyPath;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<CustomerMoneyBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    CustomerMoneyBean bean = gson.fromJson(resultStr, CustomerMoneyBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 获取签收信息
     */
    public final static ServerResult<SiginInfoBean> getSignInfo(String userId,int saleOrderId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // saleOrderId is appended to ApiConfig.signDetailPath, so 1001 gives signDetailPath +
        // "1001". By contrast, signIn below posts its id as a form field to ApiConfig.signPath.
        String url = ApiConfig.signDetailPath + saleOrderId;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<SiginInfoBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    SiginInfoBean bean = gson.fromJson(resultStr, SiginInfoBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }





    /**
     * 订单列表
     */
    public final static ServerResult<OrderDetailBean> getOrderDatas(String userId,int week, int pageIndex, int pageSize) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        String url = "";
        // week 6 selects the return/exchange list path and leaves out the week segment, so
        // pageIndex 1 and pageSize 10 give saleReturnExchangeListPath + "1/10". Any other week
        // value becomes the first of three segments: week 2 gives saleOrderListPath + "2/1/10".
        if(week ==6){
            url = ApiConfig.saleReturnExchangeListPath + pageIndex + "/" + pageSize;
        }else {
            url = ApiConfig.saleOrderListPath + week + "/" + pageIndex + "/" + pageSize;
        }
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<OrderDetailBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    // The reply is parsed by hand because datas is an array here. It is mapped to
                    // a List of DatasBean through a TypeToken and stored with setDatasList, not
                    // setDatas.
                    JSONObject jsonObject1 = new JSONObject(resultStr);
                    JSONArray jsonArray = jsonObject1.getJSONArray("datas");
                    OrderDetailBean bean = new OrderDetailBean();
                    if(jsonArray!=null){
                        Gson gson = new Gson();
                        bean.setDatasList(gson.fromJson(jsonArray.toString(), new TypeToken<List<OrderDetailBean.DatasBean>>(){}.getType()));
                    }
                    // The envelope fields are copied as in getOrderDetail for type 1. A missing
                    // code, authState, message, serverTimeMillisecond or stockThreshold key
                    // throws, and the whole page is dropped, not only that field.
                    bean.setCode(""+jsonObject1.getInt("code"));
                    bean.setAuthState(jsonObject1.getInt("authState"));
                    bean.setMessage(jsonObject1.getString("message"));
                    bean.setServerTimeMillisecond(jsonObject1.getLong("serverTimeMillisecond"));
                    bean.setStockThreshold(jsonObject1.getInt("stockThreshold"));
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 状态统计计数
     */
    public final static ServerResult<OrderCountBean> getOrderCount(String userId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // This is a single GET to the sale-order count path; all the counts come back together in
        // one OrderCountBean.
        String url = ApiConfig.saleOrderStatCountPath;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<OrderCountBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    OrderCountBean bean = gson.fromJson(resultStr, OrderCountBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 积分明细
     */
    public final static ServerResult<PointDetailBean> getPointDetail(String userId,int pageIndex, int pageSize) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The paging works like getAddress: pageIndex 2 and pageSize 15 give pointChangeListPath +
        // "2/15".
        String url = ApiConfig.pointChangeListPath + pageIndex + "/" + pageSize;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<PointDetailBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    PointDetailBean bean = gson.fromJson(resultStr, PointDetailBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 价保记录列表
     */
    public final static ServerResult<PriceRecordBean> getPriceRecords(String userId, int sourceOrderId, int pageIndex, int pageSize) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);


        // There are three segments in parameter order: sourceOrderId 7, pageIndex 1 and pageSize
        // 20 give pointDrawHistoryPath + "7/1/20". The reply is read as a PriceRecordBean.
        String url = ApiConfig.pointDrawHistoryPath + sourceOrderId + "/" + pageIndex + "/" + pageSize;

        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<PriceRecordBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    PriceRecordBean bean = gson.fromJson(resultStr, PriceRecordBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 获取积分抽奖页面相关数据
     */
    public final static ServerResult<PointDrawBean> getPointDraw(String userId, int type) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // type is the only segment appended to pointDrawCityListPath; the reply fills one
        // PointDrawBean.
        String url = ApiConfig.pointDrawCityListPath + type;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<PointDrawBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    PointDrawBean bean = gson.fromJson(resultStr, PointDrawBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }




    /**
     * 获取积分抽奖活动内容
     */
    public final static ServerResult<DrawActivityBean> getDrawActivity(String userId, int id) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // id selects the activity, so id 12 gives pointDrawDetailPath + "12". getDrawSuccess below
        // sends the same kind of id as a form field instead.
        String url = ApiConfig.pointDrawDetailPath + id;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<DrawActivityBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    DrawActivityBean bean = gson.fromJson(resultStr, DrawActivityBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 获取评论列表
     */
    public final static ServerResult<EvaluateBean> getEvaluate(String userId, int saleOrderId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // saleOrderId is appended to evaluatePreSubmitPath; submitEvaluate later posts to
        // evaluateSubmitPath with the same id as its trailing segment.
        String url = ApiConfig.evaluatePreSubmitPath + saleOrderId;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<EvaluateBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    EvaluateBean bean = gson.fromJson(resultStr, EvaluateBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 获取售后问题
     */
    public final static ServerResult<AfterSaleProblemBean> getAfterSaleProblem(String userId, int type) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // type is the only path segment after returnExchangeProblemPath, and the whole reply is
        // parsed into one AfterSaleProblemBean.
        String url = ApiConfig.returnExchangeProblemPath + type;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<AfterSaleProblemBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    AfterSaleProblemBean bean = gson.fromJson(resultStr, AfterSaleProblemBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 获取七牛token
     */
    public final static ServerResult<QiniuToken> getQiniuToken(String userId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The path is fixed. The upload token comes back inside a QiniuToken bean and is not
        // cached here, so each call makes a new request.
        String url = ApiConfig.qiniuTokenPath;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<QiniuToken> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    QiniuToken bean = gson.fromJson(resultStr, QiniuToken.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 获取七牛前缀
     */
    public final static ServerResult<QiniuPreBean> getQiniuPre(String userId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // ApiConfig.constantAlt2Path is read into a QiniuPreBean; as with getQiniuToken, nothing
        // is kept between calls.
        String url = ApiConfig.constantAlt2Path;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<QiniuPreBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    QiniuPreBean bean = gson.fromJson(resultStr, QiniuPreBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 获取司机、客户位置信息
     */
    public final static ServerResult<DriverCustomerPosition> getDriverCustomerPosition(String userId,int saleOrderId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // saleOrderId becomes the trailing segment of saleOrderPositionPath. Every call makes a
        // full new request, since no position is kept between calls.
        String url = ApiConfig.saleOrderPositionPath+ saleOrderId;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<DriverCustomerPosition> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    DriverCustomerPosition bean = gson.fromJson(resultStr, DriverCustomerPosition.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 获取邀请活动列表
     */
    public final static ServerResult<InviteActivityListBean> getInviteActivityList(String userId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The list path is fixed and has no paging segments; the detail, result and stat calls
        // below each take an activity id.
        String url = ApiConfig.inviteListAltPath;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<InviteActivityListBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    InviteActivityListBean bean = gson.fromJson(resultStr, InviteActivityListBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 获取邀请活动详情
     */
    public final static ServerResult<InviteActivityDetailBean> getInviteActivityDetail(String userId, int id) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The activity id is the only segment, so id 5 gives inviteDetailPath + "5"; the reply is
        // one InviteActivityDetailBean.
        String url = ApiConfig.inviteDetailPath + id;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<InviteActivityDetailBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    InviteActivityDetailBean bean = gson.fromJson(resultStr, InviteActivityDetailBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 获取邀请结果
     */
    public final static ServerResult<InviteUserListBean> getInviteUserList(String userId, int id, int pageIndex, int size) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The activity id comes first and paging follows: id 5, pageIndex 1 and size 10 give
        // inviteResultListPath + "5/1/10".
        String url = ApiConfig.inviteResultListPath + id + "/" + pageIndex + "/" + size;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<InviteUserListBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    InviteUserListBean bean = gson.fromJson(resultStr, InviteUserListBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 获取邀请结果统计
     */
    public final static ServerResult<InviteCountBean> getInviteCount(String userId, int id) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // Only the activity id is appended. The reply uses the InviteCountBean type that
        // getInviteStatistics also returns.
        String url = ApiConfig.inviteResultStatPath + id;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<InviteCountBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    InviteCountBean bean = gson.fromJson(resultStr, InviteCountBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 获取邀请获益统计
     */
    public final static ServerResult<InviteCountBean> getInviteStatistics(String userId, int pageIndex, int size) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // This call is paged and takes no activity id: pageIndex 1 and size 10 give
        // inviteCallbackPath + "1/10". The reply is parsed as InviteCountBean, the same class
        // getInviteCount uses.
        String url = ApiConfig.inviteCallbackPath + pageIndex + "/" + size;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<InviteCountBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    InviteCountBean bean = gson.fromJson(resultStr, InviteCountBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 上报邀请分享: activity id and share type (1 WeChat friend, 2 WeChat moments) as form fields.
     */
    public final static ServerResultHeader reportInviteShare(String userKey, int id, int shareType) {
        // The fields go into a LinkedHashMap, which iterates in insertion order, so anything
        // walking the map sees id before shareType.
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // The ints become strings by concatenation, so id 9 and shareType 2 are sent as "9" and
        // "2".
        map.put("id", id+"");
        map.put("shareType", shareType+"");
        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The form body is posted to inviteShareReportPath, with the token and time in the query.
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(ApiConfig.inviteShareReportPath),
                new NetErrorInterceptor());
        // The raw ServerResultHeader from doPost is returned without any parsing. Callers read the
        // outcome from the header themselves and receive whatever doPost returns, including null.
        return appRegistry.doPost(headers, jsonStr);
    }


    /**
     * Fetches update information from ApiConfig.shopUpdateUrl and returns the parsed UpdateBean
     * directly. It returns null when the body is null or cannot be parsed, so callers handle null
     * instead of an empty ServerResult.
     */
    public final static UpdateBean getUpdateInfo() {
        String url;
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        // The current time in milliseconds is appended straight onto shopUpdateUrl with no
        // separator. Neither buildUrlWithToken nor the base URL is applied, so AppRegistry
        // receives shopUpdateUrl as a complete address with the number at its end.
        url = ApiConfig.shopUpdateUrl+new Date().getTime();
        appRegistry = new AppRegistry(url, new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        String resultStr = result.getResponseJson();
        // Only null is checked here, not empty. An empty body reaches Gson, which returns null for
        // empty input, so the method returns null in that case too.
        if (resultStr != null) {
            try {
                Gson gson = new Gson();
                // A successful parse returns the bean at once. No ServerResult wrapper is used, so
                // the reply header is not passed on to the caller.
                UpdateBean bean = gson.fromJson(resultStr, UpdateBean.class);
                return bean;
            } catch (Exception e) {

            }
        }
        return null;
    }



    /**
     * 获取消息通知类型
     */
    public final static ServerResult<MessageTypeBean> getMessageTypes(String userId) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The path is fixed at ApiConfig.messageListPath, and all message types come back in one
        // MessageTypeBean.
        String url = ApiConfig.messageListPath;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<MessageTypeBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    MessageTypeBean bean = gson.fromJson(resultStr, MessageTypeBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 获取消息通知列表
     */
    public final static ServerResult<MessageBean> getMessages(String userId, int type, int pageIndex, int pageSize) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // type, pageIndex and pageSize become three segments after rechargeListPath, in that
        // order, so type 3, page 1 and size 20 give "3/1/20".
        String url = ApiConfig.rechargeListPath + type + "/" + pageIndex + "/" + pageSize;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<MessageBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    MessageBean bean = gson.fromJson(resultStr, MessageBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 获取支付活动状态
     */
    public final static ServerResult<PayActivityStateBean> getPayActivityState(String userId, int id) {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // id is appended to payActivityStatePath. Each call is a fresh GET, so the state reflects
        // the server at the moment of the call.
        String url = ApiConfig.payActivityStatePath + id;
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<PayActivityStateBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    PayActivityStateBean bean = gson.fromJson(resultStr, PayActivityStateBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 获取运费规则
     */
    public final static ServerResult<FreightRuleBean> getFreightRule() {

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The city and street ids come from UserSession at call time, so city 10 and street 200
        // give deliverFeeAltPath + "10/200", and the rule follows the session's current location.
        String url = ApiConfig.deliverFeeAltPath+ UserSession.getCityId() + "/" + UserSession.getStreetId();
        AppRegistry appRegistry;
        ServerResultHeader result = null;
        appRegistry = new AppRegistry(buildUrlWithToken(url), new NetErrorInterceptor());
        result = appRegistry.doGet(headers, null);
        ServerResult<FreightRuleBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    FreightRuleBean bean = gson.fromJson(resultStr, FreightRuleBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 直播流列表
     */
    public final static ServerResult<LiveStreamBean> getLiveStream() {

        // This is a POST whose body RequestHelper.buildParams builds from an empty parameter map,
        // unlike the GET that getLivePullStream uses.
        String reqStr = RequestHelper.buildParams(new LinkedHashMap<>());
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        String url = ApiConfig.liveStreamListPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());
        // doPost sends the form body, and its result goes through the same null and empty-body
        // checks as in the GET methods.
        ServerResultHeader result = appRegistry.doPost(headers, reqStr);
        ServerResult<LiveStreamBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    LiveStreamBean bean = gson.fromJson(resultStr, LiveStreamBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 获取购物车列表
     */
    public final static ServerResult<CartShopBean> fetchCartShops( String userKey, List styIds, int adId, int isDis, int isUniteShop) {
        String url;
        Gson gson = new Gson();
        // Gson serializes the raw List as a JSON array, so a list of "a" and "b" gives ["a","b"],
        // and a null list serializes as null. RequestHelper.buildJsonParams then makes the body
        // that doPostJson sends.
        String jsonStr = gson.toJson(styIds);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // adId, isDis and isUniteShop are three trailing segments, so 0, 1, 0 give cartListPath +
        // "0/1/0". fetchCartShopsPreview builds the same shape on cartMerchantListPath.
        url = ApiConfig.cartListPath+ adId+"/"+isDis+"/"+isUniteShop;

        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());

        // doPostJson carries the body built by buildJsonParams. The reply is parsed into
        // CartShopBean by a second Gson instance.
        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<CartShopBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    CartShopBean bean = gson2.fromJson(resultStr, CartShopBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 获取购物车列表
     */
    public final static ServerResult<CartShopBean> fetchCartShopsPreview(String userKey, List styIds, int adId, int isDis, int isUniteShop) {
        String url;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(styIds);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // This method matches fetchCartShops except for the base path, cartMerchantListPath; the
        // body and the three segments are built the same way.
        url = ApiConfig.cartMerchantListPath+ adId+"/"+isDis+"/"+isUniteShop;

        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<CartShopBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    // The merchant listing comes back in the same CartShopBean type as the regular
                    // cart list.
                    CartShopBean bean = gson2.fromJson(resultStr, CartShopBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 获取支付成功页面推荐
     */
    public final static ServerResult<PaySuccessRelaGoodBean> getPaySuccessRelatedGoods(List<String> styIds) {
        String url;
        Gson gson = new Gson();
        // The style ids are sent as a JSON array body, so a single id "s1" gives ["s1"].
        String jsonStr = gson.toJson(styIds);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The city and street from UserSession end the path as in getFreightRule, so city 10 and
        // street 200 give paidRelaPath + "10/200".
        url = ApiConfig.paidRelaPath+ UserSession.getCityId()+"/"+UserSession.getStreetId();

        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<PaySuccessRelaGoodBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    PaySuccessRelaGoodBean bean = gson2.fromJson(resultStr, PaySuccessRelaGoodBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }



    /**
     * 删除商品
     */
    public final static ServerResult<RemoveGood> removeGood( String userKey, List styIds, int adId, int isDis) {
        String url;
        Gson gson = new Gson();

        // The ids to remove form the JSON array body, and an empty list sends [].
        String jsonStr = gson.toJson(styIds);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // There are two segments, adId then isDis, so 3 and 1 give cartRemovePath + "3/1". Unlike
        // the cart list calls, there is no isUniteShop segment.
        url = ApiConfig.cartRemovePath + adId + "/" + isDis;

        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());


        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<RemoveGood> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    RemoveGood bean = gson2.fromJson(resultStr, RemoveGood.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 移入
     */
    public final static ServerResult<AddCollectGood> addCollectGood( String userKey, int page, int pageSize, String shopId) {
        String url;
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
            // The only form field is goodsId, and it takes its value from shopId.
            map.put("goodsId",shopId);
        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // page and pageSize go in the path, so 1 and 20 give collectAddAltPath + "1/20", while the
        // goods id travels in the body.
        url = ApiConfig.collectAddAltPath +page+"/"+pageSize;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());
        // This is a form POST through doPost rather than doPostJson, matching the body that
        // buildParams produced.
        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<AddCollectGood> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    AddCollectGood bean = gson.fromJson(resultStr, AddCollectGood.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 移除
     */
    public final static ServerResult<CollectBean> getCollect( String userKey, String shopId) {

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // The body is the same single goodsId field as in addCollectGood, but it is posted to
        // collectRemoveAltPath with no paging segments.
        map.put("goodsId",shopId);
        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(ApiConfig.collectRemoveAltPath),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<CollectBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    CollectBean bean = gson2.fromJson(resultStr, CollectBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 提交商品数量
     */
    public final static ServerResult<GoodsListBean> getGoodsList( String userKey, int page, int size, String shopId, String shopCode, String name, int id) {
        String url;
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // There are three form fields, kept in insertion order: goodsId from shopId, unitId from
        // shopCode and num from name. The name argument carries the quantity as a string, for
        // example "2".
        map.put("goodsId",shopId);
        map.put("unitId",shopCode);
        map.put("num",name);
        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // id, page and size form the end of the path, so id 4, page 1 and size 20 give
        // setCartAltPath + "4/1/20".
        url = ApiConfig.setCartAltPath + id+"/"+page+"/"+size;
        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<GoodsListBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    GoodsListBean bean = gson.fromJson(resultStr, GoodsListBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return clientResult;
    }


    /**
     * 提交购物车订单
     */
    public final static ServerResult<SubmitCartBean> submitCart( String userKey, int page, int size, int sourceId, int unionShop, String des, String time, int fee, List selectedShopIds) {
        String url;
        Gson gson = new Gson();
        // The selected shop ids become the JSON array body, which is sent with doPostJson.
        String jsonStr = gson.toJson(selectedShopIds);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // Seven segments follow in a fixed order: page, size, sourceId, unionShop, des, time, fee.
        // Page 1, size 20, sourceId 0, unionShop 1, des "none", time "am" and fee 5 give the tail
        // "1/20/0/1/none/am/5".
        url = ApiConfig.cartConfirmPath+page+"/"+size+"/"+ sourceId+"/"+unionShop+"/"+des+"/"+time+"/"+fee;
        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());

        // The reply becomes one SubmitCartBean, a type shared by all four cart-confirm methods in
        // this class.
        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<SubmitCartBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    SubmitCartBean bean = gson2.fromJson(resultStr, SubmitCartBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }

    /**
     * 提交购物车商家订单
     */
    public final static ServerResult<SubmitCartBean> submitOrderCart( String userKey, int page, int size, int sourceId, int unionShop, String des, String time, int fee, List selectedShopIds) {
        String url;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(selectedShopIds);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The seven-segment tail is the same as in submitCart but sits on cartConfirmMerchantPath;
        // only the base path differs between the two.
        url = ApiConfig.cartConfirmMerchantPath+page+"/"+size+"/"+ sourceId+"/"+unionShop+"/"+des+"/"+time+"/"+fee;
        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<SubmitCartBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    SubmitCartBean bean = gson2.fromJson(resultStr, SubmitCartBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return clientResult;
    }


    /**
     * 提交购物车详情
     */
    public final static ServerResult<SubmitCartBean> submitCartByIds( String userKey, int page, int size, int type, List cartIds) {
        String url;
        Gson gson = new Gson();
        // cartIds become the JSON array body. Gson writes numbers unquoted and strings quoted, so
        // [1,2] and ["1","2"] are different bodies.
        String jsonStr = gson.toJson(cartIds);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);

            // The tail is page, size, type, so 1, 20, 2 give cartConfirmDetailPath + "1/20/2".
            url = ApiConfig.cartConfirmDetailPath+ page+"/"+size + "/" + type;

        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<SubmitCartBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    SubmitCartBean bean = gson2.fromJson(resultStr, SubmitCartBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return clientResult;
    }

    /**
     * 提交购物车商家详情
     */
    public final static ServerResult<SubmitCartBean> submitCartByIdsWithType( String userKey, int page, int size, int type, List cartIds, int shopAttributeType) {
        String url;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(cartIds);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);

        // shopAttributeType is added as a fourth segment, so 1, 20, 2, 3 give
        // cartConfirmMerchantDetailPath + "1/20/2/3".
        url = ApiConfig.cartConfirmMerchantDetailPath+ page+"/"+size + "/" + type+"/"+ shopAttributeType;

        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<SubmitCartBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    SubmitCartBean bean = gson2.fromJson(resultStr, SubmitCartBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return clientResult;
    }


    /**
     * 提交购物车详情
     */
    public final static ServerResult<OrderBean> fetchOrders( String userKey, int page, int size, int id, String shopId, String shopCode, List<String> orderList) {
        String url;
        Gson gson = new Gson();
        // orderList is written as a JSON array of strings, for example ["a1","a2"].
        String jsonStr = gson.toJson(orderList);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);

            // There are five segments, page, size, id, shopId and shopCode, so 1, 20, 7, "s", "c"
            // give cartSubmitPath + "1/20/7/s/c".
            url = ApiConfig.cartSubmitPath+page+"/"+size+"/"+id+"/"+shopId+"/"+shopCode;

        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<OrderBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    // The reply is read as an OrderBean, the same type that fetchOrdersByStatus
                    // returns.
                    OrderBean bean = gson2.fromJson(resultStr, OrderBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return clientResult;
    }

    /**
     * 提交购物车商家批次详情
     */
    public final static ServerResult<OrderBean> fetchOrdersByStatus( String userKey, int page, int size, int id, String shopId, String shopCode, List<String> orderList) {
        String url;
        Gson gson = new Gson();
        String jsonStr = gson.toJson(orderList);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);

        // The five segments are the same as in fetchOrders but sit on cartSubmitMerchantPath; the
        // OrderBean reply type is shared too.
        url = ApiConfig.cartSubmitMerchantPath+page+"/"+size+"/"+id+"/"+shopId+"/"+shopCode;

        AppRegistry  appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<OrderBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    OrderBean bean = gson2.fromJson(resultStr, OrderBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return clientResult;
    }

    /**
     * 支付宝支付
     */
    public final static ServerResult<AlipayBean> payByAlipay( String userKey, int payType, List<String> saleOrderId,  String pass, String Money) {
        String url;
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // payType is sent under the key payWay, and the field order follows the put calls below.
        map.put("payWay", payType + "");

        // A non-null, non-empty id list makes this an order payment: paySource is "1" and
        // saleOrderIds holds the ids joined with commas, so ["11","12"] gives "11,12". A null or
        // empty list makes it paySource "2", which carries no order ids.
        if (saleOrderId != null&&saleOrderId.size()>0) {
            map.put("paySource", "1");//保证金 充值 和订单支付
            map.put("saleOrderIds", StringUtils.join(saleOrderId.toArray(),","));

        }else {
            map.put("paySource", "2");//保证金 充值 和订单支付
        }
        // money and password are added only when non-empty, so a null or "" value leaves the field
        // out instead of sending an empty one.
        if(!TextUtils.isEmpty(Money)){
            map.put("money",Money);
        }
        if(!TextUtils.isEmpty(pass)){
            map.put("password",pass);
        }
        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url =  ApiConfig.alipaySignAppPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());

        // The form is posted to alipaySignAppPath, and the reply fills an AlipayBean, the type
        // that payByAlipayOrder below also returns.
        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<AlipayBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    AlipayBean bean = gson.fromJson(resultStr, AlipayBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 检查订单是否支付过
     */
    public final static ServerResult<OrderStateBean> getOrderState(List<String> saleOrderId) {
        String url;
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
            // All ids go into one comma-joined field, so ["11","12"] gives saleOrderIds "11,12";
            // an empty list joins to an empty string.
            map.put("saleOrderIds", StringUtils.join(saleOrderId.toArray(),","));

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url =  ApiConfig.allWaitPayPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        // The reply is one OrderStateBean for the whole set of ids, because only one bean is
        // parsed per reply.
        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<OrderStateBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    OrderStateBean bean = gson.fromJson(resultStr, OrderStateBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 微信支付
     */
    public final static ServerResult<WechatBean> payByWechat( String userKey, int paySource, int saleOrderId,  String Money) {
        String url;
        LinkedHashMap<String,String> map = new LinkedHashMap<>();

        // paySource chooses the fields: 1 sends saleOrderId and 2 sends money. Any other value
        // leaves the map empty, and the POST then carries no fields.
        if (paySource == 1) {
            map.put("paySource", paySource+"");//保证金 充值 和订单支付
            // saleOrderId is a single int here, so one call covers one order, unlike payByAlipay,
            // which joins a list.
            map.put("saleOrderId", saleOrderId + "");

        }else if(paySource == 2){
            map.put("paySource", paySource+"");//保证金 充值 和订单支付
            map.put("money", Money+"");

        }

        String jsonStr = RequestHelper.buildParams(map);

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url =  ApiConfig.wechatSignAppPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());


        // The form is posted to wechatSignAppPath, and the reply is parsed into a WechatBean.
        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<WechatBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    WechatBean bean = gson.fromJson(resultStr, WechatBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 支付宝支付下单
     */
    public final static ServerResult<AlipayBean> payByAlipayOrder( String userKey, int paySource, int saleOrderId,  String Money) {
        String url;
        LinkedHashMap<String,String> map = new LinkedHashMap<>();

    // The fields are chosen as in payByWechat: source 1 sends the order id, source 2 sends the
    // money, and any other value sends an empty form.
    if (paySource == 1) {
        map.put("paySource", paySource+"");//保证金 充值 和订单支付
        map.put("saleOrderId", saleOrderId + "");

        }else if(paySource == 2){
        map.put("paySource", paySource+"");//保证金 充值 和订单支付
        map.put("money", Money+"");

        }

        String jsonStr = RequestHelper.buildParams(map);

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url =  ApiConfig.alipaySignOrderPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());


        // The form is posted to alipaySignOrderPath rather than alipaySignAppPath, and the reply
        // is read into the same AlipayBean as in payByAlipay.
        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<AlipayBean> clientResult = new ServerResult<>();
        if (result != null) {
        String resultStr = result.getResponseJson();
        clientResult.setCsResult(result);
        if (!TextUtils.isEmpty(resultStr)) {
        try {
        Gson gson = new Gson();
        AlipayBean bean = gson.fromJson(resultStr, AlipayBean.class);
        clientResult.itemList.add(bean);
        } catch (Exception e) {
        e.printStackTrace();
        }

        }

        }
        return clientResult;
        }

    /**
     * 检查账户余额
     */
    public final static ServerResult<YuerBean> getBalance( String userKey, int Money, String pass) {
        String url;
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // The password is the only form field; the amount goes in the path instead.
        map.put("password", pass);

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // Money is an int appended to balancePayPath, so 150 gives balancePayPath + "150"; this
        // parameter cannot express a fractional amount.
        url =  ApiConfig.balancePayPath+Money;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<YuerBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    YuerBean bean = gson.fromJson(resultStr, YuerBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }


    /**
     * 签收
     */
    public final static ServerResult<SiginSeccessBean> signIn( String userKey, int saleId) {
        String url;
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // saleId is posted to signPath as the field id, so 77 is sent as "77".
        map.put("id", saleId+"");
        String jsonStr = RequestHelper.buildParams(map);

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url =  ApiConfig.signPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<SiginSeccessBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    SiginSeccessBean bean = gson.fromJson(resultStr, SiginSeccessBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 获取订单信息
     */
    public final static ServerResult<ComfirmOrderBean> getConfirmOrder( String userKey, int id) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // The order id goes in the body as saleOrderId and is posted to saleOrderSignPath; the
        // reply is a ComfirmOrderBean.
        map.put("saleOrderId", id+"");

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.saleOrderSignPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<ComfirmOrderBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    ComfirmOrderBean bean = gson.fromJson(resultStr, ComfirmOrderBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 获取订单详情
     */
    public final static ServerResult<ComfirmOrderBean> getConfirmOrderDetail( String userKey, int id) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // The body is the same single saleOrderId field as in getConfirmOrder, but it is posted to
        // saleOrderCancelPath; both replies use ComfirmOrderBean.
        map.put("saleOrderId", id+"");

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.saleOrderCancelPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<ComfirmOrderBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    ComfirmOrderBean bean = gson.fromJson(resultStr, ComfirmOrderBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 确认或取消订单
     */
    public final static ServerResult<ComfirmOrderBeanComfrim> confirmOrder( String userKey, int id, boolean isConfirm) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
            map.put("saleOrderId", id+"");
            // Concatenation turns the boolean into the string "true" or "false", which is sent as
            // confirm alongside saleOrderId.
            map.put("confirm", isConfirm+"");

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.cancelNewPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        // The form is posted to cancelNewPath, and the reply type is ComfirmOrderBeanComfrim, a
        // different class from the one getConfirmOrder returns.
        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<ComfirmOrderBeanComfrim> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    ComfirmOrderBeanComfrim bean = gson.fromJson(resultStr, ComfirmOrderBeanComfrim.class);
                    clientResult.itemList.add(bean);
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }


    /**
     * 获取订单详情
     */
    public final static ServerResult<ComfirmOrderBean> getOrderDetailByType( String userKey, int id, int type) {
        // The path starts empty and is set only for type 2, returnCancelPath, or type 3,
        // exchangeCancelPath. For any other type the empty path reaches buildUrlWithToken, and the
        // POST goes to ApiConfig.testAppBaseUrl itself.
        String url = "";

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // The id is sent as the form field id for both types.
        map.put("id", id+"");

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        if(type ==2){
            url =  ApiConfig.returnCancelPath;
        }else if(type ==3){
            url =  ApiConfig.exchangeCancelPath;
        }
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<ComfirmOrderBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    ComfirmOrderBean bean = gson.fromJson(resultStr, ComfirmOrderBean.class);
                    clientResult.itemList.add(bean);
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 重新提交订单
     */
    public final static ServerResult<OrderRepeatBean> getRepeatOrder( String userKey,  int id) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // saleOrderId is the only field; the POST to saleOrderRepeatPath returns an
        // OrderRepeatBean.
        map.put("saleOrderId", id+"");

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.saleOrderRepeatPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<OrderRepeatBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    OrderRepeatBean bean = gson.fromJson(resultStr, OrderRepeatBean.class);
                    clientResult.itemList.add(bean);
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 提交评论
     */
    public final static ServerResult<EvaluateSubmitBean> submitEvaluate( String userKey, int id, List imageList, String str, int star) {
        String url;

        // A LinkedHashMap with Object values lets one body mix a string, a list and the score.
        // Gson writes it as a JSON object with keys in insertion order, for example
        // {"evaluate":"ok","checkedIds":[1,2],"score":"5"}.
        LinkedHashMap<String,Object> map = new LinkedHashMap<>();
        map.put("evaluate", str);
        map.put("checkedIds", imageList);
        // star is converted to a string first, so score is sent as the JSON string "5", not the
        // number 5.
        map.put("score", star+"");

        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The order id is the trailing path segment and is not part of the body.
        url = ApiConfig.evaluateSubmitPath + id;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());
        // The JSON body goes through doPostJson, and the reply is parsed as a single
        // EvaluateSubmitBean.
        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<EvaluateSubmitBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    EvaluateSubmitBean bean = gson2.fromJson(resultStr, EvaluateSubmitBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }


    /**
     * 提交售后
     */
    public final static ServerResult<AfterSaleSucessBean> submitAfterSale( String userKey, int type, List skuList, List imageList, List problemIds, String des, String name, String orderId) {
        String url = "";

        // Six keys are put in a fixed order: details, picList, problemIds, reason, receiverAddrId
        // and sourceOrderId. des fills reason and name fills receiverAddrId. Gson writes the lists
        // as arrays and, by default, leaves out any key whose value is null.
        LinkedHashMap<String,Object> map = new LinkedHashMap<>();
            map.put("details", skuList);
            map.put("picList", imageList);
            map.put("problemIds", problemIds);
            map.put("reason", des);
            map.put("receiverAddrId", name);
            map.put("sourceOrderId", orderId);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        String reqStr = RequestHelper.buildJsonParams(jsonStr);

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // type 1 selects returnSubmitPath and type 2 selects exchangeSubmitPath. These codes
        // differ from getOrderDetail, where 2 means return and 3 means exchange. Any other type
        // leaves the path empty, and the POST goes to the base URL.
        if(type ==1){
            url = ApiConfig.returnSubmitPath;
        }else if(type ==2){
            url = ApiConfig.exchangeSubmitPath;
        }
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());


        // The body built by buildJsonParams is posted through doPostJson, and the reply is parsed
        // as one AfterSaleSucessBean.
        ServerResultHeader result = appRegistry.doPostJson(headers, reqStr);
        ServerResult<AfterSaleSucessBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson2 = new Gson();
                    AfterSaleSucessBean bean = gson2.fromJson(resultStr, AfterSaleSucessBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }


    /**
     * 积分兑换
     */
    public final static ServerResult<ExchangePointBean> exchangePoint( String userKey, int id) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
            // The item id is the only form field and is posted to exchangeReceivePath.
            map.put("id", id+"");

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.exchangeReceivePath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                    new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<ExchangePointBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    ExchangePointBean bean = gson.fromJson(resultStr, ExchangePointBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 抽奖
     */
    public final static ServerResult<DrawSuccessBean> getDrawSuccess( String userKey, int id) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
            // The activity id is sent as the field id to pointDrawDonePath, and the outcome comes
            // back as a DrawSuccessBean.
            map.put("id", id+"");

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.pointDrawDonePath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<DrawSuccessBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    DrawSuccessBean bean = gson.fromJson(resultStr, DrawSuccessBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }


    /**
     * 微信登录
     */
    public final static ServerResult<WxLoginBean> loginByWechat( String oathCode, String imei) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
            // There are two form fields, oauthCode and imei. The key here is oauthCode, while
            // loginWithCode and loginByOathCode send oathcode.
            map.put("oauthCode", oathCode);
            map.put("imei", imei);

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.wechatSimpleLoginPath;
        // buildUrlWithToken appends the stored token, if there is one, together with the time.
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<WxLoginBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    WxLoginBean bean = gson.fromJson(resultStr, WxLoginBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 绑定用户并登录
     */
    public final static ServerResult<WxLoginBean> loginWithCode( String oathCode, String cellPhone, String code, String imeil) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
            // There are four fields, in this order: oathcode, account from cellPhone, code and
            // imei.
            map.put("oathcode", oathCode);
            map.put("account", cellPhone);
            map.put("code", code);
            map.put("imei", imeil);

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.wechatBindPath;
        // buildUrlWithTime adds only the time value, so no stored token is attached, unlike
        // loginByWechat and loginByOathCode.
        AppRegistry appRegistry = new AppRegistry(buildUrlWithTime(url),
                    new NetErrorInterceptor());


        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<WxLoginBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    WxLoginBean bean = gson.fromJson(resultStr, WxLoginBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }


    /**
     * 快速登录
     */
    public final static ServerResult<WxLoginBean> loginByOathCode( String oathCode, String imei) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
            // oathcode is the single form field, and it is posted to wechatFastBindPath with the
            // token and time in the query.
            map.put("oathcode", oathCode);

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.wechatFastBindPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());


        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<WxLoginBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    WxLoginBean bean = gson.fromJson(resultStr, WxLoginBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 检查电话号码是否异地登陆
     */
    public final static ServerResult<LoginImeiValidateBean> validateLoginImei( String userKey, int busFlag) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // userKey is sent as phone and busFlag as type, so busFlag 1 is sent as "1".
        map.put("phone", userKey);
        map.put("type", busFlag+"");
        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.sendCode10Path;
        // AppRegistry receives null where the other calls pass a NetErrorInterceptor, so this
        // request goes out without that interceptor.
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                null);
        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<LoginImeiValidateBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    LoginImeiValidateBean bean = gson.fromJson(resultStr, LoginImeiValidateBean.class);
                    // The bean is stored with setResultBean instead of being added to itemList, so
                    // callers must read it from there; itemList stays empty even on success.
                    clientResult.setResultBean(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }


    /**
     * 获取微信绑定信息
     */
    public final static ServerResult<WxBindInfo> getWxBindInfo( String oathCode) {
        String url;
        // The map stays empty, so the POST body is what buildParams makes of no fields.
        LinkedHashMap<String,String> map = new LinkedHashMap<>();

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.wechatInfoPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());
        // The reply is read as WxBindInfo; getWxUnbindInfo posts the same empty form to
        // wechatUnbindPath and uses the same class.
        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<WxBindInfo> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    WxBindInfo bean = gson.fromJson(resultStr, WxBindInfo.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }

    /**
     * 获取微信解绑信息
     */
    public final static ServerResult<WxBindInfo> getWxUnbindInfo( String oathCode) {
        String url;
        LinkedHashMap<String,String> map = new LinkedHashMap<>();

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // This method has the same shape as getWxBindInfo; only the target path, wechatUnbindPath,
        // differs.
        url = ApiConfig.wechatUnbindPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());
        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<WxBindInfo> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    WxBindInfo bean = gson.fromJson(resultStr, WxBindInfo.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }

    /**
     * 登录
     */
    public final static ServerResult<UserLoginBean> loginByAccount( String account, String pass, String code) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();

        // The form body is built from an empty map, and all the login data travels in the query
        // string instead.
        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        // The URL is assembled by hand rather than through buildUrlWithToken: base URL,
        // simpleLoginPath, then loginCode, account and imei. Each value passes through Uri.encode,
        // which percent-escapes reserved characters, so "a b&c" becomes "a%20b%26c". No token or
        // time value is added.
        url = ApiConfig.testAppBaseUrl+ApiConfig.simpleLoginPath+"?loginCode="+Uri.encode(pass)+"&account="+Uri.encode(account)+"&imei="+Uri.encode(code);
        // null takes the place of the NetErrorInterceptor, as in validateLoginImei.
        AppRegistry appRegistry = new AppRegistry(url,
                null);

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<UserLoginBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    UserLoginBean bean = gson.fromJson(resultStr, UserLoginBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }


    /**
     * 提交反馈意见
     */
    public final static ServerResult<WxBindInfo> submitFeedback(int type, String context) {
        String url;
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
            // type becomes a string, and context is sent under the key content, posted to
            // assistSubmitAltPath.
            map.put("type", type+"");
            map.put("content", context);

        String jsonStr = RequestHelper.buildParams(map);
        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.assistSubmitAltPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<WxBindInfo> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    // The reply is read into WxBindInfo, the class the bind-info calls use, so
                    // only the fields that class declares are kept.
                    WxBindInfo bean = gson.fromJson(resultStr, WxBindInfo.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return clientResult;
    }


    /**
     * 银联支付
     */
    public final static ServerResult<UnionCloud> getUnionCloud( int payType, int saleOrderId, String Money) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
            // The paySource choice matches payByWechat but is keyed on payType: 1 sends
            // saleOrderId, 2 sends money, and any other value sends an empty form.
            if (payType == 1) {
                map.put("paySource", payType+"");//保证金 充值 和订单支付
                map.put("saleOrderId", saleOrderId + "");
            }else if(payType == 2){
                map.put("paySource", payType+"");//保证金 充值 和订单支付
                map.put("money", Money+"");
            }

        String jsonStr = RequestHelper.buildParams(map);

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.unionPayUacPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());

        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<UnionCloud> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    UnionCloud bean = gson.fromJson(resultStr, UnionCloud.class);

                    // datas holds a string that itself contains JSON. When it is non-empty, it is
                    // parsed again and its tn value is copied into the bean with setTn.
                    if (!TextUtils.isEmpty(bean.getDatas())) {
                        JSONObject json = new JSONObject(bean.getDatas());
                        // getString throws if tn is absent, and the JSONObject constructor throws
                        // if datas is not valid JSON. In either case the catch below drops the
                        // bean, so itemList is empty even though the outer reply parsed.
                        bean.setTn(json.getString("tn"));
                    }
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * 自动定位
     */
    public final static ServerResult<AutoPositionBean> getAutoPosition( double lng, double lat) {
        String url;

        LinkedHashMap<String,String> map = new LinkedHashMap<>();
            // Coordinates are sent as Java's decimal strings for double: 116.4 becomes "116.4",
            // while a value under 0.001, such as 0.0001, becomes "1.0E-4".
            map.put("lng", lng+"");
            map.put("lat", lat+"");

        String jsonStr = RequestHelper.buildParams(map);

        HashMap<String, String> headers = new HashMap<String, String>();
        RequestHelper.addGetHeaders(AppContext.getApplicationContext(), headers);
        url = ApiConfig.amapLocationPath;
        AppRegistry appRegistry = new AppRegistry(buildUrlWithToken(url),
                new NetErrorInterceptor());
        // The form is posted to amapLocationPath, and the reply fills one AutoPositionBean.
        ServerResultHeader result = appRegistry.doPost(headers, jsonStr);
        ServerResult<AutoPositionBean> clientResult = new ServerResult<>();
        if (result != null) {
            String resultStr = result.getResponseJson();
            clientResult.setCsResult(result);
            if (!TextUtils.isEmpty(resultStr)) {
                try {
                    Gson gson = new Gson();
                    AutoPositionBean bean = gson.fromJson(resultStr, AutoPositionBean.class);
                    clientResult.itemList.add(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        return clientResult;
    }

    /**
     * Turns a relative path into a full URL. It reads the token from AppPrefs on every call, adds
     * it and the current time as query values, and prefixes ApiConfig.testAppBaseUrl. Path "a/7"
     * with token "t1" at time 1234 gives testAppBaseUrl + "a/7?token=t1&time=1234", and with no
     * token it gives testAppBaseUrl + "a/7?time=1234". The input must not already contain "?",
     * because another "?" is always added.
     */
    private static String buildUrlWithToken(String originUrl) {
        String userToken = AppPrefs.getInstance(AppContext.getContext()).getAppUserToken();
        // TextUtils.isEmpty treats a null token and an empty token alike, so both produce the
        // time-only form.
        if (!TextUtils.isEmpty(userToken)) {
            // The time value changes on every call, so two requests to the same path do not share
            // a URL.
            originUrl = originUrl + "?token=" + userToken+"&time="+System.currentTimeMillis();
        }else {
            originUrl = originUrl+"?time="+System.currentTimeMillis();
        }

        return ApiConfig.testAppBaseUrl + originUrl;
    }
    /**
     * Works like buildUrlWithToken but never adds the token: path "b" at time 1234 gives
     * testAppBaseUrl + "b?time=1234". getBanners and loginWithCode build their URLs with it.
     */
    private static String buildUrlWithTime(String originUrl) {
        originUrl = originUrl+"?time="+System.currentTimeMillis();


        return ApiConfig.testAppBaseUrl + originUrl;
    }

    /**
     * Appends suffix after the full token URL, so the suffix lands after the time value at the end
     * of the query. Suffix "&x=1" on path "a" with token "t1" at time 1234 gives testAppBaseUrl +
     * "a?token=t1&time=1234&x=1".
     */
    private static String buildUrlWithSuffix(String originUrl, String suffix) {
        String path = buildUrlWithToken(originUrl);
        String result = path + suffix;
        return result;
    }

}
