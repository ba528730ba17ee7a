/*
 * Holds the shop client's server addresses and related settings as static constants. The base URL
 * is read from a system property when the class first loads, and three host aliases and the update
 * URL are built from it. The rest are environment names, sign keys, two ints, a city name and
 * relative endpoint paths. Callers join base and path themselves; only shopUpdateUrl already
 * carries the base, so it must not be prefixed again.
 */
package com.norlazo.online.baselib.base;

/**
 * Addresses of the shop's HTTP API. The base URL is a setting: the system property
 * {@value #baseUrlProperty}, default http://127.0.0.1:8080/. Every path below is relative to it
 * and ends with "/", so callers append their path segments directly (e.g. goodsDetailPath + 5 +
 * "/" + 3) and the request code adds "?token=...&time=...".
 */
public class ApiConfig {

    /** System property holding the API base URL (with trailing "/"). */
    public static final String baseUrlProperty = "shop.api.baseUrl";
    /** System property holding the live-chat (socket.io) server URL. */
    public static final String chatUrlProperty = "shop.chat.baseUrl";

    public static final String testAppBaseUrl = System.getProperty(baseUrlProperty, "http://127.0.0.1:8080/");
    /** API hosts of the selectable environments (daily, pre-release, release); all the configured base. */
    public static final String testAppHostUrl = testAppBaseUrl;
    /**
     * Same string as testAppBaseUrl and testAppHostUrl, so the host fields give one address
     * whichever of them a caller picks.
     */
    public static final String premallGatewayUrl = testAppBaseUrl;
    public static final String appHostUrl = testAppBaseUrl;
    /** The back-office gateway; the login screen hides WeChat sign-in when the base URL is this one. */
    public static final String bgMallGatewayUrl = System.getProperty("shop.api.bgGatewayUrl", "http://127.0.0.1:8081/");
    /** Live-room chat server (socket.io). */
    public static final String testMallChatBaseUrl = System.getProperty(chatUrlProperty, "http://127.0.0.1:8091");

    /** Environment names as stored by the version-change dialog. */
    public static final String envDev = "dev";
    /**
     * Compare a stored name with equals, not ==, because a string read back from preferences is a
     * different object from these literals even when its text matches.
     */
    public static final String envTest = "test";
    public static final String envProduce = "produce";
    /**
     * envNormal is a fourth name alongside dev, test and produce; all four strings differ, so a
     * stored name matches at most one of them.
     */
    public static final String envNormal = "normal";

    /** Keys appended to the signed header text, per environment. */
    public static final String defaultHashKey = "dpshop-sign-key";
    /**
     * Test and pre-release each have their own key, while releaseHashKey below points at
     * defaultHashKey, so release and default headers are signed with the same text.
     */
    public static final String testHashKey = "dpshop-sign-key-test";
    public static final String preHashKey = "dpshop-sign-key-pre";
    public static final String releaseHashKey = defaultHashKey;

    /** Guests browse with this city id, street id and city name. */
    public static final int versionCodeLow = 1;
    /**
     * Both ints are compile-time constants, which Java copies into every class that reads them, so
     * changing one means recompiling those readers as well as this file.
     */
    public static final int versionCodeHigh = 101;
    /**
     * A non-ASCII literal, so the source must be compiled as UTF-8 or the constant will hold
     * different characters.
     */
    public static final String cityName = "南京市";

    /** Full URL of the version check; the caller appends the current time. */
    public static final String shopUpdateUrl = testAppBaseUrl + "api/shop-update/";
    public static final String meituanPoiListUrl = "api/meituan-poi-list/";

