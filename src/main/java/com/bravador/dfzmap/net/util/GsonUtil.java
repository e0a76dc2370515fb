/*
 * Keeps one Gson, built once when the class loads, and routes both fromJson and toJson through it.
 */
package com.bravador.dfzmap.net.util;

import com.bravador.dfzmap.net.util.adapter.BooleanTypeAdapter;
import com.bravador.dfzmap.net.util.adapter.DoubleTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * One Gson for the app, lenient with booleans and doubles from the server.
 */
public class GsonUtil {

    /**
     * Both primitive and boxed types are registered because Gson looks adapters up by exact type;
     * otherwise a Boolean or Double field would bypass the lenient adapter.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .create();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
