/*
 * Gson adapter for String fields that accepts non-string JSON scalars. JSON null stays null, while
 * booleans and numbers are returned as text.
 */
package cn.aldera.okhttp;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a String leniently: null stays null, numbers and booleans become their text.
 */
public class StringAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.BOOLEAN) {
            // A boolean becomes "true" or "false".
            return String.valueOf(in.nextBoolean());
        }
        // Numbers come back as their literal JSON text, so 12.50 stays "12.50"; strings are not
        // trimmed here, unlike in the numeric adapters.
        return in.nextString();
    }
}
