/*
 * Registers the device with JPush under an alias and a city tag, reusing one random sequence
 * number. registerPushAlias stores that number in AppPrefs before calling setAlias and setTags.
 * resetPushTags reads the stored number back, so it matches the last registration only if
 * registerPushAlias has run first.
 */
package com.norlazo.online.corlib.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class PushUtils {
    /**
     * 注册Push别名
     */
    public static void registerPushAlias(Context context, String mobileNumber, int cityId) {
        //注册push 设置用户身份别名
        int sequence = generateSequence();
        //保存本次设置的序号
        AppPrefs.getInstance(AppContext.getApplicationContext()).setAppJpushUuid(sequence);
        JPushInterface.setAlias(context, sequence, mobileNumber);
        if (cityId > 0) {
            //设置用户标签
            Set<String> sets = new HashSet<>();
            // The tag has the form city_ followed by the id, for example city_21; no tag is set
            // when cityId is 0 or negative.
            sets.add("city_" + cityId);
            JPushInterface.setTags(context, sequence, sets);
        }
    }

    /**
     * 重新设置极光标签
     */
    public static void resetPushTags(Context context) {
        int uuid = AppPrefs.getInstance(AppContext.getApplicationContext()).getAppJpushUuid();
        int cityId = AppPrefs.getInstance(AppContext.getApplicationContext()).getAppCityId();
        // Existing tags are cleared before the city tag is added, leaving only the current city.
        JPushInterface.cleanTags(context, uuid);
        Set<String> sets = new HashSet<>();
        sets.add("city_" + cityId);
        JPushInterface.addTags(context, uuid, sets);
    }

    /**
     * Picks 6 distinct digits from 1 to 9 with a partial Fisher-Yates shuffle: each round swaps a
     * random slot among the first 9 - i into slot 8 - i and appends that digit. The result is a
     * six-digit number with no zero and no repeated digit, between 123456 and 987654.
     */
    static int generateSequence() {
        int[] numbers = new int[9];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = i + 1;
        }
        int result = 0;
        for (int i = 0; i < 6; i++) {
            Random random = new Random();
            int index = random.nextInt(9 - i);
            int temp = numbers[8 - i];
            numbers[8 - i] = numbers[index];
            numbers[index] = temp;
            result = result * 10 + numbers[8 - i];
        }
        return result;
    }
}
