/*
 * Wraps MobclickAgent analytics calls behind static methods and holds the event and page-name
 * strings that callers pass to them. startPage and endPage mark a named page, resumeSession and
 * pauseSession mark the stretch of time spent under a Context, recordEvent sends a counted custom
 * event and recordEventEnd ends a timed one. Each method wraps its call in a try block that
 * discards any Exception, so a tracking failure never reaches the caller. The class keeps no state
 * beyond its constants.
 */
package com.norlazo.online.baselib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Every member is static and no instance is ever needed, so callers use the class name directly
 * and nothing here has to be initialised first.
 */
public class UmengTracker {
    /**
     * 将按钮的名称加入这里
     */
   public static final String ADD_GOODS = "add_goods";//添加商品
   /**
    * Only the string values reach MobclickAgent, never the Java names. Renaming a constant changes
    * nothing that is reported, but editing a value changes the event name sent from then on.
    */
   public static final String SEARCH_KEYWORD = "search_keyword";//搜索关键字
   public static final String WALLET_CLICK_RECHARGE = "wallet_clickRecharge";//点击充值
   /**
    * Holds the same string as WALLET_CLICK_RECHARGE, so events recorded under either name arrive
    * as one event and cannot be told apart.
    */
   public static final String WALLET_CLICK_RECHARGE_COPY = "wallet_clickRecharge";
   public static final String SURE_PAY = "surePay";//	确认支付
   public static final String FORGIVE_PAY = "forgivePay";//放弃支付
   public static final String SORT_SELECT_FIRST_CATE = "sort_selectFirstCate";//	选择一级分类
   public static final String SORT_SELECT_SECOND_CATE = "sort_selectSecondCate";//	选择二级分类
   public static final String SORT_SELECT_THIRD_CATE = "sort_selectThirdCate";//	选择三级分类
   public static final String SORT_CLICK_COLLECT = "sort_click_collect";//	点击收藏
   public static final String SEARCH_CLICK_GOODS = "search_click_goods"; //	点击商品
   public static final String SEARCH_CLICK_CATES = "search_click_cates"; //	点击分类
   public static final String SEARCH_CLICK_BRANDS = "search_click_brands"; //	点击品牌
   public static final String SEARCH_CLICK_RECOMMEND = "search_click_recommend"; //	点击推荐
   /**
    * Holds the same string as SEARCH_CLICK_RECOMMEND, so both constants report under a single
    * event name.
    */
   public static final String SEARCH_CLICK_RECOMMEND_COPY = "search_click_recommend"; //	点击推荐
   public static final String SEARCH_RESULT_FILTRATE = "search_result_filtrate"; //	点击筛选
   public static final String SEARCH_RESULT_PULL_DOWN = "search_result_pullDown"; //	下拉
   public static final String SEARCH_RESULT_CLICK_GOODS = "search_result_clickGoods"; //	点击商品
   public static final String SEARCH_RESULT_ADD_GOODS = "search_result_addGoods"; //	添加商品
   public static final String HOME_CHECK_POPUP_ADV = "home_check_popupAdv"; //	检测弹框广告
   public static final String CHECK_ACTIVATE_ADV = "check_activate_adv"; //	检测入驻图广告
   public static final String HOME_CLICK_COLLECT = "home_click_collect"; //	点击添加收藏
   public static final String HOME_CLICK_RED_COUPON = "home_click_red_coupon"; //	点击优惠券
   public static final String HOME_CLICK_SIGN_INTEGRAL = "home_click_sign_integral"; //	点击签到送购物金
   public static final String HOME_CLICK_RED_BANNER = "home_click_RedBanner"; // 点击红包banner
   public static final String HOME_CLICK_SEARCH = "home_click_search"; // 点击搜索框

