package com.feim.common.utils;

import com.google.gson.Gson;

/**
 * JSON to object with Gson.
 */
public class JsonUtil {
    public static <T> T toBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
