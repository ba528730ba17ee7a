/*
 * Builds and caches OkHttp clients from one shared builder that the constructor preconfigures with
 * 20-second timeouts, connection retries and no response cache, then hands to the onConfigure
 * hook. The plain and TLS clients are each built lazily once under the instance lock and reused
 * afterwards. Because the TLS getter sets its socket factory on that same builder, a plain client
 * built after it also carries that factory.
 */
package com.norlazo.online.baselib.base;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider implements HttpClient {
    private final static int CONNECT_TIMEOUT = 20000;
    private final static int READ_TIMEOUT = 20000;
    private OkHttpClient defaultClient;
    private OkHttpClient defaultTlsClient;
    private boolean useDebugProxy = false;

    /**
     * Shared by both getters and exposed through getBuilder, so edits reach only clients that have
     * not been built yet.
     */
    protected OkHttpClient.Builder builder;

    public OkHttpClientProvider() {
        builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);
        // A null cache means no HTTP responses are stored or served from a local cache.
        builder.cache((okhttp3.Cache) null);
        // Runs inside the constructor, so a subclass override executes before that subclass's own
        // field initializers have run.
        onConfigure();

        // Routes traffic through a local debugging proxy when enabled
        if (useDebugProxy) {
            try {
                builder.proxy(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("127.0.0.1", 8888)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Hook for subclasses to adjust the builder before any client is built
    protected void onConfigure() {

    }

    @Override
    public OkHttpClient.Builder getBuilder() {
        return builder;
    }

    @Override
    public OkHttpClient getDefaultOkHttpClient() {
        synchronized (this) {
            if (defaultClient == null) {
                defaultClient = builder.build();
            }
            return defaultClient;
        }
    }

    @Override
    public OkHttpClient getDefaultTLSOkHttpClient() {
        synchronized (this) {
            if (defaultTlsClient == null) {
                try {
                    SSLContext sc = SSLContext.getInstance("TLS");
                    sc.init(null, new TrustManager[] {new TlsTrustManager()}, new SecureRandom());
                    defaultTlsClient = builder
                        .sslSocketFactory(sc.getSocketFactory())
                        .build();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                }
            }
            // Null when SSLContext setup threw; the field stays null, so the next call tries
            // again.
            return defaultTlsClient;
        }
    }
}