    /**
     * Values from here on mix naming styles (camel case, snake case, leading capitals), and each
     * one is sent exactly as written, so a new entry has to copy the exact spelling already in use
     * for its event.
     */
    public static final String ACTIVITY_PAGE = "ActivityPage";
    public static final String MS_PAGE = "ms_page";
    public static final String QUICK_AUTH_STEP_TWO = "quickAuthentication_stepTwo"; //	快速认证第二步
    public static final String QUICK_AUTH_STEP_ONE = "quickAuthentication_stepOne"; //	快速认证第一步
    public static final String AUTH_QUICK_BUTTON = "authentication_quickBtn"; //	点击快速认证
    public static final String AUTHENTICATION = "authentication";
    public static final String REGISTER_STEP_FOUR = "registerStepFour"; //	 注册第四步
    public static final String REGISTER_STEP_THREE = "registerStepThree"; //	 注册第三步
    public static final String REGISTER_STEP_TWO = "registerStepTwo"; //	 注册第二步
    public static final String REGISTER_STEP_ONE = "registerStepOne"; //	注册第一步
    public static final String LOGIN = "login"; //	登录
    public static final String MY_CUSTOMER_SERVICE = "my_customerService"; //		我的页面客服

    public static final String MY_COMMON_PROBLEM = "my_commonProblem";//		我的页面常见问题
    public static final String MY_RECEIVING_ADDRESS = "my_receivingAddress";//	我的页面收货地址
    public static final String MY_ATTENDANCE_IS_POLITE = "my_attendanceIsPolite";//		我的页面签到有礼
    public static final String MY_INVITE_FRIENDS = "my_inviteFriends";//	我的邀请好友
    public static final String MY_PURCHASE_BONUS = "my_purchaseBonus";//	我的购物红包
    public static final String MY_RECHARGE_RED_ENVELOPES = "my_rechargeRedEnvelopes";//	我的充值红包
    public static final String MY_ALL_ORDER = "my_allOrder"; // 我的全部订单
    public static final String MY_CANCEL_OR_AFTER_SALE = "my_cancelOrAfterSale"; // 我的页面取消和售后订单
    public static final String MY_TO_BE_EVALUATED = "my_toBeEvaluated"; // 我的页面待评价
    public static final String MY_GOODS_TO_BE_RECEIVED = "my_goodsToBeReceived"; // 我的待收货
    public static final String MY_SUBSTITUTE_PAYMENT = "my_substitutePayment"; // 我的页面待付款
    public static final String MY_RED_CARD_VOUCHER = "my_redCardVoucher"; // 我的页面红卡券
    public static final String MY_COMMON_COMMODITY = "my_commonCommodity"; // 我的页面常用商品
    public static final String MY_WALLET_BALANCE = "my_walletBalance"; // 我的页面钱包余额
    public static final String MY_MSG_CENTER = "my_msgCenter"; // 我的页面消息中心
    public static final String CART_ADD_COLLECT = "cart_add_collect"; //	购物车添加收藏
    public static final String CART_REMOVE_GOODS = "cart_remove_goods"; //	购物车移除商品
    public static final String CART_ALL_SELECT_GOODS = "cart_allSelect_goods"; //	购物车是否全选商品
    public static final String CART_GO_SUBMIT = "cart_goSubmit"; //	购物车去提交订单
    public static final String REMOVE_COLLECT = "removeCollect"; //	收藏页面--移除收藏
    public static final String ADD_COLLECT = "addCollect"; //	收藏页面--添加收藏
    public static final String CART_BULK_EDIT = "cart_bulkEdit"; //	购物车批量编辑
    public static final String CART_ADD_OR_REDUCE_NUM = "cart_addOrReduceNum"; //	购物车添加或者减少数量
    public static final String CART_INPUT_NUM = "cart_inputNum"; //	购物车输入商品数量


    public static final String PAY_SUCCESS = "paySuccess"; //	支付成功
    public static final String WAITING_PAY_ORDER = "waitingPayOrder"; // 点击提交按钮提交订单后刷新订单页面，也就是待支付订单页面


    /**
     * 页面名称参数
     */
    public static final String SUBMIT_ORDER_VIEW = "submitOrderPage"; //	提交订单页面

