package cn.aldera.okhttp;

import android.support.annotation.NonNull;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * This X509TrustManager implementation trust all server certificates and no client certificates.
 */
final class TrustAllCertificates implements X509TrustManager {

    /**
     * Both checks return without throwing, so every certificate chain is accepted.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        //do nothing
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) {
        //do nothing
    }

    @NonNull
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        //We don't handle client certificates.
        return new X509Certificate[0];
    }
}
