/*
 * Static wrapper over one private SharedPreferences file: every call fetches it through
 * AppContextHolder's context, writes go through one editor and apply, and reads return the given
 * default when the key is absent.
 */
package com.sysazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextHolder;

/**
 * Key/value settings in SharedPreferences, reached through the application context at call time.
 */
public class SPUtils {

    public static final String FILE_NAME = "app_settings";

    /**
     * Looks the file up on every call instead of caching it; the holder's context must already be
     * set, or this throws.
     */
    public static SharedPreferences getPrefs() {
        return AppContextHolder.getInstance().context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Picks the typed putter from the runtime class; any other type, String and Double included,
     * is stored as its toString text, so 1.5d becomes "1.5" and can only be read back with
     * getString.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
