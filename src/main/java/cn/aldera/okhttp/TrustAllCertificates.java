/*
 * Checks TLS server certificate chains by handing them to the platform's default trust manager,
 * which is built once at construction from the default algorithm and the system key store. Client
 * certificate checks do nothing, and no issuers are returned.
 */
package cn.aldera.okhttp;

import android.support.annotation.NonNull;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * This X509TrustManager implementation checks server certificates with the platform's default
 * trust manager, and handles no client certificates.
 */
final class TrustAllCertificates implements X509TrustManager {

    private final X509TrustManager platformTrustManager;

    TrustAllCertificates() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trusted CA certificates.
        factory.init((KeyStore) null);
        // Takes the first trust manager the factory returns; the cast throws ClassCastException if
        // it is not an X509TrustManager.
        platformTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        //do nothing
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // Any CertificateException from the platform check propagates to the caller, so an
        // untrusted chain fails the handshake.
        platformTrustManager.checkServerTrusted(x509Certificates, s);
    }

    @NonNull
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        //We don't handle client certificates.
        return new X509Certificate[0];
    }
}
