/*
 * Wraps one shared Gson instance with default settings, for turning objects into JSON text or
 * trees and back. Parse and conversion errors from Gson go straight to the caller.
 */
package com.ixlaria.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON 与对象互转。键名即 Java 字段名，值为 null 的字段不输出。
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String getJsonStr(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 解析为 JsonObject；null、空串或不是对象时抛出异常
     */
    public static JsonObject getJsonObject(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    public static JsonObject objectToJSON(Object object) {
        // getAsJsonObject throws IllegalStateException when the value serializes to something
        // other than an object, such as null, a string or a number.
        return GSON.toJsonTree(object).getAsJsonObject();
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T jsonToBean(JsonElement json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T jsonToBean(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
