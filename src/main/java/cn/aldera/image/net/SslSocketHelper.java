/*
 * Builds a TLS SSLSocketFactory from optional X.509 certificate streams and an optional BKS client
 * key store. When the certificates yield trust managers, their X.509 manager is wrapped in
 * FallbackTrustManager, which tries the platform's default trust first and the given certificates
 * second. Otherwise the platform defaults are used unchanged. Any setup failure becomes an
 * AssertionError.
 */
package cn.aldera.image.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslSocketHelper {

    @Nullable
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager manager : trustManagers) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        return null;
    }

    public static SSLSocketFactory createSslSocketFactory(InputStream[] certificates, InputStream bks, String bksPass) {
        SSLSocketFactory ssfFactory;
        try {
            TrustManager[] trustManagers = createTrustManagers(certificates);
            KeyManager[] keyManagers = createKeyManagers(bks, bksPass);
            SSLContext sslContext = SSLContext.getInstance("TLS");

            TrustManager[] tmf;
            // trustManagers is null both when no certificates were given and when loading them
            // failed, and in either case the default trust managers are used.
            if (trustManagers != null) {
                tmf = new TrustManager[]{new FallbackTrustManager(findX509TrustManager(trustManagers))};
            } else {
                TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                defaultFactory.init((KeyStore) null);
                tmf = defaultFactory.getTrustManagers();
            }
            sslContext.init(keyManagers, tmf, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Errors from any step, including the FallbackTrustManager constructor, are rethrown
            // as AssertionError, an Error that escapes catch (Exception) handlers.
            throw new AssertionError(e);
        }
        return ssfFactory;
    }

    @Nullable
    private static TrustManager[] createTrustManagers(@Nullable InputStream... certificates) {
        // A null or empty array returns null, the same result as a failure caught below.
        if (certificates != null && certificates.length > 0) {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null);
                int index = 0;
                for (InputStream certificate : certificates) {
                    // Aliases are the array positions, so each certificate gets its own entry;
                    // three streams, for example, give aliases 0, 1 and 2.
                    String certificateAlias = Integer.toString(index++);
                    keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                    try {
                        if (certificate != null) {
                            certificate.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                return trustManagerFactory.getTrustManagers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static KeyManager[] createKeyManagers(@Nullable InputStream bks, @Nullable String bksPass) {
        // Both the BKS stream and its password are required, and the same password unlocks the
        // store and its keys.
        if (bks != null && bksPass != null) {
            try {
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(bks, bksPass.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, bksPass.toCharArray());
                return keyManagerFactory.getKeyManagers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static class FallbackTrustManager implements X509TrustManager {

        @Nullable
        private X509TrustManager systemTrustManager;
        /**
         * Holds the manager built from the supplied certificates; it is consulted only after the
         * system manager rejects a chain.
         */
        private X509TrustManager fallbackTrustManager;

        public FallbackTrustManager(X509TrustManager fallbackTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            systemTrustManager = SslSocketHelper.findX509TrustManager(trustManagerFactory.getTrustManagers());
            this.fallbackTrustManager = fallbackTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // A chain the platform trust store accepts passes at once; otherwise the custom
            // manager decides, and its CertificateException propagates.
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ignored) {
                fallbackTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @NonNull
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

}
