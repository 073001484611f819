/*
 * Holds one shared Gson TypeAdapter instance each for String, Integer, Double, Float, Long and
 * Boolean, created once at class load. GsonHolder registers each for its matching boxed class.
 */
package cn.aldera.okhttp;

import android.support.annotation.Nullable;

import com.google.gson.TypeAdapter;

public class TypeAdapters {
    @Nullable
    public static final TypeAdapter<String> stringAdapter = new StringAdapter();
    @Nullable
    public static final TypeAdapter<Integer> integerAdapter = new IntegerAdapter();
    @Nullable
    public static final TypeAdapter<Double> doubleAdapter = new DoubleAdapter();
    @Nullable
    public static final TypeAdapter<Float> floatAdapter = new FloatAdapter();
    @Nullable
    public static final TypeAdapter<Long> longAdapter = new LongAdapter();
    @Nullable
    public static final TypeAdapter<Boolean> booleanAdapter = new BooleanAdapter();
}
