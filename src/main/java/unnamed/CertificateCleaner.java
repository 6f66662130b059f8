package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * Turns a peer's certificate chain into the chain used for verification for one hostname.
 * Implementations signal rejection by throwing SSLPeerUnverifiedException.
 */
public abstract class CertificateCleaner {

    /**
     * 清理证书链
     *
     * @param chain    待清理的证书链
     * @param hostname 域名
     * @return 清理后的证书链
     * @throws SSLPeerUnverifiedException 证书链未通过验证
     */
    public abstract List<Certificate> clean(List<Certificate> chain, String hostname)
            throws SSLPeerUnverifiedException;

    /**
     * 获得证书清理器
     */
    public static CertificateCleaner fromTrustManager(X509TrustManager trustManager) {
        // The cleaning logic comes from whatever TlsPlatform.get() returns, not from this class.
        return TlsPlatform.get().buildCertificateCleaner(trustManager);
    }

}
