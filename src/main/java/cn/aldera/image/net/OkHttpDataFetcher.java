/*
 * Adapts an OkHttpClient to Glide's DataFetcher. loadData runs the GlideUrl as a blocking OkHttp
 * call that carries its headers, and returns the response body as a length-checked stream. cleanup
 * closes both that stream and the body, and the fetch's id is the GlideUrl's cache key.
 */
package cn.aldera.image.net;

import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpDataFetcher implements DataFetcher<InputStream> {

    private final OkHttpClient client;
    private final GlideUrl request;
    private InputStream stream;
    @Nullable
    private ResponseBody response;

    public OkHttpDataFetcher(OkHttpClient client, GlideUrl request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public String getId() {
        return request.getCacheKey();
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder builder = new Request.Builder();
        builder.url(request.toStringUrl());
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request okRequest = builder.build();
        Response response = client.newCall(okRequest).execute();
        // The body is stored before the status check so that cleanup can still close it when the
        // IOException below is thrown.
        this.response = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }
        // Wrapping the stream with the declared length lets Glide's ContentLengthInputStream check
        // the byte count as the stream is read.
        long contentLength = this.response.contentLength();
        stream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
        return stream;
    }

    @Override
    public void cleanup() {
        // Each close is attempted separately, so an error closing the stream does not stop the
        // body from being closed.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }

        if (response != null) {
            response.close();
        }
    }

    @Override
    public void cancel() {
    }
}
