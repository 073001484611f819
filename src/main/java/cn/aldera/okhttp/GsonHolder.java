/*
 * Holds one shared Gson configured with a Date adapter and the TypeAdapters instances for boxed
 * Boolean, Integer, Double, Float, Long and String. serializeNulls writes null fields as JSON null
 * instead of dropping them, and IDENTITY keeps JSON names equal to Java field names.
 */
package cn.aldera.okhttp;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public final class GsonHolder {
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateTimeTypeAdapter())
            .registerTypeAdapter(Boolean.class, TypeAdapters.booleanAdapter)
            .registerTypeAdapter(Integer.class, TypeAdapters.integerAdapter)
            .registerTypeAdapter(Double.class, TypeAdapters.doubleAdapter)
            .registerTypeAdapter(Float.class, TypeAdapters.floatAdapter)
            .registerTypeAdapter(Long.class, TypeAdapters.longAdapter)
            .registerTypeAdapter(String.class, TypeAdapters.stringAdapter)
            .serializeNulls()
            .setFieldNamingStrategy(FieldNamingPolicy.IDENTITY)
            .create();
}
