package com.norlazo.online.baselib.utils;

import android.text.TextUtils;

import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;

/**
 * {@link CommonUtils} under the name some money screens use, plus their few extra helpers.
 */
public class MoneyUtils extends CommonUtils {

    private MoneyUtils() {
    }

    /** The price of a group: total minus cut, computed on the decimal values. */
    public static double calculateGroupPrice(double totalPrice, double cutPrice) {
        return subtract(totalPrice, cutPrice);
    }

    public static boolean isClickable() {
        return isNotFastClick();
    }

    /** True when a user token is stored. */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(AppPrefs.getInstance(AppContext.getContext()).getAppUserToken());
    }
}
