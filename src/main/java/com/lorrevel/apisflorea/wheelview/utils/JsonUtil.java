package com.lorrevel.apisflorea.wheelview.utils;

import com.google.gson.Gson;

/**
 * Gson parsing that gives null instead of throwing.
 */
public class JsonUtil {

    public static <T> T parseJson(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
