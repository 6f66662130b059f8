package com.meldara.gnsstools.upload.base_station;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS for the DKY MQTT platform: trusts the one CA certificate it is given.
 */
public final class DkySSLUtils {

    private DkySSLUtils() {
    }

    /**
     * Reads one X.509 CA certificate from caInput (and closes it) and returns a socket factory
     * whose connections trust servers signed by that CA.
     */
    public static SSLSocketFactory getSingleSocketFactory(InputStream caInput) throws Exception {
        Certificate ca;
        try (InputStream in = caInput) {
            ca = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);

        SSLContext context = SSLContext.getInstance("TLSv1.2");
        context.init(null, tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }
}
