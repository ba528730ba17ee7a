/*
 * Every trust decision is passed to the platform's default X509 trust manager, which is built once
 * per instance from a TrustManagerFactory loaded with the system's trusted authorities.
 */
package com.norlazo.online.baselib.base;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the TLS client: it checks certificate chains against the platform's trusted
 * certificate authorities.
 */
public class TlsTrustManager implements X509TrustManager {

    /**
     * This is built during field initialisation, so any failure to get the default factory is
     * thrown from the constructor.
     */
    private final X509TrustManager platform = platformTrustManager();

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors.
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // NoSuchAlgorithmException and KeyStoreException are wrapped as unchecked exceptions,
            // so the lookup can run in a field initializer.
            throw new IllegalStateException(e);
        }
    }
}
