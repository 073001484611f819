/*
 * JSON helpers around one lazily created Gson with default settings. The from-JSON methods turn
 * parse failures into null or an empty list instead of throwing, and toJson passes null through.
 * toFieldMap flattens an object's fields into a map keyed by their serialised names, and
 * mapToJsonString builds an org.json object with one nested "data" map. ListParameterizedType
 * supplies the List<T> type that fromJsonToList hands to Gson.
 */
package cn.aldera.common2.log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson 工具类
 */
public class GsonUtils {

    private static Gson gson;

    /**
     * Created on first use inside a lock on the class; later calls return the same instance.
     */
    private static Gson getGson() {
        // 默认对null不做处理，不增加字段
        if (gson == null) {
            synchronized (GsonUtils.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    @Nullable
    public static <T> T fromJson(String value, @NonNull Class<T> clazz) {
        return fromJson(getGson(), value, clazz);
    }

    @Nullable
    public static <T> T fromJson(Gson gson, String value, @NonNull Class<T> clazz) {
        try {
            // Null input returns null without calling Gson; any exception, such as malformed JSON
            // or a type mismatch, also returns null.
            return value == null ? null : gson.fromJson(value, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public static <T> T fromJson(String jsonStr, Type type) {
        try {
            return getGson().fromJson(jsonStr, type);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings({"unused", "unchecked"})
    @Nullable
    public static <K, V> Map<K, V> fromJsonToMap(String jsonStr, Class<K> ka, Class<V> va) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // TypeToken.getParameterized builds Map<K, V> at runtime so Gson converts keys and
                // values to the requested classes.
                Type type = TypeToken.getParameterized(Map.class, ka, va).getType();
                return getGson().fromJson(jsonStr, type);
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonToList(String jsonStr, Class<T> clazz) {
        return fromJsonToList(getGson(), jsonStr, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonToList(Gson gson, String jsonStr, Class<T> clazz) {
        try {
            // A null string and any parse exception both yield an empty ArrayList, so bad JSON
            // cannot be told apart from an empty array.
            return jsonStr == null ? new ArrayList<T>() : (List<T>) gson
                    .fromJson(jsonStr, new ListParameterizedType(clazz));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @NonNull
    public static Map<String, Object> toFieldMap(Object obj) {
        Map<String, Object> map = new LinkedHashMap<>();

        // obj must be non-null, or getClass throws NullPointerException.
        Class<?> classType = obj.getClass();
        if (classType.isInterface()) {
            // 判断其是否是一个接口
            return map;
        }

        // Walks from the object's own class up to Object, so subclass fields are read first; a
        // superclass field with the same key replaces the earlier value, but the key keeps its
        // first position in the LinkedHashMap.
        while (classType != Object.class) { // 迭代取class object 添加所有父类的字段
            // getDeclaredFields 得到类声明的所有字段，包括public、protected和private

            for (Field field : classType.getDeclaredFields()) {
                // Required to read private and protected fields; static fields are read as well,
                // and the names below are filtered out by key.
                field.setAccessible(true);
                // 支持别名判断
                List<String> keys = getSerializedNames(field);
                // With @SerializedName alternates, the same value is stored under the primary name
                // and under every alternate.
                for (int i = 0, size = keys.size(); i < size; i++) {
                    String key = keys.get(i);

                    // 去除这几个字段：KEY、COLUMN_FLAG、serialVersionUID、CREATOR
                    if ("KEY".equals(key) || "COLUMN_FLAG".equals(key)
                            || "serialVersionUID".equals(key)
                            || "CREATOR".equals(key)) {
                        continue;
                    }
                    try {
                        Object value = field.get(obj);
                        // Fields whose value is null are left out of the map.
                        if (value != null) {
                            map.put(key, value);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 得到父类,然后赋给自己
            classType = TypeToken.get(classType.getGenericSuperclass()).getRawType();
        }
        return map;
    }

    private static List<String> getSerializedNames(Field field) {
        SerializedName annotation = field.getAnnotation(SerializedName.class);
        if (annotation == null) {
            // Without the annotation, the Java field name is the only key.
            return Collections.singletonList(field.getName());
        }

        String serializedName = annotation.value();
        String[] alternates = annotation.alternate();
        if (alternates.length == 0) {
            return Collections.singletonList(serializedName);
        }

        List<String> serializedNames = new ArrayList<>(1 + alternates.length);
        serializedNames.add(serializedName);
        Collections.addAll(serializedNames, alternates);
        return serializedNames;
    }

    @Nullable
    public static String toJson(Object src) {
        // A null object gives null instead of the JSON text "null".
        return src == null ? null : toJson(getGson(), src);
    }

    @Nullable
    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }

    @Nullable
    public static String mapToJsonString(Map<String, Object> data) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only the "data" entry is nested; its value must be a Map with String keys, otherwise
            // a ClassCastException escapes because only JSONException is caught.
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                // data字段是嵌套的Map，转换为嵌套的JSONObject
                if (entry.getKey().equals("data")) {
                    Map<?, ?> map = (Map<?, ?>) entry.getValue();
                    JSONObject jsonObject1 = new JSONObject();
                    for (Map.Entry<?, ?> entry1 : map.entrySet()) {
                        jsonObject1.put((String) entry1.getKey(), entry1.getValue());
                    }
                    jsonObject.put(entry.getKey(), jsonObject1);
                } else {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }

            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String joinWithComma(@Nullable List<String> datas) {
        StringBuilder joined = new StringBuilder();
        // Null or empty input gives "".
        if (datas == null || datas.size() == 0) {
            return joined.toString();
        } else {
            for (String data : datas) {
                // Each element gets a trailing comma and the last one is removed below: ["a", "b"]
                // becomes "a,b"; a null element is written as "null".
                joined.append(data).append(",");
            }
        }

        int len = joined.length();
        if (len > 0) {
            joined.deleteCharAt(len - 1);
        }
        return joined.toString();
    }

    // List<T> 的泛型类型，供Gson解析列表使用
    private static class ListParameterizedType implements ParameterizedType {

        private final Class elementClass;

        @NonNull
        private final Type[] typeArguments;

        /**
         * Describes List<elementClass> with no owner type, which Gson needs to build a typed list
         * because a Class literal cannot carry a type argument.
         */
        public ListParameterizedType(Class elementClass) {
            this.elementClass = elementClass;
            this.typeArguments = new Type[]{elementClass};
        }

        @NonNull
        @Override
        public Type[] getActualTypeArguments() {
            return typeArguments;
        }

        @NonNull
        @Override
        public Type getRawType() {
            return List.class;
        }

        @Nullable
        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