    /**
     * Each path from here on is a literal compile-time constant copied into the classes that read
     * it. An edited path string takes effect only once those classes are rebuilt, unlike the base
     * URL, which is read at run time.
     */
    public static final String activityExistPath = "api/activity-exist/";
    public static final String activityListPath = "api/activity-list/";
    public static final String activityListSecPath = "api/activity-list-sec/";
    /**
     * The Alt, Alt2 and plain variants of a name, such as these two, are separate server paths, so
     * switching a caller between them changes the endpoint it reaches.
     */
    public static final String addressListAltPath = "api/address-list-alt/";
    public static final String addressListPath = "api/address-list/";
    public static final String advListPath = "api/adv-list/";
    public static final String alipaySignAppPath = "api/alipay-sign-app/";
    public static final String alipaySignOrderPath = "api/alipay-sign-order/";
    public static final String allWaitPayPath = "api/all-wait-pay/";
    public static final String amapLocationPath = "api/amap-location/";
    public static final String areaChildrenPath = "api/area-children/";
    public static final String areaTreePath = "api/area-tree/";
    public static final String assistDetailPath = "api/assist-detail/";
    public static final String assistListPath = "api/assist-list/";
    public static final String assistSubmitAltPath = "api/assist-submit-alt/";
    public static final String assistSubmitPath = "api/assist-submit/";
    public static final String assistTypeListPath = "api/assist-type-list/";
    public static final String authRedPacketAmountPath = "api/auth-red-packet-amount/";
    public static final String autoLoginPath = "api/auto-login/";
    public static final String balanceChangeListPath = "api/balance-change-list/";
    public static final String balancePayPath = "api/balance-pay/";
    public static final String bannerClickPath = "api/banner-click/";
    public static final String bannerListPath = "api/banner-list/";
    public static final String businessCertificationPath = "api/business-certification/";
    public static final String businessManagerPath = "api/business-manager/";
    public static final String cancelNewPath = "api/cancel-new/";
    /**
     * Cart calls come in plain and merchant forms with their own paths for confirm, confirm
     * detail, list, count and submit. A call reaches the merchant endpoint only through the
     * merchant constant, since the strings differ.
     */
    public static final String cartConfirmDetailPath = "api/cart-confirm-detail/";
    public static final String cartConfirmMerchantDetailPath = "api/cart-confirm-merchant-detail/";
    public static final String cartConfirmMerchantPath = "api/cart-confirm-merchant/";
    public static final String cartConfirmPath = "api/cart-confirm/";
    public static final String cartListPath = "api/cart-list/";
    public static final String cartMerchantCountPath = "api/cart-merchant-count/";
    public static final String cartMerchantListPath = "api/cart-merchant-list/";
    public static final String cartRemovePath = "api/cart-remove/";
    public static final String cartSubmitMerchantPath = "api/cart-submit-merchant/";
    public static final String cartSubmitPath = "api/cart-submit/";
    public static final String cityRedPacketListPath = "api/city-red-packet-list/";
    public static final String collectAddAltPath = "api/collect-add-alt/";
    public static final String collectRemoveAltPath = "api/collect-remove-alt/";
    public static final String combineIndexPath = "api/combine-index/";
    public static final String companyAptitudePath = "api/company-aptitude/";
    /**
     * Three distinct constant-dictionary paths; the digit in constantAlt2Path is just part of the
     * path text.
     */
    public static final String constantAlt2Path = "api/constant-alt-2/";
    public static final String constantAltPath = "api/constant-alt/";
    public static final String constantPath = "api/constant/";
    public static final String cookbookDetailPath = "api/cookbook-detail/";
    public static final String cookbookListPath = "api/cookbook-list/";
    public static final String cumulativeCityDetailPath = "api/cumulative-city-detail/";
    public static final String cumulativeDetailPath = "api/cumulative-detail/";
    public static final String cumulativeDonePath = "api/cumulative-done/";
    public static final String customerCenterPath = "api/customer-center/";
    /**
     * The shop detail path exists here only in its Alt form, with no plain counterpart.
     */
    public static final String customerInfoPath = "api/customer-info/";
    public static final String customerMoneyPath = "api/customer-money/";
    public static final String customerRegisterPath = "api/customer-register/";
    public static final String customerShopDetailAltPath = "api/customer-shop-detail-alt/";
    public static final String customerShopListPath = "api/customer-shop-list/";
    public static final String customerShopRemovePath = "api/customer-shop-remove/";
    public static final String customerTypeListPath = "api/customer-type-list/";
    public static final String dataStringPath = "api/data-string/";
    public static final String deliverFeeAltPath = "api/deliver-fee-alt/";
    public static final String deliverFeePath = "api/deliver-fee/";
    public static final String evaluatePreSubmitPath = "api/evaluate-pre-submit/";
    public static final String evaluateSubmitPath = "api/evaluate-submit/";
    public static final String exchangeCancelPath = "api/exchange-cancel/";
    /**
     * Only the Alt form of the exchange list exists in this class, unlike the address list, which
     * has both forms.
     */
    public static final String exchangeListAltPath = "api/exchange-list-alt/";
    public static final String exchangeReceivePath = "api/exchange-receive/";
    public static final String exchangeSubmitPath = "api/exchange-submit/";
    public static final String fastAuthPath = "api/fast-auth/";
    public static final String goodsActivityPath = "api/goods-activity/";
    public static final String goodsAssociatePath = "api/goods-associate/";
    public static final String goodsCategoryTreePath = "api/goods-category-tree/";
    public static final String goodsCookbookPath = "api/goods-cookbook/";
    public static final String goodsCustomerCollectPath = "api/goods-customer-collect/";
    public static final String goodsDetailPath = "api/goods-detail/";
    public static final String goodsDetailTextPath = "api/goods-detail-text/";
    public static final String goodsExistPath = "api/goods-exist/";
    public static final String goodsNewRecommendPath = "api/goods-new-recommend/";
    public static final String goodsRecommendPath = "api/goods-recommend/";
    /**
     * The field name puts Login after Path while the path text ends in "-login/". Find endpoints
     * by their path text, since the names do not all follow one pattern.
     */
    public static final String goodsSearchAssociatePathLogin = "api/goods-search-associate-login/";
    public static final String goodsSearchCascadePath = "api/goods-search-cascade/";
    public static final String goodsSearchFilterPath = "api/goods-search-filter/";
    public static final String goodsSearchPath = "api/goods-search/";
    public static final String goodsSearchResultPath = "api/goods-search-result/";
    public static final String goodsStatusPath = "api/goods-status/";
    public static final String goodsSubscribePath = "api/goods-subscribe/";
    public static final String hotKeywordPath = "api/hot-keyword/";
    public static final String hotSalePath = "api/hot-sale/";
    public static final String initSlideVerifyImagePath = "api/init-slide-verify-image/";
    public static final String invalidFreightListPath = "api/invalid-freight-list/";
    public static final String invalidRedPacketListPath = "api/invalid-red-packet-list/";
    public static final String inviteCallbackPath = "api/invite-callback/";
    public static final String inviteDetailPath = "api/invite-detail/";
    public static final String inviteListAltPath = "api/invite-list-alt/";
    public static final String inviteListPath = "api/invite-list/";
    public static final String inviteResultListPath = "api/invite-result-list/";
    public static final String inviteResultStatPath = "api/invite-result-stat/";
    public static final String inviteShareReportPath = "api/invite-share-report/";
    public static final String latestCodeSendPath = "api/latest-code-send/";
    public static final String liveBackgroundPicPath = "api/live-background-pic/";
    public static final String liveStreamListPath = "api/live-stream-list/";
    public static final String liveStreamPullPath = "api/live-stream-pull/";
    public static final String loginPath = "api/login/";
    public static final String loginValidateShopPath = "api/login-validate-shop/";
    public static final String luckRedPacketListPath = "api/luck-red-packet-list/";
    public static final String merchantTopPath = "api/merchant-top/";
    public static final String messageListPath = "api/message-list/";
    public static final String nonstandardRefundDetailPath = "api/nonstandard-refund-detail/";
    public static final String nonstandardRefundExistPath = "api/nonstandard-refund-exist/";
    public static final String nonstandardRefundTracePath = "api/nonstandard-refund-trace/";
    public static final String paidRelaPath = "api/paid-rela/";
    public static final String partnerAddPath = "api/partner-add/";
    public static final String partnerInfoPath = "api/partner-info/";
    public static final String partnerRebateRecordPath = "api/partner-rebate-record/";
    public static final String partnerRebateSumPath = "api/partner-rebate-sum/";
    public static final String passwordResetPath = "api/password-reset/";
    public static final String payActivityStatePath = "api/pay-activity-state/";
    public static final String payMethodSelectPath = "api/pay-method-select/";
    public static final String phoneExistPath = "api/phone-exist/";
    public static final String pointChangeListPath = "api/point-change-list/";
    public static final String pointDrawCityListPath = "api/point-draw-city-list/";
    public static final String pointDrawDetailPath = "api/point-draw-detail/";
    public static final String pointDrawDonePath = "api/point-draw-done/";
    public static final String pointDrawHistoryPath = "api/point-draw-history/";
    public static final String qiniuTokenPath = "api/qiniu-token/";
    public static final String rechargeListPath = "api/recharge-list/";
    public static final String rechargeRuleListPath = "api/recharge-rule-list/";
    public static final String recommendGoodIndexPath = "api/recommend-good-index/";
    public static final String returnCancelPath = "api/return-cancel/";
    public static final String returnExchangeProblemPath = "api/return-exchange-problem/";
    public static final String returnSubmitPath = "api/return-submit/";
    public static final String saleExchangeDetailPath = "api/sale-exchange-detail/";
    public static final String saleExchangeTracePath = "api/sale-exchange-trace/";
    public static final String saleOrderCancelPath = "api/sale-order-cancel/";
    public static final String saleOrderDetailPath = "api/sale-order-detail/";
    /**
     * The sale-order paths share one stem, and each ends in "/". An order id appended to
     * saleOrderDetailPath gives "api/sale-order-detail/42", which cannot collide with another
     * path.
     */
    public static final String saleOrderListPath = "api/sale-order-list/";
    public static final String saleOrderPositionPath = "api/sale-order-position/";
    public static final String saleOrderRepeatPath = "api/sale-order-repeat/";
    public static final String saleOrderSignPath = "api/sale-order-sign/";
    public static final String saleOrderStatCountPath = "api/sale-order-stat-count/";
    public static final String saleOrderTracePath = "api/sale-order-trace/";
    public static final String saleReturnDetailPath = "api/sale-return-detail/";
    public static final String saleReturnExchangeListPath = "api/sale-return-exchange-list/";
    public static final String saleReturnTracePath = "api/sale-return-trace/";
    public static final String sameBatchPath = "api/same-batch/";
    /**
     * The four send-code paths differ only by the number in their text; nothing in this class maps
     * a number to a path, so a caller picks the constant directly.
     */
    public static final String sendCode10Path = "api/send-code-10/";
    public static final String sendCode1Path = "api/send-code-1/";
    public static final String sendCode2Path = "api/send-code-2/";
    public static final String sendCode8Path = "api/send-code-8/";
    /**
     * setCartAltPath and setShoppingCartPath below are two different cart-update endpoints, not an
     * Alt pair, and their texts share no stem.
     */
    public static final String setCartAltPath = "api/set-cart-alt/";
    public static final String setDefaultAddressPath = "api/set-default-address/";
    public static final String setShoppingCartPath = "api/set-shopping-cart/";
    public static final String showSettingPath = "api/show-setting/";
    public static final String signDetailPath = "api/sign-detail/";
    public static final String signListPath = "api/sign-list/";
    public static final String signPath = "api/sign/";
    public static final String simpleLoginPath = "api/simple-login/";
    public static final String simpleRegisterPath = "api/simple-register/";
    public static final String singleRedPacketListPath = "api/single-red-packet-list/";
    public static final String singleRedPacketReceivePath = "api/single-red-packet-receive/";
    public static final String streetDefaultPath = "api/street-default/";
    public static final String themeRedPacketListPath = "api/theme-red-packet-list/";
    public static final String unionPayUacPath = "api/union-pay-uac/";
    public static final String unreadMessageCountPath = "api/unread-message-count/";
    /**
     * Three unuse paths, two for red packets (count and list) and one freight list; the matching
     * invalid lists for red packets and freight appear earlier.
     */
    public static final String unuseFreightListPath = "api/unuse-freight-list/";
    public static final String unuseRedPacketCountPath = "api/unuse-red-packet-count/";
    public static final String unuseRedPacketListPath = "api/unuse-red-packet-list/";
    public static final String useCodePath = "api/use-code/";
    public static final String wechatBindPath = "api/wechat-bind/";
    public static final String wechatFastBindPath = "api/wechat-fast-bind/";
    public static final String wechatInfoPath = "api/wechat-info/";
    public static final String wechatSignAppPath = "api/wechat-sign-app/";
    public static final String wechatSimpleLoginPath = "api/wechat-simple-login/";
    public static final String wechatUnbindPath = "api/wechat-unbind/";
    /**
     * The four credit-limit paths share the "api/credit-limit" stem, but the trailing "/" keeps
     * them apart: "api/credit-limit/" plus an id never turns into "api/credit-limit-history/".
     */
    public static final String creditLimitPath = "api/credit-limit/";
    public static final String creditLimitHistoryPath = "api/credit-limit-history/";
    public static final String creditLimitRepayPath = "api/credit-limit-repay/";
    public static final String creditLimitRepayDetailPath = "api/credit-limit-repay-detail/";
    public static final String zoneGoodsListPath = "api/zone-goods-list/";
    /**
     * The two group-activity paths end the list; a new endpoint goes in as another literal ending
     * in "/", so callers can append segments the same way.
     */
    public static final String groupActivityDetailPath = "api/group-activity-detail/";
    public static final String groupActivityCheckPath = "api/group-activity-check/";
}
