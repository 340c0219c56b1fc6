/*
 * Stores and reads single preference values, in a named SharedPreferences file or the default one
 * when the name is null. Reads return the given default whenever the context, file or key is
 * missing.
 */
package com.jalsadex.umsremote.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class SpUtils {

    public static <T> void saveToLocal(Context context, String name, String key, T value) {
        if (context == null) {
            return;
        }
        final SharedPreferences preferences;
        if (name == null) {
            preferences = getDefaultSharedPreferences(context);
        } else {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        if (preferences == null) {
            return;
        }
        // Only Boolean, String, Integer, Float and Long are written; other types and null values
        // are ignored without notice. apply() writes asynchronously.
        if (value instanceof Boolean) {
            preferences.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof String) {
            preferences.edit().putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            preferences.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Float) {
            preferences.edit().putFloat(key, (Float) value).apply();
        } else if (value instanceof Long) {
            preferences.edit().putLong(key, (Long) value).apply();
        }
    }

    public static <T> T getFromLocal(Context context, String name, String key, T defValue) {
        if (context == null) {
            return defValue;
        }
        final SharedPreferences preferences;
        if (name == null) {
            preferences = getDefaultSharedPreferences(context);
        } else {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        if (preferences == null) {
            return defValue;
        }
        // The value is read through getAll(), so it comes back with the type it was stored as.
        Map<String, ?> map = preferences.getAll();
        if (map == null) {
            return defValue;
        }
        if (map.get(key) == null) {
            return defValue;
        }
        // The cast is unchecked; if the stored type differs from T, e.g. an Integer read with a
        // String default, the ClassCastException surfaces at the caller's assignment, not here.
        return (T) map.get(key);
    }

    private static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
