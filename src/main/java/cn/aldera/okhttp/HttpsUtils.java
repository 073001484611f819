package cn.aldera.okhttp;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * HTTPS settings of the download client: it trusts every server certificate and every host name.
 */
public class HttpsUtils {

    /**
     * A TLS socket factory whose trust manager is {@link TrustAllCertificates}.
     */
    public static SSLSocketFactory sslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new TrustAllCertificates()}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Accepts any host name, as {@link TrustAllHostnames} does.
     */
    public static class HostVerifier implements HostnameVerifier {
        private final HostnameVerifier trustAll = new TrustAllHostnames();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return trustAll.verify(hostname, session);
        }
    }
}
