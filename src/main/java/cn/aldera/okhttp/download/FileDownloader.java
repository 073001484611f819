/*
 * Downloads a file from a byte offset through an OkHttp client whose network interceptor wraps
 * each response body in ProgressResponseBody when a listener exists. download only builds a ranged
 * GET and returns the unstarted call. The content length is reported once the response headers
 * arrive, and progress is reported as the caller reads the body. All counts cover only the bytes
 * after the offset.
 */
package cn.aldera.okhttp.download;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Downloads a file from a byte offset on, telling the listener the body's length and how much of
 * it has been read. The listener may be null.
 */
public class FileDownloader {

    private final DownloadProgress.ProgressListener listener;
    private final OkHttpClient client;

    public FileDownloader(DownloadProgress.ProgressListener listener) {
        this.listener = listener;
        this.client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    // Without a listener or a body the response passes through unchanged.
                    if (FileDownloader.this.listener == null || response.body() == null) {
                        return response;
                    }
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), FileDownloader.this.listener))
                            .build();
                })
                .build();
    }

    /**
     * A call (not yet started) for url from byte offset on; the caller enqueues it.
     */
    public Call download(String url, long offset) {
        Request request = new Request.Builder()
                .url(url)
                .header("RANGE", "bytes=" + offset + "-")
                .build();
        // Nothing is sent yet; progress callbacks fire only once the caller executes or enqueues
        // the call and reads the body.
        return client.newCall(request);
    }

    /**
     * Passes the body through and reports its length and each chunk read.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgress.ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, DownloadProgress.ProgressListener listener) {
            this.body = body;
            this.listener = listener;
            // Reported when the wrapper is built inside the interceptor, before any body byte is
            // read; OkHttp gives -1 when the length is unknown.
            listener.onContentLength(body.contentLength());
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built lazily and cached, so every read goes through the same counting source and the
            // running total is never reset.
            if (source == null) {
                source = Okio.buffer(progressSource(body.source()));
            }
            return source;
        }

        private Source progressSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // The -1 end marker is not added, so the total equals the bytes delivered. For
                    // example, reads of 8192, 4000 and then -1 report 8192, 12192 and finally
                    // 12192 with done true.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    listener.onProgress(totalBytesRead, bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
