/*
 * Builds web page addresses for the app by joining a base URL with relative page paths. All four
 * base URL fields start as the same value read from a system property. buildUrl always prefixes
 * currentBaseUrl, so switching environments means reassigning that field before any calls are
 * made. Every field is public, static and writable.
 */
package com.norlazo.online.corlib.config;

public class UrlConfig {

    /**
     * The web pages' base URL is a setting: the system property {@value #h5BaseUrlProperty},
     * default http://127.0.0.1:8080/#/. The three environments all use it.
     */
    public static final String h5BaseUrlProperty = "shop.h5.baseUrl";

    //测试地址
    public static String testBaseUrl = System.getProperty(h5BaseUrlProperty, "http://127.0.0.1:8080/#/");
    //预生产地址
    public static String preBaseUrl = testBaseUrl;
    //生产地址
    public static String baseUrl = testBaseUrl;

    /**
     * This is the only base that buildUrl reads; testBaseUrl, preBaseUrl and baseUrl change
     * addresses only if they are copied here.
     */
    public static String currentBaseUrl = testBaseUrl;

    //服务协议
    public static String agreementPath = "person/agreement";
    //隐私政策
    public static String privacyAgreementPath = "privacyAgreement";
    public static String activityTabPath = "tab/activity?type=0&app=1";
    public static String activityTabType1Path = "tab/activity?type=1&app=1";
    public static String activityTabType8Path = "tab/activity?type=8&app=1";
    public static String activityTabType2Path = "tab/activity?type=2&app=1";
    //果蔬活动
    public static String vegetablesTabPath = "tab/vegetables?app=1";
    public static String activityTabNewPath = "tab/activity?type=new&app=1";

    //品质活动
    public static String activityTabQualityPath = "tab/activity?type=quality&app=1";

    //常见问题
    public static String questionPagePath = "person/question?app=1";

    //客户服务中心
    public static String customerPagePath = "person/customer/index?app=1";

    public static String addressPagePath = "person/address?app=1";

    //采购送奖
    public static String purchaseRewardPath = "purchaseReward?app=1";

    //缴费活动
    public static String paymentAwardPath = "paymentAward?app=1";
    //规则详情
    public static String rulePagePath = "person/rule?app=1";

    public static String usTypeZeroPath = "person/us?type=0&app=1";
    public static String usTypeOnePath = "person/us?type=1&app=1";

    //果蔬活动详情
    public static String vegetableDetailPath = "vegetables/detail?id=";

    //专题红包
    public static String subjectRedbagPath = "subjectredbag?app=1";

    //商品详情
    public static String goodDetailPath = "good/detail?goodsId=";

    public static String buildUrl(String path) {
        return currentBaseUrl + path;
    }
}
