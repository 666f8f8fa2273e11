/*
 * Wraps one shared Gson instance for object, list and flat-map conversion. Each parse method logs
 * its failure and returns null, while the int helpers return a default instead.
 */
package com.quavanor.zsalary.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            LogUtil.logError("JsonUtils", e);
            return null;
        }
    }

    /**
     * 解析一层对象：基本类型保留原文，嵌套的对象和数组保留其 JSON 文本
     */
    public static Map<String, String> toMap(String json) {
        if (json == null) {
            return null;
        }
        try {
            // For example, {"a":1,"b":"x","c":{"d":2},"e":null} gives a="1", b="x", c="{\"d\":2}"
            // and e=null; a top-level array or scalar gives null.
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) {
                return null;
            }
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return map;
        } catch (RuntimeException e) {
            LogUtil.logError("JsonUtils", e);
            return null;
        }
    }

    public static <T> ArrayList<T> toList(String json, Class<T> clazz) {
        try {
            // getParameterized builds ArrayList<clazz> at runtime, so Gson creates elements of
            // clazz rather than generic maps.
            return GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (RuntimeException e) {
            LogUtil.logError("JsonUtils", e);
            return null;
        }
    }

    public static int toInt(String value) {
        return parse(value, 0);
    }

    public static int parseInt(String value) {
        return parse(value, -1);
    }

    /**
     * Trims the value before parsing. Null, empty or non-integer input such as "4.2" falls back to
     * def, so toInt yields 0 and parseInt yields -1, while " 42 " gives 42 from both.
     */
    private static int parse(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
