/*
 * Retrofit converter factory that uses one Gson instance in both directions. Replies are read by a
 * GsonResponseBodyConverter built from the TypeAdapter for the requested type, and request objects
 * are written as JSON with that type's adapter.
 */
package cn.aldera.okhttp.converter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit数据转换
 * 使用Gson将json数据转换成Java bean
 */
public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;
    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }
    //使用Gson转换
    public static GsonConverterFactory create(@Nullable Gson gson) {
        // A null Gson is rejected here, so the converters can use the field without checks.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> typeAdapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, typeAdapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit
    ) {
        // The bean is written as JSON into the request body.
        TypeAdapter typeAdapter = gson.getAdapter(TypeToken.get(type));
        // The media type is always UTF-8 JSON, and the annotations are not read.
        return value -> RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), typeAdapter.toJson(value));
    }
}
