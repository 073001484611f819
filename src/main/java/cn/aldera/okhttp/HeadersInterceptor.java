/*
 * Marks each request as sending and accepting JSON and asks the server to close the connection
 * after replying. addHeader appends, so any existing value stays beside the new one.
 */
package cn.aldera.okhttp;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Accept","application/json");

        //非持久连接
        builder.addHeader("Connection","close");
        return
                chain.proceed(builder.build());
    }
}
