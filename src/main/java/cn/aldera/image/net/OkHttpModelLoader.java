package cn.aldera.image.net;

import android.content.Context;
import android.support.annotation.NonNull;

import d.a.a.d.c.o;
import d.a.a.d.c.p;

import h.F;

import java.io.InputStream;

public class OkHttpModelLoader implements o<d.a.a.d.c.e_2, InputStream> {

    private final F client;

    public OkHttpModelLoader(F client) {
        this.client = client;
    }

    @NonNull
    @Override
    public d.a.a.d.a.c_2<InputStream> a(d.a.a.d.c.e_2 model, int width, int height) {
        return new OkHttpDataFetcher(client, model);
    }

    public static class OkHttpModelLoaderFactory implements p<d.a.a.d.c.e_2, InputStream> {

        private F client;

        public OkHttpModelLoaderFactory(F client) {
            this.client = client;
        }

        @NonNull
        @Override
        public o<d.a.a.d.c.e_2, InputStream> a(Context context, d.a.a.d.c.d_2 multiFactory) {
            return new OkHttpModelLoader(client);
        }

        @Override
        public void a() {

        }
    }

}
