package cn.aldera.okhttp;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS settings of the download client: it uses the platform's certificate and host name checks.
 */
public class HttpsUtils {

    /**
     * A TLS socket factory that uses the platform's default trust managers.
     */
    public static SSLSocketFactory sslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // With null key managers and trust managers, init uses the platform defaults, so
            // server certificates are checked against the system store.
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A missing TLS context or failed init surfaces as an unchecked AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * Checks the host name with the platform's default host name verifier.
     */
    public static class HostVerifier implements HostnameVerifier {
        /**
         * Captured at construction, so a later change of the default verifier does not affect this
         * instance.
         */
        private final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return platformVerifier.verify(hostname, session);
        }
    }
}
