package com.norlazo.online.baselib.base;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Turns request parameters into a JSON body.
 */
public class ParamsHelper {

    public static String toJson(Map<String, ?> params) {
        return new Gson().toJson(params);
    }
}
