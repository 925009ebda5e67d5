/*
 * Wraps one shared Gson instance for converting between JSON text and objects, and reads single
 * top-level values from a JSON object string. Both parse methods catch any exception and return
 * null. The value getters share toObject, get and asString, which map unparsable input, non-object
 * roots, missing keys and JSON null alike to "absent", returned as -1 or "". Each getter call
 * parses the whole string again.
 */
package com.zalviren.speedandroid.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {

    /**
     * A Gson instance keeps no state between calls, so one instance serves every caller.
     */
    private static final Gson gson = new Gson();

    /**
     * 解析失败时返回 null
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.e("GsonUtils", "jsonToBean: " + e);
            return null;
        }
    }

    /**
     * type must be a full list type, such as one from new TypeToken<List<X>>(){}.getType(); the
     * result is cast to List<T> without a check.
     */
    public static <T> List<T> jsonToBeanList(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e("GsonUtils", "jsonToBeanList: " + e);
            return null;
        }
    }

    public static String serializedToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 取不到时返回 -1
     */
    public static int getIntFromJSON(String json, String key) {
        // Example: {"code":"200"} gives 200, since getAsInt parses a numeric string; {"code":"ok"}
        // gives -1 through NumberFormatException; {"code":{}} gives -1 because the value is not a
        // primitive. A stored -1 cannot be told apart from a missing key.
        JsonElement element = get(toObject(json), key);
        if (element == null || !element.isJsonPrimitive()) {
            return -1;
        }
        try {
            return element.getAsInt();
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 对象或数组返回其 JSON 文本，取不到时返回 ""
     */
    public static String getStringFromJSON(String json, String key) {
        // Example: {"a":5} gives "5"; {"a":[1,2]} gives "[1,2]"; {"a":null} gives "".
        return asString(get(toObject(json), key));
    }

    /**
     * Reads json[key][innerKey]; if the outer value is not an object, the result is "".
     */
    public static String getStringFromJSON(String json, String key, String innerKey) {
        JsonElement element = get(toObject(json), key);
        if (element == null || !element.isJsonObject()) {
            return "";
        }
        return asString(get(element.getAsJsonObject(), innerKey));
    }

    private static JsonObject toObject(String json) {
        try {
            // Any parse failure, including null input, becomes null here, and so does a valid
            // array or primitive root.
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonElement get(JsonObject object, String key) {
        // has() is false for an absent key, and isJsonNull catches an explicit null, so both map
        // to null.
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return null;
        }
        return object.get(key);
    }

    private static String asString(JsonElement element) {
        if (element == null) {
            return "";
        }
        // Primitive strings come out without quotes; objects and arrays come out as their JSON
        // text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
