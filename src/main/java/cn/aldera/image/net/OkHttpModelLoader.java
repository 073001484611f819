/*
 * Lets Glide load GlideUrl models through one OkHttpClient. The factory hands its client to each
 * loader it builds, and each loader creates a new OkHttpDataFetcher per request, ignoring the
 * requested width and height.
 */
package cn.aldera.image.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import okhttp3.OkHttpClient;

import java.io.InputStream;

public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient client;

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @NonNull
    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new OkHttpDataFetcher(client, model);
    }

    public static class OkHttpModelLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * The same client instance goes to every OkHttpModelLoader this factory builds, so all of
         * them share its connection pool and TLS settings.
         */
        private OkHttpClient client;

        public OkHttpModelLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpModelLoader(client);
        }

        @Override
        public void teardown() {

        }
    }

}
