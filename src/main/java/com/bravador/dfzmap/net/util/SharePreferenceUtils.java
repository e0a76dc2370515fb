/*
 * Static wrapper over one preferences file; init must run before put or get, since both use the
 * preferences field directly.
 */
package com.bravador.dfzmap.net.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings; the type of the default or value picks how it is stored.
 */
public class SharePreferenceUtils {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        // The application context keeps this static field from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types, such as an Integer 5, are stored as the text "5", and get reads them
            // back as a String.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, while get sees the new value at once.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        return preferences.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
