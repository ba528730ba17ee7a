package com.norlazo.online.baselib.config;

/**
 * Settings and values shared at run time: the last known location, the WeChat app id, page tags
 * that payment results carry back, and a few flags. Build values (version, flavor, application
 * id) are in com.norlazo.online.AppConfig.
 */
public class AppConfig {

    /** Last location fix; 0 until a fix arrives. */
    public static double longitude = 0;
    public static double latitude = 0;

    /** The WeChat open platform app id (a placeholder, like the app secret its callers pass). */
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WX_APP_ID = WEIXIN_APP_ID;
    public static final String wxAppId = WEIXIN_APP_ID;

    /**
     * Cart counts above this, when they also exceed the sellable stock, are shown as short of
     * stock.
     */
    public static int stockShortageThreshold = 0;

    /**
     * Tags a payment request carries as extData; the payment result broadcast returns it as
     * "payPage" so each screen only reacts to its own payments.
     */
    public static final String PAY_PAGE_WALLET = "MyWalletActivity";
    public static final String PAY_PAGE_CONFIRM_ORDER = "NewCorfirmOrderActivity";
    public static final String payPage = "OrderDetailActivity";

    /** The "fromType" extra of the order list: opened from the pay success screen it shows all orders. */
    public static final String FROM_TYPE_PAY_SUCCESS = "paySuccess";
    public static final String FROM_TYPE_ALL_ORDERS = FROM_TYPE_PAY_SUCCESS;

    /** Where photos for upload are written. */
    public static final String PHOTO_DIR = StoragePaths.photoDir;

    /** Set when the cart has changed and should be loaded again. */
    public static boolean refreshCart = false;

    private AppConfig() {
    }
}
