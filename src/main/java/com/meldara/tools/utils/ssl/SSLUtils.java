/*
 * Holds one X509 trust manager, taken from the platform's default trust store when the class
 * loads, and the default HTTPS host name verifier. getSSLSocketFactory builds a TLS context over
 * that trust manager.
 */
package com.meldara.tools.utils.ssl;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings of the upload clients: the platform's trusted certificates and host name check.
 */
public final class SSLUtils {

    /**
     * Null when defaultTrustManager finds none or fails.
     */
    public static final X509TrustManager trustManager = defaultTrustManager();

    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    private SSLUtils() {
    }

    /**
     * A socket factory over trustManager; null when no TLS context can be built.
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        if (trustManager == null) {
            // A null trust manager gives a null factory, so callers must handle null.
            return null;
        }
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // With no key managers, no client certificate is offered. A null random source takes
            // the default.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the factory's list is the one returned.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
