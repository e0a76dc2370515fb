/*
 * Gson adapter that reads a Double from a JSON null, a number or a numeric string, turning
 * unparseable strings into zero, and writes it back as a plain JSON number or null.
 */
package com.bravador.dfzmap.net.util.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter<Double> {

    @Override
    public Double read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (in.peek() == JsonToken.STRING) {
            try {
                return Double.valueOf(in.nextString());
            } catch (NumberFormatException e) {
                // A string that is not a number, such as "abc", becomes 0.0 instead of throwing,
                // while "3.5" parses to 3.5.
                return 0d;
            }
        }
        // Any other token, such as a boolean or an object, makes nextDouble throw.
        return in.nextDouble();
    }

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        out.value(value);
    }
}
