/*
 * Builds an OkHttpClient whose TLS socket factory comes from SslSocketHelper, which trusts the
 * given certificates and uses no client key store, and adds HttpsFallbackInterceptor to the
 * client's interceptors.
 */
package cn.aldera.image.net;

import cn.aldera.okhttp.HttpsFallbackInterceptor;

import okhttp3.OkHttpClient;

import java.io.InputStream;

import javax.net.ssl.SSLSocketFactory;

public class OkHttpClientFactory {

    public static OkHttpClient createClient(InputStream... certificates) {
        // With no certificates, SslSocketHelper falls back to the platform's default trust
        // managers.
        SSLSocketFactory sslSocketFactory = SslSocketHelper.createSslSocketFactory(certificates, null, null);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // 证书
        builder.sslSocketFactory(sslSocketFactory);
        builder.addInterceptor(new HttpsFallbackInterceptor());
        return builder.build();
    }
}