    /**
     *                  推荐商品详情                                       菜谱详情                          	应季商品详情                  						御鲜商品详情                    新品商品详情
     * **/
    public static final String TJ_GOODS_DETAIL = "tj_goods_detail";	//推荐商品
    /**
     * Each of these values is a short prefix followed by _goods_detail, and the prefix is the only
     * part that tells them apart, so a new entry should keep the same shape.
     */
    public static final String CP_GOODS_DETAIL = "cp_goods_detail";	//菜谱商品
    public static final String CAIPU_DETAIL = "caipu_detail";    //菜谱详情
    public static final String YX_GOODS_DETAIL = "yx_goods_detail";    //应季商品
    public static final String XP_GOODS_DETAIL = "xp_goods_detail";	//新品商品
    public static final String MZ_GOODS_DETAIL = "mz_goods_detail";//满赠商品
    public static final String MJ_GOODS_DETAIL = "mj_goods_detail";//满减商品
    public static final String MS_GOODS_DETAIL = "ms_goods_detail";//秒杀商品
    /**
     * These *_page values are separate strings from the *_GOODS_DETAIL ones above, so using one in
     * place of the other sends a different name.
     */
    public static final String TJ_PAGE = "tj_page";     //新增 推荐签章
    public static final String CAI_PAGE = "cai_page";    //新增 菜谱签章
    public static final String YX_PAGE = "yx_page";    //新增 御鲜签章
    public static final String XP_PAGE = "xp_page";    //新增 新品签章
    public static final String MZ_PAGE = "mz_page";    //新增 满赠签章
    public static final String MJ_PAGE = "mj_page";    //新增 满减签章

    public static final String CART_PAGE = "CartPage";    //购物车页面
    public static final String MY_SETTING = "my_setting";    //我的设置
    public static final String MY_AUTHENTICATION = "my_authentication";    //我的认证
    public static final String MY_USER_INFO = "my_userInfo";
    public static final String LOGIN_CLICK_RESET_PASSWORD = "login_click_resetPassword";
    public static final String REGISTER = "register";//点击注册
    public static final String HOME_CLICK_MY_ORDER = "home_click_myOrder";//点击我的订单
    public static final String ZHIFU_ACTIVITY = "zhifu_activity";//支付结果页签章
    public static final String YOUHUI_GOOD = "youhui_good";//优惠券列表
    public static final String UPDATE_ADDRESS = "update_address";//修改地址
    public static final String ORDER_GOOD_LIST = "order_good_list";//订单商品列表
    /**
     * Holds the same string as ORDER_GOOD_LIST, so the two constants cannot be told apart once
     * sent.
     */
    public static final String ORDER_GOOD_LIST_COPY = "order_good_list";//订单商品列表
    public static final String SELECT_REDPACKET = "select_redpacket";//优惠券选择
    public static final String SELECT_YUNFEI = "select_yunfei";//运费
    public static final String INVITE_RULE = "invite_rule";//邀请规则
    public static final String INVITE_LIST = "invite_list";//邀请列表
    public static final String COLLECT_PAGE = "CollectPage";    //收藏页面
    public static final String HOME_PAGE = "HomePage";    //首页
    public static final String HOME_JINXUAN_PAGE = "Home_jinxuanPage";    //精选页面
    public static final String LOGIN_PAGE = "LoginPage";    //登录页面
    public static final String MESSAGE_CENTER_PAGE = "MessageCenterPage";    //消息中心页面
    public static final String MINE_PAGE = "MinePage";    //我的页面
    public static final String MY_ORDER_PAGE = "MyOrderPage";    //我的订单页面
    public static final String ORDER_DETAIL_PAGE = "OrderDetailPage";    //订单详情页面
    public static final String QUICK_AUTHENTICATION_PAGE = "QuickAuthenticationPage";    //快速认证页面
    public static final String SETTING_PAGE = "SettingPage";    //设置页面
    public static final String SORT_PAGE = "SortPage";    //分类页面
    /**
     * Differs from SUBMIT_ORDER_VIEW only in the case of its first letter. The strings compare
     * case-sensitively, so "SubmitOrderPage" and "submitOrderPage" are two separate page names.
     */
    public static final String SUBMIT_ORDER_PAGE = "SubmitOrderPage";    //提交订单页面
    public static final String USER_AUTHENTICATION_PAGE = "UserAuthenticationPage";    //用户认证页
    public static final String USER_INFO_PAGE = "UserInfoPage";    //个人信息页面
    public static final String WALLET_PAGE = "WalletPage";    //钱包页面
    /**
     * Unlike the short labels around it, this value has the dotted form of a fully qualified class
     * name, the same form Class.getName() returns, so it only matches where a name was built that
     * way.
     */
    public static final String MAIN_ACTIVITY_NAME = "com.lanvaria.dpshop573861.MainActivity";//首页
    public static final String GOODS_DETAILS_PAGE = "goodsDetailsPage";//商品详情页面
    public static final String HOME_MANJIAN_PAGE = "home_manjianPage";//满减页面
    public static final String HOME_MANZENG_PAGE = "home_manzengPage";//满赠页面
    public static final String HOME_MIAOSHA_PAGE = "home_miaoshaPage";//秒杀页面
    public static final String HOME_TEJIA_PAGE = "home_tejiaPage";//特价页面
    public static final String HOME_YOUXUAN_PAGE = "home_youxuanPage";//优选页面
    public static final String SEARCH = "search";//搜索
    public static final String SEARCH_RESULT = "search_result";//搜索结果



