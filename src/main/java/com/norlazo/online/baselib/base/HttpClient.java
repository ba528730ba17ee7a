package com.norlazo.online.baselib.base;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttp clients the request code runs on.
 */
public interface HttpClient {

    OkHttpClient.Builder getBuilder();

    /** Client for plain requests, built once from the builder. */
    OkHttpClient getDefaultOkHttpClient();

    /** Client for https requests, trusting the server certificate through TlsTrustManager. */
    OkHttpClient getDefaultTLSOkHttpClient();
}
