package com.bravador.dfzmap.naming;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.net.util.GsonUtil;

import java.lang.reflect.Type;

/**
 * A small key-value cache of lists shown before, kept as JSON in SharedPreferences.
 */
public class CacheStore {

    private static SharedPreferences preferences() {
        return MyApplication.getInstance().getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    /**
     * The value stored under key, read as type; null when nothing is stored.
     */
    public static <T> T get(String key, Type type) {
        // type must be the full generic type, such as a TypeToken's type for a List. Otherwise the
        // elements come back untyped.
        String json = preferences().getString(key, null);
        return json == null ? null : GsonUtil.fromJson(json, type);
    }

    public static void put(String key, Object value) {
        // apply writes to disk in the background, but a get in the same process already sees the
        // value. Putting under an existing key replaces the old value.
        preferences().edit().putString(key, GsonUtil.toJson(value)).apply();
    }
}
