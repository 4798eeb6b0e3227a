package com.lorrevel.apisflorea.wheelview.utils;

import com.lorrevel.apisflorea.util.JSONUtils;

/**
 * Gson parsing that gives null instead of throwing.
 */
public class JsonUtil {

    public static <T> T parseJson(String json, Class<T> cls) {
        return JSONUtils.fromJson(json, cls);
    }
}