    /**
     * 页面埋点
     *
     * @param pageName 页面索引
     */
    public static void startPage(String pageName) {
        // TextUtils.isEmpty is true for both null and "", so startPage(null) or startPage("")
        // returns without any call. Anything MobclickAgent throws is caught and dropped, so the
        // caller cannot tell a recorded page from a failed one.
        try {
            // [统计页面]
            if (!TextUtils.isEmpty(pageName))
                MobclickAgent.onPageStart(pageName);
        } catch (Exception e) {
        }

    }

    /**
     * 结束页面（用于特殊终止统计页面情况, 仅仅在不能正常获取页面结束的情况下调用）
     *
     * @param pageName 页面索引
     */
    public static void endPage(String pageName) {
        // The name must be the exact string given to startPage for that page, including case, or
        // this end is not paired with that start. Null and empty names are skipped in the same way
        // as in startPage.
        try {
            // [统计页面]
            if (!TextUtils.isEmpty(pageName))
                MobclickAgent.onPageEnd(pageName);
        } catch (Exception e) {
        }
    }

    /**
     * 统计应用启动数据 包含开始session
     */
    public static void resumeSession(Context context) {
        // Opens the timed stretch that pauseSession closes for the same Context, so each resume
        // should be followed by a pause. Any exception, such as one raised for a bad Context, is
        // swallowed here.
        try {
            // [统计应用启动数据] 友盟
            MobclickAgent.onResume(context);
        } catch (Exception e) {
        }
    }

    /**
     * 记录session时长
     */
    public static void pauseSession(Context context) {
        // Closes the stretch opened by resumeSession, and the time between the two calls is what
        // the class comment calls session length. Calling this without a prior resume gives the
        // agent nothing to close, and any error is dropped.
        try {
            // [统计应用启动数据] 友盟
            MobclickAgent.onPause(context);
        } catch (Exception e) {
        }
    }

    /**
     * 为一次事件设置label，然后用来做为一个自定义的分析指标。例如统计某个按钮被点击了多少次
     *
     */
    public static void recordEvent(Context context, String event) {
        // Unlike the page methods, there is no empty check here: a null or empty event is still
        // logged and handed to MobclickAgent, and any exception that results is discarded.
        try {
            // [友盟自定义事件] 友盟
            HashMap<String, String> map = new HashMap<String, String>();
            // Every call attaches the same single attribute, count set to "1", so the attribute
            // map never varies between calls and carries no per-click detail.
            map.put("count", "1");
            // Writes the event name through LogUtils before sending it. The log line therefore
            // appears even when the following call throws and the event is lost.
            LogUtils.log("******", "******:" + event);
            // Sends numeric value 1 with every call, so summing the value gives the number of
            // calls. For example, three taps on one button give a total of 3 for that event.
            MobclickAgent.onEventValue(context, event, map, 1);
        } catch (Exception e) {
        }

    }

    /**
     * 和自定义事件统计的区别在于，用户需要自行计算事件的执行时间
     *
     */
    public static void recordEventEnd(Context context, String event) {
        // Closes a duration event keyed by this event string. The string has to match the one the
        // duration was started with. As elsewhere, failures are swallowed, so a mismatched or
        // unknown event produces no error for the caller.
        try {
            // [友盟自定义事件] 友盟
            MobclickAgent.onEventEnd(context, event);
        } catch (Exception e) {
        }

    }
}
