/*
 * Adds shared query parameters, body fields and header changes to each request in an OkHttp
 * interceptor chain. intercept rebuilds the headers first. It then adds query parameters for GET
 * and DELETE through addQueryParams, and merges extra fields into form or multipart bodies for
 * POST and PUT, before calling chain.proceed. The four collections are the only state, and nothing
 * in this file puts entries into them; the nested Builder only creates an instance.
 */
package cn.aldera.okhttp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.aldera.common2.log.LogUtils;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicParamsInterceptor implements Interceptor {

    /**
     * Query相关
     */
    Map<String, String> queryParams = new HashMap<>();

    /**
     * Form相关
     */
    Map<String, String> bodyParams = new HashMap<>();
    /**
     * Entries are appended with add, so a header the request already has keeps its old value next
     * to the new one.
     */
    Map<String, String> headers = new HashMap<>();
    /**
     * Removal runs after the additions, so a name listed both here and in headers ends up absent.
     */
    List<String> removedHeaders = new ArrayList<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        //拿到原始的 request
        Request originalRequest = chain.request();
        //加入公共参数的全新的 request builder
        Request.Builder requestBuilder = originalRequest.newBuilder();
        //Header 相关
        Headers.Builder headBuilder = originalRequest.headers().newBuilder();

        //处理 Header
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        //删除Header
        if (removedHeaders.size() > 0) {
            for (String key : removedHeaders) {
                headBuilder.removeAll(key);
            }
        }
        requestBuilder.headers(headBuilder.build());
        // requestBuilder is reused for the URL and body changes below, so those rebuilt requests
        // keep these header changes.
        originalRequest = requestBuilder.build();

        if (queryParams.size() > 0) {
            if (originalRequest.method().equals("GET") || originalRequest.method().equals("DELETE")) {
                originalRequest = addQueryParams(originalRequest.method(), originalRequest, requestBuilder, queryParams);
            }
        }

        // Only FormBody and MultipartBody bodies are merged; any other body type passes through
        // untouched.
        if (bodyParams != null && bodyParams.size() > 0) {
            if ("POST".equals(originalRequest.method()) || "PUT".equals(originalRequest.method())) {
                LogUtils.debug("BasicParamsInterceptor", "request.body().getClass():" + originalRequest.body().getClass());
                LogUtils.debug("BasicParamsInterceptor", "FormBody.class:" + FormBody.class);
                if (originalRequest.body() instanceof FormBody) {//多表单形式 FormBody
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();

                    // Original fields are copied first and their names recorded, so a shared
                    // parameter never overrides a field the caller set: body a=1 with bodyParams
                    // {a=2, b=3} becomes a=1&b=3.
                    List<String> formBodyKeys = new ArrayList<>();

                    FormBody formBody = (FormBody) originalRequest.body();
                    int size = formBody.size();
                    if (size > 0) {
                        String key;
                        String value;
                        for (int i = 0; i < size; i++) {
                            key = formBody.name(i);
                            value = formBody.value(i);
                            formBodyKeys.add(key);
                            formBodyBuilder.add(key, value);
                        }
                    }

                    int postParamsSize = bodyParams.size();
                    if (postParamsSize > 0) {
                        for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                            String key = entry.getKey();
                            if (formBodyKeys.contains(key)) continue;
                            formBodyBuilder.add(key, entry.getValue());
                        }
                    }
                    requestBuilder.method(originalRequest.method(), formBodyBuilder.build());
                    originalRequest = requestBuilder.build();
                } else if (originalRequest.body() instanceof MultipartBody) {//多表单形式 multipart
                    // Shared parameters go in before the original parts with no duplicate check,
                    // so a name present in both is sent twice, shared value first.
                    MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();

                    //设置type == MultipartBody.FORM  important
                    multipartBodyBuilder.setType(MultipartBody.FORM);

                    //添加公共参数
                    for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                        multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                    }

                    //添加原有参数和 PartMap
                    MultipartBody multipartBody = (MultipartBody) originalRequest.body();
                    List<MultipartBody.Part> parts = multipartBody.parts();
                    if (parts != null && parts.size() > 0) {
                        for (MultipartBody.Part part : parts) {
                            multipartBodyBuilder.addPart(part);
                        }
                    }
                    requestBuilder.method(originalRequest.method(), multipartBodyBuilder.build());
                    originalRequest = requestBuilder.build();
                }
            }
        }
        return chain.proceed(originalRequest);
    }

    /**
     * Adds each entry whose key has no non-empty value in the original query, so caller values
     * win: /list?page=2 with {page=1, size=20} becomes /list?page=2&size=20, while ?size= counts
     * as missing and gains a second size. The body is set to null, matching the GET and DELETE
     * requests intercept passes in; the null return for an empty map is never reached, because
     * intercept checks the size first.
     */
    private Request addQueryParams(String method, @NonNull Request originalRequest, @NonNull Request.Builder requestBuilder, Map<String,String> params) {

        HttpUrl originalUrl = originalRequest.url();
        HttpUrl.Builder httpUrlBuilder = originalUrl.newBuilder();
        if (params.size() <= 0) {
            return null;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            if (!TextUtils.isEmpty(originalUrl.queryParameter(key))) continue;
            httpUrlBuilder.addQueryParameter(key,entry.getValue());
        }
        requestBuilder.url(httpUrlBuilder.build());
        requestBuilder.method(method,null);
        return requestBuilder.build();
    }

    /**
     * Private, so instances come only from Builder.
     */
    private BasicParamsInterceptor() {
    }


    /**
     * build returns the single instance made in the constructor, so repeated calls on one Builder
     * yield the same interceptor.
     */
    public static class Builder {
        BasicParamsInterceptor interceptor;

        public Builder() {
            interceptor = new BasicParamsInterceptor();
        }

        public BasicParamsInterceptor build() {
            return interceptor;
        }
    }
}
