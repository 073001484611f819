/*
 * Retries a request over plain http when an attempt yields no response. proceed turns any
 * exception into null, and intercept loops while the result is null. With maxRetries at 1 the loop
 * runs at tryCount 1 and 2, so a request that keeps failing is tried three times before an
 * IOException with no message is thrown.
 */
package cn.aldera.okhttp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.aldera.common2.log.LogUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HttpsFallbackInterceptor implements Interceptor {

    /**
     * Log tag for this class.
     */
    @NonNull
    private static String TAG = "l";

    int maxRetries = 1;

    @Nullable
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response result = proceed(chain, originalRequest);

        String requestUrl = originalRequest.url().toString();
        int tryCount = 0;
        while (result == null && tryCount <= maxRetries) {
            tryCount++;

            //Replace scheme.
            requestUrl = requestUrl.replace("https", "http");

            //Print debug log
            LogUtils.debug(TAG, "HttpsChangeHttpInterceptor "+requestUrl);

            //building request with new scheme.

            Request request = originalRequest.newBuilder().url(requestUrl).build();
            result = proceed(chain, request);
        }

        if (result == null) {
            throw new IOException();
        }

        return result;
    }

    @Nullable
    private Response proceed(@NonNull Chain chain, @NonNull Request request) {
        Response result = null;
        try {
            result = chain.proceed(request);
        } catch (Exception e) {

        }
        return result;
    }
}
