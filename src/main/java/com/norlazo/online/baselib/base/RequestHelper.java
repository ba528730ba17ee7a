package com.norlazo.online.baselib.base;

import android.content.Context;
import android.os.Build;

import com.norlazo.online.baselib.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Request headers and bodies of ServerApi. Every request carries the client headers the live chat
 * handshake also sends: client-guid, client-info, timestamp and sign, where sign is
 * SignUtils.sign("client-guid=G&client-info=I&timestamp=T" + key).
 */
public class RequestHelper {

    public static void addGetHeaders(Context context, Map<String, String> headers) {
        addClientHeaders(context, headers);
        headers.put("Accept", "application/json");
    }

    /** Adds the signed client headers. */
    public static void addClientHeaders(Context context, Map<String, String> headers) {
        String clientGuid = DeviceHelper.getClientGuid(context);
        String clientInfo = DeviceHelper.getClientInfo(context) + ",Android," + Build.VERSION.RELEASE;
        String timestamp = String.valueOf(System.currentTimeMillis());
        headers.put("client-guid", clientGuid);
        headers.put("client-info", clientInfo);
        headers.put("timestamp", timestamp);
        headers.put("sign", SignUtils.sign(String.format("client-guid=%s&client-info=%s&timestamp=%s%s",
                clientGuid, clientInfo, timestamp, ApiConfig.defaultHashKey)));
    }

    /** Form body: key=value pairs, URL-encoded, joined with "&", in the map's order. */
    public static String buildParams(Map<String, ?> params) {
        return join(params, "&", true);
    }

    /** Cookie header value: "k1=v1; k2=v2". */
    public static String buildCookie(Map<String, ?> params) {
        return join(params, "; ", false);
    }

    private static String join(Map<String, ?> params, String separator, boolean encoded) {
        StringBuilder joined = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (joined.length() > 0) {
                joined.append(separator);
            }
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            joined.append(encoded ? encode(entry.getKey()) : entry.getKey()).append('=').append(encoded ? encode(value) : value);
        }
        return joined.toString();
    }

    /** JSON body: the JSON text as it is. */
    public static String buildJsonParams(String json) {
        return json == null ? "" : json;
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
