package com.lorrevel.apisflorea.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JSONUtils {
    private static final Gson gson = new Gson();

    /**
     * @return the object, or null when json is not valid for cls
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
