package com.belnolio.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.List;

/**
 * JSON to objects and back: the from/to and parse*Bean methods use Gson, the parseObject/parseArray
 * family fastjson. getInstance() gives the shared instance for callers that go through one.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();
    private static JsonUtils instance;

    protected JsonUtils() {
    }

    public static synchronized JsonUtils getInstance() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static <T> T parseBean(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static <T> T parseJson(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static <T> T getObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public static <T> T parseObject(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static JSONObject parseObject(String json) {
        return JSON.parseObject(json);
    }

    public static <T> List<T> parseArray(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }

    public static <T> List<T> parseList(String json, Class<T> cls) {
        return parseArray(json, cls);
    }
}
