package com.bralerix.util;

import com.google.gson.Gson;

/**
 * Converts objects to and from JSON strings, keeping generic field types such as map keys.
 */
public class JsonSerializer {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public String toJson(Object object, Class<?> type) {
        return gson.toJson(object, type);
    }
}
