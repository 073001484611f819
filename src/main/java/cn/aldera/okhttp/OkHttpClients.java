/*
 * Builds two shared OkHttpClient instances once, at class load. Both have 10-second connect, read
 * and write timeouts, no automatic retry on connection failure and the same interceptors, except
 * that encryptedClient adds RequestEncryptInterceptor last. Both share one BasicParamsInterceptor,
 * so its parameter maps apply to both clients.
 */
package cn.aldera.okhttp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class OkHttpClients {

    private static BasicParamsInterceptor paramsInterceptor = new BasicParamsInterceptor
            .Builder()
            .build();

    public final static OkHttpClient encryptedClient;

    public final static OkHttpClient plainClient;


    static {
        OkHttpClient.Builder encryptedBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(paramsInterceptor)
                .addInterceptor(new HeadersInterceptor())
                .addInterceptor(createLoggingInterceptor())
                .addInterceptor(new RequestEncryptInterceptor());
        encryptedClient = encryptedBuilder.build();

        OkHttpClient.Builder plainBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(paramsInterceptor)
                .addInterceptor(new HeadersInterceptor())
                .addInterceptor(createLoggingInterceptor());
        plainClient = plainBuilder.build();

    }

    @NonNull
    public static HostnameVerifier trustAllHostnameVerifier() {
        // Returns the platform default verifier, the same one TrustAllHostnames delegates to.
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    @Nullable
    public static SSLContext trustAllSslContext() {
        SSLContext sc = null;
        try {
            // init with null key and trust managers makes the context use the platform defaults.
            // Either exception is printed and null is returned.
            sc = SSLContext.getInstance("SSL");
            sc.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sc;
    }

    @NonNull
    private static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    private final static String TAG = OkHttpClients.class.getSimpleName();
}
