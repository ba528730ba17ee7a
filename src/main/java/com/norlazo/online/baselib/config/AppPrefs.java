/*
 * Wraps one SharedPreferences file, named by prefsName, behind a lazily created singleton with a
 * typed getter and setter per key. getInstance must be called first with a Context, because its
 * constructor fills the static prefs field that every accessor reads. Later calls return the same
 * instance and ignore their Context. Each setter writes synchronously with commit, so the value is
 * on disk when the call returns. Getters fall back to a default when the key is absent: false for
 * booleans, -1 for most ints, and either null or an empty string for strings, depending on the
 * key.
 */
package com.norlazo.online.baselib.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppPrefs {
    /**
     * Name of the preferences file. Changing it points every accessor at a different, initially
     * empty file, so all stored values would read as missing.
     */
    public static final String prefsName = "dpzxsp";

    /**
     * These strings are the names stored in the file. Renaming one makes its previously saved
     * value unreachable.
     */
    public static final String liveLike = "live_like";

    public static final String cityRecommandName = "city_recommand_name";
    public static final String versionChangeFwq = "version_change_fwq";
    public static final String versionChangeH5 = "version_change_h5";
    public static final String versionChangeSing = "version_change_sing";


    public static final String loginAccount = "login_account";
    public static final String appClosePoint = "app_close_point";
    public static final String appCloseVip = "app_close_VIP";
    public static final String appShowPointExclusive = "app_show_point_exclusive";
    public static final String appShowSign = "app_show_sign";
    public static final String appGuideShow = "app_guide_show";
    public static final String appYinsiShow = "app_yinsi_show";
    public static final String appUserToken = "app_user_token";
    public static final String appUserName = "app_user_name";
    public static final String appSearchHistory = "app_search_history";
    public static final String appCityId = "app_city_id";
    public static final String appCityName = "app_city_name";
    public static final String appStreetId = "app_street_id";
    public static final String appJpushUuid = "app_jpush_uuid";
    public static final String appAuthState = "app_auth_state";
    public static final String appMainShowGuide = "app_main_show_guide";
    public static final String appDpzxGuid = "app_dpzx_guid";
    public static final String appDpzxFlushregist = "app_dpzx_flushregist";
    public static final String appDpzxCityFlushregist = "app_dpzx_city_flushregist";
    public static final String mainCategoryJson = "app_main_category_json";
    public static final String mainCategoryTitleJson = "app_main_category_title_json";
    public static final String mainCategoryListJson = "app_main_category_list_json";
    public static final String appMainQuickfoodShow = "app_main_quickfood_show";

    /**
     * Static, so the constructor sets it and every instance shares it. It stays null until the
     * first getInstance call.
     */
    private static SharedPreferences prefs;

    protected AppPrefs(Context context) {
        // MODE_MULTI_PROCESS asks the framework to check the file for changes made by other
        // processes when it is opened.
        prefs = context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
    }

    private static AppPrefs instance;

    /**
     * Creates the instance on the first call only. The Context passed to later calls is never
     * used.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }

        return instance;
    }

    /**
     * Exposes the underlying preferences so callers can read or write keys that have no typed
     * accessor here.
     */
    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Generic boolean access for any key, defaulting to false like the typed boolean getters.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }


    /**
     * Unlike most string getters here, the three versionChange getters return an empty string
     * rather than null when nothing is stored.
     */
    public String getVersionChangeFwq() {
        return prefs.getString(versionChangeFwq, "");
    }

    public void setVersionChangeFwq(String address) {
        prefs.edit().putString(versionChangeFwq, address).commit();
    }

    public String getVersionChangeH5() {
        return prefs.getString(versionChangeH5, "");
    }

    public void setVersionChangeH5(String address) {
        prefs.edit().putString(versionChangeH5, address).commit();
    }

    public String getVersionChangeSing() {
        return prefs.getString(versionChangeSing, "");
    }

    public void setVersionChangeSing(String address) {
        prefs.edit().putString(versionChangeSing, address).commit();
    }

    /**
     * 缓存推荐城市名称
     */
    public String getCityRecommandName() {
        // Returns null when no city name has been stored yet, so callers must check before use.
        return prefs.getString(cityRecommandName, null);
    }

    public void setCityRecommandName(String address) {
        prefs.edit().putString(cityRecommandName, address).commit();
    }

    public String getLiveLike() {
        return prefs.getString(liveLike, null);
    }

    public void setLiveLike(String address) {
        prefs.edit().putString(liveLike, address).commit();
    }

    /**
     * boolean
     * 是否显示首页快餐
     */
    public boolean getAppMainQuickfoodShow() {
        return prefs.getBoolean(appMainQuickfoodShow, false);
    }

    public void setAppMainQuickfoodShow(boolean show) {
        prefs.edit().putBoolean(appMainQuickfoodShow, show).commit();
    }

    /**
     * jsonstr
     * 首页分类列表
     */
    public void setAppMainCategoryListJson(String json) {
        prefs.edit().putString(mainCategoryListJson, json).commit();
    }

    public String getAppMainCategoryListJson() {
        // Returns null until a JSON string has been saved. The value is stored and returned as raw
        // text, never parsed here.
        return prefs.getString(mainCategoryListJson, null);
    }

    /**
     * jsonstr
     * 首页分类标题
     */
    public void setAppMainCategoryTitleJson(String json) {
        prefs.edit().putString(mainCategoryTitleJson, json).commit();
    }

    public String getAppMainCategoryTitleJson() {
        return prefs.getString(mainCategoryTitleJson, null);
    }

    /**
     * jsonstr
     * 首页分类缓存
     */
    public void setAppMainCategoryJson(String json) {
        prefs.edit().putString(mainCategoryJson, json).commit();
    }

    public String getAppMainCategoryJson() {
        return prefs.getString(mainCategoryJson, null);
    }

    /**
     * String
     * 用户登录账号
     */
    public void setLoginAccount(String phone) {
        prefs.edit().putString(loginAccount, phone).commit();
    }

    public String getLoginAccount() {
        return prefs.getString(loginAccount, null);
    }

    /**
     * String
     * 搜索历史
     */
    public void setAppSearchHistory(String address) {
        prefs.edit().putString(appSearchHistory, address).commit();
    }

    /**
     * The whole history is one string. Any joining or splitting of entries is left to the caller.
     */
    public String getAppSearchHistory() {
        return prefs.getString(appSearchHistory, null);
    }

    public void setAppGuideShow(boolean locked) {
        prefs.edit().putBoolean(appGuideShow, locked).commit();
    }

    /**
     * Returns false until true has been stored, which is the state on a fresh install.
     */
    public boolean getAppGuideShow() {
        return prefs.getBoolean(appGuideShow, false);
    }

    /**
     * 用户隐私提示是否已显示
     */
    public boolean getAppYinsiShow() {
        return prefs.getBoolean(appYinsiShow, false);
    }

    public void setAppYinsiShow(boolean show) {
        prefs.edit().putBoolean(appYinsiShow, show).commit();
    }

    public void setAppMainShowGuide(boolean locked) {
        prefs.edit().putBoolean(appMainShowGuide, locked).commit();
    }

    public boolean getAppMainShowGuide() {
        return prefs.getBoolean(appMainShowGuide, false);
    }

    public void setAppUserToken(String token) {
        prefs.edit().putString(appUserToken, token).commit();
    }

    public String getAppUserToken() {
        return prefs.getString(appUserToken, null);
    }

    public void setAppUserName(String name) {
        prefs.edit().putString(appUserName, name).commit();
    }

    public String getAppUserName() {
        return prefs.getString(appUserName, null);
    }

    public void setAppCityName(String cityName) {
        // 城市名最多保留前三个字
        if (!TextUtils.isEmpty(cityName)) {
            // For example, a five-character name keeps only its first three characters. Null or
            // empty input skips the check and is stored as given; putString with null removes the
            // key.
            if (cityName.length() > 3) cityName = cityName.substring(0, 3);
        }
        prefs.edit().putString(appCityName, cityName).commit();
    }

    public String getAppCityName() {
        // Returns an empty string, not null, when no name is stored, including after a null was
        // saved.
        return prefs.getString(appCityName, "");
    }

    public void setAppDpzxCityFlushregist(int appregist) {
        prefs.edit().putInt(appDpzxCityFlushregist, appregist).commit();
    }

    public int getAppDpzxCityFlushregist() {
        // -1 marks a value that was never stored. The other int getters use the same default,
        // except getAppAuthState.
        return prefs.getInt(appDpzxCityFlushregist, -1);
    }

    public void setAppDpzxFlushregist(int appregist) {
        prefs.edit().putInt(appDpzxFlushregist, appregist).commit();
    }

    public int getAppDpzxFlushregist() {
        return prefs.getInt(appDpzxFlushregist, -1);
    }

    public void setAppCityId(int cityId) {
        prefs.edit().putInt(appCityId, cityId).commit();
    }

    public int getAppCityId() {
        return prefs.getInt(appCityId, -1);
    }

    public void setAppStreetId(int street) {
        prefs.edit().putInt(appStreetId, street).commit();
    }

    public int getAppStreetId() {
        return prefs.getInt(appStreetId, -1);
    }

    public void setAppJpushUuid(int entid) {
        prefs.edit().putInt(appJpushUuid, entid).commit();
    }

    public int getAppJpushUuid() {
        return prefs.getInt(appJpushUuid, -1);
    }

    public void setAppAuthState(int enttypeid) {
        prefs.edit().putInt(appAuthState, enttypeid).commit();
    }

    public int getAppAuthState() {
        // Defaults to 9 rather than -1, so an unsaved state reads the same as a stored 9.
        return prefs.getInt(appAuthState, 9);
    }

    public void setAppDpzxGuid(String dpzxGuid) {
        prefs.edit().putString(appDpzxGuid, dpzxGuid).commit();
    }

    public String getAppDpzxGuid() {
        // Returns null until a value has been stored.
        return prefs.getString(appDpzxGuid, null);
    }
}
