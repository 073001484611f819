package cn.aldera.image.net;

import cn.aldera.okhttp.HttpsFallbackInterceptor;

import h.F;

import java.io.InputStream;

import javax.net.ssl.SSLSocketFactory;

public class OkHttpClientFactory {

    public static F createClient(InputStream... certificates) {
        SSLSocketFactory sslSocketFactory = SslSocketHelper.createSslSocketFactory(certificates, null, null);
        F.a_2 builder = new F().q();
        // 证书
        builder.a(sslSocketFactory);
        builder.a(new HttpsFallbackInterceptor());
        return builder.a();
    }
}
