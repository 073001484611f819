package cn.aldera.okhttp;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a Boolean leniently: null stays null, a number is true when not 0 and a string is true
 * when it is "true" or "1" (an empty string becomes null).
 */
public class BooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // null is written as JSON null rather than being skipped.
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.NUMBER) {
            // Any non-zero integer, e.g. 2 or -1, reads as true.
            return in.nextInt() != 0;
        }
        if (token == JsonToken.STRING) {
            String text = in.nextString().trim();
            if (text.isEmpty()) {
                return null;
            }
            // Case-insensitive for "true". Any other text, e.g. "yes" or "0", reads as false
            // rather than failing.
            return "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        // Only a BOOLEAN token is expected here. An array or object makes nextBoolean throw
        // IllegalStateException.
        return in.nextBoolean();
    }
}
