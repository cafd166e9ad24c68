/*
 * Thin wrappers over fastjson: fromJson and parseObject map a JSON object onto a class, toJson
 * writes any object, and parseArray with its three aliases maps a JSON array onto a list of the
 * given element class. Nothing is caught here, so fastjson's parse exceptions reach the caller.
 */
package app.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 转换（fastjson）；几个名字做同一件事
 */
public class JsonUtils {
    public static <T> T fromJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> List<T> parseArray(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        return parseArray(json, cls);
    }

    public static <T> List<T> toList(String json, Class<T> cls) {
        return parseArray(json, cls);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        return parseArray(json, cls);
    }
}
