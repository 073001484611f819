/*
 * Gson adapter for Double fields that tolerates loosely typed JSON. JSON numbers and strings both
 * go through nextString and Double.valueOf, so 3.5 and " 3.5 " both give 3.5.
 */
package cn.aldera.okhttp;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a Double leniently: null stays null, an empty or unparsable string becomes null and a
 * boolean becomes 1 or 0.
 */
public class DoubleAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // A boolean maps to 1.0 or 0.0, e.g. true gives 1.0.
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1.0 : 0.0;
        }
        // Objects or arrays make nextString throw, so they are not turned into null.
        String text = in.nextString().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            // Text that does not parse, such as "abc", gives null.
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
