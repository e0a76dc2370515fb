/*
 * Gson adapter that reads a Boolean from a JSON null, a string or a JSON boolean, and writes it
 * back as a plain JSON boolean or null.
 */
package com.bravador.dfzmap.net.util.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (in.peek() == JsonToken.STRING) {
            String value = in.nextString();
            // Only "true" in any letter case or exactly "1" gives true; any other string, such as
            // "0", "yes" or an empty one, gives false instead of failing.
            return value != null && ("true".equalsIgnoreCase(value) || "1".equals(value));
        }
        return in.nextBoolean();
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }
}
