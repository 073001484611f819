package cn.aldera.image.net;

import android.support.annotation.Nullable;

import d.a.a.k_2;

import h.F;
import h.I;
import h.L;
import h.N;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class OkHttpDataFetcher implements d.a.a.d.a.c_2<InputStream> {

    private final F client;
    private final d.a.a.d.c.e_2 request;
    private InputStream stream;
    @Nullable
    private N response;

    public OkHttpDataFetcher(F client, d.a.a.d.c.e_2 request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public String getId() {
        return request.a();
    }

    @Override
    public InputStream a(k_2 priority) throws Exception {
        I.a_2 builder = new I.a_2();
        builder.b(request.c());
        for (Map.Entry<String, String> entry : request.b().entrySet()) {
            builder.a(entry.getKey(), entry.getValue());
        }
        I okRequest = builder.a();
        L response = client.a(okRequest).execute();
        this.response = response.k();
        if (!response.p()) {
            throw new IOException("Request failed with code: " + response.m());
        }
        long contentLength = this.response.n();
        stream = d.a.a.i.b_2.a(this.response.k(), contentLength);
        return stream;
    }

    @Override
    public void a() {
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
