/*
 * Reads a response body into T with the given TypeAdapter, using the Gson instance to create the
 * JsonReader so that its settings apply.
 */
package cn.aldera.okhttp.converter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * 响应数据转换为Bean
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
    @Override
    public T convert(@NonNull ResponseBody body) {

        JsonReader jsonReader = gson.newJsonReader(body.charStream());
        // Any exception while reading yields null instead of propagating, and the finally block
        // closes the body in both cases.
        try {
            return adapter.read(jsonReader);
        } catch (Exception e) {
            e.fillInStackTrace();
            return null;
        } finally {
            body.close();
        }
    }
}
