package com.norlazo.online.baselib.base;

import android.content.Context;

import java.util.Map;

/**
 * The names ServerApi2 uses for RequestHelper's headers and bodies.
 */
public class HttpParamUtils {

    /** Headers of a GET request. */
    public static void addDefaultHeaders(Context context, Map<String, String> headers) {
        RequestHelper.addGetHeaders(context, headers);
    }

    /** Headers of a POST request. */
    public static void addRequestHeaders(Context context, Map<String, String> headers) {
        RequestHelper.addPostHeaders(context, headers);
    }

    public static void addLoginHeaders(Context context, Map<String, String> headers) {
        RequestHelper.addLoginHeaders(context, headers);
    }

    public static String buildParams(Map<String, ?> params) {
        return RequestHelper.buildParams(params);
    }

    /** Cookie header value: "k1=v1; k2=v2". */
    public static String buildCookie(Map<String, ?> params) {
        StringBuilder cookie = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (cookie.length() > 0) {
                cookie.append("; ");
            }
            cookie.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return cookie.toString();
    }
}
