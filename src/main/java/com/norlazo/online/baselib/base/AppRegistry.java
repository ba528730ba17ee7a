package com.norlazo.online.baselib.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request to the shop API, made synchronously on the calling thread (callers run it on a
 * worker thread). Every do* method returns a header, also when the call failed, so callers can
 * always read a code and a message from it. When the server answers with a code other than 0 the
 * response handler given to the constructor (if any) is told the message and code.
 */
public class AppRegistry {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private static HttpClient httpClient;

    private final String url;
    private final ResponseHandler handler;

    public AppRegistry(String url, ResponseHandler handler) {
        this.url = url;
        this.handler = handler;
    }

    public AppRegistry(String url) {
        this(url, null);
    }

    /** Sets the client provider all requests use; called once when the app starts. */
    public static synchronized void register(HttpClient client) {
        httpClient = client;
    }

    static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClientProvider();
        }
        return httpClient;
    }

    /** GET; params (may be null) are added to the query string. */
    public ServerResultHeader doGet(Map<String, String> headers, Map<String, String> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return new ServerResultHeader(ServerResponseCodes.PARAMS_ILLEGAL, null, null);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return execute(newRequest(headers).url(urlBuilder.build()).get().build());
    }

    /** POST of a form body (key=value&...) as built by RequestHelper.buildParams. */
    public ServerResultHeader doPost(Map<String, String> headers, String formBody) {
        return post(headers, FORM, formBody);
    }

    /** POST of a JSON body. */
    public ServerResultHeader doPostJson(Map<String, String> headers, String json) {
        return post(headers, JSON, json);
    }

    /** POST of a raw text body. */
    public ServerResultHeader doPostString(Map<String, String> headers, String text) {
        return post(headers, TEXT, text);
    }

    private ServerResultHeader post(Map<String, String> headers, MediaType type, String body) {
        if (HttpUrl.parse(url) == null) {
            return new ServerResultHeader(ServerResponseCodes.PARAMS_ILLEGAL, null, null);
        }
        RequestBody requestBody = RequestBody.create(type, body == null ? "" : body);
        return execute(newRequest(headers).url(url).post(requestBody).build());
    }

    private Request.Builder newRequest(Map<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    private ServerResultHeader execute(Request request) {
        OkHttpClient client = request.isHttps()
                ? getHttpClient().getDefaultTLSOkHttpClient()
                : getHttpClient().getDefaultOkHttpClient();
        ServerResultHeader header;
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? null : body.string();
            if (!response.isSuccessful()) {
                header = new ServerResultHeader(ServerResponseCodes.UNMAPPED_ERROR_13, null, null);
            } else {
                header = parse(text);
            }
        } catch (IOException e) {
            e.printStackTrace();
            header = new ServerResultHeader(ServerResponseCodes.UNMAPPED_ERROR_12, null, null);
        }
        if (handler != null && header.getResultCode() != ServerResponseCodes.SUCCESS) {
            handler.handle(header.getResultMessage(), header.getResultCode());
        }
        return header;
    }

    /** Reads "code" and "message" from the JSON body; keeps the whole body. */
    static ServerResultHeader parse(String text) {
        if (text == null || text.trim().length() == 0) {
            return new ServerResultHeader(ServerResponseCodes.DATA_NULL, null, null);
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) {
                return new ServerResultHeader(ServerResponseCodes.DATA_ERROR, null, text);
            }
            JsonObject object = element.getAsJsonObject();
            int code = ServerResponseCodes.DATA_ERROR;
            JsonElement codeElement = object.get("code");
            if (codeElement != null && codeElement.isJsonPrimitive()) {
                code = Integer.parseInt(codeElement.getAsString().trim());
            }
            String message = null;
            JsonElement messageElement = object.get("message");
            if (messageElement != null && messageElement.isJsonPrimitive()) {
                message = messageElement.getAsString();
            }
            return new ServerResultHeader(code, message, text);
        } catch (RuntimeException e) {
            return new ServerResultHeader(ServerResponseCodes.DATA_ERROR, null, text);
        }
    }
}
