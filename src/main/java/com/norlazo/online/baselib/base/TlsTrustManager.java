/*
 * Both check methods have empty bodies and never throw CertificateException, so a handshake goes
 * on whatever chain or auth type is passed in.
 */
package com.norlazo.online.baselib.base;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the TLS client: it accepts every certificate chain.
 */
public class TlsTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // A fresh zero-length array on each call, so no issuer is listed as accepted.
        return new X509Certificate[0];
    }
}
