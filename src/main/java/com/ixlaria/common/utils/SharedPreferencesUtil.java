/*
 * Stores and reads single values in private SharedPreferences files. The typed putter or getter is
 * chosen from the runtime class of the value or the default. Integer, Boolean, Float and Long map
 * to their typed calls; anything else is stored as its toString text, so a Double written here can
 * only be read back as a String. Writes use apply, so they are queued to disk in the background
 * and the method returns at once.
 */
package com.ixlaria.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取。不指定文件时存在 common 文件里；取值时按默认值的类型选择读取方法。
 */
public class SharedPreferencesUtil {

    public static final String FILE_NAME = "common";

    public static void save(Context context, String key, Object value) {
        save(context, FILE_NAME, key, value);
    }

    public static void save(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, fileName).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value stores null, which SharedPreferences treats the same as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(context, FILE_NAME, key, defaultValue);
    }

    /**
     * 没有该键时原样返回默认值
     */
    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context, fileName);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default, null included, reads a string. A default of another type, such as
        // Double, fails this cast with ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(Context context, String fileName, String key) {
        prefs(context, fileName).edit().remove(key).apply();
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
