package cn.aldera.okhttp;

import android.support.annotation.NonNull;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Writes a Date as Date.toString() and reads it back with the Date(String) parser. Text that
 * parser cannot read throws IllegalArgumentException.
 */
public class DateTimeTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    @NonNull
    @Override
    public JsonElement serialize(@NonNull Date src, Type typeOfSrc, JsonSerializationContext context) {
        // return a date as a string
        return new JsonPrimitive(src.toString());
    }

    @NonNull
    @Override
    public Date deserialize(@NonNull JsonElement json, Type typeOfDest, JsonDeserializationContext context) throws JsonParseException {
        // Sub-second precision is lost, since toString() prints whole seconds.
        return new Date(json.getAsString());
    }
}
