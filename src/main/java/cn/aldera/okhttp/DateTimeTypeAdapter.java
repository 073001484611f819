/*
 * Converts Date values to and from JSON strings for Gson. Serializing writes the Date.toString()
 * text, and deserializing parses that same text back with a matching pattern, so a value written
 * by one side can be read by the other.
 */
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
        // read Date.toString()'s form back in the default time zone, so that "CST" stays China time
        try {
            // Locale.US fixes English day and month names, as in "Tue Mar 05 14:30:00 GMT 2019",
            // whatever the device locale. A new formatter on each call keeps SimpleDateFormat,
            // which is not thread-safe, from being shared.
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(json.getAsString());
        } catch (ParseException e) {
            // Text that does not match the pattern reaches Gson as a JsonParseException wrapping
            // the parse error.
            throw new JsonParseException(e);
        }
    }
}
